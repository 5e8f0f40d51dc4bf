/*
 * Manages full-screen ads from one of three networks: Google's AdMob, Facebook Audience Network or
 * Unity Ads. The network is picked by matching the name given to setNetwork against network names
 * that init reads from the "sling" SharedPreferences file, so init and setNetwork must both run
 * before any request. loadAndShow requests an ad whose load callback calls showLoaded, while
 * preload only fills a second slot that isPreloadedReady checks and showPreloaded shows later.
 * Both show paths increment daily "fractional" counters and then call showAd directly, or start
 * neelambar and call showAd from onActivityResult. Network callbacks increment daily "mukut"
 * counters on clicks, on leaving the app or on a finished Unity video. All state is static, so
 * callbacks that fire later read whatever the latest call stored.
 */
package com.brimevan.wallpaper.prettygirldulalwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Static, process-wide ad state shared by every screen. Each kind of ad has one slot: loadAndShow
 * fills one that is shown as soon as it loads, and preload fills one that is preloaded and shown
 * later. Starting a new request replaces the slot's previous ad.
 */
public class diana {

    /**
     * Reassigned from the calling Activity at the start of most public methods and in callbacks,
     * so code that runs later reads through whichever handle was stored last; every use opens the
     * "sling" file.
     */
    private static SharedPreferences prefs;
    private static Context appContext;
    /**
     * One request object shared by both AdMob slots; each AdMob load builds a fresh one and
     * replaces it.
     */
    private static AdRequest adRequest;
    /**
     * loadAndShow's AdMob slot. Each call replaces it, and release sets it to null.
     */
    private static com.google.android.gms.ads.InterstitialAd adMobAd;
    /**
     * preload's AdMob slot, checked by isPreloadedReady and shown by showAd when fromLoadCallback
     * is false.
     */
    public static com.google.android.gms.ads.InterstitialAd adMobPreloadedAd;

    /**
     * Facebook counterparts of the two AdMob slots: this one belongs to loadAndShow, the next to
     * preload.
     */
    private static InterstitialAd facebookAd;
    private static InterstitialAd facebookPreloadedAd;


    /**
     * Incremented once per loadAndShow or preload call, before the network is checked, so it
     * counts requests rather than successful loads.
     */
    private static int adRequests;
    /**
     * Filled from loadAndShow's "gameId#placementId" split; the two preloaded fields below are
     * filled the same way by preload.
     */
    public static String unityGameId = "";
    public static String unityPlacementId = "";
    public static String preloadedUnityGameId = "";
    public static String preloadedUnityPlacementId = "";
    /**
     * Set by showPreloaded (false) and showLoaded (true), and read by showAd, possibly only after
     * neelambar returns; a show call in between changes which slot gets shown.
     */
    private static boolean fromLoadCallback;

    /**
     * Context for error toasts in callbacks, taken from the Activity of the latest loadAndShow or
     * preload call.
     */
    private static Context toastContext;

    private static String emptyString;

    /**
     * Read from prefs in init and compared with network. Every lookup checks admob, then facebook,
     * then unity, so if two stored names are equal the earlier branch wins.
     */
    private static String admobNetwork;
    private static String unityNetwork;
    private static String facebookNetwork;
    /**
     * Lower-cased name from setNetwork; null until it runs.
     */
    private static String network;
    private static String dash;
    private static String errorSuffix;
    /**
     * Activity passed to the latest showPreloaded; neelambar for the preload path is launched from
     * it.
     */
    private static Activity hostActivity;
    /**
     * Activity of the latest loadAndShow or preload call. showLoaded launches neelambar from it,
     * isPreloadedReady and showPreloaded compare its class with the caller's, and Unity shows use
     * it.
     */
    private static Activity currentActivity;
    /**
     * Request code for every neelambar launch; onActivityResult ignores results with any other
     * code.
     */
    private static int requestCode;

    /**
     * Fallback value for the "thumbs" key when requestCode is parsed.
     */
    private static String thumbsDefault;

    /**
     * Placement of the latest show, written by showPreloaded and showLoaded.
     */
    public static String shownPlacement;

