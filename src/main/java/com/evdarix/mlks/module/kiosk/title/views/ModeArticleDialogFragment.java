/*
 * Dialog showing the article-mode tutorial. Its title comes from a string resource, and its
 * content is a KSTutorialView whose pages come from the app configuration's tutorialModeArticle,
 * shown without a page indicator or skip button.
 */
package com.evdarix.mlks.module.kiosk.title.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.mlks.R;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.module.base.KSDialogFragment;
import com.evdarix.mlks.module.tutorial.KSTutorialView;

import java.util.List;

public class ModeArticleDialogFragment extends KSDialogFragment {

    @Override
    public @Nullable
    String getTitle(@NonNull Context context) {
        return context.getString(R.string.ks_kiosk_front_issue_view_detail_article_mode);
    }

    @Override
    public @Nullable View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a root activity there is nothing to build the tutorial from, so no content view
        // is returned.
        if (mRootActivity == null) {
            return null;
        }

        KSTutorialView tutorialView = new KSTutorialView(mRootActivity) {
            @Override
            public List<View> getTutorialPages(@NonNull KSRootActivity activity) {
                // Pages come from the fragment's root activity configuration, with the activity
                // handed in by KSTutorialView passed as the argument.
                return ModeArticleDialogFragment.this.mRootActivity.getAppConfiguration().tutorialModeArticle(activity);
            }

            @Override
            public boolean showIndicator() {
                return false;
            }

            @Override
            public boolean showSkipButton() {
                return false;
            }
        };

        // Fills the dialog's content container in both directions.
        tutorialView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return tutorialView;
    }
}
