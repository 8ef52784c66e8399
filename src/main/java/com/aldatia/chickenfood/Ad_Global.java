package com.aldatia.chickenfood;

/**
 * App-wide settings: the recipe server's base URL, the app's and home grid's ids, the banner ad
 * unit and the count up to which banners show. Not final, so a start script or test can point
 * them elsewhere.
 */
public class Ad_Global {

    /**
     * Endpoints are appended straight onto this, so it must end with a slash, e.g. URI +
     * "food/getfood".
     */
    public static String URI = "http://localhost:8765/";
    public static String Application_id = "1";
    public static String tag_id = "1";
    public static String AD_Banner = "ca-app-pub-0000000000000000/0000000000";
    public static int showcount = 3;
}
