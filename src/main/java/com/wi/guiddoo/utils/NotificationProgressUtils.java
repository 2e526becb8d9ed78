package com.wi.guiddoo.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;

/**
 * The notification shown while a bulk download runs. Each location queued replaces its title;
 * stopNotification turns it into "Download complete".
 */
public class NotificationProgressUtils {

    /**
     * A single fixed id, so every notify replaces the same notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1001;

    /**
     * True while the download notification is showing.
     */
    public static boolean progressStatus = false;

    private static NotificationProgressUtils instance;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;

    private NotificationProgressUtils(String title, FragmentActivity activity) {
        notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(activity);
        builder.setContentTitle(title).setContentText("Downloading...")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setProgress(0, 0, true).setOngoing(true);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
        progressStatus = true;
    }

    public static NotificationProgressUtils getInstance(String title, FragmentActivity activity) {
        // Always builds a new notification. Each queued location posts its own title, and
        // getStopInstance returns the latest one.
        instance = new NotificationProgressUtils(title, activity);
        return instance;
    }

    /**
     * The notification currently showing, or null when none was started.
     */
    public static NotificationProgressUtils getStopInstance() {
        // Null until getInstance is first called. It still returns the last instance after
        // stopNotification.
        return instance;
    }

    public void stopNotification() {
        builder.setContentText("Download complete").setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setProgress(0, 0, false).setOngoing(false).setAutoCancel(true);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
        progressStatus = false;
    }
}
