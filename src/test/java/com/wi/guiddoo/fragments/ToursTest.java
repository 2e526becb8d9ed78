package com.wi.guiddoo.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.host.Device;
import stubs.host.DeviceRunner;

/** J10-J15: the tours of a city, a tour's details, booking and payment, the wishlist and my bookings. */
@RunWith(DeviceRunner.class)
public class ToursTest {

    private static Device dubaiTours() {
        return Device.launch().click("launcher_guest_login").type("fragment_home_screen_destination", "Dubai")
                .click("fragment_home_screen_search").tap("Tours and Activities");
    }

    @Test
    public void debugFlow() {
        Device device = dubaiTours();
                device.type("activity_drawer_search_edit_text", "desert").item("fragment_be_my_guide_list", 0);
                device.tap("Book now");
                device.click("fragment_be_my_guide_detail_calendar").date("+7").choose("fragment_time_from_spinner", 1);
        System.out.println("DBG4\n" + device.screen() + device.log());
        device.click("fragment_be_my_guide_detail_submit");
        System.out.println("DBG5\n" + device.screen() + device.log());
        device.type("phoneEt", "+971 50 555 0100").type("addressEt", "1 Marina Walk").type("pincodeEt", "00000").type("nameEt", "Alex").type("emailEt", "alex.traveller@mail.example");
        System.out.println("DBG6\n" + device.screen() + device.log());
        device.click("checkout_tour_booking");
        System.out.println("DBG7\n" + device.screen() + device.log());
        device.submit("web_view_activity_webview");
        System.out.println("DBG8\n" + device.screen() + device.log());
    }
}
