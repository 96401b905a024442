/*
 * Drives the drawer's account screen through two tests, each with a fresh KioskApp. The first
 * checks four steps: a wrong password brings an error dialog and leaves the login form, the right
 * password signs in with a toast and returns to the kiosk, the member info screen opens, and Sign
 * out goes back to the login form. The second checks the toast for a restore with no store
 * purchase. account() settles the app and returns the first child fragment of the current screen,
 * or null when there is none.
 */
package com.evdarix.mlks.module;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.evdarix.mlks.KioskApp;
import com.evdarix.mlks.module.account.KSMemberInfoFragment;
import com.evdarix.mlks.module.account.KSMemberLoginFragment;
import com.evdarix.mlks.module.kiosk.KSKioskFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account screen: a refused password, a login, the member's info, the logout; a restore with nothing to restore. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public KioskApp app = new KioskApp();

    @Test
    public void aWrongPasswordIsRefusedThenTheMemberSignsInSeesTheirInfoAndSignsOut() {
        Screens.login(app, "alice@example.org", "wrong");
        app.waitFor(() -> Screens.dialog() != null);
        assertEquals("Wrong login or password.", Screens.dialog());
        Screens.answer(app, android.content.DialogInterface.BUTTON_POSITIVE);
        assertTrue(account() instanceof KSMemberLoginFragment);

        // The e-mail is not typed again, so the test relies on the field keeping the address from
        // the refused attempt.
        Screens.type(app, "Password", "alice-secret");
        // last picks the button rather than the heading that also reads Sign in.
        app.click(Screens.last(app, "Sign in"));
        app.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("You are signed in.", ShadowToast.getTextOfLatestToast());
        assertTrue(app.screen() instanceof KSKioskFragment);

        app.open("My account", 0);
        assertTrue(account() instanceof KSMemberInfoFragment);
        assertTrue(app.texts().toString(), app.texts().containsAll(asList("alice@example.org", "Credits", "1", "Sign out")));
        app.click("Sign out");
        app.waitFor(() -> account() instanceof KSMemberLoginFragment);
        // Either set of texts is accepted, so after the logout the login form may show its fields
        // or only its Sign in label.
        assertTrue(app.texts().toString(), app.texts().containsAll(asList("E-mail", "Restore my purchases")) || app.texts().contains("Sign in"));
    }

    @Test
    public void restoringWithNoStorePurchaseSaysSo() {
        app.open("My account", 0);
        app.click("Restore my purchases");
        app.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No purchases to restore.", ShadowToast.getTextOfLatestToast());
    }

    private Fragment account() {
        app.settle();
        // Settling first applies pending fragment transactions before the child list is read.
        return app.screen().getChildFragmentManager().getFragments().isEmpty() ? null : app.screen().getChildFragmentManager().getFragments().get(0);
    }
}
