/*
 * Shows the intro slides by building a plain ImageView for each page on demand and removing it
 * when the pager lets it go; no fragments are involved.
 */
package com.wi.guiddoo.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wi.guiddoo.R;

/**
 * Shows the fixed set of intro slides, one image per page.
 */
public class SplashViewPagerAdapter extends PagerAdapter {
    /**
     * Slide order and count come only from this array: adding a drawable here adds a page.
     */
    private static final int[] SLIDES = new int[]{R.drawable.splash_slide_1, R.drawable.splash_slide_2, R.drawable.splash_slide_3};

    private Context context;

    public SplashViewPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return SLIDES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, so comparing the two by
        // identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView slide = new ImageView(context);
        slide.setScaleType(ImageView.ScaleType.CENTER_CROP);
        slide.setImageResource(SLIDES[position]);
        // The pager expects instantiateItem to attach the page to the container and destroyItem to
        // detach it; skipping either leaves a blank or stale page.
        container.addView(slide);
        return slide;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView created above, so the cast to View holds.
        container.removeView((View) object);
    }
}
