/*
 * One page of an image pager for the current tour: each instance shows the picture at one position
 * of FragmentUtil.BMGTour.bmgTourImages. newInstance stores the position in the arguments under
 * "num", and onCreate reads it back into mImageNum. onCreateView inflates the layout, finds the
 * ImageView and then calls init to load the picture. Pages built through newInstance keep their
 * position when the framework re-creates the fragment, because arguments are restored with it.
 */
package com.wi.guiddoo.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.entity.BMGToursImagesEntity;
import com.wi.guiddoo.pojo.RecomendationPoJo;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.ImageUtil;

public class BeMyGuideDetailState extends Fragment implements View.OnClickListener {

    int mImageNum;

    private static final String IMAGE_DATA_EXTRA = "resId";

    public static int selectedPosition = 0;

    public static View seekBarView;

    private ImageView imgbackground;
    private View view;
    private Bitmap btnbg;
    private RecomendationPoJo recomendationPoJo;
    private BMGToursImagesEntity toursImagesObj;


    public BeMyGuideDetailState() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the page falls back to position 1, which is the second image.
        mImageNum = getArguments() != null ? getArguments().getInt("num") : 1;

    }

    /**
     * Inflate the view for the fragment based on layout XML
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(
                R.layout.fragment_recomendation_pager_adapter, container, false);
        imgbackground = (ImageView) view
                .findViewById(R.id.fragment_recomendation_pager_adapter_background);
        // init must run after imgbackground is looked up, because it loads the picture into that
        // view.
        init();
        return view;
    }


    private void init() {

        // mImageNum must be a valid index into bmgTourImages, or get throws
        // IndexOutOfBoundsException.
        toursImagesObj = FragmentUtil.BMGTour.bmgTourImages.get(mImageNum);

        ImageUtil.displayImageWithoutSaving(toursImagesObj.getImagePath(), imgbackground,
                getActivity(), R.drawable.bg_no_img_300p);
    }

    public static BeMyGuideDetailState newInstance(int imageNum) {
        final BeMyGuideDetailState f = new BeMyGuideDetailState();
        final Bundle args = new Bundle();
        args.putInt("num", imageNum);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the inflated view so the fragment holds no reference to it once the view hierarchy
        // is destroyed.
        view = null;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (btnbg != null)
            btnbg.recycle();
    }

}
