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
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evdarix.lib.mlkc.KC;
import com.evdarix.mlks.KioskApp;
import com.evdarix.mlks.R;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** What a user does on the app's screens beyond clicking a text: the drawer, fields, the start's Google account, dialogs. */
final class Screens {
    private Screens() {
    }

    /** Opens the drawer's module of that title. */
    static void openModule(KioskApp app, String title) {
        Menu menu = ((NavigationView) app.activity.findViewById(R.id.nav_view_left)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
        }
        app.settle();
    }

    /** The last view showing the text (a button under a heading of the same text). */
    static View last(KioskApp app, String text) {
        List<View> views = new ArrayList<>();
        collect(app.activity.getWindow().getDecorView(), views);
        View found = null;
        for (View view : views) if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) found = view;
        assertNotNull("no \"" + text + "\" on the screen: " + app.texts(), found);
        return found;
    }

    /** Scrolls the screen's first list to its end. */
    static void scrollDown(KioskApp app) {
        List<View> views = new ArrayList<>();
        collect(app.activity.findViewById(R.id.app_main_container), views);
        for (View view : views) {
            if (view instanceof RecyclerView) {
                ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
                break;
            }
        }
        app.settle();
    }

    /** Types into the field with that hint. */
    static void type(KioskApp app, String hint, String text) {
        List<View> views = new ArrayList<>();
        collect(app.activity.getWindow().getDecorView(), views);
        for (View view : views) if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) ((EditText) view).setText(text);
    }

    /** Signs in from the drawer's account screen. */
    static void login(KioskApp app, String email, String password) {
        openModule(app, "My account");
        type(app, "E-mail", email);
        type(app, "Password", password);
        app.click(last(app, "Sign in"));
    }

    /** Links purchases to a Google account from the account screen: grants the accounts permission, picks the account. */
    static void linkGoogleAccount(KioskApp app, String name) {
        ShadowActivity shadow = shadowOf(app.activity);
        openModule(app, "My account");
        app.click("Restore from my Google account");
        shadowOf(AccountManager.get(app.activity)).addAccount(new Account(name, "com.google"));
        app.waitFor(() -> shadow.getLastRequestedPermission() != null || shadow.peekNextStartedActivityForResult() != null);
        if (shadow.getLastRequestedPermission() != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
            app.activity.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode,
                    new String[] {Manifest.permission.GET_ACCOUNTS}, new int[] {PackageManager.PERMISSION_GRANTED});
        }
        app.waitFor(() -> {
            ShadowActivity.IntentForResult next = shadow.peekNextStartedActivityForResult();
            return next != null && (next.requestCode == KC.REQUEST_ID_GOOGLE_ACCOUNT || shadow.getNextStartedActivityForResult() == null);
        });
        app.activity.onActivityResult(KC.REQUEST_ID_GOOGLE_ACCOUNT, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, name));
        app.waitFor(() -> app.activity.getKCContext().getSettings().isGoogleAccountDeviceId() && dialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** The message of the dialog on the screen, or null. */
    static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    /** Answers the dialog on the screen with its button (DialogInterface.BUTTON_POSITIVE, …). */
    static void answer(KioskApp app, int button) {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        app.settle();
    }

    private static void collect(View view, List<View> views) {
        if (view.getVisibility() != View.VISIBLE) return;
        views.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), views);
    }
}
