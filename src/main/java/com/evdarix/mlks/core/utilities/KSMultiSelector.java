/*
 * Keeps a sorted set of selected adapter positions and a selection-mode flag for one RecyclerView.
 * setChecked, checkAllItems and uncheckAllItems each change the set and then call changed().
 * changed() first asks every KSSelectableItemView child to refresh, then calls the listeners in
 * the order they were added. setSelectable only stores the flag and notifies no one.
 */
package com.evdarix.mlks.core.utilities;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.mlks.core.ui.selectable.KSSelectableItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The selection of items in a list (by adapter position), and whether the list is in selection mode. Its listeners and
 * the list's {@link KSSelectableItemView}s follow each change.
 */
public final class KSMultiSelector {

    public interface OnChangeListener {
        void onChange(@NonNull KSMultiSelector multiSelector);
    }

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final Set<Integer> selectedPositions = new TreeSet<>();
    @NonNull
    private final List<OnChangeListener> listeners = new ArrayList<>();
    private boolean selectable;

    public KSMultiSelector(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @NonNull
    public Set<Integer> getSelectedPositions() {
        // Returns a copy, so callers can't change the selection without going through changed().
        return new TreeSet<>(selectedPositions);
    }

    public int getNumberOfSelectedItems() {
        return selectedPositions.size();
    }

    public boolean isChecked(int position) {
        return selectedPositions.contains(position);
    }

    /**
     * Notifies even when the set is unchanged, for example when unchecking a position that was
     * never checked.
     */
    public void setChecked(int position, boolean checked) {
        if (checked) {
            selectedPositions.add(position);
        } else {
            selectedPositions.remove(position);
        }
        changed();
    }

    public void checkAllItems() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // The adapter null check sits in the loop condition, so with no adapter nothing is
        // selected but listeners are still told. With 5 items, positions 0 to 4 are added.
        for (int position = 0; adapter != null && position < adapter.getItemCount(); position++) {
            selectedPositions.add(position);
        }
        changed();
    }

    public void uncheckAllItems() {
        selectedPositions.clear();
        changed();
    }

    public void addListener(@NonNull OnChangeListener listener) {
        listeners.add(listener);
    }

    private void changed() {
        // Only the views currently attached as children of the RecyclerView are refreshed here.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            if (recyclerView.getChildAt(i) instanceof KSSelectableItemView) {
                ((KSSelectableItemView<?>) recyclerView.getChildAt(i)).refreshSelection();
            }
        }
        for (OnChangeListener listener : listeners) {
            listener.onChange(this);
        }
    }
}
