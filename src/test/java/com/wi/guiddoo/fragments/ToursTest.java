/*
 * Runs the tours-and-activities flow for Dubai: the list and its sort spinner, a group booking's
 * price, a tour's details, checkout with coupons, payment through the gateway's web page, the
 * user's bookings, the wishlist, and nearby tours. dubaiTours opens the list under a chosen login
 * button. safari narrows that list to one tour and opens it, and checkout books the open tour and
 * fills the address form. Payment results are read back from what StandInServer received, and the
 * wishlist from the app's database.
 */
package com.wi.guiddoo.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wi.guiddoo.ccavenue.ui.StatusActivity;
import com.wi.guiddoo.pojo.ToursAndActivitiesPoJo;
import com.wi.guiddoo.utils.FragmentUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.host.Device;
import stubs.host.DeviceRunner;
import stubs.server.StandInServer;

/** J10-J15: the tours of a city, a tour's details, booking and payment, the wishlist and my bookings. */
@RunWith(DeviceRunner.class)
public class ToursTest {

    /**
     * Titles as the server sends them; the order checks compare the list against these.
     */
    private static final String SAFARI = "Desert Safari with BBQ Dinner";
    private static final String DHOW = "Dhow Cruise Dinner, Dubai Marina";
    private static final String ABU_DHABI = "Abu Dhabi Grand Mosque Day Trip";

    /**
     * login is the launcher button's id, so the same route serves both guest and
     * Facebook-signed-in tests.
     */
    private static Device dubaiTours(String login) {
        return Device.launch().click(login).type("fragment_home_screen_destination", "Dubai")
                .click("fragment_home_screen_search").tap("Tours and Activities");
    }

    /** The safari's details: searched for, then its row tapped. */
    private static Device safari(String login) {
        // "desert" leaves a single row, so position 0 is the safari under any sort.
        return dubaiTours(login).type("activity_drawer_search_edit_text", "desert").item("fragment_be_my_guide_list", 0);
    }

