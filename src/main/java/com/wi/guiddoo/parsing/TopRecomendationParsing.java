/*
 * Turns a city-data JSON response into the shared city model held in FragmentUtil.city, filling
 * its scalar fields, its places-of-interest list and its recommendation list. cityDataParsing is
 * the entry point: it clears both lists, then builds recommendations either from the Viator
 * locations list through getViatorAsLocation or from the Recommendations tree. Both paths walk the
 * same nesting of location, location images, categories, attractions, attraction images, key sites
 * and key site images. Locations nested inside a category are built one at a time by
 * getLocationKeySightArray, which reads no further nested locations, so that nesting stops one
 * level down.
 */
package com.wi.guiddoo.parsing;

import com.wi.guiddoo.entity.AttractionEntity;
import com.wi.guiddoo.entity.AttractionImagesEntity;
import com.wi.guiddoo.entity.Categories;
import com.wi.guiddoo.entity.KeySightEntity;
import com.wi.guiddoo.entity.KeySightImagesEntity;
import com.wi.guiddoo.entity.LocationEntity;
import com.wi.guiddoo.entity.LocationImagesEntity;
import com.wi.guiddoo.entity.PlacesOfInterestCategoriesEntity;
import com.wi.guiddoo.entity.RecomendationEntity;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static parsers and no state of its own; results go either into FragmentUtil.city or
 * into the entities the helpers return.
 */
public class TopRecomendationParsing {

