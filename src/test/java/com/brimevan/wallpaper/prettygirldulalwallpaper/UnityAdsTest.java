/*
 * Checks, under Robolectric, that when a second ad placement is shown while browsing in a later
 * launch, its show and its click are each counted once today under that placement's own id.
 */
package com.brimevan.wallpaper.prettygirldulalwallpaper;

import static com.brimevan.wallpaper.prettygirldulalwallpaper.Phone.launch;
import static com.brimevan.wallpaper.prettygirldulalwallpaper.Phone.sling;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Unity's second placement, alone in its process: Unity keeps the listener of its first initialize. */
@RunWith(RobolectricTestRunner.class)
public class UnityAdsTest {

    @Test
    public void secondPlacementShownWhileBrowsingCountsItsFinishUnderItself() {
        // This first launch comes before the config is changed, so the launch below is the second
        // in this process.
        launch();
        daman config = Phone.config();
        config.blessed22 = Phone.placement("optics", "game#second", 0);
        Phone.storeConfig(config, sling().getLong("vasant", 0));
        payod activity = launch().get();
        // The placement id is read only after the second launch, from what the app saved under
        // that key.
        String second = sling().getString("danville", null);
        Phone.browseUntilShown(activity, second);
        assertEquals(1, diana.showsToday(activity, second));
        assertEquals(1, diana.clicksToday(activity, second));
    }
}
