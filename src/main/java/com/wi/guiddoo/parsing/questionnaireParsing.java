/*
 * Fills three shared static lookup maps from a questionnaire response: region ids to region names,
 * grade ids to grade names, and interest ids to interest names. Each list is read from the
 * "GetQuestionariesResult" object, and each entry's string "id" is parsed into an Integer key. The
 * state lives in public static fields, so results persist across calls and can be read by any
 * code.
 */
package com.wi.guiddoo.parsing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class questionnaireParsing {
	public static ArrayList<String> region = new ArrayList<String>();
	public static ArrayList<String> travel_list = new ArrayList<String>();
	public static ArrayList<String> travel_interest = new ArrayList<String>();

	public static Map<Integer, String> regionMap = new HashMap<Integer, String>();
	public static Map<Integer, String> travel_list_Map = new HashMap<Integer, String>();
	public static Map<Integer, String> travel_interest_Map = new HashMap<Integer, String>();

	public static JSONArray travel_list_array;
	public static JSONArray travel_interest_array;
	public static JSONArray region_array;

	/**
	 * The maps are not cleared first, so a repeated call adds new ids and overwrites existing
	 * ones. For example, an entry {"id":"3","region":"North"} becomes regionMap.put(3, "North").
	 */
	public static void getQuestionnaire(String response) {

		try {
			JSONObject serverResponseData = new JSONObject(response);
			JSONObject maindataarray = serverResponseData
					.getJSONObject("GetQuestionariesResult");
			for (int i = 0; i < maindataarray.length(); i++) {
				region_array = maindataarray.getJSONArray("Region_List");
			}

			for (int i = 0; i < region_array.length(); i++) {
				JSONObject temp = null;
				temp = region_array.getJSONObject(i);
				// A non-numeric id throws NumberFormatException, which the catch below also
				// absorbs, leaving the entries stored before it in place.
				regionMap.put(Integer.parseInt(temp.getString("id")),
						temp.getString("region"));

			}
			for (int i = 0; i < maindataarray.length(); i++) {

				travel_list_array = maindataarray
						.getJSONArray("Travel_Grade_List");

			}

			for (int i = 0; i < travel_list_array.length(); i++) {
				JSONObject temp = null;
				temp = travel_list_array.getJSONObject(i);

				travel_list_Map.put(Integer.parseInt(temp.getString("id")),
						temp.getString("grade"));

			}

			for (int i = 0; i < maindataarray.length(); i++) {

				travel_interest_array = maindataarray
						.getJSONArray("Traveller_Interest_List");

			}

			for (int i = 0; i < travel_interest_array.length(); i++) {
				JSONObject temp = null;
				temp = travel_interest_array.getJSONObject(i);

				travel_interest_Map.put(Integer.parseInt(temp.getString("id")),
						temp.getString("Name"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
