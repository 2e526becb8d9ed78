/*
 * Tests the app's push handling on a launched Device. Each test hands the device a push payload or
 * a token request, then checks the posted notifications, the requests recorded by StandInServer,
 * the local notification store and the screen reached by tapping. Two tests build variants of
 * CREEK with String.replace, so its title, text and image strings must stay exactly as they are.
 */
package com.wi.guiddoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.wi.guiddoo.guiddoodb.GuiddooDatabseAdapter;
import com.wi.guiddoo.letsmeet.utils.GuiddooStore;
import com.wi.guiddoo.singaporecityguide.BlogsActivity;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.BaseSharedPrefs;
import com.wi.guiddoo.utils.LocalData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubs.host.Device;
import stubs.host.DeviceRunner;
import stubs.server.StandInServer;

/** J24: a push message handed to the app's messaging service, its notification and its deep link; the token. */
@RunWith(DeviceRunner.class)
public class PushTest {
    /**
     * Push payload for city 464 with deep_for "2" and position "1"; the first test shows that
     * tapping its notification opens the Drawer on the Dubai Creek page.
     */
    static final String CREEK = "{\"title\":\"Dubai Creek tonight\",\"text\":\"Abra rides at sunset\",\"city_name\":\"Dubai\","
            + "\"city_id\":\"464\",\"deep_for\":\"2\",\"position\":\"1\",\"image\":\"http://media.example/push/creek.jpg\"}";

    /**
     * Matches on String.valueOf of the title extra, so a notification without a title compares as
     * "null". It throws AssertionError instead of returning null, so a test fails right here when
     * nothing was posted.
     */
    private static Notification posted(String title) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification n : manager.getActiveNotifications()) {
            if (title.equals(String.valueOf(n.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return n.getNotification();
            }
        }
        throw new AssertionError("no notification " + title);
    }

    /**
     * Follows one push from start to finish. The notification carries the payload's text and a big
     * picture, and a receipt with the package and device id reaches notification_status. Tapping
     * the notification opens the Drawer with the payload's city id in LocalData.
     */
    @Test
    public void aPushIsShownWithItsPictureReportedAndOpensItsAttraction() throws Exception {
        Device device = Device.launch().push(CREEK);
        Notification n = posted("Dubai Creek tonight");
        assertEquals("Abra rides at sunset", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        // Only the last element is read, so earlier posts to the same endpoint do not affect the
        // check.
        JSONArray receipts = StandInServer.posted("Service.svc/notification_status");
        JSONObject receipt = receipts.getJSONObject(receipts.length() - 1);
        assertEquals("com.wi.guiddoo.mamallapuram", receipt.getString("package"));
        assertEquals("5e1f00c0ffee0042", receipt.getString("device_id"));

        device.notification("Dubai Creek tonight");
        assertTrue(device.current() instanceof Drawer);
        assertEquals("464", LocalData.getInstance().getCITY_ID());
        assertEquals("Dubai Creek", ((TextView) device.view("information_heading")).getText().toString());
    }

    @Test
    public void aMessageWithoutAPictureStillShowsAndOneWithoutTextIsOnlyStored() {
        // With an empty image the notification uses the big-text style: the text is in
        // EXTRA_BIG_TEXT and no picture is attached.
        Device device = Device.launch().push(CREEK.replace("http://media.example/push/creek.jpg", ""));
        Notification n = posted("Dubai Creek tonight");
        assertEquals("Abra rides at sunset", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(null, n.extras.getParcelable(Notification.EXTRA_PICTURE));
        // A message with an empty text adds no notification, so only one stays active, yet the
        // unseen count of 2 shows both messages were stored.
        device.push(CREEK.replace("Dubai Creek tonight", "Quiet").replace("Abra rides at sunset", ""));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, manager.getActiveNotifications().length);
        assertEquals(2, new GuiddooDatabseAdapter(RuntimeEnvironment.getApplication()).getUnseenNotification());
    }

    /**
     * A deep_for "3" message with url_data is not stored, since getAllData stays empty; tapping it
     * opens BlogsActivity, which loads that URL in blog_webview.
     */
    @Test
    public void aBlogLinkOpensTheBlogPostAndIsNotKeptInTheInbox() {
        String post = "http://www.cityblogs.example/blogs/abra-rides";
        Device device = Device.launch().push("{\"title\":\"New on the blog\",\"text\":\"Abra rides\",\"city_name\":\"Dubai\","
                + "\"city_id\":\"464\",\"deep_for\":\"3\",\"position\":\"0\",\"image\":\"\",\"url_data\":\"" + post + "\"}");
        assertEquals(0, new GuiddooDatabseAdapter(RuntimeEnvironment.getApplication()).getAllData().size());
        device.notification("New on the blog");
        assertTrue(device.current() instanceof BlogsActivity);
        assertEquals(post, shadowOf((WebView) device.view("blog_webview")).getLastLoadedUrl());
    }

    @Test
    public void theTokenIsSentToTheServerAndKept() throws Exception {
        // The token from FirebaseInstanceId must reach three places: the senddevicetoken request
        // as gcm_id with the device id, BaseSharedPrefs under GCM_ID, and GuiddooStore under the
        // same key.
        Device.launch().token();
        String token = FirebaseInstanceId.getInstance().getToken();
        JSONArray sent = StandInServer.posted("Main_Service.svc/senddevicetoken");
        JSONObject last = sent.getJSONObject(sent.length() - 1);
        assertEquals(token, last.getString("gcm_id"));
        assertEquals("5e1f00c0ffee0042", last.getString("device_id"));
        assertEquals(token, new BaseSharedPrefs(RuntimeEnvironment.getApplication()).doGetSFString("GCM_ID"));
        assertEquals(token, GuiddooStore.getInstance().getString("GCM_ID"));
    }
}
