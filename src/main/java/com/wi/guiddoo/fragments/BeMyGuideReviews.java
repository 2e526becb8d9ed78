/*
 * Shows, in a list, the reviews of the tour picked from FragmentUtil.BMGToursList by the static
 * BeMyGuideDetail.index, all set up in onCreateView.
 */
package com.wi.guiddoo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.TADetailsReviewAdapter;
import com.wi.guiddoo.utils.FragmentUtil;

public class BeMyGuideReviews extends Fragment {

    View view;
    private ListView reviewList;
    public TADetailsReviewAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_be_my_guide_review, container, false);
        reviewList = (ListView) view.findViewById(R.id.fragment_be_my_guide_review_list);
        // The index is read when the view is built, so it must then be a valid position in
        // BMGToursList, or get throws.
        adapter = new TADetailsReviewAdapter(getActivity(), R.layout.fragment_be_my_guide_review_adapter,
                FragmentUtil.BMGToursList.get(BeMyGuideDetail.index).bmgTourReviews);
        reviewList.setAdapter(adapter);
        return view;
    }
}
