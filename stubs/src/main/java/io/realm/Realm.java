// Stand-in for Realm's Realm class, written for this project because the real one needs Android's
// native library. Objects are kept in memory, one store per configuration path, shared by every
// instance opened on it.
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An instance reads and writes the in-memory store of its configuration. Stored rows are the model
 * objects themselves (there are no generated proxies), so a setter on an object returned by a query
 * changes the stored row at once, also outside a write transaction. copyToRealmOrUpdate stores a
 * copy, as the real one does. One write transaction at a time runs per store: a second thread
 * waits in beginTransaction. cancelTransaction, and executeTransaction on an exception, restore the
 * rows and their field values as they were at beginTransaction.
 */
public class Realm implements Closeable {

    /**
     * The body of executeTransaction.
     */
    public interface Transaction {
        void execute(Realm realm);
    }

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> STORES = new HashMap<>();
    /**
     * Persisted fields per model class: every instance field of the class and its superclasses
     * below RealmObject, except static, transient and @Ignore fields.
     */
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private final RealmConfiguration configuration;
    private final Store store;
    private boolean closed = false;

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    /**
     * Unlike the real one, every call takes the new context and resets the default configuration
     * to one under its files dir, so each Robolectric application starts with an empty store.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context appContext = context.getApplicationContext();
        applicationContext = appContext != null ? appContext : context;
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static synchronized Context getApplicationContext() {
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /**
     * Each call returns a new open instance on the default configuration's store.
     */
    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Store store;
        synchronized (STORES) {
            store = STORES.computeIfAbsent(configuration.getPath(), path -> new Store());
        }
        return new Realm(configuration, store);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        checkSchema(clazz);
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        synchronized (store) {
            if (store.writer != null && store.writerThread == Thread.currentThread()) {
                throw new IllegalStateException("The Realm is already in a write transaction");
            }
            while (store.writer != null) {
                try {
                    store.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException("Interrupted while waiting for a write transaction", e);
                }
            }
            store.writer = this;
            store.writerThread = Thread.currentThread();
            store.save();
        }
    }

    public void commitTransaction() {
        checkOpen();
        endTransaction(false);
    }

    public void cancelTransaction() {
        checkOpen();
        endTransaction(true);
    }

    private void endTransaction(boolean rollback) {
        synchronized (store) {
            if (store.writer != this) {
                throw new IllegalStateException("Not in a write transaction.");
            }
            if (rollback) {
                store.restore();
            }
            store.writer = null;
            store.writerThread = null;
            store.savedTables = null;
            store.savedValues = null;
            store.notifyAll();
        }
    }

    boolean isInTransaction() {
        synchronized (store) {
            return store.writer == this;
        }
    }

    /**
     * Commits when execute returns. If execute throws, the transaction is cancelled (if still
     * open) and the exception is rethrown.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Stores a new object of clazz, built with its no-argument constructor (so field initializers
     * apply), with the primary key set to primaryKeyValue. A number or its text is accepted for an
     * integer key.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkOpen();
        checkInTransaction();
        checkSchema(clazz);
        Field key = primaryKey(clazz);
        if (key == null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' does not have a primary key defined");
        }
        Object value = toKeyType(key, primaryKeyValue);
        synchronized (store) {
            if (findByKey(clazz, key, value) != null) {
                throw new IllegalArgumentException("Primary key value already exists: " + value + " .");
            }
            E object = newInstance(clazz);
            write(key, object, value);
            store.table(clazz).add(object);
            return object;
        }
    }

    /**
     * Stores a copy of object, or copies its fields into the stored object with the same primary
     * key, and returns the stored object. An object that is already stored is returned as it is.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkOpen();
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        Class<E> clazz = (Class<E>) object.getClass();
        checkSchema(clazz);
        Field key = primaryKey(clazz);
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        synchronized (store) {
            E existing = findByKey(clazz, key, read(key, object));
            if (existing == object) {
                return object;
            }
            if (existing != null) {
                copyFields(object, existing);
                return existing;
            }
            E copy = newInstance(clazz);
            copyFields(object, copy);
            store.table(clazz).add(copy);
            return copy;
        }
    }

    /**
     * Closing an instance that is in a write transaction cancels it. Closing twice does nothing.
     */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (isInTransaction()) {
            endTransaction(true);
        }
        closed = true;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private void checkSchema(Class<?> clazz) {
        if (clazz == null) {
            throw new IllegalArgumentException("A non-null class must be provided");
        }
        if (!configuration.isInSchema(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm.");
        }
    }

    /**
     * A copy of the stored rows of clazz, in insertion order.
     */
    <E extends RealmObject> List<E> rows(Class<E> clazz) {
        synchronized (store) {
            List<E> result = new ArrayList<>();
            for (RealmObject row : store.table(clazz)) {
                result.add(clazz.cast(row));
            }
            return result;
        }
    }

    /**
     * Removes these stored objects (matched by identity) from the store.
     */
    void delete(Collection<? extends RealmObject> objects) {
        checkOpen();
        checkInTransaction();
        Set<RealmObject> doomed = Collections.newSetFromMap(new IdentityHashMap<>());
        doomed.addAll(objects);
        synchronized (store) {
            for (List<RealmObject> table : store.tables.values()) {
                table.removeIf(doomed::contains);
            }
        }
    }

    private <E extends RealmObject> E findByKey(Class<E> clazz, Field key, Object value) {
        for (RealmObject row : store.table(clazz)) {
            if (Objects.equals(read(key, row), value)) {
                return clazz.cast(row);
            }
        }
        return null;
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an instance of " + clazz.getName()
                    + ": it needs a constructor without arguments", e);
        }
    }

    private static Object toKeyType(Field key, Object value) {
        Class<?> type = key.getType();
        if (value == null) {
            if (type.isPrimitive()) {
                throw new IllegalArgumentException("Primary key field '" + key.getName() + "' cannot be null");
            }
            return null;
        }
        try {
            if (type == long.class || type == Long.class) {
                return Long.parseLong(value.toString());
            }
            if (type == int.class || type == Integer.class) {
                return Integer.parseInt(value.toString());
            }
            if (type == short.class || type == Short.class) {
                return Short.parseShort(value.toString());
            }
            if (type == byte.class || type == Byte.class) {
                return Byte.parseByte(value.toString());
            }
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Primary key value '" + value + "' does not fit field '" + key.getName() + "'", e);
        }
        if (!type.isInstance(value)) {
            throw new IllegalArgumentException("Primary key value '" + value + "' does not fit field '" + key.getName() + "'");
        }
        return value;
    }

    static List<Field> persistedFields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                            || field.isAnnotationPresent(Ignore.class) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return Collections.unmodifiableList(fields);
        });
    }

    /**
     * The persisted field with this name, for queries.
     */
    static Field field(Class<?> clazz, String fieldName) {
        for (Field field : persistedFields(clazz)) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : persistedFields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void copyFields(Object from, Object to) {
        for (Field field : persistedFields(from.getClass())) {
            write(field, to, read(field, from));
        }
    }

    /**
     * The rows of one configuration path. Guarded by its own monitor.
     */
    private static final class Store {
        Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        Realm writer;
        Thread writerThread;
        /**
         * Taken at beginTransaction for a rollback: the row lists and every row's field values.
         */
        Map<Class<?>, List<RealmObject>> savedTables;
        Map<RealmObject, Object[]> savedValues;

        List<RealmObject> table(Class<?> clazz) {
            return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
        }

        void save() {
            savedTables = new HashMap<>();
            savedValues = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> entry : tables.entrySet()) {
                savedTables.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                List<Field> fields = persistedFields(entry.getKey());
                for (RealmObject row : entry.getValue()) {
                    Object[] values = new Object[fields.size()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = read(fields.get(i), row);
                    }
                    savedValues.put(row, values);
                }
            }
        }

        void restore() {
            tables = savedTables;
            for (Map.Entry<RealmObject, Object[]> entry : savedValues.entrySet()) {
                List<Field> fields = persistedFields(entry.getKey().getClass());
                for (int i = 0; i < fields.size(); i++) {
                    write(fields.get(i), entry.getKey(), entry.getValue()[i]);
                }
            }
        }
    }
}
