/*
 * Immutable holder for how a title's offer label is drawn: which kind of label it is, an optional
 * localized price, and Android resource ids for the offer name text and the text and background
 * colours.
 */
package com.evdarix.mlks.module.kiosk.title.pojo;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

public class LabelData {

    /**
     * Values intended for the label field; the constructor does not check that label is one of
     * them.
     */
    public static final int LABEL_AVAILABLE = 3;
    public static final int LABEL_FREE = 2;
    public static final int LABEL_PURCHASABLE = 1;
    public static final int LABEL_SUBSCRIPTION = 0;

    public final int label;
    /**
     * May be null, for example when no price is to be shown; callers must check it before display.
     */
    @Nullable
    public final String localizedPrice;
    /**
     * A string resource id, not the text itself; resolve it through Android resources.
     */
    @StringRes
    public final int offerName;
    @ColorRes
    public final int textColor;
    @ColorRes
    public final int backgroundColor;

    public LabelData(
            int label,
            @Nullable String localizedPrice,
            @StringRes int offerName,
            @ColorRes int textColor,
            @ColorRes int backgroundColor) {

        this.label = label;
        this.localizedPrice = localizedPrice;
        this.offerName = offerName;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    @ColorRes
    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getLabel() {
        return label;
    }

    @Nullable
    public String getLocalizedPrice() {
        return localizedPrice;
    }

    public int getOfferName() {
        return offerName;
    }

    @ColorRes
    public int getTextColor() {
        return textColor;
    }
}
