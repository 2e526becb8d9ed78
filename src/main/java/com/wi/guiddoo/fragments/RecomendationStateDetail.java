/*
 * Shows one full-size recommendation background as a page of a pager. newInstance stores a list
 * index in the arguments under "num", and onCreate reads it back. onCreateView inflates the
 * layout, and init uses that index to fetch the entry from the static
 * RecomendationPager.recomendationPoJolist. It then loads the entry's background URL into the
 * ImageView, with a placeholder drawable. That list must already be filled, with the index in
 * range, before the view is created.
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
import com.wi.guiddoo.pojo.RecomendationPoJo;
import com.wi.guiddoo.utils.ImageUtil;

public class RecomendationStateDetail extends Fragment implements View.OnClickListener
{
    private static final String IMAGE_DATA_EXTRA = "resId";
    public static int selectedPosition;
    public static View seekBarView;
    private RecomendationPoJo recomendationPoJo;
    private ImageView imgbackground;
    private View view;
    private Bitmap btnbg;
    int mImageNum;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // When no arguments were set, the index falls back to 1, so the fragment shows the second
        // entry of the list.
        mImageNum = getArguments() != null ? getArguments().getInt("num") : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_recomendation_pager_adapter, container, false);
        imgbackground = (ImageView)view.findViewById(R.id.fragment_recomendation_pager_adapter_background);
        init();
        return view;
    }


    private void init()
    {
        // List.get throws IndexOutOfBoundsException when mImageNum is not below the current size
        // of the shared list.
        recomendationPoJo = RecomendationPager.recomendationPoJolist.get(mImageNum);
        ImageUtil.displayImageWithoutSaving(recomendationPoJo.getBackgroundURL(), imgbackground,   getActivity(), R.drawable.bg_no_img_900dp);
    }

    /**
     * Use this factory so the index survives recreation: it is kept in the argument Bundle rather
     * than in a field.
     */
    public static RecomendationStateDetail newInstance(int imageNum) {
        final RecomendationStateDetail f = new RecomendationStateDetail();
        final Bundle args = new Bundle();
        args.putInt("num", imageNum);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        view = null;
    }

    @Override
    public void onClick(View v)
    {

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if(btnbg !=null)
        {
            btnbg.recycle();
        }
    }
}
