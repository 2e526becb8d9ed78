/*
 * Shows one full-size background image of the current place inside a pager page. newInstance
 * stores the page number in the arguments, and onCreate reads it back into mImageNum. onCreateView
 * inflates the layout, and init then uses that number to pick an entry from the static place held
 * by PlacesOfInterestInfo and loads its image path into the ImageView.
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
import com.wi.guiddoo.entity.PlacesOfInterestBackgroundImageEntity;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;

public class PlacesOfInterestGalleryDetail extends Fragment {

    private View view;
    private ImageView imgbackground;
    private PlacesOfInterestBackgroundImageEntity backgroundPathObj;
    int mImageNum;

    /**
     * newInstance
     *
     * @param num of the image
     *
     * This method instances the fragment.
     */
    public static PlacesOfInterestGalleryDetail newInstance(int num) {
        PlacesOfInterestGalleryDetail f = new PlacesOfInterestGalleryDetail();
        Bundle args = new Bundle();
        args.putInt("num", num);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(
                R.layout.fragment_location_pager_adapter,
                container, false);
        imgbackground = (ImageView) view
                .findViewById(R.id.fragment_location_image_pager_adapter_background);

        init();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to index 1 when the fragment was created without arguments. onCreate runs
        // before onCreateView, so init always sees the value chosen here.
        mImageNum = getArguments() != null ? getArguments().getInt("num") : 1;
    }

    private void init() {
        GuiddooLog.doLog("PlacesOfInterestGalleryDetail", "*********position is-" + mImageNum);
        // Depends on PlacesOfInterestInfo.guiddooPlacesofInterestObj having been set first.
        // mImageNum must be below backgroundPath.size(), or get throws IndexOutOfBoundsException.
        backgroundPathObj = PlacesOfInterestInfo.guiddooPlacesofInterestObj.backgroundPath.get(mImageNum);
        ImageUtil.displayImageWithoutSaving(backgroundPathObj.getImagePath(),imgbackground,getActivity(),R.drawable.bg_no_img_900dp);
    }


}
