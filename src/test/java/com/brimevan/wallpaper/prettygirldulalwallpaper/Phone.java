package com.brimevan.wallpaper.prettygirldulalwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The phone's part in the tests: Play services, permissions, launching payod, the "sling" file. */
final class Phone {

    private Phone() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences sling() {
        return app().getSharedPreferences("sling", 0);
    }

    static daman config() {
        return new Gson().fromJson(sling().getString("melinda", ""), daman.class);
    }

    /** Keeps a config in "sling" as the app keeps it. */
    static void storeConfig(daman config, long version) {
        sling().edit().putString("melinda", new Gson().toJson(config)).putLong("vasant", version).commit();
    }

    /** The remote node that payod reads, at the path that the settings name. */
    static DatabaseReference node() {
        return FirebaseDatabase.getInstance().getReference(sling().getString("solid", "") + sling().getString("brush", ""));
    }

    /** A placement string that is due on every view: network (a settings key), unit id, countdown. */
    static String placement(String networkKey, String unitId, long countdownMillis) {
        long cap = Long.parseLong(sling().getString("harp", "")) + 1;
        return sling().getString(networkKey, "") + "," + unitId + ",5,5,0,1," + cap + "," + countdownMillis;
    }

    /** Browses the gallery until the placement has been shown, or for 40 selections. */
    static void browseUntilShown(payod activity, String placement) {
        android.widget.Gallery gallery = activity.findViewById(R.id.scene);
        for (int i = 0; i < 40 && diana.showsToday(activity, placement) == 0; i++) {
            gallery.setSelection(i % gallery.getCount());
            idle();
        }
    }

    static void installPlayServices() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app().getPackageManager()).installPackage(playServices);
    }

    static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    static ActivityController<payod> launch() {
        ActivityController<payod> controller = Robolectric.buildActivity(payod.class).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
