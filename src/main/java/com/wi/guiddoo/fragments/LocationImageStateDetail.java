/*
 * Shows one location's background image in a pager page. newInstance stores the page index under
 * "num" in the arguments, and onCreate reads it back before any view exists. onCreateView then
 * inflates the layout, and init looks the index up in the shared
 * LocationImages.LocationImagePoJolist and loads that entry's background URL into the ImageView.
 * The drawable passed alongside the URL is handed to ImageUtil.
 */
package com.wi.guiddoo.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.pojo.LocationImage;
import com.wi.guiddoo.utils.ImageUtil;

public class LocationImageStateDetail extends Fragment {
    int mImageNum;
    private ImageView imgbackground;
    private View view;
    private LocationImage locationImagePoJo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_location_pager_adapter, container, false);
        imgbackground = (ImageView) view.findViewById(R.id.fragment_location_image_pager_adapter_background);
        // Must run after imgbackground is found and after onCreate has set mImageNum, because init
        // reads both.
        init();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to index 1 when the fragment was built without arguments, for example by the
        // constructor instead of newInstance.
        mImageNum = getArguments() != null ? getArguments().getInt("num") : 1;
    }

    private void init() {
        // The index is used as it stands, so newInstance callers must pass a position that exists
        // in the shared list.
        locationImagePoJo = LocationImages.LocationImagePoJolist.get(mImageNum);
        ImageUtil.displayImageWithoutSaving(locationImagePoJo.getBackgroundImageURL(),
                imgbackground, getActivity(), R.drawable.bg_no_img_900dp);
    }

    public static LocationImageStateDetail newInstance(int imageNum) {
        LocationImageStateDetail f = new LocationImageStateDetail();
        Bundle args = new Bundle();
        args.putInt("num", imageNum);
        f.setArguments(args);
        return f;
    }
}
