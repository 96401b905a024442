/*
 * Drives purchases through a KC context that uses the Google Play purchase backend, bound to a
 * Robolectric activity, against the publisher server that the KCServer rule starts for each test.
 * Every wait goes through waitFor, which runs the main looper where the KC answers.
 * pickGoogleAccount answers the permission request and the account picker that the Google-account
 * flow opens. purchase listens for the end of the KCPurchaseProductOperation that a purchase call
 * starts.
 */
package com.evdarix.lib.mlkc;

import static com.evdarix.lib.mlkc.KCServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCProduct;
import com.evdarix.lib.mlkc.model.KCRight;
import com.evdarix.lib.mlkc.model.KCTerm;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteCatalogOperation;
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteRightsOperation;
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteTermsOperation;
import com.evdarix.lib.mlkc.operations.standard.KCPurchaseProductOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.KCGooglePlayPurchaseBackend;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.IabHelper;

import io.realm.Realm;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Purchases, restore and the Google-account device id, on the Play billing backend as KSRootActivity sets it up. */
@RunWith(RobolectricTestRunner.class)
public class KCPurchaseTest {

    /**
     * A fresh rule for each test: it starts the server and the KC context before the test and
     * stops the server after it.
     */
    @Rule public KCServer server = new KCServer();

    private KCContext kc;
    private Activity activity;

    @Before
    public void setUpTheGooglePlayBackend() {
        kc = server.kc;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The backend gets the activity, and the getter hands the same activity to the library, so
        // its permission requests and started pickers show on that activity's shadow, which
        // pickGoogleAccount reads.
        kc.setPurchaseBackend(new KCGooglePlayPurchaseBackend(kc, activity, "licence-public-key"));
        kc.setCurrentActivityGetter(() -> activity);
        // Each test starts only once canMakePurchases holds; waitFor fails the test if it does not
        // hold within 10 s.
        waitFor(kc::canMakePurchases);
    }

