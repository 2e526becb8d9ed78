/*
 * Drives the Drawer menu through Device, a scripted app session, and judges each entry by what it
 * leaves behind: intents and toasts written to the device log, the current activity, the text dump
 * of the screen, and stored preferences or login state. Most tests start from drawer(), a guest
 * search for Dubai. The release setting that one test sets is cleared after every test, so later
 * tests see no newer release.
 */
package com.wi.guiddoo.singaporecityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.facebook.AccessToken;
import com.livechatinc.inappchat.ChatWindowActivity;
import com.wi.guiddoo.letsmeet.utils.GuiddooStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubs.host.Device;
import stubs.host.DeviceRunner;

/** J28-J33: the Drawer menu's support, contact, blogs, rating, update and log in / log out entries. */
@RunWith(DeviceRunner.class)
public class DrawerEntriesTest {

    /**
     * Id of the action-bar icon that opens the drawer; each entry inside it is then picked by its
     * visible text with tap.
     */
    private static final String MENU = "action_bar_drawer_icon";

    /**
     * Runs after every test, so a stub.release.latest set by one test cannot make later tests show
     * the update dialog.
     */
    @After
    public void forgetTheStoresRelease() {
        System.clearProperty("stub.release.latest");
    }

    /**
     * Common start: launch, enter as guest, search for Dubai, which lands on the screen whose
     * action bar holds MENU.
     */
    private static Device drawer() {
        return Device.launch().click("launcher_guest_login")
                .type("fragment_home_screen_destination", "Dubai").click("fragment_home_screen_search");
    }

