/*
 * Realm model for media files, holding a list of files and a mezzanine string. Both are exposed
 * only through realmGet$ accessors that a managed proxy can override.
 */
package jp.co.dortavo.clientsideresponse.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.jp_co_dortavo_clientsideresponse_realm_mediaFilesRealmProxyInterface;

public class mediaFiles extends RealmObject implements jp_co_dortavo_clientsideresponse_realm_mediaFilesRealmProxyInterface {
    private RealmList mediaFilesList;
    private String mezzanine;

    public mediaFiles() {
        // Binds a managed proxy to its Realm context; unmanaged instances skip this.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$mezzanine() {
        return mezzanine;
    }

    @Override
    public RealmList realmGet$mediaFilesList() {
        return mediaFilesList;
    }
}
