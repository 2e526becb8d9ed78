/*
 * Runs the app's main screen: a tabbed ViewPager, an action bar (city name, wishlist, search,
 * notifications, Lets Meet), a help overlay shown on first run, and a small audio player strip.
 * onCreateView binds the views and sets the click handlers. onActivityCreated then calls init,
 * which picks the starting tab from a deep-link preference or the current city, hooks audio
 * completion, and starts a background location lookup. onResume and onPause keep the shared
 * AudioPlayer.mp and the player strip in step, using Drawer.isPaused and
 * MediaPlayerOverLay.isAudioPlayerPaused as shared flags. Many views and values are public static
 * fields, so they can be reached without a reference to this fragment.
 */
package com.wi.guiddoo.fragments;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.viewpagerindicator.TabPageIndicator;
import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.BaseAdapter;
import com.wi.guiddoo.guiddoodb.GuiddooDatabseAdapter;
import com.wi.guiddoo.interfaces.OnAudioCompleted;
import com.wi.guiddoo.letsmeet.fragment.LetsMeetFragment;
import com.wi.guiddoo.letsmeet.fragment.UserPrefsFragment;
import com.wi.guiddoo.letsmeet.utils.GuiddooStore;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.singaporecityguide.Launcher;
import com.wi.guiddoo.singaporecityguide.NotificationActivity;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GPSTracker;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;

import java.util.ArrayList;

public class BaseFragment extends Fragment implements OnAudioCompleted {

    /**
     * Frame that holds child content; init copies its id into baseid.
     */
    public static FrameLayout baseFragmentLayout;
    public static int baseid = 0;
    private BaseAdapter newAdapter;
    private ViewPager baseViewPager;
    private TabPageIndicator basePageIndicator;
    /**
     * Set by GetCurrentLocation on a background thread; they stay null until the GPS tracker
     * reports it can get a location.
     */
    public static Double currentlat, currentlng;
    public static RelativeLayout baseMainPagerLayout;
    public static RelativeLayout baseMainFragmentLayout;
    public TextView wishlist;
    public static Button help_layout_button_basefragment;
    public static String gcmID;
    public static SharedPreferences preferences;
    /**
     * True only when the questionnaire flag stored in GuiddooStore parses as "true"; false when
     * the key is absent. It is separate from the isFirstTime() method.
     */
    public static Boolean isFirstTime;
    public static SharedPreferences sharedPreferences;
    public RelativeLayout rl;
    public String token;
    public static final String REG_ID = "regId";
    public static SharedPreferences prefs;
    /**
     * Request code passed to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private ImageButton actionBarDrawer;
    private ImageButton actionBarSearch;
    public static ImageButton searchCancel;
    private TextView actionBarAppName;
    public static RelativeLayout searchLayout;
    public static EditText searchEditText;
    public static Button searchBtn;
    private GPSTracker gps;
    private RelativeLayout mMiniMediaPlayerLayout;
    private ImageView mMiniOverlayImage;
    private TextView mMiniOverlaySongTitle, mMiniOverLaySongGuide, mMiniOverLayDismissBtn;
    private Button mMiniOverLayPlay;
    private ImageView help_image;
    private TextView help_textview;
    private TextView help_textview_changecity_basefragment;
    /**
     * Kept as a field so onDestroyView can cancel the task started by registerInBackground.
     */
    public AsyncTask<Void, Void, String> registerinBackground;
    private Typeface typeRobotBold;
    private Button letsMeetbtn;
    private RelativeLayout notification_btn_layout;
    private TextView notification_no_text;

    private View view;

    public BaseFragment() {

    }

    /**
     * Reads the unseen notification count from a fresh database adapter, once for the test and
     * again for the text. A count above zero shows the badge and gives it one full turn about its
     * Y axis over 3.6 seconds.
     */
    @Override
    public void onResume() {
        super.onResume();
        GuiddooDatabseAdapter guiddooDatabseAdapter = new GuiddooDatabseAdapter(getActivity());
        if(guiddooDatabseAdapter.getUnseenNotification()>0) {
            notification_no_text.setVisibility(View.VISIBLE);
            notification_no_text.setText(guiddooDatabseAdapter.getUnseenNotification()+"");
            ObjectAnimator animator = ObjectAnimator.ofFloat(notification_no_text, "rotationY", 0.0f, 360f);
            animator.setDuration(3600);
            animator.setRepeatCount(0);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        } else {
            notification_no_text.setVisibility(View.GONE);
        }
        // onPause pauses playback and clears Drawer.isPaused, so audio that was paused only
        // because the screen was left starts again here. If something else set Drawer.isPaused to
        // true, the player stays paused.
        if (!AudioPlayer.mp.isPlaying()) {
            if (!Drawer.isPaused) {
                AudioPlayer.mp.start();
                MediaPlayerOverLay.isAudioPlayerPaused = false;
            }
        }
        showMiniAudioPlayer();
    }

