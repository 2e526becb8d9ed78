/*
 * Drives the app through Device, starting as a guest who searches a city and opens the Attraction
 * tab. The tests then check the attraction list and its search filter, a location's key sights and
 * sub-locations, its map, its audio stream and download, an information page, and a check-in post.
 * Each test starts from attractions(city), which leaves the device on the list. Helpers read the
 * list's adapter, a text view, or a private field by reflection, so results are checked on app
 * objects as well as on the printed screen.
 */
package com.wi.guiddoo.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Feed;
import com.wi.guiddoo.pojo.RecomendationPoJo;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.GuiddooDownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.host.Device;
import stubs.host.DeviceRunner;

/** J3-J8: a city's attractions, a location and its key sights, its map, audio guide, Viator page and check-in. */
@RunWith(DeviceRunner.class)
public class RecomendationTest {

    /**
     * Launches a fresh device, logs in as guest, types the city, searches and taps the view whose
     * text is "Attraction". Each step settles before the next, so the returned device shows the
     * attraction list.
     */
    static Device attractions(String city) {
        return Device.launch().click("launcher_guest_login").type("fragment_home_screen_destination", city)
                .click("fragment_home_screen_search").tap("Attraction");
    }

    /**
     * Reads titles from the adapter rather than the screen, so rows outside the visible part of
     * the list are still counted. Every item must be a RecomendationPoJo or the cast fails.
     */
    private static List<String> rows(Device device) {
        ListAdapter adapter = ((ListView) device.view("fragment_recommendation_list")).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((RecomendationPoJo) adapter.getItem(i)).getStrRecomendationTitle());
        }
        return titles;
    }

    /**
     * device.view fails with a dump of the screen when the id is absent; a view that is not a
     * TextView fails here on the cast.
     */
    private static String text(Device device, String id) {
        return ((TextView) device.view(id)).getText().toString();
    }

    /**
     * getDeclaredField looks only at the object's own class, so a field declared in a superclass
     * throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void theCitysAttractionsAreListedInTheServersOrderAndTheSearchFiltersThem() {
        Device device = attractions("Dubai");
        assertEquals(Arrays.asList("Burj Khalifa", "Dubai Creek", "Jumeirah Mosque"), rows(device));
        // The filter ignores case: "CREEK" keeps only "Dubai Creek", and typing "" brings all
        // three rows back.
        device.type("activity_drawer_search_edit_text", "CREEK");
        assertEquals(Arrays.asList("Dubai Creek"), rows(device));
        device.type("activity_drawer_search_edit_text", "");
        assertEquals(3, rows(device).size());
    }

    @Test
    public void aLocationShowsItsKeySightsAndSubLocations() {
        // Position 1 is Dubai Creek in the server's order checked above. rotate() recreates the
        // activity, so the checks that follow also hold after a restart.
        Device device = attractions("Dubai").item("fragment_recommendation_list", 1).rotate();
        assertEquals("The saltwater inlet where Dubai began as a pearling and trading port.",
                text(device, "fragment_recomendation_pager_keysight_footer_info"));
        // screen() quotes each text, so this matches a visible view whose whole text is Crossings.
        assertTrue(device.screen().contains("\"Crossings\""));
        device.tap("Abra Ride");
        assertTrue(device.screen(), device.screen().contains("fragment_recomendation_keysight_layout_pager"));
        // Tapping a key sight starts its stream on the shared AudioPlayer.mp, whose data source is
        // compared here.
        assertEquals(DataSource.toDataSource("https://media.example/dubai/abra-ride.mp3"), shadowOf(AudioPlayer.mp).getDataSource());
        // back leaves the key-sight pager for the location's screen, where the sub-location is
        // tapped.
        device.back().tap("Al Fahidi Historical District");
        assertEquals("Al Fahidi Historical District", text(device, "fragment_recomendation_pager_adapter_title"));
    }

    @Test
    public void theMapIsCentredOnTheLocationWithItsMarker() throws Exception {
        Device device = attractions("Dubai").item("fragment_recommendation_list", 1).click("fragment_map_view");
        GoogleMap map = ((MapView) device.view("map")).getMap();
        // The camera target and the markers are read from private fields of the map object.
        // Coordinates are compared to within 1e-9 degrees.
        LatLng target = (LatLng) field(map, "cameraTarget");
        assertEquals(25.2631, target.latitude, 1e-9);
        assertEquals(55.3033, target.longitude, 1e-9);
        // The first marker's options hold its title, which is the location's name in upper case.
        Object marker = field(((List<?>) field(map, "markers")).get(0), "options");
        assertEquals("DUBAI CREEK", field(marker, "title"));
    }

    @Test
    public void aLocationsAudioGuideStreamsIsQueuedForItsCityAndEnds() {
        // Opening position 0 both starts the stream and queues a download;
        // GuiddooDownloadManager.dmid holds the queued request's id.
        Device device = attractions("Dubai").item("fragment_recommendation_list", 0);
        assertEquals(DataSource.toDataSource("https://media.example/dubai/burj-khalifa.mp3"), shadowOf(AudioPlayer.mp).getDataSource());
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request queued = shadowOf(dm).getRequest(GuiddooDownloadManager.dmid);
        assertEquals("https://media.example/dubai/burj-khalifa.mp3", shadowOf(queued).getUri().toString());
        // The download is saved under the city's Audio folder as title-city.mp3.
        assertTrue(shadowOf(queued).getDestination().getPath().endsWith("/Dubai/Audio/Burj Khalifa-Dubai.mp3"));
        // Device.start gives every media source about a second of audio, and settle runs scheduled
        // work forward, so the stream has finished by the time the device settles.
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(AudioPlayer.mp).getState());
    }

    @Test
    public void aViatorLocationOpensItsOwnPageWithItsInformation() {
        // The first Rome attraction opens its own information page, whose heading is the place's
        // name.
        Device device = attractions("Rome").item("fragment_recommendation_list", 0);
        assertEquals("Colosseum", text(device, "information_heading"));
        // The info button opens a dialog; view() searches the top dialog first, so the description
        // is read from it.
        device.click("fragment_viator_info");
        assertEquals("Flavian amphitheatre finished in 80 AD, seating about 50,000.",
                text(device, "fragment_recomendation_pager_alert_dialog_description"));
    }

    @Test
    public void aGuestChecksInAfterLoggingInAtTheLocationsFacebookPlace() {
        // Check-in asks the guest to log in. Counting the posts before the login limits the check
        // to the one post this login makes.
        Device device = attractions("Dubai").item("fragment_recommendation_list", 1)
                .click("fragment_recomendation_pager_keysight_footer_checkin");
        int before = SimpleFacebook.getInstance().published().size();
        device.click("login_through_social_media_facebook");
        List<Feed> posts = SimpleFacebook.getInstance().published();
        assertEquals(before + 1, posts.size());
        Feed post = posts.get(posts.size() - 1);
        // The post carries the location's place id, and a description naming the location, city
        // and country.
        assertEquals("4002", post.getPlace());
        assertTrue(post.getDescription().contains("Dubai Creek in Dubai , United Arab Emirates"));
    }
}
