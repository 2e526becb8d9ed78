package com.wi.guiddoo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.wi.guiddoo.fragments.Attraction;
import com.wi.guiddoo.fragments.BeMyGuide;
import com.wi.guiddoo.fragments.Information;
import com.wi.guiddoo.fragments.Recomendation;

/**
 * Home tabs of a city: tours (page 0), attractions (page 1), places of interest and information.
 * The deep links of BaseFragment rely on the first two positions.
 */
public class BaseAdapter extends FragmentStatePagerAdapter {
    /**
     * getPageTitle matches these titles to the pages of getItem by index. If you reorder one,
     * reorder the other the same way.
     */
    private static final String[] CONTENT = new String[]{"Tours and Activities", "Attraction", "Places of Interest", "Info"};

    public BaseAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 builds Recomendation and position 2 builds Attraction. Every position from 3
        // on falls through to Information.
        switch (position) {
            case 0:
                return new BeMyGuide();
            case 1:
                return new Recomendation();
            case 2:
                return new Attraction();
            default:
                return new Information();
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
