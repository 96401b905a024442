/*
 * Returns the consumables in the Realm store that can still be used: not flagged as used and with
 * an expiry date later than the current time. They come ordered by expiry date, ascending by
 * Realm's default, so the soonest to expire comes first. getNumberOfUsableConsumables counts that
 * same filtered list.
 */
package com.evdarix.lib.mlkc.utilities.model;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.model.KCConsumable;
import com.evdarix.lib.mlkc.utilities.Utils;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class KCConsumableUtils {

    public static @NonNull List<KCConsumable> getValidConsumableForIssue() {
        // ne retourner que les consommables valables
        RealmResults<KCConsumable> consumables = Utils.getRealmInstance().where(KCConsumable.class)
                .equalTo("isUsed", false)
                .findAll();

        // Sorting happens before the date filter, and the loop keeps that order in the returned
        // list.
        consumables = consumables.sort("expiresDate");

        List<KCConsumable> list = new ArrayList<>();
        Date now = new Date();

        for (KCConsumable consumable : consumables) {
            // Entries without an expiry date are dropped. An entry expiring at exactly the current
            // millisecond is dropped too, because after is strict.
            if (consumable.getExpiresDate() != null &&
                    consumable.getExpiresDate().after(now)) {
                list.add(consumable);
            }
        }

        return list;
    }

    public static int getNumberOfUsableConsumables() {
        List<KCConsumable> list = KCConsumableUtils.getValidConsumableForIssue();
        return list.size();
    }
}
