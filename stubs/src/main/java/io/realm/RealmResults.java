// Stands in for Realm's io.realm.RealmResults: a live list, its query is run again on each read.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private final String sortField;

    RealmResults(RealmQuery<E> query, String sortField) {
        this.query = query;
        this.sortField = sortField;
    }

    private List<E> rows() {
        return query.rows(sortField);
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    /** Removes the rows from the store (in a transaction). */
    public boolean deleteAllFromRealm() {
        // Works outside a transaction; Realm throws there.
        List<E> rows = rows();
        Realm.remove(rows);
        return !rows.isEmpty();
    }

    @Override
    public int size() {
        return rows().size();
    }
}
