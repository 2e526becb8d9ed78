/*
 * Opens Dubai's Places of Interest as a guest with the device at a fixed location, then checks a
 * category's order and distances, the text search and its clear button, a place's details and
 * reviews, the call button and the map. Rows are read from the adapter's RestaurantPoJo items as
 * title plus distance, so order and distance format are checked together.
 */
package com.wi.guiddoo.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.wi.guiddoo.pojo.RestaurantPoJo;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import stubs.host.Device;
import stubs.host.DeviceRunner;

/** J9: a city's places of interest of one category, nearest first, searched, and one place's details. */
@RunWith(DeviceRunner.class)
public class PlacesOfInterestTest {

    /** Dubai's places of interest, with the device at the given fix. */
    private static Device dubaiPlaces(double latitude, double longitude) {
        // The location is set before the city is opened, so distances are measured from this fix.
        return Device.launch().click("launcher_guest_login").location(latitude, longitude)
                .type("fragment_home_screen_destination", "Dubai").click("fragment_home_screen_search")
                .tap("Places of Interest");
    }

    /** The rows of the list, as "title distance". */
    private static List<String> rows(Device device) {
        // Reading the adapter rather than the screen also covers rows scrolled out of view.
        ListAdapter adapter = ((ListView) device.view("fragment_attraction_list_view")).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            RestaurantPoJo row = (RestaurantPoJo) adapter.getItem(i);
            rows.add(row.getTitle() + " " + row.getDistance());
        }
        return rows;
    }

    @Test
    public void restaurantsNearestFirstSearchedAndOneShownWithItsDetails() {
        Device device = dubaiPlaces(25.2048, 55.2708).tap("Restaurants");
        // Sorted by distance from the fix: 3.2 km comes before 19.2 km.
        assertEquals("[Satwa Curry House 3.2 Km, Al Sahra Camp Kitchen 19.2 Km]", rows(device).toString());

        device.type("fragment_attraction_search_edit_text", "sahra").tap("Al Sahra Camp Kitchen");
        String screen = device.screen();
        assertTrue(screen, screen.contains("Open-air Arabian dinner with live cooking stations and a tanoura show."));
        assertTrue(screen, screen.contains("\"Desert Road, Al Marmoom, Dubai\""));
        assertTrue(screen, screen.contains("\"07:00 PM - 11:30 PM\""));
        assertTrue(screen, screen.contains("\"+971 4 555 0101\""));

        device.tap("Reviews");
        assertTrue(device.screen().contains("\"Lena K.\""));
        device.click("fragment_places_of_interst_info_button");
        // The last logged intent is a dial intent, which opens the dialer with the number rather
        // than placing the call.
        assertTrue(device.log().toString(), device.log().get(device.log().size() - 1).contains("act=android.intent.action.DIAL"));

        device.click("places_of_interest_map");
        // saddr is the device's fix and daddr the shown place's coordinates.
        assertEquals("https://maps.google.com/?saddr=25.2048,55.2708&daddr=25.0336,55.2425",
                shadowOf((WebView) device.view("fragment_transport_web_view")).getLastLoadedUrl());
        // turning the device keeps the destination
        device.rotate();
        assertEquals("https://maps.google.com/?saddr=25.2048,55.2708&daddr=25.0336,55.2425",
                shadowOf((WebView) device.view("fragment_transport_web_view")).getLastLoadedUrl());
    }

    // The Shopping tile lists the server's Malls; up to 1 km a distance is given in metres.
    @Test
    public void theOrderFollowsTheDevicesLocation() {
        Device device = dubaiPlaces(25.2695, 55.2970).scroll("fragment_attraction_list", 3).tap("Shopping");
        // The first place is 58.9 m from this fix, under 1 km, so it shows in metres; the second,
        // 8.1 km away, shows in km, nearest first.
        assertEquals("[Gold Souk 58.9 Meters, The Dubai Mall 8.1 Km]", rows(device).toString());
    }

    // Any case and any part of the name matches; nothing matching says so; Clear brings back all, nearest first.
    @Test
    public void theSearchNarrowsTheListAndClearRestoresIt() {
        // Uppercase CURRY still matches a title containing Curry, so the filter ignores case.
        Device device = dubaiPlaces(25.2048, 55.2708).tap("Restaurants").type("fragment_attraction_search_edit_text", "CURRY");
        assertEquals("[Satwa Curry House 3.2 Km]", rows(device).toString());

        device.type("fragment_attraction_search_edit_text", "pizza");
        // With no match the list is hidden rather than emptied, and the no-data text is shown.
        assertEquals(View.INVISIBLE, device.view("fragment_attraction_list_view").getVisibility());
        assertTrue(device.screen().contains("\"Data not Available\""));

        device.click("fragment_recommendation_search_edit_text_clear");
        assertEquals(View.VISIBLE, device.view("fragment_attraction_list_view").getVisibility());
        // Clear brings back both rows in the same nearest-first order.
        assertEquals("[Satwa Curry House 3.2 Km, Al Sahra Camp Kitchen 19.2 Km]", rows(device).toString());
    }
}