    /**
     * Scans the whole session log, not just its last line, so an event logged earlier still
     * counts; returns false when no line matches.
     */
    private static boolean logged(Device device, String text) {
        for (String line : device.log()) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void supportDialsOnceAllowedAndChatsWithTheOwnersDetails() {
        // The call is attempted before the permission is granted, so the first check proves
        // nothing is dialled until allow() grants it.
        Device device = drawer().click(MENU).tap("24x7 Support").click("talk_to_us_layout").click("no_one_tv");
        assertFalse(logged(device, "android.intent.action.CALL"));
        device.allow();
        // The logged call intent must carry the support number.
        assertTrue(logged(device, "act=android.intent.action.CALL dat=tel:xxxxxxxxxxxxxx } tel:+91 5550100001"));
        device.click("chat_with_us_layout");
        // The chat screen receives the visitor's name and email as intent extras, and the licence
        // extra is checked as the literal the app sends.
        Intent chat = device.current().getIntent();
        assertTrue(device.current() instanceof ChatWindowActivity);
        assertEquals("Guest Traveller", chat.getStringExtra("KEY_VISITOR_NAME"));
        assertEquals("guest.traveller@example.com", chat.getStringExtra("KEY_VISITOR_EMAIL"));
        assertEquals("YOUR_LICENCE_NUMBER", chat.getStringExtra("KEY_LICENCE_NUMBER"));
    }

    @Test
    public void contactUsDialsOpensTheSiteAndWritesFromBothMenus() {
        // One session taps three contact rows in turn; each leaves its own log line: a dial, a web
        // view of the site and a chooser for writing an email.
        Device device = drawer().click(MENU).tap("Contact Us").click("fragment_contact_us_address1")
                .click("fragment_contact_us_web_url").click("fragment_contact_us_email");
        assertTrue(logged(device, " tel:+15550100001"));
        assertTrue(logged(device, " http://www.cityguide.example"));
        assertTrue(logged(device, "act=android.intent.action.CHOOSER"));
        // A fresh session reaches Contact Us through the launcher's own drawer instead of the city
        // screen, and dials the second number from there.
        device = Device.launch().click("launcher_guest_login").drawer().tap("Contact Us").click("fragment_contact_us_address2");
        assertTrue(logged(device, " tel:+15550100002"));
    }

    @Test
    public void theSignedInMenuOpensContactUs() {
        // The same entry, reached from the drawer shown after a Facebook login.
        Device device = Device.launch().click("laucher_facebook_login").drawer().tap("Contact Us").click("fragment_contact_us_address2");
        assertTrue(logged(device, " tel:+15550100002"));
    }

    @Test
    public void blogsLoadTheBlogIndex() {
        Device device = drawer().click(MENU).tap("Blogs");
        assertTrue(device.current() instanceof BlogsActivity);
        // The log line pairs the URL with status 200 and the page title, so it proves the page
        // finished loading.
        assertTrue(logged(device, "page loaded: http://www.cityblogs.example/blogs 200 City blogs"));
    }

    @Test
    public void aBlogDeepLinkOpensItsPostOnlyOnTheBlogHost() {
        // The blog screen is started directly with a urlData extra, as a deep link would start it.
        Context app = RuntimeEnvironment.getApplication();
        Device device = Device.start(new Intent(app, BlogsActivity.class)
                .putExtra("urlData", "http://www.cityblogs.example/blogs/rome-in-a-day"));
        assertTrue(logged(device, "page loaded: http://www.cityblogs.example/blogs/rome-in-a-day 200 Rome in a day on foot"));
        // Going back from the post lands on the blog index URL.
        device.back();
        assertTrue(device.screen().contains("\"http://www.cityblogs.example/blogs\""));
        // A link to another host is not loaded: the screen shows the index URL and no page from
        // that host is logged.
        device = Device.start(new Intent(app, BlogsActivity.class).putExtra("urlData", "http://www.elsewhere.example/blogs/x"));
        assertTrue(device.screen().contains("\"http://www.cityblogs.example/blogs\""));
        assertFalse(logged(device, "page loaded: http://www.elsewhere"));
    }

    @Test
    public void rateThisAppOpensTheStoreAndTheSeventhLaunchAsksForStars() {
        // Seeds the launch counter at 5, so this session shows no stars dialog, while the relaunch
        // below brings it up.
        RuntimeEnvironment.getApplication().getSharedPreferences("FiveStarsDialog", 0).edit().putInt("launches", 5).commit();
        Device device = drawer().click(MENU).tap("Rate this app");
        assertTrue(logged(device, " https://play.google.com/store/apps/details?id=com.wi.guiddoo.mamallapuram&hl=en"));
        assertFalse(device.screen().contains("Your custom title"));
        device.relaunch().click("launcher_guest_login").type("fragment_home_screen_destination", "Dubai").click("fragment_home_screen_search");
        assertTrue(device.screen().contains("Your custom title"));
        // Five stars then Ok opens the store listing, and the dialog is gone afterwards.
        device.stars(5).tap("Ok");
        assertTrue(logged(device, " https://play.google.com/store/apps/details?id=com.wi.guiddoo"));
        assertFalse(device.screen().contains("Your custom title"));
    }

    @Test
    public void aLowRatingGoesToTheNegativeReviewInsteadOfTheStore() {
        // With the counter at 6, the stars dialog shows in the first session without opening the
        // menu.
        RuntimeEnvironment.getApplication().getSharedPreferences("FiveStarsDialog", 0).edit().putInt("launches", 6).commit();
        // Two stars end at the negative-review toast, and no store URL is logged.
        Device device = drawer().stars(2).tap("Ok");
        assertTrue(logged(device, "toast: Negative Review"));
        assertFalse(logged(device, "play.google.com"));
    }

    @Test
    public void aNewerReleaseAsksToUpdateAndCannotBeDismissedByBack() {
        // Announces release 40 as the latest, which this test expects to be newer than the
        // installed build.
        System.setProperty("stub.release.latest", "40");
        Device device = drawer();
        assertTrue(device.screen().contains("Let's Meet chat, bulk downloads and a new wishlist."));
        // Back does not close the dialog: the accept button is still there to click, and it opens
        // the store by market URI.
        device.back();
        device.click("update_dialog_accept_btn");
        assertTrue(logged(device, " market://details?id=com.wi.guiddoo"));
    }

    @Test
    public void theCurrentReleaseAsksNothing() {
        // With no release setting, no update dialog shows and no market URI is opened.
        Device device = drawer();
        assertFalse(device.screen().contains("update_dialog"));
        assertFalse(logged(device, "market://"));
    }

    @Test
    public void loggingInAndOutTurnsTheLastMenuEntry() {
        // Logging in from the drawer must set the social flag and store a user id.
        Device device = drawer().click(MENU).tap("Log in with us").click("login_through_social_media_facebook");
        assertTrue(Launcher.isUserLogedinAsSocial);
        assertTrue(GuiddooStore.getInstance().exist("com.wi.guiddoo.utils.UserConstants.USER_ID"));
        // Logout asks for confirmation; after yes, the flag, the Facebook access token and the
        // stored user id must all be cleared.
        device.click(MENU).tap("Logout").click("close_activity_yes_button");
        assertTrue(logged(device, "toast: You have successfully logged out!"));
        assertFalse(Launcher.isUserLogedinAsSocial);
        assertNull(AccessToken.getCurrentAccessToken());
        assertFalse(GuiddooStore.getInstance().exist("com.wi.guiddoo.utils.UserConstants.USER_ID"));
        // Reopening the drawer shows the login entry again in place of Logout.
        device.click(MENU);
        assertTrue(device.screen().contains("\"Log in with us\""));
        assertFalse(device.screen().contains("\"Logout\""));
        // The stop-audio button hides itself when clicked.
        device.click("activity_drawer_stop_audio");
        assertEquals(View.INVISIBLE, device.view("activity_drawer_stop_audio").getVisibility());
    }
}
