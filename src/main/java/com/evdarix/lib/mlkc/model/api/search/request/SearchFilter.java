/*
 * Immutable filter clause for a search request: a field name, a filter type and a value, which
 * Gson maps to the JSON keys "field", "filter_type" and "value". Instances are built once through
 * the constructor and are only read afterwards.
 */
package com.evdarix.lib.mlkc.model.api.search.request;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public final class SearchFilter {

    @SerializedName("field")
    @NonNull
    public final String mField;

    @SerializedName("filter_type")
    @NonNull
    public final String mFilterType;

    @SerializedName("value")
    @NonNull
    public final String mValue;

    public SearchFilter(@NonNull String field, @NonNull String filterType, @NonNull String value) {
        super();
        mField = field;
        mFilterType = filterType;
        mValue = value;
    }

    @NonNull
    public String getField() {
        return mField;
    }

    @NonNull
    public String getFilterType() {
        return mFilterType;
    }

    @NonNull
    public String getValue() {
        return mValue;
    }

}
