/*
 * Gives a ViewPager one RecomendationStateDetail page per position, up to a count fixed at
 * construction, passing each page only its index.
 */
package com.wi.guiddoo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.wi.guiddoo.fragments.RecomendationStateDetail;

/**
 * Locations of a pager; each page reads its item from RecomendationPager.recomendationPoJolist by position.
 */
public class RecomendationStateAdapter extends FragmentStatePagerAdapter {
    /**
     * Final; the pager asks for it once, so the backing list must keep at least this many items.
     */
    private final int mCount;

    public RecomendationStateAdapter(FragmentManager fragmentManager, int count) {
        super(fragmentManager);
        mCount = count;
    }

    @Override
    public Fragment getItem(int position) {
        return RecomendationStateDetail.newInstance(position);
    }

    @Override
    public int getCount() {
        return mCount;
    }
}
