package com.evdarix.lib.pdfreader.utils.general;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A set that does not keep its items alive: an item leaves the set once it is garbage collected.
 * Iterating goes over a snapshot, so the set may change meanwhile.
 */
public class WeakHashSet<T> implements Iterable<T> {

    @NonNull
    public final Set<T> items = Collections.newSetFromMap(new WeakHashMap<T, Boolean>());

    public synchronized void add(T item) {
        items.add(item);
    }

    public synchronized void remove(Object item) {
        items.remove(item);
    }

    @NonNull
    @Override
    public synchronized Iterator<T> iterator() {
        return new ArrayList<>(items).iterator();
    }
}
