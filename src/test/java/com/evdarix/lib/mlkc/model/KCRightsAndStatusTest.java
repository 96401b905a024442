/*
 * Checks model rules on Realm objects that each test builds itself: computed issue and release
 * status, the list of usable consumables, and how KCCompileRightsOperation sets hasRight from
 * KCRight filters. Objects are created and changed inside a write transaction that the test opens
 * and commits. The KCServer rule still runs for each test, so the KC context and its Realm exist,
 * and the compile test enqueues its operation on that context.
 */
package com.evdarix.lib.mlkc.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evdarix.lib.mlkc.KCServer;
import com.evdarix.lib.mlkc.operations.standard.KCCompileRightsOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.KCDate;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;
import com.evdarix.lib.mlkc.utilities.model.KCConsumableUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The model rules the kiosk rests on: an issue's status, the usable coupons, the rights compiled on the device. */
@RunWith(RobolectricTestRunner.class)
public class KCRightsAndStatusTest {

    @Rule public KCServer kc = new KCServer();

    private Realm realm;

    @Before
    public void openRealm() {
        realm = Utils.getRealmInstance();
    }

    /**
     * Must run inside a write transaction. The issue starts in the catalog with no right, with the
     * given number, date and parent version.
     */
    private KCIssue issue(String mid, String date, int number, KCVersion version) {
        KCIssue issue = KCRealm.createWithObjectId(realm, KCIssue.class);
        issue.setMid(mid);
        issue.setDate(KCDate.asDate(date));
        issue.setNumber(number);
        issue.setParentVersion(version);
        issue.setInCatalog(true);
        issue.setHasRight(false);
        return issue;
    }

    @Test
    public void anIssueIsOwnedThroughItsRightItsPreviewOrItsAddInParentElsePurchasableWithAValidProduct() {
        realm.beginTransaction();
        KCIssue issue = issue("i-1", "2020-01-01", 1, null);
        issue.setProductIdentifier("com.evdarix.kiosk.issue");
        KCProduct product = KCRealm.createWithObjectId(realm, KCProduct.class);
        product.setProductIdentifier("com.evdarix.kiosk.issue");
        // A VALID product whose identifier matches the issue's identifier, which is what lets an
        // issue without a right be purchasable.
        KCProduct.setStatus(product, KCProduct.Status.VALID);
        KCIssueRelease release = KCRealm.createWithObjectId(realm, KCIssueRelease.class);
        release.setFormat("x-ml-pdf");
        release.setParentIssue(issue);
        // The add-in's status follows its parent issue; the preview is owned without any right.
        KCIssue addIn = issue("a-1", "2020-01-01", 0, null);
        addIn.setIsAddIn(true);
        addIn.setAddInParentIssue(issue);
        KCIssue preview = issue("p-1", "2020-01-01", 0, null);
        preview.setIsPreview(true);

        KCIssue.computeStatus(issue);
        KCIssue.computeStatus(addIn);
        KCIssue.computeStatus(preview);
        // With no right but a valid product the issue is PURCHASABLE, while its release stays NONE
        // and the add-in stays NONE.
        assertEquals(KCIssue.Status.PURCHASABLE, KCIssue.getStatus(issue));
        assertEquals(KCIssueRelease.Status.NONE, KCIssueRelease.getStatus(release));
        assertEquals(KCIssue.Status.NONE, KCIssue.getStatus(addIn));
        assertEquals(KCIssue.Status.OWNED, KCIssue.getStatus(preview));

        issue.setHasRight(true);
        // Status does not follow hasRight by itself: after the change, both the issue and the
        // add-in must be recomputed.
        KCIssue.computeStatus(issue);
        KCIssue.computeStatus(addIn);
        assertEquals(KCIssue.Status.OWNED, KCIssue.getStatus(issue));
        assertEquals(KCIssueRelease.Status.DOWNLOADABLE, KCIssueRelease.getStatus(release));
        assertEquals(KCIssue.Status.OWNED, KCIssue.getStatus(addIn));

        issue.setHasRight(false);
        // With no right and an invalid product, the issue falls to NONE and its release back to
        // NONE.
        KCProduct.setStatus(product, KCProduct.Status.INVALID);
        KCIssue.computeStatus(issue);
        assertEquals(KCIssue.Status.NONE, KCIssue.getStatus(issue));
        assertEquals(KCIssueRelease.Status.NONE, KCIssueRelease.getStatus(release));
        realm.commitTransaction();
    }

