/* Stand-in for Realm Java's RealmQuery: the in-memory Realm stand-in of this folder (see README). It filters the
   stored objects on their fields; a field path follows links and lists, and a condition holds when any value at the
   path meets it. Conditions are and-ed, or() starts an alternative, beginGroup()/endGroup() nest; sort() orders. */
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.function.IntPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Conditions become Java predicates over field values read by reflection, and they are run over
 * the objects the source supplies each time find is called. Realm checks a field name as soon as a
 * condition is added. Here a name is resolved only while an object is tested, so an unknown name
 * throws IllegalArgumentException only when a query finds something to test, and never over a
 * class with no stored objects.
 */
public class RealmQuery<E extends RealmModel> {
    private final RealmStore store;
    private final Class<E> clazz;
    private final Supplier<List<E>> source;
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    private Comparator<E> order;

    RealmQuery(RealmStore store, Class<E> clazz, Supplier<List<E>> source) {
        this.store = store;
        this.clazz = clazz;
        this.source = source;
        beginGroup();
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    private RealmQuery<E> any(String fieldName, Predicate<Object> test) {
        return add(o -> RealmStore.values(o, fieldName).stream().anyMatch(test));
    }

    private static boolean matches(List<List<Predicate<Object>>> group, Object object) {
        return group.stream().anyMatch(conditions -> conditions.stream().allMatch(c -> c.test(object)));
    }

    static boolean same(Object value, Object expected, Case casing) {
        if (value instanceof Number && expected instanceof Number) return compare(value, expected) == 0;
        if (value instanceof String && expected instanceof String && casing == Case.INSENSITIVE) {
            return ((String) value).equalsIgnoreCase((String) expected);
        }
        return value == null ? expected == null : value.equals(expected);
    }

    /** Orders two numbers or two dates; null comes first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    private RealmQuery<E> ordered(String fieldName, Object value, IntPredicate test) {
        return any(fieldName, v -> v != null && value != null && test.test(compare(v, value)));
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        return any(fieldName, v -> same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return any(fieldName, v -> same(v, value, casing));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Object value) {
        return add(o -> RealmStore.values(o, fieldName).stream().noneMatch(v -> same(v, value, Case.SENSITIVE)));
    }

    public RealmQuery<E> in(String fieldName, Object[] values) {
        beginGroup();
        if (values.length == 0) add(o -> false);
        for (int i = 0; i < values.length; i++) {
            if (i > 0) or();
            equalTo(fieldName, values[i]);
        }
        return endGroup();
    }

    public RealmQuery<E> isNull(String fieldName) {
        return add(o -> RealmStore.values(o, fieldName).stream().anyMatch(v -> v == null));
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(o -> RealmStore.values(o, fieldName).stream().anyMatch(v -> v != null));
    }

    public RealmQuery<E> greaterThan(String fieldName, Object value) {
        return ordered(fieldName, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Object value) {
        return ordered(fieldName, value, c -> c >= 0);
    }

    public RealmQuery<E> lessThan(String fieldName, Object value) {
        return ordered(fieldName, value, c -> c < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Object value) {
        return ordered(fieldName, value, c -> c <= 0);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return any(fieldName, v -> v instanceof String && (casing == Case.INSENSITIVE
                ? ((String) v).toLowerCase().contains(value.toLowerCase()) : ((String) v).contains(value)));
    }

    /** A string, or a list (whose elements the path gives), that is not empty. */
    public RealmQuery<E> isNotEmpty(String fieldName) {
        return any(fieldName, v -> v != null && !"".equals(v));
    }

    public RealmQuery<E> alwaysTrue() {
        return add(o -> true);
    }

    public RealmQuery<E> beginGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        groups.push(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        List<List<Predicate<Object>>> group = groups.pop();
        return add(o -> matches(group, o));
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    List<E> find() {
        List<List<Predicate<Object>>> root = groups.getLast();
        List<E> found = new ArrayList<>();
        for (E object : source.get()) {
            if (matches(root, object)) found.add(object);
        }
        return found;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Comparator<E> by = RealmResults.by(fieldName, sortOrder);
        order = order == null ? by : order.thenComparing(by);
        return this;
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(fieldName1, sortOrder1).sort(fieldName2, sortOrder2);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(store, clazz, this::find, order);
    }

    public E findFirst() {
        List<E> found = find();
        if (order != null) found.sort(order);
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return find().size();
    }
}
