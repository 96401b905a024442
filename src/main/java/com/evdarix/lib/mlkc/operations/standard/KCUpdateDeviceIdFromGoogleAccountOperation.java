/*
 * Replaces the app's device id with one derived from a Google account the user picks, then
 * refreshes rights. execute notifies listeners and rejects the call if another instance is already
 * pending in the static pendingOperation; otherwise startAccountSelection registers this instance,
 * asks for GET_ACCOUNTS when it is missing, warns about multiple accounts, and opens the account
 * picker. The host activity must forward permission and activity results to the static entry
 * points, which resume the pending instance; handleAccountResult then stores the new id and the
 * chosen account name and triggers success. finish clears the pending slot and notifies listeners
 * of success or failure.
 */
package com.evdarix.lib.mlkc.operations.standard;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.AccountPicker;
import com.evdarix.lib.mlkc.R;
import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.general.KCMD5;
import com.evdarix.lib.mlkc.utilities.logger.Log;

/**
 * This operation update the device id of the app with a string generated from a users' google account.
 * The operation will alert the user of multiple account compared to required.
 * The given activity must forward result onto this operation in order to succeed.
 */

public final class KCUpdateDeviceIdFromGoogleAccountOperation extends KCBaseOperation<KCUpdateDeviceIdFromGoogleAccountOperation, KCUpdateDeviceIdFromGoogleAccountOperation.Response> {

    // Constants ///////////////////////////////////////////////////////////////////////////////////

    @NonNull
    public static final String TAG = "KCUpdateDeviceIdFromGoogleAccountOperation";
    /**
     * Preference key holding the last picked account name, used to preselect it in the next
     * picker.
     */
    private static final String SP_SELECTED_GOOGLE_ACCOUNT = "SP_SELECTED_GOOGLE_ACCOUNT";

    /**
     * Request code given to startActivityForResult when opening the account picker.
     */
    private static final int ACCOUNT_REQUEST_CODE = 101;

    // Listener /////////////////////////////////////////////////////////////////////////////

    public interface ContextListener extends KCContextListener {
        void contextWillStartUpdatingDeviceIdFromGoogleAccount(@NonNull KCUpdateDeviceIdFromGoogleAccountOperation pOperation);

        void contextDidFinishUpdatingDeviceIdFromGoogleAccount(@NonNull KCUpdateDeviceIdFromGoogleAccountOperation pOperation);

        void contextDidFailToUpdateDeviceIdFromGoogleAccount(@NonNull KCUpdateDeviceIdFromGoogleAccountOperation pOperation);
    }

    // Response ////////////////////////////////////////////////////////////////////////////////////

    public static class Response {

        /**
         * True only when the derived id differs from the previous one, e.g. picking the same
         * account again gives false.
         */
        public final boolean didChangeDeviceId;
        public final String accountName;

        public Response(boolean pDidChangeDeviceId, String pAccountName) {
            didChangeDeviceId = pDidChangeDeviceId;
            accountName = pAccountName;
        }
    }

    // Members /////////////////////////////////////////////////////////////////////////////////////

    @Nullable
    public static KCUpdateDeviceIdFromGoogleAccountOperation pendingOperation;

    // Constructor /////////////////////////////////////////////////////////////////////////////////

    public KCUpdateDeviceIdFromGoogleAccountOperation(@NonNull KCContext pKCCtx) {
        super(pKCCtx, Worker.MAIN); // Requires main thread to launch intent
    }

    // Base ////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void execute() {
        // Listeners are called synchronously here and in finish, not posted through a handler.
        for (KCContextListener ctxListener : mKCCtx.getListeners()) {
            if (ctxListener instanceof ContextListener) {
                ((ContextListener) ctxListener).contextWillStartUpdatingDeviceIdFromGoogleAccount(this);
            }
        }

