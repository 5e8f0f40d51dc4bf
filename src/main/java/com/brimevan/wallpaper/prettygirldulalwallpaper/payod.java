/*
 * Runs a wallpaper gallery: bundled images appear as thumbnails with a large preview, and the
 * chosen one can be set as the wallpaper, copied to Downloads, or shared through a FileProvider.
 * onCreate first decodes a bundled raw settings file into the "sling" preferences, reads dozens of
 * string settings from them and builds the views. It then reconciles a locally stored JSON config,
 * kept with a version number, with a Firebase copy. Once a config is settled, applyConfig uses it
 * to decide two ad placements through diana and happens. Thumbnail rendering and later resumes
 * drive the second placement again. Preview decoding runs in PreviewLoader tasks, and loadTask
 * holds the latest one.
 */
package com.brimevan.wallpaper.prettygirldulalwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class payod extends Activity implements AdapterView.OnItemSelectedListener,
        View.OnClickListener {
    /**
     * Thumbnail strip whose selected position indexes resourceIds and the first string array for
     * every save, share and wallpaper action.
     */
    private Gallery gallery;
    /**
     * When true, onItemSelected starts no preview decode.
     */
    boolean previewDisabled;
    /**
     * Thumbnail resource ids in adapter order, resolved from the second string array by
     * collectResourceIds.
     */
    private ArrayList<Integer> thumbnailIds;
    /**
     * Full-size image ids indexed by gallery position; names that fail to resolve are skipped, so
     * positions line up with the name array only when every name resolves.
     */
    private ArrayList<Integer> resourceIds;
    /**
     * Most recent preview task; PreviewLoader clears it after showing its result, and onDestroy
     * cancels it if unfinished.
     */
    private PreviewLoader loadTask;
    /**
     * Bitmap now in previewView, recycled by the next PreviewLoader that shows a result.
     */
    private Bitmap previousBitmap;
    private ImageView previewView;
    /**
     * Remembers which action waits on the permission dialog: 1 saves the image and 2 shares it.
     */
    int pendingPermissionAction;
    /**
     * Passed to requestPermissions; onRequestPermissionsResult ignores the code and relies on
     * pendingPermissionAction instead.
     */
    int permissionRequestCode;
    /**
     * savedConfig is re-parsed from the "melinda" JSON by applyConfig, checkSecondPlacement and
     * every adapter getView; newConfig holds the defaults built from preferences.
     */
    daman savedConfig, newConfig;
    /**
     * remoteState is the record read back from Firebase; pendingState wraps the locally stored
     * config and version in onCreate.
     */
    lower remoteState, pendingState;
    FirebaseDatabase database;
    DatabaseReference mRemoteRef;

    // Ad slot keys; slotKey3 and slotKey4 also name the first and second placements.
    String slotKey1, slotKey2, slotKey3, slotKey4, slotKey5, slotKey6, slotKey7, slotKey8;

    /**
     * Filled from preferences in onCreate and used as pieces of file paths, MediaStore column
     * names, the resource type and the chooser title.
     */
    String numericDefault, needleSetting, schemeSetting, themeSetting, readerSetting, frontalSetting,
            databasePath, ashokSetting, insectSetting, debugRemington, remingtonName, encounterSetting,
            mediaTypePrefix, cacheFolderName, suffixSetting, folderPrefix, extensionsSetting, pathSeparator,
            fileSuffixEnd, fileExtension, mediaDataColumn, timestampKey, mimeDataColumn, attractedSetting,
            resourceType, chooserTitle;

    /**
     * Counts thumbnail getView calls since the last time the adapter triggered
     * checkSecondPlacement.
     */
    int viewCounter = 0;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * onResume calls since onCreate, so the resume that follows creation counts as 1.
     */
    long resumeCount;
    /**
     * Number of adapter triggers so far; while zero the adapter compares against chiman,
     * afterwards against himachal.
     */
    long adCounter;
    /**
     * Boxed so a missing remote version reads as null; storedVersion is the local "vasant" value.
     */
    Long storedVersion, remoteVersion;
    /**
     * Version given to freshly seeded configs, parsed from the "harp" setting.
     */
    long migrated;
    long maxVersion;
    /**
     * Random draw in 1..threshold, compared with the config's kernel in applyConfig.
     */
    long randomNumber4;
    /**
     * Parsed from the same "harp" key as migrated; bounds every random draw and is passed as the
     * PNG quality in shareImage.
     */
    int threshold;
    /**
     * Set true once either Firebase callback has run.
     */
    boolean dataLoaded;
    /**
     * Name of the image last written by saveImageToDownloads, read by onImageSaved to build its
     * "arise" value.
     */
    String selectedName;


    /**
     * Order matters: settings are loaded before any preference is read, views are built before the
     * network check, and the config is applied either straight away or inside a Firebase callback
     * that arrives later on the main thread.
     */
    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        resumeCount = 0;
        adCounter = 0;
        // The "sling" preferences file is the shared store for this activity and the settings
        // decoded in loadSettingsFromRaw.
        prefs = getSharedPreferences("sling", 0);
        editor = prefs.edit();
        // Must run first, because every key read below comes from the decoded settings file.
        loadSettingsFromRaw();

        // numericDefault is the fallback for the numeric keys below; Long.parseLong and
        // Integer.parseInt throw NumberFormatException on an empty or non-digit string, so
        // onCreate needs these keys to hold digits.
        numericDefault = prefs.getString("hipaa", "");
        needleSetting = prefs.getString("needle", "");
        schemeSetting = prefs.getString("scheme", "");
        slotKey1 = prefs.getString("concerned", "");
        slotKey2 = prefs.getString("vibration", "");
        themeSetting = prefs.getString("surrounds", "");
        slotKey3 = prefs.getString("federated", "");
        slotKey4 = prefs.getString("danville", "");
        readerSetting = prefs.getString("reader", "");
        slotKey5 = prefs.getString("prithu", "");
        slotKey6 = prefs.getString("scotland", "");
        frontalSetting = prefs.getString("frontal", "");
        slotKey7 = prefs.getString("celebrex", "");
        slotKey8 = prefs.getString("separately", "");
        databasePath = prefs.getString("solid", "");
        ashokSetting = prefs.getString("ashok", "");
        insectSetting = prefs.getString("insect", "");
        debugRemington = prefs.getString("jagadev", "");
        remingtonName = prefs.getString("squirting", "");
        encounterSetting = prefs.getString("encounter", "");
        mediaTypePrefix = prefs.getString("baja", "");
        cacheFolderName = prefs.getString("validated", "");
        suffixSetting = prefs.getString("nightclub", "");
        folderPrefix = prefs.getString("napa", "");
        extensionsSetting = prefs.getString("extensions", "");
        pathSeparator = prefs.getString("overcoming", "");
        fileExtension = prefs.getString("publishing", "");
        fileSuffixEnd = prefs.getString("ripudaman", "");
        mediaDataColumn = prefs.getString("bidders", "");
        timestampKey = prefs.getString("thighs", "");
        mimeDataColumn = prefs.getString("deposition", "");
        attractedSetting = prefs.getString("attracted", "");
        resourceType = prefs.getString("hour", "");
        chooserTitle = prefs.getString("immigrant", "");
        migrated = Long.parseLong(prefs.getString("harp", numericDefault));
        maxVersion = Long.parseLong(prefs.getString("lame", numericDefault));
        // Random.nextInt throws IllegalArgumentException unless its bound is positive, so the
        // "harp" value must be at least 1.
        threshold = Integer.parseInt(prefs.getString("harp", numericDefault));
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        viewCounter = 0;
        diana.init(this);
        // With threshold 10, nextInt(10) yields 0..9 and the +1 shifts that to 1..10.
        randomNumber4 = new Random().nextInt(threshold) + 1;

        // Per-launch counters "vgroup", "period" and "metals" restart at zero, and each ad slot
        // key gets its own draw stored under "olds" plus the key.
        editor = prefs.edit();
        editor.putString("theta", themeSetting);
        // Incremented rather than reset, so "resonance" counts launches across sessions.
        editor.putLong("resonance", prefs.getLong("resonance", 0) + 1);
        editor.putLong("vgroup", 0);
        editor.putLong("period", 0);
        editor.putLong("metals", 0);
        int random1 = new Random().nextInt(threshold) + 1;
        editor.putLong("olds" + slotKey1, random1);
        int random2 = new Random().nextInt(threshold) + 1;
        editor.putLong("olds" + slotKey2, random2);
        int random3 = new Random().nextInt(threshold) + 1;
        editor.putLong("olds" + slotKey3, random3);
        int random4 = new Random().nextInt(threshold) + 1;
        editor.putLong("olds" + slotKey4, random4);
        int random5 = new Random().nextInt(threshold) + 1;
        editor.putLong("olds" + slotKey5, random5);
        int random6 = new Random().nextInt(threshold) + 1;
        editor.putLong("olds" + slotKey6, random6);
        int random7 = new Random().nextInt(threshold) + 1;
        editor.putLong("olds" + slotKey7, random7);
        int random8 = new Random().nextInt(threshold) + 1;
        editor.putLong("olds" + slotKey8, random8);
        // "announced" starts true each launch and applyConfig may clear it; "casinos" starts false
        // and, once set, lets error toasts appear.
        editor.putBoolean("announced", true);
        editor.putBoolean("casinos", false);
        editor.putString("routers", prefs.getString("fresno", ""));
        editor.apply();
        // apply updates the in-memory map at once and writes to disk later, so reads after this
        // line already see the new values.
        prefs = getSharedPreferences("sling", 0);
        // Built before the config check so the gallery works whether or not the network is
        // available.
        setUpViews();
        Gson gson = new Gson();
        // "melinda" holds the config as JSON and "vasant" holds its version.
        String json = prefs.getString("melinda", "");
        pendingState = new lower();
        storedVersion = 0L;
        if (!json.equals("")) {
            pendingState.mound = gson.fromJson(json, daman.class);
            storedVersion = prefs.getLong("vasant", 0L);
            pendingState.driven = storedVersion;
        }
        // No local config yet (empty JSON, or a stored version of 0), so defaults are written and
        // treated as version migrated.
        if (storedVersion == 0) {
            saveNewLocalConfig();
            storedVersion = migrated;
        }

        // Compare the locally stored config version with the one in the remote database
        if (isNetworkAvailable()) {
            try {
                if (isPlayServicesAvailable(this)) {
                    remoteVersion = null;
                    database = FirebaseDatabase.getInstance();
                    // The record lives at databasePath plus the "brush" setting, and its "driven"
                    // child holds the version number.
                    mRemoteRef = database.getReference(databasePath + prefs.getString("brush", "")).child("driven");
                    dataLoaded = false;
                    database.getReference(databasePath + prefs.getString("brush", "")).child("driven").addListenerForSingleValueEvent(new ValueEventListener() {
                        // Runs once with the remote version: equal versions apply the local copy;
                        // remote 999 with local at least migrated also keeps local; anything else
                        // pulls the whole remote record. For example, stored 3 and remote 5 syncs,
                        // while stored 5, remote 999 and migrated 2 applies local.
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            dataLoaded = true;
                            remoteVersion = dataSnapshot.getValue(Long.class);
                            // A missing remote version means no remote record, so one is seeded
                            // with defaults and counted as migrated.
                            if (remoteVersion == null) {
                                saveNewRemoteConfig();
                                remoteVersion = migrated;
                            }
                            if (remoteVersion.equals(storedVersion)) {
                                applyConfig();
                            } else if (remoteVersion == 999 && storedVersion >= migrated) {
                                applyConfig();
                            } else {
                                syncFromRemote();
                            }
                        }

                        // A failed read shows its message only when "casinos" is set, then falls
                        // back to the stored config as in the offline case.
                        @Override
                        public void onCancelled(DatabaseError error) {
                            dataLoaded = true;
                            SharedPreferences data1 = getSharedPreferences("sling", 0);
                            if (data1.getBoolean("casinos", false)) {
                                Toast.makeText(payod.this, error.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            if (storedVersion >= migrated) {
                                applyConfig();
                            }
                        }
                    });
                } else {
                    // Without Play services Firebase is skipped, with the same toast gate and
                    // fallback.
                    SharedPreferences data1 = getSharedPreferences("sling", 0);
                    if (data1.getBoolean("casinos", false)) {
                        Toast.makeText(this, "ottakoothan", Toast.LENGTH_LONG).show();
                    }
                    if (storedVersion >= migrated) {
                        applyConfig();
                    }
                }
            } catch (Exception ne) {
                SharedPreferences data1 = getSharedPreferences("sling", 0);
                if (data1.getBoolean("casinos", false)) {
                    Toast.makeText(this, ne.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (storedVersion >= migrated) {
                    applyConfig();
                }
            }
        } else {
            if (storedVersion >= migrated) {
                applyConfig();
            }
        }
    }

    /**
     * Write permission is requested alongside read; the outcome arrives in
     * onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                permissionRequestCode
        );
    }

    /**
     * Builds the same defaults as saveNewLocalConfig, with all eight placement strings empty and
     * version migrated. It replaces the whole remote record at the path, and it runs only from
     * onDataChange, after database has been assigned.
     */
    private void saveNewRemoteConfig() {
        newConfig = new daman();
        // An empty or non-numeric preference here throws NumberFormatException.
        newConfig.kernel = Long.parseLong(prefs.getString("increased", ""));
        newConfig.zeta = 0L;
        newConfig.chiman = Long.parseLong(prefs.getString("tweak", ""));
        newConfig.himachal = Long.parseLong(prefs.getString("infect", ""));
        newConfig.vantage = Long.parseLong(prefs.getString("gwen", ""));
        newConfig.fawaz = prefs.getString("dorothy", "");
        newConfig.tulsidas = prefs.getString("organism", "");
        newConfig.handled = prefs.getString("audubon", "");
        newConfig.remington = remingtonName;
        newConfig.blessed11 = "";
        newConfig.blessed12 = "";
        newConfig.blessed21 = "";
        newConfig.blessed22 = "";
        newConfig.blessed31 = "";
        newConfig.blessed32 = "";
        newConfig.blessed41 = "";
        newConfig.blessed42 = "";
        lower lower = new lower();
        lower.driven = migrated;
        lower.mound = newConfig;
        database.getReference(databasePath + prefs.getString("brush", "")).setValue(lower);
    }

    /**
     * Seeds local storage with default values parsed from preferences, which need the same numeric
     * keys as the remote seed, and records them as version migrated.
     */
    private void saveNewLocalConfig() {
        newConfig = new daman();
        newConfig.kernel = Long.parseLong(prefs.getString("increased", ""));
        newConfig.zeta = 0L;
        newConfig.chiman = Long.parseLong(prefs.getString("tweak", ""));
        newConfig.himachal = Long.parseLong(prefs.getString("infect", ""));
        newConfig.vantage = Long.parseLong(prefs.getString("gwen", ""));
        newConfig.fawaz = prefs.getString("dorothy", "");
        newConfig.tulsidas = prefs.getString("organism", "");
        newConfig.handled = prefs.getString("audubon", "");
        newConfig.remington = remingtonName;
        newConfig.blessed11 = "";
        newConfig.blessed12 = "";
        newConfig.blessed21 = "";
        newConfig.blessed22 = "";
        newConfig.blessed31 = "";
        newConfig.blessed32 = "";
        newConfig.blessed41 = "";
        newConfig.blessed42 = "";
        // Serialize newConfig object to JSON string
        String json = new Gson().toJson(newConfig);
        // Reuses the editor created in onCreate; after apply, an editor can collect and apply
        // further changes.
        editor.putLong("vasant", migrated);
        editor.putString("melinda", json);
        editor.apply();

        prefs = getSharedPreferences("sling", 0);
    }

    /**
     * Fetches the full remote record and overwrites the local JSON and version with it before
     * applying. If the record is absent nothing is stored and applyConfig does not run on this
     * path.
     */
    private void syncFromRemote() {
        database.getReference(databasePath + prefs.getString("brush", "")).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remoteState = null;
                remoteState = dataSnapshot.getValue(lower.class);
                if (remoteState != null) {
                    editor = prefs.edit();
                    String json = new Gson().toJson(remoteState.mound);
                    editor.putString("melinda", json);
                    editor.putLong("vasant", remoteState.driven);
                    editor.apply();
                    prefs = getSharedPreferences("sling", 0);
                    applyConfig();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Toast.makeText(payod.this, "bennett", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void applyConfig() {
        String json = prefs.getString("melinda", "");
        savedConfig = new Gson().fromJson(prefs.getString("melinda", ""), daman.class);
        // Clears "announced" unless the draw is within kernel: with threshold 10 and kernel 3,
        // draws 4..10 clear it, so ads stay allowed on about 3 of 10 launches.
        if (randomNumber4 > savedConfig.kernel) {
            editor.putBoolean("announced", false);
            editor.apply();
            prefs = getSharedPreferences("sling", 0);
        }

        // A config whose remington equals the debug value turns on error toasts and skips both
        // placements.
        if (savedConfig.remington.equals(debugRemington)) {
            editor.putBoolean("casinos", true);
            editor.apply();
            prefs = getSharedPreferences("sling", 0);
        } else {
            // happens parses this string into the network, unit id and limits; null becomes empty
            // before parsing.
            if (savedConfig.blessed21 == null) {
                savedConfig.blessed21 = "";
            }
            happens ad = new happens(savedConfig.blessed21);
            // The first placement also requires the countViewAndCheckDue check; the second placement
            // checked below does not.
            if (diana.showsToday(this, slotKey3) < ad.maxShows
                    && diana.clicksToday(this, slotKey3) < ad.maxClicks
                    && prefs.getLong("harrington", 0) < 1L
                    && prefs.getBoolean("announced", false)
                    && diana.countViewAndCheckDue(this, slotKey3, ad.delay, ad.frequency, ad.maxDaily)
                ) {
                // The network is set just before loading, because diana holds one current network
                // for whichever placement is loaded next.
                diana.setNetwork(ad.network);
                diana.loadAndShow(ad.adUnitId, this, ad.countdownMillis, slotKey3);
            }
            if (savedConfig.blessed22 == null) {
                savedConfig.blessed22 = "";
            }
            // The second placement is only preloaded here, under the same show, click,
            // "harrington" and "announced" limits; checkSecondPlacement or a later resume shows or
            // refreshes it.
            happens ad1 = new happens(savedConfig.blessed22);
            if (diana.showsToday(this, slotKey4) < ad1.maxShows
                    && diana.clicksToday(this, slotKey4) < ad1.maxClicks
                    && prefs.getLong("harrington", 0) < 1L
                    && prefs.getBoolean("announced", false)
                ) {
                diana.setNetwork(ad1.network);
                diana.preload(ad1.adUnitId, this, slotKey4);
            }
        }
    }

    /**
     * Checks only the write permission, which the save and share paths need.
     */
    public boolean hasStoragePermission() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Static helpers that let PreviewLoader update the activity's fields.
     */
    static void setPreviousBitmap(payod activity, Bitmap bitmap) {
        activity.previousBitmap = bitmap;
    }

    static void setLoadTask(payod activity, PreviewLoader task) {
        activity.loadTask = task;
    }

    /**
     * Resolves each name to an id of type resourceType in pkg; getIdentifier returns 0 for an
     * unknown name, and such names are dropped.
     */
    private void collectResourceIds(final Resources res, final String pkg, final int imagesRes, final int thumbsRes) {
        String[] array = res.getStringArray(imagesRes);
        for (String resName : array) {
            int id = res.getIdentifier(resName, resourceType, pkg);
            if (id != 0) {
                resourceIds.add(id);
            }
        }
        array = res.getStringArray(thumbsRes);
        for (String resName : array) {
            int id = res.getIdentifier(resName, resourceType, pkg);
            if (id != 0) {
                thumbnailIds.add(id);
            }
        }
    }

    /**
     * New lists on each call, so a repeat call does not append duplicates; 24 is only the starting
     * capacity.
     */
    private void loadResourceIds() {
        thumbnailIds = new ArrayList<Integer>(24);
        resourceIds = new ArrayList<Integer>(24);

        collectResourceIds(getResources(), getApplication().getPackageName(), R.array.rutland, R.array.milfseeker);
    }

    /**
     * try-with-resources closes the raw stream whether setWallpaper succeeds or throws.
     */
    private void applyWallpaperAt(final int position) {
        try (InputStream wallpaperStream = getResources().openRawResource(resourceIds.get(position))) {
            setWallpaper(wallpaperStream);
            setResult(Activity.RESULT_OK);
            // onWallpaperSet runs only after setWallpaper succeeds; on IOException the follow-up activity
            // is not started.
            onWallpaperSet();
        } catch (IOException e) {
            Log.e("shaft", e.getMessage());
        }
    }

    /**
     * Re-reads the stored config and shows the preloaded second placement once it passes the same
     * limits plus the due check.
     */
    private void checkSecondPlacement() {
        savedConfig = new Gson().fromJson(prefs.getString("melinda", ""), daman.class);
        if (savedConfig.blessed22 == null) {
            savedConfig.blessed22 = "";
        }
        happens ad = new happens(savedConfig.blessed22);
        if (diana.showsToday(this, slotKey4) < ad.maxShows
                && diana.clicksToday(this, slotKey4) < ad.maxClicks
                && prefs.getLong("harrington", 0) < 1L
                && prefs.getBoolean("announced", false)
                && diana.countViewAndCheckDue(this, slotKey4, ad.delay, ad.frequency, ad.maxDaily)
        ) {
            // The second placement here is shown only when isPreloadedReady reports true.
            if (diana.isPreloadedReady(this)) {
                diana.showPreloaded(this, ad.countdownMillis, slotKey4);
            }
        }
    }

    /**
     * Records a value in "arise" and bumps "vgroup", which restarts each launch, and "modeling",
     * which never resets, then opens courtyard.
     */
    public void onWallpaperSet() {
        editor = prefs.edit();
        editor.putString("arise", prefs.getString("christmas", ""));
        editor.putLong("vgroup", prefs.getLong("vgroup", 0) + 1);
        editor.putLong("modeling", prefs.getLong("modeling", 0) + 1);
        editor.apply();

        prefs = getSharedPreferences("sling", 0);
        Intent galleryIntent = new Intent(this, courtyard.class);
        startActivity(galleryIntent);
    }

    /**
     * "arise" gets the same name pieces that saveImageToDownloads used for the file, without the
     * Downloads folder; "period" is per launch and "forgotten" accumulates.
     */
    public void onImageSaved() {
        editor = prefs.edit();
        editor.putString("arise",
                prefs.getString("barnett", "") +
                        prefs.getString("selling", "") +
                        folderPrefix +
                        selectedName +
                        suffixSetting +
                        fileSuffixEnd);
        editor.putLong("period", prefs.getLong("period", 0) + 1);
        editor.putLong("forgotten", prefs.getLong("forgotten", 0) + 1);
        editor.apply();

        prefs = getSharedPreferences("sling", 0);
        Intent galleryIntent = new Intent(this, courtyard.class);
        startActivity(galleryIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tariq:
                applyWallpaperAt(gallery.getSelectedItemPosition());
                break;
            case R.id.nikon:
                // From API 23 storage access needs a runtime grant, so a missing one stores the
                // intended action and asks; earlier versions act directly.
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        if (saveImageToDownloads(gallery.getSelectedItemPosition())) {
                            onImageSaved();
                        }
                    } else {
                        pendingPermissionAction = 1;
                        requestStoragePermission();
                    }
                } else {
                    if (saveImageToDownloads(gallery.getSelectedItemPosition())) {
                        onImageSaved();
                    }
                }
                break;

            // Share follows the same permission pattern, with action code 2.
            case R.id.sunirmal:
                sdk = Build.VERSION.SDK_INT;
                if (sdk >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareImage(gallery.getSelectedItemPosition());
                    } else {
                        pendingPermissionAction = 2;
                        requestStoragePermission();
                    }
                } else {
                    shareImage(gallery.getSelectedItemPosition());
                }
                break;
        }
    }

    /**
     * Decodes the full image and re-encodes it as PNG into a cache subfolder under a fixed name,
     * so each share overwrites the previous file.
     */
    private void shareImage(final int position) {
        InputStream ins = getResources().openRawResource(resourceIds.get(position));
        Bitmap bitmap = BitmapFactory.decodeStream(ins);
        // Save the image into the cache folder
        try {
            ins.close();
            File file = new File(getCacheDir(), cacheFolderName);
            file.mkdirs();
            // Joins the folder with pathSeparator, while the URI below uses File(parent, child);
            // both name the same file when pathSeparator is the platform separator.
            FileOutputStream fOut = new FileOutputStream(file + pathSeparator + mediaTypePrefix + suffixSetting + fileExtension);
            // PNG is lossless, so the quality argument has no effect on the output.
            boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, threshold, fOut);
            fOut.close();
            // compress reports a failed write by returning false, not by throwing.
            if (!written) {
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Share the cached image through the FileProvider
        File file = new File(getCacheDir(), cacheFolderName);
        // getUriForFile needs this authority to match a declared FileProvider and throws
        // IllegalArgumentException if the file is outside its configured paths.
        Uri pictureUri = FileProvider.getUriForFile(this,
                "com.brimevan.wallpaper.prettygirldulalwallpaper",
                new File(file, mediaTypePrefix + suffixSetting + fileExtension));
        if (pictureUri != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // Gives the receiving app read access to the content URI for this share.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(pictureUri, getContentResolver().getType(pictureUri));
            intent.putExtra(Intent.EXTRA_STREAM, pictureUri);
            startActivity(Intent.createChooser(intent, chooserTitle));
        }
    }

    /**
     * Releases the ad objects and cancels an unfinished preview so it cannot post to views after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        diana.release(this);
        super.onDestroy();
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * An unfinished decode is cancelled before a new one starts, so at most one preview decode is
     * tracked and shown.
     */
    @Override
    public void onItemSelected(android.widget.AdapterView parent, View v, int position, long id) {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelDecoding();
        }
        if (!previewDisabled) {
            loadTask = (PreviewLoader) new PreviewLoader(this).execute(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The resume that follows onCreate does nothing extra; from the second resume on, the second
     * placement is checked again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        prefs = getSharedPreferences("sling", 0);
        resumeCount++;
        prefs.getString("theta", "").equals(schemeSetting);
        long timeFactor = resumeCount;
        if (resumeCount > 1) {
            boolean shouldProcess = false;
            if (resumeCount == 2) {
                if (!prefs.getString("theta", "").equals(insectSetting)) {
                    prefs.getString("theta", "").equals(insectSetting);
                }
                shouldProcess = true;
            }
            if (resumeCount > 2) {
                shouldProcess = true;
            }
            if (shouldProcess) {
                // Relies on savedConfig having been parsed earlier by applyConfig,
                // checkSecondPlacement or the adapter.
                if (savedConfig.blessed22 == null) {
                    savedConfig.blessed22 = "";
                }
                happens ad = new happens(savedConfig.blessed22);
                if (diana.showsToday(this, slotKey4) < ad.maxShows
                        && diana.clicksToday(this, slotKey4) < ad.maxClicks
                        && prefs.getLong("harrington", 0) < 1L
                        && prefs.getBoolean("announced", false)
                    ) {
                    if (diana.isPreloadedReady(this)) {
                        // When isPreloadedReady is true, the placement is shown again only if the current one
                        // belongs to a different slot, after release is called.
                        if (!diana.preloadedPlacement.equals(slotKey4)) {
                            diana.release(this);

                            diana.setNetwork(ad.network);
                            diana.preload(ad.adUnitId, this, slotKey4);
                        }
                    } else {
                        // No ad is ready, so one is preloaded for the second slot.
                        diana.setNetwork(ad.network);
                        diana.preload(ad.adUnitId, this, slotKey4);
                    }
                }
            }
            if (!shouldProcess) {
                finish();
            }
        }
    }

    /**
     * Only the first result is checked, which belongs to the write permission listed first in the
     * request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingPermissionAction == 1) {
                if (saveImageToDownloads(gallery.getSelectedItemPosition())) {
                    onImageSaved();
                }
            }
            if (pendingPermissionAction == 2) {
                shareImage(gallery.getSelectedItemPosition());
            }
        }
    }

    /**
     * Forwards results to diana.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        diana.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns false only on IOException. selectedName is taken from the name array at the gallery
     * position, and the file is copied from the raw resource found by that name.
     */
    private boolean saveImageToDownloads(final int position) {
        InputStream ins = getResources().openRawResource(resourceIds.get(position));
        Bitmap bitmap = BitmapFactory.decodeStream(ins);
        selectedName = getResources().getStringArray(R.array.rutland)[position];

        // Path is the Downloads folder plus pathSeparator, the "selling" setting, folderPrefix,
        // the image name, suffixSetting and fileSuffixEnd.
        final String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +
                pathSeparator + prefs.getString("selling", "") + folderPrefix + selectedName + suffixSetting + fileSuffixEnd;
        File file = new File(dirPath);

        int thumbnailsResouceId = this.getResources().getIdentifier(selectedName,
                resourceType, this.getPackageName());
        InputStream inputStream = this.getResources().openRawResource(thumbnailsResouceId);

        try {
            ins.close();
            copyToFile(inputStream, file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    // Copies the stream into the given file
    public void copyToFile(InputStream inputStream, File file) throws IOException {
        // Both streams are closed whether the copy succeeds or fails.
        try (InputStream in = inputStream) {
            // Creates the parent folders if missing
            file.getParentFile().mkdirs();
            // Creates the file if missing
            file.createNewFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // read returns -1 at end of stream, and the loop writes chunks of up to 1024 bytes
                // until then.
                byte[] buffer = new byte[1024];
                int length = in.read(buffer);
                while (length > 0) {
                    out.write(buffer, 0, length);
                    length = in.read(buffer);
                }
            }
        }
    }

    /**
     * Registers a file in MediaStore images, using column names and the MIME prefix taken from
     * settings.
     */
    private void insertMediaRecord(File file) {
        final ContentValues values = new ContentValues();
        values.put(folderPrefix + mediaDataColumn, file.getAbsolutePath());
        values.put(mimeDataColumn, mediaTypePrefix + "/*");
        values.put(timestampKey, Long.valueOf(System.currentTimeMillis()));
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * True when the folder already exists or mkdirs creates it; otherwise it logs and returns
     * false.
     */
    public static boolean ensureDirectory(String path) {
        final File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e("mistress :: ", "lodges");
            return false;
        }
        return true;
    }

    /**
     * Only ConnectionResult.SUCCESS counts as available.
     */
    public boolean isPlayServicesAvailable(Context context) {
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        return result == ConnectionResult.SUCCESS;
    }

    // Decodes the bundled settings file and stores its key/value pairs in the preferences
    private String loadSettingsFromRaw() {
        // Always returns an empty string; its effect is the preference writes.
        String xmlString = "";
        BufferedReader in = null;
        try {
            InputStream inputStream = getResources().openRawResource(R.raw.shishir);
            in = new BufferedReader(new InputStreamReader(inputStream));
            // available() sizes the buffer for the whole raw file, which is read in a single call.
            int size = inputStream.available();
            char[] buffer = new char[size];
            in.read(buffer);
            in.close();

            xmlString = new String(buffer);

            // The decode key is not either literal but the hex text that encodeXor produces from
            // the two of them.
            String auth = decodeXor(xmlString, encodeXor("com.brimevan.wallpaper.prettygirldulalwallpapergoogle",
                    "repapllawlaludlrigytterp.repapllaw.lrigytterp.moc"));
            editor = prefs.edit();
            String[] array0 = auth.split("\n");
            for (int k = 0; k < array0.length; k++) {
                // A line splits on double quotes and stores the second piece as key and the fourth
                // as value; for example, "k" "v" splits into "", k, a space and v, storing k as v.
                String[] cols = array0[k].split("\"");
                if (cols.length > 3) {
                    editor.putString(cols[1], cols[3]);
                }
            }

            editor.apply();
            prefs = getSharedPreferences("sling", 0);
        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        return "";
    }

    /**
     * Reads the input as two-digit hex pairs, so its length must be even, and XORs each byte with
     * the key character at the pair's index. The key is doubled until it covers half the input.
     * For example, "03" with key "b" (0x62) gives 0x61, which is "a".
     */
    private static String decodeXor(String input, String key) {
        StringBuilder output = new StringBuilder();
        while (key.length() < input.length() / 2) {
            key += key;
        }
        int encoded;
        char keyChar;
        for (int index = 0; index < input.length(); index += 2) {
            encoded = Integer.parseInt(input.substring(index, index + 2),
                    16);
            keyChar = key.charAt(index / 2);
            output.append((char) (keyChar ^ encoded));
        }
        return output.toString();
    }

    /**
     * Inverse of decodeXor: each character is XORed with the matching key character and written as
     * two hex digits, zero-padded. For example, "a" with key "b" gives 0x03, written "03".
     */
    private static String encodeXor(String input, String key) {
        String output = "";
        while (key.length() < input.length()) {
            key += key;
        }
        int decoded;
        String color;
        for (int j = 0; j < input.length(); j++) {
            decoded = Integer.valueOf(input.charAt(j)) ^ Integer.valueOf(key.charAt(j));
            color = Integer.toHexString(decoded);
            if (color.length() < 2) {
                color = "0" + color;
            }
            if (j == 0) {
                output = color;
            } else {
                output += color;
            }
        }
        return output;
    }

    /**
     * Needs resourceType already read from preferences, because loadResourceIds resolves names
     * with it.
     */
    private void setUpViews() {
        viewCounter = 0;
        loadResourceIds();

        setContentView(R.layout.beetle);

        gallery = findViewById(R.id.scene);
        // The adapter is passed this activity, so its counter and config fields are the ones the
        // activity uses.
        gallery.setAdapter(new thumbnailAdapter(this));
        gallery.setOnItemSelectedListener(this);
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.tariq).setOnClickListener(this);
        findViewById(R.id.nikon).setOnClickListener(this);
        findViewById(R.id.sunirmal).setOnClickListener(this);

        previewView = findViewById(R.id.shortest);
    }

    /**
     * False when no active network exists or the active one is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager conManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conManager.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Supplies the gallery thumbnails and triggers the second placement after enough views.
     */
    private class thumbnailAdapter extends BaseAdapter {
        /**
         * The enclosing activity; viewCounter and prefs read directly inside getView are that same
         * activity's fields.
         */
        payod activity;
        private LayoutInflater inflater;

        thumbnailAdapter(payod activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return activity.thumbnailIds.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each call counts a view and re-parses the config. The first trigger comes once
         * viewCounter minus 5 exceeds chiman: with chiman 10, on the 16th call. Later triggers
         * come each time the count passes himachal, resetting the counter.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            viewCounter++;
            savedConfig = new Gson().fromJson(prefs.getString("melinda", ""), daman.class);
            if (savedConfig != null) {
                if (adCounter == 0) {
                    if ((activity.viewCounter - 5) > savedConfig.chiman) {
                        activity.checkSecondPlacement();
                        activity.viewCounter = 0;
                        adCounter++;
                    }
                } else if (activity.viewCounter > savedConfig.himachal) {
                    activity.checkSecondPlacement();
                    activity.viewCounter = 0;
                    adCounter++;
                }
            }
            ImageView icon;
            // Reuses a recycled view when the gallery supplies one, otherwise inflates a new one.
            if (convertView == null) {
                icon = (ImageView) inflater.inflate(R.layout.yielded, parent, false);
            } else {
                icon = (ImageView) convertView;
            }
            int resource = activity.thumbnailIds.get(position);
            icon.setImageResource(resource);
            Drawable d = icon.getDrawable();
            if (d != null) {
                d.setDither(true);
            } else {
                String msg = String.format("cruising", resource, position);
                Log.e("vedprakash", msg);
            }
            return icon;
        }
    }

    /**
     * Decodes one full-size image off the main thread and shows it in previewView. Each task has
     * its own Options, so cancelling one does not affect the others.
     */
    class PreviewLoader extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options options;
        payod activity;

        PreviewLoader(payod activity) {
            this.activity = activity;
            options = new BitmapFactory.Options();
            options.inDither = false;
            // ARGB_8888 keeps full color for the preview, at four bytes per pixel.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode stops a decode in progress, and cancel marks the task so
         * onPostExecute discards the result.
         */
        void cancelDecoding() {
            options.requestCancelDecode();
            cancel(true);
        }

        /**
         * Returns null if the task was cancelled before starting, or if the decode runs out of
         * memory.
         */
        @Override
        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled()) return null;
            try {
                return BitmapFactory.decodeResource(
                        activity.getResources(),
                        activity.resourceIds.get(params[0]),
                        options
                );
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        /**
         * Shows the result only if neither the task nor the decode was cancelled, recycling the
         * old preview first; a late result is recycled right away.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            if (result == null) {
                return;
            }
            if (!isCancelled() && !options.mCancel) {
                // Shows the decoded image and releases the previous one
                if (activity.previousBitmap != null) {
                    activity.previousBitmap.recycle();
                }
                ImageView image = activity.previewView;
                image.setImageBitmap(result);

                payod.setPreviousBitmap(activity, result);

                Drawable d = image.getDrawable();
                d.setFilterBitmap(true);
                d.setDither(true);
                // Requests a redraw so the filtering and dither settings take effect.
                image.postInvalidate();
                payod.setLoadTask(activity, null);
            } else {
                // The bitmap was decoded for nothing, recycle now.
                result.recycle();
            }
        }
    }

}
