/*
 * Shows a flat list of Item rows in a RecyclerView: headers as plain text, and date and title
 * filter values as checkable rows. Date filters and title filters behave as two separate
 * single-choice groups. Tapping an unchecked row calls selectDateFilter or selectTitleFilter,
 * which rewrites isChecked across that whole group and asks for those rows to be rebound. The list
 * given to setData is kept and changed in place.
 */
package com.evdarix.mlks.core.ui.search.articles.filters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.mlks.R;

import java.util.ArrayList;
import java.util.List;

public class ArticlesFiltersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * setData puts the caller's own list here, not a copy, so selection changes made by the
     * adapter show up in that list.
     */
    public List<Item> items = new ArrayList<>();

    /**
     * Returns the live list, so callers read the current isChecked flags straight from it.
     */
    public List<Item> getData() {
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only headers get view type 0 from getItemViewType, so both filter kinds share the value
        // layout with its text and checkbox.
        if (viewType == Item.ITEM_TYPE_HEADER) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_article_filters_item_header, viewGroup, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_article_filters_item_value, viewGroup, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final Item item = items.get(position);
        // Branches on the item's type, not the view type, because date and title rows share
        // ItemViewHolder. Date labels come from a string resource id, while title labels come from
        // a plain string.
        if (item.type == Item.ITEM_TYPE_HEADER) {
            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
            headerViewHolder.text.setText(item.textId);
        } else  if (item.type == Item.ITEM_TYPE_DATE_FILTER){
            final ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            itemViewHolder.text.setText(item.textId);
            itemViewHolder.checkBox.setChecked(item.isChecked);
            // The position is captured at bind time. Tapping a row that is already checked does
            // nothing, so a tap can never leave its group without a choice.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!itemViewHolder.checkBox.isChecked()){
                        selectDateFilter(position);
                    }
                }
            });
        } else {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            itemViewHolder.text.setText(item.text);
            itemViewHolder.checkBox.setChecked(item.isChecked);
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!itemViewHolder.checkBox.isChecked()){
                        selectTitleFilter(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // headers use view type 0, every filter value uses view type 1
        return items.get(position).type == Item.ITEM_TYPE_HEADER ? Item.ITEM_TYPE_HEADER : 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Drops the listener so a recycled holder cannot fire with the position it captured at its
        // last bind.
        holder.itemView.setOnClickListener(null);
    }

    public void setData(List<Item> itemList) {
        // Every row is redrawn, since the new list may differ in size and order.
        items = itemList;
        notifyDataSetChanged();
    }

    public final void selectDateFilter(int position) {
        // Example: with [header, date at 1, date at 2, header, title at 4], selectDateFilter(2)
        // sets row 1 false and row 2 true, and leaves row 4 untouched.
        for(int i = 0; i < items.size(); i ++){
            final Item item = items.get(i);
            if (item.type == Item.ITEM_TYPE_DATE_FILTER){
                // If position is not a date row, every date row ends up unchecked.
                item.isChecked = i == position;
                notifyItemChanged(i);
            }
        }
    }

    public final void selectTitleFilter(int position) {
        // Same pass as selectDateFilter, but only over title rows, so the date choice is kept.
        for(int i = 0; i < items.size(); i ++){
            final Item item = items.get(i);
            if (item.type == Item.ITEM_TYPE_TITLE_FILTER){
                item.isChecked = i == position;
                notifyItemChanged(i);
            }
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView text;

        public HeaderViewHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.text);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView text;
        public final CheckBox checkBox;

        public ItemViewHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.text);
            checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        }
    }
}
