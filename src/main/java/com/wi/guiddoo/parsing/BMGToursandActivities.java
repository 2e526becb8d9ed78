/*
 * Parses a tours-and-activities response into BMGToursandActivitiesEntity objects. Each entity is
 * appended to the shared FragmentUtil.BMGToursList, and the raw JSON of each tour is kept in
 * tourObjJSONMap under its TourId. For every tour the method copies the flat fields and maps the
 * currency code to a symbol. It then fills the entity's nested lists for reviews, inclusions,
 * exclusions, images, days with their timings, itinerary steps and vendors. The return value tells
 * whether the whole array parsed, and earlier tours stay in both stores even when a later one
 * fails.
 */
package com.wi.guiddoo.parsing;

import com.wi.guiddoo.entity.BMGTourExclusionsEntity;
import com.wi.guiddoo.entity.BMGTourInclusionsEntity;
import com.wi.guiddoo.entity.BMGTourReviewsEntity;
import com.wi.guiddoo.entity.BMGTourVendorEntity;
import com.wi.guiddoo.entity.BMGToursDayEntity;
import com.wi.guiddoo.entity.BMGToursImagesEntity;
import com.wi.guiddoo.entity.BMGToursItineraryEntity;
import com.wi.guiddoo.entity.BMGToursTimeEntity;
import com.wi.guiddoo.entity.BMGToursandActivitiesEntity;
import com.wi.guiddoo.utils.FragmentUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BMGToursandActivities {
    /**
     * Raw tour objects keyed by TourId; a repeated id replaces the earlier object, and entries are
     * not removed here.
     */
    public static HashMap<String, JSONObject> tourObjJSONMap = new HashMap<>();

    /**
     * Returns true only when every tour parsed; any missing key or wrong type throws JSONException
     * and yields false.
     */
    public static boolean getBMGToursandActivitiesdata(String response) {
        // Starts false and is set true only after the loop, so an exception anywhere leaves it
        // false.
        boolean z = false;
        try {
            JSONObject json_object = new JSONObject(response);
            // The top level must be an object holding a GetToursandActivitiesResult array;
            // otherwise nothing is parsed and false is returned.
            JSONArray json_data_array = json_object.getJSONArray("GetToursandActivitiesResult");
            for (int i = 0; i < json_data_array.length(); i++) {
                // A fresh entity per tour keeps the nested lists of different tours apart.
                BMGToursandActivitiesEntity bmgToursandActivitiesEntity = new BMGToursandActivitiesEntity();
                JSONObject json_data_obj = json_data_array.getJSONObject(i);
                // The raw object is stored before any field is read, so a tour that fails later in
                // its parse still has a map entry but no list entry.
                tourObjJSONMap.put(json_data_obj.getString("TourId"), json_data_obj);
                String Currency = json_data_obj.getString("Currency");
                // USD must match exactly to become "$", whereas INR matches in any case to become
                // "₹"; any other code, including "usd", is kept as written.
                if (Currency.equals("USD")) {
                    bmgToursandActivitiesEntity.setCurrency("$");
                } else if (Currency.equalsIgnoreCase("INR")) {
                    bmgToursandActivitiesEntity.setCurrency("₹");
                } else {
                    bmgToursandActivitiesEntity.setCurrency(Currency);
                }
                // Each getString requires the key to be present; an absent key aborts the parse
                // rather than leaving a field empty.
                bmgToursandActivitiesEntity.setAddress(json_data_obj.getString("Address"));
                bmgToursandActivitiesEntity.setCityId(json_data_obj.getString("CityId"));
                bmgToursandActivitiesEntity.setContact(json_data_obj.getString("Contact"));
                bmgToursandActivitiesEntity.setDescription(json_data_obj.getString("Description"));
                bmgToursandActivitiesEntity.setEmail(json_data_obj.getString("Email"));
                bmgToursandActivitiesEntity.setHighlights(json_data_obj.getString("Highlights"));
                bmgToursandActivitiesEntity.setLatitude(json_data_obj.getString("Latitude"));
                bmgToursandActivitiesEntity.setLongitude(json_data_obj.getString("Longitude"));
                bmgToursandActivitiesEntity.setMinimum_Adults(json_data_obj.getString("Minimum_Adults"));
                // Minimum adult and child prices are kept as strings, like the other flat fields,
                // with no number parsing here.
                bmgToursandActivitiesEntity.setAdultPrice(json_data_obj.getString("Adult_Price_Minimum"));
                bmgToursandActivitiesEntity.setChildPrice(json_data_obj.getString("Child_Price_Minimum"));
                bmgToursandActivitiesEntity.setRating((json_data_obj.getString("Trip_Adviser_Rating")));
                bmgToursandActivitiesEntity.setThumbnailImage(json_data_obj.getString("ThumbnailImage"));
                bmgToursandActivitiesEntity.setTourId(json_data_obj.getString("TourId"));
                bmgToursandActivitiesEntity.setTourName(json_data_obj.getString("TourName"));
                bmgToursandActivitiesEntity.setTourType(json_data_obj.getString("TourType"));
                bmgToursandActivitiesEntity.setWebsite(json_data_obj.getString("Website"));
                bmgToursandActivitiesEntity.setCouponCode(json_data_obj.getString("coupon_code"));
                bmgToursandActivitiesEntity.setCouponValue(json_data_obj.getString("coupon_value"));
                bmgToursandActivitiesEntity.setDiscount(json_data_obj.getString("Discount"));
                bmgToursandActivitiesEntity.setDuration(json_data_obj.getString("Duration"));
                bmgToursandActivitiesEntity.setMax_person(json_data_obj.getString("Maximum_person"));
                // Flags such as is_sameday, activity_per_person and is_fromviator stay as the
                // server's text; interpreting them is left to whoever reads the entity.
                bmgToursandActivitiesEntity.setIsSameDay(json_data_obj.getString("is_sameday"));
                bmgToursandActivitiesEntity.setActivityPerPerson(json_data_obj.getString("activity_per_person"));
                bmgToursandActivitiesEntity.setIsFromViator(json_data_obj.getString("is_fromviator"));
                bmgToursandActivitiesEntity.setProviderLogo(json_data_obj.getString("provider_logo"));


                // Every nested array below is required, though an empty array is fine and leaves
                // the matching list on the entity empty.
                JSONArray json_array_reviews = json_data_obj.getJSONArray("TourReview");
                for (int l = 0; l < json_array_reviews.length(); l++) {
                    JSONObject json_obj_review = json_array_reviews.getJSONObject(l);
                    BMGTourReviewsEntity bmgTourReviewsEntity = new BMGTourReviewsEntity();
                    bmgTourReviewsEntity.setName(json_obj_review.getString("viewer"));
                    bmgTourReviewsEntity.setData(json_obj_review.getString("description"));
                    bmgTourReviewsEntity.setDate(json_obj_review.getString("review_date"));
                    bmgTourReviewsEntity.setId(json_obj_review.getString("review_id"));
                    bmgTourReviewsEntity.setRating(json_obj_review.getString("rating"));
                    bmgTourReviewsEntity.setTestimonial(json_obj_review.getString("testimonial"));
                    bmgTourReviewsEntity.setContriLvl(json_obj_review.getString("Member_Level"));
                    bmgTourReviewsEntity.setLocation(json_obj_review.getString("Reviewer_Location"));
                    bmgTourReviewsEntity.setReview_image(json_obj_review.getString("Reviewer_Image_URL"));
                    bmgTourReviewsEntity.setReview_url(json_obj_review.getString("URL"));
                    // Reviews are appended in the order the server sends them.
                    bmgToursandActivitiesEntity.bmgTourReviews.add(bmgTourReviewsEntity);
                }

                JSONArray json_array_inclusion = json_data_obj.getJSONArray("TourInclusions");
                for (int k = 0; k < json_array_inclusion.length(); k++) {
                    JSONObject json_obj_inclusion = json_array_inclusion.getJSONObject(k);
                    BMGTourInclusionsEntity bmgTourInclusionsEntity = new BMGTourInclusionsEntity();
                    // Inclusions and exclusions keep only each element's title; other keys in
                    // those objects are ignored.
                    bmgTourInclusionsEntity.setTitle(json_obj_inclusion.getString("title"));
                    bmgToursandActivitiesEntity.bmgTourInclusions.add(bmgTourInclusionsEntity);
                }

                JSONArray json_array_exclusion = json_data_obj.getJSONArray("TourExclusion");
                for (int k = 0; k < json_array_exclusion.length(); k++) {
                    JSONObject json_obj_exclusion = json_array_exclusion.getJSONObject(k);
                    BMGTourExclusionsEntity bmgTourExclusionsEntity = new BMGTourExclusionsEntity();
                    bmgTourExclusionsEntity.setTitle(json_obj_exclusion.getString("title"));
                    bmgToursandActivitiesEntity.bmgTourExclusions.add(bmgTourExclusionsEntity);
                }

                JSONArray json_array_images = json_data_obj.getJSONArray("TourImages");
                for (int k = 0; k < json_array_images.length(); k++) {
                    JSONObject json_obj_photos = json_array_images.getJSONObject(k);
                    BMGToursImagesEntity bmgToursImagesEntity = new BMGToursImagesEntity();
                    bmgToursImagesEntity.setImagePath(json_obj_photos.getString("ImagePath"));
                    // Display position is stored as text and not used to sort the images here.
                    bmgToursImagesEntity.setDisplayPosition(json_obj_photos.getString("Display_Position"));
                    bmgToursandActivitiesEntity.bmgTourImages.add(bmgToursImagesEntity);
                }

                JSONArray json_array_days = json_data_obj.getJSONArray("TourDays");
                for (int j = 0; j < json_array_days.length(); j++) {
                    JSONObject json_obj_day = json_array_days.getJSONObject(j);
                    BMGToursDayEntity bmgToursDayEntity = new BMGToursDayEntity();
                    // A fresh day entity per element keeps each day's timings apart.
                    bmgToursDayEntity.setDay(json_obj_day.getString("Day"));

                    // Timings belong to their day: each day entity collects its own From_Time and
                    // To_Time pairs before it is added to the tour.
                    JSONArray json_array_timing = json_obj_day.getJSONArray("TourTimings");
                    for (int k = 0; k < json_array_timing.length(); k++) {
                        JSONObject json_obj_time = json_array_timing.getJSONObject(k);
                        BMGToursTimeEntity bmgToursTimeEntity = new BMGToursTimeEntity();
                        bmgToursTimeEntity.setFromTime(json_obj_time.getString("From_Time"));
                        bmgToursTimeEntity.setToTime(json_obj_time.getString("To_Time"));
                        bmgToursDayEntity.bmgTourTime.add(bmgToursTimeEntity);
                    }

                    bmgToursandActivitiesEntity.bmgTourDay.add(bmgToursDayEntity);
                }

                // Itinerary steps keep the server's order, each with a title and description.
                JSONArray json_array_itinerary = json_data_obj.getJSONArray("TourItenary");
                for (int k = 0; k < json_array_itinerary.length(); k++) {
                    JSONObject json_obj_itinerary = json_array_itinerary.getJSONObject(k);
                    BMGToursItineraryEntity bmgToursItineraryEntity = new BMGToursItineraryEntity();
                    bmgToursItineraryEntity.setItinerary_title(json_obj_itinerary.getString("Title"));
                    bmgToursItineraryEntity.setItinerary_description(json_obj_itinerary.getString("Description"));
                    bmgToursandActivitiesEntity.bmgTourItinerary.add(bmgToursItineraryEntity);
                }


                // Vendor prices and the recommended flag are copied as strings, one vendor entity
                // per array element.
                JSONArray json_array_tourvendor = json_data_obj.getJSONArray("TourVendor");
                for (int l = 0; l < json_array_tourvendor.length(); l++) {
                    JSONObject json_obj_tourvendory = json_array_tourvendor.getJSONObject(l);
                    BMGTourVendorEntity bmgTourVendorEntity = new BMGTourVendorEntity();
                    bmgTourVendorEntity.setVendorName(json_obj_tourvendory.getString("VendorName"));
                    bmgTourVendorEntity.setVendorRating(json_obj_tourvendory.getString("TripAdvisorRating"));
                    bmgTourVendorEntity.setVendorAdultPrice(json_obj_tourvendory.getString("AdultPrice"));
                    bmgTourVendorEntity.setVendorChildPrice(json_obj_tourvendory.getString("ChildPrice"));
                    bmgTourVendorEntity.setExtraInfo(json_obj_tourvendory.getString("Extrainfo"));
                    bmgTourVendorEntity.setIsRecommended(json_obj_tourvendory.getString("recommended"));
                    bmgTourVendorEntity.setVendorWebsite(json_obj_tourvendory.getString("Website"));
                    bmgToursandActivitiesEntity.bmgTourVendors.add(bmgTourVendorEntity);
                }

                // The entity is added only after all its nested lists parsed, so this method never
                // adds a half-filled tour. The list is appended to and not cleared, so calling
                // again with the same response adds the tours a second time.
                FragmentUtil.BMGToursList.add(bmgToursandActivitiesEntity);
            }
            // Reached only when the loop finishes; an empty result array also returns true with
            // nothing added.
            z = true;
        } catch (JSONException e) {
            // The exception is printed and swallowed; tours added before the failure are not
            // rolled back.
            e.printStackTrace();
            z = false;
        }
        return z;
    }
}
