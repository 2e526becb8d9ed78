/*
 * Answers whether the device currently has a connected network.
 */
package com.wi.guiddoo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConnection {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network or it is not yet connected; being connected does
        // not prove a server is reachable.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
