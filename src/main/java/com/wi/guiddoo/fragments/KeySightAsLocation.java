/*
 * Pages through a given list of key-sight locations in a ViewPager with a circle indicator, keeps
 * the title in step with the current page, and opens a detail screen from a button. The list
 * arrives through the constructor and is also saved in the arguments, and onCreateView restores it
 * from there. onViewCreated turns each location into a RecomendationPoJo (title plus one image
 * path) in a static list shared with RecomendationPager, sizes the adapter from that list, and
 * records each location's display number in CityDataAPIutil.cityDataMap.
 */
package com.wi.guiddoo.fragments;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.RecomendationStateAdapter;
import com.wi.guiddoo.entity.LocationEntity;
import com.wi.guiddoo.pojo.RecomendationPoJo;
import com.wi.guiddoo.utils.CityDataAPIutil;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * Pages through the key sights of a location.
 */


@SuppressWarnings("ALL")
public class KeySightAsLocation extends Fragment {
	private View view;
	/**
	 * Static, and the same list object as RecomendationPager.recomendationPoJolist.
	 * keySightAsLocation sets it and onDestroyView nulls it.
	 */
	public static List<RecomendationPoJo> recomendationPoJolist = null;
	private RecomendationPoJo recomendationPoJo;

	public List<LocationEntity> keySightasLocation = new ArrayList<>();
	private RecomendationStateAdapter recomedationStateAdapter = null;

	private Bitmap btnbg;
	private TextView recomendationDataNotAvailable;
	private ViewPager recomendationViewPager;
	private CirclePageIndicator RecommendationIndicator;
	private TextView recomendationTitle;
	private Button audioGuideButton;
	private Typeface boldRoboto;
	/**
	 * Index of the page on screen. The button uses it as a location index and it starts at 0.
	 */
	private int index = 0;

	/**
	 * The list is copied into the field and, as an ArrayList (which is Serializable), into the
	 * arguments, so a fragment rebuilt from its arguments gets the same locations.
	 */
	public KeySightAsLocation(List<LocationEntity>locationKeySight) {
		keySightasLocation.addAll(locationKeySight);
		Bundle args = new Bundle();
		args.putSerializable("keySights", new ArrayList<LocationEntity>(locationKeySight));
		setArguments(args);
	}

	public KeySightAsLocation() {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (getArguments() != null) {
			// Replaces the constructor's copy with the one from the arguments, which is the copy
			// available after the fragment is recreated.
			keySightasLocation = (List<LocationEntity>) getArguments().getSerializable("keySights");
		}
		view = inflater.inflate(R.layout.fragment_recomendation_pager,
				container, false);
		recomendationDataNotAvailable = (TextView) view
				.findViewById(R.id.fragment_recomendation_pager_data_not_available);

		init();
		return view;
	}

	private Bitmap getBitmapForButton(int icbutton) {
		btnbg = ImageUtil.decodeSampledIconBitmapFromResource(
				getResources(), icbutton, 35, 35);
		return btnbg;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		keySightAsLocation();

	}

	private void init() {

		boldRoboto = Typeface.createFromAsset(
				getActivity().getApplicationContext().getAssets(),
				"System San Francisco Display Bold.ttf");
		recomendationViewPager = (ViewPager) view
				.findViewById(R.id.fragment_recomendation_pager_layout_pager);
		RecommendationIndicator = (CirclePageIndicator) view
				.findViewById(R.id.fragment_recomendation_pager_layout_pager_indicator);
		recomendationTitle = (TextView) view
				.findViewById(R.id.fragment_recomendation_pager_adapter_title);
		audioGuideButton = (Button) view
				.findViewById(R.id.fragment_recomendation_pager_adapter_next_btn);

		recomendationTitle.setTypeface(boldRoboto);


		audioGuideButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resolves the location through Recomendation.selectedPosotion and the current
				// page index, not through keySightasLocation. A location without images opens
				// RecomendationPagerSection and any other opens LocationImages. Both first store
				// index in RecomendationStateDetail.selectedPosition.
				if (FragmentUtil.city.recomendation.get(Recomendation.selectedPosotion).location
						.get(index).locationImages.size()==0) {

					RecomendationStateDetail.selectedPosition = index;
					FragmentUtil.changeFragment(getActivity(),
							new RecomendationPagerSection());
				}

				else {
					RecomendationStateDetail.selectedPosition = index;
					FragmentUtil.changeFragment(getActivity(),
							new LocationImages());
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		recomendationPoJolist = null;
		recomedationStateAdapter = null;
	}

	/**
	 * Picks one image per location: the first location image if there is one, otherwise the
	 * background path, or the thumbnail if the background path is empty. cityDataMap maps each
	 * display number to its list position; a third location with display number 7 stores 7 → 2.
	 */
	public void keySightAsLocation() {

		recomendationPoJolist = RecomendationPager.recomendationPoJolist = new ArrayList<RecomendationPoJo>();
		recomendationDataNotAvailable.setVisibility(View.INVISIBLE);
		for (int i = 0; i < keySightasLocation.size(); i++) {
			CityDataAPIutil.cityDataMap.put(
					keySightasLocation.get(i).getDisplay_Number(), i);
			String Name = keySightasLocation.get(i).getLocation_Name();

			if(keySightasLocation.get(i).locationImages.size() != 0){
				recomendationPoJo = new RecomendationPoJo(Name,
						keySightasLocation.get(i).locationImages.get(0).getImage_Path());
			} else {
				if (keySightasLocation.get(i).getBackground_Path().equals("")) {
					recomendationPoJo = new RecomendationPoJo(
							Name,
							keySightasLocation.get(i).getThumbnail_Path());
				} else {
					recomendationPoJo = new RecomendationPoJo(
							Name,
							keySightasLocation.get(i)
									.getBackground_Path());
				}
			}
				recomendationPoJolist.add(recomendationPoJo);
			}


		recomedationStateAdapter = new RecomendationStateAdapter(
				getChildFragmentManager(), recomendationPoJolist.size());

		recomendationViewPager.setAdapter(recomedationStateAdapter);

		RecommendationIndicator.setViewPager(recomendationViewPager);
		RecommendationIndicator.refreshDrawableState();
		RecommendationIndicator.invalidate();

		// Keeps one page retained on each side of the current page.
		recomendationViewPager.setOffscreenPageLimit(1);
		// With an empty list, a zero-page adapter is still set, but the title and page listener
		// are skipped.
		if (recomendationPoJolist.isEmpty()) {
			recomendationDataNotAvailable.setVisibility(View.VISIBLE);
			return;
		}
		recomendationPoJo = recomendationPoJolist.get(0);
		recomendationTitle.setText(recomendationPoJo.getStrRecomendationTitle());
		recomendationViewPager
				.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						// Kept in step with the visible page so that the button opens the location
						// now on screen.
						index = position;
						recomendationPoJo = recomendationPoJolist
								.get(position);
						recomendationTitle.setText(recomendationPoJo
								.getStrRecomendationTitle());
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});
	}
}
