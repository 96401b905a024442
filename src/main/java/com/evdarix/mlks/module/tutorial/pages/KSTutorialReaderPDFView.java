/*
 * PDF-reader tutorial page. It lists a horizontal-swipe item, an optional tap-and-hold item and
 * one numbered item, then adds a tap-and-hold image badge and badge 1 to the screenshot.
 */
package com.evdarix.mlks.module.tutorial.pages;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evdarix.mlks.R;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.module.tutorial.base.elements.KSTutorialItem;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class KSTutorialReaderPDFView extends KSTutorialBaseBadgedView {
    public KSTutorialReaderPDFView(@NonNull KSRootActivity activity) {
        super(activity,
                activity.getString(R.string.tutorial_readerPDF_title),
                activity.getString(R.string.tutorial_readerPDF_subtitle),
                R.drawable.tutorial_reader_pdf,
                new ArrayList<KSTutorialItem>() {{
                    add(new KSTutorialItem(R.drawable.swipe_horizontal, activity.getString(R.string.tutorial_readerPDF_item1), true));

                    // The hold item is skipped when its string resource is empty, so a build can
                    // drop it by leaving that text blank.
                    if (!TextUtils.isEmpty(activity.getString(R.string.tutorial_readerPDF_item2))) {
                        add(new KSTutorialItem(R.drawable.tap_hold, activity.getString(R.string.tutorial_readerPDF_item2), true));
                    }

                    // Stays number 1 whether or not the hold item was added, matching the single
                    // numbered badge below.
                    add(new KSTutorialItem(1, activity.getString(R.string.tutorial_readerPDF_item3), false));
                }});

        addBadgeWithImage(R.drawable.tap_hold, 0.45F, 0.45F);
        addBadge(1, 0.18F, 0.15F);
    }
}
