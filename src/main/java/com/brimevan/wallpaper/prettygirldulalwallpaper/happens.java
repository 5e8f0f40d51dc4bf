package com.brimevan.wallpaper.prettygirldulalwallpaper;

/**
 * One ad placement, read from a daman.blessedNN string of eight comma-separated values: network,
 * ad unit id, daily show cap, daily click cap, delay, frequency, cap, countdown millis. A string
 * without all eight leaves every number 0 and every string "", so no ad is due.
 */
public class happens {

    public String network = "";
    public String adUnitId = "";
    public long maxShows;
    public long maxClicks;
    public Long delay = 0L;
    public Long frequency = 0L;
    public Long maxDaily = 0L;
    public Long countdownMillis = 0L;

    public happens(String placement) {
        String[] parts = placement.split(",");
        if (parts.length == 8) {
            network = parts[0];
            adUnitId = parts[1];
            maxShows = Long.parseLong(parts[2]);
            maxClicks = Long.parseLong(parts[3]);
            delay = Long.parseLong(parts[4]);
            frequency = Long.parseLong(parts[5]);
            maxDaily = Long.parseLong(parts[6]);
            countdownMillis = Long.parseLong(parts[7]);
        }
    }
}