    /**
     * Hands the six strip views to MiniMediaPlayerOverLay, then shows the strip with a pause icon
     * while audio plays and hides it otherwise. The paused check runs last so it can override that
     * hide. Example: player stopped and isAudioPlayerPaused true gives hidden, then shown with a
     * play icon.
     */
    private void showMiniAudioPlayer() {
        try {
            MiniMediaPlayerOverLay.initMediaPlayerItems(mMiniMediaPlayerLayout, mMiniOverLayPlay, mMiniOverlayImage, mMiniOverlaySongTitle, mMiniOverLaySongGuide, mMiniOverLayDismissBtn);
            if (AudioPlayer.mp.isPlaying()) {
                mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
                mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_pause_no_circle);
                // Title, thumbnail and guide come from static fields in FragmentUtil, set wherever
                // the track was started.
                ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(), R.drawable.bg_no_img_300sqp);
                mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
                // The guide can hold the literal text "null", which is shown as blank.
                // equalsIgnoreCase also matches "NULL". If songGuide is itself null, the exception
                // is caught below and the strip keeps its current state.
                if (!FragmentUtil.songGuide.equalsIgnoreCase("null")) {
                    mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
                } else {
                    mMiniOverLaySongGuide.setText("");
                }

            }
            else{
                mMiniMediaPlayerLayout.setVisibility(View.GONE);
            }

