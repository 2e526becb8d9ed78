/*
 * Supplies a ViewPager with one LocationImageStateDetail page per position, from 0 up to a count
 * that is fixed when the adapter is built. The adapter passes only the position to each page.
 */
package com.wi.guiddoo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.wi.guiddoo.fragments.LocationImageStateDetail;

/**
 * Images of a location; each page reads its image from LocationImages.LocationImagePoJolist by position.
 */
public class AttractionViewpagerImagesAdapter extends FragmentStatePagerAdapter {
    /**
     * Final, so the page count cannot change after construction; a different number of images
     * needs a new adapter.
     */
    private final int mCount;

    public AttractionViewpagerImagesAdapter(FragmentManager fragmentManager, int count) {
        super(fragmentManager);
        mCount = count;
    }

    @Override
    public Fragment getItem(int position) {
        return LocationImageStateDetail.newInstance(position);
    }

    @Override
    public int getCount() {
        return mCount;
    }
}
