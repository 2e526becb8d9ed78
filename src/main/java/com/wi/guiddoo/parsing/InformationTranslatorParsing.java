/*
 * Extracts translated text from the data.translations array of a translation response.
 */
package com.wi.guiddoo.parsing;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationTranslatorParsing 
{
	
	public static String getConvertedLanguageOutput(String response)
	{
		String translatedText = null;
		try
		{
			JSONObject json_obj = new JSONObject(response);
			JSONObject json_data = json_obj.getJSONObject("data");

			JSONArray json_data_translation = json_data.getJSONArray("translations");

			// Each pass overwrites translatedText, so only the last translation is returned; an
			// empty array or a JSONException yields null.
			for (int i = 0; i < json_data_translation.length(); i++)
			{
				JSONObject json_data_translation_obj = json_data_translation.getJSONObject(i);
				translatedText = json_data_translation_obj.getString("translatedText");
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return translatedText;
	}
}
