package com.brimevan.wallpaper.prettygirldulalwallpaper;

/**
 * The remote database node: the config version and the config itself.
 */
public class lower {

    public long driven;
    public daman mound;
}
