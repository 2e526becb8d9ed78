/*
 * Uses two launched devices to check that My Audio lists finished downloads under their city and
 * names a file still downloading.
 */
package com.wi.guiddoo.fragments;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.host.Device;
import stubs.host.DeviceRunner;

/** J22: My Audio, from the signed-in traveller's menu, lists the finished and the running downloads. */
@RunWith(DeviceRunner.class)
public class AudioBaseTest {

    @Test
    public void myAudioListsCompletedAndOngoingDownloads() {
        // The assertions below expect this device, after run("download:2"), to have one file saved
        // and one still running.
        Device guide = BulkDownloadOptionsTest.bulkDownloadStarted("laucher_facebook_login").run("download:2");
        Device device = Device.launch().click("laucher_facebook_login")
                .click("fragment_home_screen_drawer_icon").tap("My Audio");
        String screen = device.screen();
        assertTrue(screen, screen.contains("#information_heading \"My Audio\""));
        assertTrue(screen, screen.contains("#text1 \"Dubai\"") && screen.contains("#fragment_completed_download_file \"Burj Khalifa\""));
        assertTrue(screen, screen.contains("#fragment_on_going_on_going_download_file_name \"At the Top, Level 124--Burj Khalifa-Dubai.mp3\""));
        // Runs the guide device's remaining downloads after the screen has been checked.
        guide.run("download");
    }
}
