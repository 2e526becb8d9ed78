/*
 * Shows one key sight as a page: newInstance stores the page index under "num", and the fragment
 * reads it back to pick an entry from the static list
 * RecomendationKeySight.recomendationKeySightPoJolist. onCreateView binds the views and then calls
 * init. init applies a bold asset typeface to the title, loads the entry's background image, and
 * sets decoded icon bitmaps as the two button backgrounds. The last icon bitmap is kept in btnbg
 * so onDestroy can recycle it.
 */
package com.wi.guiddoo.fragments;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.pojo.RecomendationKeySightPoJo;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;

/**
 * Used for showing the details of the key sight
 **/

public class RecomendationKeySightDetail extends Fragment implements View.OnClickListener {
    /**
     * Root of the inflated layout, set to null in onDestroyView so the fragment does not keep the
     * view tree after it is torn down.
     */
    private View view;
    private ImageView imgbackground;
    private TextView recomendationStateTitle;
    private Button btnNexticon, btnNextinfo;
    /**
     * Entry picked by mImageNum in init; stays null if that lookup throws.
     */
    private RecomendationKeySightPoJo recomendationKeySightPoJo;
    /**
     * Index into the shared key sight list; 1 when the fragment has no arguments.
     */
    int mImageNum;
    /**
     * After init, this holds the info icon, because the second decode overwrites it, and that is
     * the bitmap onDestroy recycles.
     */
    private Bitmap btnbg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageNum = getArguments() != null ? getArguments().getInt("num") : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read again here so init works with the current argument value.
        mImageNum = getArguments() != null ? getArguments().getInt("num") : 1;
        view = inflater.inflate(R.layout.fragment_recomendation_key_sight_adapter, container, false);
        GuiddooLog.doLog("RecomendationStateDetail", "RecomendationStateDetail*******");
        imgbackground = (ImageView) view.findViewById(R.id.fragment_recomendation_key_sight_background);
        recomendationStateTitle = (TextView) view.findViewById(R.id.fragment_recomendation_key_sight_title);
        btnNexticon = (Button) view.findViewById(R.id.fragment_recomendation_key_sight_button);
        btnNextinfo = (Button) view.findViewById(R.id.fragment_recomendation_key_sight_audio_button);
        // Only the audio button gets this listener, and onClick has no body.
        btnNexticon.setOnClickListener(this);
        // Must run after the views above are found, because init sets the typeface, image and
        // backgrounds on them.
        init();
        return view;
    }

    @Override
    public void onClick(View view) {
    }

    private void init() {
        // An out-of-range index throws, which is printed and leaves the entry null. The image
        // block below then throws inside its own try.
        try {
            recomendationKeySightPoJo = RecomendationKeySight.recomendationKeySightPoJolist
                    .get(mImageNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Typeface boldRoboto = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(),
                "System San Francisco Display Bold.ttf");
        recomendationStateTitle.setTypeface(boldRoboto);
        try {
            // The background URL is used unless it is empty, in which case getImageBG is shown.
            // Both use bg_no_img_900dp as the fallback drawable. The "" + turns the value into a
            // String.
            if (recomendationKeySightPoJo.getBackgroundURL().isEmpty()) {
                ImageUtil.displayImageWithoutSaving("" + recomendationKeySightPoJo.getImageBG(), imgbackground,
                        getActivity(), R.drawable.bg_no_img_900dp);
            } else {
                ImageUtil.displayImageWithoutSaving("" + recomendationKeySightPoJo.getBackgroundURL(), imgbackground,
                        getActivity(), R.drawable.bg_no_img_900dp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        btnbg = ImageUtil.decodeSampledIconBitmapFromResource(getResources(),
                R.drawable.ic_audio, 35, 35);
        btnNexticon.setBackgroundDrawable(new BitmapDrawable(getResources(), btnbg));
        btnbg = ImageUtil.decodeSampledIconBitmapFromResource(getResources(),
                R.drawable.ic_info_white, 35, 35);
        btnNextinfo.setBackgroundDrawable(new BitmapDrawable(getResources(), btnbg));
    }

    /**
     * The index goes into the arguments Bundle, which the framework keeps when it re-creates the
     * fragment.
     */
    public static RecomendationKeySightDetail newInstance(int imageNum) {
        RecomendationKeySightDetail f = new RecomendationKeySightDetail();
        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("num", imageNum);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if init never ran.
        if (btnbg != null)
            btnbg.recycle();
    }
}
