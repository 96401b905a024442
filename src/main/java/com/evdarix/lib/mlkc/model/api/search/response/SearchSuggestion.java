/*
 * Suggested search text with its frequency and score, parsed by Gson from "text", "freq" and
 * "score". Its natural order puts higher scores first, which SearchResponse.checkSuggestions
 * relies on when it sorts.
 */
package com.evdarix.lib.mlkc.model.api.search.response;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public final class SearchSuggestion implements Comparable<SearchSuggestion> {

    @SerializedName("text")
    @NonNull
    public final String mText;

    @SerializedName("freq")
    public final int mFreq;

    @SerializedName("score")
    public final float mScore;

    public SearchSuggestion(@NonNull String text, int freq, float score) {
        super();
        mText = text;
        mFreq = freq;
        mScore = score;
    }

    public int getFreq() {
        return mFreq;
    }

    public float getScore() {
        return mScore;
    }

    @NonNull
    public String getText() {
        return mText;
    }

    @Override
    public int compareTo(@NonNull SearchSuggestion searchSuggestion) {
        return Float.compare(searchSuggestion.getScore(), mScore);
    }

}
