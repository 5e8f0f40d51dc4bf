/*
 * Runs payod against its bundled wallpapers and checks the first-launch settings, the preview for
 * the selected item, setting the wallpaper, saving to Downloads and sharing. Expected values come
 * from the resources themselves: each image is told apart by its top-left pixel, found through its
 * name in the "rutland" array, and file names are built from settings strings. setUp makes
 * AsyncTask work run at once on the calling thread, so decodes finish within the click or
 * selection that starts them; one test queues the work itself instead.
 */
package com.brimevan.wallpaper.prettygirldulalwallpaper;

import static com.brimevan.wallpaper.prettygirldulalwallpaper.Phone.idle;
import static com.brimevan.wallpaper.prettygirldulalwallpaper.Phone.launch;
import static com.brimevan.wallpaper.prettygirldulalwallpaper.Phone.sling;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** payod's gallery: launch, browse, set as wallpaper, save and share. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Before
    public void setUp() {
        // Runnable::run runs each background task during the call that submits it, so the checks
        // need no waiting.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Phone.grant(Manifest.permission.SET_WALLPAPER);
    }

    private static int colorOf(int drawableId) {
        // Decodes the drawable and takes its top-left pixel, which serves as the image's
        // fingerprint in the assertions.
        return BitmapFactory.decodeResource(Phone.app().getResources(), drawableId).getPixel(0, 0);
    }

    private static int previewColor(payod activity) {
        // Takes the preview's bitmap from "shortest"; the cast throws ClassCastException if the
        // drawable is not a BitmapDrawable.
        ImageView preview = activity.findViewById(R.id.shortest);
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static int wallpaperId(int position) {
        // Maps a gallery position to a resource id through its name in "rutland", with the
        // resource type taken from the "hour" setting; getIdentifier returns 0 when nothing
        // matches.
        String name = Phone.app().getResources().getStringArray(R.array.rutland)[position];
        return Phone.app().getResources().getIdentifier(name, sling().getString("hour", ""), Phone.app().getPackageName());
    }

    private static byte[] bytesOf(int resourceId) throws Exception {
        // Returns the raw bytes of the resource, so the saved file must be a byte-for-byte copy
        // and not a re-encoded image.
        try (InputStream in = Phone.app().getResources().openRawResource(resourceId)) {
            return in.readAllBytes();
        }
    }

    private static File savedFile(int position) {
        // The path payod must write to: the public Downloads directory followed by settings
        // strings around the item's name.
        SharedPreferences s = sling();
        String name = Phone.app().getResources().getStringArray(R.array.rutland)[position];
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + s.getString("overcoming", "") + s.getString("selling", "") + s.getString("napa", "") + name
                + s.getString("nightclub", "") + s.getString("ripudaman", ""));
    }

    @Test
    public void launchLoadsSettingsCountersDefaultConfigAndGallery() {
        payod activity = launch().get();
        SharedPreferences s = sling();
        // "harp" holds the threshold: the draw kept under "olds" plus the first placement's name
        // must lie between 1 and it, and the stored version "vasant" must equal it.
        long threshold = Long.parseLong(s.getString("harp", ""));
        assertEquals(1, s.getLong("resonance", 0));
        // A default of -1 tells a key that was written as 0 apart from one that is missing.
        assertEquals(0, s.getLong("vgroup", -1));
        assertEquals(0, s.getLong("period", -1));
        assertEquals(0, s.getLong("metals", -1));
        long draw = s.getLong("olds" + s.getString("federated", ""), 0);
        assertTrue(draw >= 1 && draw <= threshold);
        assertEquals(s.getString("fresno", null), s.getString("routers", ""));
        assertFalse(s.getBoolean("casinos", true));
        assertEquals(threshold, s.getLong("vasant", 0));
        daman config = Phone.config();
        // The default config uses kernel "increased" and remington "squirting", and has an empty
        // first placement, which happens parses as no ad due.
        assertEquals(Long.parseLong(s.getString("increased", "")), config.kernel);
        assertEquals(s.getString("squirting", null), config.remington);
        assertEquals("", config.blessed21);

        Gallery gallery = activity.findViewById(R.id.scene);
        // The gallery holds one item per "rutland" name, and the preview starts at position 0.
        assertEquals(Phone.app().getResources().getStringArray(R.array.rutland).length, gallery.getCount());
        assertEquals(colorOf(wallpaperId(0)), previewColor(activity));
    }

    @Test
    public void browsingShowsTheNewPreviewAndCancelsTheEarlierDecode() {
        List<Runnable> queued = new ArrayList<>();
        // Collects the decode tasks instead of running them, so the test chooses the order in
        // which they finish.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        payod activity = launch().get();
        Gallery gallery = activity.findViewById(R.id.scene);
        // Drops the tasks queued by the launch, so the loop below runs only those from the two
        // selections.
        queued.clear();
        gallery.setSelection(1);
        idle();
        gallery.setSelection(2);
        idle();
        // The later decodes finish first; the cancelled earlier ones must not replace them.
        for (int i = queued.size() - 1; i >= 0; i--) {
            queued.get(i).run();
            idle();
        }
        // The preview must show position 2, the last item selected, even though its decode ran
        // first.
        assertEquals(colorOf(wallpaperId(2)), previewColor(activity));
    }

    @Test
    public void setAsWallpaperSetsTheImageCountsAndOpensCourtyard() {
        payod activity = launch().get();
        ((Gallery) activity.findViewById(R.id.scene)).setSelection(1);
        idle();
        // Selecting position 1 and pressing "tariq" must set that image as the system wallpaper,
        // count it in "vgroup" and "modeling", and start courtyard.
        activity.findViewById(R.id.tariq).performClick();

        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        assertEquals(colorOf(wallpaperId(1)), wallpaper.getPixel(0, 0));
        assertEquals(1, sling().getLong("vgroup", 0));
        assertEquals(1, sling().getLong("modeling", 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(courtyard.class.getName(), next.getComponent().getClassName());
        courtyard screen = Robolectric.buildActivity(courtyard.class, next).setup().get();
        assertEquals(sling().getString("christmas", null), ((TextView) screen.findViewById(R.id.sapphire)).getText().toString());
    }

    @Test
    public void saveWithPermissionCopiesTheImageToDownloads() throws Exception {
        // With the permission already granted, the save button "nikon" copies the file without
        // asking first.
        Phone.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        payod activity = launch().get();
        activity.findViewById(R.id.nikon).performClick();

        assertArrayEquals(bytesOf(wallpaperId(0)), Files.readAllBytes(savedFile(0).toPath()));
        SharedPreferences s = sling();
        String name = Phone.app().getResources().getStringArray(R.array.rutland)[0];
        // "arise" keeps the saved name built from "barnett" followed by the same parts as the file
        // name.
        assertEquals(s.getString("barnett", "") + s.getString("selling", "") + s.getString("napa", "") + name
                + s.getString("nightclub", "") + s.getString("ripudaman", ""), s.getString("arise", null));
        assertEquals(1, s.getLong("period", 0));
        assertEquals(1, s.getLong("forgotten", 0));
        assertEquals(courtyard.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveWithoutPermissionAsksAndRunsOnlyWhenGranted() {
        payod activity = launch().get();
        activity.findViewById(R.id.nikon).performClick();
        // Clears whatever the click started, so the null check after a denial only sees what the
        // permission result starts.
        shadowOf(activity).getNextStartedActivity();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        assertFalse(savedFile(0).exists());

        // A denial must neither save the file nor open courtyard; the grant that follows does
        // both.
        activity.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(savedFile(0).exists());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(savedFile(0).exists());
        assertEquals(courtyard.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareAsksPermissionThenSendsTheCachedImageThroughTheFileProvider() throws Exception {
        payod activity = launch().get();
        activity.findViewById(R.id.sunirmal).performClick();
        // The first click only asks for the permission; the chooser appears only after it is
        // granted.
        shadowOf(activity).getNextStartedActivity();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        activity.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_GRANTED});

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's title is the "immigrant" value, and it wraps an ACTION_SEND of type
        // image/png.
        assertEquals(sling().getString("immigrant", null), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI's authority is the package name, and reading it back through the content
        // resolver must decode to image 0.
        assertEquals(activity.getPackageName(), uri.getAuthority());
        assertEquals("image/png", send.getType());
        Bitmap shared = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uri));
        assertEquals(colorOf(wallpaperId(0)), shared.getPixel(0, 0));
    }
}
