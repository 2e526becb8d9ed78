/*
 * Turns a predictive-search response into display strings and a map from location name to location
 * id, both held in public static fields that other code reads. getPredictiveSearchData walks the
 * countries, their cities and each city's locations, adding one entry per city and one per
 * location.
 */
package com.wi.guiddoo.parsing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PredictiveSearchParsing
{
	public static ArrayList<String> finalPredictiveSearchArray = new ArrayList<String>();
	public static Map<String, String> locationMap ;

	public static void getPredictiveSearchData(String response)
	{
		// The list is replaced before parsing starts, but locationMap only after the top-level
		// array is read, so a malformed response leaves the previous map in place, or null before
		// the first successful call.
		finalPredictiveSearchArray = new ArrayList<String>();
		String JSONResponse = new String(response);

		try
		{
			JSONArray maindataarray = new JSONObject(JSONResponse)
					.getJSONArray("GetPredictiveSearchResult");
			
			locationMap = new HashMap<String, String>() ;
		
			for (int i = 0; i < maindataarray.length(); i++)
			{
				// JSON Country Object
				JSONObject countryobj = maindataarray.getJSONObject(i);

				// Getting country name
				String countryname = countryobj.getString("CountryName");

				// Getting CityArray
				JSONArray cityarray = countryobj.getJSONArray("City_Name_List");
				
				for (int k = 0; k < cityarray.length(); k++)
				{
					// Get City Name
					String cityname = cityarray.getJSONObject(k).getString(
							"City_Name");

					StringBuilder onlyCityName = new StringBuilder(cityname);
					// Names are joined with space, comma, space, e.g. city Pune in country India
					// gives Pune , India, and a location Camp in that city gives Camp , Pune ,
					// India.
					onlyCityName.append(" , " + countryname);

					finalPredictiveSearchArray.add(onlyCityName.toString());
					
					//Get Location Array
					JSONArray locationarray = cityarray.getJSONObject(k)
							.getJSONArray("Location_Name_List");

					for (int j = 0; j < locationarray.length(); j++)
					{
						// A repeated location name overwrites the earlier id, so only the last
						// Location_Id for that name is kept, while the display list keeps both
						// entries.
						locationMap.put(locationarray.getJSONObject(j)
								.getString("Location_Name") , locationarray.getJSONObject(j)
								.getString("Location_Id"));
						
						StringBuilder locationname = new StringBuilder(locationarray.getJSONObject(j)
								.getString("Location_Name"));
						locationname.append( " , " + cityname + " , " + countryname);

						finalPredictiveSearchArray.add(locationname.toString());
					}
					
				
				}

			}
		}
		catch (Exception e)
		{
			// Any Exception ends parsing, keeping the list entries and map items added before it.
			e.printStackTrace();
		}

	}

}
