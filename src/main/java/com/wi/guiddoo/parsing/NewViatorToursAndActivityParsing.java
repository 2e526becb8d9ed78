/*
 * Parses a tours-and-activities search response into ToursAndActivity objects.
 * parseTouristResponse walks the data array and reads thirty-three fields from each entry. It
 * rewrites the entry's web address into an info page address and passes everything to the
 * ToursAndActivity constructor in one call. The first entry with a missing key, or a non-numeric
 * value where a number is read, ends the parse, and the entries completed before it are returned.
 */
package com.wi.guiddoo.parsing;

import com.wi.guiddoo.fragments.BeMyGuide;
import com.wi.guiddoo.pojo.ToursAndActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewViatorToursAndActivityParsing {

	public static List<ToursAndActivity> parseTouristResponse(String response) {
		List<ToursAndActivity> toursAndActivityPoJolist=new ArrayList<ToursAndActivity>();
		BeMyGuide guide=new BeMyGuide();
		try{
			JSONObject json_object = new JSONObject(response);
			JSONArray json_data_array= json_object.getJSONArray("data");
			for (int i = 0; i < json_data_array.length(); i++)
			{
				JSONObject json_distionary_data_obj = json_data_array.getJSONObject(i);

			
				// Most values are read as strings even when numeric; only photoCount,
				// primaryDestinationId, reviewCount and rrp are ints, and rating is a float.
				String bookingEngineId=json_distionary_data_obj.getString("bookingEngineId");
				String code=json_distionary_data_obj.getString("code");
				String currencyCode=json_distionary_data_obj.getString("currencyCode");
				String duration=json_distionary_data_obj.getString("duration");
				String merchantCancellable=json_distionary_data_obj.getString("merchantCancellable");
				String merchantNetPriceFrom=json_distionary_data_obj.getString("merchantNetPriceFrom");
				String merchantNetPriceFromFormatted=json_distionary_data_obj.getString("merchantNetPriceFromFormatted");
				String onRequestPeriod=json_distionary_data_obj.getString("onRequestPeriod");
				String panoramaCount=json_distionary_data_obj.getString("panoramaCount");
				int photoCount=json_distionary_data_obj.getInt("photoCount");
				String price=json_distionary_data_obj.getString("price");
				String priceFormatted=json_distionary_data_obj.getString("priceFormatted");
				int primaryDestinationId=json_distionary_data_obj.getInt("primaryDestinationId");
				String primaryDestinationName=json_distionary_data_obj.getString("primaryDestinationName");
				// getDouble keeps the fraction, so a rating of 4.5 stays 4.5.
				float rating=(float) json_distionary_data_obj.getDouble("rating");
				
				int reviewCount=json_distionary_data_obj.getInt("reviewCount");
				// getInt truncates a fractional value, e.g. an rrp of 49.99 is stored as 49.
				int rrp=json_distionary_data_obj.getInt("rrp");
				String rrpformatted=json_distionary_data_obj.getString("rrpformatted");
				
				String savingAmount=json_distionary_data_obj.getString("savingAmount");
				String savingAmountFormated=json_distionary_data_obj.getString("savingAmountFormated");
				String shortDescription=json_distionary_data_obj.getString("shortDescription");
				String shortTitle=json_distionary_data_obj.getString("shortTitle");
				String sortOrder=json_distionary_data_obj.getString("sortOrder");
				String specialOfferAvailable=json_distionary_data_obj.getString("specialOfferAvailable");
				String specialReservation=json_distionary_data_obj.getString("specialReservation");
				String supplierCode=json_distionary_data_obj.getString("supplierCode");
				String supplierName=json_distionary_data_obj.getString("supplierName");
				
				String thumbnailHiResURL=json_distionary_data_obj.getString("thumbnailHiResURL");
				String thumbnailURL=json_distionary_data_obj.getString("thumbnailURL");
				String title=json_distionary_data_obj.getString("title");
				String translationLevel=json_distionary_data_obj.getString("translationLevel");
				String videoCount=json_distionary_data_obj.getString("videoCount");
				String webURL=json_distionary_data_obj.getString("webURL");
				// An address starting with the first fixed prefix gets the second prefix in its
				// place, and /info.htm is appended to every address, changed or not; e.g. the
				// first prefix followed by 1234 becomes the second prefix followed by
				// 1234/info.htm.
				webURL = webURL.replaceAll("http://prelive.partner.viator.com/en/5698/tours/","http://13149.m.viator.com/tour/");
				
				webURL = webURL+"/info.htm";
				// Every entry built by this parser is tagged with the search type Search.
				String searchType="Search";
			
				// sortOrder is passed twice, once in its own position and again as the final
				// argument. Argument order must match the constructor exactly, because most
				// arguments are strings and a swap would still compile.
				ToursAndActivity touristAndActivityEntity = new ToursAndActivity(bookingEngineId, code, currencyCode, duration, merchantCancellable, merchantNetPriceFrom, merchantNetPriceFromFormatted, onRequestPeriod, panoramaCount, photoCount, price, priceFormatted, primaryDestinationId, primaryDestinationName, rating, reviewCount, rrp, rrpformatted, savingAmount, savingAmountFormated, shortDescription, shortTitle, sortOrder, specialOfferAvailable, specialReservation, supplierCode, supplierName, thumbnailHiResURL, thumbnailURL, title, translationLevel, videoCount, webURL, searchType,sortOrder);
				toursAndActivityPoJolist.add(touristAndActivityEntity);

			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return toursAndActivityPoJolist;
	}

}
