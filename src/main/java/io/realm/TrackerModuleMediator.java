/*
 * Routes each schema and object operation for two model classes, TextMessage and Position, to
 * static methods on the matching ru_rallerel_gelios_tracker_core_model_*RealmProxy class. Most
 * methods pick the target by exact Class equality, or in getClazzImpl by the simple name string,
 * and throw getMissingProxyClassException for any other class; hasPrimaryKeyImpl instead uses
 * isAssignableFrom and returns false. Methods that receive an object rather than a Class first
 * work out its model class, taking the superclass when the object is a RealmObjectProxy.
 * newInstance places the realm, row and column info in the context from BaseRealm.objectContext
 * before building a proxy, and clears it afterwards. The only field is the fixed MODEL_CLASSES
 * set.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@io.realm.annotations.RealmModule
class TrackerModuleMediator extends io.realm.internal.RealmProxyMediator {

    /**
     * Holds exactly the two model classes this mediator can dispatch; getModelClasses hands out
     * this same set on every call.
     */
    private static final java.util.Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Capacity 2 matches the two entries added below.
        java.util.Set<Class<? extends RealmModel>> modelClasses = new java.util.HashSet<Class<? extends RealmModel>>(2);
        modelClasses.add(ru.rallerel.gelios.tracker.core.model.TextMessage.class);
        modelClasses.add(ru.rallerel.gelios.tracker.core.model.Position.class);
        // Wrapped as unmodifiable, so a caller of getModelClasses cannot add or remove a class
        // through the returned set.
        MODEL_CLASSES = java.util.Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public java.util.Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new map is built on each call, with one entry per model class, and the schema info
        // comes from each proxy's getExpectedObjectSchemaInfo.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(2);
        infoMap.put(ru.rallerel.gelios.tracker.core.model.TextMessage.class, ru_rallerel_gelios_tracker_core_model_TextMessageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ru.rallerel.gelios.tracker.core.model.Position.class, ru_rallerel_gelios_tracker_core_model_PositionRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public io.realm.internal.ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass runs before any comparison. The tests below use exact equals, so a subclass
        // of TextMessage does not match the TextMessage branch and ends in the exception.
        checkClass(clazz);

        if (clazz.equals(ru.rallerel.gelios.tracker.core.model.TextMessage.class)) {
            return ru_rallerel_gelios_tracker_core_model_TextMessageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ru.rallerel.gelios.tracker.core.model.Position.class)) {
            return ru_rallerel_gelios_tracker_core_model_PositionRealmProxy.createColumnInfo(schemaInfo);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // The returned names must stay in step with the strings that getClazzImpl accepts, for
        // example getClazzImpl(getSimpleClassNameImpl(Position.class)) gives back Position.class.
        checkClass(clazz);

        if (clazz.equals(ru.rallerel.gelios.tracker.core.model.TextMessage.class)) {
            return "TextMessage";
        } else if (clazz.equals(ru.rallerel.gelios.tracker.core.model.Position.class)) {
            return "Position";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        checkClassName(className);

        // String.equals is case-sensitive, so "position" or "Position " falls through to the
        // exception.
        if (className.equals("TextMessage")) {
            return ru.rallerel.gelios.tracker.core.model.TextMessage.class;
        } else if (className.equals("Position")) {
            return ru.rallerel.gelios.tracker.core.model.Position.class;
        } else {
            throw getMissingProxyClassException(className);
        }
    }

    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // Unlike the other dispatchers this uses isAssignableFrom, so proxy subclasses of either
        // model also give true, and any unrelated class gives false instead of throwing.
        return ru.rallerel.gelios.tracker.core.model.TextMessage.class.isAssignableFrom(clazz) || ru.rallerel.gelios.tracker.core.model.Position.class.isAssignableFrom(clazz);
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row,
                                                ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {

        // The context is filled before the proxy is constructed and emptied in the finally block.
        // checkClass sits inside the try, so the context is cleared even when checkClass or the
        // missing-class branch throws.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(ru.rallerel.gelios.tracker.core.model.TextMessage.class)) {
                return clazz.cast(new ru_rallerel_gelios_tracker_core_model_TextMessageRealmProxy());
            } else if (clazz.equals(ru.rallerel.gelios.tracker.core.model.Position.class)) {
                return clazz.cast(new ru_rallerel_gelios_tracker_core_model_PositionRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing here means a later newInstance on the same context cannot see this call's
            // realm, row or column info.
            objectContext.clear();
        }
    }

    @Override
    public java.util.Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update,
                                                 Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") final Class<E> clazz = (obj instanceof RealmObjectProxy)
                ? (Class<E>) obj.getClass().getSuperclass()
                : (Class<E>) obj.getClass();

        // For a managed Position proxy the class resolves to Position.class through getSuperclass,
        // and for a plain new Position() it resolves to the object's own class, so both reach the
        // same branch. The column info is read from the realm's schema on every call and cast to
        // the proxy's own ColumnInfo subtype.
        if (clazz.equals(ru.rallerel.gelios.tracker.core.model.TextMessage.class)) {
            return clazz.cast(ru_rallerel_gelios_tracker_core_model_TextMessageRealmProxy.copyOrUpdate(realm, (ru_rallerel_gelios_tracker_core_model_TextMessageRealmProxy.TextMessageColumnInfo) realm.getSchema().getColumnInfo(ru.rallerel.gelios.tracker.core.model.TextMessage.class), (ru.rallerel.gelios.tracker.core.model.TextMessage) obj, update, cache, flags));
        } else if (clazz.equals(ru.rallerel.gelios.tracker.core.model.Position.class)) {
            return clazz.cast(ru_rallerel_gelios_tracker_core_model_PositionRealmProxy.copyOrUpdate(realm, (ru_rallerel_gelios_tracker_core_model_PositionRealmProxy.PositionColumnInfo) realm.getSchema().getColumnInfo(ru.rallerel.gelios.tracker.core.model.Position.class), (ru.rallerel.gelios.tracker.core.model.Position) obj, update, cache, flags));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") final Class<RealmModel> clazz = (object instanceof RealmObjectProxy)
                ? (Class<RealmModel>) object.getClass().getSuperclass()
                : (Class<RealmModel>) object.getClass();

        // The long returned by the proxy's insert is passed straight back, and the caller's cache
        // map is shared with the proxy unchanged.
        if (clazz.equals(ru.rallerel.gelios.tracker.core.model.TextMessage.class)) {
            return ru_rallerel_gelios_tracker_core_model_TextMessageRealmProxy.insert(realm, (ru.rallerel.gelios.tracker.core.model.TextMessage) object, cache);
        } else if (clazz.equals(ru.rallerel.gelios.tracker.core.model.Position.class)) {
            return ru_rallerel_gelios_tracker_core_model_PositionRealmProxy.insert(realm, (ru.rallerel.gelios.tracker.core.model.Position) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // An empty collection skips the whole block: nothing is inserted and no cache is created.
        java.util.Iterator<? extends RealmModel> iterator = objects.iterator();
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = null;
        if (iterator.hasNext()) {
            RealmModel object = iterator.next();
            // One cache sized to the collection is shared by the first-element insert and by the
            // iterator-based insert that follows.
            Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
            // The model class is taken from the first element only, and every remaining element is
            // then handled as that class.
            clazz = (object instanceof RealmObjectProxy)
                    ? (Class<RealmModel>) object.getClass().getSuperclass()
                    : (Class<RealmModel>) object.getClass();

            if (clazz.equals(ru.rallerel.gelios.tracker.core.model.TextMessage.class)) {
                ru_rallerel_gelios_tracker_core_model_TextMessageRealmProxy.insert(realm, (ru.rallerel.gelios.tracker.core.model.TextMessage) object, cache);
            } else if (clazz.equals(ru.rallerel.gelios.tracker.core.model.Position.class)) {
                ru_rallerel_gelios_tracker_core_model_PositionRealmProxy.insert(realm, (ru.rallerel.gelios.tracker.core.model.Position) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // With three Positions, the first goes through the single-object insert above and the
            // iterator, now at the second element, carries the other two into the proxy's iterator
            // overload; a one-element collection stops here.
            if (iterator.hasNext()) {
                if (clazz.equals(ru.rallerel.gelios.tracker.core.model.TextMessage.class)) {
                    ru_rallerel_gelios_tracker_core_model_TextMessageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ru.rallerel.gelios.tracker.core.model.Position.class)) {
                    ru_rallerel_gelios_tracker_core_model_PositionRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") final Class<RealmModel> clazz = (obj instanceof RealmObjectProxy)
                ? (Class<RealmModel>) obj.getClass().getSuperclass()
                : (Class<RealmModel>) obj.getClass();

        // Same class resolution as copyOrUpdate, with the proxy's insertOrUpdate result returned
        // as is.
        if (clazz.equals(ru.rallerel.gelios.tracker.core.model.TextMessage.class)) {
            return ru_rallerel_gelios_tracker_core_model_TextMessageRealmProxy.insertOrUpdate(realm, (ru.rallerel.gelios.tracker.core.model.TextMessage) obj, cache);
        } else if (clazz.equals(ru.rallerel.gelios.tracker.core.model.Position.class)) {
            return ru_rallerel_gelios_tracker_core_model_PositionRealmProxy.insertOrUpdate(realm, (ru.rallerel.gelios.tracker.core.model.Position) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // Follows the same pattern as the collection insert: nothing happens on an empty
        // collection, the class comes from the first element, and one shared cache is used.
        java.util.Iterator<? extends RealmModel> iterator = objects.iterator();
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = null;
        if (iterator.hasNext()) {
            RealmModel object = iterator.next();
            Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
            clazz = (object instanceof RealmObjectProxy)
                    ? (Class<RealmModel>) object.getClass().getSuperclass()
                    : (Class<RealmModel>) object.getClass();

            if (clazz.equals(ru.rallerel.gelios.tracker.core.model.TextMessage.class)) {
                ru_rallerel_gelios_tracker_core_model_TextMessageRealmProxy.insertOrUpdate(realm, (ru.rallerel.gelios.tracker.core.model.TextMessage) object, cache);
            } else if (clazz.equals(ru.rallerel.gelios.tracker.core.model.Position.class)) {
                ru_rallerel_gelios_tracker_core_model_PositionRealmProxy.insertOrUpdate(realm, (ru.rallerel.gelios.tracker.core.model.Position) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The rest of the collection is handed to the proxy as the live iterator, already
            // moved past the first element.
            if (iterator.hasNext()) {
                if (clazz.equals(ru.rallerel.gelios.tracker.core.model.TextMessage.class)) {
                    ru_rallerel_gelios_tracker_core_model_TextMessageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ru.rallerel.gelios.tracker.core.model.Position.class)) {
                    ru_rallerel_gelios_tracker_core_model_PositionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // The update flag is forwarded to the proxy unchanged.
        checkClass(clazz);

        if (clazz.equals(ru.rallerel.gelios.tracker.core.model.TextMessage.class)) {
            return clazz.cast(ru_rallerel_gelios_tracker_core_model_TextMessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ru.rallerel.gelios.tracker.core.model.Position.class)) {
            return clazz.cast(ru_rallerel_gelios_tracker_core_model_PositionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
            throws IOException {
        // Unlike the JSONObject path there is no update flag here; the proxy reads from the given
        // reader.
        checkClass(clazz);

        if (clazz.equals(ru.rallerel.gelios.tracker.core.model.TextMessage.class)) {
            return clazz.cast(ru_rallerel_gelios_tracker_core_model_TextMessageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ru.rallerel.gelios.tracker.core.model.Position.class)) {
            return clazz.cast(ru_rallerel_gelios_tracker_core_model_PositionRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(ru.rallerel.gelios.tracker.core.model.TextMessage.class)) {
            // Copying starts at depth 0 and is bounded by maxDepth; the cache is shared with the
            // proxy.
            return clazz.cast(ru_rallerel_gelios_tracker_core_model_TextMessageRealmProxy.createDetachedCopy((ru.rallerel.gelios.tracker.core.model.TextMessage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ru.rallerel.gelios.tracker.core.model.Position.class)) {
            return clazz.cast(ru_rallerel_gelios_tracker_core_model_PositionRealmProxy.createDetachedCopy((ru.rallerel.gelios.tracker.core.model.Position) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // Both models report false; a class outside the module throws instead of answering false.
        if (clazz.equals(ru.rallerel.gelios.tracker.core.model.TextMessage.class)) {
            return false;
        } else if (clazz.equals(ru.rallerel.gelios.tracker.core.model.Position.class)) {
            return false;
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject, E managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The managed object is a generated RealmProxy, so its superclass is the model class
        @SuppressWarnings("unchecked") final Class<E> clazz = (Class<E>) managedObject.getClass().getSuperclass();

        // Neither model is embedded, so each known class ends in getNotEmbeddedClassException and
        // every path through this method throws.
        if (clazz.equals(ru.rallerel.gelios.tracker.core.model.TextMessage.class)) {
            throw getNotEmbeddedClassException("ru.rallerel.gelios.tracker.core.model.TextMessage");
        } else if (clazz.equals(ru.rallerel.gelios.tracker.core.model.Position.class)) {
            throw getNotEmbeddedClassException("ru.rallerel.gelios.tracker.core.model.Position");
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public boolean transformerApplied() {
        return true;
    }
}
