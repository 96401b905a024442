/*
 * Opens the drawer's three web pages in turn and checks, for each, the toolbar title and the
 * address its WebView last loaded. shownUrl takes the KSBaseWebViewDialogFragment from the main
 * container and asks Robolectric's WebView shadow for the last loaded URL. Each expected address
 * is the test server's https base plus the page's path.
 */
package com.evdarix.mlks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.evdarix.mlks.module.base.KSBaseWebViewDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The news, terms of use and privacy policy pages: the configuration's pages on the publisher's server, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    @Rule
    public KioskApp app = new KioskApp();

    @Test
    public void showsTheNewsTheTermsAndThePrivacyPolicy() {
        app.open("News", 0);
        assertEquals("News", app.activity.toolbar.getTitle().toString());
        assertEquals(app.server.httpsUrl + "/news", shownUrl());
        app.open("Terms of use", 0);
        assertEquals("Terms of use", app.activity.toolbar.getTitle().toString());
        assertEquals(app.server.httpsUrl + "/terms-of-use", shownUrl());
        app.open("Privacy policy", 0);
        assertEquals("Privacy policy", app.activity.toolbar.getTitle().toString());
        assertEquals(app.server.httpsUrl + "/privacy-policy", shownUrl());
    }

    private String shownUrl() {
        // The cast fails if anything but a web-view dialog fragment fills the main container, so
        // each open must replace the previous page.
        WebView webView = ((KSBaseWebViewDialogFragment) app.activity.getSupportFragmentManager().findFragmentById(R.id.app_main_container)).webView;
        return shadowOf(webView).getLastLoadedUrl();
    }
}
