package com.wi.guiddoo.parsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wi.guiddoo.entity.GuiddooPlacesOfInterest;
import com.wi.guiddoo.entity.LocationEntity;
import com.wi.guiddoo.entity.RecomendationEntity;
import com.wi.guiddoo.utils.FragmentUtil;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.host.DeviceRunner;

/** Responses that come in another shape: the parser must take the branch that shape needs. */
@RunWith(DeviceRunner.class)
public class ResponseVariantsTest {

    // A Viator city has no recommendations of its own: each Viator location becomes one.
    @Test
    public void viatorCityGetsOneRecommendationPerViatorLocation() throws Exception {
        assertTrue(TopRecomendationParsing.cityDataParsing(Responses.data("cities/Rome.json")));
        List<RecomendationEntity> recommendations = FragmentUtil.city.recomendation;
        // Two locations flagged true give two recommendations, each holding its one location at
        // index 0.
        assertEquals(2, recommendations.size());
        LocationEntity vatican = recommendations.get(1).location.get(0);
        assertEquals("Vatican Museums", vatican.getLocation_Name());
        assertEquals("true", vatican.getIsFromViator());
    }

    // The Shopping tile reads the list the server calls Malls.
    @Test
    public void shoppingPlacesComeFromTheMallsList() throws Exception {
        // Asking for "Shopping" must read the Malls list; two places come back, in the list's
        // order.
        List<GuiddooPlacesOfInterest> shops = GuiddooRestaurantParsing.getPlacesOfInterestData(Responses.placesOfInterest("464"), "Shopping");
        assertEquals(2, shops.size());
        assertEquals("Gold Souk", shops.get(1).getPlaceofInterst());
    }

    // A place without a rating shows 0.0; other null texts show empty.
    @Test
    public void nullRatingBecomesZeroAndNullTextsBecomeEmpty() throws Exception {
        JSONObject response = new JSONObject(Responses.placesOfInterest("464"));
        // put returns the same object, so both nulls land on the first spa.
        response.getJSONObject("GetPlacesOfInterestResult").getJSONArray("Spa").getJSONObject(0)
                .put("Rating", JSONObject.NULL).put("ContactNo", JSONObject.NULL);
        GuiddooPlacesOfInterest spa = GuiddooRestaurantParsing.getPlacesOfInterestData(response.toString(), "Spa").get(0);
        // A null Rating becomes "0.0", while a null ContactNo becomes an empty string, not "null".
        assertEquals("0.0", spa.getRating());
        assertEquals("", spa.getContactNo());
    }
}
