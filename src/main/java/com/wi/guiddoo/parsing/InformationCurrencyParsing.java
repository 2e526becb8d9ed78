/*
 * Fetches and parses exchange-rate responses. getconversionRate fills a query template with two
 * currency codes and sends it through JSON.JSONReply. The reply goes to parseCurrencyResponce,
 * which reads one rate and dismisses the static progress bar on InformationCurrency.
 * storeCurrencyRates separately turns a response whose rate is an array into
 * InformationCurrencyEntity objects.
 */
package com.wi.guiddoo.parsing;

import com.wi.guiddoo.fragments.InformationCurrency;
import com.wi.guiddoo.interfaces.OnJsonCallBackResponse;
import com.wi.guiddoo.jsonrespose.JSON;
import com.wi.guiddoo.pojo.InformationCurrencyEntity;
import com.wi.guiddoo.utils.GuiddooLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationCurrencyParsing {
	/**
	 * CURRENCY1 and CURRENCY2 are placeholders that getconversionRate replaces with the from and
	 * to currency codes.
	 */
	String CURRENCY_URL = "https://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20yahoo.finance.xchange%20where%20pair%20in%20(%22CURRENCY1CURRENCY2%22)&format=json&diagnostics=true&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys&callback=";

	/**
	 * Holds the amount passed to the most recent getconversionRate call.
	 */
	int resultValue;

	public void getconversionRate(String currencyConvertFrom, String currencyConvertTo, int inputCurrency) {

		this.resultValue = inputCurrency;
		GuiddooLog.doLog("InformationCurrencyParsing", "currencyConvertFrom is - " + currencyConvertFrom
				+ "currencyConvertTo -" + currencyConvertTo);
		// replaceAll treats its first argument as a regular expression and its second as
		// replacement text, so the codes are expected to be plain letters; e.g. USD and INR turn
		// the pair placeholder into USDINR.
		String FinalWeatherURL = CURRENCY_URL.replaceAll("CURRENCY1", 	currencyConvertFrom).replaceAll("CURRENCY2", currencyConvertTo);

		
		
		GuiddooLog.doLog("InformationCurrencyParsing", "FinalWeatherURL is - \n" + FinalWeatherURL);
		
		JSON.JSONReply(FinalWeatherURL, new OnJsonCallBackResponse() {
					
					// The reply is parsed whatever isSuccess reports.
					public void onJSONResponse(boolean isSuccess, String response) {
						
						parseCurrencyResponce(response);
						
					}

				});

	}

	

	public void parseCurrencyResponce(String response) {
		
		
		
		try {

			JSONObject json_obj = new JSONObject(response);
			JSONObject json_query = json_obj.getJSONObject("query");
			JSONObject json_result  = json_query.getJSONObject("results");
			// Here rate must be a single object, whereas storeCurrencyRates reads it as an array;
			// any JSONException skips the dismiss call below, leaving the progress bar shown.
			JSONObject json_item  = json_result.getJSONObject("rate");

			double rateIs = json_item.getDouble("Rate");    
			
			InformationCurrency.progressBar.dismiss();
			
			

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	public static List<InformationCurrencyEntity> storeCurrencyRates(String response){
		List<InformationCurrencyEntity> currencyList = new ArrayList<InformationCurrencyEntity>();
		try {
			
			JSONObject json_obj = new JSONObject(response);
			JSONObject json_query = json_obj.getJSONObject("query");
			JSONObject json_result  = json_query.getJSONObject("results");
			JSONArray json_array  = json_result.getJSONArray("rate");

			GuiddooLog.doLog("storeCurrencyRates", "json_array is \n" + json_array);
			
			for (int i = 0; i < json_array.length(); i++) {

				
				JSONObject json_rate = json_array.getJSONObject(i);
				
				// id and Rate are both kept as strings, in the order of the rate array; a missing
				// key ends the loop with the entries read so far.
				String id = json_rate.getString("id");
				String rate = json_rate.getString("Rate");
				
				
				InformationCurrencyEntity currencyPoJo = new InformationCurrencyEntity(id, rate);
				currencyList.add(currencyPoJo);
			}
			
			GuiddooLog.doLog("storeCurrencyRates", "Rate"+currencyList.size());
			// Reads index 1 only when at least two rates are present.
			if (currencyList.size() > 1) {
			InformationCurrencyEntity currencyPoJo = currencyList.get(1);
			String result = currencyPoJo.getRate();
				
			GuiddooLog.doLog("storeCurrencyRates", "Rate at1st location is"+result);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		
		return currencyList;
	}
}
