// Written by hand in place of the accessor interface Realm's annotation processor generates for this model
// (the model implements only these getters).
package io.realm;

public interface jp_co_dortavo_clientsideresponse_realm_mediaFilesRealmProxyInterface {
    public String realmGet$mezzanine();
    public RealmList realmGet$mediaFilesList();
}
