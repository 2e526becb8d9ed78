/*
 * Turns a JSON response into city activity entities and appends them to the shared static
 * FragmentUtil.BMGcityList. Each element of the "data" array supplies flat string fields, an int
 * review count, a nested "currency" object and three nested arrays, "photos", "categories" and
 * "locations", whose items become BMGPhoto, BMGCategories and BMGLocation objects kept in that
 * entity's own lists. Any missing key or wrong type raises JSONException, which makes the method
 * return false.
 */
package com.wi.guiddoo.parsing;

import com.wi.guiddoo.entity.BMGcityEntity;
import com.wi.guiddoo.utils.FragmentUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BMGcityParsing {

	public static boolean getBMGcitydata(String result)
	{
	
	    try {
	      JSONObject json_object = new JSONObject(result);
	      
	      JSONArray json_data_array = json_object.getJSONArray("data");
	      
	      // Elements are handled in response order; the list is not cleared here, so a second call
	      // appends after the first call's results.
	      for(int i=0;i<json_data_array.length();i++)
	     {
	    	BMGcityEntity BMGcity = new BMGcityEntity();
	    	   JSONObject json_data_obj = json_data_array.getJSONObject(i);
	    	   
	    	   BMGcity.setUuid( json_data_obj.getString("uuid"));
	    	   BMGcity.setTitle( json_data_obj.getString("title"));
	           BMGcity.setTitleTranslated( json_data_obj.getString("titleTranslated"));
	           BMGcity.setDescription( json_data_obj.getString("description"));
	           BMGcity.setDescriptionTranslated( json_data_obj.getString("descriptionTranslated"));
	           BMGcity.setHighlights( json_data_obj.getString("highlights"));
	           BMGcity.setHighlightsTranslated( json_data_obj.getString("highlightsTranslated"));
	           BMGcity.setAdditionalInfo( json_data_obj.getString("additionalInfo"));
	           BMGcity.setAdditionalInfoTranslated( json_data_obj.getString("additionalInfoTranslated"));
	           BMGcity.setLatitude( json_data_obj.getString("latitude"));
	           BMGcity.setLongitude( json_data_obj.getString("longitude"));
	           BMGcity.setBasePrice( json_data_obj.getString("basePrice"));
	           // reviewCount is the only field read as an int; every other scalar, including
	           // latitude, longitude and basePrice, is kept as a string.
	           BMGcity.setReviewCount( json_data_obj.getInt("reviewCount"));
	           BMGcity.setReviewAverageScore( json_data_obj.getString("reviewAverageScore"));
	           BMGcity.setTypeName( json_data_obj.getString("typeName"));
	           BMGcity.setTypeUuid( json_data_obj.getString("typeUuid"));
	           BMGcity.setPhotosUrl( json_data_obj.getString("photosUrl"));
	           BMGcity.setUrl( json_data_obj.getString("url"));
	        
	        // The currency's own uuid is stored through setCurrencyuuid, separate from the entity
	        // uuid set above.
	        JSONObject json_obj_currency = json_data_obj.getJSONObject("currency");
	        
	        BMGcity.setCode( json_obj_currency.getString("code"));
	        BMGcity.setSymbol( json_obj_currency.getString("symbol"));
	        BMGcity.setCurrencyuuid( json_obj_currency.getString("uuid"));
	        
	        JSONArray json_array_photos = json_data_obj.getJSONArray("photos");
	        
	        for(int k=0;k<json_array_photos.length();k++)     
		     {
	        	JSONObject json_obj_photos = json_array_photos.getJSONObject(k);
	        	
	        	// Each photo holds its URLs under a "paths" object keyed by size, e.g. "75x50" for
	        	// the smallest; all four keys must be present or the whole call fails.
	        	JSONObject json_obj_phaths = json_obj_photos.getJSONObject("paths");
	        	
	        	BMGPhoto objPhoto = new BMGPhoto();
	        	
	        	objPhoto.setOriginal(json_obj_phaths.getString("original"));
	        	objPhoto.setDimen75x50(json_obj_phaths.getString("75x50"));
	        	objPhoto.setDimen680x325(json_obj_phaths.getString("680x325"));
	        	objPhoto.setDimen175x112(json_obj_phaths.getString("175x112"));
	        	
	        	BMGcity.bmgPhotoList.add(objPhoto);
        	   
		     }
	        
	        JSONArray json_array_categories = json_data_obj.getJSONArray("categories");
	        
	        for(int l=0;l<json_array_categories.length();l++)     
		     {
	        	JSONObject json_obj_photos = json_array_categories.getJSONObject(l);
	        	
	        	BMGCategories objcategories = new BMGCategories();
	        	
	        	objcategories.setName(json_obj_photos.getString("name"));
	        	objcategories.setUuid(json_obj_photos.getString("uuid"));
	        	
	        	BMGcity.bmgCategoryList.add(objcategories);
        	   
		     }
	        
	        // An empty "locations" array leaves bmgLocationList empty, but the key itself must
	        // exist, as with "photos" and "categories".
	        JSONArray json_array_location = json_data_obj.getJSONArray("locations");
	        
	        for(int m=0;m<json_array_location.length();m++)     
		     {
	        	JSONObject json_obj_location = json_array_location.getJSONObject(m);
	        	
	        	BMGLocation objlocation = new BMGLocation();
	        	
	        	objlocation.setCity(json_obj_location.getString("city"));
	        	objlocation.setCityUuid(json_obj_location.getString("cityUuid"));
	        	objlocation.setCountry(json_obj_location.getString("country"));
	        	objlocation.setCountryUuid(json_obj_location.getString("countryUuid"));
	        	objlocation.setState(json_obj_location.getString("state"));
	        	
	        	BMGcity.bmgLocationList.add(objlocation);
        	   
		     }
	           // The entity is added only after all its nested arrays have parsed, so an element
	           // that fails midway is left out while earlier elements remain in the list.
	           FragmentUtil.BMGcityList.add(BMGcity);
	     }
	    }
	    catch (JSONException e) {
	      e.printStackTrace();
	      return false;
	    }
	   
		// Returns true when the whole response parsed; a JSONException is printed and returns false.
		return true ;

		
	}
}
