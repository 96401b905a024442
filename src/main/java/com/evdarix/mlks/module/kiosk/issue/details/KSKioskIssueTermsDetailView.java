/*
 * Builds a card that shows an issue's displayable terms as a vertical stack of term views, spaced
 * apart by the theme's default padding.
 */
package com.evdarix.mlks.module.kiosk.issue.details;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCTerm;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.utilities.model.KSTerm;
import com.evdarix.mlks.module.kiosk.issue.details.views.KSTermView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint is silenced because the only constructor takes an activity and an issue, so this view
 * cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
public final class KSKioskIssueTermsDetailView extends CardView
{
    public KSKioskIssueTermsDetailView(@NonNull KSRootActivity rootActivity, @NonNull KCIssue issue)
    {
        super(rootActivity);
        final KSConfiguration configuration = rootActivity.getAppConfiguration();
        setMaxCardElevation(10);
        setContentPadding(configuration.themeDefaultPadding(rootActivity),
                configuration.themeDefaultPadding(rootActivity),
                configuration.themeDefaultPadding(rootActivity),
                configuration.themeDefaultPadding(rootActivity));
        LinearLayout layout = new LinearLayout(rootActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // A transparent divider whose reported height is the theme padding acts as a gap; a plain
        // color drawable has no intrinsic height, so without the override no gap would appear.
        layout.setDividerDrawable(new ColorDrawable(0)
        {
            @Override
            public int getIntrinsicHeight()
            {
                return configuration.themeDefaultPadding(rootActivity);
            }
        });
        // Gaps go only between terms, so zero or one term gives no spacing.
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Terms are shown in the order this list returns them.
        List<KCTerm> terms = new ArrayList<>(KSTerm.getDisplayableTermsForIssue(issue));
        for (KCTerm term : terms)
        {
            layout.addView(new KSTermView(rootActivity, term, issue));
        }
        addView(layout);
    }

}
