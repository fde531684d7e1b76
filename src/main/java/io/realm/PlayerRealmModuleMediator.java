/*
 * Routes Realm's per-model operations for seven model classes to their matching proxy classes.
 * Each method compares the requested class, or the object's class, against the seven in turn.
 * Objects that are already proxies are first resolved to their superclass, so managed and
 * unmanaged instances take the same branch. Column info, schema info and new instances come from
 * static members and constructors of each proxy class, and newInstance passes row and schema data
 * to the proxy constructor through the per-thread object context, which it clears afterwards. A
 * class outside the seven ends in the exception built by getMissingProxyClassException.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.dortavo.clientsideresponse.realm.ads;
import jp.co.dortavo.clientsideresponse.realm.avails;
import jp.co.dortavo.clientsideresponse.realm.mediaFiles;
import jp.co.dortavo.clientsideresponse.realm.ssaibeacon;
import jp.co.dortavo.clientsideresponse.realm.trackingEvents;
import jp.co.dortavo.clientsideresponse.realm.vast;
import jp.co.dortavo.clientsideresponse.realm.vastbeacon;

/**
 * Every class that any method below accepts is listed in modelClasses, and each dispatch chain
 * covers those same seven classes.
 */
@RealmModule
class PlayerRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the fixed set of model classes this mediator serves. It is wrapped as unmodifiable, so
     * getModelClasses can hand out the same instance without callers being able to add to it.
     */
    public static final Set modelClasses;

    static {
        // The initial size is only a capacity hint. The set holds exactly the seven classes added
        // below.
        HashSet set = new HashSet<>(7);
        set.add(vastbeacon.class);
        set.add(vast.class);
        set.add(trackingEvents.class);
        set.add(ssaibeacon.class);
        set.add(mediaFiles.class);
        set.add(avails.class);
        set.add(ads.class);
        modelClasses = Collections.unmodifiableSet(set);
    }

    public PlayerRealmModuleMediator() {}

    @Override
    public RealmModel copyOrUpdate(Realm realm, RealmModel object, boolean updatePolicy, Map cache, Set flags) {
        // A Realm-managed object is an instance of a proxy subclass of its model, so taking the
        // superclass maps it back to the model class. Because the branches use equals rather than
        // isAssignableFrom, any other subclass of a model falls through to the exception.
        Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(vastbeacon.class)) {
            // The column info is looked up in the realm's schema and cast to this proxy's own
            // ColumnInfo subtype. updatePolicy, cache and flags pass through unchanged, and the
            // proxy's result is cast back to the resolved model class.
            return (RealmModel) clazz.cast(jp_co_dortavo_clientsideresponse_realm_vastbeaconRealmProxy.copyOrUpdate(realm, (jp_co_dortavo_clientsideresponse_realm_vastbeaconRealmProxy.vastbeaconColumnInfo) realm.getSchema().getColumnInfo(vastbeacon.class), (vastbeacon) object, updatePolicy, cache, flags));
        } else if (clazz.equals(vast.class)) {
            return (RealmModel) clazz.cast(jp_co_dortavo_clientsideresponse_realm_vastRealmProxy.copyOrUpdate(realm, (jp_co_dortavo_clientsideresponse_realm_vastRealmProxy.vastColumnInfo) realm.getSchema().getColumnInfo(vast.class), (vast) object, updatePolicy, cache, flags));
        } else if (clazz.equals(trackingEvents.class)) {
            return (RealmModel) clazz.cast(jp_co_dortavo_clientsideresponse_realm_trackingEventsRealmProxy.copyOrUpdate(realm, (jp_co_dortavo_clientsideresponse_realm_trackingEventsRealmProxy.trackingEventsColumnInfo) realm.getSchema().getColumnInfo(trackingEvents.class), (trackingEvents) object, updatePolicy, cache, flags));
        } else if (clazz.equals(ssaibeacon.class)) {
            return (RealmModel) clazz.cast(jp_co_dortavo_clientsideresponse_realm_ssaibeaconRealmProxy.copyOrUpdate(realm, (jp_co_dortavo_clientsideresponse_realm_ssaibeaconRealmProxy.ssaibeaconColumnInfo) realm.getSchema().getColumnInfo(ssaibeacon.class), (ssaibeacon) object, updatePolicy, cache, flags));
        } else if (clazz.equals(mediaFiles.class)) {
            return (RealmModel) clazz.cast(jp_co_dortavo_clientsideresponse_realm_mediaFilesRealmProxy.copyOrUpdate(realm, (jp_co_dortavo_clientsideresponse_realm_mediaFilesRealmProxy.mediaFilesColumnInfo) realm.getSchema().getColumnInfo(mediaFiles.class), (mediaFiles) object, updatePolicy, cache, flags));
        } else if (clazz.equals(avails.class)) {
            return (RealmModel) clazz.cast(jp_co_dortavo_clientsideresponse_realm_availsRealmProxy.copyOrUpdate(realm, (jp_co_dortavo_clientsideresponse_realm_availsRealmProxy.availsColumnInfo) realm.getSchema().getColumnInfo(avails.class), (avails) object, updatePolicy, cache, flags));
        } else if (clazz.equals(ads.class)) {
            return (RealmModel) clazz.cast(jp_co_dortavo_clientsideresponse_realm_adsRealmProxy.copyOrUpdate(realm, (jp_co_dortavo_clientsideresponse_realm_adsRealmProxy.adsColumnInfo) realm.getSchema().getColumnInfo(ads.class), (ads) object, updatePolicy, cache, flags));
        }
        // Reached only when the class is none of the seven models, including a non-proxy subclass
        // of one of them.
        throw RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    @Override
    public ColumnInfo createColumnInfo(Class originalQazz, OsSchemaInfo schemaInfo) {
        Class clazz = originalQazz;
        // checkClass runs before any comparison, so its checks apply to every branch below.
        checkClass(clazz);

        if (clazz.equals(vastbeacon.class)) {
            return jp_co_dortavo_clientsideresponse_realm_vastbeaconRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(vast.class)) {
            return jp_co_dortavo_clientsideresponse_realm_vastRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(trackingEvents.class)) {
            return jp_co_dortavo_clientsideresponse_realm_trackingEventsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ssaibeacon.class)) {
            return jp_co_dortavo_clientsideresponse_realm_ssaibeaconRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(mediaFiles.class)) {
            return jp_co_dortavo_clientsideresponse_realm_mediaFilesRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(avails.class)) {
            return jp_co_dortavo_clientsideresponse_realm_availsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ads.class)) {
            return jp_co_dortavo_clientsideresponse_realm_adsRealmProxy.createColumnInfo(schemaInfo);
        }
        throw RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    @Override
    public Class getClazzImpl(String className) {
        // Matching uses whole-string equals and is case-sensitive. For example, "vast" selects
        // vast and never vastbeacon, and "Vast" matches nothing and throws.
        checkClassName(className);

        if (className.equals("vastbeacon")) {
            return vastbeacon.class;
        } else if (className.equals("vast")) {
            return vast.class;
        } else if (className.equals("trackingEvents")) {
            return trackingEvents.class;
        } else if (className.equals("ssaibeacon")) {
            return ssaibeacon.class;
        } else if (className.equals("mediaFiles")) {
            return mediaFiles.class;
        } else if (className.equals("avails")) {
            return avails.class;
        } else if (className.equals("ads")) {
            return ads.class;
        }
        throw RealmProxyMediator.getMissingProxyClassException(className);
    }

    @Override
    public Map getExpectedObjectSchemaInfoMap() {
        // A new map is built on each call, with one entry per model class keyed by its Class
        // object, so changes a caller makes to it do not affect later calls.
        HashMap map = new HashMap<>(7);
        map.put(vastbeacon.class, jp_co_dortavo_clientsideresponse_realm_vastbeaconRealmProxy.getExpectedObjectSchemaInfo());
        map.put(vast.class, jp_co_dortavo_clientsideresponse_realm_vastRealmProxy.getExpectedObjectSchemaInfo());
        map.put(trackingEvents.class, jp_co_dortavo_clientsideresponse_realm_trackingEventsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(ssaibeacon.class, jp_co_dortavo_clientsideresponse_realm_ssaibeaconRealmProxy.getExpectedObjectSchemaInfo());
        map.put(mediaFiles.class, jp_co_dortavo_clientsideresponse_realm_mediaFilesRealmProxy.getExpectedObjectSchemaInfo());
        map.put(avails.class, jp_co_dortavo_clientsideresponse_realm_availsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(ads.class, jp_co_dortavo_clientsideresponse_realm_adsRealmProxy.getExpectedObjectSchemaInfo());
        return map;
    }

    @Override
    public Set getModelClasses() {
        // Returns the same unmodifiable set on every call rather than a copy.
        return modelClasses;
    }

    @Override
    public String getSimpleClassNameImpl(Class clazz) {
        // The returned names are the exact inverse of getClazzImpl. For example, ads.class gives
        // "ads", and getClazzImpl("ads") gives ads.class back.
        checkClass(clazz);

        if (clazz.equals(vastbeacon.class)) {
            return "vastbeacon";
        } else if (clazz.equals(vast.class)) {
            return "vast";
        } else if (clazz.equals(trackingEvents.class)) {
            return "trackingEvents";
        } else if (clazz.equals(ssaibeacon.class)) {
            return "ssaibeacon";
        } else if (clazz.equals(mediaFiles.class)) {
            return "mediaFiles";
        } else if (clazz.equals(avails.class)) {
            return "avails";
        } else if (clazz.equals(ads.class)) {
            return "ads";
        }
        throw RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    @Override
    public boolean hasPrimaryKeyImpl(Class originalQazz) {
        // Unlike the other methods, this uses isAssignableFrom, so proxy subclasses of vastbeacon,
        // ssaibeacon and ads also report true. Any other class, known or not, returns false
        // instead of throwing. For example, vast.class gives false.
        return vastbeacon.class.isAssignableFrom(originalQazz) || ssaibeacon.class.isAssignableFrom(originalQazz) || ads.class.isAssignableFrom(originalQazz);
    }

    @Override
    public void p(Realm realm, Collection objects) {
        // Only the first element decides which proxy class handles the whole collection. Later
        // elements go to the proxy through the iterator without being checked here.
        Iterator iterator = objects.iterator();
        Class clazz;
        RealmModel obj;
        // One cache sized to the collection is shared by both proxy calls below, so the first
        // element and the remaining ones are recorded in the same map.
        HashMap cache = new HashMap<>(objects.size());
        if (iterator.hasNext()) {
            obj = (RealmModel) iterator.next();
            clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();
        } else {
            // An empty collection returns here without calling any proxy method.
            return;
        }
        if (clazz.equals(vastbeacon.class)) {
            // The first element, already taken from the iterator, goes to one static method of the
            // matching proxy. The rest are handed to a second method further down.
            jp_co_dortavo_clientsideresponse_realm_vastbeaconRealmProxy.V(realm, (vastbeacon) obj, cache);
        } else if (clazz.equals(vast.class)) {
            jp_co_dortavo_clientsideresponse_realm_vastRealmProxy.G(realm, (vast) obj, cache);
        } else if (clazz.equals(trackingEvents.class)) {
            jp_co_dortavo_clientsideresponse_realm_trackingEventsRealmProxy.N(realm, (trackingEvents) obj, cache);
        } else if (clazz.equals(ssaibeacon.class)) {
            jp_co_dortavo_clientsideresponse_realm_ssaibeaconRealmProxy.l0(realm, (ssaibeacon) obj, cache);
        } else if (clazz.equals(mediaFiles.class)) {
            jp_co_dortavo_clientsideresponse_realm_mediaFilesRealmProxy.F(realm, (mediaFiles) obj, cache);
        } else if (clazz.equals(avails.class)) {
            jp_co_dortavo_clientsideresponse_realm_availsRealmProxy.G(realm, (avails) obj, cache);
        } else if (clazz.equals(ads.class)) {
            jp_co_dortavo_clientsideresponse_realm_adsRealmProxy.L(realm, (ads) obj, cache);
        } else {
            // An unknown first element throws before the iterator advances past it.
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
        // With a single element this second dispatch is skipped. With three vast objects, for
        // example, the first goes to vastRealmProxy.G and the remaining two reach H through the
        // same iterator.
        if (iterator.hasNext()) {
            if (clazz.equals(vastbeacon.class)) {
                jp_co_dortavo_clientsideresponse_realm_vastbeaconRealmProxy.W(realm, iterator, cache);
            } else if (clazz.equals(vast.class)) {
                jp_co_dortavo_clientsideresponse_realm_vastRealmProxy.H(realm, iterator, cache);
            } else if (clazz.equals(trackingEvents.class)) {
                jp_co_dortavo_clientsideresponse_realm_trackingEventsRealmProxy.O(realm, iterator, cache);
            } else if (clazz.equals(ssaibeacon.class)) {
                jp_co_dortavo_clientsideresponse_realm_ssaibeaconRealmProxy.m0(realm, iterator, cache);
            } else if (clazz.equals(mediaFiles.class)) {
                jp_co_dortavo_clientsideresponse_realm_mediaFilesRealmProxy.G(realm, iterator, cache);
            } else if (clazz.equals(avails.class)) {
                jp_co_dortavo_clientsideresponse_realm_availsRealmProxy.H(realm, iterator, cache);
            } else if (clazz.equals(ads.class)) {
                jp_co_dortavo_clientsideresponse_realm_adsRealmProxy.M(realm, iterator, cache);
            } else {
                throw RealmProxyMediator.getMissingProxyClassException(clazz);
            }
        }
    }

    @Override
    public long q(Realm realm, RealmModel object, Map cache) {
        // q resolves the model class the same way as copyOrUpdate and returns the long produced by
        // the matching proxy method, with the caller's cache passed through.
        Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(vastbeacon.class)) {
            return jp_co_dortavo_clientsideresponse_realm_vastbeaconRealmProxy.X(realm, (vastbeacon) object, cache);
        } else if (clazz.equals(vast.class)) {
            return jp_co_dortavo_clientsideresponse_realm_vastRealmProxy.I(realm, (vast) object, cache);
        } else if (clazz.equals(trackingEvents.class)) {
            return jp_co_dortavo_clientsideresponse_realm_trackingEventsRealmProxy.P(realm, (trackingEvents) object, cache);
        } else if (clazz.equals(ssaibeacon.class)) {
            return jp_co_dortavo_clientsideresponse_realm_ssaibeaconRealmProxy.n0(realm, (ssaibeacon) object, cache);
        } else if (clazz.equals(mediaFiles.class)) {
            return jp_co_dortavo_clientsideresponse_realm_mediaFilesRealmProxy.H(realm, (mediaFiles) object, cache);
        } else if (clazz.equals(avails.class)) {
            return jp_co_dortavo_clientsideresponse_realm_availsRealmProxy.I(realm, (avails) object, cache);
        } else if (clazz.equals(ads.class)) {
            return jp_co_dortavo_clientsideresponse_realm_adsRealmProxy.N(realm, (ads) object, cache);
        }
        throw RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    @Override
    public boolean isEmbedded(Class clazz) {
        // Each of the seven models answers false. A class outside them throws rather than also
        // returning false.
        if (clazz.equals(vastbeacon.class)) {
            return false;
        } else if (clazz.equals(vast.class)) {
            return false;
        } else if (clazz.equals(trackingEvents.class)) {
            return false;
        } else if (clazz.equals(ssaibeacon.class)) {
            return false;
        } else if (clazz.equals(mediaFiles.class)) {
            return false;
        } else if (clazz.equals(avails.class)) {
            return false;
        } else if (clazz.equals(ads.class)) {
            return false;
        } else {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    @Override
    public RealmModel newInstance(Class clazz, Object baseRealm, Row row, ColumnInfo schema, boolean acceptDefaultValue, List excludeFields) {
        // The proxy constructors are called without arguments, so the realm, row, schema and field
        // options are placed in this per-thread context for them to read during construction.
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        try {
            // The context must be filled before any proxy is constructed, so it is set ahead of
            // checkClass and the class dispatch.
            objectContext.set((BaseRealm) baseRealm, row, schema, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(vastbeacon.class)) {
                return (RealmModel) clazz.cast(new jp_co_dortavo_clientsideresponse_realm_vastbeaconRealmProxy());
            } else if (clazz.equals(vast.class)) {
                return (RealmModel) clazz.cast(new jp_co_dortavo_clientsideresponse_realm_vastRealmProxy());
            } else if (clazz.equals(trackingEvents.class)) {
                return (RealmModel) clazz.cast(new jp_co_dortavo_clientsideresponse_realm_trackingEventsRealmProxy());
            } else if (clazz.equals(ssaibeacon.class)) {
                return (RealmModel) clazz.cast(new jp_co_dortavo_clientsideresponse_realm_ssaibeaconRealmProxy());
            } else if (clazz.equals(mediaFiles.class)) {
                return (RealmModel) clazz.cast(new jp_co_dortavo_clientsideresponse_realm_mediaFilesRealmProxy());
            } else if (clazz.equals(avails.class)) {
                return (RealmModel) clazz.cast(new jp_co_dortavo_clientsideresponse_realm_availsRealmProxy());
            } else if (clazz.equals(ads.class)) {
                return (RealmModel) clazz.cast(new jp_co_dortavo_clientsideresponse_realm_adsRealmProxy());
            }
            // This throw, and any exception from checkClass, still passes through the finally
            // block.
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        } finally {
            // Clearing the context on every exit, including exceptions, keeps a stale row or
            // schema from reaching the next object constructed on this thread.
            objectContext.clear();
        }
    }

    @Override
    public boolean transformerApplied() {
        // Answers true unconditionally, whatever the realm or model.
        return true;
    }

    @Override
    public void updateEmbeddedObject(Realm realm, RealmModel originObject, RealmModel transformedObject, Map cache, Set flags) {
        // The class is taken from the superclass with no proxy check, unlike copyOrUpdate. A
        // transformed object that is not a proxy therefore resolves to a class that matches none
        // of the seven models.
        Class clazz = transformedObject.getClass().getSuperclass();

        // isEmbedded reports false for every model here, so every matching branch throws the
        // not-embedded exception with that model's fully qualified name, and no path returns
        // normally.
        if (clazz.equals(vastbeacon.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("jp.co.dortavo.clientsideresponse.realm.vastbeacon");
        } else if (clazz.equals(vast.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("jp.co.dortavo.clientsideresponse.realm.vast");
        } else if (clazz.equals(trackingEvents.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("jp.co.dortavo.clientsideresponse.realm.trackingEvents");
        } else if (clazz.equals(ssaibeacon.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("jp.co.dortavo.clientsideresponse.realm.ssaibeacon");
        } else if (clazz.equals(mediaFiles.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("jp.co.dortavo.clientsideresponse.realm.mediaFiles");
        } else if (clazz.equals(avails.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("jp.co.dortavo.clientsideresponse.realm.avails");
        } else if (clazz.equals(ads.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("jp.co.dortavo.clientsideresponse.realm.ads");
        }
        // Reached when the resolved superclass is not one of the seven models, which gives the
        // missing-proxy exception instead of the not-embedded one.
        throw RealmProxyMediator.getMissingProxyClassException(clazz);
    }
}
