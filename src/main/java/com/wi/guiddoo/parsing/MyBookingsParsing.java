/*
 * Converts a my-bookings response, whose GetMyBookingsResult is an array, into MyBookingsEntity
 * objects with every field kept as a string.
 */
package com.wi.guiddoo.parsing;

import com.wi.guiddoo.entity.MyBookingsEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyBookingsParsing {
	
	public static ArrayList<MyBookingsEntity> getMyBookings(String response){
		
		MyBookingsEntity myBookingObj ;
		ArrayList<MyBookingsEntity> list = new ArrayList<MyBookingsEntity>() ;
		
		try{
			JSONObject json_obj = new JSONObject(response) ;
					
			JSONArray json_array_my_bookings = json_obj.getJSONArray("GetMyBookingsResult") ;
			
			
			// A booking is added only after all nine fields are read, so a missing key drops that
			// booking and every later one.
			for(int i=0;i<json_array_my_bookings.length();i++){
				
				myBookingObj = new MyBookingsEntity();
				
				myBookingObj.setTour_id(json_array_my_bookings.getJSONObject(i).getString("Tour_id")) ;
				myBookingObj.setTour_name(json_array_my_bookings.getJSONObject(i).getString("Tour_name")) ;
				myBookingObj.setStatus(json_array_my_bookings.getJSONObject(i).getString("Status")) ;
				myBookingObj.setDate(json_array_my_bookings.getJSONObject(i).getString("Date")) ;
				myBookingObj.setTime(json_array_my_bookings.getJSONObject(i).getString("Time")) ;
				myBookingObj.setAdults(json_array_my_bookings.getJSONObject(i).getString("Adults")) ;
				myBookingObj.setChild(json_array_my_bookings.getJSONObject(i).getString("Child")) ;
				myBookingObj.setCurrency(json_array_my_bookings.getJSONObject(i).getString("Currency")) ;
				myBookingObj.setAmount(json_array_my_bookings.getJSONObject(i).getString("Amount")) ;
				

				list.add(myBookingObj);
							
			}
			
			
		}catch(Exception e){
			// Any Exception, not only JSONException, ends parsing here, and the bookings gathered
			// so far are returned.
			e.printStackTrace() ;
		}
		
		
		return list ;
	}
}
