/*
 * Gives a ViewPager one RecomendationKeySightDetail page per position, up to a count fixed at
 * construction, passing each page only its index.
 */
package com.wi.guiddoo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.wi.guiddoo.fragments.RecomendationKeySightDetail;

/**
 * Key sights of an attraction; each page reads its item from RecomendationKeySight.recomendationKeySightPoJolist by position.
 */
public class RecomendationKeySightStateAdapter extends FragmentStatePagerAdapter {
    /**
     * Final; the count has to stay within the key-sight list's size, or a page reads past its end.
     */
    private final int mCount;

    public RecomendationKeySightStateAdapter(FragmentManager fragmentManager, int count) {
        super(fragmentManager);
        mCount = count;
    }

    @Override
    public Fragment getItem(int position) {
        return RecomendationKeySightDetail.newInstance(position);
    }

    @Override
    public int getCount() {
        return mCount;
    }
}
