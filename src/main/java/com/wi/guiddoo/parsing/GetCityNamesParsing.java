/*
 * Fills the LocalData singleton with the city list from a JSON response: CITY_NAMES and
 * isFromViator are replaced by arrays sized to the "GetCityNamesResult" array and filled at
 * matching indexes, while CITY_FROM_VIATOR and CITY_ID_MAP get one entry per city keyed by its
 * name. It returns true even when parsing fails.
 */
package com.wi.guiddoo.parsing;

import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.LocalData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCityNamesParsing {

  public static   boolean getAllCityNames(String result){

  try {
    JSONObject json_object = new JSONObject(result);
    
    JSONArray json_arr_GetCityNamesResult = json_object.getJSONArray("GetCityNamesResult");

    LocalData.getInstance().CITY_NAMES=new String[json_arr_GetCityNamesResult.length()];    
    LocalData.getInstance().isFromViator=new Boolean[json_arr_GetCityNamesResult.length()];    

    for(int i=0;i<json_arr_GetCityNamesResult.length();i++)
   {
        // If an element fails to parse, the arrays keep null in that slot and all later ones,
        // while earlier entries remain stored.
        JSONObject city_obj = json_arr_GetCityNamesResult.getJSONObject(i);
        
        String cityName=city_obj.getString("Name");
        String cityId=city_obj.getString("Id");
        Boolean IsFromViator=city_obj.getBoolean("IsFromViator");
        
         
        LocalData.getInstance().isFromViator[i] = IsFromViator;
        LocalData.getInstance().CITY_NAMES[i] = cityName;
        LocalData.getInstance().CITY_FROM_VIATOR.put(cityName,IsFromViator);
        
        LocalData.getInstance().CITY_ID_MAP.put(cityName, cityId);
        
  
        
   }
    
    for(int i=0;i<LocalData.getInstance().CITY_NAMES.length;i++){
      
      GuiddooLog.doLog("GetCityNamesParsing", "cityName is - "+LocalData.getInstance().CITY_NAMES[i]);
    }
  }
  catch (JSONException e) {
    e.printStackTrace();
  }
  
  return true;
  
}

}
