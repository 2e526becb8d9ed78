/*
 * Reaches Dubai's Info tab as a guest and exercises its currency, weather, transport and
 * translator tools against a local server that answers from files in a data directory. Happy-path
 * tests use the full data set; the mistake tests switch to a temporary directory holding only
 * chosen or edited files, and an After hook points back at the full set. Checks read view text,
 * the screen dump, the app's log of toasts and intents, and Robolectric shadows of the location
 * and connectivity services.
 */
package com.wi.guiddoo.fragments;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubs.host.Device;
import stubs.host.DeviceRunner;

/** J16-J19: the tools of Dubai's Info tab, through the stand-in server. */
@RunWith(DeviceRunner.class)
public class InformationTest {

    /**
     * Read once at class load, before any test changes the property, so it keeps the full data
     * set's directory that fullDataSet restores.
     */
    private static final String DATA = System.getProperty("standin.data");

    private static Device infoTab() {
        return Device.launch().click("launcher_guest_login")
                .type("fragment_home_screen_destination", "Dubai").click("fragment_home_screen_search").tap("Info");
    }

    private static Device info(String tile) {
        return infoTab().click(tile);
    }

    private static String text(Device device, String id) {
        return ((TextView) device.view(id)).getText().toString();
    }

    /** The user picks a row of a spinner's drop-down list. */
    private static Device pick(Device device, String spinner, int position) {
        ((AdapterView<?>) device.view(spinner)).setSelection(position);
        // Returns the device after settle, so the new selection has been handled before the caller
        // reads any view.
        return device.settle();
    }

    /** From here on the stand-in server answers from a data set holding only the given files (and no others). */
    private static Path dataSet(String... files) throws Exception {
        // A fresh temporary directory on each call; calling with no files leaves the server with
        // no data at all.
        Path dir = Files.createTempDirectory("standin-data");
        for (String file : files) {
            Files.createDirectories(dir.resolve(file).getParent());
            Files.copy(Paths.get(DATA, file), dir.resolve(file));
        }
        // From here the server reads this directory for the rest of the test; it is returned so
        // the test can add or edit files in it.
        System.setProperty("standin.data", dir.toString());
        return dir;
    }

    @After
    public void fullDataSet() {
        // Runs after every test, so a test that called dataSet can't leave later tests with a
        // partial data set.
        System.setProperty("standin.data", DATA);
    }

    @Test
    public void currencyConvertsWithTheTablesRate() {
        Device device = info("information_currency_layout").type("fragment_currency_from_edit", "10");
        assertEquals("USD", text(device, "fragment_currency_from_text"));
        assertEquals("INR", text(device, "fragment_currency_to_text"));
        // 10 USD at the table's 67.5 INR per dollar: the rate is shown to six decimals and the
        // result, 675, to two.
        assertEquals("67.500000", text(device, "fragment_information_currency_to"));
        assertEquals("675.00", text(device, "fragment_currency_to_edit"));
        // from EUR: the stand-in computes the cross rates (67.5 / 0.9423 per euro)
        pick(device, "fragment_currency_from_spinner", 1);
        // The cross rate is 67.5 / 0.9423 ≈ 71.6332 INR per euro; 10 euros give 716.332, shown
        // rounded to 716.33.
        assertEquals("71.633200", text(device, "fragment_information_currency_to"));
        assertEquals("716.33", text(device, "fragment_currency_to_edit"));
    }

    @Test
    public void weatherShowsTheCitysForecast() {
        Device device = info("information_weather_layout");
        assertEquals("Dubai", text(device, "information_weather_city_name_layout_city_name"));
        assertEquals("28.9\u00b0C", text(device, "information_weather_temp_text"));
        assertEquals(4, ((AdapterView<?>) device.view("information_weather_horizontal_temp_list")).getAdapter().getCount());
        assertTrue(device.screen().contains("#information_weather_horizontal_list_adapter_container_temp \"30.0\u00b0C\""));
    }

