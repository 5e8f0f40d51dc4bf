package com.brimevan.wallpaper.prettygirldulalwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.Button;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its phone would: a phone with Play services and the normal permissions granted
 * at install launches payod, and what the screen shows is printed.
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Phone.installPlayServices();
        Phone.grant(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.SET_WALLPAPER);

        payod screen = Phone.launch().get();

        Gallery gallery = screen.findViewById(R.id.scene);
        String[] names = screen.getResources().getStringArray(R.array.rutland);
        System.out.println("payod: gallery of " + gallery.getCount() + " wallpapers");
        for (int i = 0; i < gallery.getCount(); i++) {
            System.out.println((i == gallery.getSelectedItemPosition() ? "  * " : "    ") + names[i]);
        }
        for (int id : new int[] {R.id.tariq, R.id.nikon, R.id.sunirmal}) {
            System.out.println("button: " + ((Button) screen.findViewById(id)).getText());
        }
        System.out.println("toast: " + (ShadowToast.shownToastCount() == 0 ? "none" : ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(screen).getNextStartedActivity();
        System.out.println("next activity: " + (next == null ? "none" : next.getComponent()));
    }
}
