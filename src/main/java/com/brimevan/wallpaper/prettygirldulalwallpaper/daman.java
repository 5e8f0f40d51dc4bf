/*
 * Holds the settings that Gson parses from the "melinda" JSON. courtyard reads vantage, tulsidas,
 * fawaz, blessed31 and blessed32, and replaces a null blessed value with an empty string before
 * use.
 */
package com.brimevan.wallpaper.prettygirldulalwallpaper;

public class daman {

    public long vantage;
    public String tulsidas;
    public String fawaz;

    public String blessed11;
    public String blessed12;
    public String blessed21;
    public String blessed22;
    public String blessed31;
    public String blessed32;
    public String blessed41;
    public String blessed42;

    public String handled;
    public String remington;

    public long chiman;
    public long himachal;
    public long kernel;
    public long zeta;
}
