package com.brimevan.wallpaper.prettygirldulalwallpaper;

import android.app.Activity;

/**
 * Opened by courtyard's primary button when the promoted link is not chosen.
 */
public class weaver extends Activity {
}