    /**
     * loadedPlacement feeds loadAndShow's click counters and preloadedPlacement feeds preload's;
     * requestedPlacement is overwritten by both.
     */
    public static String loadedPlacement;
    public static String preloadedPlacement;
    public static String requestedPlacement;


    /**
     * This must run before loadAndShow, preload, isPreloadedReady or showAd. Those compare network with
     * equals, so a null network throws a NullPointerException inside their try blocks and nothing
     * is shown.
     */
    public static void setNetwork(String currentNetwork)
    {
        // Only this side is lower-cased. The stored names are compared exactly as read, so a
        // stored name with capitals never matches.
        network = currentNetwork.toLowerCase();
    }
    /**
     * Loads the network names, error suffix and neelambar request code from "sling" on first use.
     * It does not set network, so setNetwork is still needed.
     */
    public static void init(Activity currentActivity) {

        // facebookNetwork is null only before the first run, so later calls, even from other
        // Activities, keep the values already loaded.
        if (facebookNetwork ==null) {
            prefs = currentActivity.getSharedPreferences("sling", Context.MODE_PRIVATE);
            // The request counter is reset only on this first run, so isPreloadedReady reports false until
            // loadAndShow or preload has been called at least once.
            adRequests = 0;
            emptyString = "";
            errorSuffix = prefs.getString("encounter", emptyString);
            thumbsDefault = prefs.getString("hipaa", emptyString);
            facebookNetwork = prefs.getString("filth", emptyString);
            admobNetwork = prefs.getString("micro", emptyString);
            unityNetwork = prefs.getString("optics", emptyString);
            // Integer.parseInt throws NumberFormatException if the stored value is not a whole
            // number, and init does not catch it.
            requestCode = Integer.parseInt(prefs.getString("thumbs", thumbsDefault));
            // The daily keys strip this from java.sql.Date.toString(), which is yyyy-mm-dd in the
            // default time zone, so each day gets a yyyymmdd key. The counts restart at local
            // midnight because the key changes. This must be set before showsToday, clicksToday or any
            // counting callback runs.
            dash = "-";
        }
    }

