package com.wi.guiddoo.utils;

import android.os.Environment;

/**
 * App-wide settings.
 */
public class AppConstants {

    /**
     * Root of the offline cache on external storage, ending in "/": the downloads go to
     * "/.Guiddoo/<city>/Audio" and "/Images" under external storage, and the JSON caches to
     * "<city>/JSON/" below this root.
     */
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.Guiddoo/";

    /**
     * false: the city guide (many cities, bulk download in the drawer); true: the single-location
     * build for LOCATION_NAME.
     */
    public static boolean isLocationApp = false;

    /**
     * The location of the single-location build (its store package is com.wi.guiddoo.mamallapuram).
     */
    public static final String LOCATION_NAME = "Mamallapuram";

    /**
     * The fixed back-end address the code names; runs point it at this machine with
     * -Dguiddoo.server.ip.
     */
    public static final String SERVER_IP = System.getProperty("guiddoo.server.ip", "203.0.113.10");
}
