/*
 * Prepares subscription terms for display. getDisplayableTermsForIssue copies the terms scoped to
 * an issue, orders them by the price of their product (lowest first), and keeps only those whose
 * status is PURCHASABLE. isAlreadySubscribed checks the Realm store for any KCRight whose termMid
 * matches the term.
 */
package com.evdarix.mlks.core.utilities.model;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCProduct;
import com.evdarix.lib.mlkc.model.KCRight;
import com.evdarix.lib.mlkc.model.KCTerm;
import com.evdarix.lib.mlkc.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class KSTerm {

    @NonNull
    public static List<KCTerm> getDisplayableTermsForIssue(@NonNull KCIssue issue) {
        // The copy is sorted instead of the collection returned by getTermsForScopedIssue.
        final List<KCTerm> terms = new ArrayList<>(KCTerm.getTermsForScopedIssue(issue));
        Collections.sort(terms, new Comparator<KCTerm>() {
            @Override
            public int compare(KCTerm o1, KCTerm o2) {
                final KCProduct product1 = KCTerm.getProduct(o1);
                final KCProduct product2 = KCTerm.getProduct(o2);
                // A term with no product or no price compares as equal to every other term.
                if (product1 != null && product2 != null && product1.getPriceValue() != null && product2.getPriceValue() != null) {
                    return product1.getPriceValue().compareTo(product2.getPriceValue());
                }
                return 0;
            }
        });

        // Filtering after sorting keeps the price order in the returned list.
        final List<KCTerm> filteredTerms = new ArrayList<>();
        for (KCTerm term : terms) {
            if (KCTerm.getStatus(term) == KCTerm.Status.PURCHASABLE)
                filteredTerms.add(term);
        }
        return filteredTerms;
    }

    public static boolean isAlreadySubscribed(final @NonNull KCTerm term) {
        // One matching right is enough; findFirst yields null when there is none, which maps to
        // false.
        final KCRight right = Utils.getRealmInstance().where(KCRight.class)
                .equalTo("termMid", term.getMid())
                .findFirst();
        return (right != null);
    }
}
