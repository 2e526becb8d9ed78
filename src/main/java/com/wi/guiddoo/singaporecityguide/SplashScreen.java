package com.wi.guiddoo.singaporecityguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.wi.guiddoo.R;

/**
 * The launcher activity: shows the splash for a moment, then opens the login screen (Launcher).
 * It also opens the prefs that keep the signed-in user's data (the Google id).
 */
public class SplashScreen extends Activity {

    /**
     * In milliseconds.
     */
    private static final int SPLASH_TIME_OUT = 2000;

    /**
     * Static: null until this activity's onCreate has run in the current process.
     */
    public static SharedPreferences UserDataPersist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        UserDataPersist = getSharedPreferences("UserDataPersist", Context.MODE_PRIVATE);

        // The Handler is bound to the main thread's Looper, so the runnable runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreen.this, Launcher.class));
                // Finishing the splash means Back from Launcher does not return here.
                finish();
            }
        }, SPLASH_TIME_OUT);
    }
}
