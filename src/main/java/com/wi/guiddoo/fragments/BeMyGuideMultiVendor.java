/*
 * Lists the vendors offering the current FragmentUtil.BMGTour in a ListView, reading the tour's
 * vendor list and discount once, when the view is created.
 */
package com.wi.guiddoo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.TAMultiVendorListAdapter;
import com.wi.guiddoo.utils.FragmentUtil;

public class BeMyGuideMultiVendor extends Fragment{

    private View view;
    private TextView recommendationLbl;
    private ListView multiVendorListview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_be_my_guide_multi_vendor, container, false);
        init();
        return view;
    }

    private void init() {

        multiVendorListview = (ListView) view.findViewById(R.id.fragment_bmg_multi_vendor_list);
        // The adapter receives the tour's bmgTourVendors list, the tour-wide value from
        // getDiscount(), and this fragment's own layout id as its resource argument.
        // FragmentUtil.BMGTour must be set before this runs.
        TAMultiVendorListAdapter adapter=new TAMultiVendorListAdapter(getActivity(), R.layout.fragment_be_my_guide_multi_vendor, FragmentUtil.BMGTour.bmgTourVendors,FragmentUtil.BMGTour.getDiscount());
        multiVendorListview.setAdapter(adapter);


    }

}
