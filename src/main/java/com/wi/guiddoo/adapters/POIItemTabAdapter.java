/*
 * Maps four tab positions to four place-of-interest fragments and gives each tab a title from
 * CONTENT.
 */
package com.wi.guiddoo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.wi.guiddoo.fragments.PlacesOfInterestContact;
import com.wi.guiddoo.fragments.PlacesOfInterestDescription;
import com.wi.guiddoo.fragments.PlacesOfInterestInformation;
import com.wi.guiddoo.fragments.PlacesOfInterestReviews;

/**
 * Tabs of a place of interest. Each tab reads the place from PlacesOfInterestInfo.guiddooPlacesofInterestObj.
 */
public class POIItemTabAdapter extends FragmentStatePagerAdapter {
    /**
     * Its length sets the page count, and its order must match the switch in getItem: title n is
     * shown over the fragment made for case n, so reordering one without the other mislabels tabs.
     */
    private static final String[] CONTENT = new String[]{"Description", "Information", "Contact", "Reviews"};

    public POIItemTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new PlacesOfInterestDescription();
            case 1:
                return new PlacesOfInterestInformation();
            case 2:
                return new PlacesOfInterestContact();
            // Any position from 3 up lands here; with four titles only 3 reaches it, so a fifth
            // title would show a second reviews page.
            default:
                return new PlacesOfInterestReviews();
        }
    }

    @Override
    public int getCount() {
        return CONTENT.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return CONTENT[position];
    }
}
