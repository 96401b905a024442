/*
 * Drives a member's account through the KC against the KCServer rule. The catalog is fetched
 * before each test, so the issues exist in Realm when their rights are checked. login stores and
 * authenticates a member on the KC's background handler and returns the map of context-listener
 * calls, which tests then wait on. Each test checks which issues gain or lose their right after
 * login, logout, a rights refresh or a coupon.
 */
package com.evdarix.lib.mlkc;

import static com.evdarix.lib.mlkc.KCServer.find;
import static com.evdarix.lib.mlkc.KCServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evdarix.lib.mlkc.model.KCConsumable;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.model.KCRight;
import com.evdarix.lib.mlkc.model.KCSale;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCAuthenticateMemberOperation;
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteCatalogOperation;
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteConsumablesOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;

import io.realm.Realm;

import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account's jobs: a member logs in and out, and gets their rights (raw or compiled), consumables and sales. */
@RunWith(RobolectricTestRunner.class)
public class KCAccountTest {

    @Rule public KCServer kc = new KCServer();

    /**
     * Without the catalog, find returns no issue and hasRight would throw on null.
     */
    @Before
    public void fetchTheCatalog() {
        kc.run(new KCFetchRemoteCatalogOperation(kc.kc));
    }

    /**
     * Stores a member with their password and authenticates them, as the app's KSActionsUtils.loginMember does; answers
     * the calls of the authentication's context listener.
     */
    private Map<String, Object[]> login(String login, String password) {
        // The listener is registered before the work is posted, so no callback can arrive before
        // it is in place.
        Map<String, Object[]> calls = kc.listen(KCAuthenticateMemberOperation.ContextListener.class);
        // The Realm transaction and the authentication run on the KC's background thread, because
        // a Realm instance belongs to the thread that opened it.
        kc.kc.getBackgroundHandler().post(() -> {
            Realm realm = Utils.getRealmInstance();
            realm.beginTransaction();
            KCMember member = KCRealm.createWithObjectId(realm, KCMember.class);
            member.setLogin(login);
            KCMember.setPassword(kc.kc.getAndroidContext(), member, password);
            KCMember.useAsMainMember(kc.kc, member);
            realm.commitTransaction();
            // Authentication comes after the commit, so the member it works on is already stored
            // as the main member.
            KCMember.authenticate(kc.kc, member);
        });
        // The map is keyed by listener method name and holds each call's arguments.
        return calls;
    }

    private void loggedIn(String login, String password) {
        Map<String, Object[]> calls = login(login, password);
        // The wait is on the listener's finish call rather than on the member, because the rights
        // only land by then.
        waitFor(() -> calls.containsKey("contextDidFinishAuthenticatingMember")); // once the rights and the rest are refreshed
    }

    private static boolean hasRight(String issueMid) {
        return find(KCIssue.class, issueMid).getHasRight();
    }

    @Test
    public void aMemberLogsInWithTheirPasswordKeptEncryptedAndGetsTheRightsOfTheirAccount() {
        assertFalse(hasRight("i-gazette-12"));

        loggedIn("alice@example.org", "alice-secret");

        assertTrue(hasRight("i-gazette-12"));
        KCMember alice = KCMember.getMainAuthenticatedMember();
        assertEquals("m-alice", alice.getMid());
        assertEquals("Alice", KCMember.getInfo(alice).get("firstname"));
        // The stored raw password differs from the clear one, and getPassword with the Android
        // context gives back the clear text.
        assertNotEquals("alice-secret", alice.getRawPassword());
        assertEquals("alice-secret", KCMember.getPassword(kc.kc.getAndroidContext(), alice));
        assertEquals("r-alice-gazette", Utils.getRealmInstance().where(KCRight.class).equalTo("accountMid", "m-alice").findFirst().getMid());
        assertEquals(KCIssue.Status.OWNED, KCIssue.getStatus(find(KCIssue.class, "i-gazette-11")));
        // The member's rights cover only their own issues; the other title's issue stays without a
        // right.
        assertFalse(hasRight("i-auto-3"));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        Map<String, Object[]> calls = login("alice@example.org", "wrong");

        waitFor(() -> calls.containsKey("contextDidFailToAuthenticateMember"));
        // The failure callback's second argument is a KCBaseOperation.Error, and its code is the
        // one the KC reports for this refusal.
        assertEquals(-41001, ((KCBaseOperation.Error) calls.get("contextDidFailToAuthenticateMember")[1]).code);
        assertNull(KCMember.getMainAuthenticatedMember());
        assertFalse(hasRight("i-gazette-12"));
    }

    @Test
    public void aMembersSalesLandAtLoginAndGoWithTheirRightsAtLogout() {
        // With sales refresh on, the login also brings the member's sales, checked right below.
        kc.kc.getSettings().setRefreshSales(true);
        loggedIn("alice@example.org", "alice-secret");
        KCSale sale = find(KCSale.class, "s-alice-gazette");
        assertEquals("m-alice", sale.getMember().getMid());
        assertEquals("La Gazette : un mois", sale.getTerm().getName());
        assertTrue(sale.getAutomaticRenew());

        KCMember alice = KCMember.getMainAuthenticatedMember();
        // The Outcome serves as the logout's listener; get waits for its success.
        KCServer.Outcome<Object> outcome = new KCServer.Outcome<>();
        KCMember.logout(kc.kc, alice, outcome);
        outcome.get();

        assertNull(KCMember.getMainAuthenticatedMember());
        assertEquals(0, Utils.getRealmInstance().where(KCSale.class).findAll().size());
        assertEquals(0, Utils.getRealmInstance().where(KCRight.class).findAll().size());
        assertFalse(hasRight("i-gazette-12"));

        // A second logout of the same member fails through the listener with the message below,
        // rather than throwing.
        KCServer.Outcome<Object> again = new KCServer.Outcome<>();
        KCMember.logout(kc.kc, alice, again);
        assertEquals("KCLogoutMemberOperation: member not found or not authenticated.", again.error().message);
    }

    @Test
    public void compiledRightsGiveTheIssuesTheirRight() {
        // With raw rights off and no automatic refresh after authentication, the login alone gives
        // no right, as the next assertion shows.
        kc.kc.getSettings().setRawRightsEnabled(false);
        kc.kc.getSettings().setShouldAutoRefreshRightsAndConsumablesAfterMemberAuthentication(false);
        loggedIn("bob@example.org", "bob-secret");
        assertFalse(hasRight("i-auto-2"));

        kc.kc.forceRawRightRefresh();

        // The forced refresh is asynchronous, hence the wait; i-auto-3 is not among the rights it
        // brings.
        waitFor(() -> hasRight("i-auto-2"));
        assertFalse(hasRight("i-auto-3"));
    }

    @Test
    public void aMembersCouponGivesTheRightOnAnIssue() {
        loggedIn("alice@example.org", "alice-secret");
        // Consumables belong to the member, so they are fetched only once they are logged in.
        kc.run(new KCFetchRemoteConsumablesOperation(kc.kc));
        KCConsumable coupon = find(KCConsumable.class, "c-alice-coupon");
        assertEquals("s-alice-coupons", coupon.getSale().getMid());
        assertFalse(hasRight("i-auto-3"));

        KCConsumable.use(kc.kc, coupon, find(KCIssue.class, "i-auto-3"));

        // The coupon's use lands asynchronously: the issue turns OWNED, and the coupon is then
        // marked used.
        waitFor(() -> KCIssue.getStatus(find(KCIssue.class, "i-auto-3")) == KCIssue.Status.OWNED);
        assertTrue(hasRight("i-auto-3"));
        assertTrue(coupon.getUsed());
    }
}
