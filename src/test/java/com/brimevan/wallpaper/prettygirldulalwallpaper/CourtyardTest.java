/*
 * Grants SET_WALLPAPER, launches payod, presses its set-wallpaper button and builds courtyard from
 * the intent payod started, then checks courtyard's texts, button layout and what each button
 * opens. Counters in "sling" carry state from one courtyard screen to the next within a test:
 * "metals" is 1 after the first prompt, and "harrington" rises on a primary click in the prompt.
 * Together these decide whether the prompt or the "bother" text appears. launchGallery must run
 * after any change to the config or the package manager.
 */
package com.brimevan.wallpaper.prettygirldulalwallpaper;

import static com.brimevan.wallpaper.prettygirldulalwallpaper.Phone.idle;
import static com.brimevan.wallpaper.prettygirldulalwallpaper.Phone.launch;
import static com.brimevan.wallpaper.prettygirldulalwallpaper.Phone.sling;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** courtyard, as payod opens it after a wallpaper is set: its prompt, buttons and placements. */
@RunWith(RobolectricTestRunner.class)
public class CourtyardTest {

    /**
     * The default config from the setup launch; a test may set placements on it before
     * launchGallery stores it.
     */
    private daman config;
    private payod gallery;

    @Before
    public void firstLaunch() {
        // Granted before any launch, so the click on "tariq" can set the wallpaper and go on to
        // courtyard.
        Phone.grant(Manifest.permission.SET_WALLPAPER);
        launch();
        config = Phone.config();
    }

    private void launchGallery() {
        // Stores under the current version so the launch applies this config unchanged.
        Phone.storeConfig(config, sling().getLong("vasant", 0));
        gallery = launch().get();
    }

    /** Sets the selected wallpaper and opens the screen that payod starts. */
    private ActivityController<courtyard> setWallpaper() {
        gallery.findViewById(R.id.tariq).performClick();
        // getNextStartedActivity takes the intent out of Robolectric's queue, so each call opens
        // the screen for this click alone; idle then runs the work courtyard posted.
        Intent next = shadowOf(gallery).getNextStartedActivity();
        ActivityController<courtyard> controller = Robolectric.buildActivity(courtyard.class, next).setup();
        idle();
        return controller;
    }

