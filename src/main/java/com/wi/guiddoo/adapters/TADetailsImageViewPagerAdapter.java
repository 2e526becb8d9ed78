/*
 * Gives a ViewPager one BeMyGuideDetailState page per tour image position, up to a count fixed at
 * construction.
 */
package com.wi.guiddoo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.wi.guiddoo.fragments.BeMyGuideDetailState;

/**
 * Images of a tour; each page reads its image from FragmentUtil.BMGTour.bmgTourImages by position.
 */
public class TADetailsImageViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Final; it should equal the size of the tour's image list when the adapter is built.
     */
    private final int mCount;

    public TADetailsImageViewPagerAdapter(FragmentManager fragmentManager, int count) {
        super(fragmentManager);
        mCount = count;
    }

    @Override
    public Fragment getItem(int position) {
        return BeMyGuideDetailState.newInstance(position);
    }

    @Override
    public int getCount() {
        return mCount;
    }
}
