/*
 * Shows the description of the place held in PlacesOfInterestInfo.guiddooPlacesofInterestObj, or a
 * no-data label when it is empty, with all three text views set to Drawer.latoRegular.
 */
package com.wi.guiddoo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.singaporecityguide.Drawer;

public class PlacesOfInterestDescription extends Fragment {
	
	private View view;
	private TextView placesOfInterestInfo,placesOfInterestDescHeader,placesOfInterestNoData;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_places_of_interest_dscrption, container, false);
		init();
		return view;
	}

	
	
	private void init(){
	
		placesOfInterestDescHeader = (TextView) view.findViewById(R.id.fragment_places_of_interest_info_address_header);
		placesOfInterestInfo = (TextView) view.findViewById(R.id.fragment_places_of_interest_dscrp);		
		placesOfInterestNoData = (TextView) view.findViewById(R.id.fragment_places_of_interest_no_data);	
		
		
		placesOfInterestInfo.setTypeface(Drawer.latoRegular);
		placesOfInterestDescHeader.setTypeface(Drawer.latoRegular);
		placesOfInterestNoData.setTypeface(Drawer.latoRegular);
		
		
		// The description must be non-null, since equals is called on it. An empty string shows
		// the no-data label and leaves the description view unset.
		if(PlacesOfInterestInfo.guiddooPlacesofInterestObj.getDescription().equals("")){
			placesOfInterestNoData.setVisibility(View.VISIBLE);
		}else{
			
			placesOfInterestInfo.setText(PlacesOfInterestInfo.guiddooPlacesofInterestObj.getDescription());
		}
		
		
		
	}
	

	
	
}
