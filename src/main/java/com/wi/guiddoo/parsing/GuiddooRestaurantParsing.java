/*
 * Turns a places-of-interest JSON response into GuiddooPlacesOfInterest objects for one category.
 * getPlacesOfInterestData finds the array under GetPlacesOfInterestResult keyed by the category
 * and copies each place's scalar fields. It then fills the place's background image, thumbnail,
 * review and timing lists from four nested arrays. Most string fields pass through
 * checkNullString, so the literal text null becomes an empty string. Parsing stops at the first
 * JSONException, and the places completed before it are still returned.
 */
package com.wi.guiddoo.parsing;

import com.wi.guiddoo.entity.GuiddooPlacesOfInterest;
import com.wi.guiddoo.entity.PlacesOfInterestBackgroundImageEntity;
import com.wi.guiddoo.entity.PlacesOfInterestReviewEntity;
import com.wi.guiddoo.entity.PlacesOfInterestThumbnailImagesEntity;
import com.wi.guiddoo.entity.PlacesOfInterestTimingEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuiddooRestaurantParsing
{
	/**
	 * The category is used directly as the key of the array to read, so it must match a key of
	 * GetPlacesOfInterestResult exactly. A null category throws NullPointerException before any
	 * parsing starts.
	 */
	public static List<GuiddooPlacesOfInterest> getPlacesOfInterestData(String Response, String PlacesOfInterestType)
	{
		// Shopping places are listed under the "Malls" key of the response.
		if (PlacesOfInterestType.equals("Shopping"))
		{
			PlacesOfInterestType = "Malls";
		}
		// The list is created outside the try, so a JSONException still leaves a list to return:
		// empty when the top-level structure is wrong, partial when a later place fails.
		List<GuiddooPlacesOfInterest> placesOfInterestList = new ArrayList<GuiddooPlacesOfInterest>();
		try
		{
			JSONObject json_obj = new JSONObject(Response);
			JSONObject json_GetPlacesOfInterestResult = json_obj.getJSONObject("GetPlacesOfInterestResult");

			// getJSONArray throws when the category key is absent or is not an array, which ends
			// parsing with an empty list.
			JSONArray json_places_of_interest = json_GetPlacesOfInterestResult.getJSONArray(PlacesOfInterestType);

			for (int i = 0; i < json_places_of_interest.length(); i++)
			{
				JSONObject json_places_of_interest_obj = json_places_of_interest.getJSONObject(i);
				GuiddooPlacesOfInterest placesofInterestObj = new GuiddooPlacesOfInterest();

				// An empty rating or the literal text null is stored as 0.0; any other value is
				// stored as read, e.g. 4.2 stays 4.2.
				String Rating = json_places_of_interest_obj.getString("Rating");
				if (Rating.equals("") || Rating.equals("null"))
				{
					placesofInterestObj.setRating("0.0");
				}
				else
				{
					placesofInterestObj.setRating(checkNullString(json_places_of_interest_obj.getString("Rating")));
				}

				// Every key read below must be present, because getString and getDouble throw
				// JSONException on a missing key, which abandons this place and all later ones.
				placesofInterestObj.setAddress(checkNullString(json_places_of_interest_obj.getString("Address")));
				placesofInterestObj.setContactNo(checkNullString(json_places_of_interest_obj.getString("ContactNo")));
				placesofInterestObj.setCost(checkNullString(json_places_of_interest_obj.getString("Cost")));
				placesofInterestObj.setCostForTwoPeople(checkNullString(json_places_of_interest_obj.getString("CostForTwoPeople")));
				placesofInterestObj.setCuisine(checkNullString(json_places_of_interest_obj.getString("cuisine")));
				// Latitude and Longitude must be numeric or numeric text, otherwise getDouble
				// throws.
				placesofInterestObj.setLatitude(json_places_of_interest_obj.getDouble("Latitude"));
				placesofInterestObj.setLongitude(json_places_of_interest_obj.getDouble("Longitude"));
				placesofInterestObj.setPhotoURL(checkNullString(json_places_of_interest_obj.getString("PhotoURL")));
				placesofInterestObj.setPlaceofInterst(checkNullString(json_places_of_interest_obj.getString("PlaceofInterst")));
				placesofInterestObj.setPlaceofInterstId(checkNullString(json_places_of_interest_obj.getString("PlaceofInterstId")));
				placesofInterestObj.setMassageType(checkNullString(json_places_of_interest_obj.getString("MassageType")));
				placesofInterestObj.setMusicType(checkNullString(json_places_of_interest_obj.getString("MusicType")));
				placesofInterestObj.setShoppingType(checkNullString(json_places_of_interest_obj.getString("ShoppingType")));
				placesofInterestObj.setTiming(checkNullString(json_places_of_interest_obj.getString("Timing")));
				placesofInterestObj.setDescription(checkNullString(json_places_of_interest_obj.getString("Description")));

				/*--------------------------------------JSON background Path------------------------------------------*/

				JSONArray json_places_of_interest_background_path = json_places_of_interest_obj.getJSONArray("BackgroundImages");

				/*----------------JSON Thumbnail Path----------------------------*/

				JSONArray json_places_of_interest_thumbnail_path = json_places_of_interest_obj.getJSONArray("ThumbnailImages");

				/*-----------------JSON Reviews------------------------------------------******************************************/

				JSONArray json_places_of_interest_reviews = json_places_of_interest_obj.getJSONArray("PlaceReview");

				/*----------------JSON Timings-------------------------------------------****************************************/

				JSONArray json_places_of_interest_timings = json_places_of_interest_obj.getJSONArray("PlaceTimings");

				/*--------------------------------------/Background Path-----------------------------------------------*/

				for (int j = 0; j < json_places_of_interest_background_path.length(); j++)
				{
					// All four nested arrays are fetched before this loop runs, so a place lacking
					// any of them fails before its images are read; an empty array simply adds
					// nothing.
					JSONObject background_path_obj = json_places_of_interest_background_path.getJSONObject(j);
					PlacesOfInterestBackgroundImageEntity backgroundPathObj = new PlacesOfInterestBackgroundImageEntity();
					backgroundPathObj.setImagePath(checkNullString(background_path_obj.getString("ImagePath")));
					// Display_Position is stored as sent, and entries stay in array order rather
					// than being sorted by it.
					backgroundPathObj.setDisplay_Position(background_path_obj.getInt("Display_Position"));

					placesofInterestObj.backgroundPath.add(backgroundPathObj);
				}

				/*-----------------/Thumbnail Path------------------------------------*/

				for (int k = 0; k < json_places_of_interest_thumbnail_path.length(); k++)
				{
					JSONObject thumbnail_path_obj = json_places_of_interest_thumbnail_path.getJSONObject(k);
					PlacesOfInterestThumbnailImagesEntity thumbnailPathObj = new PlacesOfInterestThumbnailImagesEntity();
					thumbnailPathObj.setImagePath(checkNullString(thumbnail_path_obj.getString("ImagePath")));
					thumbnailPathObj.setDisplay_Position(thumbnail_path_obj.getInt("Display_Position"));

					placesofInterestObj.thumbnailPath.add(thumbnailPathObj);
				}

				/*------------------------------/Reviews-----------------------------------------*/
				for (int l = 0; l < json_places_of_interest_reviews.length(); l++)
				{
					JSONObject reviews_obj = json_places_of_interest_reviews.getJSONObject(l);
					PlacesOfInterestReviewEntity reviewPathObj = new PlacesOfInterestReviewEntity();

					// Only the review description goes through checkNullString; rating,
					// review_date and reviewer_name are kept exactly as read, including the text
					// null.
					reviewPathObj.setDescription(checkNullString(reviews_obj.getString("description")));
					reviewPathObj.setRating(reviews_obj.getString("rating"));
					reviewPathObj.setReview_date(reviews_obj.getString("review_date"));
					reviewPathObj.setReviewer_name(reviews_obj.getString("reviewer_name"));

					placesofInterestObj.reviews.add(reviewPathObj);
				}

				/*------------------------------------/Timings-----------------------------------------*/
				for (int l = 0; l < json_places_of_interest_timings.length(); l++)
				{
					JSONObject timings_obj = json_places_of_interest_timings.getJSONObject(l);
					PlacesOfInterestTimingEntity timingObj = new PlacesOfInterestTimingEntity();

					// Each PlaceTimings entry adds one timing string, separate from the scalar
					// Timing field set above.
					timingObj.setTimings(checkNullString(timings_obj.getString("timings")));

					placesofInterestObj.timings.add(timingObj);
				}

				// A place is added only after all its nested lists are filled, so a failure midway
				// never leaves a half-built place in the result.
				placesOfInterestList.add(placesofInterestObj);

			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return placesOfInterestList;
	}

	/**
	 * Replaces only the exact text null with an empty string; other values, such as Null or an
	 * empty string, pass through unchanged. The argument must not be null, since equals is called
	 * on it.
	 */
	public static String checkNullString(String value)
	{
		if (value.equals("null"))
			value = "";
		return value;
	}

}
