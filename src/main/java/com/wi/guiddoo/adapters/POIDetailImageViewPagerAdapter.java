/*
 * Feeds a ViewPager with one AttractionDetail page per position, up to a count fixed at
 * construction. Only the index travels to the page.
 */
package com.wi.guiddoo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.wi.guiddoo.fragments.AttractionDetail;

/**
 * Pages of AttractionPager; each page reads its item from AttractionPager.attractionPoJolist by position.
 */
public class POIDetailImageViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Final; the pager learns the count once, so the list must not shrink below it while this
     * adapter is in use.
     */
    private final int mCount;

    public POIDetailImageViewPagerAdapter(FragmentManager fragmentManager, int count) {
        super(fragmentManager);
        mCount = count;
    }

    @Override
    public Fragment getItem(int position) {
        return AttractionDetail.newInstance(position);
    }

    @Override
    public int getCount() {
        return mCount;
    }
}
