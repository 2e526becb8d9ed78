/*
 * Builds the Activity Pool list from the shared FragmentUtil.BMGToursList, keeping only entries
 * whose getActivityPerPerson() is "false" and converting each one to a ToursAndActivitiesPoJo row.
 * The list is built synchronously inside init, with no request of its own. Tapping a row finds the
 * tour's index in BeMyGuide.positionMap by its title and opens BeMyGuideDetail for it. onResume
 * and onPause drive the shared AudioPlayer.mp and refresh a mini player overlay, so both need the
 * overlay views that init binds. onDestroy empties this list and also FragmentUtil.BMGcityList.
 */
package com.wi.guiddoo.fragments;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.ToursActivitiesPoolListAdapter;
import com.wi.guiddoo.entity.BMGToursandActivitiesEntity;
import com.wi.guiddoo.pojo.ToursAndActivitiesPoJo;
import com.wi.guiddoo.pojo.ToursAndActivity;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;

import java.util.ArrayList;
import java.util.List;

public class PoolActivities extends Fragment {

    private View view;

    /**
     * Rows in the same order as the adapter, so a clicked position indexes straight into this
     * list.
     */
    private List<ToursAndActivitiesPoJo> tourspojoList;

    private ToursAndActivitiesPoJo pojoTours;

    private ListView activity_pool_listview;

    private ToursActivitiesPoolListAdapter adapter;

    private ProgressBar beMyGUideProgressBar;

    private TextView headerName, toursAndActivityNoData;

    private ImageView guiddooLogo;

    private String cityName;

    private boolean isListLoaded    =   false;

    /**
     * Assigned in onCreateView before init, because createList builds the adapter with it.
     */
    public static Context activity;

    public static List<ToursAndActivity> toursAndActivityPoJolist;

    /**
     * Holds the web view URL of the last row tapped.
     */
    public static String URL;

