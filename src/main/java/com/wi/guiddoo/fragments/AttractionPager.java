/*
 * Hosts a ViewPager of attraction detail pages with a circle page indicator. onCreateView inflates
 * the layout and finds both views. onViewCreated then builds a fixed two-entry list, publishes it
 * in the static attractionPoJolist that detail pages read by index, and hands the adapter only the
 * list size. onDestroyView clears the static list only while it still points at this instance's
 * list.
 */
package com.wi.guiddoo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.CirclePageIndicator;
import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.POIDetailImageViewPagerAdapter;
import com.wi.guiddoo.pojo.AttractionPagerPoJo;
import com.wi.guiddoo.utils.GuiddooLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Attraction Viewpager fragment for Information About places of interest
 */
public class AttractionPager extends Fragment {

	private View view;
	/**
	 * Shared with AttractionDetail.init, which indexes it by page number; it is null before
	 * onViewCreated and again after onDestroyView of the instance that filled it.
	 */
	public static List<AttractionPagerPoJo> attractionPoJolist = null;
	/**
	 * Holds the list this instance published, so onDestroyView can tell whether the static field
	 * still refers to it.
	 */
	private List<AttractionPagerPoJo> ownAttractionPoJolist = null;
	private AttractionPagerPoJo attractionPoJo;
	private ViewPager attractionViewPager;
	private CirclePageIndicator AttractionIndicator;
	private POIDetailImageViewPagerAdapter myAdapter = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_attraction_pager, container,
				false);
		init();
		return view;
	}

	/**
	 * Method to get instances of Views
	 */
	private void init() {
		// Uses the view inflated in onCreateView, so it must run after that assignment.
		attractionViewPager = (ViewPager) view.findViewById(R.id.fragment_attraction_pager_layout_pager);
		AttractionIndicator = (CirclePageIndicator) view.findViewById(R.id.fragment_attraction_pager_layout_pager_indicator);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		//To fill dummy data
		attractionPoJolist = new ArrayList<AttractionPagerPoJo>();
		// Keeps this instance's reference before the static field can be replaced by another
		// AttractionPager.
		ownAttractionPoJolist = attractionPoJolist;
		
		attractionPoJo = new AttractionPagerPoJo("Marina Bay Sands",
				"http://www.google.com", "information", R.drawable.bg_no_img_900dp, "5550100000");
		attractionPoJolist.add(attractionPoJo);
		attractionPoJo = new AttractionPagerPoJo("Marina Bay Mountains",
				"http://www.google.com", "information", R.drawable.bg_no_img_900dp, "5550100000");
		attractionPoJolist.add(attractionPoJo);
		
		// The adapter receives only a count, here 2. Its pages look up their data in the static
		// list by index, so the list must be filled before this line.
		myAdapter = new POIDetailImageViewPagerAdapter(getChildFragmentManager(), attractionPoJolist.size());
		attractionViewPager.setAdapter(myAdapter);
		// Binds the indicator after the adapter is set, so it can read the page count.
		AttractionIndicator.setViewPager(attractionViewPager);
		
	}
	
	@Override
    public void onDestroyView() {
        super.onDestroyView();
        GuiddooLog.doLog("AttractionPager", "AttractionPager-onDestroyView");
        // Compares references. If a newer AttractionPager has since published its own list, that
        // list is left in place.
        if (attractionPoJolist == ownAttractionPoJolist) {
            attractionPoJolist = null;
        }
        ownAttractionPoJolist = null;
        myAdapter = null;
        view = null;
        
    }
}
