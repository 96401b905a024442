/*
 * Creates the footer button of the summary list, styled with the title font size, primary text
 * color, equal theme padding and the main action background. It starts as GONE, so it takes no
 * space in the list until something else makes it visible. The holder gives a RecyclerView adapter
 * typed access to it.
 */
package com.evdarix.mlks.module.kiosk.issue.details.views;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Px;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;

@SuppressLint("ViewConstructor")
public class KSSummaryFooterView extends AppCompatButton {

    public KSSummaryFooterView(@NonNull final KSRootActivity activity) {
        super(activity);

        KSConfiguration appConfiguration = activity.getAppConfiguration();
        @Px int defaultPadding = appConfiguration.themeDefaultPadding(activity);

        setTextSize(appConfiguration.summaryArticleTitleFontSize());
        // Shows the label with the case it was given, not the uppercase text that buttons use by
        // default.
        setAllCaps(false);
        setTextColor(ContextCompat.getColor(activity, R.color.theme_primary_text));
        setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
        setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_button_main_action));

        // GONE is used rather than INVISIBLE, so the hidden footer also adds no height to the
        // list.
        setVisibility(GONE);
    }

    public static final class KSSummaryFooterViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        public final KSSummaryFooterView mView;

        public KSSummaryFooterViewHolder(@NonNull final KSSummaryFooterView view) {
            super(view);
            this.mView = view;
        }
    }
}
