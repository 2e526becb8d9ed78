/*
 * Wraps one private SharedPreferences file in a singleton for reading and writing int and string
 * values by key. init must run before getInstance returns non-null, and later init calls keep the
 * first context. Each write commits synchronously through one editor created in the constructor.
 */
package com.wi.guiddoo.letsmeet.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class GuiddooStore {

    private static GuiddooStore INSTANCE;

    private final String TAG = "GuiddooStore";

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private Context mContext;

    private GuiddooStore(Context ctx) {
        mContext = ctx;
        mSharedPreferences = mContext.getSharedPreferences("GuiddooStore", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
    }

    public static void init(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new GuiddooStore(context);
        }
    }

    /**
     * This should be called only after init()
     *
     * @return GuiddooStore obj
     */
    public static GuiddooStore getInstance() {
        return INSTANCE;
    }

    public void setInt(String key, int val) {
        mEditor.putInt(key, val).commit();
    }

    /**
     * A missing key reads as 0, so use exist to tell a stored 0 from no value.
     */
    public int getInt(String key) {
        return mSharedPreferences.getInt(key, 0);
    }

    public void setString(String key, String val) {
        mEditor.putString(key, val).commit();
    }

    public String getString(String key) {
        // Returns null when the key is absent.
        return mSharedPreferences.getString(key, null);
    }

    public boolean exist(String key) {
        return mSharedPreferences.contains(key);
    }

    public void remove(String key) {
        mEditor.remove(key).commit();
    }

    public void clearAll() {
        // Wipes every key in the "GuiddooStore" file, including keys not written through this
        // class.
        mEditor.clear().commit();
    }

}
