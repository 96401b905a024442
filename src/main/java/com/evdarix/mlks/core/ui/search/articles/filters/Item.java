/*
 * One row of the filter list. Each of the three constructors fixes the type and fills only the
 * fields that kind of row uses, leaving the others null, zero or false. Only isChecked can change
 * after construction.
 */
package com.evdarix.mlks.core.ui.search.articles.filters;

public class Item {

    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_DATE_FILTER = 1;
    public static final int ITEM_TYPE_TITLE_FILTER = 2;

    public final int type;
    public final int textId;
    public final String text;
    public final DATE_FILTER dateFilter;
    public final String titleMid;
    public final boolean isAllTitlesFilter;
    public boolean isChecked = false;

    /**
     * A header row holds just a string resource id and starts unchecked.
     */
    public Item(int textId) {
        this.type = ITEM_TYPE_HEADER;
        this.textId = textId;
        text = null;
        dateFilter = null;
        titleMid = null;
        isAllTitlesFilter = false;
    }

    /**
     * A date row starts unchecked; the adapter sets its check mark later.
     */
    public Item(int textId, DATE_FILTER dateFilter) {
        this.type = ITEM_TYPE_DATE_FILTER;
        this.textId = textId;
        this.dateFilter = dateFilter;
        titleMid = null;
        text = null;
        isAllTitlesFilter = false;
    }

    /**
     * A title row uses a plain string for its label instead of a resource id, so textId is 0.
     * Unlike the other kinds, it takes its starting check state from the caller.
     */
    public Item(String text, String titleMid, boolean isChecked, boolean isAllTitlesFilter) {
        this.type = ITEM_TYPE_TITLE_FILTER;
        this.text = text;
        textId = 0;
        this.isChecked = isChecked;
        dateFilter = null;
        this.titleMid = titleMid;
        this.isAllTitlesFilter = isAllTitlesFilter;
    }
}
