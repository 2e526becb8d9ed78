package com.wi.guiddoo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.wi.guiddoo.fragments.PlacesOfInterestGalleryDetail;

/**
 * Gallery of a place of interest; each page reads its background image from PlacesOfInterestInfo.guiddooPlacesofInterestObj by position.
 */
public class POIGalleryImagesAdapter extends FragmentStatePagerAdapter {
    /**
     * Fixed at construction. It should match the number of gallery images of the place, because
     * each position indexes into them.
     */
    private final int mCount;

    public POIGalleryImagesAdapter(FragmentManager fragmentManager, int count) {
        super(fragmentManager);
        mCount = count;
    }

    @Override
    public Fragment getItem(int position) {
        // The position is handed on unchanged as the image index.
        return PlacesOfInterestGalleryDetail.newInstance(position);
    }

    @Override
    public int getCount() {
        return mCount;
    }
}