	/**
	 * Parses the response and returns true only when every key read along the chosen path was
	 * present and readable with the requested type; a JSONException is caught and printed, and the
	 * result becomes false. The city object is changed in place, so after a failure the lists and
	 * fields hold whatever was set before the failing key. Errors inside getViatorAsLocation and
	 * getLocationKeySightArray are caught there and never reach this method, so a partly built
	 * location can still be added while true is returned.
	 */
	public static boolean cityDataParsing(String response) {

		// Stays false unless the try block runs to its end.
		boolean status = false;

		// clearing recommendations and places of interest before refreshing
		FragmentUtil.city.recomendation.clear();
		// Done before the try block, so a response that is not valid JSON still leaves both lists
		// empty, and a later successful call replaces the previous entries instead of appending to
		// them.
		FragmentUtil.city.placesOfInterest.clear();

		JSONObject json_object;

		try {

			// Throws JSONException for text that is not a JSON object, which the catch below turns
			// into a false result.
			json_object = new JSONObject(response);

			JSONArray json_places_of_interest_array;
			JSONArray json_location_array;
			JSONArray json_location_images_array;
			JSONArray json_recomendation_array;
			JSONArray json_attraction_array;
			JSONArray json_attraction_images_array;
			JSONArray json_keysites_array;
			JSONArray json_keysites_images_array;
			// getting Json Array of Categories
			JSONArray json_categories_array;

			PlacesOfInterestCategoriesEntity objplacesOfInterest;
			LocationEntity objLocation;
			LocationImagesEntity objLocationImagesEntity;
			RecomendationEntity objRecomndation;
			AttractionEntity objAttraction;
			AttractionImagesEntity objAttractionImages;
			KeySightEntity objKeySightEntity;
			KeySightImagesEntity objkeySightImages;
			// All city data sits under GetCityDataResult; a missing key at this level or below
			// aborts the rest of parsing.
			JSONObject json_data = json_object.getJSONObject("GetCityDataResult");
			// Scalar city fields are set one by one, so a missing key partway through leaves the
			// earlier setters applied and the later fields holding their previous values.
			FragmentUtil.city.setBackground_Image_Path(json_data.getString("Background_Image_Path"));
			FragmentUtil.city.setCity_Id(json_data.getString("City_Id"));
			FragmentUtil.city.setCity_Name(json_data.getString("City_Name"));
			FragmentUtil.city.setCountry(json_data.getString("Country"));
			FragmentUtil.city.setLatitude(json_data.getDouble("Latitude"));
			FragmentUtil.city.setLocal_Transport(json_data.getString("Local_Transport"));
			FragmentUtil.city.setLongitude(json_data.getDouble("Longitude"));
			FragmentUtil.city.setPlace_of_Interest_Header(json_data.getString("Place_of_Interest_Header"));
			FragmentUtil.city.setTimestamp(json_data.getString("Timestamp"));
			FragmentUtil.city.setTop_Recomendation_Header(json_data.getString("Top_Recomendation_Header"));
			FragmentUtil.city.setUseful_Info_Header(json_data.getString("Useful_Info_Header"));
			// Categories are appended to placesOfInterest, which is cleared at the start of this
			// method.
			json_places_of_interest_array = json_data.getJSONArray("PlaceofInterestCategories");
			// Entries are added in array order; Display_Number is stored but not used for ordering
			// here.
			for (int p = 0; p < json_places_of_interest_array.length(); p++) {

				JSONObject json_places_of_interest_obj = json_places_of_interest_array.getJSONObject(p);

				objplacesOfInterest = new PlacesOfInterestCategoriesEntity();

				objplacesOfInterest.setCity_Place_of_Interest_Detail_Id(json_places_of_interest_obj.getInt("City_Place_of_Interest_Detail_Id"));
				objplacesOfInterest.setDisplay_Number(json_places_of_interest_obj.getInt("Display_Number"));
				objplacesOfInterest.setIcon_Path(json_places_of_interest_obj.getString("Icon_Path"));
				objplacesOfInterest.setPlace_of_Int_Category(json_places_of_interest_obj.getString("Place_of_Int_Category"));
				objplacesOfInterest.setPlace_of_Interest_Category_Id(json_places_of_interest_obj.getInt("Place_of_Interest_Category_Id"));

				// adding entity to Array
				FragmentUtil.city.placesOfInterest.add(objplacesOfInterest);
			}

			// getJSONArray throws when the key is missing, so ViatorLocationsList must be present
			// even when only Recommendations end up being used.
			JSONArray json_viator_location = json_data.getJSONArray("ViatorLocationsList");

			// A non-empty Viator list takes precedence: Recommendations is then never read, and
			// its absence does no harm. Example: a list of 3 Viator entries yields 3
			// recommendations, each holding exactly one location.
			if (json_viator_location.length() != 0) {
				for (int q = 0; q < json_viator_location.length(); q++) {

					GuiddooLog.doLog("TopRecomendationParsing", "ViatorLocationList" + q);

					JSONObject json_viator_obj = json_viator_location.getJSONObject(q);
					// On this path each recommendation gets only its location list filled; its
					// detail id, icon, title and display number are never set.
					objRecomndation = new RecomendationEntity();
					// getViatorAsLocation catches its own JSON errors, so a malformed Viator entry
					// still yields a location here, filled only up to the failing key.
					objRecomndation.location.add(getViatorAsLocation(json_viator_obj));
					FragmentUtil.city.recomendation.add(objRecomndation);
				}

			}else{

				// Read only when the Viator list is empty; each recommendation carries its own
				// list of fully parsed locations.
				json_recomendation_array = json_data.getJSONArray("Recommendations");
				for (int i = 0; i < json_recomendation_array.length(); i++) {

					JSONObject json_recomendation_object = json_recomendation_array.getJSONObject(i);
					objRecomndation = new RecomendationEntity();
					objRecomndation.setCity_Recomendation_Detail_Id(json_recomendation_object.getString("City_Recomendation_Detail_Id"));
					objRecomndation.setDisplay_Number(json_recomendation_object.getInt("Display_Number"));
					objRecomndation.setIcon_Path(json_recomendation_object.getString("Icon_Path"));
					objRecomndation.setTop_Recomendation(json_recomendation_object.getString("Top_Recomendation"));
					objRecomndation.setTop_Recomendation_Id(json_recomendation_object.getInt("Top_Recomendation_Id"));
					// Every recommendation must have a Locations array, even an empty one, or the
					// whole parse fails.
					json_location_array = json_recomendation_object.getJSONArray("Locations");
					for (int j = 0; j < json_location_array.length(); j++) {

						JSONObject json_location_obj = json_location_array.getJSONObject(j);

						objLocation = new LocationEntity();

						objLocation.setAudio_Path(json_location_obj.getString("Audio_Path"));
						// Locations from this path are always marked with the string false,
						// whereas the Viator path copies the IsFromViator value from the JSON.
						objLocation.setIsFromViator("false");
						objLocation.setRating(json_location_obj.getString("Rating"));
						objLocation.setBackground_Path(json_location_obj.getString("Background_Path"));
						objLocation.setCity(json_location_obj.getString("City"));
						objLocation.setCountry(json_location_obj.getString("Country"));
						objLocation.setDescription(json_location_obj.getString("Description"));
						objLocation.setDisplay_Number(json_location_obj.getInt("Display_Number"));
						objLocation.setFloor_Plan_HR_Path(json_location_obj.getString("Floor_Plan_HR_Path"));
						objLocation.setLatitude(json_location_obj.getDouble("Latitude"));
						objLocation.setLocation_Id(json_location_obj.getInt("Location_Id"));
						objLocation.setLocation_Name(json_location_obj.getString("Location_Name"));
						objLocation.setLocation_Recomendation_Detail_Id(json_location_obj.getInt("Location_Recomendation_Detail_Id"));
						objLocation.setLongitude(json_location_obj.getDouble("Longitude"));
						objLocation.setThings_To_Do(json_location_obj.getString("Things_To_Do"));
						objLocation.setThumbnail_Path(json_location_obj.getString("Thumbnail_Path"));
						objLocation.setTourGuide(json_location_obj.getString("TourGuide"));
						objLocation.setType(json_location_obj.getString("Type"));
						objLocation.setVideo_Path(json_location_obj.getString("Video_Path"));

						// Images are appended to the location in array order.
						json_location_images_array = json_location_obj.getJSONArray("LocationImages");
						for (int p = 0; p < json_location_images_array.length(); p++) {

							JSONObject json_location_images_obj = json_location_images_array.getJSONObject(p);

							objLocationImagesEntity = new LocationImagesEntity();

							objLocationImagesEntity.setDisplay_Number(json_location_images_obj.getInt("Display_Number"));
							objLocationImagesEntity.setImage_Id(json_location_images_obj.getInt("Image_Id"));
							objLocationImagesEntity.setImage_Path(json_location_images_obj.getString("Image_Path"));
							// adding entity to Array
							objLocation.locationImages.add(objLocationImagesEntity);

						}

						// Categories Array
						json_categories_array = json_location_obj.getJSONArray("categories");
						// Each category becomes a Categories object that holds both its nested
						// locations and its attractions.
						for (int k = 0; k < json_categories_array.length(); k++) {

							JSONObject json_catagories_obj = json_categories_array.getJSONObject(k);
							Categories objCategory = new Categories();
							objCategory.setCategory(json_catagories_obj.getString("Category"));
							objCategory.setCategory_Id(json_catagories_obj.getInt("Category_Id"));
							objCategory.setDisplay_Number(json_catagories_obj.getInt("Display_Number"));
							objCategory.setLocation_category_Detail_Id(json_catagories_obj.getString("Location_category_Detail_Id"));

							JSONArray json_location_key_sight = json_catagories_obj.getJSONArray("Locations");

							// An empty nested Locations array adds nothing. Each nested location
							// becomes its own LocationEntity in locationKeySight.
							if (json_location_key_sight.length() != 0) {

								for (int s = 0; s < json_location_key_sight.length(); s++) {
									// Each object is wrapped in a one-element JSONArray because
									// getLocationKeySightArray folds every element of its array
									// into a single entity; passing the whole array would merge
									// several locations into one. Example: with 2 nested objects
									// there are two calls, each given an array of length 1, and
									// two entities are added. A non-object element makes
									// getJSONObject throw here, which ends the whole parse.
									objCategory.locationKeySight.add(getLocationKeySightArray(new JSONArray().put(json_location_key_sight.getJSONObject(s))));
								}
							}

							// Attractions are read after the nested locations, and both keys are
							// required for every category.
							json_attraction_array = json_catagories_obj.getJSONArray("Attractions");
							// attraction object

							for (int l = 0; l < json_attraction_array.length(); l++) {

								JSONObject json_attraction_obj = json_attraction_array.getJSONObject(l);
								objAttraction = new AttractionEntity();

								objAttraction.setAudio_Path(json_attraction_obj.getString("Audio_Path"));
								objAttraction.setAttraction_Id(json_attraction_obj.getInt("Attraction_Id"));
								objAttraction.setAttraction_Name(json_attraction_obj.getString("Attraction_Name"));
								objAttraction.setBackground_Path(json_attraction_obj.getString("Background_Path"));
								objAttraction.setDescription(json_attraction_obj.getString("Description"));
								objAttraction.setDisplay_Number(json_attraction_obj.getInt("Display_Number"));
								objAttraction.setLocation_Category_Attraction_Detail_Id(json_attraction_obj.getInt("Location_Category_Attraction_Detail_Id"));
								objAttraction.setThumbnail_Path(json_attraction_obj.getString("Thumbnail_Path"));
								// The guide key is read here and in getViatorAsLocation but not in
								// getLocationKeySightArray.
								objAttraction.setGuides(json_attraction_obj.getString("guide"));

								// Attraction images are attached to their attraction in array
								// order.
								json_attraction_images_array = json_attraction_obj.getJSONArray("AttractionImages");
								// Attraction images Object

								for (int q = 0; q < json_attraction_images_array.length(); q++) {

									JSONObject json_attraction_images_obj = json_attraction_images_array.getJSONObject(q);

									objAttractionImages = new AttractionImagesEntity();
									objAttractionImages.setAttraction_Id(json_attraction_images_obj.getInt("Attraction_Id"));
									objAttractionImages.setAttraction_Image_Id(json_attraction_images_obj.getInt("Attraction_Image_Id"));
									objAttractionImages.setDisplay_Number(json_attraction_images_obj.getInt("Display_Number"));
									objAttractionImages.setImage_Path(json_attraction_images_obj.getString("Image_Path"));

									// adding entity to Array
									objAttraction.attractionImages.add(objAttractionImages);
								}

								// Each key site carries its own image list, parsed in the inner
								// loop below.
								json_keysites_array = json_attraction_obj.getJSONArray("Keysites");

								for (int m = 0; m < json_keysites_array.length(); m++) {

									JSONObject json_keysight_obj = json_keysites_array.getJSONObject(m);

									objKeySightEntity = new KeySightEntity();

									objKeySightEntity.setAudio_Path(json_keysight_obj.getString("Audio_Path"));
									objKeySightEntity.setAttraction_Keysite_Detail_Id(json_keysight_obj.getInt("Attraction_Keysite_Detail_Id"));
									objKeySightEntity.setBackground_Path(json_keysight_obj.getString("Background_Path"));
									objKeySightEntity.setDescription(json_keysight_obj.getString("Description"));
									objKeySightEntity.setDisplay_Number(json_keysight_obj.getInt("Display_Number"));
									objKeySightEntity.setKeysite_Id(json_keysight_obj.getInt("Keysite_Id"));
									objKeySightEntity.setKeysite_Name(json_keysight_obj.getString("Keysite_Name"));
									objKeySightEntity.setThumbnail_Path(json_keysight_obj.getString("Thumbnail_Path"));

									json_keysites_images_array = json_keysight_obj.getJSONArray("KeysiteImages");

									// Images are appended to the key site before the key site is
									// attached to its attraction.
									for (int n = 0; n < json_keysites_images_array.length(); n++) {

										JSONObject json_keysight_images_obj = json_keysites_images_array.getJSONObject(n);
										objkeySightImages = new KeySightImagesEntity();

										objkeySightImages.setDisplay_Number(json_keysight_images_obj.getInt("Display_Number"));
										objkeySightImages.setImage_Path(json_keysight_images_obj.getString("Image_Path"));
										objkeySightImages.setKeysite_Id(json_keysight_images_obj.getInt("Keysite_Id"));

										// adding entity to array
										objKeySightEntity.keysSightsImages.add(objkeySightImages);
									}

									// adding entity to Array
									objAttraction.keySights.add(objKeySightEntity);
								}

								// Each object is attached to its parent only after all its
								// children are parsed, so when a key fails partway, the partly
								// built object is left out while its earlier siblings stay in the
								// model.
								objCategory.attractionsEntity.add(objAttraction);
							}

							// The category is added only after its nested locations and
							// attractions are complete.
							objLocation.categories.add(objCategory);
						}

						// The location is added only after all its categories are parsed.
						objRecomndation.location.add(objLocation);
					}

					// A recommendation reaches the shared list only once all of its locations are
					// built, so a failure inside one leaves that recommendation out.
					FragmentUtil.city.recomendation.add(objRecomndation);
				}

			}

			// Reads the header key a second time only for logging; it was already required above,
			// so this cannot fail here.
			GuiddooLog.doLog("cityDataParsing", "Useful_Info_Header is - " + json_data.getString("Useful_Info_Header"));

			// Reached only when no key along the chosen path was missing or unreadable.
			status = true;

		} catch (JSONException e) {

			// The exception is only printed; callers learn of the failure solely through the false
			// return.
			e.printStackTrace();

		}

		return status;
	}

