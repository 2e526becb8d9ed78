/*
 * Shows one horizontal row per weather record, with the day and the high temperature converted
 * from Fahrenheit to Celsius. Row views are recycled through a Holder kept in their tag.
 */
package com.wi.guiddoo.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.pojo.InformationWeatherPoJo;

import java.text.DecimalFormat;
import java.util.List;

public class WeatherInformationHorizontalListAdapter extends ArrayAdapter<InformationWeatherPoJo> {


	public List<InformationWeatherPoJo> pojoList;
	public Context context;

	/**
	 * One decimal place with no forced leading digit: 21.667 is shown as "21.7" and 0.5 as ".5".
	 */
	DecimalFormat df = new DecimalFormat("#.0");

	public WeatherInformationHorizontalListAdapter(Context context, int resource, List<InformationWeatherPoJo> recomendationHorizontalList) {
		super(context, resource, recomendationHorizontalList);
		pojoList=recomendationHorizontalList;
		this.context=context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		Holder Holder;
		 if (convertView == null) {

			view = View.inflate(context, R.layout.information_weather_horizontal_list_adapter, null);
			
			Holder = new Holder();
			Holder.day=(TextView)view.findViewById(R.id.information_weather_horizontal_list_adapter_container_day);
			Holder.temp=(TextView)view.findViewById(R.id.information_weather_horizontal_list_adapter_container_temp);
			Holder.adapterLayout=(RelativeLayout)view.findViewById(R.id.information_weather_horizontal_list_adapter_container);
			
					
			view.setTag(Holder);
						
		} else {
			Holder = (Holder) view.getTag();
		}

		InformationWeatherPoJo weatherPoJo=pojoList.get(position);
		// Concatenating with "" turns whatever getDay returns into text.
		Holder.day.setText(""+weatherPoJo.getDay());
		// Worked example: a high of 71°F gives 0.5556 * 39 ≈ 21.67, which is shown as "21.7°C".
		double temperature = fahrenheitTocelsius(weatherPoJo.getHighTemp());
		Holder.temp.setText(df.format(temperature) + "°C");
		
		// Only odd positions (1, 3, …) reach this alpha call.
		if (position%2!=0) 
		{
			Holder.adapterLayout.setAlpha((float) 1.5);
		}
		return view;
	}

	static class Holder {
		public ImageView recomendationImageView;
		public TextView day,temp;
		public RelativeLayout adapterLayout;
	}
	
	/**
	 * Applies (F - 32) * 5/9, with the fraction written as a decimal; 32 gives 0 and 212 gives
	 * 100.
	 */
	public double fahrenheitTocelsius(int temp) {
		double fahrenheitToCelsius = (0.5555555555555556 * (temp - 32));
		return fahrenheitToCelsius;
	}
}
