/*
 * Shows one attraction as a full-screen page with a background image and title, an info button
 * that opens its description, and the social check-in, sharing and audio-download flows tied to
 * it. onCreateView inflates the layout and runs init, which loads the image, wires the info button
 * and starts an asynchronous geocoding request whose coordinates are later used by checkIn. Audio
 * playback and download require a social login, so a login dialog leads to SimpleFacebook login,
 * then a profile fetch, and onProfileListener stores the token and resumes either the pending
 * check-in or the download. The flags isShared, isLogedInfromgoogle and checkIn carry pending work
 * across another app's activity, and onResume acts on them when the fragment returns. Before a
 * download starts, a small text file on external storage is consulted and rewritten with the
 * current city name.
 */
package com.wi.guiddoo.fragments;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.plus.PlusShare;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Album;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.entities.Photo;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.entities.Profile.Properties;
import com.sromku.simple.fb.listeners.OnAlbumsListener;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.sromku.simple.fb.listeners.OnPhotosListener;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.sromku.simple.fb.listeners.OnPublishListener;
import com.sromku.simple.fb.utils.Attributes;
import com.sromku.simple.fb.utils.PictureAttributes;
import com.wi.guiddoo.R;
import com.wi.guiddoo.entity.LocationEntity;
import com.wi.guiddoo.interfaces.OnJsonCallBackResponse;
import com.wi.guiddoo.jsonrespose.JSON;
import com.wi.guiddoo.jsonrespose.SendUserDetails;
import com.wi.guiddoo.parsing.FacebookCheckInParsing;
import com.wi.guiddoo.parsing.InformationTransportParsing;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.singaporecityguide.Launcher;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.AudioPlayer;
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

import org.json.JSONException;
import org.json.JSONObject;

/** Class representing Viator City fragment. */
public class ViatorCity extends Fragment {

    /**
     * Name of the SharedPreferences file that holds the Facebook token under the key "token";
     * onProfileListener writes it and checkIn reads it as a fallback.
     */
    protected static final String FACEBOOK_ACCESS_TOKEN = "facebook_access_token";

    /**
     * The attraction this page shows; init and nearly every method dereference it, so it must be
     * set before onCreateView runs, and the no-argument constructor leaves it null.
     */
    public LocationEntity locationobj;

    /**
     * Static, so every instance and the static LogoutFromFaceBook share one reference; init
     * reassigns it from SimpleFacebook.getInstance() each time a view is created.
     */
    public static SimpleFacebook ViatorCitySimpleFacebook;

    private TextView viatorTitle;

    private View view;

    private ImageView backgroundViatorImage;

    /**
     * audioViator is hidden in init; sendAudioPathToDownloadManager only toggles its enabled state
     * and never makes it visible.
     */
    private Button infoViator, audioViator;

    private RelativeLayout ViatorCityFragmentLayout;

    /**
     * Set by shareonWhatsapp just before leaving for the other app, so that the next onResume
     * clears it and starts the audio download.
     */
    private boolean isShared = false;

    private boolean isLogedInfromgoogle = false;

    /**
     * True while a Facebook check-in waits for the user to log in; checkIn clears it on entry, and
     * onResume retries the check-in while it is still set.
     */
    private boolean checkIn = false;

    /**
     * Set to "Facebook" by checkInViaFacebook; after a profile loads, onProfileListener uses it to
     * choose between checking in and downloading audio.
     */
    private String viatorCheckIn = "";

    /**
     * Filled asynchronously by getLocationFromAttractionName with latitude at index 0 and
     * longitude at index 1 as strings; it can still be empty when checkIn runs.
     */
    private List<String> cityLocation;

    /**
     * Holds the token read from SimpleFacebook once the profile has loaded; it is copied into
     * LocalData, SocialMediaLogin and SharedPreferences.
     */
    private String AccessToken = "";

    /**
     * Non param Constructor.
     */
    public ViatorCity() {

    }

    /**
     * Viator City Constructor.
     *
     * @param locationEntity object of location entity.
     */
    public ViatorCity(LocationEntity locationEntity) {
        this.locationobj = locationEntity;
    }

    /**
     * Finishes work deferred while another activity was in front: a WhatsApp share starts the
     * download, a pending Google login goes through the shared-city check, and a pending check-in
     * is retried. Each flag is cleared before its work runs, so a second resume does not repeat
     * it.
     */
    @Override
    public void onResume() {
        if (isShared) {
            isShared = false;
            GuiddooLog.doLog("ViatorCity", "isShared true");
            sendAudioPathToDownloadManager();
        }

        if (isLogedInfromgoogle && !checkIn) {
            isLogedInfromgoogle = false;
            GuiddooLog.doLog("ViatorCity", "LogedInviaGoogle");

            // True means the current city is already recorded in the share file, so the download
            // starts directly; otherwise writeToFile records the city and then starts the download
            // itself.
            if (readFileAsString())
                sendAudioPathToDownloadManager();
            else {
                writeToFile(LocalData.getInstance().getCITY_NAME());
            }
        }

        if (checkIn) {
            checkIn();
        }
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_viator_city, container, false);
        // init reads the view field, so the inflate must be assigned first.
        init();

