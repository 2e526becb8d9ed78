/*
 * IntentService that reads the "title" extra of each intent into mes, then releases the wake lock
 * held for that intent by the wakeful receiver. onMessageResponse posts to handler, so handler
 * must be set before it is called; the posted task shows a toast of the title and message, then
 * calls displaymessage. displaymessage posts a notification with fixed text under a fixed ID, so
 * each new notification replaces the last one.
 */
package com.wi.guiddoo.singaporecityguide;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.wi.guiddoo.R;
import com.wi.guiddoo.receiver.GcmBroadcastReceiver;

/**
 * IntentService with a no-argument constructor, so the system can instantiate it from a
 * manifest entry.
 */
public class GcmMessageHandler extends IntentService {

	public String mes;
    Handler handler;
    /**
     * Same value as GcmBroadcastReceiver.MESSAGE_NOTIFICATION_ID.
     */
    public final static int MESSAGE_NOTIFICATION_ID = 435345;
    public static String message;
	public GcmMessageHandler() {
		super("GcmMessageHandler");
	}

	/**
	 * The name given is used for the service's worker thread.
	 */
	public GcmMessageHandler(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
        // A missing title leaves mes null, and the toast then shows "null".
        mes = intent.getExtras().getString("title");
        // The wake lock stays held until after the extra is read.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
	}
    public void  onMessageResponse(final String message) {
        handler.post(new Runnable() {



            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), mes + "\n" + message, Toast.LENGTH_LONG).show();
                displaymessage(mes, message);

            }
        });

    }


    public void displaymessage(String head, String body) {

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getApplicationContext())
                        .setSmallIcon(R.drawable.guiddoo_logo)
                        .setContentTitle("Hello")
                        .setContentText("This is a meesage");
        NotificationManager mNotificationManager =
                (NotificationManager) getApplicationContext().getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
        // Reusing the same ID updates any earlier notification from this service in place.
        mNotificationManager.notify(MESSAGE_NOTIFICATION_ID, mBuilder.build());

    }
}
