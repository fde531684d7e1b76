/*
 * A final class with no members of its own that implements FallbackRequests.
 */
package app.fallback;

final public class EmptyPlaybackRequests implements FallbackRequests {
}
