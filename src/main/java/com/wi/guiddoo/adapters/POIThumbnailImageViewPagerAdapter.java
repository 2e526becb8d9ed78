/*
 * Gives a ViewPager one PlacesOfInterestInfoState page per position, up to a count set once at
 * construction, handing each page only its index.
 */
package com.wi.guiddoo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.wi.guiddoo.fragments.PlacesOfInterestInfoState;

/**
 * Thumbnails of a place of interest; each page reads its image from PlacesOfInterestInfo.guiddooPlacesofInterestObj by position.
 */
public class POIThumbnailImageViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Final; a change in the number of thumbnails needs a new adapter, because the pager never
     * asks again.
     */
    private final int mCount;

    public POIThumbnailImageViewPagerAdapter(FragmentManager fragmentManager, int count) {
        super(fragmentManager);
        mCount = count;
    }

    @Override
    public Fragment getItem(int position) {
        return PlacesOfInterestInfoState.newInstance(position);
    }

    @Override
    public int getCount() {
        return mCount;
    }
}
