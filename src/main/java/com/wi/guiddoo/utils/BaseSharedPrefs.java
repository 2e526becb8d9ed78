package com.wi.guiddoo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The private "APPLICATION" preferences, the same file BaseActivity's doGetSFString and
 * doSaveSFString use, for places that are not a BaseActivity.
 */
public class BaseSharedPrefs {

    private SharedPreferences mSharedPreferences;

    public BaseSharedPrefs(Context context) {
        mSharedPreferences = context.getSharedPreferences("APPLICATION", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key is absent.
     */
    public String doGetSFString(String key) {
        return mSharedPreferences.getString(key, null);
    }

    public void doSaveSFString(String key, String value) {
        // apply() writes to disk in the background. A read through these prefs right after sees
        // the new value at once.
        mSharedPreferences.edit().putString(key, value).apply();
    }
}
