package com.evdarix.mlks.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evdarix.mlks.KioskActivity;
import com.evdarix.mlks.KioskApp;
import com.evdarix.mlks.KioskConfiguration;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.module.base.KSWebViewDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A publisher that signs its members in on its web site (memberWebAuthUrl): the app starts on its page, which stands for the account's login. */
@RunWith(RobolectricTestRunner.class)
public class WebAuthTest {
    @Rule
    public KioskApp app = KioskApp.with(WebAuthActivity.class, "Sign in");

    @Test
    public void theAppStartsOnThePublishersSignInPage() {
        // The message names the screen actually shown when it is not the web dialog.
        assertTrue(String.valueOf(app.screen()), app.screen() instanceof KSWebViewDialogFragment);
        // The loaded URL must equal memberWebAuthUrl exactly.
        assertEquals(KioskConfiguration.server + "/sign-in", shadowOf(((KSWebViewDialogFragment) app.screen()).webView).getLastLoadedUrl());
    }

    /** The app configured with a web sign-in. */
    public static class WebAuthActivity extends KioskActivity {
        @Override
        public KSConfiguration createAppConfiguration() {
            // Only the web sign-in URL changes; every other setting stays KioskConfiguration's.
            return new KioskConfiguration() {
                @Override
                public String memberWebAuthUrl() {
                    return server + "/sign-in";
                }
            };
        }
    }
}
