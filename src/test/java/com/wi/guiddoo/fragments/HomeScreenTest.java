/*
 * Drives the app from its launcher as a guest to the city search screen, then checks picking a
 * city by typing its name, picking it from the list, the list surviving a rotation, and the
 * messages for an empty field, an unknown city and no network. Success is judged by the current
 * activity being the guide's Drawer, the city name and id held in LocalData, and the action bar
 * title.
 */
package com.wi.guiddoo.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.singaporecityguide.HomeScreenDrawer;
import com.wi.guiddoo.utils.LocalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubs.host.Device;
import stubs.host.DeviceRunner;

/** J2: picking a city on the city search screen opens the guide for it. */
@RunWith(DeviceRunner.class)
public class HomeScreenTest {

    /**
     * Shared start of every test: launch, continue as a guest, and land on the city search screen.
     */
    private static Device citySearch() {
        return Device.launch().click("launcher_guest_login");
    }

    private static String text(Device device, String id) {
        return ((TextView) device.view(id)).getText().toString();
    }

    @Test
    public void searchingACityOpensItsGuide() {
        Device device = citySearch().type("fragment_home_screen_destination", "Dubai").click("fragment_home_screen_search");
        // Typing a known name is enough; the id check below shows the name was matched to the
        // server's city entry, not just copied.
        assertTrue(device.current() instanceof Drawer);
        assertEquals("Dubai", LocalData.getInstance().getCITY_NAME());
        assertEquals("464", LocalData.getInstance().getCITY_ID());
        assertEquals("Dubai", text(device, "action_bar_app_name"));
    }

    @Test
    public void choosingFromTheCityListOpensItsGuide() {
        // Item 2 of the city list fills the destination field with Rome; picking only fills the
        // field, and the search click still has to open the guide.
        Device device = citySearch().click("fragment_home_screen_choose_city").item("fragment_choose_city_list", 2);
        assertEquals("Rome", text(device, "fragment_home_screen_destination"));
        device.click("fragment_home_screen_search");
        assertTrue(device.current() instanceof Drawer);
        assertEquals("320", LocalData.getInstance().getCITY_ID());
    }

    @Test
    public void theCityListIsStillShownAfterTheDeviceTurns() {
        // Rotation recreates the screen; the list must still be rendered, which the test checks by
        // finding a quoted city name in the screen dump.
        Device device = citySearch().click("fragment_home_screen_choose_city").rotate();
        assertTrue(device.screen(), device.screen().contains("\"Rome\""));
    }

    @Test
    public void mistakesGiveTheAppsOwnMessages() {
        Device device = citySearch().click("fragment_home_screen_search");
        assertTrue(device.screen().contains("Please enter a destination."));
        device.back().type("fragment_home_screen_destination", "Atlantis").click("fragment_home_screen_search");
        assertTrue(device.screen().contains("No city found. Please enter a valid city name."));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network a valid city still fails with the offline message, and the app
        // stays on the search screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        device.back().type("fragment_home_screen_destination", "Dubai").click("fragment_home_screen_search");
        assertTrue(device.screen().contains("You are offline. Please check your Internet Connection."));
        assertTrue(device.current() instanceof HomeScreenDrawer);
    }
}
