/*
 * Gives access to a Request; Request extends this interface, so every Request also has getRequest.
 */
package app.net;

public interface RequestSource {
    Request getRequest();
}
