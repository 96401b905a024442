/*
 * Wraps a list item's content view with a tinted overlay that shows whether the item's position is
 * checked in an optional multi-selector. The item position is set on binding. The overlay follows
 * the selector's checked state only when refreshSelection runs.
 */
package com.evdarix.mlks.core.ui.selectable;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.utilities.KSMultiSelector;

/**
 * A list item that can be selected with a {@link KSMultiSelector}: its content, tinted while selected.
 */
@SuppressLint("ViewConstructor")
public final class KSSelectableItemView<T extends View> extends FrameLayout {

    @NonNull
    public final T contentView;
    @Nullable
    public final KSMultiSelector multiSelector;
    @NonNull
    public final View selectionView;
    public int itemPosition = RecyclerView.NO_POSITION;

    public KSSelectableItemView(@NonNull KSRootActivity activity, @NonNull T contentView, @Nullable KSMultiSelector multiSelector) {
        super(activity);
        this.contentView = contentView;
        this.multiSelector = multiSelector;
        // The wrapper takes the content's params as its own, and the content is re-added so that
        // it fills the wrapper.
        setLayoutParams(contentView.getLayoutParams());
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        selectionView = new View(activity);
        // The overlay is added after the content so it draws on top, in the theme tint at alpha
        // 0x66 of 0xFF.
        selectionView.setBackgroundColor(ColorUtils.setAlphaComponent(activity.getAppConfiguration().themeMainTintColor(activity), 0x66));
        selectionView.setVisibility(GONE);
        addView(selectionView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @NonNull
    public T getContentView() {
        return contentView;
    }

    public void setItemPosition(int position) {
        itemPosition = position;
        refreshSelection();
    }

    public boolean isSelectable() {
        return multiSelector != null && multiSelector.isSelectable();
    }

    public void toggleSelection() {
        if (multiSelector != null) {
            // Flips the checked state of the bound position. The overlay is not updated here, so
            // refreshSelection must follow for the change to show.
            multiSelector.setChecked(itemPosition, !multiSelector.isChecked(itemPosition));
        }
    }

    public void refreshSelection() {
        selectionView.setVisibility(multiSelector != null && multiSelector.isChecked(itemPosition) ? VISIBLE : GONE);
    }
}
