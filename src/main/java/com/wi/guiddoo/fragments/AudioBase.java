/*
 * Hosts the "My Audio" screen: a ViewPager filled by MyAudioBaseAdapter through the child fragment
 * manager, with a TabPageIndicator showing its tabs. onCreateView inflates the layout, and
 * onActivityCreated looks up the views and wires the pager, so init relies on the view field
 * already being set.
 */
package com.wi.guiddoo.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.viewpagerindicator.TabPageIndicator;
import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.MyAudioBaseAdapter;

public class AudioBase extends Fragment {

    private TabPageIndicator myAudioBasePageIndicator;
    private MyAudioBaseAdapter MyAudioBaseAdapter;
    private ViewPager myAudioBaseViewPager;
    private RelativeLayout myAudioBaseMainPagerLayout;
    private RelativeLayout myAudioBaseMainFragmentLayout;
    private FrameLayout myAudioBaseFragmentLayout;
    private View view;
    private TextView pageTitle;
    /**
     * Id of the frame layout inside this screen. setViewPagerAdapter records it.
     */
    private int baseid;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.my_audio_base, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the view field and the inflated layout both exist.
        init();
    }

    private void init() {
        // Initialise All the Views of this class
        myAudioBasePageIndicator = (TabPageIndicator) view.findViewById(R.id.my_audio_base_indicator);
        myAudioBaseViewPager = (ViewPager) view.findViewById(R.id.my_audio_base_pager);
        myAudioBaseMainPagerLayout = (RelativeLayout) view.findViewById(R.id.my_audio_base_relativeViewPager);
        myAudioBaseMainFragmentLayout = (RelativeLayout) view.findViewById(R.id.my_audio_base_relativeFragment);
        myAudioBaseFragmentLayout = (FrameLayout) view.findViewById(R.id.my_audio_base_maincontent_frame);
        pageTitle = (TextView) view.findViewById(R.id.information_heading);

        // Sets a fixed heading on the shared heading view of the layout.
        pageTitle.setText("My Audio");

        setViewPagerAdapter();

    }


    /**
     * The pager needs its adapter before the indicator is attached, because the indicator reads
     * the pager's adapter when it is attached. The child fragment manager nests the pages under
     * this fragment.
     */
    private void setViewPagerAdapter() {

        //Get id of Layout
        baseid = myAudioBaseFragmentLayout.getId();

        //Create the adapter with the child fragment manager
        MyAudioBaseAdapter = new MyAudioBaseAdapter(getChildFragmentManager());

        //ViewPager is linked with the adapter
        myAudioBaseViewPager.setAdapter(MyAudioBaseAdapter);

        //Page indicator is linked with myAudioBaseViewPager
        myAudioBasePageIndicator.setViewPager(myAudioBaseViewPager);

        //Keep 2 pages on each side of the current one in memory
        myAudioBaseViewPager.setOffscreenPageLimit(2);
    }
}
