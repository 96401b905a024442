/*
 * Creates the heading for a rubric in the summary list: a text view that uses the configuration's
 * rubric-name size, color and typeface. It is padded on the top and sides but not at the bottom,
 * so it sits close to the entries that follow. The holder gives a RecyclerView adapter typed
 * access to it.
 */
package com.evdarix.mlks.module.kiosk.issue.details.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;

@SuppressLint("ViewConstructor")
public class KSSummaryRubricNameView extends TextView {

    public KSSummaryRubricNameView(@NonNull final KSRootActivity activity) {
        super(activity);

        KSConfiguration appConfiguration = activity.getAppConfiguration();
        // Padding, color and typeface are all looked up with the application context, whereas the
        // article view passes the activity for padding.
        Context context = activity.getApplicationContext();
        int defaultPadding = appConfiguration.themeDefaultPadding(context);

        setTextSize(appConfiguration.summaryRubricNameFontSize());
        setTextColor(appConfiguration.summaryRubricNameTextColor(context));
        setTypeface(appConfiguration.summaryRubricNameFontFace(context));
        // The bottom padding is zero, so the only gap below the heading is whatever the next row
        // provides.
        setPadding(defaultPadding, defaultPadding, defaultPadding, 0);
    }

    public static final class KSSummaryRubricNameViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        public final KSSummaryRubricNameView view;

        public KSSummaryRubricNameViewHolder(@NonNull final KSSummaryRubricNameView view) {
            super(view);
            this.view = view;
        }

        @NonNull
        public KSSummaryRubricNameView getView() {
            return view;
        }
    }
}