            // Repeats the playing branch's fill-in with a play icon, so a paused track still shows
            // its details.
            if (MediaPlayerOverLay.isAudioPlayerPaused) {
                mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
                mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_play_no_circle);
                ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(), R.drawable.bg_no_img_300sqp);
                mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
                if (!FragmentUtil.songGuide.equalsIgnoreCase("null")) {
                    mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
                } else {
                    mMiniOverLaySongGuide.setText("");
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The registration task is cancelled before the GPS is stopped. Any exception, such as gps
        // still being null because init never ran, skips the remaining steps and is only printed.
        try {
            new GetCurrentLocation().cancel(true);
            if (registerinBackground != null)
                registerinBackground.cancel(true);
            gps.stopUsingGPS();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads the bold typeface from assets again on every start and stores it in typeRobotBold.
        typeRobotBold = Typeface.createFromAsset(getActivity().getAssets(), "System San Francisco Display Bold.ttf");
    }

    @Override
    public void onPause() {
        super.onPause();
        GuiddooLog.doLog("BaseFragment", "onPause");
        // Marks the pause as not user-chosen by setting Drawer.isPaused false, which is what lets
        // onResume restart the same track.
        if (AudioPlayer.mp != null)
            if (AudioPlayer.mp.isPlaying()) {
                AudioPlayer.mp.pause();
                Drawer.isPaused = false;
            }
        showMiniAudioPlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    // Shows the help overlay on the first run; returns whether it had run before.
    @SuppressLint("ClickableViewAccessibility")
    private boolean isFirstTime() {
        // The flag lives in the "My Prefs" file under "RanBeforeBaseFragment". commit writes it
        // synchronously before the overlay is shown, so the overlay appears once per install even
        // if the app dies right after.
        preferences = getActivity().getSharedPreferences("My Prefs",
                Context.MODE_PRIVATE);
        boolean ranBefore = preferences.getBoolean("RanBeforeBaseFragment", false);
        if (!ranBefore) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("RanBeforeBaseFragment", true);
            editor.commit();
            rl.setVisibility(View.VISIBLE);

            help_textview.setVisibility(View.VISIBLE);
            help_textview.setTypeface(Drawer.latoRegular);
            help_textview_changecity_basefragment.setTypeface(Drawer.latoRegular);
            help_textview.setText("Add favourite activities to wishlist\nAccess stored notifications" + "\nSearch list!");
            help_textview_changecity_basefragment.setText("Want to switch to other destinations ? Click here!");
            // Any touch on the help button hides the overlay, its text and its arrow. Returning
            // false leaves the event unconsumed, so the button's normal touch handling still runs.
            help_layout_button_basefragment.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    rl.setVisibility(View.INVISIBLE);
                    help_textview.setVisibility(View.INVISIBLE);
                    help_image.setVisibility(View.INVISIBLE);
                    return false;
                }
            });


        }

        return ranBefore;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Several of the views below are stored in static fields. They refer to this inflated
        // hierarchy until the next onCreateView replaces them.
        view = inflater.inflate(R.layout.fragment_base, container, false);
        baseViewPager = (ViewPager) view.findViewById(R.id.base_pager);
        basePageIndicator = (TabPageIndicator) view.findViewById(R.id.base_indicator);
        baseMainPagerLayout = (RelativeLayout) view.findViewById(R.id.base_relativeViewPager);
        baseMainFragmentLayout = (RelativeLayout) view.findViewById(R.id.base_relativeFragment);
        baseFragmentLayout = (FrameLayout) view.findViewById(R.id.base_maincontent_frame);
        help_textview = (TextView) view.findViewById(R.id.help_textview_basefragment);
        help_image = (ImageView) view.findViewById(R.id.arrow_up_wishilist_pointer);
        help_layout_button_basefragment = (Button) view
                .findViewById(R.id.help_layout_button_basefragment);
        help_textview_changecity_basefragment = (TextView)
                view.findViewById(R.id.help_textview_changecity_basefragment);
        actionBarDrawer = (ImageButton) view.findViewById(R.id.action_bar_drawer_icon);
        actionBarSearch = (ImageButton) view.findViewById(R.id.action_bar_search_icon);
        actionBarAppName = (TextView) view.findViewById(R.id.action_bar_app_name);
        notification_btn_layout = (RelativeLayout) view.findViewById(R.id.notification_layout_btn);
        notification_no_text = (TextView) view.findViewById(R.id.notification_no_text);
        actionBarAppName.setTypeface(typeRobotBold);
        searchEditText = (EditText) view.findViewById(R.id.activity_drawer_search_edit_text);
        searchCancel = (ImageButton) view.findViewById(R.id.activity_drawer_search_edit_text_clear);
        searchLayout = (RelativeLayout) view.findViewById(R.id.activity_drawer_search_layout);

        // Preference file "isFirstTime", written by the Lets Meet handler below.
        sharedPreferences = getActivity().getSharedPreferences("isFirstTime", Context.MODE_PRIVATE);
        // Boolean.parseBoolean returns true only for "true" in any case. Any other stored text, or
        // a missing key, leaves isFirstTime false.
        isFirstTime = GuiddooStore.getInstance().exist("com.wi.guiddoo.utils.UserConstants.USER_QUETIONAIR_SUBMMITED") ?
                Boolean.parseBoolean(GuiddooStore.getInstance().getString("com.wi.guiddoo.utils.UserConstants.USER_QUETIONAIR_SUBMMITED")) : false;

        letsMeetbtn = (Button) view.findViewById(R.id.base_lets_meet_btn);
        letsMeetbtn.setVisibility(View.VISIBLE);

        notification_btn_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent notificationIntent=new Intent(getActivity(),NotificationActivity.class);
                startActivity(notificationIntent);
            }
        });

        // Re-reads the questionnaire flag on each click, since it may have been submitted after
        // the view was built. Order of checks: no activity does nothing; offline shows a toast;
        // not logged in through social media asks for that login; flag false writes false to the
        // preference and opens UserPrefsFragment; otherwise it opens LetsMeetFragment.
        letsMeetbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                isFirstTime = GuiddooStore.getInstance().exist("com.wi.guiddoo.utils.UserConstants.USER_QUETIONAIR_SUBMMITED") ?
                        Boolean.parseBoolean(GuiddooStore.getInstance().getString("com.wi.guiddoo.utils.UserConstants.USER_QUETIONAIR_SUBMMITED")) : false;

                if (getActivity() != null) {
                    if (InternetConnection.isNetworkAvailable(getActivity())) {
                        if (!Launcher.isUserLogedinAsSocial) {
                            new RecomendationPagerSection().askUserToLoginviaSocialMedia("", getActivity(), true);
                        }else if (!isFirstTime) {
                            SharedPreferences.Editor e = sharedPreferences.edit();
                            e.putBoolean("isFirstTime",false);
                            e.commit();

                            FragmentUtil.changeFragment(getActivity(), UserPrefsFragment.getInstance(),UserPrefsFragment.class.getSimpleName());
                        } else {
                            FragmentUtil.changeFragment(getActivity(), LetsMeetFragment.newInstance());
                        }
                    } else {
                        GuiddooLog.doToast(getActivity(), "You need to online to use this feature.");
                    }
                }
            }
        });


        // rl must be bound before isFirstTime() runs, because that method makes it visible. A true
        // result means the app ran before, so the overlay stays hidden.
        rl = (RelativeLayout) view.findViewById(R.id.help_layout_basefragment);
        if (isFirstTime()) {
            rl.setVisibility(View.INVISIBLE);

        }

        searchEditText.setTypeface(Drawer.latoRegular);
        searchEditText.requestFocus();
        actionBarAppName.setTypeface(Drawer.latoRegular);
        // The city name drives both the title and the wishlist icon. Example: "Dubai" keeps the
        // wishlist; "dubai" or an unlisted city hides it, because the match in isOperatingCity is
        // exact.
        String cityName = LocalData.getInstance().getCITY_NAME();
        actionBarAppName.setText(cityName);
        wishlist = (TextView) view.findViewById(R.id.action_bar_wishlist_icon);
        // The wishlist TextView draws its icon as a glyph from this font asset.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
        wishlist.setTypeface(font);
        if (!isOperatingCity(cityName)) {
            wishlist.setVisibility(View.GONE);
        }

        wishlist.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentUtil.changeFragment(getActivity(), new Wishlist());
            }
        });

        actionBarSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the search bar, focuses the field, then asks the input method service for
                // the soft keyboard with SHOW_IMPLICIT.
                searchLayout.setVisibility(View.VISIBLE);
                searchEditText.requestFocus();
                InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imgr.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);

            }
        });

        mMiniOverLayPlay = (Button) view.findViewById(R.id.mini_media_player_overlay_play);
        mMiniOverlayImage = (ImageView) view.findViewById(R.id.mini_media_player_song_thumbnail);
        mMiniOverlaySongTitle = (TextView) view.findViewById(R.id.mini_media_player_song_name);
        mMiniMediaPlayerLayout = (RelativeLayout) view.findViewById(R.id.base_mini_media_player_overlay_layout);
        mMiniOverLaySongGuide = (TextView) view.findViewById(R.id.mini_media_player_song_guide);
        mMiniOverLayDismissBtn = (TextView) view.findViewById(R.id.mini_media_player_song_reomve);
        mMiniOverLayPlay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Play and pause decisions are delegated to MiniMediaPlayerOverLay, which received
                // these views in showMiniAudioPlayer.
                MiniMediaPlayerOverLay.toggleMiniMediaPlayer(getActivity(), mMiniOverLayPlay);
            }
        });

        mMiniOverLayDismissBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Stops playback through MediaPlayerOverLay first, then hides the strip here.
                MediaPlayerOverLay.MediaPlayerStoped();
                mMiniMediaPlayerLayout.setVisibility(View.GONE);
            }
        });
        return view;
    }

    /**
     * Called from onActivityCreated, so the views bound in onCreateView exist and getActivity() is
     * set. The "deep_for" preference chooses the tab: 1 opens tab 0, and 2 clears
     * AppConstants.isLocationApp and opens tab 1, both keeping 4 pages offscreen. Any other stored
     * value except -1 leaves the pager at its default page.
     */
    private void init() {
        baseid = baseFragmentLayout.getId();
        newAdapter = new BaseAdapter(getChildFragmentManager());
        baseViewPager.setAdapter(newAdapter);
        basePageIndicator.setViewPager(baseViewPager);

        SharedPreferences deepLinkPref = getActivity().getSharedPreferences("deepSharedPref", Context.MODE_PRIVATE);

        if (deepLinkPref.getInt("deep_for", -1) != -1) {
            if (deepLinkPref.getInt("deep_for", -1) == 1) {
                baseViewPager.setCurrentItem(0);
                baseViewPager.setOffscreenPageLimit(4);
            }

            if (deepLinkPref.getInt("deep_for", -1) == 2) {
                AppConstants.isLocationApp = false;
                baseViewPager.setCurrentItem(1);
                baseViewPager.setOffscreenPageLimit(4);
            }

        } else if (!AppConstants.isLocationApp && isOperatingCity(LocalData.getInstance().getCITY_NAME())) {
            baseViewPager.setCurrentItem(0);
            baseViewPager.setOffscreenPageLimit(3);
        } else {
            baseViewPager.setCurrentItem(1);
            baseViewPager.setOffscreenPageLimit(3);
            Log.e("BASEFRAGMENT", "IS LOCATION APP");
        }

        // Setting this listener on the shared player replaces any listener set earlier. When a
        // track ends, MediaPlayerOverLay is told playback stopped.
        AudioPlayer.mp.setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                System.out.println("***In Base Fragment AudioPlayer OnCompletion");
                MediaPlayerOverLay.MediaPlayerStoped();
            }
        });

        prefs = getActivity().getSharedPreferences(
                "UserDetails", Context.MODE_PRIVATE);
        // The registration task starts only when Play services report SUCCESS.
        if (checkPlayServices()) {
            registerInBackground();
        }

        // gps must exist before GetCurrentLocation runs, since its background work reads this
        // field and does nothing while it is null.
        gps = new GPSTracker(getActivity());

        new GetCurrentLocation().execute();
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. For errors the user can resolve, it shows
     * Google's dialog with request code 9000 and still returns false.
     */
    private boolean checkPlayServices() {

        GoogleApiAvailability apiAvailability = GoogleApiAvailability
                .getInstance();
        int resultCode = apiAvailability
                .isGooglePlayServicesAvailable(getActivity());
        if (resultCode != ConnectionResult.SUCCESS) {

            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(getActivity(), resultCode,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    public static void MediaPlayerStoped() {
    }

    private void registerInBackground() {
        registerinBackground = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return "";
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                cancel(true);
            }


        }.execute(null, null, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * init runs here rather than in onCreateView, after the host activity has been created.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (isVisible()) {

        }
    }

    @Override
    public void OnAudioCompletion() {
        GuiddooLog.doLog("BaseFragment", "Audio Completed");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result goes to the static recomendationSimpleFacebook helper first, then to the
        // default fragment handling.
        RecomendationPagerSection.recomendationSimpleFacebook.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Logs an analytics event, then reads latitude and longitude into the static currentlat and
     * currentlng off the UI thread. When the tracker cannot get a location, the settings alert is
     * posted to the UI thread, since dialogs must be shown there. Exceptions are printed and the
     * result is always an empty string.
     */
    public class GetCurrentLocation extends AsyncTask<Void, String, String>{

        @Override
        protected String doInBackground(Void... params) {
            try {
                AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Search-Current Location", " ");
                if (gps != null)
                    // check if GPS enabled
                    if (gps.canGetLocation()) {

                        currentlat = gps.getLatitude();
                        currentlng = gps.getLongitude();

                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // can't get location
                                // GPS or Network is not enabled
                                // Ask user to enable GPS/network in settings
                                gps.showSettingsAlert();
                            }
                        });

                    }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

        }

    }

    /**
     * Inner class holding a city's id, name and status. isOperatingCity compares only the name.
     */
    public class OperatingCityNames {
        private String cityId;
        private String cityName;
        private boolean status;

        public OperatingCityNames(String cityId, String cityName, boolean status) {
            this.cityId = cityId;
            this.cityName = cityName;
            this.status = status;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCityId() {
            return cityId;
        }

        public boolean isStatus() {
            return status;
        }
    }

    /**
     * Rebuilds the list on every call and compares names with case-sensitive equals. Example:
     * "Kuala Lumpur" returns true; "kuala lumpur" or null returns false, since equals never
     * matches null.
     */
    public boolean isOperatingCity(String cityName){
        ArrayList<OperatingCityNames> operatingCityNamesArrayList = initializeOperatingCity();
        for(int i=0;i<operatingCityNamesArrayList.size();i++){
            if(operatingCityNamesArrayList.get(i).getCityName().equals(cityName)){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new list of thirteen cities, each with status true. Phuket, Krabi and Bali all
     * share id "0", so ids are not unique here.
     */
    public ArrayList<OperatingCityNames> initializeOperatingCity(){
        ArrayList<OperatingCityNames> operatingCityNamesArrayList = new ArrayList<>();
        operatingCityNamesArrayList.add (new OperatingCityNames("534","Abu Dhabi",true));
        operatingCityNamesArrayList.add (new OperatingCityNames("464","Dubai",true));
        operatingCityNamesArrayList.add (new OperatingCityNames("536","Sharjah",true));
        operatingCityNamesArrayList.add (new OperatingCityNames("2","Singapore",true));
        operatingCityNamesArrayList.add (new OperatingCityNames("5","Kuala Lumpur",true));
        operatingCityNamesArrayList.add (new OperatingCityNames("533","Penang",true));
        operatingCityNamesArrayList.add (new OperatingCityNames("535","Langkawi",true));
        operatingCityNamesArrayList.add (new OperatingCityNames("1","Hong Kong",true));
        operatingCityNamesArrayList.add (new OperatingCityNames("3","Bangkok",true));
        operatingCityNamesArrayList.add (new OperatingCityNames("4","Pattaya",true));
        operatingCityNamesArrayList.add (new OperatingCityNames("0","Phuket",true));
        operatingCityNamesArrayList.add (new OperatingCityNames("0","Krabi",true));
        operatingCityNamesArrayList.add (new OperatingCityNames("0","Bali",true));

        return operatingCityNamesArrayList;
    }

}
