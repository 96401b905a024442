package com.evdarix.mlks.module.tutorial.base.elements;

import androidx.annotation.NonNull;

/**
 * A line of a tutorial page: a badge (a number, or an image) and its text.
 */
public final class KSTutorialItem {

    public final int badgeNbOrResId;
    @NonNull
    public final String text;
    public final boolean isImageBadge;

    /**
     * @param badgeNbOrResId the badge's number (negative: a transparent badge), or its drawable when isImageBadge
     */
    public KSTutorialItem(int badgeNbOrResId, @NonNull String text, boolean isImageBadge) {
        this.badgeNbOrResId = badgeNbOrResId;
        this.text = text;
        this.isImageBadge = isImageBadge;
    }

    public int getBadgeNbOrResId() {
        return badgeNbOrResId;
    }

    @NonNull
    public String getText() {
        return text;
    }

    public boolean isImageBadge() {
        return isImageBadge;
    }
}
