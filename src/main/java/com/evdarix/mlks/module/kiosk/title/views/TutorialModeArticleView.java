/*
 * Tutorial page for article mode built from string and drawable resources: a title, a subtitle and
 * main image, two items with the first carrying a tap-and-hold icon, and a badge image added over
 * the page.
 */
package com.evdarix.mlks.module.kiosk.title.views;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.evdarix.mlks.R;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.module.tutorial.base.elements.KSTutorialItem;
import com.evdarix.mlks.module.tutorial.pages.KSTutorialBaseBadgedView;

import java.util.ArrayList;

/**
 * Lint is silenced because the view has only an activity constructor, not the standard ones used
 * for XML inflation.
 */
@SuppressLint("ViewConstructor")
public class TutorialModeArticleView extends KSTutorialBaseBadgedView {

    public TutorialModeArticleView(@NonNull KSRootActivity rootActivity) {
        super(rootActivity, rootActivity.getString(R.string.title_v2_tuto_mode_article_title),
                rootActivity.getString(R.string.tutorial_readerPDF_subtitle),
                R.drawable.tutorial_reader_pdf,
                new ArrayList<KSTutorialItem>() {{
                    add(new KSTutorialItem(R.drawable.tap_hold,
                            rootActivity.getString(R.string.title_v2_tuto_mode_article_text1), true));
                    add(new KSTutorialItem(-1,
                            rootActivity.getString(R.string.title_v2_tuto_mode_article_text2), false));
                }});

        this.addBadgeWithImage(R.drawable.tap_hold_black, .35f, .62f, 1.6f);
    }
}
