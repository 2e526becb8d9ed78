/*
 * Shows a pageable list of facts from a string array resource over a blurred background image,
 * next to a download progress bar and percentage text. Once onCreateView has inflated the layout
 * into the view field, onViewCreated calls init, which binds the widgets, shows the first fact and
 * registers this fragment as the click listener for all three buttons. The next and previous
 * buttons move position within the array, and the close icon navigates back.
 */
package com.wi.guiddoo.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.ImageUtil;

public class AudioDownload extends Fragment implements View.OnClickListener{

    private View view;
    private ImageView audioImageBg;
    private Bitmap btnbg;
    private TextView audioTextCount,audiotextFacts;
    /**
     * Public static, so each init call makes it point at the newest instance's widget, as with
     * audioProgressBar.
     */
    public static TextView audioProgressCount;
    private Button audioClose;
    private Button audioPrevious, audioNext;
    /**
     * Starts at 1, so array index 0 is never shown; position stays between 1 and arrFactlength -
     * 1.
     */
    private int position = 1;
    public static ProgressBar audioProgressBar;
    private String[] arrFacts;
    /**
     * showArrLength is the number of facts that can be shown; for example, 6 entries give a
     * counter of "1/5".
     */
    private int arrFactlength,showArrLength;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because init looks up every widget through it.
        view = inflater.inflate(R.layout.fragment_audio_download, container, false);
        return view;
    }

    //get bitmap for button
    private Bitmap getBitmapForButton(int icbutton) {
        //Calling utility class
        btnbg = ImageUtil.decodeSampledIconBitmapFromResource(getResources(), icbutton, 35, 35);
        return btnbg;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after inflation, since init reads the stored view.
        init();
    }

    private void init() {
        audioPrevious = (Button) view.findViewById(R.id.fragment_audio_download_previoius_button);
        audioNext = (Button) view.findViewById(R.id.fragment_audio_download_next_button);
        audioClose = (Button) view.findViewById(R.id.fragment_audio_download_dismiss_icon);
        audiotextFacts = (TextView) view.findViewById(R.id.fragment_audio_download_description);
        audioTextCount = (TextView) view.findViewById(R.id.fragment_audio_text_count);
        audioProgressCount = (TextView) view.findViewById(R.id.fragment_audio_progress_bar_text_count);
        audioImageBg = (ImageView) view.findViewById(R.id.audio_download_background);
        audioProgressBar = (ProgressBar) view.findViewById(R.id.fragment_audio_progressBar);


        //Calling utility class
        audioImageBg.setImageBitmap(ImageUtil.decodeSampledBitmapFromResource(getActivity().getResources(), R.drawable.bg_blurred, 700, 700));

        //Show the fact at the starting position (index 1)
        arrFacts = getResources().getStringArray(R.array.audio_download);
        arrFactlength  = arrFacts.length;
        showArrLength = arrFactlength - 1;
        // The array needs at least two entries, or index 1 is out of range.
        audiotextFacts.setText("" + arrFacts[position]);
        audioTextCount.setText("" + position + "/" +  showArrLength);
        audioProgressCount.setText("0%");

        //Calling Click Listener
        audioPrevious.setOnClickListener(this);
        audioNext.setOnClickListener(this);
        audioClose.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view id, and any other id is ignored.
        switch (v.getId()) {
            case R.id.fragment_audio_download_next_button:
                nextFact();
                break;
            case R.id.fragment_audio_download_previoius_button:
                previousFact();
                break;
            case R.id.fragment_audio_download_dismiss_icon:
                FragmentUtil.fragmentBackStackNavigation(getActivity());
                break;
        }
    }

    //Scroll through facts previous button
    private void previousFact() {
        // On the first fact the click leaves position unchanged, but the counter is still
        // rewritten.
        if (position > 1) {
            position = position - 1;
            audiotextFacts.setText("" + arrFacts[position]);
        }
        setArrayLenght();
    }

    /**
     * Writes position over the shown count; for example, position 3 with 6 entries gives "3/5".
     */
    private void setArrayLenght() {
        audioTextCount.setText("" + position + "/" +  showArrLength);
    }

    //Scroll through facts; next button
    private void nextFact() {
        // Stops at the last index, so with 6 entries position never goes above 5.
        if (position < (arrFactlength - 1)) {
            position = position + 1;
            audiotextFacts.setText("" + arrFacts[position]);
        }
        setArrayLenght();
    }
}
