/*
 * Reads a searched-cities response, records the city name and id in the shared LocalData instance
 * and returns the id as an int.
 */
package com.wi.guiddoo.parsing;

import com.wi.guiddoo.entity.GetSearchedCity;
import com.wi.guiddoo.utils.LocalData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeScreenParsing {

	public static int getCityId(String response) {
		GetSearchedCity searchedCity = new GetSearchedCity();
		int cityId = 0, ID = 0;
		try {

			JSONObject json_obj = new JSONObject(response);
			JSONObject json_data = json_obj
					.getJSONObject("GetSearchedCitiesResult");
			JSONArray json_array = json_data.getJSONArray("CitiesList");
			// Each pass overwrites the same searchedCity and LocalData values, so with several
			// cities the last one wins; with an empty list 0 is returned and LocalData is
			// untouched.
			for (int i = 0; i < json_array.length(); i++) {
				String cityName = "";
				JSONObject json_object = json_array.getJSONObject(i);
				cityName = json_object.getString("Name");
				searchedCity.setCityName(cityName);
				searchedCity.setId(json_object.getInt("Id"));

				ID = json_object.getInt("Id");
				LocalData.getInstance().setCITY_NAME(
						json_object.getString("Name"));
				// LocalData receives the id as text, while the returned value uses the integer
				// form of the same key.
				LocalData.getInstance().setCITY_ID(json_object.getString("Id"));
			}

			// cityId is set only after the loop, so a JSONException anywhere returns 0.
			cityId = ID;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return cityId;
	}

}
