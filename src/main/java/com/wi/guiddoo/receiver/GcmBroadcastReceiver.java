/*
 * Wakeful broadcast receiver whose onReceive does nothing; it mostly holds static fields and a
 * notification ID that other classes can read.
 */
package com.wi.guiddoo.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
	public static String message;
	public static String specifier;
	public final static int MESSAGE_NOTIFICATION_ID = 435345;
	@Override
	public void onReceive(Context context, Intent intent) {

	}

}
