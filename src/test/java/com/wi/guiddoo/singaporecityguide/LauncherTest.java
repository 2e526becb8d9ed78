/*
 * Starts the app at the launcher and checks where each way in leads: the guest path reaches the
 * city search with a stored 17-digit id, Facebook login reaches the home drawer and posts the
 * profile to the server, a remembered Google sign-in skips the launcher, and a social login while
 * offline stays put. Posts to SendUserDetails are counted before and after an action, since
 * earlier tests may already have posted.
 */
package com.wi.guiddoo.singaporecityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.utils.LocalData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubs.host.Device;
import stubs.host.DeviceRunner;
import stubs.server.StandInServer;

/** J1: the three ways in, from the launcher screen that the splash hands over to. */
@RunWith(DeviceRunner.class)
public class LauncherTest {
    private static final String SEND_USER_DETAILS = "App_Service.svc/SendUserDetails";

    /**
     * Clears the Google signed-in setting so only the test that sets it skips the launcher.
     */
    @After
    public void signOutOfGoogle() {
        System.clearProperty("stub.google.signedIn");
    }

    /**
     * Reads the name shown at the top of the drawer's navigation panel.
     */
    private static String profileName(Device device) {
        return ((TextView) device.current().findViewById(R.id.activity_drawer_navigation_drawer_profile_name)).getText().toString();
    }

    @Test
    public void guestGetsAUniqueIdAndTheCitySearch() {
        Device device = Device.launch();
        assertTrue(device.current() instanceof Launcher);
        device.click("launcher_guest_login");
        assertTrue(device.current() instanceof HomeScreenDrawer);
        device.view("fragment_home_screen_destination");
        // The stored unique id must be exactly 17 digits; a missing id fails the match.
        assertTrue(RuntimeEnvironment.getApplication()
                .getSharedPreferences("UniqueIdentification", Context.MODE_PRIVATE).getString("UNIQUE_ID", "").matches("\\d{17}"));
    }

    @Test
    public void facebookSendsTheProfileAndKeepsThePrimaryId() throws Exception {
        Device device = Device.launch().click("laucher_facebook_login");
        assertTrue(device.current() instanceof HomeScreenDrawer);
        assertEquals("FacebookTraveller", profileName(device));
        JSONArray posted = StandInServer.posted(SEND_USER_DETAILS);
        // Checks only the last post, the one this login made.
        JSONObject user = posted.getJSONObject(posted.length() - 1);
        assertEquals("fb.traveller@example.com", user.getString("email"));
        // The primary user id kept locally must contain the SendUserDetailsResult key of the
        // server's reply.
        assertTrue(LocalData.getInstance().getPRIMARY_USER_ID().contains("SendUserDetailsResult"));
    }

    @Test
    public void aGoogleAccountSignedInBeforeGoesStraightOn() throws Exception {
        System.setProperty("stub.google.signedIn", "true");
        // Counts earlier posts so the test can check that this launch added exactly one.
        int before = StandInServer.posted(SEND_USER_DETAILS).length();
        // With the setting on, the launch goes straight to HomeScreenDrawer with no click.
        Device device = Device.launch();
        assertTrue(device.current() instanceof HomeScreenDrawer);
        assertEquals("Guest Traveller", profileName(device));
        JSONArray posted = StandInServer.posted(SEND_USER_DETAILS);
        assertEquals(before + 1, posted.length());
        assertEquals("Guest Traveller", posted.getJSONObject(before).getString("firstname"));
    }

    @Test
    public void offlineSocialLoginSaysSoAndSendsNothing() throws Exception {
        Device device = Device.launch();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes the app see no connection; the launcher is already on
        // screen, so only the login click runs offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        int before = StandInServer.posted(SEND_USER_DETAILS).length();
        device.click("laucher_facebook_login");
        assertTrue(device.current() instanceof Launcher);
        assertTrue(device.log().contains("toast: Internet is Not connected Please try again later"));
        // An unchanged post count proves nothing was sent.
        assertEquals(before, StandInServer.posted(SEND_USER_DETAILS).length());
    }
}