    private static String text(courtyard screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Intent clickPrimary(courtyard screen) {
        // Returns the intent started by the primary button "grandma", or null if the click started
        // nothing.
        screen.findViewById(R.id.grandma).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void ratingPromptShowsWithOneCentredButtonForFivePrompts() {
        launchGallery();
        courtyard screen = setWallpaper().get();
        assertEquals(sling().getString("kuvar", null), text(screen, R.id.ministry));
        assertEquals(sling().getString("christmas", null), text(screen, R.id.sapphire));
        assertEquals(sling().getString("kumar", null), text(screen, R.id.woes));
        // In the prompt, "judicial" is visible, the secondary button "stamp" is gone, and the
        // primary is centred rather than aligned right.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.judicial).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.stamp).getVisibility());
        // getRules returns an array indexed by rule verb, where RelativeLayout.TRUE (-1) marks a
        // rule that is set and 0 one that is not.
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.grandma).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(1, sling().getLong("metals", 0));

        // Four more screens make five prompts in all; the sixth screen shows the "bother" text and
        // hides "judicial".
        for (int prompt = 2; prompt <= 5; prompt++) {
            setWallpaper();
        }
        screen = setWallpaper().get();
        assertEquals(sling().getString("bother", null), text(screen, R.id.woes));
        assertEquals(View.GONE, screen.findViewById(R.id.judicial).getVisibility());
    }

    @Test
    public void primaryInThePromptOpensTheStoreAppAndCountsTheClick() {
        // Registers a resolver for the store URI (the "rugs" value plus the package name), so the
        // primary opens that app; without it, the web page is opened, as the next test shows.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse(sling().getString("rugs", "") + Phone.app().getPackageName()));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.name = "StoreActivity";
        storeApp.activityInfo.applicationInfo = new ApplicationInfo();
        storeApp.activityInfo.applicationInfo.packageName = sling().getString("acalendra", null);
        shadowOf(Phone.app().getPackageManager()).addResolveInfoForIntent(store, storeApp);
        launchGallery();

        Intent opened = clickPrimary(setWallpaper().get());
        assertEquals(store.getData(), opened.getData());
        assertEquals(sling().getString("acalendra", null), opened.getComponent().getPackageName());
        // The click is counted in "harrington", and the next screen shows "bother" instead of the
        // prompt.
        assertEquals(1, sling().getLong("harrington", 0));
        assertEquals(sling().getString("bother", null), text(setWallpaper().get(), R.id.woes));
    }

    @Test
    public void primaryInThePromptOpensTheWebPageWithoutTheStoreApp() {
        launchGallery();
        Intent opened = clickPrimary(setWallpaper().get());
        // With nothing registered for the store URI, the "uncover" address plus the package name
        // is opened instead.
        assertEquals(Uri.parse(sling().getString("uncover", "") + Phone.app().getPackageName()), opened.getData());
        assertEquals(1, sling().getLong("harrington", 0));
    }

    @Test
    public void primaryAfterAClickOpensWeaverOrThePromotedLinkThatClosesOnReturn() {
        launchGallery();
        // Setting "harrington" to 1 beforehand skips the prompt, so the primary takes the path
        // used after a click.
        sling().edit().putLong("harrington", 1).commit();
        // On the first screen the primary opens weaver; on the second, the same click opens the
        // promoted link built from "vacuum" and "audubon".
        assertEquals(weaver.class.getName(), clickPrimary(setWallpaper().get()).getComponent().getClassName());

        ActivityController<courtyard> controller = setWallpaper();
        Intent link = clickPrimary(controller.get());
        assertEquals(Uri.parse(sling().getString("vacuum", "") + sling().getString("audubon", "")), link.getData());
        // The link's intent flags must equal the number kept in "pachaimuthu".
        assertEquals(Integer.parseInt(sling().getString("pachaimuthu", "")), link.getFlags());
        assertEquals(sling().getString("latency", null), sling().getString("theta", null));
        // Pausing and resuming courtyard, as happens when the user returns from the link, must
        // finish it.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void secondaryAndCancelCloseWhenNoAdIsDue() {
        launchGallery();
        courtyard screen = setWallpaper().get();
        // The secondary button "stamp" and the cancel button "vegetarian" each finish the screen
        // when no ad is due.
        screen.findViewById(R.id.stamp).performClick();
        assertTrue(screen.isFinishing());
        screen = setWallpaper().get();
        screen.findViewById(R.id.vegetarian).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ownPlacementsShowPreloadAndTheSecondaryShowsThePreloadedAd() {
        // Courtyard's own placements, blessed31 and blessed32, set to be due on every view.
        config.blessed31 = Phone.placement("micro", "unit-31", 0);
        config.blessed32 = Phone.placement("micro", "unit-32", 0);
        launchGallery();
        ActivityController<courtyard> controller = setWallpaper();
        courtyard screen = controller.get();
        String first = sling().getString("prithu", null);
        String second = sling().getString("scotland", null);
        // The first placement, named by "prithu", shows when the screen opens, the text is
        // "bother", and the next ad is preloaded; a resume must not close the screen.
        assertEquals(1, diana.showsToday(screen, first));
        assertEquals(sling().getString("bother", null), text(screen, R.id.woes));
        assertTrue(diana.isPreloadedReady(screen));
        controller.pause().resume();
        assertFalse(screen.isFinishing());

        // The secondary button shows the second placement from the preloaded ad, which leaves it
        // not loaded, and the screen stays open, unlike in the case with no ad due.
        screen.findViewById(R.id.stamp).performClick();
        assertEquals(1, diana.showsToday(screen, second));
        assertFalse(diana.adMobPreloadedAd.isLoaded());
        assertFalse(screen.isFinishing());
    }
}
