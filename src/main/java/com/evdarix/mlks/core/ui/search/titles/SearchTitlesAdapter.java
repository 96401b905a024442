/*
 * Lists Realm-backed titles by name: onCreateViewHolder inflates a one-text row, onBindViewHolder
 * fills it and forwards taps to the listener, and onViewRecycled detaches that tap handler.
 * Calling destroy clears the listener, so each tap checks it first.
 */
package com.evdarix.mlks.core.ui.search.titles;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.mlks.R;

import io.realm.RealmRecyclerViewAdapter;

public class SearchTitlesAdapter extends RealmRecyclerViewAdapter<KCTitle, RecyclerView.ViewHolder> {

    public interface OnClickListener {

        void onSearchClickTitle(KCTitle title);

        void onClickTitleNewSearch();

        void onCloseKeyboard();
    }

    public static class SearchTitleViewHolder extends RecyclerView.ViewHolder {

        public final TextView text;

        public SearchTitleViewHolder(View itemView) {
            super(itemView);

            text = itemView.findViewById(R.id.text);
        }
    }

    @Nullable
    public OnClickListener listener;

    public SearchTitlesAdapter(@Nullable OnClickListener listener) {
        // Starts with no data; true makes Realm refresh the list when results supplied later
        // change.
        super(null, true);
        this.listener = listener;
    }

    public void destroy() {
        this.listener = null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final KCTitle title = this.getItem(position);

        // The cast holds because onCreateViewHolder only creates this holder type.
        SearchTitleViewHolder titleHolder = ((SearchTitleViewHolder) holder);
        titleHolder.text.setText(title.getName());

        // The handler captures this row's title, so it is replaced on every bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onSearchClickTitle(title);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.search_title_item, parent, false);

        return new SearchTitleViewHolder(view);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Clears the handler so a row awaiting reuse cannot report its former title.
        holder.itemView.setOnClickListener(null);
    }

}
