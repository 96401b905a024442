package com.evdarix.mlks;

import com.evdarix.mlks.core.ui.marketing.KSMarketingCarouselView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The kiosk's carousel when the server answers it after the categories, whose new carousels cancel the start's fetch of it. */
@RunWith(RobolectricTestRunner.class)
public class LateCarouselTest {
    @Rule
    public KioskApp app = KioskApp.withLateCatalogCarousel();

    @Test
    public void showsTheCarouselOnceTheRefreshHasFetchedIt() {
        // The start's own fetch was cancelled, so the carousel must arrive with a later refresh.
        app.waitFor(() -> KioskTest.find(app.activity.getWindow().getDecorView(), KSMarketingCarouselView.class) != null);
    }
}
