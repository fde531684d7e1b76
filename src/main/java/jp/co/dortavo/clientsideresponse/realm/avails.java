/*
 * Realm model for an avail, holding a list of ads and an availId. Reads go through the realmGet$
 * accessors, so a managed proxy subclass can serve them from the database.
 */
package jp.co.dortavo.clientsideresponse.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.jp_co_dortavo_clientsideresponse_realm_availsRealmProxyInterface;

public class avails extends RealmObject implements jp_co_dortavo_clientsideresponse_realm_availsRealmProxyInterface {
    private RealmList ads;
    private String availId;

    public avails() {
        // Only Realm's generated proxy subclass takes this branch; a plain unmanaged instance
        // skips it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Calls the accessor rather than the field, so managed objects return their stored list.
     */
    public RealmList getAds() {
        return realmGet$ads();
    }

    @Override
    public String realmGet$availId() {
        return availId;
    }

    @Override
    public RealmList realmGet$ads() {
        return ads;
    }
}
