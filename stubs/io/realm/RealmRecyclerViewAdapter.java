/* Stand-in for io.realm:android-adapters' RealmRecyclerViewAdapter, over the in-memory Realm stand-in of this folder
   (see README): a RecyclerView adapter over live results or a stored object's list, refreshed after each commit
   while it is attached when autoUpdate is on. */
package io.realm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the item list and, while attached with autoUpdate on, redraws the whole list with
 * notifyDataSetChanged after each change to the watched results or list, where the library's
 * adapter reports finer item-range changes.
 */
public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {
    private final boolean autoUpdate;
    private final RealmChangeListener<Object> listener = changed -> notifyDataSetChanged();
    @Nullable private OrderedRealmCollection<T> adapterData;
    private boolean attached;

    public RealmRecyclerViewAdapter(@Nullable OrderedRealmCollection<T> data, boolean autoUpdate) {
        this.adapterData = data;
        this.autoUpdate = autoUpdate;
    }

    @Nullable
    private static RealmStore storeOf(@Nullable OrderedRealmCollection<?> data) {
        if (data instanceof RealmResults) return ((RealmResults<?>) data).store;
        return data instanceof RealmList ? ((RealmList<?>) data).store : null;
    }

    private void listen(boolean on) {
        RealmStore store = storeOf(adapterData);
        if (!autoUpdate || !attached || store == null) return;
        if (on) store.addListener(adapterData, listener);
        else store.removeListener(adapterData, listener);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attached = true;
        listen(true);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        listen(false);
        attached = false;
    }

    @Override
    public int getItemCount() {
        return adapterData == null ? 0 : adapterData.size();
    }

    @Nullable
    public T getItem(int index) {
        return adapterData != null && index >= 0 && index < adapterData.size() ? adapterData.get(index) : null;
    }

    @Nullable
    public OrderedRealmCollection<T> getData() {
        return adapterData;
    }

    public void updateData(@Nullable OrderedRealmCollection<T> data) {
        listen(false);
        adapterData = data;
        listen(true);
        notifyDataSetChanged();
    }
}
