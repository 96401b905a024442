/*
 * Kiosk tutorial page. It chooses its subtitle by whether the kiosk contains purchases, inserting
 * the kiosk title into it. It adds a horizontal-swipe item and badge only when the catalog holds
 * more than one title, then places the vertical-swipe and numbered badges on the screenshot.
 */
package com.evdarix.mlks.module.tutorial.pages;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.mlks.R;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.module.tutorial.base.elements.KSTutorialItem;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class KSTutorialKioskView extends KSTutorialBaseBadgedView {
    public KSTutorialKioskView(@NonNull KSRootActivity activity) {
        // The subtitle resource is used as a format pattern with the kiosk title as its argument.
        super(activity,
                activity.getString(R.string.tutorial_kiosk_title),
                (String.format((java.util.Locale) null, activity.getString((activity.getAppConfiguration().kioskContainsPurchases()) ?
                                R.string.tutorial_kiosk_subtitle :
                                R.string.tutorial_kiosk_subtitle_no_purchases),
                        activity.getAppConfiguration().kioskTitle(activity))),
                R.drawable.tutorial_kiosk,
                new ArrayList<KSTutorialItem>() {{
                    // Counts the Realm titles with inCatalog == true. The same query runs again at
                    // the badge step below, so the item list and the badges agree only if that
                    // count is unchanged in between.
                    if (Utils.getRealmInstance().where(KCTitle.class)
                            .equalTo("inCatalog", true)
                            .findAll()
                            .size() > 1) {
                        add(new KSTutorialItem(R.drawable.swipe_horizontal, activity.getString(R.string.tutorial_kiosk_item1), true));
                    }

                    add(new KSTutorialItem(R.drawable.swipe_vertical, activity.getString(R.string.tutorial_kiosk_item2), true));
                    // The numbers 1 and 2 match the badge positions added below.
                    add(new KSTutorialItem(1, activity.getString(R.string.tutorial_kiosk_item3), false));
                    add(new KSTutorialItem(2, activity.getString(R.string.tutorial_kiosk_item4), false));
                }});

        if (Utils.getRealmInstance().where(KCTitle.class)
                .equalTo("inCatalog", true)
                .findAll()
                .size() > 1) {
            addBadgeWithImage(R.drawable.swipe_horizontal, 0.35F, 0.25F);
        }

        addBadgeWithImage(R.drawable.swipe_vertical, 0.45F, 0.45F);
        addBadge(1, 0.0F, 0.1F);
        // Badge 2's X depends on isLargeScreen alone, unlike the base layout, which also treats
        // landscape as large.
        addBadge(2, com.evdarix.mlks.utils.Utils.isLargeScreen(activity.getApplicationContext()) ? 0.2F : 0.45F, 0.33F);
    }
}
