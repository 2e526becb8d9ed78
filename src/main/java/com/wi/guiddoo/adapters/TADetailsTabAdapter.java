/*
 * Supplies the pages and tab icons of a detail pager whose page set depends on whether the tour
 * entity has highlights. getCount, getItem and getIconResId each run the same null-or-empty test
 * on the highlights. With highlights there are four pages; without them the highlights page is
 * dropped and reviews move up one position. All three methods must keep the same order for pages
 * and icons to match.
 */
package com.wi.guiddoo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;
import com.wi.guiddoo.R;
import com.wi.guiddoo.entity.BMGToursandActivitiesEntity;
import com.wi.guiddoo.fragments.BeMyGuideDescription;
import com.wi.guiddoo.fragments.BeMyGuideHighlights;
import com.wi.guiddoo.fragments.BeMyGuideMultiVendor;
import com.wi.guiddoo.fragments.BeMyGuideReviews;

public class TADetailsTabAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {
    /**
     * Tab names; getCount replaces this array on each call with three or four entries.
     */
    private String[] CONTENT = new String[]{"Description", "Highlights", "Reviews", "vendor"};

    private BMGToursandActivitiesEntity bmgToursEntity;

    public TADetailsTabAdapter(FragmentManager fragmentManager, BMGToursandActivitiesEntity bmgToursEntity) {
        super(fragmentManager);
        this.bmgToursEntity = bmgToursEntity;
    }

    @Override
    public int getCount() {
        // Null or empty highlights give three tabs.
        if (bmgToursEntity.getHighlights() == null || bmgToursEntity.getHighlights().equalsIgnoreCase("")) {
            CONTENT = new String[]{"Description", "Reviews", "vendor"};
        } else {
            CONTENT = new String[]{"Description", "Highlights", "Reviews", "vendor"};
        }

        return CONTENT.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Pages in order: multi-vendor, description, then highlights and reviews, or reviews alone
        // when there are no highlights.
        switch (position) {
            case 0:
                fragment = new BeMyGuideMultiVendor();
                break;
            case 1:
                fragment = new BeMyGuideDescription();
                break;
            case 2:
                if (bmgToursEntity.getHighlights() == null || bmgToursEntity.getHighlights().equalsIgnoreCase("")) {
                    fragment = new BeMyGuideReviews();
                } else {
                    fragment = new BeMyGuideHighlights();
                }
                break;
            case 3:
                // Without highlights getCount reports three pages, so the pager only asks for
                // position 3 when highlights exist.
                if (bmgToursEntity.getHighlights() == null || bmgToursEntity.getHighlights().equalsIgnoreCase("")) {

                } else {
                    fragment = new BeMyGuideReviews();
                }
                break;
            default:
                fragment = new BeMyGuideDescription();
        }
        return fragment;
    }

    @Override
    public int getIconResId(int index) {
        // Icons follow the same position order as getItem; an index with no matching return gives
        // 0.
        switch (index) {
            case 0:
                return R.drawable.ic_comparison;
            case 1:
                return R.drawable.ic_info_unselected;
            case 2:
                if (bmgToursEntity.getHighlights() == null || bmgToursEntity.getHighlights().equalsIgnoreCase("")) {
                    return R.drawable.ic_reviews;
                } else {
                    return R.drawable.ic_highlight_unselected;
                }
            case 3:
                if (bmgToursEntity.getHighlights() == null || bmgToursEntity.getHighlights().equalsIgnoreCase("")) {

                } else {
                    return R.drawable.ic_reviews;
                }
        }
        return 0;
    }
}
