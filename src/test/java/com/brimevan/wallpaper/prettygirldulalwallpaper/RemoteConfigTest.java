/*
 * Checks how payod's launch reconciles the config stored in "sling" with the Firebase Realtime
 * Database node at the path formed by "solid" and "brush". The setup launch, made without Play
 * services, writes the local defaults; the test then clears the node and records the stored
 * version and the debug remington. A config carrying that remington turns on error toasts, so
 * "casinos" being true tells a test which config was applied. Play services are installed only in
 * the tests that expect the node to be read.
 */
package com.brimevan.wallpaper.prettygirldulalwallpaper;

import static com.brimevan.wallpaper.prettygirldulalwallpaper.Phone.launch;
import static com.brimevan.wallpaper.prettygirldulalwallpaper.Phone.node;
import static com.brimevan.wallpaper.prettygirldulalwallpaper.Phone.sling;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** payod's remote config: the version read on launch and what is applied. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /**
     * The version the first launch stored in "vasant"; the remote versions in each test are set
     * relative to it.
     */
    private long migrated;
    private String debugRemington;

    /** A first launch without Play services loads the settings and the default local config. */
    @Before
    public void firstLaunch() {
        launch();
        // Removes any node, so each test begins with the remote data it sets itself.
        node().setValue(null);
        migrated = sling().getLong("vasant", 0);
        debugRemington = sling().getString("jagadev", null);
    }

    private static lower read() {
        // The listener fills a one-element array, and idle runs the main looper so the callback
        // can run before the value is returned; the result is null if no data arrived.
        final lower[] value = new lower[1];
        node().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(lower.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        Phone.idle();
        return value[0];
    }

    /** A config whose remington is the debug one: error toasts ("casinos") tell that it was applied. */
    private daman debugConfig() {
        daman config = Phone.config();
        config.remington = debugRemington;
        return config;
    }

    private static void remote(long version, daman config) {
        // Writes the version and config as one node, in the shape that lower maps.
        lower node = new lower();
        node.driven = version;
        node.mound = config;
        node().setValue(node);
    }

    @Test
    public void noRemoteNodeWritesTheDefaultsThere() {
        Phone.installPlayServices();
        // With no node present, the launch writes its own version and default config there,
        // including chiman parsed from "tweak".
        launch();
        lower written = read();
        assertEquals(migrated, written.driven);
        assertEquals(sling().getString("squirting", null), written.mound.remington);
        assertEquals(Long.parseLong(sling().getString("tweak", "")), written.mound.chiman);
    }

    @Test
    public void equalVersionOr999KeepsAndAppliesTheLocalConfig() {
        Phone.installPlayServices();
        Phone.storeConfig(debugConfig(), migrated);
        // At the same version, the local debug config is kept and applied, even though the remote
        // config differs.
        remote(migrated, new daman());
        launch();
        assertTrue(sling().getBoolean("casinos", false));
        assertEquals(debugRemington, Phone.config().remington);

        // Version 999 also keeps the local config and leaves "vasant" unchanged.
        remote(999, new daman());
        launch();
        assertTrue(sling().getBoolean("casinos", false));
        assertEquals(migrated, sling().getLong("vasant", 0));
    }

    @Test
    public void anotherVersionReplacesTheLocalConfigThenAppliesIt() {
        Phone.installPlayServices();
        // A different version replaces the local config and version with the remote ones, and the
        // replaced config is applied.
        remote(migrated + 1, debugConfig());
        launch();
        assertEquals(migrated + 1, sling().getLong("vasant", 0));
        assertEquals(debugRemington, Phone.config().remington);
        assertTrue(sling().getBoolean("casinos", false));
    }

    @Test
    public void withoutPlayServicesOrNetworkOnlyACurrentLocalConfigApplies() {
        // Without Play services, the local config applies only at the current version; at one
        // version lower, "casinos" stays false.
        Phone.storeConfig(debugConfig(), migrated);
        launch();
        assertTrue(sling().getBoolean("casinos", false));

        Phone.storeConfig(debugConfig(), migrated - 1);
        launch();
        assertFalse(sling().getBoolean("casinos", true));

        Phone.installPlayServices();
        ConnectivityManager connectivity = (ConnectivityManager) Phone.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With Play services but no active network, the newer remote node is ignored, and the
        // current local config applies.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        remote(migrated + 1, new daman());
        Phone.storeConfig(debugConfig(), migrated);
        launch();
        assertTrue(sling().getBoolean("casinos", false));
        assertEquals(debugRemington, Phone.config().remington);
    }
}
