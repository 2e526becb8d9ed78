/*
 * Shows the contact number of the place held in PlacesOfInterestInfo.guiddooPlacesofInterestObj.
 * Tapping either the number text or the call button opens the phone dialer with that number.
 */
package com.wi.guiddoo.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.utils.GuiddooLog;

public class PlacesOfInterestContact extends Fragment {
	
	private View view;
	private TextView placesOfInterestInfo,placesOfInterestNoData;
	private Button contactImage;
	
 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_places_of_interest_contact, container, false);
		init();

		return view;
	}
	
	
	private void init(){
	
		contactImage = (Button) view.findViewById(R.id.fragment_places_of_interst_info_button);
		placesOfInterestInfo = (TextView) view.findViewById(R.id.fragment_places_of_interest_contact_title);		
		placesOfInterestNoData = (TextView) view.findViewById(R.id.fragment_places_of_interest_no_data);
		
		// Only an exact empty string counts as no number: the no-data label is shown and the
		// button hidden. Any other value is displayed after three spaces of padding.
		if ("".equals(PlacesOfInterestInfo.guiddooPlacesofInterestObj.getContactNo())) {
			placesOfInterestNoData.setVisibility(View.VISIBLE);
			contactImage.setVisibility(View.INVISIBLE);
		} else {
			placesOfInterestInfo.setText("   "
					+ PlacesOfInterestInfo.guiddooPlacesofInterestObj
							.getContactNo());
		}
		
		contactImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

		    		forwardCall();
	
					}
				});
		
		placesOfInterestInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				forwardCall();

			}
		});
		
	}
	
	/**
	 * ACTION_DIAL opens the dialer with the number filled in but does not place the call. If no
	 * app can handle the intent, startActivity throws and a toast is shown instead.
	 */
	public void forwardCall() {
		try {
			Intent myActivity2 = new Intent(Intent.ACTION_DIAL);
			myActivity2.setData(Uri.parse("tel:"
					+ PlacesOfInterestInfo.guiddooPlacesofInterestObj
							.getContactNo()));
			startActivity(myActivity2);
		} catch (Exception e) {
    		GuiddooLog.doToast(getActivity(),"Your Device are not supported for calling");
		}
	}

}
