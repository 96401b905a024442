/* Stand-in for Realm Java's RealmResults: the in-memory Realm stand-in of this folder (see README). Results are
   live: they run their query again once the store has changed, so they show later writes; an iterator walks a
   snapshot, so objects can be deleted while iterating. */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

/**
 * Wraps a query and optional order, and rows() reruns them when the store version changes or a
 * write is open, so chained sorts and where() stay live.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> implements OrderedRealmCollection<E> {
    final RealmStore store;
    private final Class<E> clazz;
    private final Supplier<List<E>> query;
    private final Comparator<E> order;
    private List<E> rows;
    private long rowsVersion;

    RealmResults(RealmStore store, Class<E> clazz, Supplier<List<E>> query, Comparator<E> order) {
        this.store = store;
        this.clazz = clazz;
        this.query = query;
        this.order = order;
    }

    private synchronized List<E> rows() {
        if (rows == null || rowsVersion != store.version || store.writeLock.isLocked()) {
            rowsVersion = store.version;
            List<E> found = new ArrayList<>(query.get());
            if (order != null) found.sort(order);
            rows = found;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    @Override
    public E first() {
        if (isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return get(0);
    }

    public E first(E defaultValue) {
        return isEmpty() ? defaultValue : get(0);
    }

    @Override
    public E last() {
        if (isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return get(size() - 1);
    }

    /**
     * Always true in this stub, unlike the library, where results turn invalid once their Realm is
     * closed.
     */
    public boolean isValid() {
        return true;
    }

    public boolean isLoaded() {
        return true;
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(store, clazz, this::rows);
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(store, clazz, this::rows, by(fieldName, sortOrder));
    }

    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return new RealmResults<>(store, clazz, this::rows, RealmResults.<E>by(fieldName1, sortOrder1).thenComparing(by(fieldName2, sortOrder2)));
    }

    static <E> Comparator<E> by(String fieldName, Sort sortOrder) {
        Comparator<E> ascending = (a, b) -> RealmQuery.compare(first(a, fieldName), first(b, fieldName));
        return sortOrder == Sort.DESCENDING ? ascending.reversed() : ascending;
    }

    private static Object first(Object object, String fieldName) {
        List<Object> values = RealmStore.values(object, fieldName);
        return values.isEmpty() ? null : values.get(0);
    }

    @Override
    public boolean deleteAllFromRealm() {
        for (E object : this) RealmObject.deleteFromRealm(object);
        return true;
    }

    public void deleteFromRealm(int location) {
        RealmObject.deleteFromRealm(get(location));
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        store.addListener(this, listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        store.removeListener(this, listener);
    }

    public void removeAllChangeListeners() {
        store.removeListener(this, null);
    }
}
