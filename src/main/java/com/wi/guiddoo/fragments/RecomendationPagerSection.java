/*
 * Shows one attraction's detail screen: its background image, name, scrollable description, a list
 * of categories with content, buttons for the map and nearby activities, and a mini audio player
 * overlay. onCreateView reads the LocationEntity from the arguments and calls init, which starts a
 * geocoding request and the background task that builds the category list. Taps then lead to local
 * audio playback or a queued download, a Facebook check-in, or the gate in front of bulk download.
 * Social login runs onLoginListener, then getFBUserDetails, then onProfileListener, which ends in
 * verifySocialLogin and updateDrawerPersonalInfo; the latter resumes whatever LogInSection names.
 * State is shared through static fields and singletons such as LocalData, AudioPlayer.mp and the
 * Drawer views.
 */
package com.wi.guiddoo.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.otto.Subscribe;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Album;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnAlbumsListener;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.sromku.simple.fb.listeners.OnPublishListener;
import com.sromku.simple.fb.utils.Attributes;
import com.sromku.simple.fb.utils.PictureAttributes;
import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.RecomendationListAdapter;
import com.wi.guiddoo.bus.BusStation;
import com.wi.guiddoo.bus.Msg;
import com.wi.guiddoo.entity.LocationEntity;
import com.wi.guiddoo.interfaces.OnJsonCallBackResponse;
import com.wi.guiddoo.jsonrespose.JSON;
import com.wi.guiddoo.jsonrespose.SendUserDetails;
import com.wi.guiddoo.letsmeet.fragment.LetsMeetFragment;
import com.wi.guiddoo.letsmeet.fragment.UserPrefsFragment;
import com.wi.guiddoo.letsmeet.model.UserModel;
import com.wi.guiddoo.letsmeet.utils.GuiddooRawRequest;
import com.wi.guiddoo.letsmeet.utils.GuiddooStore;
import com.wi.guiddoo.parsing.BulkDownloadParsingChecking;
import com.wi.guiddoo.parsing.FacebookCheckInParsing;
import com.wi.guiddoo.parsing.InformationTransportParsing;
import com.wi.guiddoo.pojo.RecomendationHorizontalListPoJo;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.singaporecityguide.Launcher;
import com.wi.guiddoo.singaporecityguide.SplashScreen;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.BaseSharedPrefs;
import com.wi.guiddoo.utils.FileUtil;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooDownloadManager;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;
import com.wi.guiddoo.utils.SocialMediaLogin;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecomendationPagerSection extends Fragment implements OnClickListener, GoogleApiClient.ConnectionCallbacks {

    public int currentPage = 0;
    private RecomendationHorizontalListPoJo objrecomendationHL;
    private List<RecomendationHorizontalListPoJo> recomendationHLPoJolist = null;
    private RecomendationListAdapter listAdapter = null;
    private ImageView recomendationSectionImagebg, nearbyTABtn;
    private TextView recommendaionInfo;
    /**
     * Coordinates returned by the geocoding reply, as strings: index 0 is put in the check-in URL
     * as the latitude and index 1 as the longitude. The list stays empty until that reply arrives.
     */
    private List<String> cityLocation;
    private Bitmap btnbg;
    public String AccessToken_2;
    private View view;
    private Context context;

    /**
     * One-shot flags that onResume reads and clears, so each pending action runs once per resume.
     * isBulkDownlad picks bulk download over the single audio download on those paths.
     */
    private boolean isShared = false;
    private boolean isLogedInFromGoogle = false;
    private boolean isCheckinUsingGoogle = false;
    private boolean isBulkDownlad = false;
    private boolean mCallSearch = false;
    public LocationEntity locationobj;

    private TextView locationName;
    private TextView mMiniOverLaySongGuide;
    private TextView mMiniOverLayDismissBtn;
    private TextView mMiniOverlaySongTitle;

    private Button mMiniOverLayPlay;

    private ImageView mMiniOverlayImage;

    /**
     * Static so that code outside this instance can reach the key-sight container and the mini
     * player of the fragment created most recently; each onCreateView overwrites them.
     */
    public static RelativeLayout keySightFragmentLayout, mMiniMediaPlayerLayout;

    private ImageButton mapAndStreetView;

    public static boolean isBulkDownloadStarted = false;
    /**
     * Row index of the last tapped category, set by the list's item click listener and kept in a
     * static field for other classes.
     */
    public static int selectedPosition;
    public static int infoflag = 0;

    private ListView RecomendationList;

    /**
     * Both instances are refreshed from the current activity in onResume, and the static
     * LogoutFromFaceBook depends on recomendationSimpleFacebook having been set this way.
     */
    public static SimpleFacebook recomendationSimpleFacebook;
    public static SimpleFacebook keySightSimpleFacebook;

    private BaseSharedPrefs mBaseSharedPrefs;
    private Drawer objDrawer;

    /**
     * Names what to resume after a login finishes. updateDrawerPersonalInfo compares it, ignoring
     * case, with "checkIn", "Let's Meet", "Checkout", "My Booking" and "share".
     */
    private String LogInSection = "";
    private boolean isSlideDown = true;
    private ImageView help_nearby_image;

    Boolean b;

    private Permission[] permissions = {Permission.EMAIL, Permission.USER_ABOUT_ME};

    private TextView help_map;
    private TextView help_nearby;
    public RelativeLayout rl;
    public Button help_layout_dismiss_rec_pagersection;
    private TextView help_textview_keySights;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; the location
     * then comes back through the saved arguments.
     */
    public RecomendationPagerSection() {

    }

    /**
     * Puts the entity into the arguments bundle because onCreateView reads locationobj from there
     * and not from the field. The toast branch runs before the fragment is attached, so
     * getActivity() returns null at that point.
     */
    public RecomendationPagerSection(LocationEntity locationEntity) {
        Bundle args = new Bundle();
        args.putSerializable("locationobj", locationEntity);
        setArguments(args);
        if (locationEntity == null) {
            GuiddooLog.doToast(getActivity(), "Some Error Occured. Please try again.");
        } else {
            locationobj = locationEntity;
        }
    }

    /**
     * Returns the stored "RanBeforePagerSection" flag as it was before this call and sets it to
     * true. Example: the first call reads false, saves true, shows the help overlay and returns
     * false; every later call returns true and the caller hides the overlay. rl and the help views
     * must already be bound.
     */
    private boolean isFirstTime() {
        BaseFragment.preferences = getActivity().getSharedPreferences("My Prefs",
                getActivity().MODE_PRIVATE);
        boolean ranBefore = BaseFragment.preferences.getBoolean(
                "RanBeforePagerSection", false);
        if (!ranBefore) {
            // first time
            SharedPreferences.Editor editor = BaseFragment.preferences
                    .edit();
            editor.putBoolean("RanBeforePagerSection", true);
            editor.commit();

            rl.setVisibility(View.VISIBLE);
            help_map.setTypeface(Drawer.latoRegular);
            help_nearby.setTypeface(Drawer.latoRegular);
            help_textview_keySights.setTypeface(Drawer.latoRegular);
            help_map.setText("Indulge in a virtual experience with StreetView!");
            // The nearby help text and its image stay visible only when the city is Dubai,
            // compared without regard to case.
            if (!LocalData.getInstance().getCITY_NAME().equalsIgnoreCase("Dubai")) {
                help_nearby.setVisibility(View.GONE);
                help_nearby_image.setVisibility(View.GONE);
            }
            help_nearby.setText("Checkout Nearby Tours & Activities here.");
            help_textview_keySights.setText("Step By Step Audio-Visual Tour.");
            help_layout_dismiss_rec_pagersection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl.setVisibility(View.INVISIBLE);
                }
            });
        }
        return ranBefore;
    }

    /**
     * Order matters here: init binds the help views that isFirstTime uses, and rl must be assigned
     * before isFirstTime touches it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        locationobj = (LocationEntity) getArguments().getSerializable("locationobj");
        view = inflater.inflate(R.layout.fragment_recomendation_pager_section, container, false);

        // Stored in a static field so the login listeners and onActivityResult use the same
        // SimpleFacebook instance.
        recomendationSimpleFacebook = SimpleFacebook.getInstance(getActivity());
        AppController.getInstance().trackScreenView("Location Details");
        init();
        rl = (RelativeLayout) view.findViewById(R.id.help_layout);

        if (isFirstTime()) rl.setVisibility(View.INVISIBLE);
        mBaseSharedPrefs = new BaseSharedPrefs(getActivity().getApplicationContext());

        return view;
    }

    /**
     * Shows an alert if the location has no audio, otherwise plays or downloads it.
     */
    public void checkAudioIfAvailable() {
        String AudioPath = locationobj.getAudio_Path();

        System.out.println("Check checkAudioIfAvailable");

        // An empty audio path gives an alert. Any other path goes to
        // startDownloadInGuiddooDownloadManager, which plays a local copy or queues a download.
        if (AudioPath.equals("")) {
            openAlertDialog("Audio Not Available");
        } else {
            startDownloadInGuiddooDownloadManager();
        }
    }

    /**
     * Binds every view and starts two asynchronous jobs, the geocoding request and createList. Any
     * exception in the body is caught, and the background then falls back to the placeholder
     * image.
     */
    private void init() {
        try {

            objDrawer = new Drawer();
            // Started first so the coordinates can arrive before the user taps check-in, which
            // reads cityLocation.
            getLocationFromAttractionName();

            locationName = (TextView) view.findViewById(R.id.information_heading);
            RecomendationList = (ListView) view.findViewById(R.id.fragment_recomendation_pager_keysight_container_module_section_list);
            recommendaionInfo = (TextView) view.findViewById(R.id.fragment_recomendation_pager_keysight_footer_info);
            view.findViewById(R.id.fragment_recomendation_pager_keysight_footer_audio).setOnClickListener(this);
            view.findViewById(R.id.fragment_recomendation_pager_keysight_footer_checkin).setOnClickListener(this);
            recomendationSectionImagebg = (ImageView) view.findViewById(R.id.fragment_recomendation_pager_background_image);
            mapAndStreetView = (ImageButton) view.findViewById(R.id.fragment_map_view);
            keySightFragmentLayout = (RelativeLayout) view.findViewById(R.id.fragment_recomendation_pager_keysight_container_module_section);
            ImageUtil.displayImagePicasso(locationobj.getThumbnail_Path(), recomendationSectionImagebg, getActivity(), R.drawable.bg_no_img_300p);


            locationName.setText("" + locationobj.getLocation_Name());

            // Dereferences categories only for the debug log, so a null category list lands in the
            // catch block and the placeholder image.
            int size = locationobj.categories.size();
            GuiddooLog.doLog("RecomendatioPagerSection", "size is - " + size);

            help_map = (TextView) view.findViewById(R.id.help_textview);
            help_nearby = (TextView) view.findViewById(R.id.help_textview_nearby);

            help_layout_dismiss_rec_pagersection = (Button) view.findViewById(R.id.help_layout_dismiss_rec_pagersection);
            help_textview_keySights = (TextView) view.findViewById(R.id.help_textview_keySights);
            help_nearby_image = (ImageView) view.findViewById(R.id.help_image_nearby);
            recommendaionInfo.setText(locationobj.getDescription());
            recommendaionInfo.setMovementMethod(new ScrollingMovementMethod());
            recommendaionInfo.setTypeface(Drawer.latoRegular);
            nearbyTABtn = (ImageView) view.findViewById(R.id.nearby_tours_and_activities);

            // The nearby tours button is shown only for cities that FragmentUtil.isOperatingCity
            // accepts.
            if(!FragmentUtil.isOperatingCity( LocalData.getInstance().getCITY_NAME())) {
                nearbyTABtn.setVisibility(View.GONE);
            }
            // The help views must be bound before this call because createList's callbacks touch
            // views; the category list itself fills in only after the background task completes.
            lodCategoryList();
            locationName.setTypeface(Drawer.latoRegular);

            mMiniOverLayPlay = (Button) view.findViewById(R.id.mini_media_player_overlay_play);
            mMiniOverlayImage = (ImageView) view.findViewById(R.id.mini_media_player_song_thumbnail);
            mMiniOverlaySongTitle = (TextView) view.findViewById(R.id.mini_media_player_song_name);
            mMiniMediaPlayerLayout = (RelativeLayout) view.findViewById(R.id.fragment_recomendation_pager_keysight_mini_media_player_overlay_layout);
            mMiniOverLaySongGuide = (TextView) view.findViewById(R.id.mini_media_player_song_guide);
            mMiniOverLayDismissBtn = (TextView) view.findViewById(R.id.mini_media_player_song_reomve);

            mMiniOverLayPlay.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The overlay helper toggles playback and updates this button's icon.
                    MiniMediaPlayerOverLay.toggleMiniMediaPlayer(getActivity(), mMiniOverLayPlay);
                }
            });

            mMiniOverLayDismissBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Stopping playback and hiding the overlay go together, so the overlay does
                    // not show a track that has ended.
                    MediaPlayerOverLay.MediaPlayerStoped();
                    mMiniMediaPlayerLayout.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            recomendationSectionImagebg.setImageResource(R.drawable.bg_no_img_300p);
        }
    }

    /**
     * On Map and Street View click.
     *
     * @param lati
     * @param loni
     */

    public void sendLatLongtoMap(final double lati, final double loni, final String name) {
        // Only binds the listener. The map button does nothing until createList.onPostExecute
        // calls this, and the coordinates captured here are the ones the map opens with.
        mapAndStreetView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "StreetView for " + locationobj.getLocation_Name()," " );

                FragmentUtil.changeFragment(getActivity(), new RecomendationPagerSectionMap(lati, loni, name));
            }
        });
    }

    /**
     * On Nearby Tour and Activites Click.
     *
     * @param lat
     * @param lon
     */
    public void sendLatLong(final double lat, final double lon) {

        // Binds the nearby tours button with the given coordinates. createList calls it once for
        // each category that has content, so with no such category the button gets no listener.
        nearbyTABtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Nearby Tours And Activities for " + locationobj.getLocation_Name()," " );

                FragmentUtil.changeFragment(getActivity(), new NearbyToursAndActivities(lat, lon));
            }
        });
    }

    /**
     * Creates a fresh list of row objects before starting createList, because its doInBackground
     * adds one object for each kept category.
     */
    public void lodCategoryList() {
        recomendationHLPoJolist = new ArrayList<RecomendationHorizontalListPoJo>();
        new createList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        RecomendationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GuiddooLog.doLog("RecomendationPagerSection ", "RecomendationPagerSection List position is - " + position);
                // The position is only stored; nothing else happens on a row tap here.
                selectedPosition = position;
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Audio tap: online with a social login pauses a playing track or starts the audio flow;
        // online without a login opens the login prompt; offline goes straight to the audio flow,
        // which can still play a copy already on storage.
        switch (v.getId()) {
            case R.id.fragment_recomendation_pager_keysight_footer_audio:
                if (InternetConnection.isNetworkAvailable(getActivity())) {
                    if (Launcher.isUserLogedinAsSocial) {
                        if (AudioPlayer.mp.isPlaying()) {
                            AudioPlayer.mp.pause();
                        } else {
                            checkAudioIfAvailable();
                        }
                    } else {
                        askUserToLoginviaSocialMedia("", getActivity(), false);
                    }
                } else {
                    checkAudioIfAvailable();
                }
                break;
            case R.id.fragment_recomendation_pager_keysight_footer_checkin:
                // Check-in needs the network; offline users get an alert instead.
                if (InternetConnection.isNetworkAvailable(getActivity()))
                    checkinViaFaceBook();
                else
                    openAlertDialog("You are offline. Please check your Internet Connection.");
            default:
                break;
        }
    }

    public void showKeySights() {
        RecomendationList.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the progress bar, which BulkDownloadChecking.onPostExecute hides once its checks are
     * done.
     */
    public void bulkDownload() {
        ImageUtil.showProgressBar(getActivity());
        new BulkDownloadChecking().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /*
     * Check if the user wants to download all the images and audios of the location.
     */
    public void takeUsersPermissionForBulkDownload() {
        final String LocationName = locationobj.getLocation_Name();
        final Dialog customDialog = new Dialog(getActivity());
        customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.fragment_bulk_download_permission);
        TextView DialogueTitle = (TextView) customDialog.findViewById(R.id.fragment_bulk_download_title);
        Button downloadButton = (Button) customDialog.findViewById(R.id.fragment_fragment_bulk_download_download_button);
        Button dismissButton = (Button) customDialog.findViewById(R.id.fragment_fragment_bulk_download_cancel_button);
        // The message names the current location so the user knows which content will be fetched.
        DialogueTitle.setText("Bulk download will download all images and audio for " + LocationName);
        downloadButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                customDialog.dismiss();
                // Runs on the default serial executor, unlike the other tasks here, which use the
                // thread pool. Its only effect is to raise isBulkDownloadStarted.
                new BulkDownload().execute();
                GuiddooLog.doToast(getActivity(), "Bulk download has started");
            }
        });
        dismissButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                customDialog.dismiss();
            }
        });
        customDialog.show();
        customDialog.setCancelable(true);
    }

    /*
     * Checkin using Facebook and Google Plus
     */
    public void checkinViaFaceBook() {
        // Every branch below hides this progress bar again: the Facebook branch does it in the
        // JSON callback, the others right away.
        ImageUtil.showProgressBar(getActivity());
        if (Launcher.isUserLogedinAsSocial) {
            // Only Facebook posts a check-in; any other login source just records the event and
            // stops.
            if (LocalData.getInstance().getSOCIAL_LOG_IN_VIA().equals("Facebook")) {
                AppController.getInstance().trackEvent( "A-Mahabalipuram Tamil Nadu Tours 30.1", "Attraction."+this.locationobj.getLocation_Name()+".Checkin.Facebook"," " );

                // Upper-case placeholders are swapped by regex. If cityLocation lacks both
                // coordinates, LAT and LAN stay literally in the URL. The search radius is 1000 metres.
                String checkinFacebookURL = "https://graph.facebook.com/search?q=CITY_NAME&type=place&center=LAT,LAN&distance=1000&access_token=TOKEN_ID";
                checkinFacebookURL = checkinFacebookURL.replaceAll("CITY_NAME", LocalData.getInstance().getCITY_NAME());
                if (cityLocation != null && cityLocation.size() > 1) {
                    checkinFacebookURL = checkinFacebookURL.replaceAll("LAT", "" + Double.parseDouble(cityLocation.get(0)));
                    checkinFacebookURL = checkinFacebookURL.replaceAll("LAN", "" + Double.parseDouble(cityLocation.get(1)));
                }

                // The LocalData token is used unless it equals "". Otherwise the token saved in
                // preferences by the profile listener is used, or "" when none is saved. Spaces in the
                // finished URL are encoded as %20.
                checkinFacebookURL = checkinFacebookURL.replaceAll("TOKEN_ID", (!"".equals(LocalData.getInstance().getFACEBOOK_ACCESS_TOKEN())) ? LocalData.getInstance().getFACEBOOK_ACCESS_TOKEN() : getActivity()
                        .getSharedPreferences("facebook_access_token", getActivity().MODE_PRIVATE).getString("token", "")).replaceAll(" ", "%20");
                GuiddooLog.doLog("accessToken", "checkinFacebookURL is ready");

                // The search reply arrives in a callback, so the feed is built only after the
                // place id is known.
                JSON.JSONReply(checkinFacebookURL, new OnJsonCallBackResponse() {

                    @Override
                    public void onJSONResponse(boolean isSuccess, String response) {
                        Log.e("Facebook Response", "onJSONResponse: " + response);
                        // The place id from the first search result is attached to the feed so the
                        // post is tied to that place.
                        String placeId = FacebookCheckInParsing.getFacebookPlaceId(response);
                        ImageUtil.hideProgressBar(getActivity());
                        GuiddooLog.doLog("checkinViaFaceBook", "placeId is - " + placeId);
                        Feed feedplace = new Feed.Builder().setMessage(LocalData.getInstance().getPROFILE_NAME()).setDescription(
                                "Hello Travelers !!! Just started exploring the" + locationobj.getLocation_Name() + " in " + FragmentUtil.city.getCity_Name() + " , " + FragmentUtil.city.getCountry()).setLink(
                                "https://play.google.com/store/apps/details?id=com.example.app&hl=en").setPlace(placeId).build();

                        com.facebook.Profile.getCurrentProfile();
                        // A null Facebook SDK profile is treated as a lost session. The post then
                        // waits for a fresh login, and LogInSection "checkIn" makes
                        // updateDrawerPersonalInfo call this method again afterwards.
                        com.facebook.Profile profile = com.facebook.Profile.getCurrentProfile();

                        if (profile != null) {
                            recomendationSimpleFacebook.publish(feedplace, true, onPublishListener);
                        } else {
                            GuiddooLog.doToast(getActivity(), "Session lost! Please login again.");
                            LogInSection = "checkIn";
                            logInwithFacebook();
                        }
                    }
                });

            } else {
                AppController.getInstance().trackEvent( "A-Mahabalipuram Tamil Nadu Tours 30.1", "Attraction."+this.locationobj.getLocation_Name()+".Checkin.GooglePlus"," " );

                ImageUtil.hideProgressBar(getActivity());
            }
        } else {
            // Not logged in: the login prompt opens with LogInSection "checkIn", so a finished
            // login continues with this check-in.
            LogInSection = "checkIn";
            askUserToLoginviaSocialMedia("CheckIn", getActivity(), false);
            ImageUtil.hideProgressBar(getActivity());
        }
    }

    /**
     * logged in Directly To Facebook
     */
    public void logInwithFacebook() {
        // Keeps a context for the later profile listener and drawer code, which use it to write
        // preferences, show toasts and swap fragments.
        if (context == null) context = getActivity();
        recomendationSimpleFacebook.login(onLoginListener);
    }

    /**
     * asks user to login via Social media.
     *
     * @param section
     * @param activity
     */
    public void askUserToLoginviaSocialMedia(String section, final Activity activity, boolean callSearch) {
        GuiddooLog.doLog("RecomendationPagerSection", "askUserToLoginviaSocialMedia");
        // The activity, section and search flag are stored for the callbacks that run after login
        // finishes.
        this.context = activity;
        this.LogInSection = section;
        this.mCallSearch = callSearch;

        // "Let's Meet" skips the dialog and starts the Facebook login at once. Any other section
        // shows a full-screen dialog whose Facebook button starts the same login.
        if (section.equalsIgnoreCase("Let's Meet")) {
            LocalData.getInstance().setSOCIAL_LOG_IN_VIA("Facebook");
            if(recomendationSimpleFacebook == null) {
                recomendationSimpleFacebook = SimpleFacebook.getInstance(activity);
            }
            AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Attraction." + (this.locationobj != null ? this.locationobj.getLocation_Name() : LocalData.getInstance().getCITY_NAME()) + ".Login." + "Facebook", " ");

            if (recomendationSimpleFacebook == null){
                Log.e("ASD", " Facebook is NULL");
            }
            recomendationSimpleFacebook.login(onLoginListener);
            // Runs right after the login request is sent, before its result is known.
            Drawer.updateLogoutButton();
        } else {
            // Built on the stored context, not getActivity(), so callers can pass an activity
            // while the fragment is not attached.
            final Dialog customDialog = new Dialog(context);
            customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(R.layout.recomendation_pager_section_login_through_scial_media);
            customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            TextView close = (TextView) customDialog.findViewById(R.id.login_text_not_now);
            close.setTypeface(Drawer.latoBold);
            close.setPaintFlags(close.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            close.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                }
            });

            TextView info_text = (TextView) customDialog.findViewById(R.id.login_text);
            info_text.setTypeface(Drawer.latoRegular);
            TextView info_text_1 = (TextView) customDialog.findViewById(R.id.login_text_1);
            info_text_1.setTypeface(Drawer.latoRegular);
            TextView textview = (TextView) customDialog.findViewById(R.id.login_through_social_media_onestopshop);
            textview.setTypeface(Drawer.latoRegular);
            TextView signInHeader = (TextView) customDialog.findViewById(R.id.login_through_social_media);
            signInHeader.setTypeface(Drawer.latoBold);
            ImageButton facebookLoginButton = (ImageButton) customDialog.findViewById(R.id.login_through_social_media_facebook);
            facebookLoginButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    LocalData.getInstance().setSOCIAL_LOG_IN_VIA("Facebook");
                    if (recomendationSimpleFacebook == null) {
                        recomendationSimpleFacebook = SimpleFacebook.getInstance(activity);
                    }

                    AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Attraction." + (RecomendationPagerSection.this.locationobj != null ? RecomendationPagerSection.this.locationobj.getLocation_Name() : LocalData.getInstance().getCITY_NAME()) + ".Login." + "Facebook", " ");

                    recomendationSimpleFacebook.login(onLoginListener);
                    // The flag is set as soon as login starts, before the login result arrives.
                    Launcher.isUserLogedinAsSocial = true;
                    customDialog.dismiss();
                }
            });

            customDialog.show();
            customDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            customDialog.setCancelable(true);
        }

    }

    /*
     * Checking if user is logging in using google plus successfully.
     */
    public void getGoogleProfile() {

        // A null current person means the Google+ client has no signed-in user yet, and only a log
        // line is written.
        if (Plus.PeopleApi.getCurrentPerson(Drawer.drawerGoogleApiClient) != null) {
            Person currentPerson = Plus.PeopleApi.getCurrentPerson(Drawer.drawerGoogleApiClient);
            String ID = currentPerson.getId();
            String personName = currentPerson.getDisplayName();
            String personPhoto = currentPerson.getImage().getUrl();
            String personGooglePlusProfile = currentPerson.getUrl();
            String Name1 = currentPerson.getName().getGivenName();
            String Lastname = currentPerson.getName().getFamilyName();
            int gender = currentPerson.getGender();
            System.out.println("onConnected personName=" + personName);
            GuiddooLog.doLog("Launcher", "gmail data is - " + personName + "\n" + personPhoto + "\n" + personGooglePlusProfile);
            LocalData.getInstance().setPROFILE_NAME(currentPerson.getDisplayName());
            LocalData.getInstance().setPROFILE_IMAGE(currentPerson.getImage().getUrl());
            LocalData.getInstance().setGOOGLE_LOGEDIN("Yes");
            // Missing coordinates are sent as empty strings rather than dereferenced.
            SendUserDetails.sendUserDetail(getActivity(), Name1, Lastname, personName, null, null, LocalData.getInstance().getSOCIAL_LOG_IN_VIA(), BaseFragment.gcmID, BaseFragment.currentlat != null ? BaseFragment.currentlat.toString() : "",
                    BaseFragment.currentlng != null ? BaseFragment.currentlng.toString() : "", personPhoto, "" + gender, "", "", "");
            GuiddooLog.doToast(getActivity(), "Log in successful");
            // The Google account id is kept in the splash screen's shared preferences.
            SharedPreferences.Editor editor = SplashScreen.UserDataPersist.edit();
            editor.putString("Google Id", ID);
            editor.commit();
            Drawer.updateLogoutButton();
           updateDrawerPersonalInfo();
        } else {
            System.out.println("onConnected GoogleId is-NUll ");
            GuiddooLog.doLog("Drawer", "GoogleId is-NUll");
        }

    }


    /*
     * Initiaze to login using google Plus.
     */
    public void signInWithGooglePlus() {
        // Only starts the connection; the profile is read later when onConnected runs.
        Drawer.drawerGoogleApiClient.connect();
    }

    /**
     * If user is Logging in for first time from a Recommendation Section.
     */
    public OnLoginListener onLoginListener = new OnLoginListener() {

        @Override
        public void onFail(String reason) {
            ImageUtil.hideProgressBar(getActivity());
            GuiddooLog.doLog("OnLoginListener", "Facebook");
        }

        @Override
        public void onException(Throwable throwable) {
            ImageUtil.hideProgressBar(getActivity());
            GuiddooLog.doLog("Bad thing happened1" + throwable.getMessage(), "facebbok");
        }

        public void onThinking() {
            GuiddooLog.doLog("OnLoginListener", "onThinking");
        }

        // A granted login leads to the profile request. The failure callbacks only hide the
        // progress bar and log; cancel and declined permissions only log.
        @Override
        public void onLogin(String accessToken, List<Permission> acceptedPermissions, List<Permission> declinedPermissions) {
            GuiddooLog.doLog("OnLoginListener", "onLogin succeeded");
            LocalData.getInstance().setFACEBOOK_LOGEDIN_FROM("Recomendation Pager Section");
            getFacebookProfile();
        }

        public void onNotAcceptingPermissions(Permission.Type type) {
            GuiddooLog.doLog("OnLoginListener", "onNotAcceptingPermissions");
        }

        @Override
        public void onCancel() {
            GuiddooLog.doLog("OnLoginListener", "onNotAcceptingPermissions");
        }
    };

    /*
     * Getting profile after Google Plus Login.
     */
    public OnProfileListener onGoogleProfileListener = new OnProfileListener() {

        @Override
        public void onThinking() {
            GuiddooLog.doLog("OnProfileListener", "onThinking");
        }

        @Override
        public void onFail(String reason) {
            GuiddooLog.doLog("OnProfileListener", "onFail");
        }

        @Override
        public void onException(Throwable throwable) {
            GuiddooLog.doLog("OnProfileListener", "onException");
        }

        // Reads the token from keySightSimpleFacebook, which onResume sets, and then uses the same
        // LocalData and drawer updates as onProfileListener. BaseFragment.currentlat and
        // currentlng are dereferenced without a null check here.
        @Override
        public void onComplete(Profile response) {
            final String data = "" + ("" + ("FNAME: " + response.getFirstName()) + "\nLNAME: " + response.getLastName()) + "\nEMAIL: " + response.getEmail() + "\nID: " + response.getId() + "\nUserName: " + response.getName()
                    + "\nGender: " + response.getGender() + "\nHometown: " + response.getHometown() + "\nName: " + response.getName() + "\nBirdthDate: " + response.getBirthday() + "\nProfilePic: " + response.getPicture();
            GuiddooLog.doLog("onComplete", "Data is - \n " + data);

            Launcher.isUserLogedinAsSocial = true;
            Drawer.updateLogoutButton();
            String AccessToken1 = keySightSimpleFacebook.getAccessToken().getToken();
            SocialMediaLogin.saveUserAccessToken(AccessToken1);
            LocalData.getInstance().setFACEBOOK_ACCESS_TOKEN(AccessToken1);
            LocalData.getInstance().setPROFILE_NAME(response.getFirstName() + " " + response.getLastName());
            LocalData.getInstance().setPROFILE_IMAGE(response.getPicture());
            LocalData.getInstance().setLOGGED_IN_USER_EMAIL(response.getEmail());
            updateDrawerPersonalInfo();
            SendUserDetails.sendUserDetail(getActivity(), response.getFirstName(), response.getLastName(), response.getName(), " ", response.getEmail(), LocalData.getInstance().getSOCIAL_LOG_IN_VIA(),
                    BaseFragment.gcmID, BaseFragment.currentlat.toString(), BaseFragment.currentlng.toString(), response.getPicture(), response.getGender(), "", "", response.getBirthday());
        }
    };

    /**
     * Handles the Facebook profile after login: registers the user and saves the session.
     */
    public OnProfileListener onProfileListener = new OnProfileListener() {

        @Override
        public void onThinking() {
            GuiddooLog.doLog("OnProfileListener", "onThinking");
        }

        @Override
        public void onFail(String reason) {
            GuiddooLog.doLog("OnProfileListener", "onFail");
        }

        @Override
        public void onException(Throwable throwable) {
            GuiddooLog.doLog("OnProfileListener", "onException");
        }

        @Override
        public void onComplete(final Profile response) {

            // Login state is marked right away so the drawer's logout button updates before the
            // network calls below finish.
            Launcher.isUserLogedinAsSocial = true;
            Drawer.updateLogoutButton();
            final Profile mResponse = response;
            final String data = "" + ("" + ("FNAME: " + response.getFirstName()) + "\nLNAME: " + response.getLastName()) + "\nEMAIL: " + response.getEmail() + "\nID: " + response.getId() + "\nUserName: " + response.getName()
                    + "\nGender: " + response.getGender() + "\nHometown: " + response.getHometown() + "\nName: " + response.getName() + "\nBirdthDate: " + response.getBirthday() + "\nProfilePic: " + response.getPicture();
            GuiddooLog.doLog("onComplete", "Data is - \n " + data);
            try {
                String hometown = "";
                // The profile's location name goes into the "region" field; it stays empty when
                // the location is null.
                if (response.getLocation() != null) {
                    hometown = response.getLocation().getName();
                }

                // Request body for verifySocialLogin. bg_images starts empty and is filled only
                // when profile pictures are gathered; the coordinates fall back to empty strings
                // when unknown.
                final JSONObject mRequestBody = new JSONObject();

                mRequestBody.put("GCMID", "" + FirebaseInstanceId.getInstance().getToken());
                mRequestBody.put("Type", "Android");
                mRequestBody.put("age_range", "");
                mRequestBody.put("bg_images", "");
                mRequestBody.put("dob", response.getBirthday());
                mRequestBody.put("email", "" + response.getEmail());
                mRequestBody.put("firstname", "" + response.getFirstName());
                mRequestBody.put("gender", "" + response.getGender());
                mRequestBody.put("img_url", "" + response.getPicture());
                mRequestBody.put("lastname", "" + response.getLastName());
                mRequestBody.put("latitude", "" + (BaseFragment.currentlat == null ? "" : BaseFragment.currentlat.toString()));
                mRequestBody.put("longitude", "" + (BaseFragment.currentlng == null ? "" : BaseFragment.currentlng.toString()));
                mRequestBody.put("phone", "");
                mRequestBody.put("region", "" + (hometown));
                mRequestBody.put("username", "" + response.getName());

                final String hometownName = hometown;

                // Album listing decides what happens next. Failure or no "Profile Pictures" album
                // posts the body as it is; otherwise each photo in that album is fetched before
                // posting.
                recomendationSimpleFacebook.getAlbums(response.getId(), new OnAlbumsListener() {
                    @Override
                    public void onThinking() {
                        GuiddooLog.doLog("onAlbumsListener", "onThinking");
                    }

                    // An exception or a failure while listing albums still posts the login, just
                    // without background images.
                    @Override
                    public void onException(Throwable throwable) {
                        GuiddooLog.doLog("onAlbumsListener", "onException");
                        verifySocialLogin(mRequestBody);
                    }

                    @Override
                    public void onFail(String reason) {
                        GuiddooLog.doLog("onAlbumsListener", "onFail");
                        verifySocialLogin(mRequestBody);
                    }

                    @Override
                    public void onComplete(List<Album> albums) {
                        for (Album name : albums)
                            Log.e("Album Name", "onComplete: " + name.getName());

                        Log.e("Photos", "onComplete: " + albums);

                        // Without a profile album, the login is posted straight away without
                        // background images.
                        boolean hasProfileAlbum = false;
                        for (Album album : albums)
                            if (album.getName().equalsIgnoreCase("Profile Pictures")) hasProfileAlbum = true;
                        if (!hasProfileAlbum) {
                            verifySocialLogin(mRequestBody);
                        }

                        for (Album album : albums) {
                            if (album.getName().equalsIgnoreCase("Profile Pictures")) {
                                Log.d("OnFacebookRequest", "onComplete: ");
                                // The album id is cleaned of the entity's default toString prefix
                                // before it is put into the Graph path "/<id>/photos".
                                GraphRequest request = new GraphRequest(
                                        AccessToken.getCurrentAccessToken(),
                                        "/" + (album.getId().replace("com.sromku.simple.fb.entities.Album@", "")) + "/photos",
                                        null,
                                        HttpMethod.GET,
                                        new GraphRequest.Callback() {
                                            public void onCompleted(GraphResponse response) {
                                                /* handle the result */
                                                Log.e("PictureResponse", "onCompleted: " + response);

                                                // With a Graph error, nothing is posted from this
                                                // branch.
                                                if (response.getError() == null) {
                                                    final ArrayList<String> lstFBImages = new ArrayList<>();

                                                    JSONObject joMain = response.getJSONObject();
                                                    if (joMain.has("data")) {
                                                        final JSONArray jaData = joMain.optJSONArray("data");
                                                        // A one-element array so the nested callbacks can
                                                        // increment a shared counter. Each photo request
                                                        // adds one when it answers with images, and the last
                                                        // of them triggers the post.
                                                        final int[] count = {0};
                                                        for (int i = 0; i < jaData.length(); i++) {
                                                            try {
                                                                String photo_id = jaData.getJSONObject(i).getString("id");

                                                                // Asks each photo only for id, name, link and
                                                                // images; the image list is what is used.
                                                                Bundle parameters = new Bundle();
                                                                parameters.putString("fields", "id,name,link,images");
                                                                GraphRequest request = new GraphRequest(
                                                                        AccessToken.getCurrentAccessToken(),
                                                                        "/" + (photo_id),
                                                                        null,
                                                                        HttpMethod.GET,
                                                                        new GraphRequest.Callback() {
                                                                            public void onCompleted(GraphResponse response) {
                                                                            /* handle the result */
                                                                                Log.e("PhotoResponse", "onCompleted: " + response);
                                                                                JSONObject jsonObject = response.getJSONObject();
                                                                                // A reply with no JSON returns before counting, so
                                                                                // the counter stays below the photo count and the
                                                                                // post from this path is not triggered. A "data"
                                                                                // array with zero photos sends no requests and never
                                                                                // triggers it either.
                                                                                if (jsonObject == null) return;
                                                                                try {
                                                                                    JSONArray photoArray = jsonObject.getJSONArray("images");
                                                                                    // The first entry of "images" is taken as the
                                                                                    // photo's URL.
                                                                                    lstFBImages.add(photoArray.getJSONObject(0).getString("source"));
                                                                                    Log.e("ProfileImage", "ADD: " + photoArray.getJSONObject(0).getString("source"));
                                                                                    count[0]++;
                                                                                    // Only the reply that brings the count up to the
                                                                                    // number of photos starts the joining task. Example:
                                                                                    // with 3 photos, the third reply to arrive makes
                                                                                    // count 3 and continues.
                                                                                    if (jaData.length() == count[0]) {
                                                                                        Log.d("HAPPY_FINISH", "onCompleted: " + count[0]);
                                                                                        Log.e("ImageUrls", "onCompleted: " + String.valueOf(lstFBImages));

                                                                                        new AsyncTask<Void, Void, String>() {
                                                                                            @Override
                                                                                            protected String doInBackground(Void... params) {
                                                                                                StringBuilder imageUrls = new StringBuilder();
                                                                                                for (String st : lstFBImages) {
                                                                                                    imageUrls.append("" + st + ",");
                                                                                                }
                                                                                                String background_images = "" + imageUrls;
                                                                                                return background_images.substring(0, background_images.length() - 1);
                                                                                            }

                                                                                            @Override
                                                                                            protected void onPostExecute(final String backgroundImages) {
                                                                                                super.onPostExecute(backgroundImages);
                                                                                                String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                                                                                                Log.e("REFRESH_TOKEN", "onComplete: " + refreshedToken);
                                                                                                // The details are also sent through SendUserDetails
                                                                                                // with a freshly read messaging token, the location
                                                                                                // name and the joined image URLs, before the same
                                                                                                // data is posted through verifySocialLogin.
                                                                                                SendUserDetails.sendUserDetail(getActivity(), mResponse.getFirstName(), mResponse.getLastName(), mResponse.getName(), " ", mResponse.getEmail(), LocalData.getInstance().getSOCIAL_LOG_IN_VIA(),
                                                                                                        refreshedToken, BaseFragment.currentlat != null ? BaseFragment.currentlat.toString() : "", BaseFragment.currentlng != null ? BaseFragment.currentlng.toString() : "", mResponse.getPicture(), mResponse.getGender(), hometownName, backgroundImages, mResponse.getBirthday());
                                                                                                try {
                                                                                                    mRequestBody.put("bg_images", backgroundImages);
                                                                                                } catch (JSONException e) {
                                                                                                    e.printStackTrace();
                                                                                                }
                                                                                                // Posts the body with bg_images filled;
                                                                                                // verifySocialLogin may open the meeting screen on
                                                                                                // success.
                                                                                                verifySocialLogin(mRequestBody);
                                                                                            }
                                                                                        }.execute();
                                                                                    }
                                                                                } catch (JSONException e) {
                                                                                    e.printStackTrace();
                                                                                }
                                                                            }
                                                                        });
                                                                request.setParameters(parameters);
                                                                request.executeAsync();
                                                                Log.e("PhotosId", "onCompleted: " + photo_id);

                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                    Log.e("ImageUrls", "onCompleted: " + lstFBImages);
                                                }
                                            }
                                        }
                                );
                                request.executeAsync();
                            }
                        }
                    }
                });

            }catch (Exception e) {
                e.printStackTrace();
            }

            // This block runs right after getAlbums is called, without waiting for the album
            // callbacks, so the token and profile are saved and the drawer refreshed before the
            // login post completes.
            Launcher.isUserLogedinAsSocial = true;
            Launcher.isUserLoggedinViaFacebook = true;
            Drawer.updateLogoutButton();
            // The token from the recommendation instance is saved in three places:
            // SocialMediaLogin, LocalData and the "facebook_access_token" preferences.
            // checkinViaFaceBook reads the last two.
            AccessToken_2 = recomendationSimpleFacebook.getToken();
            SocialMediaLogin.saveUserAccessToken(AccessToken_2);
            LocalData.getInstance().setFACEBOOK_ACCESS_TOKEN(AccessToken_2);
            // This uses the context stored by askUserToLoginviaSocialMedia or logInwithFacebook,
            // so this listener expects one of them to have run first on this instance.
            SharedPreferences.Editor editor = context.getSharedPreferences("facebook_access_token", context.MODE_PRIVATE).edit();
            editor.putString("token", AccessToken_2);
            editor.putString("profileName", response.getFirstName() + " " + response.getLastName());
            editor.putString("profileImage", response.getPicture());
            editor.putString("profileEmail", response.getEmail());
            editor.commit();
            GuiddooLog.doLog("RecomendationPagerSection", "AccessToken saved");
            LocalData.getInstance().setPROFILE_NAME(response.getFirstName() + " " + response.getLastName());
            LocalData.getInstance().setPROFILE_IMAGE(response.getPicture());
            LocalData.getInstance().setLOGGED_IN_USER_EMAIL(response.getEmail());
            GuiddooLog.doLog("RecomedationPagerSection", "LogInSection is -" + LogInSection);

            // Ends the login chain: this call routes to the section saved in LogInSection once the
            // profile image has loaded.
            updateDrawerPersonalInfo();

        }
    };
    /**
     * After Publishing on facebook, getting status.
     */
    public OnPublishListener onPublishListener = new OnPublishListener() {

        // Results of feed posts are only logged; nothing else reacts to success or failure.
        @Override
        public void onComplete(String response) {
            super.onComplete(response);
            GuiddooLog.doLog("onPublishListener", "onComplete");
        }

        @Override
        public void onException(Throwable throwable) {
            super.onException(throwable);
            GuiddooLog.doLog("onPublishListener", "onException" + throwable);
        }

        @Override
        public void onFail(String reason) {
            super.onFail(reason);
            GuiddooLog.doLog("onPublishListener", "onFail" + reason);
        }

        @Override
        public void onThinking() {
            super.onThinking();
            GuiddooLog.doLog("onPublishListener", "onThinking");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The row list and adapter are dropped so the destroyed fragment stops referring to them.
        recomendationHLPoJolist = null;
        listAdapter = null;
        if (btnbg != null)
            btnbg.recycle();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the register in onResume, so bus messages reach this fragment only while it
        // is resumed.
        BusStation.getBus().unregister(this);
        GuiddooLog.doLog("RecomendationPagerSection", "onPause");
        try {
            if (AudioPlayer.mp != null) {
                // Playback is paused when the fragment leaves the screen. Drawer.isPaused is then
                // set to false, which lets the check in onResume restart the same track on return.
                if (AudioPlayer.mp.isPlaying()) {
                    AudioPlayer.mp.pause();
                    Drawer.isPaused = false;
                }
            }
            // Refreshes the overlay so it shows the paused state.
            showMiniAudioPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // If registering throws, the object is unregistered and registered again, so it ends
            // up registered once.
            BusStation.getBus().register(this);
        } catch (Exception e) {
            BusStation.getBus().unregister(this);
            BusStation.getBus().register(this);
        }

        GuiddooLog.doLog("RecomendationPagerSection", "onResume");
        // Each flag is cleared before its action runs, so the action happens once for each time
        // the flag is set.
        if (isShared) {
            isShared = false;
            System.out.println("AudioDownload in isShared ");
            GuiddooLog.doLog("LocationImages", "isShared true");
            if (isBulkDownlad) {
                System.out.println("AudioDownload in isShared isBulkDownlad");
                isBulkDownlad = false;
                bulkDownload();
            } else {
                sendAudioPathToDownloadManager();
            }
        }
        if (isLogedInFromGoogle) {
            isLogedInFromGoogle = false;
            System.out.println("AudioDownload in isLogedInFromGoogle ");

            // The city is looked up in the shared-cities file. A listed city goes on to the
            // download; an unlisted one is written to the file, and writeToFile then starts the
            // single audio download.
            if (readFileAsString()) {
                System.out.println("AudioDownload in isLogedInFromGoogle readFileAsString");
                if (isBulkDownlad) {
                    isBulkDownlad = false;
                    bulkDownload();
                } else {
                    System.out.println("AudioDownload in isLogedInFromGoogle readFileAsString single ");
                    sendAudioPathToDownloadManager();
                }
            }
            else {
                System.out.println("AudioDownload in isLogedInFromGoogle onShareLink");
                writeToFile("" + LocalData.getInstance().getCITY_NAME());
            }
        }
        if (isCheckinUsingGoogle) {
            isCheckinUsingGoogle = false;
            checkinViaFaceBook();
        }

        try {
            // Restarts audio that is not playing unless Drawer.isPaused says the user paused it.
            // The overlay then reflects the new state.
            if (!AudioPlayer.mp.isPlaying() && Drawer.isPaused == false) {
                AudioPlayer.mp.start();
                MediaPlayerOverLay.isAudioPlayerPaused = false;
            }
            showMiniAudioPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both static Facebook instances are rebound to the current activity every time the
        // fragment resumes.
        keySightSimpleFacebook = SimpleFacebook.getInstance(getActivity());
        recomendationSimpleFacebook = SimpleFacebook.getInstance(getActivity());
    }

    /**
     * Otto subscriber for Msg posts, called only between onResume and onPause. It applies the same
     * resume-and-refresh step as onResume.
     */
    @Subscribe
    public void recievedMessage(Msg msg) {
        try {
            if (!AudioPlayer.mp.isPlaying() && Drawer.isPaused == false) {
                AudioPlayer.mp.start();
                MediaPlayerOverLay.isAudioPlayerPaused = false;
            }
            showMiniAudioPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMiniAudioPlayer() {

        try {
            // The overlay helper is given this fragment's views each time, so its controls act on
            // the overlay currently shown.
            MiniMediaPlayerOverLay.initMediaPlayerItems(mMiniMediaPlayerLayout, mMiniOverLayPlay, mMiniOverlayImage, mMiniOverlaySongTitle, mMiniOverLaySongGuide, mMiniOverLayDismissBtn);

            // The playing check sets visibility first. The paused check below runs after it, so a
            // paused track shows the overlay with a play icon instead of leaving it hidden.
            if (AudioPlayer.mp.isPlaying()) {
                mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
                mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_pause_no_circle);
                ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(), R.drawable.bg_no_img_300sqp);
                mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
                // A guide value equal to the text "null" is shown as an empty line.
                if (!FragmentUtil.songGuide.equalsIgnoreCase("null"))
                    mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
                else
                    mMiniOverLaySongGuide.setText("");
            } else
                mMiniMediaPlayerLayout.setVisibility(View.GONE);

            if (MediaPlayerOverLay.isAudioPlayerPaused) {
                mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
                mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_play_no_circle);
                ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(), R.drawable.bg_no_img_300sqp);
                mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
                if (!FragmentUtil.songGuide.equalsIgnoreCase("null"))
                    mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
                else
                    mMiniOverLaySongGuide.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the location's audio from storage when the file is there, and otherwise hands it to
     * the download manager. The file name is "<location>-<city>.mp3"; for location "Fort" in city
     * "Goa", that gives "Fort-Goa.mp3" under SDCARD_PATH + "Goa/Audio/".
     */
    public void startDownloadInGuiddooDownloadManager() {

        System.out.println("Check startDownloadInGuiddooDownloadManager");

        GuiddooLog.doLog("RecomendationPagerSection", "openDialog");
        Boolean isPlayingSong = false;
        String cityName = LocalData.getInstance().getCITY_NAME();

        String AudioSourceName = locationobj.getLocation_Name() + "-" + cityName + ".mp3";

        String AudioName = AppConstants.SDCARD_PATH + cityName + "/Audio/" + AudioSourceName;
        String songPathName = LocalData.getInstance().getMEDIA_PLAYER_AUDIO_NAME();

        if (FileUtil.checkIfAudioExistINSDCARD(AudioName)) {
            System.out.println("Check checkIfAudioExistINSDCARD");
            AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Attraction."+this.locationobj.getLocation_Name()+".AudioPlay"," " );

            // isPlayingSong is true only when the player is playing this location's file, compared
            // by name without regard to case.
            if (AudioPlayer.mp.isPlaying()) {
                System.out.println("** play AudioName=" + AudioSourceName);
                System.out.println("** play songPathName=" + songPathName);
                if (AudioSourceName.equalsIgnoreCase(songPathName)) {
                    isPlayingSong = true;
                    System.out.println("** Audio is playing." + isPlayingSong);
                }
            }

            // Not playing this file: if it is the last file loaded, playback resumes where it
            // stopped; otherwise the player is reset and loaded with this file.
            if (!isPlayingSong) {

                if (AudioSourceName.equalsIgnoreCase(songPathName)) {
                    System.out.println("Check AudioSourceName equals songPathName");
                    AudioPlayer.mp.start();
                    MediaPlayerOverLay.isAudioPlayerPaused = false;
                } else {
                    System.out.println("Check else");
                    try {
                        // reset is needed before setDataSource can load a new file into the shared
                        // player.
                        AudioPlayer.mp.reset();
                        AudioPlayer.mp.setDataSource(AudioName);
                        AudioPlayer.mp.setOnPreparedListener(new OnPreparedListener() {
                            public void onPrepared(MediaPlayer mp) {

                            }
                        });
                        AudioPlayer.mp.setOnCompletionListener(new OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                System.out.println("**RecomendationPagerSection stop song");
                            }
                        });
                        // prepare runs on the calling thread and returns once the file is ready,
                        // so start can follow at once; the empty prepared listener is not needed
                        // for that.
                        AudioPlayer.mp.prepare();
                        AudioPlayer.mp.start();

                        // The stored name is what later calls compare against to tell whether this
                        // file is the one loaded.
                        LocalData.getInstance().setMEDIA_PLAYER_AUDIO_NAME(AudioSourceName);
                        LocalData.getInstance().setEXISTED_AUDIO_PLAYED(AudioSourceName);
                        String songName = LocalData.getInstance().getMEDIA_PLAYER_AUDIO_NAME();
                        // The display name is the text before the first "-". Example:
                        // "Fort-Goa.mp3" gives "Fort".
                        if (songName.contains("-")) {
                            int endIndexName = songName.indexOf("-");
                            songName = songName.substring(0, endIndexName);
                            if (songName.contains("--")) {
                                int endIndexSongGuideName = songName.indexOf("--");
                                songName = songName.substring(0, endIndexSongGuideName);
                            }
                        }
                        LocalData.getInstance().setPlaySongName(songName);
                        MediaPlayerOverLay.isAudioPlayerPaused = false;
                    } catch (IllegalArgumentException e) {
                        System.out.println("Check IllegalArgumentException");
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        System.out.println("Check SecurityException");
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        System.out.println("Check IllegalStateException");
                        e.printStackTrace();
                    } catch (IOException e) {
                        System.out.println("Check IOException");
                        e.printStackTrace();
                    }
                }
            } else {
                // Reached only while this file is playing, so the tap pauses it.
                if (AudioPlayer.mp.isPlaying()) {
                    AudioPlayer.mp.pause();
                } else {
                    AudioPlayer.mp.start();
                }
            }
        } else {
            sendAudioPathToDownloadManager();
        }
    }

    /**
     * Queues the download only when the file is missing from the "/.Guiddoo/<city>/Audio" folder.
     * When it is already there, control goes back to checkAudioIfAvailable to play it.
     */
    public void sendAudioPathToDownloadManager(){
        long TIME = 3000; // time in millisecond

        AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Attraction."+this.locationobj.getLocation_Name()+".AudioDownload"," " );
        String cityName = LocalData.getInstance().getCITY_NAME();
        String audioFolder = "/.Guiddoo/" + cityName + "/Audio";
        String AudioSourceName = locationobj.getLocation_Name() + "-" + cityName + ".mp3";

        if (!FileUtil.checkIfAudioExist(audioFolder + "/" + AudioSourceName)) {
            // The toast only informs an offline user; the download is still handed to the manager.
            if (!InternetConnection.isNetworkAvailable(getActivity())) {
                GuiddooLog.doToast(getActivity(), "Audio coming soon!");
            }
            GuiddooDownloadManager
                    .addAudioDownloadToSDcard(audioFolder, locationobj.getAudio_Path(), getActivity(), AudioSourceName);
        } else {
            checkAudioIfAvailable();
            System.out.println("download ongoing");
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, TIME);
    }

    /**
     * Getting profile after checking in with current user Facebook account.
     */
    public void getFacebookProfile() {
        GuiddooLog.doLog("Facebook getFacebookProfile", "getFacebookProfile");

        getFBUserDetails();

    }

    /**
     * Requests the profile fields that onProfileListener reads, with a 320 by 320 square picture.
     * The result arrives in onProfileListener.onComplete.
     */
    private void getFBUserDetails() {
        PictureAttributes pictureAttributes = Attributes.createPictureAttributes();
        pictureAttributes.setHeight(320);
        pictureAttributes.setWidth(320);
        pictureAttributes.setType(PictureAttributes.PictureType.SQUARE);

        Profile.Properties properties = new Profile.Properties.Builder()
                .add(Profile.Properties.ID)
                .add(Profile.Properties.FIRST_NAME)
                .add(Profile.Properties.LAST_NAME)
                .add(Profile.Properties.BIRTHDAY)
                .add(Profile.Properties.EMAIL)
                .add(Profile.Properties.NAME)
                .add(Profile.Properties.GENDER)
                .add(Profile.Properties.PICTURE, pictureAttributes)
                .add(Profile.Properties.HOMETOWN)
                .add(Profile.Properties.LOCATION)
                .add(Profile.Properties.LANGUAGES)
                .add(Profile.Properties.AGE_RANGE)
                .build();
        recomendationSimpleFacebook.getProfile(properties, onProfileListener);
    }

    /**
     * Posts the login body to "/SendUserDetails". A reply with a real user id is stored and opens
     * the meeting screen; any other reply shows a toast if the fragment is attached. A failed
     * request does nothing.
     */
    private void verifySocialLogin(final JSONObject payload) {
        GuiddooRawRequest.getInstance().post("/SendUserDetails", payload, new GuiddooRawRequest.ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, String data) {
                Log.e("GuiddooRawRequest", "onSuccess: " + statusCode);
                final GuiddooStore mStore = GuiddooStore.getInstance();

                final Gson mGson = new Gson();
                final UserModel user = mGson.fromJson(data, UserModel.class);
                // The id must be non-empty and not the text "null" before anything is saved.
                if(user != null && !TextUtils.isEmpty(user.getUserId()) && user.getUserId() != null && !user.getUserId().equalsIgnoreCase("null")) {
                    if(user != null) {
                        // The raw reply and the single fields are kept in GuiddooStore under fixed
                        // keys for the meeting screens.
                        mStore.setString("com.wi.guiddoo.utils.UserConstants.USER_OBJ", data);
                        mStore.setString("com.wi.guiddoo.utils.UserConstants.USER_ID", user.getUserId());
                        mStore.setString("com.wi.guiddoo.utils.UserConstants.USER_QUICKBLOX_ID", user.getQuickbloxId());
                        mStore.setString("com.wi.guiddoo.utils.UserConstants.USER_QUICKBLOX_PWD", user.getQuickbloxPassword());
                        mStore.setString("com.wi.guiddoo.utils.UserConstants.USER_QUETIONAIR_SUBMMITED", user.isQuestionairSubmmited());
                        mStore.setString("com.wi.guiddoo.utils.UserConstants.USER_PROFILE", user.getUserId());
                        mStore.setString("com.wi.guiddoo.utils.UserConstants.USER_NAME", user.getUsername());

                        // Falls back to the context stored at login when the fragment is detached,
                        // which needs that context to be a FragmentActivity.
                        FragmentUtil.changeFragment(getActivity() != null ? getActivity() : (FragmentActivity) context, LetsMeetFragment.newInstance());
                    }
                }
                else {
                    if(getActivity() != null)
                        Toast.makeText(getActivity(), "Unable to login, make sure your GPS is turned on.", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFail(int statusCode, String data, Throwable error) {

            }
        });
    }

    /**
     * Logs out from Facebook.
     */
    public static void LogoutFromFaceBook() {
        // Static, so it depends on recomendationSimpleFacebook having been set by some instance's
        // onCreateView or onResume.
        recomendationSimpleFacebook.logout(new OnLogoutListener() {

            public void onFail(String reason) {
            }

            public void onException(Throwable throwable) {
            }

            public void onThinking() {

            }

            @Override
            public void onLogout() {
                // After the simple-fb logout succeeds, the stored login flag is reset and the
                // Facebook SDK session is closed as well.
                LocalData.getInstance().setIsFacebookLogedInFromRecomendationPagerSection(0);
                GuiddooLog.doLog("Launcher", "LogOut From FaceBook from RecomendationPagerSection");
                Log.e("VIVIVIVIVI", "VIVI Logout CLicked V");
                LoginManager.getInstance().logOut();
            }
        });
    }

    /**
     * Shows the stored profile name in the drawer. For any name other than "GuestLogin" it loads
     * the profile image, and when that image arrives it resumes the section saved in LogInSection.
     */
    public void updateDrawerPersonalInfo() {
        Drawer.drawerProfileName.setText(LocalData.getInstance().getPROFILE_NAME());
        if (!LocalData.getInstance().getPROFILE_NAME().equals("GuestLogin")) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.loadImage(LocalData.getInstance().getPROFILE_IMAGE(), new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    // The drawer image is scaled to 150 by 150 pixels. Routing below runs only in
                    // this success callback, so a failed image load leaves LogInSection unhandled.
                    Drawer.drawerProfileImage.setImageBitmap(Bitmap.createScaledBitmap(
                            loadedImage, 150, 150, true));
                    GuiddooLog.doToast(context, "Log in successful");

                        // LogInSection is cleared before the check-in is retried, so the retry
                        // cannot route here again.
                        if (LogInSection.equalsIgnoreCase("checkIn")) {
                            System.out.println("AudioDownload in OnProfileListene checkIn");
                            LogInSection = "";
                            ImageUtil.hideProgressBar(getActivity());
                            GuiddooLog.doLog("RecomendationPagerSection", "check in");
                            checkinViaFaceBook();
                        }
                        else if (LogInSection.equalsIgnoreCase("Let's Meet")) {
                            // For "Let's Meet", the screen changes only when a search was asked
                            // for: user preferences when BaseFragment.isFirstTime is false, the
                            // meeting screen when it is true.
                            if (mCallSearch) {
                                try {
                                    if (!BaseFragment.isFirstTime)
                                        FragmentUtil.changeFragment((FragmentActivity) context, UserPrefsFragment.getInstance());

                                    else
                                        FragmentUtil.changeFragment(getActivity(), LetsMeetFragment.newInstance());
                                } catch (Exception ex) {
                                    GuiddooLog.doToast(context, ex + "");
                                }
                            }
                        }
                        else if (LogInSection.equalsIgnoreCase("Checkout")) {
                            // The payment screen is opened with the confirmation kept statically
                            // in CheckoutReview.
                            FragmentUtil.changeFragment((FragmentActivity) context, new BeMyGuidePayment(CheckoutReview.toursActivitiesConfirmation));
                        }
                        else if (LogInSection.equalsIgnoreCase(("My Booking"))){
                            FragmentUtil.changeFragment((FragmentActivity) context, new MyBookings(LocalData.getInstance().LOGGED_IN_USER_EMAIL));
                            }
                        else if (LogInSection.equalsIgnoreCase("share")) {
                            Feed feed = new Feed.Builder().setMessage(
                                        "Hello, Just started my exploration with Guiddoo World App").setLink(
                                        "https://play.google.com/store/apps/details?id=com.example.app&hl=en").build();
                            keySightSimpleFacebook.publish(feed, true,
                                        onPublishListener);
                            }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });

        }

    }

    /**
     * Starts an asynchronous geocoding request for "<location>,<city>" and replaces cityLocation
     * with the parsed coordinates when the reply comes.
     */
    public void getLocationFromAttractionName() {
        cityLocation = new ArrayList<String>();
        cityLocation.clear();

        try {

            String LocationName = locationobj.getLocation_Name();
            String URL = "http://maps.google.com/maps/api/geocode/json?sensor=false&address=city";
            // Spaces become %20. Example: location "Old Fort" in "Goa" gives
            // address=Old%20Fort,Goa.
            URL = URL.replaceAll("city", LocationName + "," + LocalData.getInstance().getCITY_NAME()).replaceAll(" ", "%20");

            AsyncHttpClient client = new AsyncHttpClient();
            client.get(URL, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int requestCode, Header[] headers, byte[] responseByte) {
                    String JSONResponse = new String(responseByte);
                    // The list is replaced only on success, so on failure it stays empty.
                    cityLocation = InformationTransportParsing.getTransportLocation(JSONResponse);

                }

                @Override
                public void onRetry(int requestCode) {
                }

                @Override
                public void onFailure(int requestCode, Header[] headers, byte[] responseByte, Throwable throwable) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (getActivity() != null)
                GuiddooLog.doToast(getActivity(), "Some error occured. Please try again.");
        }
    }

    /**
     * A one-button alert used for the no-audio and offline messages. Tapping outside dismisses it
     * too, because it is cancelable.
     */
    private void openAlertDialog(String information) {

        final Dialog customDialog = new Dialog(getActivity());
        customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);
        TextView tvinformation = (TextView) customDialog.findViewById(R.id.fragment_home_screen_alert_title);
        Button dismissButton = (Button) customDialog.findViewById(R.id.fragment_home_screen_alert_title_ok_button);
        tvinformation.setText("" + information);
        dismissButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
        customDialog.setCancelable(true);
    }

    /**
     * Replaces the whole file with the city and a trailing comma, so only the last written city
     * stays listed. Example: "Goa" is stored as "Goa,". The single audio download starts after a
     * successful write.
     */
    private void writeToFile(String data) {
        String fileName = AppConstants.SDCARD_PATH + ".txt";
        File filePathName = new File(fileName);
        String shareCityName = data + ",";
        try {
            FileOutputStream shareCityname = new FileOutputStream(filePathName);
            shareCityname.write(shareCityName.getBytes());
            System.out.println("***shareCityName=" + shareCityName);
            shareCityname.close();
            sendAudioPathToDownloadManager();

        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }

    }

    /*
     * Reads the shared-cities file and checks whether the current city is listed in it.
     */
    public static Boolean readFileAsString() {
        Boolean isShareCity = false;

        StringBuilder stringBuilder = new StringBuilder();
        String line;
        BufferedReader in = null;
        String fileName = AppConstants.SDCARD_PATH + ".txt";

        try {
            in = new BufferedReader(new FileReader(new File(fileName)));
            // Lines are joined without separators, so a list split over lines only works when each
            // line ends with a comma.
            while ((line = in.readLine()) != null)
                stringBuilder.append(line);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String cityName = LocalData.getInstance().getCITY_NAME();
        // The first hasMoreTokens uses whitespace delimiters; nextToken(",") then switches the
        // delimiter to commas for every later call. Example: "Goa,Pune," yields "Goa" and "Pune".
        // A missing file leaves the text empty, so the result is false.
        StringTokenizer st2 = new StringTokenizer(stringBuilder.toString());
        while (st2.hasMoreTokens()) {

            String nextCity = st2.nextToken(",");
            // Matching ignores case, so "goa" in the file matches the city "Goa".
            if (cityName.equalsIgnoreCase(nextCity)) {
                isShareCity = true;
            }
        }
        System.out.println("***isShareCity=" + isShareCity);

        return isShareCity;
    }

    /**
     * Google+ connection callback: the same profile handling as getGoogleProfile, except that the
     * account id is not saved. A null person only writes log lines.
     */
    @Override
    public void onConnected(Bundle arg0) {

        if (Plus.PeopleApi.getCurrentPerson(Drawer.drawerGoogleApiClient) != null) {
            // have the access tokens,proceed with other calls against the Google+ API

            Person currentPerson = Plus.PeopleApi.getCurrentPerson(Drawer.drawerGoogleApiClient);
            String personName = currentPerson.getDisplayName();
            String personPhoto = currentPerson.getImage().getUrl();
            String personGooglePlusProfile = currentPerson.getUrl();
            String Name1 = currentPerson.getName().getGivenName();
            String Lastname = currentPerson.getName().getFamilyName();
            int gender = currentPerson.getGender();
            System.out.println("onConnected personName=" + personName);
            GuiddooLog.doLog("Launcher", "gmail data is - " + personName + "\n" + personPhoto + "\n" + personGooglePlusProfile);
            LocalData.getInstance().setPROFILE_NAME(currentPerson.getDisplayName());
            LocalData.getInstance().setPROFILE_IMAGE(currentPerson.getImage().getUrl());
            LocalData.getInstance().setGOOGLE_LOGEDIN("Yes");
            // Unlike getGoogleProfile, the coordinates are dereferenced here without a null check.
            SendUserDetails.sendUserDetail(getActivity(), Name1, Lastname, personName, " ", " ", LocalData.getInstance().getSOCIAL_LOG_IN_VIA(), BaseFragment.gcmID, BaseFragment.currentlat.toString(), BaseFragment.currentlng.toString(),
                    personPhoto, "" + gender, "", "", "");
            GuiddooLog.doToast(getActivity(), "Log in successful");
            Drawer.updateLogoutButton();
            updateDrawerPersonalInfo();
        } else {
            System.out.println("onConnected GoogleId is-NUll ");
            GuiddooLog.doLog("Drawer", "GoogleId is-NUll");
        }
    }

    @Override
    public void onConnectionSuspended(int arg0) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result of the login activity to SimpleFacebook so that onLoginListener
        // receives it.
        recomendationSimpleFacebook.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * Checking if Bulk download has already started or not.
     */
    public class BulkDownloadChecking extends AsyncTask<Void, Void, Integer> {
        /**
         * Read in onPostExecute; doInBackground returns it unchanged, and no code shown assigns
         * it.
         */
        int isListEmpty;

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            ImageUtil.hideProgressBar(getActivity());
            GuiddooLog.doLog("Recomedation Pager Section", "isListEmpty value is -" + isListEmpty);
            // At zero, a non-zero audio progress counter is reset and reported as in progress;
            // otherwise the location is reported as fully downloaded.
            if (isListEmpty == 0) {
                if (BulkDownloadParsingChecking.audioDownloadinProgress != 0) {
                    BulkDownloadParsingChecking.audioDownloadinProgress = 0;
                    GuiddooLog.doToast(getActivity(), "Bulk Download is in progress");
                } else
                    GuiddooLog.doToast(getActivity(), "Already downloaded all the contents for " + locationobj.getLocation_Name());
            } else {
                // Otherwise: a running download is reported, and an idle one goes through the
                // network, login and shared-city checks before the permission dialog.
                BulkDownloadParsingChecking.audioDownloadSize = 0;
                GuiddooLog.doLog("Recomedation Pager Section", "download in progress***********" + BulkDownloadParsingChecking.audioDownloadinProgress);
                if (BulkDownloadParsingChecking.audioDownloadinProgress != 0) {
                    GuiddooLog.doToast(getActivity(), "Bulk Download is in progress");
                } else {
                    GuiddooLog.doLog("Recomedation Pager Section", "isListEmpty != 0");
                    if (InternetConnection.isNetworkAvailable(getActivity())) {
                        // Set before the login and share paths so that onResume can resume a bulk
                        // download rather than a single audio.
                        isBulkDownlad = true;
                        if (Launcher.isUserLogedinAsSocial) {
                            // The permission dialog appears only for a city already in the
                            // shared-cities file; otherwise the city is written and the single
                            // audio download starts.
                            if (readFileAsString())
                                takeUsersPermissionForBulkDownload();
                            else
                                writeToFile("" + LocalData.getInstance().getCITY_NAME());

                        } else {
                            askUserToLoginviaSocialMedia("Bulk download", getActivity(), false);
                        }
                    } else {
                        openAlertDialog("You are offline. Please check your Internet Connection.");
                    }
                }
            }
        }

        @Override
        protected Integer doInBackground(Void... arg0) {
            GuiddooLog.doLog("Recomendation Pager Section Asynch", "BulkDownload");
            return isListEmpty;
        }

    }

    /* Bulk Download Class. */

    public class BulkDownload extends AsyncTask<Void, Void, Boolean> {
        boolean isListEmpty;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppController.getInstance().trackEvent( "A-Mahabalipuram Tamil Nadu Tours 30.1", "Attraction."+locationobj.getLocation_Name()+".BulkDownload"," " );

        }

        @Override
        protected void onPostExecute(Boolean isRefresh) {
            super.onPostExecute(isRefresh);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Only marks bulk download as started; no files are fetched in this task.
            isBulkDownloadStarted = true;
            return isListEmpty;
        }
    }

    /**
     * Drops categories that have neither attractions nor key sights and adds one placeholder row
     * for each category kept. onPostExecute then builds the adapter and binds the map button.
     */
    public class createList extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The adapter gets the placeholder rows together with the pruned category list, so
            // both have the same length.
            listAdapter = new RecomendationListAdapter(getActivity(), R.layout.fragment_recomendation_pager_section_list, recomendationHLPoJolist, locationobj.categories, locationobj.getLocation_Name(), locationobj
                    .getLatitude(), locationobj.getLongitude());

            sendLatLongtoMap(locationobj.getLatitude(), locationobj.getLongitude(), locationobj.getLocation_Name());

            RecomendationList.setAdapter(listAdapter);

        }

        @Override
        protected Void doInBackground(Void... params) {

            int size = locationobj.categories.size();

            for (int i = 0; i < size; i++) {
                // Example: categories [empty A, B, empty C], size 3. i=0 removes A, so i=-1 and
                // size=2; i=0 keeps B; i=1 removes C, so i=0 and size=1; the loop ends with one
                // row.
                if (locationobj.categories.get(i).attractionsEntity.size() == 0 && locationobj.categories.get(i).locationKeySight.size() == 0) {
                    locationobj.categories.remove(i);
                    // the next category shifted into index i, so check it again
                    i--;
                    size--;
                } else {
                    // Called for each kept category, so the nearby button is bound as soon as any
                    // category has content.
                    sendLatLong(locationobj.getLatitude(), locationobj.getLongitude());
                    objrecomendationHL = new RecomendationHorizontalListPoJo(R.drawable.bg_no_img_300sqp);
                    recomendationHLPoJolist.add(objrecomendationHL);
                }

            }
            return null;
        }

    }
}
