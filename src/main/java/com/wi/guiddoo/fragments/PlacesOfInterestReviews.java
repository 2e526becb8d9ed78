/*
 * Lists the reviews held in PlacesOfInterestInfo.guiddooPlacesofInterestObj, which must already be
 * set when the view is created, because onCreateView reads its reviews field directly.
 */
package com.wi.guiddoo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.POIReviewsAdapter;

public class PlacesOfInterestReviews extends Fragment {

    private View view;

    private ListView reviewList;

    public POIReviewsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view                =   inflater.inflate(R.layout.fragment_be_my_guide_review, container, false);

        reviewList          =   (ListView) view.findViewById(R.id.fragment_be_my_guide_review_list);

        // Each review is shown with the fragment_be_my_guide_review_adapter row layout.
        adapter             =   new POIReviewsAdapter(getActivity(), R.layout.fragment_be_my_guide_review_adapter, PlacesOfInterestInfo.guiddooPlacesofInterestObj.reviews);

        reviewList.setAdapter(adapter);

        return view;
    }
}
