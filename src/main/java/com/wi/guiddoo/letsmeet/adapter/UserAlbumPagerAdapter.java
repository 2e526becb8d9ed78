/*
 * Pages through a list of image paths, one ImageView per page, capped at six pages.
 * instantiateItem inflates the view, starts a Picasso load and adds the view to the container. It
 * returns the view itself as the page key, which isViewFromObject compares by identity and
 * destroyItem removes.
 */
package com.wi.guiddoo.letsmeet.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.wi.guiddoo.R;

import java.util.List;

    public class UserAlbumPagerAdapter extends PagerAdapter {

        private LayoutInflater mInflator;
        private List<String> mImgList;

        public UserAlbumPagerAdapter(Context ctx, List<String> data){
            mInflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mImgList = data;
        }

        @Override
        public int getCount() {
            // Null or empty gives 0 and more than six gives 6, e.g. ten paths give six pages and
            // three give three.
            return mImgList == null || mImgList.size() <= 0
                    ? 0
                    : mImgList.size() > 6
                    ? 6
                    : mImgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String path = mImgList.get(position);
            // attachToRoot is false because the view is added to the container explicitly below.
            ImageView mRoot = (ImageView)mInflator.inflate(R.layout.album_image, container, false);
            // A null or empty path skips the load, so the page keeps whatever the layout shows by
            // default.
            if(!TextUtils.isEmpty(path)) {
                Picasso.with(mRoot.getContext()).load(path).into(mRoot);
            }
            container.addView(mRoot);
            return mRoot;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager keeps no adapter state to restore.
            return null;
        }
    }
