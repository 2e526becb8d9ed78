/*
 * Takes a device from sign-in to Dubai's bulk download screen and checks what is queued with the
 * platform DownloadManager and written to external storage. The first click on the bulk download
 * button only records the city in .Guiddoo/.txt; the second click shows the Download button, which
 * queues every audio and image file of the selected location. queued() reads the manager's
 * requests back as a map from URL to relative path. The second test checks that later clicks add
 * no requests, both while the downloads run and after they finish.
 */
package com.wi.guiddoo.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;

import stubs.host.Device;
import stubs.host.DeviceRunner;

/** J20: bulk download of a location's audio and images, behind the shared-city gate. */
@RunWith(DeviceRunner.class)
public class BulkDownloadOptionsTest {

    /** On a new device (nothing downloaded), signs in, opens Dubai's bulk download and selects Burj Khalifa. */
    static Device burjKhalifaSelected(String login) {
        return Device.launch().click(login)
                .type("fragment_home_screen_destination", "Dubai").click("fragment_home_screen_search")
                .click("action_bar_drawer_icon").tap("Bulk download").click("dismiss_dialogue")
                .click("bulkdownload_location_check");
    }

    /** The gate's first tap records the city; the second asks, and Download queues everything. */
    public static Device bulkDownloadStarted(String login) {
        return burjKhalifaSelected(login).click("fragment_bulkdownload_button")
                .click("fragment_bulkdownload_button").click("fragment_fragment_bulk_download_download_button");
    }

    /** The DownloadManager's requests: URL -> destination below the SD card. */
    static TreeMap<String, String> queued() {
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        String card = Environment.getExternalStorageDirectory().getPath() + "/";
        TreeMap<String, String> queued = new TreeMap<>();
        try (Cursor all = manager.query(new DownloadManager.Query())) {
            while (all.moveToNext()) {
                queued.put(all.getString(all.getColumnIndex(DownloadManager.COLUMN_URI)),
                        all.getString(all.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)).replace("file://" + card, ""));
            }
        }
        return queued;
    }

    @Test
    public void queuesEveryAudioAndImageOfTheLocationAfterTheGate() throws Exception {
        Device device = burjKhalifaSelected("launcher_guest_login").click("fragment_bulkdownload_button");
        // After one click the gate file holds the city followed by a comma, nothing is queued yet,
        // and the Download button is not on screen.
        File gate = new File(Environment.getExternalStorageDirectory(), ".Guiddoo/.txt");
        assertTrue(device.log().toString(), gate.exists());
        assertEquals("Dubai,", new String(Files.readAllBytes(gate.toPath())));
        assertTrue(queued().isEmpty());
        assertFalse(device.screen().contains("fragment_fragment_bulk_download_download_button"));

        device.click("fragment_bulkdownload_button").click("fragment_fragment_bulk_download_download_button");
        assertTrue(device.log().contains("toast: Bulk download has started"));
        TreeMap<String, String> queued = queued();
        String m = "https://media.example/dubai/";
        // Audio for the location itself is named location-city.mp3; an attraction's audio gets the
        // attraction name, two hyphens, then location-city.mp3.
        assertEquals(".Guiddoo/Dubai/Audio/Burj Khalifa-Dubai.mp3", queued.get(m + "burj-khalifa.mp3"));
        assertEquals(".Guiddoo/Dubai/Audio/At the Top, Level 124--Burj Khalifa-Dubai.mp3", queued.get(m + "at-the-top.mp3"));
        Set<String> expected = new HashSet<>();
        for (String name : Arrays.asList("burj-khalifa.mp3", "at-the-top.mp3", "sky-telescope.mp3", "outdoor-terrace.mp3",
                "at-the-top-sky.mp3", "burj-khalifa-thumb.jpg", "at-the-top-thumb.jpg", "at-the-top-1.jpg", "at-the-top-2.jpg",
                "sky-telescope-thumb.jpg", "sky-telescope.jpg", "outdoor-terrace-thumb.jpg", "outdoor-terrace.jpg",
                "at-the-top-sky-thumb.jpg", "at-the-top-sky-1.jpg")) {
            expected.add(m + name);
            if (name.endsWith(".jpg")) {
                // Images are named after the String.hashCode of their full URL plus .jpg, so the
                // expected path is computed the same way here.
                assertEquals(".Guiddoo/Dubai/Images/" + (m + name).hashCode() + ".jpg", queued.get(m + name));
            } else {
                // For each mp3 URL the pattern accepts either the attraction form or the location
                // form.
                assertTrue(queued.get(m + name).matches("\\.Guiddoo/Dubai/Audio/.*--Burj Khalifa-Dubai\\.mp3|.*/Burj Khalifa-Dubai\\.mp3"));
            }
        }
        // Comparing the key sets shows that nothing else was queued: 5 audio and 10 image URLs, 15
        // in all.
        assertEquals(expected, queued.keySet());

        device.run("download");
        // After run("download") the file must be on the card with exactly 417 * 38 bytes.
        assertEquals(417 * 38, new File(Environment.getExternalStorageDirectory(), queued.get(m + "at-the-top.mp3")).length());
    }

    @Test
    public void aSecondTryIsInProgressUntilTheFilesAreThenDone() {
        Device device = bulkDownloadStarted("launcher_guest_login");
        int queued = queued().size();
        // While the files are still queued, another click only shows the in-progress toast, and
        // the number of requests stays the same.
        device.click("fragment_bulkdownload_button");
        assertTrue(device.log().contains("toast: Bulk Download is in progress"));
        assertEquals(queued, queued().size());

        // Once the downloads have run, the saved audio is not empty and the screen shows
        // headphoneImage.
        device.run("download");
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".Guiddoo/Dubai/Audio/Burj Khalifa-Dubai.mp3").length() > 0);
        assertTrue(device.screen().contains("#headphoneImage"));
        // The log size is taken before the click, so only the entries that click adds are searched
        // for a toast.
        int toasts = device.log().size();
        device.click("fragment_bulkdownload_button");
        assertEquals(queued, queued().size());
        assertFalse(device.log().subList(toasts, device.log().size()).toString().contains("toast"));
        assertFalse(device.screen().contains("fragment_fragment_bulk_download_download_button"));
    }
}