    /**
     * Number of times the placement was shown today, from the "fractional" counters that
     * showPreloaded and showLoaded increment. The result is 0 when nothing is stored yet.
     */
    public static long showsToday(Activity currentActivity, String whichAdPlacement)
    {
        String key;
        // For placement "home" the key is "fractional" + yyyymmdd + "home", the same shape
        // showPreloaded and showLoaded write. Another day gives another key, so yesterday's count
        // is not seen.
        key="fractional"+new java.sql.Date(System.currentTimeMillis()).toString().replace(dash, emptyString)+whichAdPlacement;
        prefs = currentActivity.getSharedPreferences("sling", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }
    public static long clicksToday(Activity currentActivity, String whichAdPlacement)
    {
        String key;
        // Same key shape with the "mukut" prefix. The click, leave-app and Unity finish callbacks
        // increment it.
        key="mukut"+new java.sql.Date(System.currentTimeMillis()).toString().replace(dash, emptyString)+whichAdPlacement;
        prefs = currentActivity.getSharedPreferences("sling", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }
    // Counts a page view for the placement and tells whether an ad is due.
    public static Boolean countViewAndCheckDue(Activity currentActivity, String whichAdPlacement, Long delay, Long frequency, Long maxDaily)
    {
        String key;
        prefs=currentActivity.getSharedPreferences("sling",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();
        key="shilling";
        key=key+whichAdPlacement;
        // The view is counted before the check, so the first call sees 1. This key has no date
        // part, so the count keeps growing across days.
        Long pageCounts = prefs.getLong(key, 0) + 1;

        editor.putLong(key, pageCounts);
        // apply writes to disk asynchronously but updates the in-memory values at once, so later
        // reads in this process see the new count.
        editor.apply();

        prefs=currentActivity.getSharedPreferences("sling",Context.MODE_PRIVATE);
        // Compared with maxDaily below. Like the view count, this key has no date part, so it
        // reads the same value on every day.
        Long timesShown=prefs.getLong("olds"+whichAdPlacement,0);
        // Example with delay 2 and frequency 3: views 1 and 2 fail pageCounts>delay; view 3 gives
        // remainder 0 and is due; views 4 and 5 give 1 and 2; view 6 gives 3, which is due again,
        // so an ad is due on every third view.
        Long showRemainder = pageCounts - delay - 1;

        // The limits are boxed Longs, so a null one throws NullPointerException on unboxing, and
        // frequency 0 throws ArithmeticException at the modulo; neither is caught here. A
        // timesShown equal to maxDaily already blocks.
        if (pageCounts>delay && showRemainder % frequency == 0 && timesShown<maxDaily)
        {
            return true;

        }
        else
        {
            return false;
        }
    }
    /**
     * Requests an interstitial that shows itself once it loads. loadedPlacement and requestedPlacement keep the
     * placement for the callbacks, which run later and read these statics.
     */
    public static void loadAndShow(final String adUnitId, final Activity activity, final  Long delayMillis, final String whichAdPlacement)
    {
        // Fetched before the try so the catch block can read the "casinos" flag.
        prefs = activity.getSharedPreferences("sling", Context.MODE_PRIVATE);

        try {


            // Callbacks that fire later read these statics, not the arguments. The exception is
            // showLoaded's placement, which comes from the captured whichAdPlacement.
            currentActivity = activity;
            toastContext = activity;
            loadedPlacement=whichAdPlacement;
            requestedPlacement = whichAdPlacement;

            adRequests = adRequests + 1;

            // At most one branch runs. If network matches none of the three names, nothing is
            // requested and no message is shown.
            if (network.equals(admobNetwork)) {
                // A new instance replaces the slot on each call, so an earlier ad in this slot can
                // no longer be shown through it.
                adMobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobAd.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();

                adMobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Checks the static slot when the callback fires; once release has set it
                        // to null, the load is ignored.
                        if (adMobAd != null) {

                            // delayMillis is passed on as showLoaded's videoTime. A non-zero value
                            // opens neelambar first, and the ad is shown only after onActivityResult
                            // receives RESULT_OK.
                            showLoaded(currentActivity, delayMillis, whichAdPlacement);

                        }


                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Failures are printed and, when the "casinos" flag is true, also toasted.
                        // The same flag gates every toast in this class.
                        System.out.println(errorCode + errorSuffix);
                        if(prefs.getBoolean("casinos",false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onAdOpened() {

                    }
                    @Override
                    public void onAdClosed()
                    {

                    }

                    @Override
                    public void onAdLeftApplication()
                    {
                            // Leaving the app counts as a click. It increments today's "mukut"
                            // counter for loadedPlacement and for the name stored under
                            // "distance", which are the counters clicksToday reads.
                            SharedPreferences.Editor ed = prefs.edit();
                            String today = new java.sql.Date(System.currentTimeMillis()).toString();

                            String key="mukut"+today.replace(dash,emptyString)+loadedPlacement;
                            ed.putLong(key, prefs.getLong(key,0)+1);

                            key="mukut"+today.replace(dash,emptyString)+prefs.getString("distance",emptyString);
                            ed.putLong(key, prefs.getLong(key,0)+1);

                            ed.apply();

                            // Reloads prefs through currentActivity, which a later call may have
                            // changed since this listener was created.
                            prefs=currentActivity.getSharedPreferences("sling",Context.MODE_PRIVATE);
                    }

                });

                adMobAd.loadAd(adRequest);
            } else if (network.equals(facebookNetwork)) {
                facebookAd = new InterstitialAd(activity, adUnitId);
                facebookAd.setAdListener(new InterstitialAdListener() {
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if(prefs.getBoolean("casinos",false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    public void onAdLoaded(Ad ad) {
                        // As in the AdMob branch, the ad is shown only while the static slot is
                        // still set.
                        if (facebookAd != null) {
                            showLoaded(currentActivity, delayMillis, whichAdPlacement);

                        }
                    }
                    public void onAdClicked(Ad ad) {

                            // Same click counting as the AdMob leave-app callback, under
                            // loadedPlacement and the "distance" name.
                            SharedPreferences.Editor ed = prefs.edit();
                            String today = new java.sql.Date(System.currentTimeMillis()).toString();

                            String key="mukut"+today.replace(dash,emptyString)+loadedPlacement;
                            ed.putLong(key, prefs.getLong(key,0)+1);

                            key="mukut"+today.replace(dash,emptyString)+prefs.getString("distance",emptyString);
                            ed.putLong(key, prefs.getLong(key,0)+1);

                            ed.apply();

                            prefs=currentActivity.getSharedPreferences("sling",Context.MODE_PRIVATE);


                    }

                    public void onInterstitialDisplayed(Ad ad) {

                    }



                    public void onInterstitialDismissed(Ad ad) {
                    }

                    public void onLoggingImpression(Ad ad) {

                    }
                });



                facebookAd.loadAd();
            } else if (network.equals(unityNetwork)) {
                // For Unity, adUnitId must be exactly "gameId#placementId", with one '#'. Any
                // other shape leaves unityGameId and unityPlacementId empty and only shows the "pleasant" toast.
                String[] result = adUnitId.split("#");

                // Cleared first, so a malformed id never leaves the previous request's ids in
                // place.
                unityGameId = "";
                unityPlacementId = "";

                // split drops trailing empty strings: "g#p" gives two parts, "g#" gives one and
                // "g#p#x" gives three, so only the first is accepted. "#p" also gives two parts,
                // with an empty game id.
                if (result.length==2) {
                    unityGameId = result[0];
                    unityPlacementId = result[1];

                    // When the placement is already ready, no listener is registered here, so
                    // nothing in this call leads to showLoaded.
                    if (!UnityAds.isReady(unityPlacementId)) {
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            public void onUnityAdsReady(String placementId) {
                                // Unity reports readiness per placement. Only this request's
                                // placement triggers a show, compared with the static
                                // unityPlacementId at callback time.
                                if (placementId.equals(unityPlacementId)) {
                                    showLoaded(currentActivity, delayMillis, whichAdPlacement);
                                }
                            }

                            public void onUnityAdsStart(String placementId) {

                            }

                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {

                                // A COMPLETED or ERROR finish increments the same daily "mukut"
                                // counters the other networks use for clicks; SKIPPED counts
                                // nothing.
                                if (state==UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor ed = prefs.edit();
                                    String today = new java.sql.Date(System.currentTimeMillis()).toString();

                                    String key="mukut"+today.replace(dash,emptyString)+loadedPlacement;
                                    ed.putLong(key, prefs.getLong(key,0)+1);

                                    key="mukut"+today.replace(dash,emptyString)+prefs.getString("distance",emptyString);
                                    ed.putLong(key, prefs.getLong(key,0)+1);

                                    ed.apply();

                                    prefs=currentActivity.getSharedPreferences("sling",Context.MODE_PRIVATE);
                                }
                                else if(state==UnityAds.FinishState.SKIPPED)
                                {

                                }
                                else if(state==UnityAds.FinishState.ERROR)
                                {
                                    SharedPreferences.Editor ed = prefs.edit();
                                    String today = new java.sql.Date(System.currentTimeMillis()).toString();

                                    String key="mukut"+today.replace(dash,emptyString)+loadedPlacement;
                                    ed.putLong(key, prefs.getLong(key,0)+1);

                                    key="mukut"+today.replace(dash,emptyString)+prefs.getString("distance",emptyString);
                                    ed.putLong(key, prefs.getLong(key,0)+1);

                                    ed.apply();

                                    prefs=currentActivity.getSharedPreferences("sling",Context.MODE_PRIVATE);

                                }
                            }

                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if(prefs.getBoolean("casinos",false)) {
                                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        },prefs.getBoolean("casinos",false));
                    }
                }
                else
                {
                    if(prefs.getBoolean("casinos",false)) {
                        Toast.makeText(toastContext, prefs.getString("pleasant",emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        catch(Exception e) {
            // Exceptions are printed and, with "casinos" on, toasted; none reach the caller.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("casinos", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }
    /**
     * Preloads the ad that isPreloadedReady checks and showPreloaded shows. Nothing is shown when the load
     * finishes.
     */
    public static void preload(String adUnitId, Activity activity,String whichAdPlacement) {
        // As in loadAndShow, prefs is fetched before the try so the catch block can use it.
        prefs=activity.getSharedPreferences("sling",Context.MODE_PRIVATE);
        try {
            // currentActivity is what isPreloadedReady and showPreloaded later compare with their
            // caller's class.
            currentActivity = activity;
            toastContext = activity;

            // preloadedPlacement keeps this placement for the click and finish counters below.
            preloadedPlacement = whichAdPlacement;
            requestedPlacement = whichAdPlacement;

            adRequests = adRequests + 1;

            if (network.equals(admobNetwork)) {
                // Replaces the preload slot, so a preloaded ad that was never shown is dropped
                // from it.
                adMobPreloadedAd = new com.google.android.gms.ads.InterstitialAd(activity);

                adMobPreloadedAd.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();

                adMobPreloadedAd.setAdListener(new AdListener() {
                    // Empty: readiness is polled through isPreloadedReady instead of being acted
                    // on here.
                    public void onAdLoaded() {


                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Unlike loadAndShow, preload sends errors to Log under the "tamsin" tag.
                        Log.e("tamsin", errorCode + errorSuffix);
                        if(prefs.getBoolean("casinos",false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    public void onAdOpened() {
                    }

                    // Clicks on the preloaded ad are counted under preloadedPlacement, not
                    // loadedPlacement, plus the "distance" name.
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor ed = prefs.edit();
                        String today = new java.sql.Date(System.currentTimeMillis()).toString();
                        String key="mukut"+today.replace(dash,emptyString)+preloadedPlacement;
                        ed.putLong(key, prefs.getLong(key,0)+1);

                        key="mukut"+today.replace(dash,emptyString)+prefs.getString("distance",emptyString);
                        ed.putLong(key, prefs.getLong(key,0)+1);

                        ed.apply();
                        prefs=currentActivity.getSharedPreferences("sling",Context.MODE_PRIVATE);
                    }

                    public void onAdClosed() {

                    }
                });

                adMobPreloadedAd.loadAd(adRequest);
            } else if (network.equals(facebookNetwork)) {

                facebookPreloadedAd = new InterstitialAd(activity, adUnitId);
                facebookPreloadedAd.setAdListener(new InterstitialAdListener() {
                    public void onError(Ad ad, AdError adError) {

                        Log.e("tamsin", adError.getErrorMessage() + errorSuffix);
                        if(prefs.getBoolean("casinos",false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Empty for the same reason as the AdMob onAdLoaded above.
                    public void onAdLoaded(Ad ad) {

                    }

                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor ed = prefs.edit();
                        String today = new java.sql.Date(System.currentTimeMillis()).toString();
                        String key="mukut"+today.replace(dash,emptyString)+preloadedPlacement;
                        ed.putLong(key, prefs.getLong(key,0)+1);

                        key="mukut"+today.replace(dash,emptyString)+prefs.getString("distance",emptyString);
                        ed.putLong(key, prefs.getLong(key,0)+1);

                        ed.apply();
                        prefs=currentActivity.getSharedPreferences("sling",Context.MODE_PRIVATE);
                    }

                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    public void onInterstitialDismissed(Ad ad) {

                    }

                    public void onLoggingImpression(Ad ad) {

                    }
                });
                facebookPreloadedAd.loadAd();
            } else if (network.equals(unityNetwork)) {
                // The same "gameId#placementId" format as in loadAndShow. Here a malformed id just
                // leaves preloadedUnityGameId and preloadedUnityPlacementId empty, with no toast.
                String[] result = adUnitId.split("#");
                preloadedUnityGameId = "";
                preloadedUnityPlacementId = "";
                if (result.length == 2) {
                    preloadedUnityGameId = result[0];
                    preloadedUnityPlacementId = result[1];

                    // As in loadAndShow, a placement that is already ready skips initialize, so no
                    // listener from this call counts its finish.
                    if (!UnityAds.isReady(preloadedUnityPlacementId)) {
                        UnityAds.initialize(currentActivity, preloadedUnityGameId, new IUnityAdsListener() {
                            // Empty: isPreloadedReady asks UnityAds.isReady directly.
                            public void onUnityAdsReady(String placementId) {
                            }

                            public void onUnityAdsStart(String placementId) {
                            }

                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {

                                // Same finish counting as loadAndShow's Unity listener, but under
                                // preloadedPlacement.
                                if (state==UnityAds.FinishState.COMPLETED) {

                                    SharedPreferences.Editor ed = prefs.edit();
                                    String today = new java.sql.Date(System.currentTimeMillis()).toString();

                                    String key="mukut"+today.replace(dash,emptyString)+preloadedPlacement;
                                    ed.putLong(key, prefs.getLong(key,0)+1);

                                    key="mukut"+today.replace(dash,emptyString)+prefs.getString("distance",emptyString);
                                    ed.putLong(key, prefs.getLong(key,0)+1);

                                    ed.apply();

                                    prefs=currentActivity.getSharedPreferences("sling",Context.MODE_PRIVATE);

                                }
                                else if(state==UnityAds.FinishState.SKIPPED)
                                {
                                    //video was skipped
                                }
                                else if(state==UnityAds.FinishState.ERROR)
                                {
                                    SharedPreferences.Editor ed = prefs.edit();
                                    String today = new java.sql.Date(System.currentTimeMillis()).toString();

                                    String key="mukut"+today.replace(dash,emptyString)+preloadedPlacement;
                                    ed.putLong(key, prefs.getLong(key,0)+1);

                                    key="mukut"+today.replace(dash,emptyString)+prefs.getString("distance",emptyString);
                                    ed.putLong(key, prefs.getLong(key,0)+1);

                                    ed.apply();

                                    prefs=currentActivity.getSharedPreferences("sling",Context.MODE_PRIVATE);

                                }
                            }

                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if(prefs.getBoolean("casinos",false)) {
                                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        },prefs.getBoolean("casinos",false));
                    }
                }
            } else {
                // Reached only when network matches none of the three names; the "pleasant" text
                // is toasted.
                if(prefs.getBoolean("casinos",false)) {
                    Toast.makeText(toastContext, toastContext.getSharedPreferences("sling", Context.MODE_PRIVATE).getString("pleasant", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            // The exception goes both to standard output and to Log.
            Log.e("tamsin", e.getMessage() + errorSuffix);
            if(prefs.getBoolean("casinos",false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * True only when the ad preloaded by preload is ready. The caller must also be the same
     * Activity class that requested it, so an ad loaded for one screen is not shown on another.
     */
    public static boolean isPreloadedReady(Activity callerActivity) {
        // Null until loadAndShow or preload runs, which also stores the Activity compared below.
        if(currentActivity==null)
        {
            return false;
        }
        if(callerActivity==null)
        {
            return false;
        }


        prefs=callerActivity.getSharedPreferences("sling",Context.MODE_PRIVATE);

        // getLocalClassName compares class names, so two instances of the same Activity class
        // pass.
        if(!currentActivity.getLocalClassName().equals(callerActivity.getLocalClassName()))
        {
            return false;
        }


        try{
            // Zero means nothing has been requested since init first ran.
            if (adRequests == 0)
            {
                return false;
            }
            else
            {
                // Each branch uses that network's own readiness check on the preload slot;
                // loadAndShow's slot is never consulted.
                if (network.equals(admobNetwork))
                {
                    if(adMobPreloadedAd==null)
                    {
                        return false;
                    }
                    return adMobPreloadedAd.isLoaded();

                } else if (network.equals(facebookNetwork)) {
                    if(facebookPreloadedAd==null)
                    {
                        return false;
                    }
                    return facebookPreloadedAd.isAdLoaded();
                } else if (network.equals(unityNetwork)) {
                    // Clears the Unity ids that loadAndShow stored. A later showAd run for
                    // loadAndShow's ad would then show an empty placement.
                    unityGameId = "";
                    unityPlacementId = "";
                    return UnityAds.isReady(preloadedUnityPlacementId);
                } else {
                    if(prefs.getBoolean("casinos",false)) {
                        Toast.makeText(appContext, prefs.getString("pleasant",emptyString), Toast.LENGTH_LONG).show();
                    }
                    return false;
                }

            }
        }
        catch(Exception e)
        {
            // A failure is logged and reported as not ready.
            Log.e("tamsin", e.getMessage()+errorSuffix);
            if (prefs.getBoolean("casinos", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        return false;

    }

    /**
     * Shows the ad preloaded by preload. Callers are expected to check isPreloadedReady first.
     * currentActivity must already be set by loadAndShow or preload; otherwise the
     * NullPointerException is caught and only logged.
     */
    public static void showPreloaded(Activity callerActivity,final long videoTime,String whichAdPlacement)
    {
        // Taken from the caller before the try, so the catch block can read it.
        prefs=callerActivity.getSharedPreferences("sling",Context.MODE_PRIVATE);
        // false makes showAd pick the preload slot (adMobPreloadedAd, facebookPreloadedAd,
        // preloadedUnityPlacementId).
        fromLoadCallback=false;
        try {
            hostActivity = callerActivity;
            // appContext is also used by later toasts in isPreloadedReady and showAd.
            appContext = hostActivity.getApplicationContext();

            // A different Activity class is refused with the "rises" text before anything is
            // counted or shown.
            if(!currentActivity.getLocalClassName().equals(hostActivity.getLocalClassName()))
            {
                if(prefs.getBoolean("casinos",false)) {
                    Toast.makeText(appContext, prefs.getString("rises",emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            }
            shownPlacement=whichAdPlacement;

            // The show is counted before it happens, under the placement and under the "distance"
            // name. These are the counters showsToday reads.
            SharedPreferences.Editor ed = prefs.edit();
            String today = new java.sql.Date(System.currentTimeMillis()).toString();
            // Example: placement "home" increments "fractional" + yyyymmdd + "home", and a second
            // key with the same prefix built from the "distance" value.
            String key="fractional"+today.replace(dash,emptyString)+whichAdPlacement;
            ed.putLong(key, prefs.getLong(key,0)+1);

            key="fractional"+today.replace(dash,emptyString)+prefs.getString("distance",emptyString);
            ed.putLong(key, prefs.getLong(key,0)+1);

            ed.apply();

            prefs=callerActivity.getSharedPreferences("sling",Context.MODE_PRIVATE);

            // A non-zero videoTime is handed to neelambar under "sabrang", and showAd then runs
            // from onActivityResult. Zero shows the ad immediately.
            if (videoTime != 0) {
                // neelambar is started from hostActivity, so its result arrives in that Activity's
                // onActivityResult, which has to pass it on to the static onActivityResult here
                // for the ad to show.
                Intent newerIntent = new Intent(appContext, neelambar.class);
                newerIntent.putExtra("sabrang", videoTime);
                // The "routers" preference string is passed along as an extra.
                newerIntent.putExtra("routers", prefs.getString("routers",emptyString));
                hostActivity.startActivityForResult(newerIntent, requestCode);
            } else {
                showAd();
            }
        }
        catch(Exception e)
        {
            // Failures are logged under "tamsin" and optionally toasted; nothing is rethrown.
            Log.e("tamsin", e.getMessage()+errorSuffix);
            if (prefs.getBoolean("casinos", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Runs from loadAndShow's load callback. It shows the ad that just loaded, through the same
     * counting and optional neelambar step as showPreloaded.
     */
    public static void showLoaded(Activity callerActivity,final long videoTime,String whichAdPlacement) {
        prefs=callerActivity.getSharedPreferences("sling",Context.MODE_PRIVATE);
        // true makes showAd pick the loadAndShow slot (adMobAd, facebookAd, unityPlacementId).
        fromLoadCallback=true;
        try {
            // Unlike showPreloaded, no Activity class check is made here.
            shownPlacement=whichAdPlacement;

            // Counts the show before it happens, with the same keys as showPreloaded.
            SharedPreferences.Editor ed = prefs.edit();
            String today = new java.sql.Date(System.currentTimeMillis()).toString();
            String key="fractional"+today.replace(dash,emptyString)+whichAdPlacement;
            ed.putLong(key, prefs.getLong(key,0)+1);

            key="fractional"+today.replace(dash,emptyString)+prefs.getString("distance",emptyString);
            ed.putLong(key, prefs.getLong(key,0)+1);

            ed.apply();

            prefs=callerActivity.getSharedPreferences("sling",Context.MODE_PRIVATE);
            if (videoTime != 0) {
                // "theta" is set from "insect" while neelambar runs. showAd overwrites it with
                // "ashok" just before the ad appears.
                prefs.edit().putString("theta", prefs.getString("insect",emptyString)).apply();
                // Started from currentActivity, the Activity of loadAndShow, so the result is
                // delivered to that Activity.
                Intent newerIntent = new Intent(toastContext, neelambar.class);
                newerIntent.putExtra("sabrang", videoTime);
                newerIntent.putExtra("routers", prefs.getString("routers",emptyString));
                currentActivity.startActivityForResult(newerIntent, requestCode);

            } else {
                showAd();
            }
        }
        catch(Exception e) {
            // Unlike the other methods, a failure here is only toasted, not logged.
            if (prefs.getBoolean("casinos", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Acts only on the current network. AdMob slots are set to null, Facebook ads are destroyed
     * but stay in their slots, and Unity needs nothing. A null network makes this a no-op.
     */
    public static void release(Activity thisActivity)
    {
        try {
            if(network!=null) {
                if (network.equals(admobNetwork)) {
                    if (adMobPreloadedAd != null) {
                        // Nulling the AdMob slots makes later load callbacks and showAd skip them.
                        adMobPreloadedAd = null;

                    }
                    if (adMobAd != null) {
                        adMobAd = null;
                    }

                } else if (network.equals(facebookNetwork)) {
                    if (facebookPreloadedAd != null) {
                        facebookPreloadedAd.destroy();
                    }
                    if (facebookAd != null) {
                        facebookAd.destroy();
                    }
                } else if (network.equals(unityNetwork)) {

                } else {
                    if(prefs.getBoolean("casinos",false)) {
                        Toast.makeText(thisActivity, prefs.getString("pleasant",emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        catch(Exception e)
        {
            Log.e("tamsin", e.getMessage());
            if (prefs.getBoolean("casinos", false)) {
                Toast.makeText(thisActivity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Only results for the request code read in init are handled. The ad shows on RESULT_OK, so
     * a cancelled neelambar shows no ad.
     */
    static void onActivityResult(int requestCode,int resultCode,Intent data) {
        // The parameter shadows the static field, which is why diana.requestCode is named in full.
        if (requestCode == diana.requestCode) {
            if (resultCode == Activity.RESULT_OK) {

                showAd();
            }
        }
    }

    /**
     * Shows whichever slot the last showPreloaded or showLoaded call chose through fromLoadCallback.
     * "theta" is written before each show.
     */
    static void showAd()
    {
        try {
            // Read once and written to "theta" just before whichever ad is shown.
            String nextTheta = prefs.getString("ashok",emptyString);
            if (network.equals(admobNetwork)) {
                if (fromLoadCallback)
                {
                    // A slot that is null, for example after release, is skipped without a show or
                    // a "theta" write.
                    if (adMobAd != null) {
                        prefs.edit().putString("theta", nextTheta).apply();
                        adMobAd.show();
                    }
                }
                else
                {
                    if (adMobPreloadedAd != null) {
                        prefs.edit().putString("theta", nextTheta).apply();
                        adMobPreloadedAd.show();
                    }
                }
            } else if (network.equals(facebookNetwork)) {
                if (fromLoadCallback)
                {
                    if (facebookAd != null) {
                        prefs.edit().putString("theta", nextTheta).apply();
                        facebookAd.show();
                    }
                }
                else
                {
                    if (facebookPreloadedAd != null) {
                        prefs.edit().putString("theta", nextTheta).apply();
                        facebookPreloadedAd.show();
                    }
                }
            } else if (network.equals(unityNetwork)) {
                // Unity has no slot object to check, so "theta" is written and show is called even
                // when the stored placement id is empty.
                if (fromLoadCallback)
                {
                    prefs.edit().putString("theta", nextTheta).apply();
                    UnityAds.show(currentActivity, unityPlacementId);

                }
                else
                {
                    prefs.edit().putString("theta", nextTheta).apply();
                    UnityAds.show(currentActivity, preloadedUnityPlacementId);
                }
            } else {
                // No network matched, so nothing is shown.
                if(prefs.getBoolean("casinos",false)) {
                    Toast.makeText(appContext, prefs.getString("pleasant",emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch(Exception e)
        {
            Log.e("tamsin", e.getMessage());
            if (prefs.getBoolean("casinos", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