    @Test
    public void transportOpensTheDirectionsFromTheDevicesLocation() {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The fix is set before Transport opens, and the listener count taken before the click is
        // the baseline that leaving must return to.
        Device device = infoTab().location(25.2285, 55.2867);
        int listening = shadowOf(location).getLocationUpdateListeners().size();
        device.click("information_transport_layout");
        assertTrue(device.screen(), device.screen().contains(
                "WebView #fragment_transport_web_view \"https://maps.google.com/?saddr=25.2285,55.2867&daddr=\""));
        // leaving the map stops its location updates
        device.back();
        // An equal count means the transport screen removed every location listener it added after
        // the baseline.
        assertEquals(listening, shadowOf(location).getLocationUpdateListeners().size());
    }

    @Test
    public void translatorTranslatesWordByWord() {
        Device device = info("information_language_converter_layout")
                .type("fragment_infomation_language_convert_from", "Bonjour, o\u00f9 est la gare?")
                .click("fragment_information_translator_from_btn");
        // Words are replaced while punctuation stays in place, and the detected source language is
        // written onto the button.
        assertEquals("Hello, where is the station?", text(device, "fragment_infomation_language_convert_to"));
        assertEquals("French", text(device, "fragment_information_translator_from_btn"));
    }

    @Test
    public void currencyMistakes() throws Exception {
        Device device = info("information_currency_layout").type("fragment_currency_from_edit", "10");
        device.type("fragment_currency_from_edit", "");
        assertEquals("", text(device, "fragment_currency_to_edit"));
        // a rate table without THB: YQL answers N/A for its pairs
        Path data = dataSet();
        JSONObject table = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA, "currency-rates.json")), UTF_8));
        table.getJSONObject("rates").remove("THB");
        Files.write(data.resolve("currency-rates.json"), table.toString().getBytes(UTF_8));
        // Going back and reopening the screen makes the app fetch rates again, now from the edited
        // table.
        device.back().click("information_currency_layout").type("fragment_currency_from_edit", "10");
        pick(device, "fragment_currency_to_spinner", 12);
        // A pair the server can't price gives 0.00 and a toast rather than a crash.
        assertEquals("0.00", text(device, "fragment_currency_to_edit"));
        assertTrue(device.log().contains("toast: Conversion error. Please try again."));
        // no rate table at all: the server fails
        Files.delete(data.resolve("currency-rates.json"));
        device.back().click("information_currency_layout");
        assertTrue(device.screen().contains("The server is not responding at the moment. Please try again later."));
    }

    @Test
    public void translatorMistakes() throws Exception {
        Device device = info("information_language_converter_layout").click("fragment_information_translator_from_btn");
        // An empty field sets an error on the input instead of calling the server.
        assertEquals("No input.", String.valueOf(((EditText) device.view("fragment_infomation_language_convert_from")).getError()));
        // Japanese has no word list: the API refuses the target (400) and the text is copied as it is
        device.type("fragment_infomation_language_convert_from", "Where is the museum?");
        pick(device, "fragment_information_translator_to", 7);
        assertEquals("Where is the museum?", text(device, "fragment_infomation_language_convert_to"));
        // A refused target language is not treated as a server failure: no toast, and the text
        // comes through unchanged.
        assertFalse(device.log().contains("toast: The server is not responding at the moment. Please try again later."));
        // without word lists the server fails
        dataSet();
        // dataSet() with no files leaves the server without word lists, so the next target choice
        // makes the request fail and the toast appear.
        pick(device, "fragment_information_translator_to", 3);
        assertTrue(device.log().contains("toast: The server is not responding at the moment. Please try again later."));
    }

    @Test
    public void weatherTransportAndOfflineMistakes() throws Exception {
        // the device's location is off
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, GPSTracker's canGetLocation stays false and its settings alert
        // appears instead of a map with a start point.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Device device = info("information_transport_layout");
        assertTrue(device.screen(), device.screen().contains("Location is not enabled. Do you want to go to the settings menu?"));
        assertFalse(device.screen(), device.screen().contains("saddr="));
        // Dubai's coordinates, but no forecasts
        Files.write(dataSet("cities/Dubai.json").resolve("weather.json"), "{}".getBytes(UTF_8));
        device.back().back().click("information_weather_layout");
        assertTrue(device.screen().contains("Weather ought to be good , although we dont know for sure, Sorry!"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline is set only after the weather dialog is dismissed, so only the currency screen
        // meets the missing network.
        device.click("fragment_home_screen_alert_title_ok_button").back().click("information_currency_layout");
        assertTrue(device.screen().contains("You are offline. Please check your internet connection."));
    }
}
