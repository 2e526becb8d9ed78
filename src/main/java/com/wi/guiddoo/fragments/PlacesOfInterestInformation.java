/*
 * Fills the information screen for the place held in the static
 * PlacesOfInterestInfo.guiddooPlacesofInterestObj: address, timings, cost, cost for two, shopping
 * type, cuisine, massage type and music type. onCreateView inflates the layout and calls init.
 * init looks up each row's value text, header and companion view, applies Drawer's shared
 * latoRegular typeface, then reads the place's values. If every value is empty, the no-data
 * message is shown and all rows are removed. Otherwise each row is filled or hidden on its own,
 * and the literal text "null" is treated the same as an empty string. The values are read again
 * each time a new view is created.
 */
package com.wi.guiddoo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.entity.PlacesOfInterestTimingEntity;
import com.wi.guiddoo.singaporecityguide.Drawer;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is use to get the details of place of Interest ie.. Information
 * about screen..
 *
 */
public class PlacesOfInterestInformation extends Fragment {

    /**
     * Reference for Places Information
     */
    private View view;

    // Info of places of Interest (ie, Location, Cost etc.)
    private TextView placesOfInterestInfo;
    private TextView placesOfInterestTimings;
    private TextView placesOfInterestCost;
    private TextView placesOfInterestCostForTwo;
    private TextView placesOfInterestType;
    private TextView placesOfInterestCuisine;
    private TextView placesOfInterestMassage;
    private TextView placesOfInterestMusic;
    private TextView placesOfInterstNoData;
    /**
     * Header labels, one per row. init only ever sets them to GONE, so when a value is present a
     * header keeps the visibility it was inflated with.
     */
    private TextView placesOfInterestCostHeader;
    private TextView placesOfInterestCuisineHeader;
    private TextView placesOfInterestMassageHeader;
    private TextView placesOfInterestMusicHeader;
    private TextView placesOfInterestTypeHeader;
    private TextView placesOfInterestCostForTwoHeader;
    private TextView placesOfInterestInfoHeader;
    private TextView placesOfInterestTimingsHeader;
    /**
     * One companion View per row, looked up in init and shown or hidden together with that row's
     * text.
     */
    private View placesOfInterestTimingsView;
    private View placesOfInterestCostView;
    private View placesOfInterestCostForTwoView;
    private View placesOfInterestTypeView;
    private View placesOfInterestCuisineView;
    private View placesOfInterestMassageView;
    private View placesOfInterestMusicView;
    private View placesOfInterestAddressView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(
                R.layout.fragment_places_of_interest_information, container,
                false);
        init();
        return view;
    }

    /**
     * Initializes the place of interest info views and fills them.
     */
    private void init() {

        // Every lookup runs against the freshly inflated view, so init must be called after
        // inflation in onCreateView.
        placesOfInterestInfo = (TextView) view
                .findViewById(R.id.fragment_places_of_interest_info_address);
        placesOfInterestTimings = (TextView) view
                .findViewById(R.id.fragment_places_of_interest_info_timing);
        placesOfInterestCost = (TextView) view
                .findViewById(R.id.fragment_places_of_interest_info_cost);
        placesOfInterestCostForTwo = (TextView) view
                .findViewById(R.id.fragment_places_of_interest_info_costfor2);
        placesOfInterestType = (TextView) view
                .findViewById(R.id.fragment_places_of_interest_info_shopping);
        placesOfInterestCuisine = (TextView) view
                .findViewById(R.id.fragment_places_of_interest_info_cuisine);
        placesOfInterstNoData = (TextView) view
                .findViewById(R.id.fragment_places_of_interest_information_no_data);
        placesOfInterestMassage = (TextView) view
                .findViewById(R.id.fragment_places_of_interest_info_massage);
        placesOfInterestMusic = (TextView) view
                .findViewById(R.id.fragment_places_of_interest_info_music);
        placesOfInterestCostHeader = (TextView) view
                .findViewById(R.id.fragment_places_of_interest_info_cost_header);
        placesOfInterestCuisineHeader = (TextView) view
                .findViewById(R.id.fragment_places_of_interest_info_cuisine_type_header);
        placesOfInterestMassageHeader = (TextView) view
                .findViewById(R.id.fragment_places_of_interest_info_massage_type_header);
        placesOfInterestMusicHeader = (TextView) view
                .findViewById(R.id.fragment_places_of_interest_info_music_type_header);
        placesOfInterestTypeHeader = (TextView) view
                .findViewById(R.id.fragment_places_of_interest_info_shopping_type_header);
        placesOfInterestCostForTwoHeader = (TextView) view
                .findViewById(R.id.fragment_places_of_interest_info_costfor2_header);
        placesOfInterestInfoHeader = (TextView) view
                .findViewById(R.id.fragment_places_of_interest_info_address_header);
        placesOfInterestTimingsHeader = (TextView) view
                .findViewById(R.id.fragment_places_of_interest_info_timing_header);

        // Every text view uses the same typeface held statically by Drawer, including the headers
        // and the no-data message.
        placesOfInterestInfo.setTypeface(Drawer.latoRegular);
        placesOfInterestCost.setTypeface(Drawer.latoRegular);
        placesOfInterestType.setTypeface(Drawer.latoRegular);
        placesOfInterestCuisine.setTypeface(Drawer.latoRegular);
        placesOfInterestCostForTwo.setTypeface(Drawer.latoRegular);
        placesOfInterestTimings.setTypeface(Drawer.latoRegular);
        placesOfInterestMusic.setTypeface(Drawer.latoRegular);
        placesOfInterestMassage.setTypeface(Drawer.latoRegular);
        placesOfInterstNoData.setTypeface(Drawer.latoRegular);
        placesOfInterestCostHeader.setTypeface(Drawer.latoRegular);
        placesOfInterestCuisineHeader.setTypeface(Drawer.latoRegular);
        placesOfInterestMassageHeader.setTypeface(Drawer.latoRegular);
        placesOfInterestMusicHeader.setTypeface(Drawer.latoRegular);
        placesOfInterestTypeHeader.setTypeface(Drawer.latoRegular);
        placesOfInterestCostForTwoHeader.setTypeface(Drawer.latoRegular);
        placesOfInterestInfoHeader.setTypeface(Drawer.latoRegular);
        placesOfInterestTimingsHeader.setTypeface(Drawer.latoRegular);

        List<PlacesOfInterestTimingEntity> POITimeList = new ArrayList<>();
        // These locals feed the all-empty test. Apart from the timing string and list, the per-row
        // checks below call the getters again.
        POITimeList = PlacesOfInterestInfo.guiddooPlacesofInterestObj.timings;
        String Time = PlacesOfInterestInfo.guiddooPlacesofInterestObj.getTiming();
        String Cost = PlacesOfInterestInfo.guiddooPlacesofInterestObj.getCost();
        String CostfortwoPeople = PlacesOfInterestInfo.guiddooPlacesofInterestObj.getCostForTwoPeople();
        String Type = PlacesOfInterestInfo.guiddooPlacesofInterestObj.getShoppingType();
        String Cuisine = PlacesOfInterestInfo.guiddooPlacesofInterestObj.getCuisine();
        String Massage = PlacesOfInterestInfo.guiddooPlacesofInterestObj.getMassageType();
        String Music = PlacesOfInterestInfo.guiddooPlacesofInterestObj.getMusicType();

        placesOfInterestTimingsView = view.findViewById(R.id.fragment_places_of_interest_info_timing_view);
        placesOfInterestCostView = view.findViewById(R.id.fragment_places_of_interest_info_cost_view);
        placesOfInterestCostForTwoView = view.findViewById(R.id.fragment_places_of_interest_info_costfor2_view);
        placesOfInterestTypeView = view.findViewById(R.id.fragment_places_of_interest_info_shopping_view);
        placesOfInterestCuisineView = view.findViewById(R.id.fragment_places_of_interest_info_cuisine_view);
        placesOfInterestMassageView = view.findViewById(R.id.fragment_places_of_interest_info_massage_view);
        placesOfInterestMusicView = view.findViewById(R.id.fragment_places_of_interest_info_music_view);
        placesOfInterestAddressView = view.findViewById(R.id.fragment_places_of_interest_info_address_view);

        // The all-empty test compares only against "", so a place whose fields hold the text
        // "null" fails it and goes to the else branch, where each row hides itself. Only the
        // timing list is tested here, not the timing string Time.
        if (POITimeList.size() == 0
                && Cost.equals("")
                && CostfortwoPeople.equals("")
                && Type.equals("")
                && Cuisine.equals("")
                && Music.equals("")
                && Massage.equals("")
                && PlacesOfInterestInfo.guiddooPlacesofInterestObj.getAddress().equals("")) {
            // When nothing is available, the no-data text is made visible. Every row's text,
            // header and companion view is set to GONE, which also frees their layout space.
            placesOfInterstNoData.setVisibility(View.VISIBLE);

            placesOfInterestInfo.setVisibility(View.GONE);
            placesOfInterestCost.setVisibility(View.GONE);
            placesOfInterestType.setVisibility(View.GONE);
            placesOfInterestCuisine.setVisibility(View.GONE);
            placesOfInterestCostForTwo.setVisibility(View.GONE);
            placesOfInterestMassage.setVisibility(View.GONE);
            placesOfInterestMusic.setVisibility(View.GONE);

            placesOfInterestTimings.setVisibility(View.GONE);
            placesOfInterestTimingsHeader.setVisibility(View.GONE);
            placesOfInterestTimingsView.setVisibility(View.GONE);

            placesOfInterestInfoHeader.setVisibility(View.GONE);
            placesOfInterestCostHeader.setVisibility(View.GONE);
            placesOfInterestTypeHeader.setVisibility(View.GONE);
            placesOfInterestCuisineHeader.setVisibility(View.GONE);
            placesOfInterestCostForTwoHeader.setVisibility(View.GONE);
            placesOfInterestMassageHeader.setVisibility(View.GONE);
            placesOfInterestMusicHeader.setVisibility(View.GONE);

            placesOfInterestInfo.setVisibility(View.GONE);
            placesOfInterestCostView.setVisibility(View.GONE);
            placesOfInterestTypeView.setVisibility(View.GONE);
            placesOfInterestCuisineView.setVisibility(View.GONE);
            placesOfInterestCostForTwoView.setVisibility(View.GONE);
            placesOfInterestMassageView.setVisibility(View.GONE);
            placesOfInterestMusicView.setVisibility(View.GONE);
            placesOfInterestAddressView.setVisibility(View.GONE);
        } else {

            // A value of "null" counts as missing here, the same as an empty string.
            if (!PlacesOfInterestInfo.guiddooPlacesofInterestObj.getAddress().equals("")
                    && !PlacesOfInterestInfo.guiddooPlacesofInterestObj.getAddress().equals("null")) {
                placesOfInterestInfo.setText(PlacesOfInterestInfo.guiddooPlacesofInterestObj
                        .getAddress());
            } else {
                placesOfInterestInfo.setVisibility(View.GONE);
            }
            // Timings choose between the list and the single string. If neither is present, the
            // header and text are hidden. If only the string is present, it is shown. If only the
            // list is present, one line per entry is shown. If both are present, the string is
            // shown and the list is ignored.
            if (POITimeList.size() == 0 && TextUtils.isEmpty(Time)) {
                placesOfInterestTimingsHeader.setVisibility(View.GONE);
                placesOfInterestTimings.setVisibility(View.GONE);
            } else if (POITimeList.size() == 0 && !TextUtils.isEmpty(Time)) {
                placesOfInterestTimings.setText(Time);
            } else if (POITimeList.size() != 0 && TextUtils.isEmpty(Time)) {

                // One line per timing entry
                StringBuilder timings = new StringBuilder();
                // Each entry is followed by a newline, so the text ends with one. For example, two
                // entries "9-5" and "closed Sun" give "9-5\nclosed Sun\n".
                for (int i = 0; i < POITimeList.size(); i++) {

                    timings.append(POITimeList.get(i).getTimings())
                            .append("\n");

                }
                placesOfInterestTimings.setText(timings.toString());
            } else {
                placesOfInterestTimings.setText(Time);

            }

            // Each remaining row follows the same pattern. With a value present, its text and
            // companion view are set VISIBLE and the text is filled. Otherwise the text, companion
            // view and header are all set GONE, so no empty heading remains.
            if (!PlacesOfInterestInfo.guiddooPlacesofInterestObj.getCost().equals("")
                    && !PlacesOfInterestInfo.guiddooPlacesofInterestObj.getCost().equals(
                    "null")) {
                placesOfInterestCost.setVisibility(View.VISIBLE);
                placesOfInterestCostView.setVisibility(View.VISIBLE);
                placesOfInterestCost.setText(PlacesOfInterestInfo.guiddooPlacesofInterestObj
                        .getCost());
            } else {

                placesOfInterestCost.setVisibility(View.GONE);
                placesOfInterestCostView.setVisibility(View.GONE);
                placesOfInterestCostHeader.setVisibility(View.GONE);

            }

            // Cost for two uses the same two-value test. "null" here is the literal four-letter
            // text, not a Java null.
            if (!PlacesOfInterestInfo.guiddooPlacesofInterestObj.getCostForTwoPeople().equals("")
                    && !PlacesOfInterestInfo.guiddooPlacesofInterestObj.getCostForTwoPeople().equals(
                    "null")) {
                placesOfInterestCostForTwo.setVisibility(View.VISIBLE);
                placesOfInterestCostForTwoView.setVisibility(View.VISIBLE);
                placesOfInterestCostForTwo
                        .setText(PlacesOfInterestInfo.guiddooPlacesofInterestObj
                                .getCostForTwoPeople());
            } else {

                placesOfInterestCostForTwo.setVisibility(View.GONE);
                placesOfInterestCostForTwoView.setVisibility(View.GONE);
                placesOfInterestCostForTwoHeader.setVisibility(View.GONE);

            }

            // This row shows the shopping type, using the shopping text, header and view ids.
            if (!PlacesOfInterestInfo.guiddooPlacesofInterestObj.getShoppingType().equals("")
                    && !PlacesOfInterestInfo.guiddooPlacesofInterestObj.getShoppingType().equals(
                    "null")) {
                placesOfInterestType.setVisibility(View.VISIBLE);
                placesOfInterestTypeView.setVisibility(View.VISIBLE);
                placesOfInterestType.setText(PlacesOfInterestInfo.guiddooPlacesofInterestObj
                        .getShoppingType());
            } else {
                placesOfInterestType.setVisibility(View.GONE);
                placesOfInterestTypeView.setVisibility(View.GONE);
                placesOfInterestTypeHeader.setVisibility(View.GONE);

            }

            // The massage type row follows the same present-or-missing rule as the cost rows.
            if (!PlacesOfInterestInfo.guiddooPlacesofInterestObj.getMassageType().equals("")
                    && !PlacesOfInterestInfo.guiddooPlacesofInterestObj.getMassageType().equals(
                    "null")) {
                placesOfInterestMassage.setVisibility(View.VISIBLE);
                placesOfInterestMassageView.setVisibility(View.VISIBLE);
                placesOfInterestMassage
                        .setText(PlacesOfInterestInfo.guiddooPlacesofInterestObj.getMassageType());
            } else {
                placesOfInterestMassage.setVisibility(View.GONE);
                placesOfInterestMassageView.setVisibility(View.GONE);
                placesOfInterestMassageHeader.setVisibility(View.GONE);

            }

            // The music type row follows the same rule, and its header is hidden only when the
            // value is missing.
            if (!PlacesOfInterestInfo.guiddooPlacesofInterestObj.getMusicType().equals("")
                    && !PlacesOfInterestInfo.guiddooPlacesofInterestObj.getMusicType().equals(
                    "null")) {
                placesOfInterestMusic.setVisibility(View.VISIBLE);
                placesOfInterestMusicView.setVisibility(View.VISIBLE);
                placesOfInterestMusic.setText(PlacesOfInterestInfo.guiddooPlacesofInterestObj
                        .getMusicType());
            } else {
                placesOfInterestMusic.setVisibility(View.GONE);
                placesOfInterestMusicView.setVisibility(View.GONE);
                placesOfInterestMusicHeader.setVisibility(View.GONE);

            }

            // Cuisine is checked last. The order of the rows on screen comes from the layout, not
            // from the order of these checks.
            if (!PlacesOfInterestInfo.guiddooPlacesofInterestObj.getCuisine().equals("")
                    && !PlacesOfInterestInfo.guiddooPlacesofInterestObj.getCuisine().equals(
                    "null")) {
                placesOfInterestCuisine.setVisibility(View.VISIBLE);
                placesOfInterestCuisineView.setVisibility(View.VISIBLE);
                placesOfInterestCuisine.setText(PlacesOfInterestInfo.guiddooPlacesofInterestObj
                        .getCuisine());
            } else {
                placesOfInterestCuisine.setVisibility(View.GONE);
                placesOfInterestCuisineView.setVisibility(View.GONE);
                placesOfInterestCuisineHeader.setVisibility(View.GONE);
            }

        }

    }

}
