/*
 * Lists the keys of GetPlacesOfInterestResult, which are the category names that
 * GuiddooRestaurantParsing.getPlacesOfInterestData can use as its array key.
 */
package com.wi.guiddoo.parsing;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlacesOfInterestCategories {

	public static List<String> getCategories(String response) {

		List<String> categories = new ArrayList<String>();

		try {
			JSONObject json_obj = new JSONObject(response);
			JSONObject json_GetPlacesOfInterestResult = json_obj
					.getJSONObject("GetPlacesOfInterestResult");

			// Each key appears once, since JSON object keys are unique; a JSONException before the
			// loop returns an empty list.
			for (Iterator<String> iter = json_GetPlacesOfInterestResult.keys(); iter
					.hasNext();) {

				String key = iter.next();

				categories.add(key);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return categories;

	}
}
