/*
 * Walks a nested JSON response from data.locations through continents, countries, states and
 * cities. For each city it records the name, lower-cased, against its uuid in the shared
 * FragmentUtil.BMGUUIDMap. Results reach callers only through that map, since the method returns
 * nothing.
 */
package com.wi.guiddoo.parsing;

import com.wi.guiddoo.entity.BMGUUIDentity;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BMGParsing {
    public static void getBMGUUID(String response) {
        BMGUUIDentity bmg = new BMGUUIDentity();
        List<BMGUUIDentity> bmgList = new ArrayList<>();
        try {
            JSONObject json_object = new JSONObject(response);
            JSONObject json_data = json_object.getJSONObject("data");
            JSONObject json_location = json_data.getJSONObject("locations");
            JSONArray json_array_data = json_location.getJSONArray("data");
            for (int i = 0; i < json_array_data.length(); i++) {
                JSONObject json_continent_data = json_array_data.getJSONObject(i);
                // The continent key is required even though it is only logged; a continent without
                // it fails the parse.
                GuiddooLog.doLog("", "continent is - " + json_continent_data.getString("continent"));
                // Only a continent may lack its countries key and be skipped. Below that, states,
                // cities, name and uuid are all required, and a missing one throws JSONException,
                // which ends the whole walk.
                if (json_array_data.getJSONObject(i).has("countries")) {
                    JSONObject json_countries = json_continent_data.getJSONObject("countries");
                    JSONArray json_countries_data = json_countries.getJSONArray("data");
                    for (int j = 0; j < json_countries_data.length(); j++) {
                        JSONObject json_countries_data_states = json_countries_data.getJSONObject(j);
                        JSONObject json_states = json_countries_data_states.getJSONObject("states");
                        JSONArray json_states_data = json_states.getJSONArray("data");
                        for (int k = 0; k < json_states_data.length(); k++) {
                            JSONObject json_state_city_data = json_states_data.getJSONObject(k);
                            JSONObject json_state_cities = json_state_city_data.getJSONObject("cities");
                            JSONArray json_state_city_data_array = json_state_cities.getJSONArray("data");
                            for (int l = 0; l < json_state_city_data_array.length(); l++) {
                                JSONObject json_city_uuid = json_state_city_data_array.getJSONObject(l);
                                String cityName = json_city_uuid.getString("name");
                                String UUID = json_city_uuid.getString("uuid");
                                bmg.setCityName(cityName);
                                bmg.setUuid(UUID);
                                bmgList.add(bmg);
                                // Keys are lower-cased, so "Paris" is stored as "paris"; a
                                // repeated city name overwrites the earlier entry, leaving the
                                // last uuid seen.
                                FragmentUtil.BMGUUIDMap.put(cityName.toLowerCase(), UUID);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Parsing errors are only printed, so entries put before the failure stay in the map
            // and the caller gets no signal.
            e.printStackTrace();
        }

    }
}
