/*
 * Article-reader tutorial page. It has a horizontal-swipe item and badge plus numbered items; the
 * third and fourth items and their badges appear only on large screens.
 */
package com.evdarix.mlks.module.tutorial.pages;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.evdarix.mlks.R;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.module.tutorial.base.elements.KSTutorialItem;
import com.evdarix.mlks.utils.Utils;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class KSTutorialReaderArticleView extends KSTutorialBaseBadgedView {
    public KSTutorialReaderArticleView(@NonNull KSRootActivity activity) {
        super(activity,
                activity.getString(R.string.tutorial_readerArticle_title),
                activity.getString(R.string.tutorial_readerArticle_subtitle),
                R.drawable.tutorial_reader_article,
                new ArrayList<KSTutorialItem>() {{
                    add(new KSTutorialItem(R.drawable.swipe_horizontal, activity.getString(R.string.tutorial_readerArticle_item1), true));
                    add(new KSTutorialItem(1, activity.getString(R.string.tutorial_readerArticle_item2), false));

                    // Items 2 and 3 are added under the same test as their badges at the branch
                    // below, so every numbered badge has a matching item.
                    if (Utils.isLargeScreen(activity)) {
                        add(new KSTutorialItem(2, activity.getString(R.string.tutorial_readerArticle_item3), false));
                        add(new KSTutorialItem(3, activity.getString(R.string.tutorial_readerArticle_item4), false));
                    }
                }});

        // The swipe badge sits at the same point whatever the screen size.
        addBadgeWithImage(R.drawable.swipe_horizontal, 0.45F, 0.45F);

        if (Utils.isLargeScreen(activity)) {
            addBadge(1, 0.2F, 0.0F);
            addBadge(2, 0.1F, 0.45F);
            addBadge(3, 0.85F, 0.05F);
        } else {
            // Small screens show only badge 1, matching the single numbered item.
            addBadge(1, 0.01F, 0.1F);
        }
    }
}
