/*
 * Drives payod through Robolectric with placement strings written into the stored config, and
 * checks the per-placement counters that diana keeps, the preloaded ad and the countdown screen.
 * Each test begins from a first launch whose settings give the names of the first and second
 * placements. It edits the config that Phone.config returns, stores it again under the version
 * already in "vasant", and relaunches. Results are read back from the "sling" preferences, mostly
 * by comparing one key's value with another's, such as "theta" against "ashok" or "insect".
 */
package com.brimevan.wallpaper.prettygirldulalwallpaper;

import static com.brimevan.wallpaper.prettygirldulalwallpaper.Phone.idle;
import static com.brimevan.wallpaper.prettygirldulalwallpaper.Phone.launch;
import static com.brimevan.wallpaper.prettygirldulalwallpaper.Phone.placement;
import static com.brimevan.wallpaper.prettygirldulalwallpaper.Phone.sling;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The placements of payod: shown on launch, preloaded, shown while browsing, after a countdown. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The stored config as the setup launch left it; each test sets its placements on it and
     * stores it again before launching.
     */
    private daman config;
    private String first, second;

    /** A first launch loads the settings; each test then sets its placements in "melinda". */
    @Before
    public void firstLaunch() {
        // This launch has to come first: it writes the settings that sling() reads and the default
        // config that config() parses.
        launch();
        config = Phone.config();
        // The settings keys "federated" and "danville" hold the names of the first and second
        // placements, and diana's counters are looked up by these names.
        first = sling().getString("federated", null);
        second = sling().getString("danville", null);
    }

    private payod launchWith(daman config) {
        // Storing under the current "vasant" version leaves the version unchanged, so the launch
        // applies the edited config, as the equal-version case in RemoteConfigTest shows.
        Phone.storeConfig(config, sling().getLong("vasant", 0));
        return launch().get();
    }

    @Test
    public void admobFirstPlacementShowsAndSecondIsPreloaded() {
        // placement() builds strings that are due on every view, with caps 5 and 5, delay 0,
        // frequency 1, and a cap one above the "harp" threshold; the countdown here is 0.
        config.blessed21 = placement("micro", "unit-1", 0);
        config.blessed22 = placement("micro", "unit-2", 0);
        payod activity = launchWith(config);
        // The first placement and the one named by "distance" each count one show, and "theta"
        // must match the "ashok" value.
        assertEquals(1, diana.showsToday(activity, first));
        assertEquals(1, diana.showsToday(activity, sling().getString("distance", null)));
        assertEquals(sling().getString("ashok", null), sling().getString("theta", null));
        assertTrue(diana.isPreloadedReady(activity));
    }

    @Test
    public void facebookFirstPlacementShowsThroughTheCounter() {
        // The same flow on the "filth" network; only the first show, the "theta" value and the
        // preload are checked.
        config.blessed21 = placement("filth", "fb-1", 0);
        config.blessed22 = placement("filth", "fb-2", 0);
        payod activity = launchWith(config);
        assertEquals(1, diana.showsToday(activity, first));
        assertEquals(sling().getString("ashok", null), sling().getString("theta", null));
        assertTrue(diana.isPreloadedReady(activity));
    }

    @Test
    public void unityPlacementShowsAndItsFinishIsCounted() {
        // The unit id contains '#', unlike the "no-hash" id that a later test rejects; one show
        // and one click must be counted for the first placement.
        config.blessed21 = placement("optics", "game#video", 0);
        payod activity = launchWith(config);
        assertEquals(1, diana.showsToday(activity, first));
        assertEquals(1, diana.clicksToday(activity, first));
    }

    @Test
    public void noAdForDebugRemingtonKernelDrawUnknownNetworkOrBadUnityId() {
        // Four launches, none of which may show the first placement: the "jagadev" remington,
        // kernel 0, a network that no settings key gives, and an "optics" id without '#'.
        config.blessed21 = placement("micro", "unit-1", 0);
        config.remington = sling().getString("jagadev", null);
        payod activity = launchWith(config);
        // "casinos" being true shows that the "jagadev" remington was applied on this launch.
        assertTrue(sling().getBoolean("casinos", false));

        config.remington = sling().getString("squirting", null);
        config.kernel = 0;
        launchWith(config);
        // With kernel 0, "announced" must stay false.
        assertFalse(sling().getBoolean("announced", true));

        // Restores kernel to the "increased" value, which GalleryTest shows is the default on
        // first launch.
        config.kernel = Long.parseLong(sling().getString("increased", ""));
        // Written by hand with all eight fields so that happens parses it; every number is set as
        // placement() would set it, apart from the cap of 1000, and the network name is not one of
        // the settings keys.
        config.blessed21 = "nowhere,unit-1,5,5,0,1,1000,0";
        launchWith(config);
        config.blessed21 = placement("optics", "no-hash", 0);
        launchWith(config);
        assertEquals(0, diana.showsToday(activity, first));
    }

    @Test
    public void dailyShowCapStopsTheFirstPlacement() {
        // replaceFirst rewrites the first ",5,5," to ",1,5,", lowering the daily show cap to 1.
        // The second launch must therefore add no show, and the count stays at 1.
        config.blessed21 = placement("micro", "unit-1", 0).replaceFirst(",5,5,", ",1,5,");
        payod activity = launchWith(config);
        launchWith(config);
        assertEquals(1, diana.showsToday(activity, first));
    }

    @Test
    public void viewsFollowDelayFrequencyAndCap() {
        Activity activity = launch().get();
        StringBuilder due = new StringBuilder();
        for (int view = 1; view <= 9; view++) {
            // With the arguments 2, 3 and 1000, views 1 to 9 are due only at 3, 6 and 9: the first
            // two views are skipped, then every third view is due.
            due.append(diana.countViewAndCheckDue(activity, "rule", 2L, 3L, 1000L) ? view + " " : "");
        }
        assertEquals("3 6 9 ", due.toString());
        // On the same key, with 0 as the third argument, nothing is due, even with a second
        // argument of 1.
        assertFalse(diana.countViewAndCheckDue(activity, "rule", 0L, 1L, 0L));
    }

    @Test
    public void secondPlacementShowsWhileBrowsingAndIsPreloadedOnReturn() {
        // Only the second placement is set, so the launch shows nothing, and the gallery has to be
        // browsed until it is shown.
        config.blessed22 = placement("micro", "unit-2", 0);
        Phone.storeConfig(config, sling().getLong("vasant", 0));
        ActivityController<payod> controller = launch();
        payod activity = controller.get();
        Phone.browseUntilShown(activity, second);
        assertEquals(1, diana.showsToday(activity, second));
        // Showing used up the preloaded ad, so it now reads as not loaded.
        assertFalse(diana.adMobPreloadedAd.isLoaded());

        // A pause and resume, followed by idle on the main looper, must load the preloaded ad
        // again.
        controller.pause().resume();
        idle();
        assertTrue(diana.adMobPreloadedAd.isLoaded());
    }

    @Test
    public void countdownShowsTheTextThenTheAdUnlessLeftEarlier() {
        config.blessed21 = placement("micro", "unit-1", 1500);
        payod activity = launchWith(config);
        // A countdown above 0 starts neelambar for a result instead of showing the ad, and "theta"
        // equals the "insect" value.
        ShadowActivity.IntentForResult countdown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(neelambar.class.getName(), countdown.intent.getComponent().getClassName());
        assertEquals(sling().getString("insect", null), sling().getString("theta", null));

        // Robolectric only records the start, so the countdown screen is built from the recorded
        // intent.
        neelambar screen = Robolectric.buildActivity(neelambar.class, countdown.intent).setup().get();
        assertEquals(sling().getString("routers", null), ((TextView) screen.findViewById(R.id.routers)).getText().toString());
        // Advancing the looper 1500 ms runs neelambar's delayed callback, which sets RESULT_OK and
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Handing the result back to payod lets the ad show, which moves "theta" to the "ashok"
        // value.
        shadowOf(activity).receiveResult(countdown.intent, shadowOf(screen).getResultCode(), null);
        assertEquals(sling().getString("ashok", null), sling().getString("theta", null));

        activity = launchWith(config);
        countdown = shadowOf(activity).getNextStartedActivityForResult();
        screen = Robolectric.buildActivity(neelambar.class, countdown.intent).setup().get();
        // Back finishes the screen first, so the delayed callback's isFinishing check skips
        // setResult and the result stays RESULT_CANCELED.
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        shadowOf(activity).receiveResult(countdown.intent, shadowOf(screen).getResultCode(), null);
        // After a cancelled countdown, "theta" stays at "insect", so no ad followed.
        assertEquals(sling().getString("insect", null), sling().getString("theta", null));
    }
}
