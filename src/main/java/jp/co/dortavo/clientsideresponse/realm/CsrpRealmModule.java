/*
 * Realm library module that registers every Realm model class in this library.
 */
package jp.co.dortavo.clientsideresponse.realm;

import io.realm.annotations.RealmModule;

@RealmModule(library = true, allClasses = true)
public class CsrpRealmModule {
}