        return view;
    }

    /**
     * Method to initialize various views and objects.
     */
    private void init() {

        // Caches the shared SimpleFacebook instance in the static field that the login, profile
        // and publish listeners and the static logout all use.
        ViatorCitySimpleFacebook = SimpleFacebook.getInstance();

        backgroundViatorImage = (ImageView) view
                .findViewById(R.id.fragment_viator_city_background);

        infoViator = (Button) view.findViewById(R.id.fragment_viator_info);
        audioViator = (Button) view.findViewById(R.id.fragment_viator_audio);

        // The audio button starts hidden, so audio is reached only through the calls below and not
        // from this button.
        audioViator.setVisibility(View.GONE);

        try {
            if (locationobj.getBackground_Path().toString().startsWith("http")) {
                System.out.println("**check if Background_Path=" + locationobj.getBackground_Path());
                ImageUtil.displayImageWithoutSaving(
                        locationobj.getBackground_Path(),
                        backgroundViatorImage, getActivity(), R.drawable.bg_no_img_900dp);
            } else {
                System.out.println("**check else Background_Path=" + locationobj.getBackground_Path());
                ImageUtil.displayImageWithoutSaving(
                        locationobj.getThumbnail_Path(),
                        backgroundViatorImage, getActivity(), R.drawable.bg_no_img_900dp);
            }
        } catch (Exception e) {
            System.out.println("**check else catch");
            ImageUtil.displayImageWithoutSaving(
                    locationobj.getBackground_Path(),
                    backgroundViatorImage, getActivity(), R.drawable.bg_no_img_900dp);
        }

        viatorTitle = (TextView) view.findViewById(R.id.information_heading);
        viatorTitle.setText(locationobj.getLocation_Name());

        ViatorCityFragmentLayout = (RelativeLayout) view
                .findViewById(R.id.viator_city_seek_bar_layout);

        // Starts geocoding now so the coordinates have time to arrive before a check-in; the
        // result lands in cityLocation only when the response succeeds.
        getLocationFromAttractionName();

        infoViator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkIfInfoIsAvailable();
            }
        });
    }

    /**
     * method to check if information is available then show it.
     */
    public void checkIfInfoIsAvailable() {

        // An empty string and the literal text "null" both count as missing. A null description
        // would throw at equals, so the entity must supply a non-null string.
        String description = locationobj.getDescription();
        GuiddooLog.doLog("LocationImages", "description is -" + description);

        if (description.equals("") || description.equals("null")) {

            openAlertDialog("No description avalaible");

        } else {
            FragmentUtil.openInformationDialog(getActivity(),
                    locationobj.getDescription(),
                    locationobj.getLocation_Name(), null);
        }
    }

    /**
     * Method to check if audio file is available then play or download it.
     */
    public void checkIfAudioIsAvailable() {

        // Uses the same missing-value rule as the description. Only a real path reaches
        // downloadAudio, which can play an existing local file without any network.
        String audioPath = locationobj.getAudio_Path();

        if (audioPath.equals("") || audioPath.equals("null")) {

            openAlertDialog("Audio coming soon!");
        } else {
            downloadAudio();
        }

    }

    /**
     * Method to trigger check in via facebook.
     */
    public void checkInViaFacebook() {
        // A user already logged in socially checks in immediately. Otherwise the pending check-in
        // is recorded in checkIn and viatorCheckIn, so that after login onProfileListener calls
        // checkIn instead of downloading audio.
        if (Launcher.isUserLogedinAsSocial) {
            checkIn();
        } else {
            checkIn = true;
            viatorCheckIn = "Facebook";
            GuiddooLog.doLog("ViatorCity", "checkInViaFacebook-isCheckingIn-" + checkIn);
            askUserToLoginviaSocialMedia("checkIn");

        }
    }

    /**
     * Method to check in via Facebook or share on Google Plus.
     */
    public void checkIn() {
        // Clearing the flag first stops onResume from starting the same check-in again. The branch
        // follows the stored login provider: "Facebook" searches places near the attraction to get
        // a place id and posts a feed with it, and any other value shares on Google Plus.
        checkIn = false;
        ImageUtil.showProgressBar(getActivity());
        if (LocalData.getInstance().getSOCIAL_LOG_IN_VIA().equals("Facebook")) {
            AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1",
                    "Attraction." + locationobj.getLocation_Name() + "" + ".Checkin.Facebook", " ");

            // CITY_NAME, LAT, LAN and TOKEN_ID are placeholders replaced below with replaceAll,
            // each matched as a pattern and replaced wherever it occurs.
            String checkinFacebookURL = "https://graph.facebook.com/"
                    + "search?q=CITY_NAME&type=place&center=LAT,LAN&distance=1000&access_token=TOKEN_ID";

            checkinFacebookURL = checkinFacebookURL.replaceAll("CITY_NAME",
                    LocalData.getInstance().getCITY_NAME());

            // Coordinates are substituted only once geocoding has returned at least two values.
            // Parsing to double and concatenating again normalises them: "12.50" becomes "12.5",
            // giving center=12.5,80.1 for the list ["12.50","80.1"].
            if (cityLocation != null && cityLocation.size() >= 2) {
                checkinFacebookURL = checkinFacebookURL.replaceAll("LAT",
                        "" + Double.parseDouble(cityLocation.get(0)));
                checkinFacebookURL = checkinFacebookURL.replaceAll("LAN",
                        "" + Double.parseDouble(cityLocation.get(1)));
            }

            // Prefers the token held in LocalData and otherwise reads the copy that
            // onProfileListener saved in SharedPreferences under "token", with the empty string as
            // default.
            String accessToken = LocalData.getInstance().getFACEBOOK_ACCESS_TOKEN();
            if (accessToken != "") {
                accessToken = LocalData.getInstance().getFACEBOOK_ACCESS_TOKEN();
            } else {
                accessToken = getActivity().getSharedPreferences(FACEBOOK_ACCESS_TOKEN,
                        Context.MODE_PRIVATE).getString("token", "");
            }
            // Spaces are encoded only after every placeholder has been replaced, so a city named
            // "New Town" appears as q=New%20Town.
            checkinFacebookURL = checkinFacebookURL
                    .replaceAll("TOKEN_ID", accessToken).replaceAll(" ", "%20");
            // the access token is masked so it never reaches the log
            GuiddooLog.doLog("accessToken", "checkinFacebookURL is "
                    + checkinFacebookURL.replaceAll("access_token=[^&]*", "access_token=***"));
            // The reply is parsed for a place id, the progress bar shown at the start is hidden,
            // and a feed tagged with that place is built and posted.
            JSON.JSONReply(checkinFacebookURL, new OnJsonCallBackResponse() {

                @Override
                public void onJSONResponse(boolean isSuccess, String jsonObject) {

                    String placeId = FacebookCheckInParsing.getFacebookPlaceId(jsonObject);
                    ImageUtil.hideProgressBar(getActivity());
                    GuiddooLog.doLog("checkinViaFaceBook", "placeId is - " + placeId);

                    // The message is the stored profile name, and the description combines the
                    // attraction name with the city and country held in FragmentUtil.city.
                    Feed feedplace = new Feed.Builder()
                            .setMessage(LocalData.getInstance().getPROFILE_NAME())
                            .setDescription(
                                    "Hello Travelers !!! Just started exploring the"
                                            + locationobj.getLocation_Name() + " in "
                                            + FragmentUtil.city.getCity_Name() + " , "
                                            + FragmentUtil.city.getCountry())
                            .setLink("https://play.google.com/store/apps/details?id=com.wi.guiddoo.mamallapuram&hl=en")
                            .setPlace(placeId).build();

                    com.facebook.Profile.getCurrentProfile();
                    com.facebook.Profile profile = com.facebook.Profile.getCurrentProfile();

                    // The post goes out only when the Facebook SDK reports a current profile;
                    // otherwise nothing is published and the user sees no message.
                    if (profile != null) {
                        ViatorCitySimpleFacebook.publish(feedplace, true,
                                onPublishListener);
                    }
                }
            });

        } else {

            // Non-Facebook branch: logs the analytics event, clears the Google flag and opens the
            // Google Plus share screen. The progress bar is hidden straight away because nothing
            // here waits on a network reply.
            AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1",
                    "Attraction." + locationobj.getLocation_Name() + "" + ".Checkin.GooglePlus", " ");
            isLogedInfromgoogle = false;
            shareonGooglePlus();
            ImageUtil.hideProgressBar(getActivity());
        }
    }

    /**
     * Method to display a dialog.
     *
     * @param information information to be displayed on dialog
     */
    private void openAlertDialog(String information) {
        // The animation style is set on the window attributes, and requestWindowFeature must come
        // before setContentView, as Android rejects feature requests once content has been added.
        final Dialog customDialog = new Dialog(getActivity());
        customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);

        TextView tvinformation = (TextView) customDialog
                .findViewById(R.id.fragment_home_screen_alert_title);
        Button dismissButton = (Button) customDialog
                .findViewById(R.id.fragment_home_screen_alert_title_ok_button);

        tvinformation.setText("" + information);

        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();

            }
        });
        customDialog.show();
        // Cancelable after showing, so back or an outside tap closes the dialog as well as the OK
        // button.
        customDialog.setCancelable(true);

    }

    /**
     * Method to ask user to login from facebook or google for further
     * information.
     */
    public void askUserToLoginviaSocialMedia(String login) {

        // Builds the login prompt dialog using the same window setup as openAlertDialog.
        final RecomendationPagerSection loginViaSocialMedia = new RecomendationPagerSection();
        final Dialog customDialog = new Dialog(getActivity());
        customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog
                .setContentView(R.layout.recomendation_pager_section_login_through_scial_media);

        ImageButton facebookLoginButton = (ImageButton) customDialog
                .findViewById(R.id.login_through_social_media_facebook);

        TextView title = (TextView) customDialog.findViewById(R.id.login_through_social_media);

        // Only a check-in reason replaces the title text; for the "Audio" reason the layout's
        // default title stays.
        if (login.contains("checkIn")) {
            title.setText("You are not logged in. Please login via Facebook or Gmail");
        }

        // Records "Facebook" as the login provider before logging in, so a later checkIn takes the
        // Facebook branch. The dialog closes first, then login reports to onLoginListener, which
        // continues into the profile fetch.
        facebookLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1",
                        "Attraction." + locationobj.getLocation_Name() + "" + ".Login.Facebook", " ");
                LocalData.getInstance().setSOCIAL_LOG_IN_VIA("Facebook");
                customDialog.dismiss();
                ViatorCitySimpleFacebook.login(onLoginListener);

            }
        });

        customDialog.show();
        customDialog.setCancelable(true);

    }

    /**
     * Method to share exploration status on Facebook.
     */
    public void shareonFacebook() {
        // Posts a fixed message with the store link through the shared SimpleFacebook;
        // onPublishListener only logs the outcome.
        Feed feed = new Feed.Builder()
                .setMessage("Hello, Just started my exploration with Guiddoo World App")
                .setLink("https://play.google.com/store/apps/details?id=com.wi.guiddoo.mamallapuram&hl=en").build();

        ViatorCitySimpleFacebook
                .publish(feed, true, onPublishListener);
    }

    /**
     * Method to share exploration status on Google Plus.
     */
    public void shareonGooglePlus() {
        // The share screen is another activity, so the fragment pauses while it is open and
        // onResume runs again on return. It is started with request code 0.
        Intent shareIntent = new PlusShare.Builder(getActivity())
                .setType("text/plain")
                .setText("Hello, Just started my exploration with Guiddoo World App")
                .setContentUrl(
                        Uri.parse("https://play.google.com/store/apps/details?id=com.wi.guiddoo.mamallapuram&hl=en"))
                .getIntent();

        startActivityForResult(shareIntent, 0);
    }

    /**
     * Method to share exploration status via mail.
     */
    public void shareviaMail() {
        // Sends a plain-text ACTION_SEND intent with subject, body and a BCC address, and wraps it
        // in a chooser so the user picks the mail app.
        Intent emailIntent = new Intent(
                Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                "Explore Guiddoo World App");
        emailIntent.putExtra(Intent.EXTRA_TEXT,
                "Hello, Just started my exploration with Guiddoo World App");
        emailIntent.putExtra(Intent.EXTRA_BCC,
                new String[]{"support@travelapp.example"});

        getActivity().startActivity(
                Intent.createChooser(emailIntent,
                        "Send mail..."));
    }

    /**
     * Method to share exploration status on whats app.
     */
    public void shareonWhatsapp() {

        // Sets isShared before launching so that the onResume after returning starts the audio
        // download. The intent targets the contact picker component directly instead of going
        // through a chooser.
        boolean isWhatsappInstalled = whatsappInstalledOrNot("com.whatsapp");
        if (isWhatsappInstalled) {
            AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1",
                    "Attraction." + locationobj.getLocation_Name() + "" + ".Share.WhatsApp", " ");
            isShared = true;
            ComponentName name = new ComponentName("com.whatsapp",
                    "com.whatsapp.ContactPicker");
            Intent oShareIntent = new Intent();
            oShareIntent.setComponent(name);
            oShareIntent.setType("text/plain");
            oShareIntent.putExtra(Intent.EXTRA_TEXT,
                    "Hello, Just started my exploration with Guiddoo World App -https://play.google.com/store/apps/details?id=com.wi.guiddoo.mamallapuram&hl=en");
            startActivity(oShareIntent);

        } else {
            GuiddooLog.doToast(getActivity(), "WhatsApp not Installed");
        }

    }

    /**
     * Method to check if whats app is installed in device.
     *
     * @param uri package name for whats app apk
     * @return true if whats app is installed else false
     */
    private boolean whatsappInstalledOrNot(String uri) {
        // getPackageInfo throws NameNotFoundException when the package is not installed, and that
        // exception is the test; any package name can be passed.
        PackageManager packageManager = getActivity().getPackageManager();
        boolean app_installed = false;
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Method to play the stored audio, otherwise download it.
     */
    public void downloadAudio() {

        // The local file is expected at SDCARD_PATH + city + "/Audio/" + "<location>-<city>.mp3".
        // For location "Fort" in city "Town" that is "<SDCARD_PATH>Town/Audio/Fort-Town.mp3".
        String cityName = LocalData.getInstance().getCITY_NAME();
        String s1 = "/Guiddoo/" + cityName + "/Audio";
        String AudioSourceName = locationobj.getLocation_Name() + "-" + cityName
                + ".mp3";

        String AudioName = AppConstants.SDCARD_PATH + "" + cityName
                + "/Audio" + "/" + AudioSourceName;

        // An existing file is played on the shared AudioPlayer.mp. reset comes first because
        // MediaPlayer accepts setDataSource only in the idle state.
        if (FileUtil.checkIfAudioExist(AudioName)) {
            try {
                AudioPlayer.mp.reset();
                AudioPlayer.mp.setDataSource(AudioName);

                AudioPlayer.mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    public void onPrepared(MediaPlayer mp) {
                    }
                });

                // When playback ends, MediaPlayerOverLay is told that the player stopped.
                AudioPlayer.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        MediaPlayerOverLay.MediaPlayerStoped();

                    }
                });

                // prepare blocks until the file is ready, so start can follow directly without
                // waiting for the prepared callback.
                AudioPlayer.mp.prepare();
                AudioPlayer.mp.start();
                // Records the file name as both played and current, then derives a display name
                // from the part before the first "-". For example "Fort-Town.mp3" gives "Fort",
                // and "Old-Fort-Town.mp3" gives "Old".
                LocalData.getInstance().setEXISTED_AUDIO_PLAYED(AudioSourceName);
                LocalData.getInstance().setMEDIA_PLAYER_AUDIO_NAME(AudioSourceName);
                String songPathName = LocalData.getInstance().getMEDIA_PLAYER_AUDIO_NAME();
                if (songPathName.contains("-")) {
                    songPathName = songPathName.substring(0, songPathName.indexOf("-"));

                    if (songPathName.contains("--")) {
                        songPathName = songPathName.substring(0, songPathName.indexOf("--"));
                    }
                }

                LocalData.getInstance().setPlaySongName(songPathName);

            } catch (IllegalArgumentException e) {
                // Errors are only printed. If setDataSource or prepare throws, nothing plays and
                // LocalData keeps its previous values, because the updates come after start.
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Without a local file a download is needed. Offline users get a dialog, logged-in
            // users go through the shared-city check, and everyone else gets the login prompt with
            // the "Audio" reason.
            if (InternetConnection.isNetworkAvailable(getActivity())) {

                if (Launcher.isUserLogedinAsSocial) {
                    if (readFileAsString())
                        sendAudioPathToDownloadManager();
                    else
                        writeToFile(LocalData.getInstance().getCITY_NAME());
                } else {
                    askUserToLoginviaSocialMedia("Audio");
                }

            } else {
                openAlertDialog("You are offline. Please check your Internet Connection.");
            }
        }

    }

    /**
     * Method to send Audio path to download manager
     */
    public void sendAudioPathToDownloadManager() {
        // Builds the target folder and file name from the current city and attraction, in the same
        // "<location>-<city>.mp3" form that downloadAudio checks for.
        String cityName = LocalData.getInstance().getCITY_NAME();
        String audioFolder = "/.Guiddoo/" + cityName + "/Audio";
        String AudioSourceName = locationobj.getLocation_Name() + "-" + cityName
                + ".mp3";
        long TIME = 1000;
        // Disables the audio button for 1000 ms to absorb repeated taps. The Handler posts to the
        // calling thread's looper, which here is the UI thread.
        audioViator.setEnabled(false);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                audioViator.setEnabled(true);
            }
        }, TIME);

        GuiddooLog.doToast(getActivity(), "Your download has started");
        // The remote Audio_Path is handed to GuiddooDownloadManager together with the folder and
        // file name, and the toast above tells the user the download has begun.
        GuiddooDownloadManager.addAudioDownloadToSDcard(
                audioFolder, locationobj.getAudio_Path(),
                getActivity(), AudioSourceName);

    }

    /**
     * Method to fetch profile after successful login through Facebook
     */
    public void getFacebookProfile() {
        GuiddooLog.doLog("Facebook getFacebookProfile", "getFacebookProfile");
        // Requests a 300 by 300 square picture along with the listed profile fields; the result
        // arrives in onProfileListener.
        PictureAttributes pictureAttributes = Attributes
                .createPictureAttributes();
        pictureAttributes.setHeight(300);
        pictureAttributes.setWidth(300);
        pictureAttributes.setType(PictureAttributes.PictureType.SQUARE);
        Properties properties = new Properties.Builder().add(Properties.ID)
                .add(Properties.FIRST_NAME).add(Properties.LAST_NAME)
                .add(Properties.BIRTHDAY).add(Properties.EMAIL)
                .add(Properties.NAME).add(Properties.GENDER)
                .add(Properties.PICTURE, pictureAttributes)
                .add(Properties.HOMETOWN).add(Properties.LOCATION)
                .add(Properties.LANGUAGES).add(Properties.AGE_RANGE)
                .add(Properties.BIO).build();
        ViatorCitySimpleFacebook.getProfile(properties, onProfileListener);

    }

    /**
     * Method to fetch location from attraction name through google API
     */
    public void getLocationFromAttractionName() {
        cityLocation = new ArrayList<String>();
        cityLocation.clear();
        // The placeholder "city" in the URL becomes "<location>,<city>" and spaces are then
        // encoded. For example "Old Fort" in "Town" gives address=Old%20Fort,Town.
        String LocationName = locationobj.getLocation_Name();
        String URL = "http://maps.google.com/maps/api/geocode/json?sensor=false&address=city";
        URL = URL.replaceAll("city", LocationName + "," + LocalData.getInstance().getCITY_NAME());
        URL = URL.replaceAll(" ", "%20");
        AsyncHttpClient client = new AsyncHttpClient();
        // The request runs asynchronously. Only success replaces cityLocation with the parsed
        // list, while failure and retry do nothing and leave the empty list, so checkIn then omits
        // coordinates.
        client.get(URL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String JSONResponse = new String(responseBody);
                cityLocation = InformationTransportParsing.getTransportLocation(JSONResponse);


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }

            @Override
            public void onRetry(int retryNo) {
            }

        });

    }

    /**
     * Method to logout Facebook.
     */
    public static void LogoutFromFaceBook() {
        // Log out
        ViatorCitySimpleFacebook.logout(new OnLogoutListener() {

            // Static, so it can be called without an instance, but it relies on the static
            // SimpleFacebook set by an earlier init. Only onLogout does anything; the thinking,
            // failure and exception callbacks are ignored.
            public void onThinking() {

            }

            public void onFail(String reason) {

            }

            public void onException(Throwable throwable) {

            }

            @Override
            public void onLogout() {
                // Resets the flag in LocalData that marks a Facebook login made from the
                // recommendation section.
                LocalData.getInstance().setIsFacebookLogedInFromRecomendationPagerSection(0);
                GuiddooLog.doLog("Launcher", "LogOut From FaceBook from RecomendationPagerSection");
            }
        });
    }

    /**
     * Writes the stored profile name into Drawer's static views. For anyone except "GuestLogin" it
     * also loads the profile image asynchronously, scales it to 150 by 150 and shows the success
     * toast only once loading completes. A failed load leaves the old image and shows no toast.
     */
    public void updateDrawerPersonalInfo() {
        Drawer.drawerProfileName.setText(LocalData.getInstance().getPROFILE_NAME());

        if (!LocalData.getInstance().getPROFILE_NAME()
                .equals("GuestLogin")) {

            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.loadImage(LocalData.getInstance().getPROFILE_IMAGE(),
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri,
                                                    View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri,
                                                      View view, Bitmap loadedImage) {

                            Drawer.drawerProfileImage.setImageBitmap(Bitmap
                                            .createScaledBitmap(loadedImage, 150, 150, true)
                            );
                            GuiddooLog.doToast(getActivity(), "Log in successful");

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri,
                                                       View view) {
                        }
                    });
        }
    }

    /**
     * Method to store share Cityname in text file
     *
     * @param data city name
     */
    private void writeToFile(String data) {
            // The file is SDCARD_PATH + ".txt" and is opened without append, so each write
            // replaces its contents with just "<city>,". For example "Town" is stored as "Town,".
            String fileName = AppConstants.SDCARD_PATH+".txt";
            File filePathName = new File(fileName);
            String shareCityName = data + ",";
            try {

                FileOutputStream shareCityname = new FileOutputStream(filePathName);
                shareCityname.write(shareCityName.getBytes());
                System.out.println("***shareCityName=" + shareCityName);
                shareCityname.close();
                // The download starts only after a successful write; if writing throws
                // IOException, it is logged and no download begins.
                sendAudioPathToDownloadManager();
            } catch (IOException e) {
                Log.e("Exception", "File write failed: " + e.toString());
            }

    }

    /**
     * Method to read file
     *
     * @return true if city is available else false
     */
    public static Boolean readFileAsString() {
        // Static, so onResume and the profile listener can call it without extra state. A missing
        // or unreadable file is printed and leaves the builder empty, so the method returns false.
        Boolean isShareCity = false;
        StringBuilder stringBuilder = new StringBuilder();
        StringTokenizer st2;
        String fileName = AppConstants.SDCARD_PATH+".txt";
        try
        {
            BufferedReader in = new BufferedReader(new FileReader(new File(fileName)));
            String line;
            while ((line = in.readLine()) != null){
                // Lines are appended without separators, so commas are the only boundaries between
                // city names.
                stringBuilder.append(line);
            }
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }


            String cityName = LocalData.getInstance().getCITY_NAME();
            // The tokenizer starts with whitespace delimiters. The first nextToken(",") switches
            // them to commas for that call and every later one.
            st2 = new StringTokenizer(stringBuilder.toString());

            String nextCity;
            while (st2.hasMoreTokens()) {
                nextCity = st2.nextToken(",");

                // Comparison ignores case, so "Town," in the file matches the city "town". The
                // loop keeps scanning after a match, and the result is true if any token matches.
                if (cityName.equalsIgnoreCase(nextCity)) {
                    isShareCity = true;
                }
            }

        System.out.println("***isShareCity="+isShareCity);
        return isShareCity;

    }

    // Facebook Login Listener
    private OnLoginListener onLoginListener = new OnLoginListener() {

        @Override
        public void onFail(String reason) {
            // Failure and exception both hide the progress bar so the screen is not left blocked.
            ImageUtil.hideProgressBar(getActivity());
            GuiddooLog.doLog("OnLoginListener", "Facebook");
        }

        @Override
        public void onException(Throwable throwable) {
            ImageUtil.hideProgressBar(getActivity());
            GuiddooLog.doLog("Bad thing happened1"
                    + throwable.getMessage(), "facebbok");
        }

        public void onThinking() {
            GuiddooLog.doLog("OnLoginListener", "onThinking");
        }

        // Both onLogin variants mark the login origin as "Viator City" and fetch the profile; the
        // flow continues in onProfileListener.
        public void onLogin() {
            GuiddooLog.doLog("OnLoginListener", "onLogin succeeded");
            LocalData.getInstance().setFACEBOOK_LOGEDIN_FROM("Viator City");
            getFacebookProfile();

        }

        public void onNotAcceptingPermissions(Permission.Type type) {
            GuiddooLog.doLog("OnLoginListener",
                    "onNotAcceptingPermissions");

        }

        @Override
        public void onLogin(String accessToken, List<Permission> acceptedPermissions, List<Permission> declinedPermissions) {
            GuiddooLog.doLog("OnLoginListener", "onLogin succeeded");
            LocalData.getInstance().setFACEBOOK_LOGEDIN_FROM("Viator City");
            getFacebookProfile();
        }

        // Cancelling only logs, so the pending check-in flag and viatorCheckIn keep their values.
        @Override
        public void onCancel() {
            GuiddooLog.doLog("OnLoginListener",
                    "onNotAcceptingPermissions");
        }
    };

    // Facebook Profile Listener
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
            // Builds a readable summary of the profile fields for the log only; it is not stored.
            String data = "";
            data += "FNAME: " + response.getFirstName();
            data += "\nLNAME: " + response.getLastName();
            data += "\nEMAIL: " + response.getEmail();
            data += "\nID: " + response.getId();
            data += "\nUserName: " + response.getName();
            data += "\nGender: " + response.getGender();
            data += "\nHometown: " + response.getHometown();
            data += "\nName: " + response.getName();
            data += "\nBirdthDate: " + response.getBirthday();
            data += "\nProfilePic: " + response.getPicture();
            GuiddooLog.doLog("onComplete", "Data is - \n " + data);

            // Hometown is parsed as JSON from its toString. If that parse fails, the album, photo
            // and user-details steps are skipped, but the token, login flags and profile data
            // below are still saved.
            try {
                JSONObject jsonObject = new JSONObject(
                        response.getHometown().toString());
                final String hometown = jsonObject.getString("name");

                // Fetches the user's albums, picks any named "Profile Pictures" regardless of
                // case, fetches that album's photos and only then sends the user details.
                ViatorCitySimpleFacebook.getAlbums(response.getId(),
                        new OnAlbumsListener() {

                            @Override
                            public void onThinking() {
                                GuiddooLog.doLog(
                                        "onPhotosListener", "onThinking");

                            }

                            @Override
                            public void onFail(String reason) {
                                GuiddooLog.doLog("onPhotosListener",
                                        "onFail");

                            }

                            @Override
                            public void onException(Throwable throwable) {
                                GuiddooLog.doLog(
                                        "onPhotosListener",
                                        "onException");

                            }

                            @Override
                            public void onComplete(List<Album> albums) {
                                Log.i("",
                                        "Number of albums = "
                                                + albums.size());
                                // find the profile pictures album of the logged-in user
                                for (Album album : albums) {
                                    if (album
                                            .getName()
                                            .equalsIgnoreCase(
                                                    "Profile Pictures")) {

                                        // now get photos from that
                                        // album
                                        ViatorCitySimpleFacebook.getPhotos(
                                                album.getId(),
                                                new OnPhotosListener() {

                                                    @Override
                                                    public void onThinking() {
                                                        GuiddooLog
                                                                .doLog("onPhotosListener",
                                                                        "onThinking");

                                                    }

                                                    @Override
                                                    public void onFail(
                                                            String reason) {
                                                        GuiddooLog
                                                                .doLog("onPhotosListener",
                                                                        "onFail");

                                                    }

                                                    @Override
                                                    public void onException(
                                                            Throwable throwable) {
                                                        GuiddooLog
                                                                .doLog("onPhotosListener",
                                                                        "onException");

                                                    }

                                                    @Override
                                                    public void onComplete(
                                                            List<Photo> photos) {
                                                        Log.i("",
                                                                "Number of photos = "
                                                                        + photos.size());
                                                        // Each photo's text form is joined with a trailing
                                                        // comma. For two photos p1 and p2 the result is
                                                        // "p1,p2,".
                                                        StringBuilder s = new StringBuilder();
                                                        for (Photo photo : photos) {
                                                            s.append(photo
                                                                    + ",");
                                                        }

                                                        String background_images = ""
                                                                + s;

                                                        // Sends the profile fields, login provider, the
                                                        // device id and current coordinates held in
                                                        // BaseFragment, and the photo list. If no matching
                                                        // album exists, this call is never reached.
                                                        SendUserDetails.sendUserDetail(ViatorCity.this.getActivity(), response.getFirstName()
                                                                , response.getLastName(), response.getName(), " ", response.getEmail()
                                                                , LocalData.getInstance().getSOCIAL_LOG_IN_VIA()
                                                                , BaseFragment.gcmID, BaseFragment.currentlat.toString(),
                                                                BaseFragment.currentlng.toString(), response.getPicture()
                                                                , response.getGender(), hometown,
                                                                background_images, response.getBirthday());

                                                    }
                                                });
                                    }
                                }

                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The token is stored in three places: SocialMediaLogin, LocalData, and
            // SharedPreferences through apply, which writes asynchronously. checkIn reads
            // LocalData first and SharedPreferences as the fallback.
            AccessToken = ViatorCitySimpleFacebook.getToken();
            SocialMediaLogin.saveUserAccessToken(AccessToken);
            LocalData.getInstance().setFACEBOOK_ACCESS_TOKEN(AccessToken);

            // store in sharedPreference
            getActivity()
                    .getSharedPreferences(FACEBOOK_ACCESS_TOKEN,
                            Context.MODE_PRIVATE).edit()
                    .putString("token", AccessToken).apply();

            // The static login flags let downloadAudio and checkInViaFacebook skip the login
            // prompt from now on, and the drawer's logout button is updated to match.
            Launcher.isUserLogedinAsSocial = true;
            Launcher.isUserLoggedinViaFacebook = true;
            Drawer.updateLogoutButton();
            GuiddooLog.doLog("Viator City", "isCheckingIn - " + checkIn);
            // A pending Facebook check-in resumes here; any other login continues the audio flow
            // through the shared-city check.
            if (viatorCheckIn.contains("Facebook")) {
                checkIn = false;
                checkIn();
            } else {

                if (readFileAsString())
                    sendAudioPathToDownloadManager();
                else
                    writeToFile(LocalData.getInstance().getCITY_NAME());
            }

            // First and last names are joined without a separator, so first name "A" and last name
            // "B" are stored as "AB".
            LocalData.getInstance().setPROFILE_NAME(response.getFirstName()
                    + response.getLastName());
            LocalData.getInstance().setPROFILE_IMAGE(
                    response.getPicture());
            LocalData.getInstance().setLOGGED_IN_USER_EMAIL(
                    response.getEmail());
            // Runs after the profile name and image are stored, because the drawer reads them from
            // LocalData.
            updateDrawerPersonalInfo();
        }
    };

    // Publishing listener
    public OnPublishListener onPublishListener = new OnPublishListener() {

        // Each callback passes to the superclass first and then only logs, so publishing gives the
        // user no visible feedback.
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
}
