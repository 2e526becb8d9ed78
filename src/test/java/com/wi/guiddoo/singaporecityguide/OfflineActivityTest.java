/*
 * Starts a bulk download as a guest, lets it finish and opens My Downloads. The offline list must
 * group the audio under Dubai and Burj Khalifa, and playing one must load its file into the media
 * player and play it through to the end.
 */
package com.wi.guiddoo.singaporecityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.wi.guiddoo.fragments.BulkDownloadOptionsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubs.host.Device;
import stubs.host.DeviceRunner;

/** J21: the offline player lists the downloaded audio by city and location and plays one. */
@RunWith(DeviceRunner.class)
public class OfflineActivityTest {

    @Test
    public void listsTheDownloadedAudioAndPlaysOne() {
        // run takes a script: the download completes, then the My Downloads button is clicked.
        Device device = BulkDownloadOptionsTest.bulkDownloadStarted("launcher_guest_login").run("download; click:mydownloadTvBtn");
        assertTrue(device.current() instanceof OfflineActivity);
        String screen = device.screen();
        assertTrue(screen, screen.contains("#mainCityNameTv \"Dubai\""));
        assertTrue(screen, screen.contains("#secondKeysightTv \"Burj Khalifa\""));
        // Either track may be listed first, so both names are accepted.
        assertTrue(screen, screen.contains("#audio_name_tv \"Sky Telescope\"") || screen.contains("#audio_name_tv \"At the Top, Level 124\""));

        device.click("play_btn");
        OfflineActivity player = (OfflineActivity) device.current();
        assertEquals(View.VISIBLE, device.view("media_player_layout").getVisibility());
        // The player's title copies the name of the row that was played.
        assertEquals(((TextView) device.view("audio_name_tv")).getText(), ((TextView) device.view("song_title")).getText());
        assertTrue(OfflineActivity.audioPlaying.getPath().endsWith("Burj Khalifa-Dubai.mp3"));
        // The player's data source must be that file's path; the state check prints the session
        // log if playback did not complete.
        assertEquals(DataSource.toDataSource(OfflineActivity.audioPlaying.getPath()), shadowOf(player.mp).getDataSource());
        assertEquals(device.log().toString(), ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(player.mp).getState());
    }
}
