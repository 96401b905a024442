/*
 * Builds one entry of a summary list: a vertical layout holding a bold title above a body text,
 * each styled from the activity's configuration. The nested holder lets a RecyclerView adapter
 * reuse the view and refill it through setTitle and setText. The transparent divider adds vertical
 * spacing between the children instead of drawing lines.
 */
package com.evdarix.mlks.module.kiosk.issue.details.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;

@SuppressLint("ViewConstructor")
public final class KSSummaryArticleView extends LinearLayout {

    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView textView;

    public KSSummaryArticleView(@NonNull final KSRootActivity activity) {
        super(activity);

        final KSConfiguration appConfiguration = activity.getAppConfiguration();
        final int defaultPadding = appConfiguration.themeDefaultPadding(activity);
        final Context context = activity.getApplicationContext();

        setOrientation(VERTICAL);
        setShowDividers(SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END);
        // The divider is transparent and reports the theme spacing as its height, so with dividers
        // at the beginning, the middle and the end it adds that gap above the title, between title
        // and text, and below the text. Only the height matters in this vertical layout.
        setDividerDrawable(new ColorDrawable(0x00000000) {
            @Override
            public int getIntrinsicHeight() {
                return appConfiguration.themeDefaultSpacing(activity);
            }

            @Override
            public int getIntrinsicWidth() {
                return 1;
            }
        });
        // There is no top or bottom padding because the dividers provide the vertical gaps. The
        // right side gets half the left padding, so a default of 16 px gives 16 px on the left and
        // 8 px on the right.
        setPadding(defaultPadding, 0, defaultPadding / 2, 0);

        titleView = new TextView(activity);
        titleView.setTextSize(appConfiguration.summaryArticleTitleFontSize());
        titleView.setTextColor(appConfiguration.summaryArticleTitleTextColor());
        titleView.setTypeface(appConfiguration.summaryArticleTitleFontFace(activity), Typeface.BOLD);
        addView(titleView);

        textView = new TextView(activity);
        // Size and color come from the H3 theme values rather than the article-specific ones used
        // for the title.
        textView.setTextSize(appConfiguration.themeH3FontSize(context));
        textView.setTextColor(appConfiguration.themeH3Color());
        textView.setTypeface(appConfiguration.themeH3FontFace(activity));
        addView(textView);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Keeps a typed reference so an adapter can call setTitle and setText without casting
     * itemView.
     */
    public static class KSSummaryArticleViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        public final KSSummaryArticleView view;

        public KSSummaryArticleViewHolder(@NonNull final KSSummaryArticleView view) {
            super(view);
            this.view = view;
        }

        @NonNull
        public KSSummaryArticleView getView() {
            return view;
        }
    }
}