    /**
     * The list id is a parameter, but each item must be a ToursAndActivitiesPoJo.
     */
    private static List<String> titles(Device device, String list) {
        ListAdapter adapter = ((ListView) device.view(list)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((ToursAndActivitiesPoJo) adapter.getItem(i)).getTitle());
        }
        return titles;
    }

    /** The booking window filled in for a week from today at the first time, then the checkout form. */
    private static Device checkout(Device device) {
        // The phone, address and pin fields belong to the checkout form that the submit click
        // opens, so they are typed only after it.
        return device.tap("Book now").click("fragment_be_my_guide_detail_calendar").date("+7")
                .choose("fragment_time_from_spinner", 1).click("fragment_be_my_guide_detail_submit")
                .type("phoneEt", "+971 50 555 0100").type("addressEt", "1 Marina Walk").type("pincodeEt", "00000");
    }

    @Test
    public void theCitysToursShowCheapestFirst() {
        Device device = dubaiTours("launcher_guest_login");
        // Cheapest first: the Abu Dhabi trip, then the safari, then the dhow cruise.
        assertEquals(Arrays.asList(ABU_DHABI, SAFARI, DHOW), titles(device, "fragment_be_my_guide_list"));
        assertTrue(device.screen().contains(ABU_DHABI));
    }

    @Test
    public void sortingAndTheSameDayFilter() {
        // Sort position 1 puts the dhow cruise first. Position 3 gives back the cheapest-first
        // order, and position 4 is the same-day filter, which keeps only the dhow cruise.
        Device device = dubaiTours("launcher_guest_login").choose("fragment_be_my_guide_sort_by_spinner", 1);
        assertEquals(Arrays.asList(DHOW, SAFARI, ABU_DHABI), titles(device, "fragment_be_my_guide_list"));
        device.choose("fragment_be_my_guide_sort_by_spinner", 3);
        assertEquals(Arrays.asList(ABU_DHABI, SAFARI, DHOW), titles(device, "fragment_be_my_guide_list"));
        device.choose("fragment_be_my_guide_sort_by_spinner", 4);
        assertEquals(Arrays.asList(DHOW), titles(device, "fragment_be_my_guide_list"));
    }

    @Test
    public void aGroupTourWithNoSizeLimitCostsOneBookingForMoreGuests() {
        // Row 2 in cheapest-first order is the dhow cruise. One press on plus shows 3 adults, and
        // the price stays at a single booking's AED 180.0.
        Device device = dubaiTours("launcher_guest_login").item("fragment_be_my_guide_list", 2).tap("Book now")
                .click("fragment_be_my_guide_detail_number_of_adults_plus");
        assertEquals("3", ((TextView) device.view("fragment_be_my_guide_detail_number_of_adults")).getText().toString());
        assertEquals("AED 180.0", ((TextView) device.view("fragment_be_my_guide_detail_calculation_text")).getText().toString());
    }

    @Test
    public void aTourShowsItsVendorsTimesAndReviews() {
        String screen = safari("launcher_guest_login").screen();
        assertTrue(screen, screen.contains("Dune Riders Tours"));
        assertTrue(screen.contains("03:00 PM  to  09:00 PM"));
        assertTrue(screen.contains("Unforgettable evening"));
        // FragmentUtil.BMGTour is static app state for the opened tour; the safari has two
        // vendors.
        assertEquals(2, FragmentUtil.BMGTour.bmgTourVendors.size());
    }

    @Test
    public void aWrongCouponIsRefusedAndTheRightOneTakesItsShare() {
        Device device = checkout(safari("launcher_guest_login"));
        // Before any coupon the total is USD 58.5. SAFARI20 is refused and lower-case safari10 is
        // accepted, which leaves USD 53.0, a cut of 5.5.
        assertTrue(device.screen().contains("USD 58.5"));
        assertTrue(device.screen().contains("Dubai"));
        device.type("checkout_coupon", "SAFARI20").click("checkout_coupon_check");
        // device.log keeps every toast since launch, so this finds the refusal even if more toasts
        // follow it.
        assertTrue(device.log().contains("toast: Coupon code invalid or has expired!"));
        device.type("checkout_coupon", "safari10").click("checkout_coupon_check");
        assertTrue(device.log().contains("toast: Coupon Code Applied"));
        assertTrue(device.screen().contains("USD 53.0"));
    }

    @Test
    public void aPaymentIsDeclinedUntilTheGatewayPaysThenTheBookingIsListed() throws Exception {
        Device device = checkout(safari("laucher_facebook_login")).click("checkout_tour_booking")
                .submit("web_view_activity_webview");
        assertTrue(device.current() instanceof StatusActivity);
        assertTrue(device.screen().contains("Transaction Failure"));
        // The finally puts the gateway back to declining even if the reload fails, so later tests
        // start from the default.
        StandInServer.ccavenuePays(true);
        try {
            device.click("reload_btn").submit("web_view_activity_webview");
        } finally {
            StandInServer.ccavenuePays(false);
        }
        assertTrue(device.screen(), device.view("success_relative_parent").isShown());
        // StandInServer.posted lists bodies in arrival order, so the last one is the booking this
        // payment sent. It carries the tour's id and a true status.
        JSONArray posted = StandInServer.posted("Booking_Service.svc/BookingDetails");
        JSONObject booking = posted.getJSONObject(posted.length() - 1);
        assertEquals("9001", booking.getString("tourid"));
        assertTrue(booking.getBoolean("status"));
        // Drawer row 4 opens the user's bookings, which list the new safari booking and the dhow
        // cruise.
        device.back().item("activity_darwer_listview", 4);
        assertTrue(device.screen(), device.screen().contains(SAFARI));
        assertTrue(device.screen().contains(DHOW));
    }

    @Test
    public void myBookingsListTheUsersBookings() {
        Device device = dubaiTours("laucher_facebook_login").item("activity_darwer_listview", 4);
        String screen = device.screen();
        assertTrue(screen, screen.contains(DHOW));
        // A tour that is not among this user's bookings must not be listed.
        assertTrue(!screen.contains("Mamallapuram Heritage Walk"));
        // turning the device keeps the user's bookings on the screen
        assertTrue(device.rotate().screen().contains(DHOW));
    }

    @Test
    public void theWishlistKeepsAndDropsATour() {
        // The wishlist shows the tour's price as "$ 65.00". Remove empties the screen, and the
        // table count below checks that the removal reached storage.
        Device device = safari("launcher_guest_login").click("wishlist_add_item");
        assertTrue(device.log().contains("toast: Activity added to Wishlist"));
        device.back().click("action_bar_wishlist_icon");
        assertTrue(device.screen(), device.screen().contains("My Wishlist") && device.screen().contains("$ 65.00"));
        device.tap("Remove");
        assertTrue(device.screen(), device.screen().contains("No items in wishlist!"));
        assertEquals(0, com.wi.guiddoo.singaporecityguide.Drawer.wishlist_db.rawQuery("select * from Wishlist", null).getCount());
    }

    @Test
    public void nearbyToursAreThoseWithinTheirDistance() {
        // Dubai Creek's nearby button, once the tours tab has loaded the city's tours
        Device device = dubaiTours("launcher_guest_login").tap("Attraction").item("fragment_recommendation_list", 1)
                .click("nearby_tours_and_activities");
        // Keeps the last NearbyToursAndActivities among the attached fragments. If none is
        // attached, nearby stays null and the next lines throw.
        NearbyToursAndActivities nearby = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) device.current())
                .getSupportFragmentManager().getFragments()) {
            nearby = f instanceof NearbyToursAndActivities ? (NearbyToursAndActivities) f : nearby;
        }
        // The list is found inside that fragment's own view. device.view would return the first
        // view with this id in the window, which could belong to another fragment.
        ListAdapter adapter = ((ListView) nearby.getView().findViewById(com.wi.guiddoo.R.id.fragment_be_my_guide_list)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((ToursAndActivitiesPoJo) adapter.getItem(i)).getTitle());
        }
        // The safari and the dhow cruise lie within their distance of the location; the Abu Dhabi
        // trip does not.
        assertTrue(titles.toString(), titles.contains(SAFARI) && titles.contains(DHOW));
        assertTrue(!titles.contains(ABU_DHABI));
        // turning the device keeps the place the distances are measured from
        assertTrue(device.rotate().screen().contains(SAFARI));
    }
}