    @Test
    public void theDeviceIdComesFromTheGoogleAccountThatTheUserPicks() throws Exception {
        // The id the settings give before any account is picked, kept to show that the pick
        // replaces it.
        String randomId = kc.getSettings().getDeviceId(kc);

        // Starts the Google-account operation, which only finishes once pickGoogleAccount answers
        // its permission request and its picker.
        kc.updateDeviceIdFromGoogleAccount();
        pickGoogleAccount("reader@example.org");

        // The expected id is the MD5 of a fixed prefix joined to the account name, as lowercase
        // hex; %032x restores the leading zeros that BigInteger drops, so a digest whose first
        // byte is 0x0f still gives 32 digits.
        String expected = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest("/ fj!nfhjhd%$_reader@example.org".getBytes(StandardCharsets.UTF_8))));
        assertEquals(expected, kc.getSettings().getDeviceId(kc));
        assertNotEquals(randomId, expected);
        assertTrue(kc.getSettings().isGoogleAccountDeviceId());
    }

    @Test
    public void anIssueAndATermBoughtEndUnpaidAndLeaveNoRight() {
        loadCatalogAndProducts();
        KCIssue issue = realm().where(KCIssue.class).equalTo("mid", "i-auto-3").findFirst();
        KCTerm term = realm().where(KCTerm.class).equalTo("mid", "term-auto-year").findFirst();

        KCIssue.purchase(kc, issue, RequestContext.none()); // the purchase gate: the Google account comes first
        // The gated call above starts no purchase, so the purchases below only start after the
        // account is picked and isGoogleAccountDeviceId holds.
        pickGoogleAccount("reader@example.org");

        // With no purchase recorded in IabHelper, both the issue and the term purchase end in an
        // error whose message contains "User canceled".
        assertTrue(purchase(() -> KCIssue.purchase(kc, issue, RequestContext.none())).message.contains("User canceled"));
        assertTrue(purchase(() -> KCTerm.purchase(kc, term)).message.contains("User canceled"));
        // Even after a refresh of rights from the server, no KCRight exists, so neither failed
        // purchase registered anything.
        server.run(new KCFetchRemoteRightsOperation(kc));
        assertEquals(0, realm().where(KCRight.class).count());
        assertEquals(KCIssue.Status.PURCHASABLE, KCIssue.getStatus(issue));
    }

    @Test
    public void restoreFindsNothingToRestore() {
        // Stays null until restoreTransactions calls back, which is what waitFor polls.
        AtomicReference<Integer> result = new AtomicReference<>();
        kc.getPurchaseManager().restoreTransactions(result::set);
        waitFor(() -> result.get() != null);
        assertEquals(2, (int) result.get());
    }

    @Test
    public void anIssuePurchaseTheStoreRecordedIsRegisteredAndItsRightComesWithTheRefresh() {
        // Sets the flag that pickGoogleAccount waits for, so this test buys without going through
        // the account picker.
        kc.getSettings().setIsGoogleAccountDeviceId(true);
        loadCatalogAndProducts();
        // Records an in-app purchase of the issue's product in IabHelper; with it recorded, the
        // purchase ends in success and purchase answers null.
        IabHelper.recordPurchase("inapp", "com.evdarix.auto.issue3");

        assertNull(purchase(() -> KCIssue.purchase(kc, realm().where(KCIssue.class).equalTo("mid", "i-auto-3").findFirst(),
                RequestContext.none())));
        // The right only shows up after the rights are fetched from the server.
        server.run(new KCFetchRemoteRightsOperation(kc));
        assertEquals("i-auto-3", realm().where(KCRight.class).findFirst().getIssueMid());
    }

    private static Realm realm() {
        return Utils.getRealmInstance();
    }

    /** The catalog and terms, then their products' prices from the store, as the kiosk's refresh brings them. */
    private void loadCatalogAndProducts() {
        server.run(new KCFetchRemoteCatalogOperation(kc));
        server.run(new KCFetchRemoteTermsOperation(kc));
        // The product prices arrive from the store after both fetches. The wait ends when seven
        // products are VALID, compared through toInt because the rawStatus field holds the int.
        waitFor(() -> realm().where(KCProduct.class).equalTo("rawStatus", KCProduct.Status.VALID.toInt()).count() == 7);
    }

    /** Grants the accounts permission where the Google-account flow asks for it, then picks the account in its picker. */
    private void pickGoogleAccount(String name) {
        // The account must exist on the shadow AccountManager before the picker's result names it.
        shadowOf(AccountManager.get(activity)).addAccount(new Account(name, "com.google"));
        ShadowActivity shadow = shadowOf(activity);
        // The flow either asks for GET_ACCOUNTS first or goes straight to the picker; waiting for
        // either one covers both paths.
        waitFor(() -> shadow.getLastRequestedPermission() != null || shadow.peekNextStartedActivityForResult() != null);
        if (shadow.getLastRequestedPermission() != null) {
            // The permission is granted on the application before the result is reported, so a
            // later permission check also passes.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
            kc.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode,
                    new String[] {Manifest.permission.GET_ACCOUNTS}, new int[] {PackageManager.PERMISSION_GRANTED});
        }
        // The get call takes the intent off the shadow's queue, unlike the peek in the wait above.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(KC.REQUEST_ID_GOOGLE_ACCOUNT, picker.requestCode);
        // Answers the picker with RESULT_OK and the chosen name under KEY_ACCOUNT_NAME, as the
        // system picker would.
        kc.onActivityResult(picker.requestCode, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, name));
        waitFor(() -> kc.getSettings().isGoogleAccountDeviceId());
    }

    /** Runs a purchase call and answers the error of the purchase operation it starts, or null when it succeeded. */
    private KCBaseOperation.Error purchase(Runnable call) {
        // Holds "success" or the operation's Error, and stays null until one of the callbacks
        // runs.
        AtomicReference<Object> outcome = new AtomicReference<>();
        KCPurchaseProductOperation.ContextListener listener = new KCPurchaseProductOperation.ContextListener() {
            @Override
            public void contextWillStartPurchasingProduct(@NonNull KCPurchaseProductOperation op, @NonNull RequestContext context) {
            }

            @Override
            public void contextDidFinishPurchasingProduct(@NonNull KCPurchaseProductOperation op, int result, @NonNull RequestContext context) {
                outcome.set("success");
            }

            @Override
            public void contextDidFailToPurchaseProduct(@NonNull KCPurchaseProductOperation op, int result, @NonNull RequestContext context) {
                outcome.set(op.getResultError());
            }
        };
        // The listener is added before the call, so a callback that comes during call.run() is not
        // missed. It is removed afterwards so later purchases cannot write into this outcome.
        kc.addListener(listener);
        call.run();
        waitFor(() -> outcome.get() != null);
        kc.removeListener(listener);
        // The "success" marker maps to null.
        return outcome.get() instanceof KCBaseOperation.Error ? (KCBaseOperation.Error) outcome.get() : null;
    }
}
