// Stand-in for Realm's RealmResults, written for this project because the real one needs Android's
// native library. It holds the rows a query matched when it ran.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Unlike the real, live results, the rows are the ones found when the query ran; later changes to
 * the store do not add or remove rows here. The rows are the stored objects, so their setters
 * change the store. add, remove and set are unsupported, as in the real one.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        realm.checkOpen();
        return rows.get(location);
    }

    @Override
    public int size() {
        realm.checkOpen();
        return rows.size();
    }

    public E last() {
        realm.checkOpen();
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(rows.size() - 1);
    }

    /**
     * Deletes every row here from the store and empties these results. Needs a write transaction
     * unless there is nothing to delete. Returns whether anything was deleted.
     */
    public boolean deleteAllFromRealm() {
        realm.checkOpen();
        if (rows.isEmpty()) {
            return false;
        }
        realm.delete(rows);
        rows.clear();
        return true;
    }
}
