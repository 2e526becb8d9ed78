/*
 * Fills the description page of the tour held in the shared FragmentUtil.BMGTour. The page has
 * description and address text, an itinerary block that is removed when empty, a list of tour
 * days, and a contact line that opens the dialer. onCreateView inflates the layout and calls init.
 * init looks up each view, applies the static Drawer.latoRegular typeface and wires the listeners.
 * FragmentUtil.BMGTour must be set before the view is created, since every step reads from it with
 * no null check.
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
import android.widget.ListView;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.TADetailsDayListAdapter;
import com.wi.guiddoo.entity.BMGToursDayEntity;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;

import java.util.ArrayList;
import java.util.List;

public class BeMyGuideDescription extends Fragment {

    public ListView beMyGuideTourItinerary, timeList;
    public TADetailsDayListAdapter daylistAdapter;
    private TextView beMyGuideInfo;
    private TextView beMyGuideAddressHeader;
    private TextView beMyGuideInfoHeader;
    private TextView beMyGuideInfocontactHeader;
    private TextView beMyGuideinterestTextHeader;
    private TextView beMyGuidetourTimingHeader;
    private TextView beMyGuideAddress;
    private TextView beMyGuideInfocontact;
    private TextView beMyGuideTourItineraryheader;
    private Button contactImage;
    private View view, itineraryview;
    public List<BMGToursDayEntity> bmgTourDayList = new ArrayList<BMGToursDayEntity>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_places_of_interest_description, container, false);
        init();
        return view;
    }

    private void init() {
        beMyGuideInfo = (TextView) view.findViewById(R.id.fragment_places_of_interest_text);
        beMyGuideAddress = (TextView) view.findViewById(R.id.fragment_places_of_interest_address);
        beMyGuideTourItinerary = (ListView) view.findViewById(R.id.fragment_places_of_interest_tour_itinerary);
        beMyGuideAddressHeader = (TextView) view.findViewById(R.id.fragment_places_of_interest_address_header);
        beMyGuideInfocontactHeader = (TextView) view.findViewById(R.id.fragment_places_of_interest_contact_header);
        beMyGuideinterestTextHeader = (TextView) view.findViewById(R.id.fragment_places_of_interest_text_header);
        beMyGuidetourTimingHeader = (TextView) view.findViewById(R.id.fragment_places_of_interest_tour_timing_header);
        beMyGuideInfo.setText(FragmentUtil.BMGTour.getDescription());
        beMyGuideAddress.setText(FragmentUtil.BMGTour.getAddress());

        // Drawer.latoRegular is read from static state, so Drawer must have loaded it before this
        // fragment builds its view.
        beMyGuideInfo.setTypeface(Drawer.latoRegular);
        beMyGuideAddress.setTypeface(Drawer.latoRegular);
        beMyGuideAddressHeader.setTypeface(Drawer.latoRegular);
        beMyGuideInfocontactHeader.setTypeface(Drawer.latoRegular);
        beMyGuideinterestTextHeader.setTypeface(Drawer.latoRegular);
        beMyGuidetourTimingHeader.setTypeface(Drawer.latoRegular);

        beMyGuideTourItineraryheader = (TextView) view.findViewById(R.id.fragment_places_of_interest_tour_itinerary_header);
        itineraryview=view.findViewById(R.id.fragment_places_of_interest_tour_itinerary_view);
        beMyGuideTourItineraryheader.setTypeface(Drawer.latoRegular);
        // With no itinerary entries, the list, its header and the separator view are all set to
        // GONE. They then take no space and the layout closes up around them.
        if (FragmentUtil.BMGTour.getBmgTourItinerary().size() == 0) {
            beMyGuideTourItinerary.setVisibility(View.GONE);
            beMyGuideTourItineraryheader.setVisibility(View.GONE);
            itineraryview.setVisibility(View.GONE);
        }

        timeList = (ListView) view.findViewById(R.id.fragment_be_my_guide_time_list);

        // Replaces the empty list from the field initializer, so this field now refers to the
        // tour's own bmgTourDay list object rather than a copy.
        bmgTourDayList = FragmentUtil.BMGTour.bmgTourDay;

        System.out.println("bmgTourDayList=" + bmgTourDayList.size());
        // Each tour day is rendered into timeList with the be_my_guide_detail_day_list_item row
        // layout.
        daylistAdapter = new TADetailsDayListAdapter(getActivity(), R.layout.be_my_guide_detail_day_list_item, bmgTourDayList);
        timeList.setAdapter(daylistAdapter);

        contactImage = (Button) view.findViewById(R.id.fragment_places_of_interst_info_button);
        beMyGuideInfocontact = (TextView) view.findViewById(R.id.fragment_places_of_interest_contact_title);
        beMyGuideInfocontact.setTypeface(Drawer.latoRegular);

        // The contact must be non-null here. When it is empty, only the call button is hidden;
        // INVISIBLE keeps its space and the contact label keeps its layout text. Otherwise the
        // number is shown after two leading spaces as an indent.
        if (FragmentUtil.BMGTour.getContact().equals("")) {
            contactImage.setVisibility(View.INVISIBLE);
        } else
            beMyGuideInfocontact.setText("  " + FragmentUtil.BMGTour.getContact());

        contactImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardCall();
            }
        });
        beMyGuideInfocontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardCall();
            }
        });
    }

    public void forwardCall() {
        try {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            // Reads the contact from FragmentUtil.BMGTour at tap time, so it dials whichever tour
            // is current then. ACTION_DIAL opens the dialer with the number filled in, and a
            // missing dialer app ends in the toast.
            callIntent.setData(Uri.parse("tel:" + FragmentUtil.BMGTour.getContact()));
            startActivity(callIntent);
        } catch (Exception e) {
            GuiddooLog.doToast(getActivity(), "Your Device are not supported for calling");
        }
    }
}
