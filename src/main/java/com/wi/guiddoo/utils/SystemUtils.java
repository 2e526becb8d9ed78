/*
 * Converts dp to pixels by the screen's density, rounded to the nearest pixel.
 */
package com.wi.guiddoo.utils;

import android.content.Context;

public class SystemUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
