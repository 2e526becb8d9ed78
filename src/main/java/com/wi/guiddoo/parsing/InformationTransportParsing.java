/*
 * Reads the first geocoding result into a three-item list of latitude, longitude and formatted
 * address, all kept as strings.
 */
package com.wi.guiddoo.parsing;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationTransportParsing {

	
	/**
	 * Static field that each call replaces with a new list; that same list is what the call
	 * returns.
	 */
	static List<String> transportLocation;

	public static List<String> getTransportLocation(String responce) {
		
		transportLocation = new ArrayList<String>();
		
		try {
			JSONObject json_obj = new JSONObject(responce);
			JSONArray json_results = json_obj.getJSONArray("results");
			
			// With no results the list stays empty; if a key is missing partway, the items read
			// before it remain, e.g. only the latitude.
			if(json_results.length() > 0){
				JSONObject json_result_obj = json_results.getJSONObject(0);
				JSONObject json_geometry = json_result_obj.getJSONObject("geometry");
				JSONObject json_location = json_geometry.getJSONObject("location");
				
				String locationLatitude = json_location.getString("lat");
				transportLocation.add(locationLatitude);
				
				String locationLongitude = json_location.getString("lng");
				transportLocation.add(locationLongitude);
				
				String locationName = json_result_obj.getString("formatted_address");
				transportLocation.add(locationName);
				
			}

			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return transportLocation;
		
	}
	
}
