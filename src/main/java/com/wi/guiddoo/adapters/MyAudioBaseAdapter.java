/*
 * Builds the two My Audio tabs and their titles from the CONTENT array. FragmentPagerAdapter keeps
 * each tab's fragment after creating it, so switching tabs does not rebuild either list.
 */
package com.wi.guiddoo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.wi.guiddoo.fragments.CompletedDownloads;
import com.wi.guiddoo.fragments.OnGoingDownloads;

/**
 * Tabs of the My Audio screen: the downloaded audio, then the downloads still running.
 */
public class MyAudioBaseAdapter extends FragmentPagerAdapter {
    private static final String[] CONTENT = new String[]{"Completed", "Ongoing"};

    public MyAudioBaseAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the ongoing list, so a third title added to CONTENT
        // would open a second ongoing page.
        if (position == 0) {
            return new CompletedDownloads();
        }
        return new OnGoingDownloads();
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