	/**
	 * Builds one LocationEntity from every object in the given array: each element overwrites the
	 * scalar fields, so the last element's values win, while images and categories from all
	 * elements pile up in the same lists. Callers pass one-element arrays, which makes this a
	 * one-to-one conversion, and an empty array returns an entity with nothing set. JSON errors
	 * are caught and printed here, and the partly filled entity is still returned, so callers
	 * cannot tell that it failed.
	 */
	public static LocationEntity getLocationKeySightArray(JSONArray json_location_key_sight) {

		LocationEntity objLocation = new LocationEntity();
		// getting locations Array

		try {
			for (int j = 0; j < json_location_key_sight.length(); j++) {
				// Neither Rating nor IsFromViator is read for these nested locations, so those
				// fields are left as LocationEntity creates them.
				JSONObject json_location_obj = json_location_key_sight.getJSONObject(j);

				// initializing entity
				objLocation.setAudio_Path(json_location_obj.getString("Audio_Path"));
				objLocation.setBackground_Path(json_location_obj.getString("Background_Path"));
				objLocation.setCity(json_location_obj.getString("City"));
				objLocation.setCountry(json_location_obj.getString("Country"));
				objLocation.setDescription(json_location_obj.getString("Description"));
				objLocation.setDisplay_Number(json_location_obj.getInt("Display_Number"));
				objLocation.setFloor_Plan_HR_Path(json_location_obj.getString("Floor_Plan_HR_Path"));
				objLocation.setLatitude(json_location_obj.getDouble("Latitude"));
				objLocation.setLocation_Id(json_location_obj.getInt("Location_Id"));
				objLocation.setLocation_Name(json_location_obj.getString("Location_Name"));
				objLocation.setLocation_Recomendation_Detail_Id(json_location_obj.getInt("Location_Recomendation_Detail_Id"));
				objLocation.setLongitude(json_location_obj.getDouble("Longitude"));
				objLocation.setThings_To_Do(json_location_obj.getString("Things_To_Do"));
				objLocation.setThumbnail_Path(json_location_obj.getString("Thumbnail_Path"));
				objLocation.setTourGuide(json_location_obj.getString("TourGuide"));
				objLocation.setType(json_location_obj.getString("Type"));
				objLocation.setVideo_Path(json_location_obj.getString("Video_Path"));

				// getting locationImages
				JSONArray json_location_images_array = json_location_obj.getJSONArray("LocationImages");
				// Images from every element of the input array go into the same list.
				for (int p = 0; p < json_location_images_array.length(); p++) {

					JSONObject json_location_images_obj = json_location_images_array.getJSONObject(p);

					LocationImagesEntity objLocationImagesEntity = new LocationImagesEntity();

					objLocationImagesEntity.setDisplay_Number(json_location_images_obj.getInt("Display_Number"));
					objLocationImagesEntity.setImage_Id(json_location_images_obj.getInt("Image_Id"));
					objLocationImagesEntity.setImage_Path(json_location_images_obj.getString("Image_Path"));
					// adding entity to Array
					objLocation.locationImages.add(objLocationImagesEntity);
				}

				// Categories Array
				JSONArray json_categories_array = json_location_obj.getJSONArray("categories");
				// Categories here read no Locations key, so their locationKeySight stays empty and
				// the nesting cannot go deeper.
				for (int k = 0; k < json_categories_array.length(); k++) {

					JSONObject json_catagories_obj = json_categories_array.getJSONObject(k);
					Categories objCategory = new Categories();
					objCategory.setCategory(json_catagories_obj.getString("Category"));
					objCategory.setCategory_Id(json_catagories_obj.getInt("Category_Id"));
					objCategory.setDisplay_Number(json_catagories_obj.getInt("Display_Number"));
					objCategory.setLocation_category_Detail_Id(json_catagories_obj.getString("Location_category_Detail_Id"));

					// No guide key is read for these attractions, unlike the other two builders.
					JSONArray json_attraction_array = json_catagories_obj.getJSONArray("Attractions");
					// attraction object

					for (int l = 0; l < json_attraction_array.length(); l++) {

						JSONObject json_attraction_obj = json_attraction_array.getJSONObject(l);
						AttractionEntity objAttraction = new AttractionEntity();

						objAttraction.setAudio_Path(json_attraction_obj.getString("Audio_Path"));
						objAttraction.setAttraction_Id(json_attraction_obj.getInt("Attraction_Id"));
						objAttraction.setAttraction_Name(json_attraction_obj.getString("Attraction_Name"));
						objAttraction.setBackground_Path(json_attraction_obj.getString("Background_Path"));
						objAttraction.setDescription(json_attraction_obj.getString("Description"));
						objAttraction.setDisplay_Number(json_attraction_obj.getInt("Display_Number"));
						objAttraction.setLocation_Category_Attraction_Detail_Id(json_attraction_obj.getInt("Location_Category_Attraction_Detail_Id"));
						objAttraction.setThumbnail_Path(json_attraction_obj.getString("Thumbnail_Path"));

						// Attraction images are attached in array order.
						JSONArray json_attraction_images_array = json_attraction_obj.getJSONArray("AttractionImages");
						// Attraction images Object

						for (int q = 0; q < json_attraction_images_array.length(); q++) {

							JSONObject json_attraction_images_obj = json_attraction_images_array.getJSONObject(q);

							AttractionImagesEntity objAttractionImages = new AttractionImagesEntity();
							objAttractionImages.setAttraction_Id(json_attraction_images_obj.getInt("Attraction_Id"));
							objAttractionImages.setAttraction_Image_Id(json_attraction_images_obj.getInt("Attraction_Image_Id"));
							objAttractionImages.setDisplay_Number(json_attraction_images_obj.getInt("Display_Number"));
							objAttractionImages.setImage_Path(json_attraction_images_obj.getString("Image_Path"));

							// adding entity to Array
							objAttraction.attractionImages.add(objAttractionImages);
						}

						// Key sites and their images follow the same order as in cityDataParsing.
						JSONArray json_keysites_array = json_attraction_obj.getJSONArray("Keysites");

						for (int m = 0; m < json_keysites_array.length(); m++) {

							JSONObject json_keysight_obj = json_keysites_array.getJSONObject(m);

							KeySightEntity objKeySightEntity = new KeySightEntity();

							objKeySightEntity.setAudio_Path(json_keysight_obj.getString("Audio_Path"));
							objKeySightEntity.setAttraction_Keysite_Detail_Id(json_keysight_obj.getInt("Attraction_Keysite_Detail_Id"));
							objKeySightEntity.setBackground_Path(json_keysight_obj.getString("Background_Path"));
							objKeySightEntity.setDescription(json_keysight_obj.getString("Description"));
							objKeySightEntity.setDisplay_Number(json_keysight_obj.getInt("Display_Number"));
							objKeySightEntity.setKeysite_Id(json_keysight_obj.getInt("Keysite_Id"));
							objKeySightEntity.setKeysite_Name(json_keysight_obj.getString("Keysite_Name"));
							objKeySightEntity.setThumbnail_Path(json_keysight_obj.getString("Thumbnail_Path"));

							JSONArray json_keysites_images_array = json_keysight_obj.getJSONArray("KeysiteImages");

							// Each image is appended before its key site is attached to the
							// attraction.
							for (int n = 0; n < json_keysites_images_array.length(); n++) {

								JSONObject json_keysight_images_obj = json_keysites_images_array.getJSONObject(n);
								KeySightImagesEntity objkeySightImages = new KeySightImagesEntity();

								objkeySightImages.setDisplay_Number(json_keysight_images_obj.getInt("Display_Number"));
								objkeySightImages.setImage_Path(json_keysight_images_obj.getString("Image_Path"));
								objkeySightImages.setKeysite_Id(json_keysight_images_obj.getInt("Keysite_Id"));

								// adding entity to array
								objKeySightEntity.keysSightsImages.add(objkeySightImages);
							}

							// adding entity to Array
							objAttraction.keySights.add(objKeySightEntity);

						}

						// The attraction joins its category only after its images and key sites
						// are complete.
						objCategory.attractionsEntity.add(objAttraction);
					}

					// The category joins the location after all of its attractions are built.
					objLocation.categories.add(objCategory);
				}

			}
		} catch (JSONException e) {

			// Printed only; the entity built so far is still returned below.
			e.printStackTrace();

		}

		// Logged on every return, whether or not parsing failed.
		GuiddooLog.doLog("TopRecomendationParsing","returnedKeySightAsAdapter");
		return objLocation;
	}

