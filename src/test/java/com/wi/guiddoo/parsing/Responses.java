package com.wi.guiddoo.parsing;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

import stubs.server.StandInServer;

/** Where the parsing tests get their JSON: the stand-in's data set (stubs/data) and the stand-in server. */
final class Responses {

    /**
     * Only static helpers; never instantiated.
     */
    private Responses() {
    }

    /** A file of the data set (-Dstandin.data, default stubs/data). */
    static String data(String name) throws IOException {
        // The path is relative to the working directory unless -Dstandin.data gives another; bytes
        // are decoded as UTF-8.
        return new String(Files.readAllBytes(Paths.get(System.getProperty("standin.data", "stubs/data"), name)), StandardCharsets.UTF_8);
    }

    /** The stand-in server's answer to a GET of a URL the app calls. */
    static String get(String url) throws IOException {
        // Called on every request so that any test can be the first to fetch.
        StandInServer.ensureStarted();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The "\A" delimiter makes next() return the whole body as one token; an empty body
            // makes next() throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        } finally {
            connection.disconnect();
        }
    }

    /** GetPlacesOfInterestResult: a city's entry in places-of-interest.json. */
    static String placesOfInterest(String cityId) throws Exception {
        // getJSONObject throws JSONException when the city id has no entry.
        JSONObject places = new JSONObject(data("places-of-interest.json")).getJSONObject(cityId);
        return new JSONObject().put("GetPlacesOfInterestResult", places).toString();
    }

    /** GetToursandActivitiesResult: the tours in tours.json. */
    static String tours() throws Exception {
        // tours.json is a bare array, so it is wrapped under the key the parser expects.
        return new JSONObject().put("GetToursandActivitiesResult", new JSONArray(data("tours.json"))).toString();
    }

    /** The Yahoo weather URL InformationWeather.createWeatherURL builds for a city and country. */
    static String weatherUrl(String city, String country) {
        // City and country go in unencoded; replaceAll turns their spaces into %20, e.g. "New
        // York" into "New%20York".
        return ("https://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20weather.forecast%20where%20woeid%20in%20"
                + "(select%20woeid%20from%20geo.places(1)%20where%20text%3D%22" + city + "%2C%20" + country
                + "%22)&format=json&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys").replaceAll(" ", "%20");
    }
}
