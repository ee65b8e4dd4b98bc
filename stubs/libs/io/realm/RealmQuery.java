// Stand-in for Realm's io.realm.RealmQuery (the real Realm library does not run off a phone): a
// query over the stand-in Realm's stored objects of one class, with equality conditions on fields
// (named as in the model) and one sort.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<Field> conditionFields = new ArrayList<>();
    private final List<Object> conditionValues = new ArrayList<>();
    private Field sortField;
    private Sort sortOrder;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> sort(String fieldName, Sort order) {
        sortField = Realm.field(clazz, fieldName);
        sortOrder = order;
        return this;
    }

    /** Live results: they run this query again whenever the stored data has changed. */
    public RealmResults<E> findAll() {
        RealmQuery<E> copy = new RealmQuery<>(clazz);
        copy.conditionFields.addAll(conditionFields);
        copy.conditionValues.addAll(conditionValues);
        copy.sortField = sortField;
        copy.sortOrder = sortOrder;
        return new RealmResults<>(copy);
    }

    /** The first matching object (after sorting), or null when none matches. */
    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        conditionFields.add(Realm.field(clazz, fieldName));
        conditionValues.add(value);
        return this;
    }

    List<E> run() {
        List<E> result = new ArrayList<>();
        for (E row : Realm.rows(clazz)) {
            if (matches(row)) {
                result.add(row);
            }
        }
        if (sortField != null) {
            Collections.sort(result, new Comparator<E>() {
                @Override
                @SuppressWarnings("unchecked")
                public int compare(E a, E b) {
                    Comparable<Object> x = (Comparable<Object>) Realm.read(sortField, a);
                    Comparable<Object> y = (Comparable<Object>) Realm.read(sortField, b);
                    int order;
                    if (x == null || y == null) {
                        order = x == null ? (y == null ? 0 : -1) : 1; // nulls first when ascending
                    } else {
                        order = x.compareTo(y);
                    }
                    return sortOrder == Sort.DESCENDING ? -order : order;
                }
            });
        }
        return result;
    }

    private boolean matches(E row) {
        for (int i = 0; i < conditionFields.size(); i++) {
            if (!Realm.sameValue(Realm.read(conditionFields.get(i), row), conditionValues.get(i))) {
                return false;
            }
        }
        return true;
    }
}
