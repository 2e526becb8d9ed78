/*
 * Turns a JSON response into destination entities: each element of its "data" array gives the
 * destinationId, destinationName and destinationType strings of one new entity, which is appended
 * to the shared static FragmentUtil.BMGViatorDestinationList. The list is not cleared here, so
 * repeated calls add to what is already there.
 */
package com.wi.guiddoo.parsing;

import com.wi.guiddoo.entity.BMGViatorDestinationEntity;
import com.wi.guiddoo.utils.FragmentUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BMGViatorDestination {

	

	
	public static boolean getViatorDeastinations(String result){

		
		
		 try {
			
			
			   JSONObject json_object = new JSONObject(result);
			   
			   JSONArray json_data_array = json_object.getJSONArray("data");
			   
			    for(int i=0;i<json_data_array.length();i++)
		     {
		    	 BMGViatorDestinationEntity viatorDestinationEntity = new BMGViatorDestinationEntity();

		    	   
		    	   JSONObject json_data_obj = json_data_array.getJSONObject(i);

		    	   // getString throws JSONException when a key is missing, which ends the loop;
		    	   // entities added for earlier elements stay in the list.
		    	   String destinationId=json_data_obj.getString("destinationId");
		    	   String destinationName = json_data_obj.getString("destinationName");
		    	   String destinationType = json_data_obj.getString("destinationType");
		    	   
		    	   viatorDestinationEntity.setDestinationId(destinationId);
		    	   viatorDestinationEntity.setDestinationName(destinationName);
		    	   viatorDestinationEntity.setDestinationType(destinationType);
			   
		        FragmentUtil.BMGViatorDestinationList.add(viatorDestinationEntity);
		        
		        
		     }
		    }
		    catch (JSONException e) {
		      e.printStackTrace();
		      return false;
		    }
		
		// Returns true only when parsing completed; bad input returns false from the catch above.
		return true;
		
	}

}
