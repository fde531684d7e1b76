/*
 * Realm model for a VAST response that holds a list of avails. getAvails reads through
 * realmGet$avails so a managed proxy can return stored data.
 */
package jp.co.dortavo.clientsideresponse.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.jp_co_dortavo_clientsideresponse_realm_vastRealmProxyInterface;

public class vast extends RealmObject implements jp_co_dortavo_clientsideresponse_realm_vastRealmProxyInterface {
    private RealmList avails;

    public vast() {
        // Context injection runs only when this object is a Realm proxy.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmList getAvails() {
        return realmGet$avails();
    }

    @Override
    public RealmList realmGet$avails() {
        return avails;
    }
}
