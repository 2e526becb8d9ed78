/*
 * Hosts a ViewPager with one page per key sight, built from the LocationEntity list given to the
 * constructor. onCreateView inflates the layout and calls init, which binds the pager, indicator,
 * title and audio-guide button. onViewCreated then runs keySightAsLocation, which builds one
 * RecomendationPoJo per location and records each display number's position in
 * CityDataAPIutil.cityDataMap. It then attaches a RecomendationStateAdapter sized to that list and
 * keeps the title in step with the selected page. The selected page is stored in index, which the
 * button reads to open either RecomendationPagerSection or LocationImages for that location.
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
import android.widget.RelativeLayout;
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

public class RecomendationPager extends Fragment {
    private View view;
    private TextView recomendationTitle, recomendationDataNotAvailable;
    private Button audioGuideButton;
    private RecomendationPoJo recomendationPoJo;
    /**
     * Static, so it is shared across instances. keySightAsLocation fills it and onDestroyView sets
     * it back to null.
     */
    public static List<RecomendationPoJo> recomendationPoJolist = null;
    private CirclePageIndicator RecommendationIndicator;
    private ViewPager recomendationViewPager;
    private RecomendationStateAdapter recomedationStateAdapter = null;
    private RelativeLayout recomendationFragmentLayout;
    private Typeface boldRoboto;
    /**
     * Position of the page on screen. It is 0 until onPageSelected fires, and the audio-guide
     * button reads it.
     */
    private int index = 0;
    private Bitmap btnbg;
    /**
     * With the no-argument constructor this stays empty, which leads keySightAsLocation to show
     * the data-not-available text.
     */
    public List<LocationEntity> keySightasLocation = new ArrayList<LocationEntity>();

    public RecomendationPager() {
    }

    /**
     * The entity references are copied into this fragment's own list. A null argument throws
     * NullPointerException.
     */
    public RecomendationPager(List<LocationEntity> locationEntity) {
        keySightasLocation.addAll(locationEntity);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recomendation_pager, container, false);
        recomendationDataNotAvailable = (TextView) view.findViewById(R.id.fragment_recomendation_pager_data_not_available);
        init();
        return view;
    }

    /**
     * Decodes an icon resource with the 35 by 35 sizes passed to ImageUtil, keeps it in btnbg and
     * returns it.
     */
    private Bitmap getBitmapForButton(int icbutton) {
        btnbg = ImageUtil.decodeSampledIconBitmapFromResource(getResources(),
                icbutton, 35, 35);

        return btnbg;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so init has already bound the views that keySightAsLocation
        // uses.
        keySightAsLocation();
    }

    private void init() {
        boldRoboto = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(),
                "System San Francisco Display Bold.ttf");
        recomendationViewPager = (ViewPager) view.findViewById(R.id.fragment_recomendation_pager_layout_pager);
        RecommendationIndicator = (CirclePageIndicator) view.findViewById(R.id.fragment_recomendation_pager_layout_pager_indicator);
        recomendationTitle = (TextView) view.findViewById(R.id.fragment_recomendation_pager_adapter_title);
        audioGuideButton = (Button) view.findViewById(R.id.fragment_recomendation_pager_adapter_next_btn);
        recomendationFragmentLayout = (RelativeLayout) view.findViewById(R.id.recomendation_audio_seek_bar_layout);
        recomendationTitle.setTypeface(boldRoboto);
        audioGuideButton.setOnClickListener(new View.OnClickListener() {
            // When there are no locations this button is hidden, so get(index) here runs only on a
            // non-empty list, at the page last selected.
            @Override
            public void onClick(View v) {
                // Opens the location of the page being shown.
                // Locations with no images open RecomendationPagerSection, the rest
                // LocationImages.
                if (keySightasLocation.get(index).locationImages.size() == 0) {
                    RecomendationStateDetail.selectedPosition = index;
                    FragmentUtil.changeFragment(getActivity(), new RecomendationPagerSection(keySightasLocation.get(index)));
                } else {
                    RecomendationStateDetail.selectedPosition = index;
                    FragmentUtil.changeFragment(getActivity(), new LocationImages(keySightasLocation.get(index)));
                }


            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the static list so no entries from this view remain; it is rebuilt the next time
        // the view is created.
        recomendationPoJolist = null;
        recomedationStateAdapter = null;
    }

    public void keySightAsLocation() {
        // A fresh list on each call, filled in location order, so page i always matches
        // keySightasLocation entry i.
        recomendationPoJolist = new ArrayList<RecomendationPoJo>();
        recomendationDataNotAvailable.setVisibility(View.INVISIBLE);
        for (int i = 0; i < keySightasLocation.size(); i++) {
            // Maps each display number to its list position. For example, locations with display
            // numbers 7 then 3 give 7→0 and 3→1.
            CityDataAPIutil.cityDataMap.put(keySightasLocation.get(i).getDisplay_Number(), i);
            String Name = keySightasLocation.get(i).getLocation_Name();

            // Image choice: the first location image if there is one, otherwise the background
            // path. The thumbnail path is used only when the background path is the empty string.
            if (keySightasLocation.get(i).locationImages.size() != 0) {
                recomendationPoJo = new RecomendationPoJo(Name, keySightasLocation.get(i).locationImages.get(0).getImage_Path());
            } else {
                if (keySightasLocation.get(i).getBackground_Path().equals("")) {
                    recomendationPoJo = new RecomendationPoJo(Name, keySightasLocation.get(i).getThumbnail_Path());
                } else {
                    recomendationPoJo = new RecomendationPoJo(Name, keySightasLocation.get(i).getBackground_Path());
                }
            }
            recomendationPoJolist.add(recomendationPoJo);
        }
        // The adapter gets only the page count. The child fragment manager ties the page fragments
        // to this fragment.
        recomedationStateAdapter = new RecomendationStateAdapter(getChildFragmentManager(), recomendationPoJolist.size());
        recomendationViewPager.setAdapter(recomedationStateAdapter);
        RecommendationIndicator.setViewPager(recomendationViewPager);
        // Keeps one page on each side of the current one alive.
        recomendationViewPager.setOffscreenPageLimit(1);
        // Sets the title for page 0 at once, since the listener fires only on later page changes.
        // An empty location list shows the data-not-available text instead.
        if (recomendationPoJolist.isEmpty()) {
            recomendationDataNotAvailable.setVisibility(View.VISIBLE);
            audioGuideButton.setVisibility(View.GONE);
            return;
        }
        // The list is non-empty here, so page 0's title can be set directly.
        recomendationPoJo = recomendationPoJolist.get(0);
        recomendationTitle.setText(recomendationPoJo.getStrRecomendationTitle());
        recomendationViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps index on the visible page so the button opens the matching location.
                index = position;
                recomendationPoJo = recomendationPoJolist.get(position);
                recomendationTitle.setText(recomendationPoJo.getStrRecomendationTitle());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
