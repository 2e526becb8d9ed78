/*
 * Turns a JSON search response into a list of ToursAndActivity entities, one per element of the
 * top-level "data" array. Each element has its own nested "data" object holding the listing
 * fields, plus "searchType" and "sortOrder" at the element level. Both levels are read and passed
 * together into the entity constructor. The method is static and keeps no state between calls,
 * building a fresh list each time. Parsing stops at the first JSONException, and whatever was
 * added before it is returned.
 */
package com.wi.guiddoo.parsing;

import com.wi.guiddoo.fragments.BeMyGuide;
import com.wi.guiddoo.pojo.ToursAndActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToursAndActivityParsing {

	/**
	 * Returns the entities in the same order as the response array. If the response cannot be
	 * parsed as a JSON object, the returned list is empty.
	 */
	public static List<ToursAndActivity> parseTouristResponse(String response) {
		String searchType = null;
		String sortOrderData = null;

		Boolean IscurrencyCode = false;
		List<ToursAndActivity> toursAndActivityPoJolist = new ArrayList<ToursAndActivity>();

		BeMyGuide guide = new BeMyGuide();

		try {

			JSONObject json_data = new JSONObject(response);
			// getJSONArray throws JSONException when "data" is missing or not an array, which
			// lands in the catch and yields an empty list.
			JSONArray json_array_data = json_data.getJSONArray("data");
			for (int i = 0; i < json_array_data.length(); i++) {
				JSONObject json_data_obj = json_array_data.getJSONObject(i);
				// The listing fields sit one level down, in a nested object also keyed "data", not
				// on the array element itself.
				JSONObject json_distionary_data_obj = json_data_obj.getJSONObject("data");
				Iterator<String> keys = json_distionary_data_obj.keys();

				// Check for currency code key in JSON response
				while (keys.hasNext()) {
					String key = keys.next();
					if (key.equals("defaultCurrencyCode")) {

						IscurrencyCode = true;
					} else {
						IscurrencyCode = false;
					}

				}

				// get Values for key values
				String bookingEngineId = json_distionary_data_obj
						.getString("bookingEngineId");
				// These get calls throw JSONException when their key is missing, so one incomplete
				// element ends the loop and drops itself and all later elements. For example, if
				// the third of five elements lacks "rrp", the returned list holds two entries.
				String code = json_distionary_data_obj
						.getString("code");
				String currencyCode = null;
				currencyCode = json_distionary_data_obj
						.getString("currencyCode");
				String duration = json_distionary_data_obj
						.getString("duration");
				String merchantCancellable = json_distionary_data_obj
						.getString("merchantCancellable");
				String merchantNetPriceFrom = json_distionary_data_obj
						.getString("merchantNetPriceFrom");
				String merchantNetPriceFromFormatted = json_distionary_data_obj
						.getString("merchantNetPriceFromFormatted");
				String onRequestPeriod = json_distionary_data_obj
						.getString("onRequestPeriod");
				String panoramaCount = json_distionary_data_obj
						.getString("panoramaCount");
				// The counts of photos and reviews, the destination id and rrp are read as ints
				// and the rating as a double. Most other fields, including the prices and the
				// panorama and video counts, stay strings.
				int photoCount = json_distionary_data_obj.getInt("photoCount");
				String price = json_distionary_data_obj.getString("price");
				String priceFormatted = json_distionary_data_obj.getString("priceFormatted");
				int primaryDestinationId = json_distionary_data_obj
						.getInt("primaryDestinationId");
				String primaryDestinationName = json_distionary_data_obj
						.getString("primaryDestinationName");
				// The double rating is narrowed to float before being passed on.
				float rating = (float) json_distionary_data_obj.getDouble("rating");
				int reviewCount = json_distionary_data_obj
						.getInt("reviewCount");
				int rrp = json_distionary_data_obj.getInt("rrp");
				String rrpformatted = json_distionary_data_obj
						.getString("rrpformatted");
				String savingAmount = json_distionary_data_obj
						.getString("savingAmount");
				String savingAmountFormated = json_distionary_data_obj
						.getString("savingAmountFormated");
				String shortDescription = json_distionary_data_obj
						.getString("shortDescription");
				String shortTitle = json_distionary_data_obj
						.getString("shortTitle");
				String sortOrder = json_distionary_data_obj
						.getString("sortOrder");
				String specialOfferAvailable = json_distionary_data_obj
						.getString("specialOfferAvailable");
				String specialReservation = json_distionary_data_obj
						.getString("specialReservation");
				String supplierCode = json_distionary_data_obj
						.getString("supplierCode");
				String supplierName = json_distionary_data_obj
						.getString("supplierName");
				String thumbnailHiResURL = json_distionary_data_obj
						.getString("thumbnailHiResURL");
				String thumbnailURL = json_distionary_data_obj
						.getString("thumbnailURL");
				String title = json_distionary_data_obj
						.getString("title");
				String translationLevel = json_distionary_data_obj
						.getString("translationLevel");
				String videoCount = json_distionary_data_obj
						.getString("videoCount");
				String webURL = json_distionary_data_obj
						.getString("webURL");

				// Writes four fields of each element to standard output; this has no effect on the
				// returned list.
				System.out.println("Test webURL=" + webURL);
				System.out.println("Test title=" + title);
				System.out.println("Test thumbnailURL=" + thumbnailURL);
				System.out.println("Test price=" + price);
				// These two come from the outer array element, not the nested object, and are
				// reassigned on each pass, so every entity gets the values of its own element. The
				// sortOrder read above comes from the nested object, so the two sort values can
				// differ.
				searchType = json_data_obj
						.getString("searchType");
				 sortOrderData = json_data_obj
						.getString("sortOrder");

				
				
				
				// Arguments are positional, so their order must match the constructor's parameter
				// order exactly. Many are Strings, so a swap would still compile.
				ToursAndActivity touristAndActivityEntity = new ToursAndActivity(bookingEngineId,
                        code,
                        currencyCode,
                        duration,
                        merchantCancellable,
                        merchantNetPriceFrom,
                        merchantNetPriceFromFormatted,
                        onRequestPeriod,
                        panoramaCount,
                        photoCount,
                        price,
                        priceFormatted,
                        primaryDestinationId,
                        primaryDestinationName,
                        rating,
                        reviewCount,
                        rrp,
                        rrpformatted,
                        savingAmount,
                        savingAmountFormated,
                        shortDescription,
                        shortTitle,
                        sortOrder,
                        specialOfferAvailable,
                        specialReservation,
                        supplierCode,
                        supplierName,
                        thumbnailHiResURL,
                        thumbnailURL,title,translationLevel,videoCount,webURL,searchType,sortOrderData);
				
				// Added only after every field of the element has been read, so no partly filled
				// entity enters the list.
				toursAndActivityPoJolist.add(touristAndActivityEntity);

			}
		} catch (JSONException e) {
			// The exception is printed and not rethrown, so the method returns normally with the
			// entities gathered so far.
			e.printStackTrace();
		}

		return toursAndActivityPoJolist;
	}
}