        // pendingOperation is static, so only one instance can be in progress at a time; a second
        // one fails with code -2 without touching the first.
        if (pendingOperation != null) {
            triggerFailure(-2, "There is already an operation running to compute device id from google account.");
        } else {
            // Start account selection
            startAccountSelection();
        }
    }

    @Override
    public void finish() {
        // Cleared only when it points to this instance, so a rejected duplicate finishing does not
        // unregister the running operation.
        if (pendingOperation == this) {
            pendingOperation = null;
        }

        if (getResultError() != null) {
            for (KCContextListener ctxListener : mKCCtx.getListeners()) {
                if (ctxListener instanceof ContextListener) {
                    ((ContextListener) ctxListener).contextDidFailToUpdateDeviceIdFromGoogleAccount(this);
                }
            }
        } else {
            for (KCContextListener ctxListener : mKCCtx.getListeners()) {
                if (ctxListener instanceof ContextListener) {
                    ((ContextListener) ctxListener).contextDidFinishUpdatingDeviceIdFromGoogleAccount(this);
                }
            }
        }
    }

    /**
     * Static entry point the host activity must call from its own onActivityResult; it forwards to
     * the pending instance, or logs a warning when there is none.
     */
    public static void onActivityResult(@NonNull KCContext pKCCtx, int requestCode, int resultCode, @NonNull Intent data) {
        if (pendingOperation != null) {
            pendingOperation.handleAccountResult(requestCode, resultCode, data);
        } else {
            Log.w(TAG, "There is no resumable operation to retrieve device id from google account.");
        }
    }

    /**
     * The host must forward permission results here; only the first grant result is read, and a
     * grant resumes account selection while a denial fails the pending instance.
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (pendingOperation != null) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pendingOperation.startAccountSelection();
            } else {
                pendingOperation.triggerFailure("GET_ACCOUNT permission not granted by user.");
            }
        }
    }

    public final void startAccountSelection() {
        // Registered before any permission request so the static callbacks can reach this instance
        // when results come back.
        pendingOperation = this;

        Activity activity = mKCCtx.getCurrentActivity();

        if (activity != null) {
            // First check if GET_ACCOUNT permission has been granted
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.GET_ACCOUNTS)
                    != PackageManager.PERMISSION_GRANTED) {
                // The answer to this request arrives through onRequestPermissionsResult, which
                // restarts this method on a grant.
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.GET_ACCOUNTS}, 4012);
            } else {
                final Account[] accounts = AccountManager.get(mKCCtx.getAndroidContext()).getAccountsByType("com.google");
                // With more than one Google account the user sees a warning and the picker opens
                // only after OK; with zero or one account it opens directly.
                if (accounts.length > 1) {
                    // Warn the user that several google accounts are present
                    new AlertDialog.Builder(activity)
                            .setMessage(R.string.multiple_account_warning)
                            .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    launchAccountPicker(activity, accounts);
                                }
                            })
                            .show();
                } else {
                    launchAccountPicker(activity, accounts);
                }
            }
        } else {
            // Without a current activity no intent can be launched, so the operation fails at
            // once.
            triggerFailure(TAG, "Activity is null. Cannot launch Intent.");
        }
    }

    // Internal ////////////////////////////////////////////////////////////////////////////////////

    public final void handleAccountResult(int pRequestCode, int resultCode, @NonNull Intent data) {
        // Any result other than RESULT_OK, or a missing or empty account name, ends in failure
        // code -16.
        if (resultCode == Activity.RESULT_OK) {
            final String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);

            if (accountName != null && accountName.length() > 0) {
                final String oldDeviceId = mKCCtx.getSettings().getDeviceId(mKCCtx);
                // The id is an MD5 of a fixed prefix joined with the account name, so the same
                // account name always yields the same device id.
                final String newDeviceId = KCMD5.encode("/ fj!nfhjhd%$_" + accountName);

                mKCCtx.getSettings().setDeviceId(mKCCtx, newDeviceId);
                // Marks in settings that the device id is now derived from a Google account.
                mKCCtx.getSettings().setIsGoogleAccountDeviceId(true);

                // Store last selected account for later reference
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mKCCtx.getAndroidContext());
                prefs.edit()
                        .putString(SP_SELECTED_GOOGLE_ACCOUNT, accountName)
                        .apply();

                // Rights are invalidated and contents refreshed after the new id is stored, before
                // success is reported.
                mKCCtx.invalidateRights();
                mKCCtx.refreshInvalidatedContents();
                triggerSuccess(new Response(!newDeviceId.equals(oldDeviceId), accountName));
                return;
            }
        }

        triggerFailure(-16, "Unable to update device id. It appears the user didn't provide any valid google account.");
    }

    public final void launchAccountPicker(@NonNull Activity pActivity, @NonNull Account[] pAccounts) {
        // Check if user has already picked an account, and retrieve it back
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mKCCtx.getAndroidContext());
        final String lastSelectedAccountName = prefs.getString(SP_SELECTED_GOOGLE_ACCOUNT, null);

        Account lastSelectedAccount = null;

        // A stored name matching one of the current accounts is preselected; no stored name or no
        // match leaves the picker without a selection.
        if (lastSelectedAccountName != null) {
            for (Account account : pAccounts) {
                if (account.name.equals(lastSelectedAccountName)) {
                    lastSelectedAccount = account;
                }
            }
        }

        // Limits the picker to the com.google account type and shows the library's description
        // string.
        final Intent chooseAccountIntent = AccountPicker.newChooseAccountIntent(
                lastSelectedAccount,
                null, new String[]{"com.google"}, false, pActivity.getString(R.string.kc_choose_google_account_description), null, null, null);
        try {
            // The chosen account comes back through the host activity's onActivityResult and then
            // handleAccountResult.
            pActivity.startActivityForResult(chooseAccountIntent, ACCOUNT_REQUEST_CODE);
        } catch (ActivityNotFoundException ae) {
            // When no activity can handle the picker intent, the operation ends in failure.
            triggerFailure(TAG, "Activity not found exception.");
        }
    }

}
