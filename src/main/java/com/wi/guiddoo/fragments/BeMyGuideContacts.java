/*
 * Shows the contact of the tour picked from the shared FragmentUtil.BMGToursList by the static
 * BeMyGuideDetail.index, and opens the phone dialer with it. onCreateView inflates the layout and
 * hands it to init. init fills the title or shows a no-data label, then routes taps on both the
 * button and the title to forwardCall. The list and the index must be set before this fragment
 * builds its view.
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
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;

public class BeMyGuideContacts extends Fragment {

    private TextView beMyGuideInfo,placesOfInterestNoData;
    private Button contactImage;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_places_of_interest_contact, container, false);
        init();
        return view;
    }

    private void init() {
        contactImage = (Button) view.findViewById(R.id.fragment_places_of_interst_info_button);
        beMyGuideInfo = (TextView) view.findViewById(R.id.fragment_places_of_interest_contact_title);
        placesOfInterestNoData = (TextView) view.findViewById(R.id.fragment_places_of_interest_no_data);
        // getContact() must be non-null, since equals is called on it. An empty string shows the
        // no-data label and hides the button, and INVISIBLE keeps the button's layout space.
        if (FragmentUtil.BMGToursList.get(BeMyGuideDetail.index).getContact().equals("")) {
            placesOfInterestNoData.setVisibility(View.VISIBLE);
            contactImage.setVisibility(View.INVISIBLE);
        } else
            beMyGuideInfo.setText("  " + FragmentUtil.BMGToursList.get(BeMyGuideDetail.index).getContact());

        contactImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardCall();
            }
        });
        beMyGuideInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardCall();
            }
        });
    }

    public void forwardCall() {
        try {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only fills in the dialer; for a contact of 12345 the data becomes
            // tel:12345. If no app handles the intent, startActivity throws and the toast is shown
            // instead.
            callIntent.setData(Uri.parse("tel:" + FragmentUtil.BMGToursList.get(BeMyGuideDetail.index).getContact()));
            startActivity(callIntent);
        } catch (Exception e) {
            GuiddooLog.doToast(getActivity(), "Your Device are not supported for calling");
        }
    }
}
