/*
 * Builds a weather forecast query for a city and country and parses the reply into
 * InformationWeatherPoJo objects. getWeatherJSON stores its arguments on the instance, fills the
 * URL template and passes the reply from JSON.JSONReply to the static parseWeatherResponse. That
 * method walks query.results.channel.item.forecast and builds one object per forecast entry.
 */
package com.wi.guiddoo.parsing;

import android.support.v4.app.FragmentActivity;

import com.wi.guiddoo.fragments.InformationWeather;
import com.wi.guiddoo.interfaces.OnJsonCallBackResponse;
import com.wi.guiddoo.jsonrespose.JSON;
import com.wi.guiddoo.pojo.InformationWeatherPoJo;
import com.wi.guiddoo.utils.GuiddooLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationWeatherParsing {
	private FragmentActivity context;
	private InformationWeather weather;
	private String WeatherURL = "https://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20weather.forecast%20where%20woeid%20in%20(select%20woeid%20from%20geo.places(1)%20where%20text%3D%22city%2C%20country%22)&format=json&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys";

	/**
	 * Defaults that apply until getWeatherJSON overwrites them with its arguments.
	 */
	private String cityName = "pune";

	private String countryName = "india";

	/**
	 * The city and country arguments are stored and used to build the URL.
	 */
	public void getWeatherJSON(String city, String country,
			FragmentActivity activity) {
		this.context = activity;
		this.cityName = city;
		this.countryName = country;
		// replaceAll swaps every occurrence of the words city and country in the template,
		// treating them as regular expressions; e.g. pune and india fill the two placeholders of
		// the query text.
		String FinalWeatherURL = WeatherURL.replaceAll("city", cityName)
				.replaceAll("country", countryName);


		JSON.JSONReply(FinalWeatherURL, new OnJsonCallBackResponse() {

			// The reply is parsed regardless of isSuccess.
			public void onJSONResponse(boolean isSuccess, String response) {
				parseWeatherResponse(response);
			}

			

		});

	}

	public static List<InformationWeatherPoJo> parseWeatherResponse(String response) {
		InformationWeather weather=new InformationWeather();

		
		List<InformationWeatherPoJo> informationWeatherList = new ArrayList<InformationWeatherPoJo>();
		

		try {

			JSONObject json_obj = new JSONObject(response);
			JSONObject json_query = json_obj.getJSONObject("query");
			JSONObject json_result = json_query.getJSONObject("results");
			JSONObject json_item = json_result.getJSONObject("channel")
					.getJSONObject("item");

			JSONArray jArray = json_item.getJSONArray("forecast");

			// Entries are added in array order; a JSONException returns those parsed so far, or an
			// empty list when the path to forecast is missing.
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject json_forcast = jArray.getJSONObject(i);
				String date = json_forcast.getString("date");
				String day = json_forcast.getString("day");
				// Only the high temperature is kept, read as an int, and each object gets 0 as its
				// last constructor argument.
				int temp = json_forcast.getInt("high");
				String imageText = json_forcast.getString("text");
				InformationWeatherPoJo weatherPoJo = new InformationWeatherPoJo(date, day, imageText, temp, 0);
				informationWeatherList.add(weatherPoJo);

			}

			GuiddooLog.doLog("InformationWeatherParsing", "parseWeatherResponse");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return informationWeatherList;
	}

}