    // Mini Media Player Variables
    private RelativeLayout mMiniMediaPlayerLayout;
    private Button mMiniOverLayPlay;
    private TextView mMiniOverLaySongGuide, mMiniOverlaySongTitle, mMiniOverLayDismissBtn;
    private ImageView mMiniOverlayImage;
    public AsyncHttpClient client = new AsyncHttpClient();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view       =    inflater.inflate(R.layout.fragment_activity_pool, container,  false);
        // Must come before init, since init reaches createList, which uses activity.
        activity    =   getActivity();
        // Initializing Views.
        init();
        // Logged after init has built the list.
        AppController.getInstance()
                .trackScreenView(
                        "Activity Pool");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Mini Overlay Audio Player Handler
        if(!AudioPlayer.mp.isPlaying() && !Drawer.isPaused) {
            // Resumes the shared player when it is idle and Drawer.isPaused is false, the state
            // onPause leaves; mp must already exist because it is not null-checked here.
            AudioPlayer.mp.start();
            MediaPlayerOverLay.isAudioPlayerPaused = false;
        }
        showMiniAudioPlayer();
    }

    // Show Mini Audio Player
    private void showMiniAudioPlayer() {
        MiniMediaPlayerOverLay.initMediaPlayerItems(mMiniMediaPlayerLayout,
                mMiniOverLayPlay,
                mMiniOverlayImage,
                mMiniOverlaySongTitle,
                mMiniOverLaySongGuide,
                mMiniOverLayDismissBtn);

        // Playing shows the overlay with a pause icon and anything else hides it; the check below
        // can show it again with a play icon when the paused flag is set.
        if(AudioPlayer.mp.isPlaying()){
            mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
            mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_pause_no_circle);
            ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(), R.drawable.bg_no_img_300sqp);

            mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
            mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
        }
        else {
            mMiniMediaPlayerLayout.setVisibility(View.GONE);
        }

        // Runs after the check above, so for paused audio it overrides the GONE set there.
        if(MediaPlayerOverLay.isAudioPlayerPaused){
            mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
            mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_play_no_circle);
            ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(), R.drawable.bg_no_img_300sqp);

            mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
            mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mini Overlay Audio Player Handler
        if (AudioPlayer.mp != null && AudioPlayer.mp.isPlaying()){
            // Clearing Drawer.isPaused lets onResume restart this audio later.
            AudioPlayer.mp.pause();
            Drawer.isPaused = false;
        }
        showMiniAudioPlayer();
    }

    @Override
    public void onDestroy() {
        // tourspojoList only exists once init has run; BMGcityList is shared, so other screens see
        // it empty afterwards.
        tourspojoList.clear();
        FragmentUtil.BMGcityList.clear();
        super.onDestroy();
    }

    private void init() {
        cityName            =   LocalData.getInstance().getCITY_NAME();

        headerName          =   ((TextView)view.findViewById(R.id.information_heading));
        headerName.setText("Activity Pool");

       tourspojoList       =   new ArrayList<ToursAndActivitiesPoJo>();

        beMyGUideProgressBar=   (ProgressBar) view.findViewById(R.id.activity_pool_progress_bar);

        activity_pool_listview=   (ListView) view.findViewById(R.id.fragment_activity_pool_list);

        toursAndActivityNoData=   (TextView)view.findViewById(R.id.activity_pool_adapter_no_data);
        toursAndActivityNoData.setTypeface(Drawer.latoRegular);

        headerName.setTypeface(Drawer.latoRegular);

        guiddooLogo         =   (ImageView) view.findViewById(R.id.fragment_activity_pool_progress_bar_guiddoo_logo);

        // Spins the logo a full turn around its Y axis every 3600 ms, repeating without end and
        // easing in and out; createList hides it.
        final ObjectAnimator animation = ObjectAnimator.ofFloat(guiddooLogo, "rotationY", 0.0f, 360f);
        animation.setDuration(3600);
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.start();


        // The bar works on a 0 to 100 scale, starting at 0.
        beMyGUideProgressBar.setProgress(0);

        beMyGUideProgressBar.setMax(100);

        cityName            =   LocalData.getInstance().getCITY_NAME();

        // Builds and shows the list right away, before the click listener and overlay views are
        // set.
        getActivityPoolTA();

        activity_pool_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Closes any open soft keyboard, using the window token of the tapped row.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);



                // The position matches tourspojoList because the adapter was built on this same
                // list.
                pojoTours 	= tourspojoList.get(position);
                URL=pojoTours.getWebViewURL();


                // Analytics event with a fixed category and the action "Activity Pool." plus the
                // tour title.
                AppController.getInstance()
                        .trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1","Activity Pool."+tourspojoList.get(position).getTitle()," ");

                String Title =pojoTours.getTitle();

                // Looks the tour up by title; if the title is missing the index is null and
                // Integer.parseInt throws a NumberFormatException, and duplicate titles share
                // whichever index the map holds.
                String index = BeMyGuide.positionMap.get(Title);

                // The detail screen gets the row object, its index, and the BMGToursList entity at
                // that index.
                FragmentUtil.changeFragment(getActivity(), new BeMyGuideDetail(pojoTours,Integer.parseInt(index),FragmentUtil.BMGToursList.get(Integer.parseInt(index))));
            }
        });

        // Mini Overlay Audio Player
        mMiniOverLayPlay                = (Button) view.findViewById(R.id.mini_media_player_overlay_play);
        mMiniOverlayImage               = (ImageView) view.findViewById(R.id.mini_media_player_song_thumbnail);
        mMiniOverlaySongTitle           = (TextView) view.findViewById(R.id.mini_media_player_song_name);
        mMiniMediaPlayerLayout          = (RelativeLayout) view.findViewById(R.id.fragment_near_by_mini_media_player_overlay_layout);
        mMiniOverLaySongGuide           = (TextView) view.findViewById(R.id.mini_media_player_song_guide);
        mMiniOverLayDismissBtn          = (TextView) view.findViewById(R.id.mini_media_player_song_reomve);

        // Play toggles the shared player; dismiss stops it and hides the overlay.
        mMiniOverLayPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiniMediaPlayerOverLay.toggleMiniMediaPlayer(getActivity(), mMiniOverLayPlay);
            }
        });

        mMiniOverLayDismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayerOverLay.MediaPlayerStoped();
                mMiniMediaPlayerLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Empties and rebuilds the row list from BMGToursList and then binds it, so calling it again
     * never duplicates rows.
     */
    protected void getActivityPoolTA(){

        String Title;

        tourspojoList.clear();
        for (int i = 0; i < FragmentUtil.BMGToursList.size(); i++) {

            BMGToursandActivitiesEntity pojoToursEntity	= FragmentUtil.BMGToursList.get(i);

            // Comparison ignores case, so "FALSE" keeps an entry and "true" skips it; a null value
            // would throw here.
            if(pojoToursEntity.getActivityPerPerson().equalsIgnoreCase("false")) {
                {
                    Title = pojoToursEntity.getTourName();

                    String imageUrl = pojoToursEntity.getThumbnailImage();

                    String price = pojoToursEntity.getAdultPrice();

                    Float rating;

                    // A null or empty rating becomes 0.0; otherwise the text is parsed, so "4.5"
                    // gives 4.5f, and non-numeric text throws a NumberFormatException.
                    if(pojoToursEntity.getRating() !=null && !pojoToursEntity.getRating().equalsIgnoreCase(""))
                        rating = Float.parseFloat(pojoToursEntity.getRating());
                    else
                        rating = Float.parseFloat("0.00");

                    String Currency = pojoToursEntity.getCurrency();
                    // The match is case-sensitive, so "Price Upon Request" becomes "0.00" while
                    // "upon request" is kept as is.
                    if(price.contains("Upon Request"))
                    {
                        price = "0.00";
                    }
                    // The tour name fills two arguments and the thumbnail URL fills two; a null
                    // currency turns into "null" through the string concatenation.
                    pojoTours	= new ToursAndActivitiesPoJo(imageUrl, pojoToursEntity.getTourId(), pojoToursEntity.getTourName(), Title, ""+ Currency,rating, pojoToursEntity.getWebsite(), imageUrl,
                            price,pojoToursEntity.getMinimum_Adults(), pojoToursEntity.getMax_person(),pojoToursEntity.getIsFromViator(),pojoToursEntity.getProviderLogo(),"");
                    tourspojoList.add(pojoTours);
                }
            }
        }
        // Runs even when no entry passed the filter, which binds an empty list.
        createList();
    }

    private void createList(){
        // A new adapter is bound on every call, backed by the live tourspojoList.
        adapter = new ToursActivitiesPoolListAdapter (activity,  R.layout.fragment_activity_pool_adapter, tourspojoList);
        activity_pool_listview.setAdapter(adapter);
        adapter.notifyDataSetInvalidated();

        activity_pool_listview.setVisibility(View.VISIBLE);
        // The spinner, the logo and the no-data text are hidden and the list is shown every time
        // this runs, whatever the row count.
        beMyGUideProgressBar.setVisibility(View.INVISIBLE);
        guiddooLogo.setVisibility(View.INVISIBLE);

        toursAndActivityNoData.setVisibility(View.INVISIBLE);

    }



    // Shows an information dialog to the user.
    @SuppressWarnings("deprecation")
    private void openAlertDialog(final String information) {

        // Builds a titleless custom dialog that shows the given text with one dismiss button.
        final Dialog customDialog     =   new Dialog(getActivity());
        customDialog.getWindow().getAttributes().windowAnimations     =   R.style.MyAnimation;
        // requestWindowFeature must be called before setContentView, so this order is required.
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);

        TextView tvinformation    =   (TextView) customDialog.findViewById(R.id.fragment_home_screen_alert_title);

        Button dismissButton    =   (Button) customDialog
                .findViewById(R.id.fragment_home_screen_alert_title_ok_button);

        // A null information argument is shown as "null" because of the concatenation.
        tvinformation.setText("" + information);

        dismissButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                customDialog.dismiss();

                // After closing, the connection is checked again, and the offline message goes
                // into the no-data text when there is still no network.
                if (!InternetConnection.isNetworkAvailable(getActivity())) {

                    beMyGUideProgressBar.setVisibility(View.INVISIBLE);
                    guiddooLogo.setVisibility(View.INVISIBLE);
                    toursAndActivityNoData.setText("You are offline. Please check your Internet Connection.");

                }
            }
        });

        customDialog.show();

        // Once it is not cancelable, back presses and outside touches no longer close the dialog,
        // so only the button does.
        customDialog.setCancelable(false);

    }

}
