// Stand-in for Realm's RealmQuery, written for this project because the real one needs Android's
// native library. Conditions read the model class's fields by reflection when the query runs.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Conditions are joined with AND. Field names are the Java field names of the model class. The
 * sort fields apply in the order given, each one a stable ascending sort, so the last one given
 * decides first.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private final List<Field> sortFields = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        Field field = field(fieldName, boolean.class, Boolean.class);
        conditions.add(row -> Objects.equals(Realm.read(field, row), value));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        Field field = integerField(fieldName);
        conditions.add(row -> {
            Object fieldValue = Realm.read(field, row);
            if (fieldValue == null || value == null) {
                return fieldValue == null && value == null;
            }
            return ((Number) fieldValue).longValue() == value;
        });
        return this;
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        Field field = integerField(fieldName);
        conditions.add(row -> {
            Object fieldValue = Realm.read(field, row);
            return fieldValue != null && ((Number) fieldValue).longValue() < value;
        });
        return this;
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        Field field = integerField(fieldName);
        conditions.add(row -> {
            Object fieldValue = Realm.read(field, row);
            return fieldValue != null && ((Number) fieldValue).longValue() >= value;
        });
        return this;
    }

    /**
     * Ascending, nulls first. The field must hold Comparable values (numbers, booleans, strings).
     */
    public RealmQuery<E> sort(String fieldName) {
        Field field = Realm.field(clazz, fieldName);
        Class<?> type = field.getType();
        if (!type.isPrimitive() && !Comparable.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' cannot be used for sorting.");
        }
        sortFields.add(field);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, run());
    }

    /**
     * The first match after sorting, or null when nothing matches.
     */
    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return run().size();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<E> run() {
        realm.checkOpen();
        List<E> result = new ArrayList<>();
        for (E row : realm.rows(clazz)) {
            boolean matches = true;
            for (Predicate<Object> condition : conditions) {
                if (!condition.test(row)) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                result.add(row);
            }
        }
        for (Field field : sortFields) {
            Comparator<Object> byValue = Comparator.nullsFirst((a, b) -> ((Comparable) a).compareTo(b));
            result.sort((a, b) -> byValue.compare(Realm.read(field, a), Realm.read(field, b)));
        }
        return result;
    }

    private Field field(String fieldName, Class<?>... types) {
        Field field = Realm.field(clazz, fieldName);
        for (Class<?> type : types) {
            if (field.getType() == type) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was "
                + field.getType().getSimpleName() + ".");
    }

    private Field integerField(String fieldName) {
        return field(fieldName, long.class, Long.class, int.class, Integer.class,
                short.class, Short.class, byte.class, Byte.class);
    }
}
