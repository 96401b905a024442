/*
 * Holds elements through weak references, so this collection alone keeps none alive. The size
 * counts stored references, cleared ones included. The iterator reads ahead in hasNext to the next
 * live element and holds it strongly until next returns it.
 */
package com.evdarix.lib.mlkc.vendor.afc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A list that holds its elements through weak references: an element the rest of the app no longer holds goes
 * away. Iteration skips such elements; {@link #expurge()} drops their references.
 */
public class WeakArrayList<T> extends AbstractCollection<T> {

    @NonNull
    private final ArrayList<WeakReference<T>> references = new ArrayList<>();

    @Override
    public boolean add(@Nullable T element) {
        // A null element is stored as an already cleared reference, so iteration skips it and
        // expurge drops it.
        return this.references.add(new WeakReference<>(element));
    }

    /**
     * Drops the references whose element has gone.
     */
    public void expurge() {
        final Iterator<WeakReference<T>> iterator = this.references.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().get() == null) {
                iterator.remove();
            }
        }
    }

    @Override
    public int size() {
        // Iteration may yield fewer elements than this until expurge runs.
        return this.references.size();
    }

    @NonNull
    @Override
    public Iterator<T> iterator() {
        final Iterator<WeakReference<T>> iterator = this.references.iterator();
        return new Iterator<T>() {

            @Nullable
            private T next;

            @Override
            public boolean hasNext() {
                // The strong reference in next keeps a found element alive between hasNext and
                // next.
                while (this.next == null && iterator.hasNext()) {
                    this.next = iterator.next().get();
                }
                return this.next != null;
            }

            @Override
            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                final T element = this.next;
                this.next = null;
                return element;
            }

            @Override
            public void remove() {
                // After hasNext reads ahead, the underlying iterator stands past the last returned
                // element: if next returned A and hasNext found B, removing would drop B.
                if (this.next != null) {
                    throw new IllegalStateException();
                }
                iterator.remove();
            }
        };
    }

}
