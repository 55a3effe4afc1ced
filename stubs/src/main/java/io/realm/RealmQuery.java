// Stands in for Realm's io.realm.RealmQuery: equality conditions on fields ("link.field" follows a
// link), run over the in-memory store.
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Class<E> cls;
    private final Map<String, Object> conditions = new LinkedHashMap<>();

    RealmQuery(Class<E> cls) {
        this.cls = cls;
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        // An unknown field name is accepted here and fails only when rows are scanned, so it never
        // fails on an empty table; Realm's equalTo throws IllegalArgumentException at once.
        conditions.put(field, value);
        return this;
    }

    public E findFirst() {
        List<E> rows = rows(null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAllSorted(String field) {
        return new RealmResults<>(this, field);
    }

    public long count() {
        return rows(null).size();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    List<E> rows(String sortField) {
        List<E> rows = new ArrayList<>();
        for (RealmObject o : Realm.table(cls)) {
            boolean match = true;
            for (Map.Entry<String, Object> c : conditions.entrySet()) {
                match &= Objects.equals(Realm.value(o, c.getKey()), c.getValue());
            }
            if (match) {
                rows.add((E) o);
            }
        }
        if (sortField != null) {
            rows.sort(Comparator.comparing(o -> (Comparable) Realm.value(o, sortField),
                    Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        return rows;
    }
}
