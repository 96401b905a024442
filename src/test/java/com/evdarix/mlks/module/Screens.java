package com.evdarix.mlks.module;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdarix.lib.mlkc.KC;
import com.evdarix.mlks.KioskApp;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** What a user does on the app's screens beyond clicking a text: the last of same-text views, lists, fields, the start's Google account, dialogs. */
final class Screens {
    private Screens() {
    }

    /** The last view showing the text (a button under a heading of the same text). */
    static View last(KioskApp app, String text) {
        // The assertion turns an empty match into a message listing the screen's texts, instead of
        // an index error on the next line.
        List<View> found = app.views(view -> view instanceof TextView && ((TextView) view).getText().toString().equals(text));
        assertNotNull("no \"" + text + "\" on the screen: " + app.texts(), found.isEmpty() ? null : found.get(found.size() - 1));
        return found.get(found.size() - 1);
    }

    /** Scrolls the screen's first list to its end. */
    static void scrollDown(KioskApp app) {
        RecyclerView list = (RecyclerView) app.views(view -> view instanceof RecyclerView).get(0);
        // An empty list gives position -1 here.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle();
    }

    /** Types into the field with that hint. */
    static void type(KioskApp app, String hint, String text) {
        // Every field with that hint gets the text, and no match does nothing, so a wrong hint
        // fails later, not here. A field without a hint compares as "null".
        for (View view : app.views(view -> view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint())))) {
            ((EditText) view).setText(text);
        }
    }

    /** Signs in from the drawer's account screen. */
    static void login(KioskApp app, String email, String password) {
        app.open("My account", 0);
        type(app, "E-mail", email);
        type(app, "Password", password);
        // The last "Sign in" is the button; the heading above it has the same text.
        app.click(last(app, "Sign in"));
    }

    /** Links purchases to a Google account as the start asks (the kiosk's allowGoogleAccountSelection): grants the accounts permission, picks the account. */
    static void linkGoogleAccount(KioskApp app, String name) {
        ShadowActivity shadow = shadowOf(app.activity);
        // The account and the permission must exist before the permission result below, or the app
        // finds no account to offer.
        shadowOf(AccountManager.get(app.activity)).addAccount(new Account(name, "com.google"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        app.activity.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.GET_ACCOUNTS}, new int[] {PackageManager.PERMISSION_GRANTED});
        app.waitFor(() -> {
            ShadowActivity.IntentForResult next = shadow.peekNextStartedActivityForResult();
            // getNextStartedActivityForResult removes the started activity, so each pass drops one
            // request that is not the account picker until the picker's request comes up.
            return next != null && (next.requestCode == KC.REQUEST_ID_GOOGLE_ACCOUNT || shadow.getNextStartedActivityForResult() == null);
        });
        // Answers as the picker would, with the chosen account's name.
        app.activity.onActivityResult(KC.REQUEST_ID_GOOGLE_ACCOUNT, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, name));
        // Done once the settings use the Google account as device id and the app has shown its
        // dialog, which is then dismissed.
        app.waitFor(() -> app.activity.getKCContext().getSettings().isGoogleAccountDeviceId() && dialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** The message of the dialog on the screen, or null. */
    static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed latest dialog counts as none.
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    /** Answers the dialog on the screen with its button (DialogInterface.BUTTON_POSITIVE, …). */
    static void answer(KioskApp app, int button) {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        app.settle();
    }
}
