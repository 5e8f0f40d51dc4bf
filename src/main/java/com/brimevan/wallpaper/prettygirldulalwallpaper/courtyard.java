/*
 * Builds a two-button prompt screen from strings and counters kept in the "sling" preferences,
 * plus settings parsed with Gson from the JSON stored under "melinda". onCreate runs nested limit
 * checks through diana to decide whether an ad for the prithu placement is due. When no ad is due
 * and no store click has been recorded, it may show the rating bar and collapse the layout to one
 * centered button. The "theta" preference is a marker shared by onCreate, onResume, onDestroy and
 * the primary button handler: from the second onResume on, the activity stays open only for
 * certain marker values, and the marker is then reset to readerValue. The primary button opens the
 * store page once, and after that an external link or weaver; the secondary button shows a
 * preloaded scotland ad or finishes; cancel finishes.
 */
package com.brimevan.wallpaper.prettygirldulalwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class courtyard extends Activity {
    /**
     * Starts as an empty daman but is replaced by the parse of "melinda" in onCreate and parsed
     * again in later steps, so its fields always reflect the stored JSON at the time of the last
     * parse.
     */
    daman config;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * Mirrors the "harrington" preference and is incremented with it after a store page opens
     * without throwing; while it is below 1 the store, rating and ad paths stay open.
     */
    long clickCount;
    /**
     * Mirrors the "metals" preference and grows by one each time the single-button rating layout
     * is applied; once it reaches 5, the rating prompt is no longer offered.
     */
    long shownCount;
    Button primaryButton, secondaryButton;
    private InterstitialAd interstitialAd;
    /**
     * Read from preferences in onCreate. prithu, scotland and distance are passed to diana as
     * placement keys, and insect, ashok, readerValue and latency are compared with or written to
     * the "theta" marker.
     */
    String readerValue, prithu, scotland, insect,ashok, latency, distance, galactic, leaning, targetPackage,
            mixes, encounter, baja, nightclub, extensions, overcoming, publishing, ripudaman,
            needle,attracted,totaling, storeUriPrefix, webUriPrefix, appUriPrefix;
    /**
     * Only the sums vgroup + period and modeling + forgotten are used: in the rating layout
     * conditions and in the parity test in lifestyles.
     */
    long resonance,vgroup,period,modeling,forgotten;
    /**
     * Added to the external view intent in lifestyles.
     */
    int intentFlags;
    /**
     * Counts onResume calls on this instance. The first call directly follows onCreate and is
     * skipped, so the marker check only runs when the user comes back to the screen.
     */
    long resumeCount=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount = 0;

        config = new daman();
        prefs = getSharedPreferences("sling", Context.MODE_PRIVATE);
        readerValue = prefs.getString("reader", "");
        prithu = prefs.getString("prithu", "");
        scotland = prefs.getString("scotland", "");
        insect = prefs.getString("insect","");
        ashok = prefs.getString("ashok","");
        latency = prefs.getString("latency", "");
        distance = prefs.getString("distance", "");
        galactic = prefs.getString("galactic", "");
        leaning = prefs.getString("leaning", "");
        targetPackage = prefs.getString("acalendra","");
        mixes = "";
        encounter = prefs.getString("encounter", "");
        baja = prefs.getString("baja", "");
        nightclub = prefs.getString("nightclub", "");
        extensions = prefs.getString("extensions", "");
        overcoming = prefs.getString("overcoming", "");
        publishing = prefs.getString("publishing", "");
        ripudaman = prefs.getString("ripudaman", "");
        storeUriPrefix = prefs.getString("rugs", "");
        webUriPrefix = prefs.getString("uncover", "");
        appUriPrefix = prefs.getString("vacuum", "");
        totaling = prefs.getString("totaling","");
        needle = prefs.getString("needle", "");
        attracted = prefs.getString("attracted","");
        // Both the "pachaimuthu" value and its fallback, needle, must be decimal integer text;
        // otherwise parseInt throws NumberFormatException and onCreate stops before the layout is
        // set.
        intentFlags = Integer.parseInt(prefs.getString("pachaimuthu",needle));

        SharedPreferences theta=getSharedPreferences("sling", Context.MODE_PRIVATE);
        SharedPreferences.Editor thetaeditor=theta.edit();
        // Puts the marker in its normal state. onResume accepts readerValue, so the activity stays
        // open unless another value is written before it resumes.
        thetaeditor.putString("theta",readerValue);
        thetaeditor.apply();


        Gson gson1 = new Gson();
        String json1 = prefs.getString("melinda", "");
        // vantage, fawaz, tulsidas, blessed31 and blessed32, which are read below and in the click
        // handlers, all come from this object.
        config = gson1.fromJson(json1, daman.class);
        vgroup = prefs.getLong("vgroup", 0);//Retrieving the value using its keys the file name must be same in both saving and retrieving the data
        period = prefs.getLong("period", 0);//Retrieving the value using its keys the file name must be same in both saving and retrieving the data
        modeling = prefs.getLong("modeling", 0);//Retrieving the value using its keys the file name must be same in both saving and retrieving the data
        forgotten = prefs.getLong("forgotten", 0);//Retrieving the value using its keys the file name must be same in both saving and retrieving the data
        resonance = prefs.getLong("resonance", 0);//Retrieving the value using its keys the file name must be same in both saving and retrieving the data
        clickCount = prefs.getLong("harrington", 0);//Retrieving the value using its keys the file name must be same in both saving and retrieving the data
        shownCount = prefs.getLong("metals", 0);//Retrieving the value using its keys the file name must be same in both saving and retrieving the data



        // The layout must be set before the findViewById calls that follow.
        setContentView(R.layout.alcohol);
        primaryButton = (Button) findViewById(R.id.grandma);
        primaryButton.setText(prefs.getString("pearls", ""));
        secondaryButton = (Button) findViewById(R.id.stamp);
        secondaryButton.setText(prefs.getString("live", ""));



        // lifestyles parses "melinda" once when it is constructed here, while discussion parses it
        // again on each click.
        primaryButton.setOnClickListener(new lifestyles(this));
        secondaryButton.setOnClickListener(new discussion(this));

        Button cancel = (Button) findViewById(R.id.vegetarian);
        RatingBar rating = (RatingBar)    findViewById(R.id.judicial);
        // Hidden by default; only the rating branch below makes it visible again.
        rating.setVisibility(View.GONE);
        cancel.setOnClickListener(new bloomberg(this));


        // Set only when every nested condition below holds. It later decides whether the
        // diana.setNetwork and diana.loadAndShow calls run, and it keeps the rating prompt from
        // showing.
        boolean adDue = false;
        // Defaulting to an empty string guarantees that happens receives a non-null value.
        if (config.blessed31 == null) {
            config.blessed31 = "";
        }
        // Called before any other diana call in this method.
        diana.init(courtyard.this);
        happens learnmoreinfo = new happens(config.blessed31);
        if (diana.showsToday(courtyard.this, prithu) < learnmoreinfo.maxShows) {
            if (diana.clicksToday(courtyard.this, prithu) < learnmoreinfo.maxClicks) {
                if (prefs.getLong("harrington", 0) < 1) {
                    if (prefs.getBoolean("announced", false)) {
                        // Evaluated last, so countViewAndCheckDue is only called after the show
                        // limit, click limit, "harrington" and "announced" checks have all passed.
                        if (diana.countViewAndCheckDue(courtyard.this, prithu, learnmoreinfo.delay, learnmoreinfo.frequency, learnmoreinfo.maxDaily)) {
                            adDue = true;
                        }
                    }
                }
            }
        }

        // The rating prompt is considered only when showsToday for distance is zero and no ad is
        // due. Every other outcome puts the "bother" text into the woes view instead of "kumar".
        if (diana.showsToday(courtyard.this, distance) == 0) {
            if (!adDue) {

                if (clickCount < 1) {
                    // Example: after five single-button displays, "metals" is 5, so the else
                    // branch shows the "bother" text and the rating bar stays hidden.
                    if (shownCount < 5) {
                        ((TextView) findViewById(R.id.woes)).setText(prefs.getString("kumar", ""));
                        rating.setVisibility(View.VISIBLE);
                        Gson gson3 = new Gson();
                        String json3 = prefs.getString("melinda", "");
                        // The config is parsed again here, and the null check for blessed32 that
                        // follows keeps later reads from failing.
                        config = gson3.fromJson(json3, daman.class);
                        if (config.blessed32 == null) {
                            config.blessed32 = "";
                        }
                        happens ratinginfo = new happens(config.blessed32);
                        // Besides the announced/shows test, vgroup + period must exceed
                        // config.vantage and config.fawaz must equal attracted. Example: with
                        // vgroup 3, period 2 and vantage 4, 5 > 4 passes.
                        if ((!prefs.getBoolean("announced", false) || diana.showsToday(courtyard.this, distance) == 0)
                                && (vgroup + period > config.vantage) && (config.fawaz.equals(attracted))) {
                            Button btnsecond = (Button) findViewById(R.id.stamp);
                            btnsecond.setVisibility(View.GONE);
                            Button btnfirst = (Button) findViewById(R.id.grandma);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnfirst.getLayoutParams();
                            // Passing 0 clears the ALIGN_PARENT_RIGHT rule so that
                            // CENTER_IN_PARENT can put the remaining button in the middle.
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                            btnfirst.setLayoutParams(params);
                            editor = prefs.edit();
                            // The stored count and the in-memory shownCount are both raised by
                            // one, so they stay in step for the check in lifestyles.
                            editor.putLong("metals", prefs.getLong("metals", 0) + 1);
                            editor.apply();
                            prefs = getSharedPreferences("sling", Context.MODE_PRIVATE);
                            shownCount = shownCount + 1;


                        } else if ((modeling+forgotten>15)&&(vgroup+period>1)){
                            Button btnsecond = (Button) findViewById(R.id.stamp);
                            btnsecond.setVisibility(View.GONE);
                            Button btnfirst = (Button) findViewById(R.id.grandma);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnfirst.getLayoutParams();
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                            btnfirst.setLayoutParams(params);
                            editor = prefs.edit();
                            editor.putLong("metals", prefs.getLong("metals", 0) + 1);
                            editor.apply();
                            prefs = getSharedPreferences("sling", Context.MODE_PRIVATE);
                            shownCount = shownCount + 1;
                        }
                    } else {
                        ((TextView) findViewById(R.id.woes)).setText(prefs.getString("bother", ""));
                    }
                } else {
                    ((TextView) findViewById(R.id.woes)).setText(prefs.getString("bother", ""));
                }
            }else{
                ((TextView) findViewById(R.id.woes)).setText(prefs.getString("bother", ""));
            }
        }else{
            ((TextView) findViewById(R.id.woes)).setText(prefs.getString("bother", ""));
        }
        ((TextView) findViewById(R.id.ministry)).setText(prefs.getString("kuvar", ""));
        ((TextView) findViewById(R.id.sapphire)).setText(prefs.getString("arise", ""));

        // Runs only after the layout and texts are in place, and only when every check that set
        // adDue passed.
        if(adDue) {
            // The network is set before loadAndShow, using the same happens values that passed the
            // checks.
            diana.setNetwork(learnmoreinfo.network);
            diana.loadAndShow(learnmoreinfo.adUnitId, courtyard.this, learnmoreinfo.countdownMillis, prithu);
        }
        // blessed32 may still be null when the rating branch was not taken.
        if (config.blessed32 == null) {
            config.blessed32 = "";
        }
        // Evaluated independently of adDue, using blessed32 instead of blessed31.
        happens ratinginfo = new happens(config.blessed32);
        // Uses the same limits as the ad check, but without countViewAndCheckDue. The preloaded ad
        // is what discussion later shows.
        if (diana.showsToday(courtyard.this, scotland) < ratinginfo.maxShows) {
            if (diana.clicksToday(courtyard.this, scotland) < ratinginfo.maxClicks) {
                if (prefs.getLong("harrington", 0) < 1) {
                    if (prefs.getBoolean("announced", false)) {
                        diana.setNetwork(ratinginfo.network);
                        diana.preload(ratinginfo.adUnitId, courtyard.this, scotland);
                    }
                }
            }
        }

    }


    @Override
    protected void onDestroy() {
        SharedPreferences theta=getSharedPreferences("sling", Context.MODE_PRIVATE);
        SharedPreferences.Editor thetaeditor=theta.edit();
        // Resets the marker so the next instance of this screen starts from the normal value.
        thetaeditor.putString("theta",readerValue);
        thetaeditor.apply();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The counter only grows, so every resume after the first one goes through the marker
        // check.
        resumeCount=resumeCount+1;
        if(resumeCount>1){

            boolean runonce=false;
            if(resumeCount>1) {
                // The activity stays open only if the marker matches insect, ashok (with the extra
                // shownPlacement check) or readerValue. Any other value, such as latency written before an
                // external link is opened, makes it finish below.
                if (getSharedPreferences("sling", Context.MODE_PRIVATE).getString("theta", "").equals(insect)) {
                    runonce = true;
                }else if (getSharedPreferences("sling", Context.MODE_PRIVATE).getString("theta", "").equals(ashok)) {
                    // An ashok marker is accepted only when diana.shownPlacement equals prithu.
                    if(!(diana.shownPlacement.equals(prithu))) {
                        runonce = false;
                    } else {
                        runonce = true;
                    }
                } else if (getSharedPreferences("sling", Context.MODE_PRIVATE).getString("theta", "").equals(readerValue)) {
                    runonce = true;
                }

            }

            // When the marker is accepted, the config is reparsed and the scotland preload is
            // refreshed under the same four limits used in onCreate.
            if (runonce) {
                Gson gson = new Gson();
                String json = prefs.getString("melinda","");
                config = gson.fromJson(json, daman.class);
                if (config.blessed32 == null) {
                    config.blessed32="";
                }
                happens ratinginfo=new happens(config.blessed32);
                if (diana.showsToday(courtyard.this, scotland) < ratinginfo.maxShows) {
                    if (diana.clicksToday(courtyard.this, scotland) < ratinginfo.maxClicks){
                        if (prefs.getLong("harrington", 0) < 1) {
                            if (prefs.getBoolean("announced", false)) {
                                // When diana.isPreloadedReady is true, the calls are skipped if
                                // diana.preloadedPlacement already equals scotland.
                                if (diana.isPreloadedReady(courtyard.this)) {
                                    if (!(diana.preloadedPlacement.equals(scotland))) {
                                        // Releases the current preload before loading scotland,
                                        // because the ready ad belongs to another placement.
                                        diana.release(courtyard.this);
                                        diana.setNetwork(ratinginfo.network);
                                        diana.preload(ratinginfo.adUnitId, courtyard.this, scotland);
                                    }
                                } else {
                                    // Nothing is ready, so preloading starts directly without a
                                    // release.
                                    diana.setNetwork(ratinginfo.network);
                                    diana.preload(ratinginfo.adUnitId, courtyard.this, scotland);
                                }
                            }
                        }
                    }
                }
            }
            // The marker goes back to readerValue in both branches, so the next resume is accepted
            // unless something writes another value in between.
            if(!runonce) {
                SharedPreferences theta = getSharedPreferences("sling", Context.MODE_PRIVATE);
                SharedPreferences.Editor thetaeditor = theta.edit();
                thetaeditor.putString("theta", readerValue);
                thetaeditor.apply();
                finish();
            }else{
                SharedPreferences theta = getSharedPreferences("sling", Context.MODE_PRIVATE);
                SharedPreferences.Editor thetaeditor = theta.edit();
                thetaeditor.putString("theta", readerValue);
                thetaeditor.apply();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result is passed to diana.onActivityResult unchanged.
        diana.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Handles the primary button. Its config is parsed only at construction, so later changes to
     * "melinda" are not seen by this handler.
     */
    class lifestyles implements View.OnClickListener {
        courtyard activity;
        daman config;

        lifestyles(courtyard activity) {
            this.activity = activity;
            Gson gson = new Gson();
            String json = prefs.getString("melinda","");
            config = gson.fromJson(json, daman.class);
        }

        @Override
        public void onClick(View v) {
            // The store page is opened only when distance has no shows today, no click has been
            // recorded and fewer than 5 prompts were shown. Every other case goes to the
            // link-or-weaver choice.
            if (diana.showsToday(courtyard.this, distance) == 0) {
                if (activity.clickCount < 1) {
                    if (activity.shownCount < 5) {
                        try {
                            // The click is recorded only if openStorePage did not throw. After one
                            // recorded click this branch is never taken again, because clickCount
                            // is no longer below 1.
                            openStorePage(activity, activity.getPackageName());
                            editor = activity.prefs.edit();
                            editor.putLong("harrington", activity.prefs.getLong("harrington", 0) + 1);
                            editor.apply();
                            prefs = getSharedPreferences("sling", Context.MODE_PRIVATE);
                            activity.clickCount=activity.clickCount+1;
                        } catch (ActivityNotFoundException e) {
                            activity.finish();
                        }
                    } else {
                        // The external link is used when the lowercased tulsidas equals leaning,
                        // or equals galactic while vgroup + period is even. Example: 2 + 4 = 6 is
                        // even, so a galactic match is enough; with 2 + 3 = 5 only leaning works.
                        if ((((activity.vgroup + activity.period) % 2 == 0) && (config.tulsidas.toLowerCase().equals(galactic))) || (config.tulsidas.toLowerCase().equals(leaning))) {
                            // The URI is appUriPrefix followed by the "audubon" preference.
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(appUriPrefix + activity.prefs.getString("audubon", "")));
                            intent.addFlags(intentFlags);
                            try {
                                SharedPreferences theta=getSharedPreferences("sling", Context.MODE_PRIVATE);
                                SharedPreferences.Editor thetaeditor=theta.edit();
                                // The marker is written before startActivity, so it is already in
                                // place when this activity resumes.
                                thetaeditor.putString("theta",latency);
                                thetaeditor.apply();
                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // If nothing can handle the intent, the activity closes, with the
                                // marker already set to latency.
                                activity.finish();
                            }
                        } else {
                            // weaver is started without touching the marker, so returning keeps
                            // the readerValue state and the activity stays open.
                            Intent i = new Intent(activity, weaver.class);
                            activity.startActivity(i);
                        }
                    }
                } else {
                    // Same decision as above, reached once a store click has been recorded.
                    if ((((activity.vgroup + activity.period) % 2 == 0) && (config.tulsidas.toLowerCase().equals(galactic))) || (config.tulsidas.toLowerCase().equals(leaning))) {
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(appUriPrefix + activity.prefs.getString("audubon", "")));
                        intent.addFlags(intentFlags);
                        try {
                            SharedPreferences theta = getSharedPreferences("sling", Context.MODE_PRIVATE);
                            SharedPreferences.Editor thetaeditor = theta.edit();
                            thetaeditor.putString("theta", latency);
                            thetaeditor.apply();
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            activity.finish();
                        }
                    } else {
                        Intent i = new Intent(activity, weaver.class);
                        activity.startActivity(i);
                    }
                }
            }else{
                // Same decision again, reached when distance already has shows today.
                if ((((activity.vgroup + activity.period) % 2 == 0) && (config.tulsidas.toLowerCase().equals(galactic))) || (config.tulsidas.toLowerCase().equals(leaning))) {
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(appUriPrefix + activity.prefs.getString("audubon", "")));
                    intent.addFlags(intentFlags);
                    try {
                        SharedPreferences theta = getSharedPreferences("sling", Context.MODE_PRIVATE);
                        SharedPreferences.Editor thetaeditor = theta.edit();
                        thetaeditor.putString("theta", latency);
                        thetaeditor.apply();
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        activity.finish();
                    }
                } else {
                    Intent i = new Intent(activity, weaver.class);
                    activity.startActivity(i);
                }
            }
        }
    }

    /**
     * Opens storeUriPrefix + pkgName explicitly in the first resolving activity whose package
     * equals targetPackage, adding the new-task, reset-task and clear-top flags. If no resolver
     * matches, it opens webUriPrefix + pkgName instead. An ActivityNotFoundException from either
     * startActivity reaches the caller, which finishes the activity.
     */
    public void openStorePage(Context cntx, String pkgName) {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(storeUriPrefix + pkgName));
        boolean installOnly = false;
        PackageManager pm = cntx.getPackageManager();
        List<ResolveInfo> otherApps = pm.queryIntentActivities(intent, 0);

        for (ResolveInfo otherApp : otherApps) {
            if (otherApp.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


                intent.setComponent(componentName);
                cntx.startActivity(intent);
                // Records that the explicit launch happened; break stops the loop after the first
                // match.
                installOnly = true;
                break;
            }
        }

        // With an empty resolver list or no match, only the web URI is tried.
        if (!installOnly) {
            cntx.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(webUriPrefix + pkgName)));
        }
    }




    /**
     * Handles the secondary button. It parses "melinda" on every click, so it uses the latest
     * stored limits.
     */
    class discussion implements View.OnClickListener {
        courtyard activity;
        discussion(courtyard activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            daman config;
            Gson gson = new Gson();
            String json = prefs.getString("melinda","");
            config = gson.fromJson(json, daman.class);
            if (config.blessed32 == null) {
                config.blessed32 = "";
            }
            happens rateinfo = new happens(config.blessed32);
            if (diana.showsToday(activity, scotland) < rateinfo.maxShows) {
                if (diana.clicksToday(activity, scotland) < rateinfo.maxClicks) {
                    if (prefs.getLong("harrington",0) < 1) {
                        if (prefs.getBoolean("announced", false)) {
                            // Applies the same limit chain as the ad check in onCreate, but for
                            // scotland. The ad is shown only if a preload is ready, and every
                            // failed check finishes the activity.
                            if (diana.countViewAndCheckDue(activity, scotland, rateinfo.delay, rateinfo.frequency, rateinfo.maxDaily)) {
                                if (diana.isPreloadedReady(activity)) {
                                    diana.showPreloaded(activity, rateinfo.countdownMillis, scotland);
                                } else {
                                    activity.finish();
                                }
                            } else {
                                activity.finish();
                            }
                        } else {
                            activity.finish();
                        }
                    } else {
                        activity.finish();
                    }
                } else {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }
    }

    /**
     * Handles the cancel button: it closes the activity without touching any preference.
     */
    class bloomberg implements View.OnClickListener {
        final courtyard activity ;

        bloomberg(courtyard activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }




}
