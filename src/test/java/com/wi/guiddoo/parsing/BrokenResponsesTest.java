package com.wi.guiddoo.parsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wi.guiddoo.entity.GuiddooPlacesOfInterest;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.host.DeviceRunner;

/** Incomplete or empty answers: the screens must be told, or keep what could be read. */
@RunWith(DeviceRunner.class)
public class BrokenResponsesTest {

    // The city screens show nothing when the parse reports a failure.
    @Test
    public void cityDataWithALocationWithoutCoordinatesFails() throws Exception {
        JSONObject response = new JSONObject(Responses.data("cities/Dubai.json"));
        // Only the second recommendation's first location loses Latitude, yet the whole city parse
        // reports false; one bad location is not skipped.
        response.getJSONObject("GetCityDataResult").getJSONArray("Recommendations").getJSONObject(1)
                .getJSONArray("Locations").getJSONObject(0).remove("Latitude");
        assertFalse(TopRecomendationParsing.cityDataParsing(response.toString()));
    }

    // The tours list is built only when the parse reports success.
    @Test
    public void toursWithATourWithoutVendorsFail() throws Exception {
        JSONObject response = new JSONObject(Responses.tours());
        // Removing TourVendor from the second tour alone makes the whole tours parse return false.
        response.getJSONArray("GetToursandActivitiesResult").getJSONObject(1).remove("TourVendor");
        assertFalse(BMGToursandActivities.getBMGToursandActivitiesdata(response.toString()));
    }

    // A place that cannot be read ends the list; the places before it stay.
    @Test
    public void aPlaceWithoutCoordinatesEndsTheList() throws Exception {
        JSONObject response = new JSONObject(Responses.placesOfInterest("464"));
        // A null Latitude, not a missing key, on the second restaurant. The first place is still
        // returned: reading stops at the bad entry instead of dropping the list.
        response.getJSONObject("GetPlacesOfInterestResult").getJSONArray("Restaurants").getJSONObject(1)
                .put("Latitude", JSONObject.NULL);
        List<GuiddooPlacesOfInterest> places = GuiddooRestaurantParsing.getPlacesOfInterestData(response.toString(), "Restaurants");
        assertEquals(1, places.size());
        assertEquals("Al Sahra Camp Kitchen", places.get(0).getPlaceofInterst());
    }

    // YQL knows no forecast for the place: no days, so InformationWeather shows its apology.
    @Test
    public void weatherForAPlaceWithoutForecastGivesNoDays() throws Exception {
        // An answer without a forecast gives an empty list, not null or an exception.
        assertTrue(InformationWeatherParsing.parseWeatherResponse(Responses.get(Responses.weatherUrl("Pune", "India"))).isEmpty());
    }
}
