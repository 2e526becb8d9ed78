/*
 * Turns incoming FCM data messages into stored records and system notifications that open Drawer.
 * The data entry "message" holds a JSON string; parseNotification copies its fields into this
 * instance's fields. It saves a Notification row when the message has no url_data, and shows a
 * notification when the text is not empty. That notification uses the big-picture style when the
 * image field names a .jpg, .png or .jpeg file, which getBitmapFromURL downloads, and the big-text
 * style otherwise. onMessageReceived then makes a blocking status GET built from the package name
 * and Android ID. Both senders read the instance fields, so they only work after parseNotification
 * has filled them.
 */
package com.wi.guiddoo;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.wi.guiddoo.guiddoodb.GuiddooDatabseAdapter;
import com.wi.guiddoo.pojo.Notification;
import com.wi.guiddoo.singaporecityguide.Drawer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GuiddooFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "GDFirebaseMsgService";
    // Keys for the intent
    public static final String CITY_NAME = "city_name";
    public static final String CITY_ID = "city_id";
    public static final String DEEP_FOR = "deep_for";
    public static final String POSITION = "position";
    public static final String NOTIFICATION_ID = "notification_id";
    public static final String URL_DATA = "url_data";
    /**
     * Static flag that is set to true on every received message and is never reset in this class.
     */
    public static boolean GCMNOTIFICATION_BOOL = false;

    /**
     * Fields of the most recently parsed message, shared between parseNotification and the two
     * senders that put them into the intent extras.
     */
    String city_name = "";
    String city_id = "";
    String deep_for = "";
    String position = "";
    String text = "";
    String image = "";
    String title = "";
    String user_gcm_id = "";
    String status = "";
    String url_data = "";

    /**
     * One client per service instance, reused by every run call.
     */
    OkHttpClient client = new OkHttpClient();


    public GuiddooFirebaseMessagingService() {

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "onMessageReceived: " + remoteMessage.getData().get("message"));
        try {
            GCMNOTIFICATION_BOOL = true;
            // A JSONException from a missing required field also skips the status request, because
            // run comes later in the same try.
            parseNotification(remoteMessage.getData().get("message"));
            // The single placeholder "{PACKAGE},{DEVICEID}" is replaced with
            // "packageName,androidId"; the response body returned by run is discarded.
            run("http://api.example/WebServicepublished1/Service.svc/notification_status/{PACKAGE},{DEVICEID}".replace("{PACKAGE},{DEVICEID}", "com.wi.guiddoo.mamallapuram" + "," + Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID)));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Performs a blocking GET request and returns the response body

    String run(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();
        // execute blocks the calling thread until the response arrives, and an IOException
        // propagates to onMessageReceived.
        Response response = client.newCall(request).execute();
        return response.body().string();
    }


    /**
     * getString throws JSONException if city_name, city_id, deep_for, position, text, image or
     * title is missing, aborting before anything is stored or shown; url_data is optional, and
     * optString yields "" when it is absent.
     */
    public void parseNotification(String message) throws JSONException {


        JSONObject msgObj = new JSONObject(message);
        city_name = msgObj.getString("city_name");
        city_id = msgObj.getString("city_id");
        deep_for = msgObj.getString("deep_for");
        position = msgObj.getString("position");
        text = msgObj.getString("text");
        image = msgObj.getString("image");

        title = msgObj.getString("title");
        url_data = msgObj.optString("url_data");

        // Messages that carry url_data are only shown, never written to the notification table.
        if (TextUtils.isEmpty(url_data)) {
            Notification notification = new Notification();
            notification.setCityId(city_id);
            notification.setCityName(city_name);
            notification.setDeepFor(deep_for);
            notification.setPosition(position);
            notification.setText(text);
            notification.setImage(image);
            notification.setTitle(title);
            java.util.Date date = new java.util.Date();
            // The date is stored as a locale-dependent formatted string, not as a timestamp.
            String rightNow = (DateFormat.getDateTimeInstance().format(date));
            notification.setDate(rightNow);
            GuiddooDatabseAdapter databseAdapter = new GuiddooDatabseAdapter(getApplicationContext());
            databseAdapter.insertNotificationData(notification);
        }


        // An empty text still saves the row (when url_data is empty) but shows no system
        // notification.
        if (!text.equals("")) {

            // contains matches anywhere in the string, so "a.jpg?w=1" takes the picture path while
            // "photo.gif" falls back to the text notification.
            if (image.contains(".jpg") || image.contains(".png") || image.contains(".jpeg")) {
                // getBitmapFromURL returns null when the download fails, and that value is passed
                // on unchanged.
                Bitmap bitmap = getBitmapFromURL(image);
                sendImageNotification(text, title, bitmap);
            } else {
                sendNotification(text, title);
            }
        }

    }

    /**
     * Called as (text, title), so messageBody carries the message text and the parameter text
     * carries the title, used as both content title and summary.
     */
    private void sendNotification(String messageBody, String text) {
        int min = 0;
        Random r = new Random();
        // r.nextInt(100) gives 0 to 99, used as both the PendingIntent request code and the
        // notification id.
        int i1 = min + r.nextInt(100);
        if (i1 < 0){
            i1 = i1 * -1;
        }

        Intent intent = new Intent(this, Drawer.class);
        intent.putExtra(CITY_NAME, city_name);
        intent.putExtra(CITY_ID, city_id);
        intent.putExtra(DEEP_FOR, deep_for);
        intent.putExtra(POSITION, position);
        intent.putExtra(URL_DATA, url_data);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notification id is the request code and FLAG_ONE_SHOT makes each PendingIntent usable
        // once; the extras come from the latest parsed message.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, i1, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.guiddoo_notification)
                .setContentTitle(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody).setSummaryText(text))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))

                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting with an id already on screen replaces that notification, for example when two
        // messages both draw 42.
        notificationManager.notify(i1, notificationBuilder.build());
    }

    /**
     * Same as sendNotification, except that the bitmap is shown in BigPictureStyle and messageBody
     * becomes the summary text.
     */
    private void sendImageNotification(String messageBody, String text, Bitmap largeIconBmp) {
        int min = 0;
        Random r = new Random();
        int i1 = min + r.nextInt(100);
        if (i1 < 0){
            i1 = i1 * -1;
        }

        Intent intent = new Intent(this, Drawer.class);
        intent.putExtra(CITY_NAME, city_name);
        intent.putExtra(CITY_ID, city_id);
        intent.putExtra(DEEP_FOR, deep_for);
        intent.putExtra(POSITION, position);
        intent.putExtra(URL_DATA, url_data);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The same random request code and one-shot flags as in sendNotification.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, i1, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.guiddoo_notification)
                .setContentTitle(text)
                .setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(largeIconBmp)
                        .setSummaryText(messageBody))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(i1, notificationBuilder.build());
    }

    /**
     * Downloads and decodes the image synchronously; it returns null on IOException, and
     * BitmapFactory.decodeStream also returns null when the data cannot be decoded.
     */
    public Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } catch (IOException e) {
            return null;
        }
    }
}
