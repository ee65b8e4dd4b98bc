// Stand-in for Realm's io.realm.RealmResults (the real Realm library does not run off a phone): a
// live, read-only list of the objects a RealmQuery matches; it runs its query again whenever the
// stand-in Realm's data has changed since it last did, so it always shows the current rows.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private List<E> rows;
    private int rowsVersion;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int index) {
        return current().get(index);
    }

    @Override
    public int size() {
        return current().size();
    }

    /** Iterates over the rows as they are now, so deleting while iterating skips none. */
    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(current()).iterator();
    }

    /** Removes every matching object from the Realm. Must run inside a write transaction. */
    public boolean deleteAllFromRealm() {
        List<E> matching = current();
        Realm.delete(matching);
        return !matching.isEmpty();
    }

    private List<E> current() {
        // Inside a transaction a managed object's setters may have changed it without a new
        // version, so the query is always run again there.
        int version = Realm.version();
        if (rows == null || version != rowsVersion || Realm.isInTransaction()) {
            rows = query.run();
            rowsVersion = version;
        }
        return rows;
    }
}
