/*
 * Supplies ViewPager pages that each show one bitmap from the given list in an ImageView.
 * instantiateItem inflates a page, adds it to the pager and returns the page view itself as its
 * key. isViewFromObject compares that key by identity, and destroyItem removes it. No adapter
 * state is saved.
 */
package com.wi.guiddoo.letsmeet.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.wi.guiddoo.R;

import java.util.ArrayList;

public class MessageProfileImageViewPagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<Bitmap> backgroundImages;
    View layout;
    ImageView profileImage;

    public MessageProfileImageViewPagerAdapter(Context mainActivity, ArrayList<Bitmap> profileImages) {
        this.backgroundImages = profileImages;
        this.context = mainActivity;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero pages, so the pager shows nothing.
        return backgroundImages != null && backgroundImages.size() > 0 ? backgroundImages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    @Override
    public Object instantiateItem(View view, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout and profileImage fields hold only the most recently created page; the pager
        // tracks each page through the returned view.
        layout = inflater.inflate(R.layout.msg_profile_image_layout, null);
        profileImage = (ImageView) layout.findViewById(R.id.msg_profile_pic_details);
        profileImage.setImageBitmap(backgroundImages.get(position));
        ((ViewPager) view).addView(layout, 0);
        return layout;
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((View) object);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager has no adapter state to restore.
        return null;
    }
}
