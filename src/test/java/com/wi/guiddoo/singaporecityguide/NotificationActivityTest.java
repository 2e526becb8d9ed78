/*
 * Delivers two push messages before the guest picks Dubai, then checks the bell's unseen count,
 * the order and content of the inbox, and that opening a message shows its attraction. Viewing the
 * inbox must clear the count, and Clear All must empty the stored messages. CREEK carries an image
 * URL, ROME an empty one.
 */
package com.wi.guiddoo.singaporecityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.wi.guiddoo.guiddoodb.GuiddooDatabseAdapter;
import com.wi.guiddoo.utils.LocalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubs.host.Device;
import stubs.host.DeviceRunner;

/** J23: the bell counts the stored push messages not yet seen; the inbox lists them, clears them, opens one. */
@RunWith(DeviceRunner.class)
public class NotificationActivityTest {
    /**
     * Dubai message with city_id 464; the test expects opening it to show the Dubai Creek
     * information page.
     */
    private static final String CREEK = "{\"title\":\"Dubai Creek tonight\",\"text\":\"Abra rides at sunset\",\"city_name\":\"Dubai\","
            + "\"city_id\":\"464\",\"deep_for\":\"2\",\"position\":\"1\",\"image\":\"http://media.example/push/creek.jpg\"}";
    /**
     * Rome message with an empty image field, so the inbox shows an image view for CREEK alone.
     */
    private static final String ROME = "{\"title\":\"Rome by night\",\"text\":\"Walks after dark\",\"city_name\":\"Rome\","
            + "\"city_id\":\"320\",\"deep_for\":\"0\",\"position\":\"0\",\"image\":\"\"}";

    /** Two messages arrive, then the guest picks Dubai: the city guide's bell shows them. */
    private static Device guideWithTwoMessages() {
        return Device.launch().push(CREEK).push(ROME).click("launcher_guest_login")
                .type("fragment_home_screen_destination", "Dubai").click("fragment_home_screen_search");
    }

    @Test
    public void theBellOpensTheInboxAndAMessageOpensItsAttraction() {
        Device device = guideWithTwoMessages();
        assertEquals("2", ((TextView) device.view("notification_no_text")).getText().toString());
        device.click("notification_layout_btn");
        assertTrue(device.current() instanceof NotificationActivity);
        String screen = device.screen();
        // The later push is listed first.
        assertTrue(screen, screen.indexOf("Rome by night") < screen.indexOf("Dubai Creek tonight"));
        assertTrue(screen, screen.contains("Walks after dark") && screen.contains("Abra rides at sunset"));
        // Splitting on the id gives one more piece than there are matches, so a result of 1 means
        // exactly one image view is shown.
        assertEquals(1, screen.split("notification_imageview").length - 1);

        // Opening CREEK switches the current city to 464 and shows its information heading.
        device.tap("Dubai Creek tonight");
        assertTrue(device.current() instanceof Drawer);
        assertEquals("464", LocalData.getInstance().getCITY_ID());
        assertEquals("Dubai Creek", ((TextView) device.view("information_heading")).getText().toString());
    }

    @Test
    public void openedMessagesAreSeenAndClearAllEmptiesTheInbox() {
        // Opening and leaving the inbox marks both messages as seen, so the count view is gone.
        Device device = guideWithTwoMessages().click("notification_layout_btn").back();
        assertEquals(View.GONE, device.view("notification_no_text").getVisibility());
        // Clear All needs confirming; afterwards the database holds no messages, the empty-inbox
        // text shows and the clear button hides.
        device.click("notification_layout_btn").click("clear_btn").click("fragment_home_screen_alert_title_ok_button");
        assertEquals(0, new GuiddooDatabseAdapter(RuntimeEnvironment.getApplication()).getAllData().size());
        assertEquals(View.VISIBLE, device.view("no_notification_txt").getVisibility());
        assertEquals(View.GONE, device.view("clear_btn").getVisibility());
    }
}
