/*
 * Handles a download broadcast by reading the static download id kept in
 * GuiddooDownloadManager.dmid rather than trusting the broadcast alone. When that stored id is not
 * positive, only the first such broadcast builds a "Download Complete" notification builder, hides
 * the BulkDownloadOptions progress bar and invalidates its list adapter; a static counter blocks
 * later repeats. It then clears BulkDownloadOptions.audioDownloadStatus when the broadcast's
 * download id equals the stored id. All coordination goes through static fields of other classes.
 */
package com.wi.guiddoo.receiver;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;

import com.wi.guiddoo.R;
import com.wi.guiddoo.fragments.BulkDownloadOptions;
import com.wi.guiddoo.utils.GuiddooDownloadManager;

public class GuiddooDownloadReceiver extends BroadcastReceiver {
	int id = 1;
	/**
	 * Static so it outlives each receiver instance; only while it is 0 does the UI update run.
	 */
	public static int notificationCount = 0;
	String TAG = "NotificationActivity";
	NotificationManager mNotifyManager;
	NotificationCompat.Builder mBuilder;

	@Override
	public void onReceive(Context context, Intent intent) {

		// Any exception in this block, for example from the static views in BulkDownloadOptions,
		// is swallowed so the id check below still runs.
		try {
			long downloadId = GuiddooDownloadManager.dmid;

			if (downloadId <= 0) {
				Log.e("DownloadReciver", "Onrecive");

				if (notificationCount == 0) {
					putNotification(context);
					BulkDownloadOptions.progressBar1.setVisibility(View.GONE);
					BulkDownloadOptions.listadapter.notifyDataSetInvalidated();
				}
				notificationCount++;

			}

		} catch (Exception e) {
		}
		try {

			// With no extra the id defaults to 0, which matches only when dmid is also 0.
			long referenceId = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, 0);
			if (referenceId == GuiddooDownloadManager.dmid) {
				if (BulkDownloadOptions.audioDownloadStatus) {
					BulkDownloadOptions.audioDownloadStatus = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the manager and builder in fields; setProgress(0, 0, false) removes any progress
	 * indicator and auto-cancel dismisses the notification when tapped.
	 */
	public void putNotification(Context context) {
		mNotifyManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new NotificationCompat.Builder(context);
		mBuilder.setContentTitle("Wanderly World Travel Guide")
				.setContentText("Download Complete")
				.setSmallIcon(R.drawable.guiddoo_notification)
				.setLargeIcon(
						BitmapFactory.decodeResource(context.getResources(),
								R.drawable.ic_launcher));
		mBuilder.setProgress(0, 0, false);
		mBuilder.setAutoCancel(true);
	}

}
