package com.brimevan.wallpaper.prettygirldulalwallpaper;

/**
 * One ad placement, read from a daman.blessedNN string of eight comma-separated values: network,
 * ad unit id, daily show cap, daily click cap, delay, frequency, cap, countdown millis. A string
 * without all eight leaves every number 0 and every string "", so no ad is due.
 */
public class happens {

    public String idiots = "";
    public String dreamcast = "";
    public long caused;
    public long beaumont;
    public Long malaga = 0L;
    public Long damodar = 0L;
    public Long velocity = 0L;
    public Long tote = 0L;

    public happens(String placement) {
        String[] parts = placement.split(",");
        if (parts.length == 8) {
            idiots = parts[0];
            dreamcast = parts[1];
            caused = Long.parseLong(parts[2]);
            beaumont = Long.parseLong(parts[3]);
            malaga = Long.parseLong(parts[4]);
            damodar = Long.parseLong(parts[5]);
            velocity = Long.parseLong(parts[6]);
            tote = Long.parseLong(parts[7]);
        }
    }
}