	//// Get Viator As Location Object In Array In Recomendation List
	public static LocationEntity getViatorAsLocation(
			JSONObject json_location_obj) {

		// Builds one location from a single Viator entry, copying IsFromViator and Rating from the
		// JSON, then images, categories with their nested locations, attractions, attraction
		// images, key sites and key site images. On a JSONException the stack trace is printed and
		// the entity is returned with whatever was set before the failing key, and the caller
		// still adds it.
		GuiddooLog.doLog("TopRecomendationParsing"," inside for j ");
		LocationEntity objLocation = new LocationEntity();

		JSONArray json_attraction_images_array;
		JSONArray json_categories_array;
		JSONArray json_location_images_array;
		JSONArray json_location_array;
		
		AttractionEntity objAttraction;
		AttractionImagesEntity objAttractionImages;
		KeySightEntity objKeySightEntity;
		KeySightImagesEntity objkeySightImages;
		LocationImagesEntity objLocationImagesEntity;

			// Every key below is required; the first missing one stops all further filling of this
			// entity.
			try {

				objLocation.setAudio_Path(json_location_obj.getString("Audio_Path"));
				objLocation.setBackground_Path(json_location_obj.getString("Background_Path"));
				objLocation.setCity(json_location_obj.getString("City"));
				objLocation.setCountry(json_location_obj.getString("Country"));
				objLocation.setDescription(json_location_obj.getString("Description"));
				objLocation.setDisplay_Number(json_location_obj.getInt("Display_Number"));
				objLocation.setFloor_Plan_HR_Path(json_location_obj.getString("Floor_Plan_HR_Path"));
				objLocation.setLatitude(json_location_obj.getDouble("Latitude"));
				objLocation.setLocation_Id(json_location_obj.getInt("Location_Id"));
				// Copied as a string from the JSON, whereas the Recommendations path always sets
				// the string false.
				objLocation.setIsFromViator(json_location_obj.getString("IsFromViator"));
				objLocation.setRating(json_location_obj.getString("Rating"));
				objLocation.setLocation_Name(json_location_obj.getString("Location_Name"));
				objLocation.setLocation_Recomendation_Detail_Id(json_location_obj.getInt("Location_Recomendation_Detail_Id"));
				objLocation.setLongitude(json_location_obj.getDouble("Longitude"));
				objLocation.setThings_To_Do(json_location_obj.getString("Things_To_Do"));
				objLocation.setThumbnail_Path(json_location_obj.getString("Thumbnail_Path"));
				objLocation.setTourGuide(json_location_obj.getString("TourGuide"));
				objLocation.setType(json_location_obj.getString("Type"));
				objLocation.setVideo_Path(json_location_obj.getString("Video_Path"));
					
				// Images are appended in array order.
				json_location_images_array = json_location_obj.getJSONArray("LocationImages");
				
				for (int p = 0; p < json_location_images_array.length(); p++) {

					JSONObject json_location_images_obj = json_location_images_array.getJSONObject(p);

					objLocationImagesEntity = new LocationImagesEntity();

					objLocationImagesEntity.setDisplay_Number(json_location_images_obj.getInt("Display_Number"));
					objLocationImagesEntity.setImage_Id(json_location_images_obj.getInt("Image_Id"));
					objLocationImagesEntity.setImage_Path(json_location_images_obj.getString("Image_Path"));
					// adding entity to Array
					objLocation.locationImages.add(objLocationImagesEntity);
				}

				// Categories Array
				json_categories_array = json_location_obj.getJSONArray("categories");
				// Each category holds both nested locations and attractions, built the same way as
				// in cityDataParsing.
				for (int k = 0; k < json_categories_array.length(); k++) {

					JSONObject json_catagories_obj = json_categories_array.getJSONObject(k);
					Categories objCategory = new Categories();
					objCategory.setCategory(json_catagories_obj.getString("Category"));
					objCategory.setCategory_Id(json_catagories_obj.getInt("Category_Id"));
					objCategory.setDisplay_Number(json_catagories_obj.getInt("Display_Number"));
					objCategory.setLocation_category_Detail_Id(json_catagories_obj.getString("Location_category_Detail_Id"));
					// setting values in cateogry Location
					json_location_array = json_catagories_obj.getJSONArray("Locations");

					// Only an empty array skips the loop; a missing Locations key has already
					// thrown above.
					if(json_location_array.length() !=0){
					
						for (int s = 0; s < json_location_array.length(); s++) {
							// Same one-element wrapping as in cityDataParsing; errors inside
							// getLocationKeySightArray are absorbed there, but a non-object
							// element makes getJSONObject throw here and ends this entity's
							// parsing.
							objCategory.locationKeySight.add(getLocationKeySightArray(new JSONArray().put(json_location_array.getJSONObject(s))));
						}
							
					}

					JSONArray json_attraction_array = json_catagories_obj.getJSONArray("Attractions");
					// attraction object

					for (int l = 0; l < json_attraction_array.length(); l++) {

						JSONObject json_attraction_obj = json_attraction_array.getJSONObject(l);
						objAttraction = new AttractionEntity();

						objAttraction.setAudio_Path(json_attraction_obj.getString("Audio_Path"));
						objAttraction.setAttraction_Id(json_attraction_obj.getInt("Attraction_Id"));
						objAttraction.setAttraction_Name(json_attraction_obj.getString("Attraction_Name"));
						objAttraction.setBackground_Path(json_attraction_obj.getString("Background_Path"));
						objAttraction.setDescription(json_attraction_obj.getString("Description"));
						objAttraction.setDisplay_Number(json_attraction_obj.getInt("Display_Number"));
						objAttraction.setLocation_Category_Attraction_Detail_Id(json_attraction_obj.getInt("Location_Category_Attraction_Detail_Id"));
						objAttraction.setThumbnail_Path(json_attraction_obj.getString("Thumbnail_Path"));
						// The guide value is copied here as on the Recommendations path.
						objAttraction.setGuides(json_attraction_obj.getString("guide"));
						// Attraction images are attached in array order.
						json_attraction_images_array = json_attraction_obj.getJSONArray("AttractionImages");
						// Attraction images Object

						for (int q = 0; q < json_attraction_images_array.length(); q++) {

							JSONObject json_attraction_images_obj = json_attraction_images_array.getJSONObject(q);

							objAttractionImages = new AttractionImagesEntity();

							objAttractionImages.setAttraction_Id(json_attraction_images_obj.getInt("Attraction_Id"));
							objAttractionImages.setAttraction_Image_Id(json_attraction_images_obj.getInt("Attraction_Image_Id"));
							objAttractionImages.setDisplay_Number(json_attraction_images_obj.getInt("Display_Number"));
							objAttractionImages.setImage_Path(json_attraction_images_obj.getString("Image_Path"));
							// adding entity to Array
							objAttraction.attractionImages.add(objAttractionImages);
						}

						// Each key site carries its own images, parsed in the inner loop below.
						JSONArray json_keysites_array = json_attraction_obj.getJSONArray("Keysites");

						for (int m = 0; m < json_keysites_array.length(); m++) {

							JSONObject json_keysight_obj = json_keysites_array.getJSONObject(m);

							objKeySightEntity = new KeySightEntity();

							objKeySightEntity.setAudio_Path(json_keysight_obj.getString("Audio_Path"));
							objKeySightEntity.setAttraction_Keysite_Detail_Id(json_keysight_obj.getInt("Attraction_Keysite_Detail_Id"));
							objKeySightEntity.setBackground_Path(json_keysight_obj.getString("Background_Path"));
							objKeySightEntity.setDescription(json_keysight_obj.getString("Description"));
							objKeySightEntity.setDisplay_Number(json_keysight_obj.getInt("Display_Number"));
							objKeySightEntity.setKeysite_Id(json_keysight_obj.getInt("Keysite_Id"));
							objKeySightEntity.setKeysite_Name(json_keysight_obj.getString("Keysite_Name"));
							objKeySightEntity.setThumbnail_Path(json_keysight_obj.getString("Thumbnail_Path"));

							JSONArray json_keysites_images_array = json_keysight_obj.getJSONArray("KeysiteImages");

							// Images are appended before the key site is attached to its
							// attraction.
							for (int n = 0; n < json_keysites_images_array.length(); n++) {

								JSONObject json_keysight_images_obj = json_keysites_images_array.getJSONObject(n);
								objkeySightImages = new KeySightImagesEntity();

								objkeySightImages.setDisplay_Number(json_keysight_images_obj.getInt("Display_Number"));
								objkeySightImages.setImage_Path(json_keysight_images_obj.getString("Image_Path"));
								objkeySightImages.setKeysite_Id(json_keysight_images_obj.getInt("Keysite_Id"));

								// adding entity to array
								objKeySightEntity.keysSightsImages.add(objkeySightImages);
							}

							// adding entity to Array
							objAttraction.keySights.add(objKeySightEntity);

						}

						// The attraction joins its category only after its images and key sites
						// are complete.
						objCategory.attractionsEntity.add(objAttraction);
					}

					// The category is added after all of its attractions are built.
					objLocation.categories.add(objCategory);
				}

			} catch (JSONException e) {

				// Printed only; the caller still receives the partly filled entity.
				e.printStackTrace();

			}

		// Returned whether or not parsing finished, so a complete entity and a partial one look
		// the same to the caller.
		return objLocation;

	}
}