    @Test
    public void onlyUnusedUnexpiredCouponsAreUsableSoonestExpiryFirst() {
        // One day in milliseconds; the L keeps the product in long arithmetic.
        long day = 24 * 3600 * 1000L;
        realm.beginTransaction();
        // Each row holds a mid, the days until expiry (negative means already past) and the used
        // flag.
        Object[][] coupons = {{"later", 9, false}, {"used", 5, true}, {"expired", -1, false}, {"soon", 2, false}};
        for (Object[] c : coupons) {
            KCConsumable consumable = KCRealm.createWithObjectId(realm, KCConsumable.class);
            consumable.setMid((String) c[0]);
            consumable.setExpiresDate(new Date(System.currentTimeMillis() + (Integer) c[1] * day));
            consumable.setUsed((Boolean) c[2]);
        }
        // A coupon with no expiry date and no used flag set.
        KCRealm.createWithObjectId(realm, KCConsumable.class).setMid("no-expiry");
        realm.commitTransaction();

        List<String> usable = new ArrayList<>();
        for (KCConsumable consumable : KCConsumableUtils.getValidConsumableForIssue()) usable.add(consumable.getMid());
        // "used" (5 days ahead, used), "expired" (a day past) and "no-expiry" are dropped. "soon"
        // at 2 days comes before "later" at 9, and the count agrees.
        assertEquals(List.of("soon", "later"), usable);
        assertEquals(2, KCConsumableUtils.getNumberOfUsableConsumables());
    }

    @Test
    public void compiledRightsFlagTheIssuesThatARightsFiltersMatchAndClearTheOthers() {
        realm.beginTransaction();
        KCTitle title = KCRealm.createWithObjectId(realm, KCTitle.class);
        title.setMid("t-gazette");
        KCVersion version = KCRealm.createWithObjectId(realm, KCVersion.class);
        version.setMid("v-gazette");
        version.setParentTitle(title);
        // Three issues of one version, numbered 1 to 3, one per month of 2020.
        KCIssue january = issue("i-1", "2020-01-01", 1, version);
        KCIssue february = issue("i-2", "2020-02-01", 2, version);
        KCIssue march = issue("i-3", "2020-03-01", 3, version);
        // Has a right that does not come from the catalog and that no filter matches, so compiling
        // must clear it.
        KCIssue lostRight = issue("i-4", "2019-12-01", 0, version);
        lostRight.setHasRight(true);
        KCIssue fromCatalog = issue("i-5", "2019-11-01", 0, version);
        fromCatalog.setHasRight(true);
        // Also matched by no filter, but its right comes from the catalog, so it is kept.
        fromCatalog.setHasRightFromCatalog(true);
        // A title-level right whose range starts and ends at 2, so it matches only issue number 2.
        KCRight byNumber = KCRealm.createWithObjectId(realm, KCRight.class);
        byNumber.setTitleMid("t-gazette");
        byNumber.setIssueNumberStart(2);
        byNumber.setIssueNumberEnd(2);
        // A version-level right with a start date and no end, so it matches march but neither the
        // December nor the November issue.
        KCRight byDate = KCRealm.createWithObjectId(realm, KCRight.class);
        byDate.setVersionMid("v-gazette");
        byDate.setIssueDateStart(KCDate.asDate("2020-03-01"));
        realm.commitTransaction();

        // Runs the compile on the KC context and waits for its response.
        kc.run(new KCCompileRightsOperation(kc.kc));

        // january matches neither filter: number 1 and a date before March.
        assertFalse(january.getHasRight());
        assertTrue(february.getHasRight());
        assertTrue(march.getHasRight());
        assertFalse(lostRight.getHasRight());
        assertTrue(fromCatalog.getHasRight());
        // After the compile, march's status also reads OWNED.
        assertEquals(KCIssue.Status.OWNED, KCIssue.getStatus(march));
    }
}
