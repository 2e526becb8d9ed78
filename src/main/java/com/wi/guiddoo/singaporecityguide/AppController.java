package com.wi.guiddoo.singaporecityguide;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.wi.guiddoo.letsmeet.db.GuidooDbManager;
import com.wi.guiddoo.letsmeet.utils.GuiddooRawRequest;
import com.wi.guiddoo.letsmeet.utils.GuiddooStore;
import com.wi.guiddoo.utils.GuiddooLog;

/**
 * The application: sets up the process-wide stores, the request helper, the chat database and the
 * image loader, and records screen views and events to the log (no analytics service is used).
 */
public class AppController extends Application {

    private static final String TAG = "AppController";

    private static AppController mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() returns null until this line has run in Application.onCreate.
        mInstance = this;
        GuiddooStore.init(this);
        GuiddooRawRequest.init(this);
        GuidooDbManager.init(this);
        // Universal Image Loader throws IllegalStateException if it is used before init, so this
        // must run before any image is displayed.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static AppController getInstance() {
        return mInstance;
    }

    /**
     * Only writes to the log. Nothing is sent anywhere.
     */
    public void trackScreenView(String screenName) {
        GuiddooLog.doLog(TAG, "screen: " + screenName);
    }

    public void trackEvent(String category, String action, String label) {
        GuiddooLog.doLog(TAG, "event: " + category + " / " + action + " / " + label);
    }
}
