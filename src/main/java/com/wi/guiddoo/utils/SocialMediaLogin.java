package com.wi.guiddoo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.wi.guiddoo.singaporecityguide.AppController;

/**
 * Keeps the Facebook login across screens in the "facebook_access_token" preferences, the file
 * the check-in screens fall back to for the token.
 */
public class SocialMediaLogin {

    private static final String FACEBOOK_ACCESS_TOKEN = "facebook_access_token";

    public static void saveUserAccessToken(String token) {
        // commit writes before returning, so the token is on disk when the next screen reads it.
        preferences().edit().putString("token", token).commit();
    }

    /**
     * Log-out: forgets the saved token and the profile stored with it.
     */
    public static void clearUserPersist() {
        // clear removes every key in this preferences file, not only "token".
        preferences().edit().clear().commit();
    }

    private static SharedPreferences preferences() {
        return AppController.getInstance().getSharedPreferences(FACEBOOK_ACCESS_TOKEN, Context.MODE_PRIVATE);
    }
}
