/*
 * Library tutorial page. It has a subtitle that depends on whether the kiosk contains purchases
 * and three numbered items, whose badges are placed in a row on large screens or in a two-column
 * grid otherwise.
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
public class KSTutorialLibraryView extends KSTutorialBaseBadgedView {
    public KSTutorialLibraryView(@NonNull KSRootActivity activity) {
        super(activity,
                activity.getString(R.string.tutorial_library_title),
                activity.getString((activity.getAppConfiguration().kioskContainsPurchases()) ?
                        R.string.tutorial_library_subtitle :
                        R.string.tutorial_library_subtitle_no_purchases),
                R.drawable.tutorial_library,
                new ArrayList<KSTutorialItem>() {{
                    add(new KSTutorialItem(1, activity.getString(R.string.tutorial_library_item1), false));
                    add(new KSTutorialItem(2, activity.getString(R.string.tutorial_library_item2), false));
                    add(new KSTutorialItem(3, activity.getString(R.string.tutorial_library_item3), false));
                }});

        // The badge layout tests isLargeScreen only, while the base class also uses the wide
        // layout in landscape.
        if (Utils.isLargeScreen(activity)) {
            // The three badges use the numbers 1, 2 and 3 given to the items above.
            addBadge(1, 0.15F, 0.22F);
            addBadge(2, 0.45F, 0.22F);
            addBadge(3, 0.75F, 0.22F);
        }
        else {
            addBadge(1, 0.14F, 0.38F);
            addBadge(2, 0.62F, 0.38F);
            addBadge(3, 0.14F, 0.7F);
        }
    }
}
