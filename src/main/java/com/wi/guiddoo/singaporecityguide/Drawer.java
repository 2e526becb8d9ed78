/*
 * Hosts the main screen: a side navigation drawer whose list, profile header and audio stop button
 * sit beside a single fragment container. onCreate wires the views, opens the wishlist database,
 * builds the menu adapters and Google client, loads shared fonts, then routes the launch intent to
 * a chat, profile or base fragment. init rebuilds the menu on every create and resume from the app
 * type and login state, and its click listener hands each tap to one of three position switches.
 * Many views, adapters and the application context are held in static fields, so the static
 * helpers that swap the menu or reset the profile need onCreate to have run first. Network work
 * runs beside the UI: a questionnaire fetch cached in preferences and an update check that can
 * raise a non-cancellable dialog.
 */
package com.wi.guiddoo.singaporecityguide;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.firebase.iid.FirebaseInstanceId;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sromku.simple.fb.SimpleFacebook;
import com.wi.guiddoo.GuiddooFirebaseMessagingService;
import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.DrawerAdapter;
import com.wi.guiddoo.feedbackrating.FiveStarsDialog;
import com.wi.guiddoo.feedbackrating.NegativeReviewListener;
import com.wi.guiddoo.feedbackrating.ReviewListener;
import com.wi.guiddoo.fragments.BaseFragment;
import com.wi.guiddoo.fragments.BulkDownloadOptions;
import com.wi.guiddoo.fragments.CompletedDownloads;
import com.wi.guiddoo.fragments.ContactUs;
import com.wi.guiddoo.fragments.HomeScreen;
import com.wi.guiddoo.fragments.LocationImages;
import com.wi.guiddoo.fragments.MediaPlayerOverLay;
import com.wi.guiddoo.fragments.MyBookings;
import com.wi.guiddoo.fragments.Recomendation;
import com.wi.guiddoo.fragments.RecomendationPagerSection;
import com.wi.guiddoo.jsonrespose.SendUserDetails;
import com.wi.guiddoo.letsmeet.fragment.MessageFragment;
import com.wi.guiddoo.letsmeet.fragment.UserDetailsFragment;
import com.wi.guiddoo.letsmeet.model.NearbyPeopleProfileModel;
import com.wi.guiddoo.letsmeet.utils.GuiddooStore;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.BaseSharedPrefs;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;
import com.wi.guiddoo.utils.NotificationProgressUtils;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives Google API connection callbacks and the review callbacks from the feedback dialog
 * built in onCreate, so those results come back to this activity.
 */
public class Drawer extends FragmentActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, NegativeReviewListener, ReviewListener {
    /**
     * Parallel to ICONS: entry i of TITLES is drawn with icon i, and a click at position i is
     * handled by the case with the same index, so both arrays must keep equal length and order.
     */
    private String[] TITLES;
    private int[] ICONS;
    /**
     * Holds the application context rather than the activity, so the static helpers and toasts can
     * use it after this activity is gone; it is null until onCreate runs.
     */
    public static Context cntxt;
    private FrameLayout mainFragmentContainer;
    public static LinearLayout mainNavigationLayout;
    private DrawerAdapter mAdapter;
    private SimpleFacebook mDrawerSimpleFacebook;
    /**
     * Menu variant whose last entry offers login; userHasLogedinFromSocialMedia puts it back on
     * the list after a logout.
     */
    private static DrawerAdapter arrayAdapter;
    /**
     * Menu variant whose last entry reads "Logout"; updateLogoutButton shows it after a Google
     * sign-in, and init rebuilds it on each logged-in pass.
     */
    private static DrawerAdapter arrayAdapterLogout;
    public static String[] arrLogout;
    /**
     * Set true when this activity pauses the shared player, in StopPlayingAudio or onDestroy, so
     * other code can tell a user pause from a finished track.
     */
    public static boolean isPaused = false;
    /**
     * Preferences file "hashMapData"; onStop writes every LocalData entry into it.
     */
    private SharedPreferences appStaticData;
    /**
     * Guards against starting a second Google sign-in resolution while one is already on screen;
     * onConnectionFailed sets it and onActivityResult clears it.
     */
    private boolean mIntentInProgress;
    /**
     * Static so googleLogout can reach the client without an instance; googlePluseinit replaces it
     * on each onCreate.
     */
    public static GoogleApiClient drawerGoogleApiClient;
    /**
     * Request code passed with the sign-in resolution intent and matched again in
     * onActivityResult.
     */
    public int RC_SIGN_IN = 0;
    /**
     * Static so userHasLogedinFromSocialMedia and updateLogoutButton can swap its adapter from
     * anywhere once onCreate has found the view.
     */
    private static ListView drawerListView;
    public static ImageView drawerProfileImage;
    public static TextView drawerProfileName;
    public static DrawerLayout drawerLayout;
    public static ImageButton drawerIcon;
    private CompletedDownloads objCompletedDownloads;
    public static Button stopAudio;
    /**
     * Last drawer position clicked, reset to -1 whenever back navigation runs.
     */
    private int drawerPosition = -1;
    /**
     * Typefaces are loaded once in onCreate and shared statically; they stay null until then, and
     * overrideFonts applies latoRegular.
     */
    public static Typeface bariol;
    public static Typeface latoBold, latoRegular, fontIcon;
    public static Typeface sanReg, sanBold;
    /**
     * Copied from the "isAlreadyLiked" launch extra; the text "false" opens the profile screen,
     * any other text opens the chat.
     */
    public static String mIsAlreadyLiked;
    /**
     * Profile model taken from the same launch extras and passed to whichever fragment onCreate
     * opens.
     */
    public static NearbyPeopleProfileModel nearbyPeopleModel;
    /**
     * Backed by the "deepSharedPref" file; onCreate stores the deep-link target and position here
     * when the link is not a blog link.
     */
    public SharedPreferences deepLinkSharedPrefData;

    /**
     * Preference file name and keys used to save deep-link data; POSTION keeps its spelling
     * because it is the stored key.
     */
    public static final String SHARED_PREF_DEEP = "deepSharedPref";
    public static final String DEEP_FOR = "deep_for";
    public static final String POSTION = "position";

    ProgressDialog mProgressDialog;

    /**
     * Shared handle on the local wishlist database opened in onCreate; the Wishlist table holds a
     * tour id and that tour's JSON, both as text.
     */
    public static SQLiteDatabase wishlist_db;
    public final String wishlist_db_name = "wishlist_db";
    public String urlData = "";
    /**
     * Resource id of the fragment container, filled in onCreate and used by
     * changeFragmentWithoutbackStack as the add target.
     */
    public static int id;

    /**
     * Click handler for the drawer icon. The keyboard is hidden first, using the tapped view's
     * window token, so it does not stay over the opened drawer.
     */
    public void openDrawer(View v) {
        hideKeyboard(v);
        FragmentUtil.toggleDrawer();
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard unconditionally rather than only when it was shown implicitly.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Click handler for a back button in the layout; it runs the same path as the hardware back
     * key.
     */
    public void backStack(View v) {
        drawerPosition = -1;
        FragmentUtil.fragmentBackStackNavigation(Drawer.this);
    }

    /**
     * Stops the audio player and opens the home screen drawer activity.
     *
     * @param view
     */
    public void SearchScreen(View view) {
        AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Home.Search", " ");
        // Any exception thrown while stopping playback is swallowed, so the jump to the home
        // screen still happens when nothing is playing.
        try {
            System.out.println("**stop AudioPlayer");
            MediaPlayerOverLay.isAudioPlayerPaused = false;
            AudioPlayer.mp.stop();
        } catch (Exception e) {
            System.out.println("**stop catch");
        }
        // SINGLE_TOP reuses an existing top HomeScreenDrawer instead of stacking a copy, and
        // finish removes this activity so back does not return to it.
        Intent drawerIntent = new Intent(this, HomeScreenDrawer.class);
        drawerIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(drawerIntent);
        finish();
    }

    /**
     * Click handler for the stop-audio button: pauses only if playing, then hides the button,
     * closes the drawer and clears the stored "current audio" marker.
     */
    public void StopPlayingAudio(View view) {
        if (AudioPlayer.mp.isPlaying()) {
            isPaused = true;
            AudioPlayer.mp.pause();
        }
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        stopAudio.setVisibility(View.INVISIBLE);
        FragmentUtil.toggleDrawer();
        // An empty string marks that no audio is current, and audioStoppedRefreshList then redraws
        // the downloads list without a playing item.
        LocalData.getInstance().setEXISTED_AUDIO_PLAYED("");
        objCompletedDownloads.audioStoppedRefreshList();
    }

    /**
     * init runs on every resume so a login or logout finished in another screen shows in the
     * drawer menu when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GuiddooLog.doLog("Drawer", "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Copies each key and value from LocalData's in-memory map into "hashMapData"; commit
        // writes synchronously, so the data is on disk before the activity may be killed.
        SharedPreferences.Editor keyValuesEditor = appStaticData.edit();
        for (String keys : LocalData.getInstance().localDataStorageMap.keySet()) {
            keyValuesEditor.putString(keys, LocalData.getInstance().localDataStorageMap.get(keys));
        }
        keyValuesEditor.commit();
        GuiddooLog.doLog("Drawer", "onStop");
        // Builds a "Download Complete" notification only when the progress flag is set and the
        // messaging-service flag is false; setProgress(0, 0, false) removes any progress bar and
        // auto-cancel clears it on tap.
        if (NotificationProgressUtils.progressStatus == true && GuiddooFirebaseMessagingService.GCMNOTIFICATION_BOOL == false) {
            NotificationManager NM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setContentTitle("Wanderly World Travel Guide").setContentText("Download Complete").setSmallIcon(R.drawable.guiddoo_notification).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
            mBuilder.setProgress(0, 0, false);
            mBuilder.setAutoCancel(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = memClass / 8;
    }

    /**
     * Forwards every result to the Facebook helper first, then handles the Google sign-in
     * resolution result.
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        SimpleFacebook.getInstance(this).onActivityResult(requestCode, responseCode, intent);
        // After the user returns from the resolution screen the in-progress guard is cleared and
        // the client reconnects, unless a connection attempt is already running, which would make
        // a second connect redundant.
        if (requestCode == RC_SIGN_IN) {
            mIntentInProgress = false;
            if (!drawerGoogleApiClient.isConnecting()) {
                drawerGoogleApiClient.connect();
            }
        } else if (requestCode == 0) {
            mIntentInProgress = true;
            drawerGoogleApiClient.disconnect();
        }
    }

    /**
     * Order matters here: window features must be requested before setContentView, the views must
     * be found before init and the static helpers use them, and the adapters must exist before
     * init runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is kept rather than the activity so the static field does not
        // hold on to this screen.
        cntxt = this.getApplicationContext();
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.activity_drawer);


        // The Firebase registration token is read and logged only; getToken can return null before
        // registration completes.
        String MToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("MToken", "onCreate: " + MToken);
        Log.e("MToken", "onCreate: " + MToken);

        // The update check starts only when a network is available; its result arrives later in
        // UpadteCheckTask.onPostExecute.
        if (InternetConnection.isNetworkAvailable(this)) {
            new UpadteCheckTask().execute();
        }
        mDrawerSimpleFacebook = SimpleFacebook.getInstance(this);
        // Mode 0 is MODE_PRIVATE.
        deepLinkSharedPrefData = getSharedPreferences(SHARED_PREF_DEEP, 0);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Fetching Data...");
        mProgressDialog.setCancelable(true);


        // The feedback dialog reports back through onNegativeReview and onReview because this
        // activity is registered as both listeners.
        FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(this, "feedback@wanderly.example");
        fiveStarsDialog.setRateText("Your custom text")
                .setTitle("Your custom title")
                .setForceMode(false)
                .setStarColor(Color.parseColor("#FFD700"))
                .setUpperBound(4)
                .setNegativeReviewListener(this)
                .setReviewListener(this)
                .showAfter(7);

        // The questionnaire request runs asynchronously and does not block the rest of onCreate.
        doGetQuestionaries();


        /**
         * Logs the key hash of the app's signing certificate.
         */
        try {
            // The "SHA" algorithm name resolves to SHA-1, and a new digest is made per signature
            // so hashes of several certificates never mix; both checked exceptions are ignored, so
            // a failure only means nothing is logged.
            PackageInfo info = getPackageManager().getPackageInfo("com.wi.guiddoo", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }

        // Opened before onStop can run, since onStop writes into it unconditionally.
        appStaticData = getSharedPreferences("hashMapData", 0);
        // Kept so StopPlayingAudio can ask it to refresh its list.
        objCompletedDownloads = new CompletedDownloads();
        drawerIcon = (ImageButton) findViewById(R.id.action_bar_drawer_icon);
        stopAudio = (Button) findViewById(R.id.activity_drawer_stop_audio);
        // The stop-audio button is made visible on every create; StopPlayingAudio hides it again.
        stopAudio.setVisibility(View.VISIBLE);
        drawerProfileImage = (ImageView) findViewById(R.id.activity_drawer_navigation_drawer_profile_image);
        drawerProfileName = (TextView) findViewById(R.id.activity_drawer_navigation_drawer_profile_name);
        drawerLayout = (DrawerLayout) findViewById(R.id.activity_drawer_layout);
        drawerListView = (ListView) findViewById(R.id.activity_darwer_listview);
        mainFragmentContainer = (FrameLayout) findViewById(R.id.activity_darwer_content_frame);
        mainNavigationLayout = (LinearLayout) findViewById(R.id.activity_drawer_navigation_drawer_layout);

        // MODE_PRIVATE keeps the database file readable only by this app; CREATE TABLE IF NOT
        // EXISTS makes the statement harmless on later launches.
        wishlist_db = openOrCreateDatabase(wishlist_db_name, Context.MODE_PRIVATE, null);
        wishlist_db.execSQL("CREATE TABLE IF NOT EXISTS Wishlist(Tour_id TEXT,Tour_JSON TEXT);");

        // Shows the default avatar, decoded down-sampled to about 700x700 to limit memory, until
        // updateDrawerProfile loads a real photo.
        drawerProfileImage.setImageBitmap(ImageUtil.decodeSampledSmallBitmapFromResource(getResources(), R.drawable.ic_user_new, 700, 700));
        // Captured once so fragments can be added to this container without finding the view
        // again.
        id = mainFragmentContainer.getId();
        // getLargeMemoryClass is only logged; the try block keeps a failure here from stopping
        // onCreate.
        try {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            int memoryClass = activityManager.getLargeMemoryClass();
            Log.d("Large Memory", "onCreate: " + memoryClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This first menu is kept in arrayAdapter, the logged-out variant restored by
        // userHasLogedinFromSocialMedia, and with "Logout" last in arrayAdapterLogout. init then rebuilds the visible list according to login
        // state.
        if (AppConstants.isLocationApp == false) {
            ICONS = new int[]{R.drawable.ic_contact_us_new, R.drawable.blogger, R.drawable.ic_rate_this_app, R.drawable.ic_bulk_download, R.drawable.my_bookings, R.drawable.commenting, R.drawable.ic_login_new};
            TITLES = new String[]{"Contact Us", "Blogs", "Rate this app", "Bulk download", "My bookings", "24x7 Support", "Log in with us"};
        } else if (AppConstants.isLocationApp == true) {
            //different for location app
            ICONS = new int[]{R.drawable.ic_contact_us_new, R.drawable.blogger, R.drawable.ic_rate_this_app, R.drawable.my_bookings, R.drawable.commenting, R.drawable.ic_login_new};
            TITLES = new String[]{"Contact Us", "Blogs", "Rate this app", "My bookings", "24x7 Support", "Log in with us"};
        } else {
            ICONS = new int[]{R.drawable.ic_home_new, R.drawable.blogger, R.drawable.ic_contact_us_new, R.drawable.ic_rate_this_app, R.drawable.ic_bulk_download, R.drawable.my_bookings, R.drawable.commenting, R.drawable.ic_login_new};
            TITLES = new String[]{"Home", "Blogs", "Contact Us", "Rate this app", "Bulk download", "My bookings", "24x7 Support", "Log in with us"};
        }

        arrayAdapter = new DrawerAdapter(Drawer.this, TITLES, ICONS);
        // Cloning keeps the login menu's array untouched; for the 7-entry menu, index 6, "Log in
        // with us", becomes "Logout", and the same ICONS array is shared by both adapters.
        String[] logoutTitles = TITLES.clone();
        logoutTitles[logoutTitles.length - 1] = "Logout";
        arrayAdapterLogout = new DrawerAdapter(Drawer.this, logoutTitles, ICONS);
        // The Google client is built before init and before any sign-in call needs it.
        googlePluseinit();
        latoBold = Typeface.createFromAsset(getAssets(), "Lato-Bol.ttf");
        latoRegular = Typeface.createFromAsset(getAssets(), "Lato-Reg.ttf");
        sanBold = Typeface.createFromAsset(getAssets(), "System San Francisco Display Bold.ttf");
        sanReg = Typeface.createFromAsset(getAssets(),"System San Francisco Display Regular.ttf");
        fontIcon = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        bariol = Typeface.createFromAsset(getAssets(), "Bariol_Regular.otf");
        // init replaces the list adapter just set up, so the drawer matches the current login
        // state from the first frame.
        init();
        // A non-null "city_name" extra marks a deep-link launch; city name and id are stored in
        // LocalData before anything reads them.
        if (getIntent().getStringExtra("city_name") != null) {
            if (InternetConnection.isNetworkAvailable(this)) {
                String deepFor = getIntent().getStringExtra("deep_for");
                LocalData.getInstance().setCITY_NAME(getIntent().getStringExtra("city_name"));
                LocalData.getInstance().setCITY_ID(getIntent().getStringExtra("city_id"));
                // deep_for must be a numeric string, since parseInt throws otherwise; 3 opens the
                // blogs screen with the given URL data, and any other number is saved with its
                // position in deepSharedPref.
                if (Integer.parseInt(deepFor) == 3) {
                    Intent blogsIntent = new Intent(this, BlogsActivity.class);
                    blogsIntent.putExtra("urlData", getIntent().getStringExtra("url_data"));
                    startActivity(blogsIntent);
                } else {
                    SharedPreferences.Editor prefsEditor = deepLinkSharedPrefData.edit();
                    prefsEditor.putInt(DEEP_FOR, Integer.parseInt(getIntent().getStringExtra("deep_for")));
                    prefsEditor.putInt(POSTION, Integer.parseInt(getIntent().getStringExtra("position")));
                    // commit writes synchronously, so the values are on disk before later code
                    // reads the file.
                    prefsEditor.commit();
                }
            } else {
                // Offline deep links go back to the splash screen and this activity is finished,
                // so no half-built screen remains.
                Intent intent = new Intent(this, SplashScreen.class);
                startActivity(intent);
                finish();
            }
        }

        // A chat-style launch: "isAlreadyLiked" selects between the user details screen and the
        // message screen for the person passed in the extras.
        if (getIntent().getStringExtra("isAlreadyLiked") != null) {
            mIsAlreadyLiked = getIntent().getExtras().getString("isAlreadyLiked");
            nearbyPeopleModel = (NearbyPeopleProfileModel) getIntent().getExtras().get("nearbyPeopleModel");
            if (mIsAlreadyLiked.equalsIgnoreCase("false")) {
                FragmentUtil.changeFragment(Drawer.this, new UserDetailsFragment(mIsAlreadyLiked, nearbyPeopleModel));
            } else {
                try {
                    // Looks the message fragment up by its "messagefragment" tag so a visible one
                    // is not added twice; the same tag is used when adding it below.
                    MessageFragment f = (MessageFragment) getSupportFragmentManager().findFragmentByTag("messagefragment");
                    if (f != null && f.isVisible()) {
                        GuiddooLog.doToast(cntxt, "THIS FRAGEMENT IS ALREADY LOADED");
                    } else {
                        FragmentUtil.changeFragment(Drawer.this, new MessageFragment(nearbyPeopleModel), "messagefragment");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A launch without the like extra lands on BaseFragment; the deep-link branch above
            // does not change this, so deep links still end here unless the blogs activity was
            // started.
            FragmentUtil.changeFragment(this, new BaseFragment());
        }

    }

    /**
     * Builds the drawer menu for the app type and login state.
     */
    private void init() {
        // The profile header is refreshed first, so name and photo follow the latest LocalData
        // values.
        updateDrawerProfile();
        // isLocationApp selects one of three menus. The logged-out and logged-in variants of each
        // differ only in the last title, so click positions stay the same across login states.
        if (AppConstants.isLocationApp == false) {
            if (!Launcher.isUserLogedinAsSocial) {
                ICONS = new int[]{R.drawable.ic_contact_us_new, R.drawable.blogger, R.drawable.ic_rate_this_app, R.drawable.ic_bulk_download, R.drawable.my_bookings, R.drawable.commenting, R.drawable.ic_login_new};
                TITLES = new String[]{"Contact Us", "Blogs", "Rate this app", "Bulk download", "My bookings", "24x7 Support", "Log in with us"};
            } else {
                ICONS = new int[]{R.drawable.ic_contact_us_new, R.drawable.blogger, R.drawable.ic_rate_this_app, R.drawable.ic_bulk_download, R.drawable.my_bookings, R.drawable.commenting, R.drawable.ic_login_new};
                TITLES = new String[]{"Contact Us", "Blogs", "Rate this app", "Bulk download", "My bookings", "24x7 Support", "Logout"};
                // arrayAdapterLogout, first built in onCreate, is rebuilt on the logged-in branches.
                arrayAdapterLogout = new DrawerAdapter(Drawer.this, TITLES, ICONS);
            }
        } else if (AppConstants.isLocationApp == true) {
            //different for location app
            if (!Launcher.isUserLogedinAsSocial) {
                ICONS = new int[]{R.drawable.ic_contact_us_new, R.drawable.blogger, R.drawable.ic_rate_this_app, R.drawable.my_bookings, R.drawable.commenting, R.drawable.ic_login_new};
                TITLES = new String[]{"Contact Us", "Blogs", "Rate this app", "My bookings", "24x7 Support", "Log in with us"};
            } else {
                ICONS = new int[]{R.drawable.ic_contact_us_new, R.drawable.blogger, R.drawable.ic_rate_this_app, R.drawable.my_bookings, R.drawable.commenting, R.drawable.ic_login_new};
                TITLES = new String[]{"Contact Us", "Blogs", "Rate this app", "My bookings", "24x7 Support", "Logout"};
                arrayAdapterLogout = new DrawerAdapter(Drawer.this, TITLES, ICONS); // update log in button to logout
            }
        } else {
            // This branch does not reassign ICONS, so the Home-first menu keeps the icon array set
            // earlier, which in onCreate's matching branch has 8 entries for these 8 titles.
            if (Launcher.isUserLogedinAsSocial) {
                TITLES = new String[]{"Home", "Blogs", "Contact Us", "Rate this app", "Bulk download", "My bookings", "24x7 Support", "Logout"};
                arrayAdapterLogout = new DrawerAdapter(Drawer.this, TITLES, ICONS); // update log in button to logout
            } else {
                TITLES = new String[]{"Home", "Blogs", "Contact Us", "Rate this app", "Bulk download", "My bookings", "24x7 Support", "Log in with us"};
            }
        }

        // A fresh adapter is built each time and set on the list, replacing whichever variant was
        // shown, so every call reflects the login flag at that moment.
        mAdapter = new DrawerAdapter(Drawer.this, TITLES, ICONS);
        drawerListView.setAdapter(mAdapter);


        // The listener is replaced on each init. The dispatch uses the same isLocationApp test as
        // the menu choice above, so each switch sees positions laid out by the menu it was written
        // for.
        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (AppConstants.isLocationApp == false) {
                    isCityApp(position);
                } else if (AppConstants.isLocationApp == true) {
                    isLocationCityApp(position);
                } else {
                    isNotCityApp(position, view);
                }
            }
        });
    }

    /**
     * Handles drawer clicks for the menu that starts with Home.
     *
     * @param position
     */
    public void isNotCityApp(int position, View view) {
        // Positions match the Home-first menu: 0 Home, 1 Blogs, 2 Contact Us, 3 Rate, 4 Bulk
        // download, 5 My bookings, 6 Support, 7 login or logout. Tapping index 4 therefore goes to
        // the bulk download branch.
        switch (position) {
            case 0:
                AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Drawer.Home", " ");
                drawerPosition = position;
                // Home goes through SearchScreen, which stops audio and finishes this activity.
                SearchScreen(view);
                break;
            case 1:
                // The drawer is closed before the network test, so the offline dialog is not shown
                // behind the open drawer.
                FragmentUtil.toggleDrawer();
                if (InternetConnection.isNetworkAvailable(Drawer.this)) {
                    AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Drawer.Blogs", " ");
                    drawerPosition = position;
                    Intent blogsIntent = new Intent(Drawer.this, BlogsActivity.class);
                    startActivity(blogsIntent);
                } else {
                    openAlertDialog("You are offline. Please check your Internet Connection.");
                }
                break;
            case 2:
                AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Drawer.ContactUs", " ");
                drawerPosition = position;
                // changeFragment closes the drawer and pushes the new fragment onto the back
                // stack.
                changeFragment(new ContactUs());
                break;
            case 3:
                AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Drawer.RateThisApp", " ");
                drawerPosition = position;
                FragmentUtil.toggleDrawer();
                openPlayStoreView();
                break;
            case 4:
                AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Drawer.Bulk_Download", " ");
                drawerPosition = position;
                try {
                    // Bulk download is refused when a single location search is active or the app
                    // is a location app; any exception thrown while building the options screen
                    // ends in the "please wait" toast instead of a crash.
                    if (HomeScreen.locationsearchname != null || AppConstants.isLocationApp == true) {
                        GuiddooLog.doToast(cntxt, "Bulk Download not available for single locations.");
                    } else {
                        changeFragment(new BulkDownloadOptions(Recomendation.recomendationPoJolist, Recomendation.attractionLocationPoJolist));
                    }
                } catch (Exception e) {
                    GuiddooLog.doToast(cntxt, "Travel Guides not yet Loaded, please Wait..");
                }


                break;
            case 5:
                AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Drawer.MyBookings.", " ");
                // My bookings needs both a social login and a network; logged-out online users get
                // the login prompt, tagged "My Booking", and the bookings screen is keyed by the
                // logged-in email.
                if (!Launcher.isUserLogedinAsSocial) {
                    if (InternetConnection.isNetworkAvailable(cntxt)) {
                        new RecomendationPagerSection().askUserToLoginviaSocialMedia("My Booking", Drawer.this, false);
                    } else {
                        GuiddooLog.doToast(cntxt, "You are offline. Please check your internet connection.");
                    }
                } else {
                    if (InternetConnection.isNetworkAvailable(cntxt)) {
                        FragmentUtil.changeFragment(Drawer.this, new MyBookings(LocalData.getInstance().LOGGED_IN_USER_EMAIL));
                        FragmentUtil.toggleDrawer();
                    } else {
                        GuiddooLog.doToast(cntxt, "You are offline. Please check your internet connection.");
                    }
                }
                break;
            case 6:
                AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Drawer.Support", " ");
                drawerPosition = position;
                FragmentUtil.toggleDrawer();
                Intent support = new Intent(this, SupportActivity.class);
                startActivity(support);
                break;
            // The last entry is login or logout depending on the same flag that chose its title in
            // init; GuiddooStore is cleared before either path.
            case 7:
                FragmentUtil.toggleDrawer();
                GuiddooStore mG = GuiddooStore.getInstance();
                mG.clearAll();
                if (!Launcher.isUserLogedinAsSocial) {
                    if (InternetConnection.isNetworkAvailable(cntxt)) {
                        new RecomendationPagerSection().askUserToLoginviaSocialMedia("", Drawer.this, false);
                    } else {
                        GuiddooLog.doToast(cntxt, "You are offline. Please check your internet connection.");
                    }
                } else {
                    AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Drawer.Logout", " ");
                    if (InternetConnection.isNetworkAvailable(cntxt)) {
                        // Logged-in users get the app close dialog through closeAlert rather than
                        // an immediate logout.
                        closeAlert();
                    } else {
                        GuiddooLog.doToast(cntxt, "You are offline. Please check your internet connection.");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles drawer clicks for location apps.
     *
     * @param position
     */
    public void isLocationCityApp(int position) {
        // Positions match the location menu, which has no Bulk download: 0 Contact Us, 1 Blogs, 2
        // Rate, 3 My bookings, 4 Support, 5 login or logout.
        switch (position) {
            case 0:
                AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Drawer.ContactUs", " ");
                drawerPosition = position;
                changeFragment(new ContactUs());
                break;
            case 1:
                FragmentUtil.toggleDrawer();
                if (InternetConnection.isNetworkAvailable(Drawer.this)) {
                    AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Drawer.Blogs", " ");
                    drawerPosition = position;
                    Intent blogsIntent = new Intent(Drawer.this, BlogsActivity.class);
                    startActivity(blogsIntent);
                } else {
                    openAlertDialog("You are offline. Please check your Internet Connection.");
                }
                break;
            case 2:
                AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Drawer.RateThisApp", " ");
                drawerPosition = position;
                FragmentUtil.toggleDrawer();
                openPlayStoreView();
                break;
            // Same login and network checks as the other My bookings cases.
            case 3:
                AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Drawer.MyBookings.", " ");
                if (!Launcher.isUserLogedinAsSocial) {
                    if (InternetConnection.isNetworkAvailable(cntxt)) {
                        new RecomendationPagerSection().askUserToLoginviaSocialMedia("My Booking", Drawer.this, false);
                    } else {
                        GuiddooLog.doToast(cntxt, "You are offline. Please check your internet connection.");
                    }
                } else {
                    if (InternetConnection.isNetworkAvailable(cntxt)) {
                        FragmentUtil.changeFragment(Drawer.this, new MyBookings(LocalData.getInstance().LOGGED_IN_USER_EMAIL));
                        FragmentUtil.toggleDrawer();
                    } else {
                        GuiddooLog.doToast(cntxt, "You are offline. Please check your internet connection.");
                    }
                }
                break;
            case 4:
                AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Drawer.Support", " ");
                drawerPosition = position;
                Intent support = new Intent(this, SupportActivity.class);
                startActivity(support);
                break;
            // Last entry for the 6-item menu: clears GuiddooStore, then prompts login or opens the
            // close dialog according to the login flag.
            case 5:
                FragmentUtil.toggleDrawer();
                GuiddooStore mG = GuiddooStore.getInstance();
                mG.clearAll();
                if (!Launcher.isUserLogedinAsSocial) {
                    if (InternetConnection.isNetworkAvailable(cntxt)) {
                        new RecomendationPagerSection().askUserToLoginviaSocialMedia("", Drawer.this, false);
                    } else {
                        GuiddooLog.doToast(cntxt, "You are offline. Please check your internet connection.");
                    }
                } else {
                    AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Drawer.Logout", " ");
                    if (InternetConnection.isNetworkAvailable(cntxt)) {
                        closeAlert();
                    } else {
                        GuiddooLog.doToast(cntxt, "You are offline. Please check your internet connection.");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles drawer clicks for city guide apps.
     *
     * @param position
     */
    public void isCityApp(int position) {
        // Positions match the 7-item menu chosen when isLocationApp is false: 0 Contact Us, 1
        // Blogs, 2 Rate, 3 Bulk download, 4 My bookings, 5 Support, 6 login or logout.
        switch (position) {
            case 0:
                AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Drawer.ContactUs", " ");
                drawerPosition = position;
                changeFragment(new ContactUs());
                break;
            case 1:
                FragmentUtil.toggleDrawer();
                if (InternetConnection.isNetworkAvailable(Drawer.this)) {
                    AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Drawer.Blogs", " ");
                    drawerPosition = position;
                    Intent blogsIntent = new Intent(Drawer.this, BlogsActivity.class);
                    startActivity(blogsIntent);
                } else {
                    openAlertDialog("You are offline. Please check your Internet Connection.");
                }
                break;
            case 2:
                AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Drawer.RateThisApp", " ");
                drawerPosition = position;
                FragmentUtil.toggleDrawer();
                openPlayStoreView();
                break;
            // The isLocationApp test inside this case is false whenever this switch runs, so only
            // the single location search check can refuse bulk download here.
            case 3:
                AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Drawer.Bulk_Download", " ");
                drawerPosition = position;
                try {
                    if (HomeScreen.locationsearchname != null || AppConstants.isLocationApp == true) {
                        GuiddooLog.doToast(cntxt, "Bulk Download not available for single locations.");
                    } else {
                        changeFragment(new BulkDownloadOptions(Recomendation.recomendationPoJolist, Recomendation.attractionLocationPoJolist));
                    }
                } catch (Exception e) {
                    GuiddooLog.doToast(cntxt, "Travel Guides not yet Loaded, please Wait..");
                }
                break;
            case 4:
                AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Drawer.MyBookings.", " ");
                if (!Launcher.isUserLogedinAsSocial) {
                    if (InternetConnection.isNetworkAvailable(cntxt)) {
                        new RecomendationPagerSection().askUserToLoginviaSocialMedia("My Booking", Drawer.this, false);
                    } else {
                        GuiddooLog.doToast(cntxt, "You are offline. Please check your internet connection.");
                    }
                } else {
                    if (InternetConnection.isNetworkAvailable(cntxt)) {
                        FragmentUtil.changeFragment(Drawer.this, new MyBookings(LocalData.getInstance().LOGGED_IN_USER_EMAIL));
                        FragmentUtil.toggleDrawer();
                    } else {
                        GuiddooLog.doToast(cntxt, "You are offline. Please check your internet connection.");
                    }
                }
                break;
            case 5:
                AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Drawer.Support", " ");
                drawerPosition = position;
                Intent support = new Intent(this, SupportActivity.class);
                startActivity(support);
                break;
            // Same flow as the other login or logout entries: clear the store, then prompt or
            // confirm according to the flag.
            case 6:
                FragmentUtil.toggleDrawer();
                GuiddooStore mG = GuiddooStore.getInstance();
                mG.clearAll();
                if (!Launcher.isUserLogedinAsSocial) {
                    if (InternetConnection.isNetworkAvailable(cntxt)) {
                        new RecomendationPagerSection().askUserToLoginviaSocialMedia("", Drawer.this, false);
                    } else {
                        GuiddooLog.doToast(cntxt, "You are offline. Please check your internet connection.");
                    }
                } else {
                    AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Drawer.Logout", " ");
                    if (InternetConnection.isNetworkAvailable(cntxt)) {
                        closeAlert();
                    } else {
                        GuiddooLog.doToast(cntxt, "You are offline. Please check your internet connection.");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * This will open play store of the app.
     */
    public void openPlayStoreView() {
        // Offline taps get the in-app alert instead of a view intent that could not load.
        if (InternetConnection.isNetworkAvailable(this)) {
            // ACTION_VIEW with an https Play Store URL lets the system pick the store app or a
            // browser.
            String url = "https://play.google.com/store/apps/details?id=com.wi.guiddoo.mamallapuram&hl=en";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } else {
            openAlertDialog("You are offline. Please check your Internet Connection.");
        }
    }

    /**
     * This change fragment and add to backstack.
     *
     * @param fragmentName
     */
    public void changeFragment(Fragment fragmentName) {
        // Toggles the drawer rather than forcing it closed, so it assumes the drawer is open when
        // a menu item calls this.
        FragmentUtil.toggleDrawer();
        FragmentUtil.changeFragment(this, fragmentName);
    }

    /**
     * This change fragment and dont add to backstack.
     *
     * @param fragmentName
     */
    public void changeFragmentWithoutbackStack(Fragment fragmentName) {
        // Adds on top of the container instead of replacing its fragment, and never calls
        // addToBackStack, so back navigation skips this screen.
        FragmentUtil.toggleDrawer();
        FragmentManager manager;
        FragmentTransaction transaction;
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        transaction.add(id, fragmentName).commit();
        // Runs the committed transaction at once, so the fragment is attached when this method
        // returns.
        manager.executePendingTransactions();
    }

    /**
     * Exit alert dialog.
     */
    protected void closeAlert() {
        // Closes the drawer, then shows the shared close dialog from FragmentUtil.
        FragmentUtil.toggleDrawer();
        FragmentUtil.appCloseDialog(this);
    }

    /**
     * Clears the social login profile data.
     */
    public void LogOutFromFacebook() {
        // Read before the social fields are cleared, because it decides below whether the location
        // images screen must also log out of Facebook.
        String SocialLogin = LocalData.getInstance().getFACEBOOK_LOGEDIN_FROM();
        LocalData.getInstance().setSOCIAL_LOG_IN_VIA("");
        // Stores "Guest" in this mixed case; updateDrawerUI and updateDrawerProfile compare with
        // "GUEST" using case-sensitive equals.
        LocalData.getInstance().setPROFILE_NAME("Guest");
        LocalData.getInstance().setPROFILE_IMAGE("");
        // equals is called on the stored value, so LocalData must return a non-null string here.
        if (SocialLogin.equals("Location Images")) {
            LocationImages.LogoutFromFaceBook();
        }
    }

    /**
     * Resets the remembered drawer position, then lets FragmentUtil decide whether to pop a
     * fragment or leave.
     */
    @Override
    public void onBackPressed() {
        drawerPosition = -1;
        FragmentUtil.fragmentBackStackNavigation(Drawer.this);
    }

    /**
     * Pauses playback only if it is playing, and marks it as paused by this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GuiddooLog.doLog("Drawer", "onDestroy");
        if (AudioPlayer.mp.isPlaying()) {
            isPaused = true;
            AudioPlayer.mp.pause();
        }
    }

    /**
     * To Login from Google plus
     */
    public void signInWithGooglePlus() {
        // Connecting starts the flow: a missing account or consent comes back through
        // onConnectionFailed, success through onConnected.
        drawerGoogleApiClient.connect();
    }

    /**
     * For Google plus initialisation.
     */
    public void googlePluseinit() {
        // Registers this activity for both callback kinds and asks the Plus API for login and
        // profile scopes; the client stays unconnected until signInWithGooglePlus.
        drawerGoogleApiClient = new GoogleApiClient.Builder(Drawer.this)
                .addConnectionCallbacks(Drawer.this)
                .addOnConnectionFailedListener(Drawer.this).addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .addScope(Plus.SCOPE_PLUS_PROFILE)
                .build();
    }

    /**
     * Only failures with a resolution, such as a needed account choice, start a resolution screen;
     * others are ignored.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // The guard stops repeated failures from opening several resolution screens on top of each
        // other.
        if (!mIntentInProgress) {
            if (result.hasResolution()) {
                try {
                    mIntentInProgress = true;
                    // The result comes back to onActivityResult under RC_SIGN_IN.
                    startIntentSenderForResult(result.getResolution().getIntentSender(), RC_SIGN_IN, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    // If the intent cannot be sent, the guard is cleared and the client retries
                    // connecting, which may lead back here.
                    mIntentInProgress = false;
                    drawerGoogleApiClient.connect();
                }
            }
        }
    }

    /**
     * Runs after a successful Google connection: stores the profile, reports the user to the
     * server, saves the Google id and switches the drawer to its logout menu.
     */
    @Override
    public void onConnected(Bundle outState) {
        // getCurrentPerson is called twice; a null result skips the whole login path and only
        // logs.
        if (Plus.PeopleApi.getCurrentPerson(drawerGoogleApiClient) != null) {
            Person currentPerson = Plus.PeopleApi.getCurrentPerson(drawerGoogleApiClient);
            String ID = currentPerson.getId();
            String personName = currentPerson.getDisplayName();
            String personPhoto = currentPerson.getImage().getUrl();
            String personGooglePlusProfile = currentPerson.getUrl();
            String Name1 = currentPerson.getName().getGivenName();
            String Lastname = currentPerson.getName().getFamilyName();
            int gender = currentPerson.getGender();
            System.out.println("onConnected personName=" + personName);
            GuiddooLog.doLog("Launcher", "gmail data is - " + personName + "\n" + personPhoto + "\n" + personGooglePlusProfile);
            // Name and photo URL go into LocalData, which updateDrawerProfile reads below.
            LocalData.getInstance().setPROFILE_NAME(currentPerson.getDisplayName());
            LocalData.getInstance().setPROFILE_IMAGE(currentPerson.getImage().getUrl());
            LocalData.getInstance().setGOOGLE_LOGEDIN("Yes");
            // BaseFragment.currentlat and currentlng must be non-null here, since toString is
            // called on them; gender is sent as its integer text.
            SendUserDetails.sendUserDetail(getApplicationContext(), Name1, Lastname, personName, null, null, LocalData.getInstance().getSOCIAL_LOG_IN_VIA(), BaseFragment.gcmID, BaseFragment.currentlat.toString(), BaseFragment.currentlng.toString(), personPhoto, gender + "", "", "", "");
            GuiddooLog.doToast(this, "Log in successful");

            // The Google id is saved in the preferences held by SplashScreen.UserDataPersist,
            // which must already be set.
            SharedPreferences.Editor editor = SplashScreen.UserDataPersist.edit();
            editor.putString("Google Id", ID);
            editor.commit();

            // Swaps in the logout menu and reloads the header photo from the stored URL.
            updateLogoutButton();
            updateDrawerProfile();
        } else {
            System.out.println("onConnected GoogleId is-NUll ");
            GuiddooLog.doLog("Drawer", "GoogleId is-NUll");
        }
    }

    /**
     * Suspension is ignored; the client is left to reconnect on its own.
     */
    @Override
    public void onConnectionSuspended(int arg0) {

    }

    /**
     * For google plus logout.
     */
    public static void googleLogout() {
        // Does nothing unless the client is connected, so the profile and menu are reset only
        // after a Google sign-in.
        if (drawerGoogleApiClient.isConnected()) {
            // clearDefaultAccount runs before disconnect, because the account can only be cleared
            // while connected.
            Plus.AccountApi.clearDefaultAccount(drawerGoogleApiClient);
            drawerGoogleApiClient.disconnect();
            // Resets the header to the default avatar and "GUEST" through the static views, then
            // restores the login menu.
            drawerProfileImage.setImageBitmap(ImageUtil.decodeSampledSmallBitmapFromResource(cntxt.getResources(), R.drawable.ic_user_new, 700, 700));
            drawerProfileName.setText("GUEST");
            userHasLogedinFromSocialMedia();
        }
    }

    /**
     * update the user's profile on the top of drawer.
     */
    public void updateDrawerProfile() {
        // The name is shown only when a profile image value exists, and the drawerProfileName null
        // check covers calls made before onCreate found the view.
        String ProfileName = LocalData.getInstance().getPROFILE_NAME();
        if (drawerProfileName != null) {
            if (LocalData.getInstance().getPROFILE_IMAGE() != null) {
                drawerProfileName.setText("" + ProfileName);
            }
        }
        // Any name other than exactly "GUEST" triggers a load of the stored image URL; the
        // comparison is case-sensitive.
        if (!LocalData.getInstance().getPROFILE_NAME().equals("GUEST")) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.loadImage(LocalData.getInstance().getPROFILE_IMAGE(), new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    try {
                        // The loaded bitmap is scaled to 150x150 with filtering before display;
                        // any exception here is printed rather than thrown.
                        drawerProfileImage.setImageBitmap(Bitmap.createScaledBitmap(loadedImage, 150, 150, true));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
    }

    /**
     * Shows the drawer menu with the log in entry.
     */
    public static void userHasLogedinFromSocialMedia() {
        // Static so other screens can restore the login menu; it needs onCreate to have set
        // drawerListView and arrayAdapter.
        drawerListView.setAdapter(arrayAdapter);
    }

    /**
     * Shows the drawer menu with the logout entry.
     */
    public static void updateLogoutButton() {
        // Static counterpart that shows the logout menu built in onCreate or init.
        drawerListView.setAdapter(arrayAdapterLogout);
    }

    /**
     * to update the drawer name and image and the buttons.
     */
    public static void updateDrawerUI() {
        // Shows the stored name first; only for exactly "GUEST" are the default avatar and the
        // login menu restored as well.
        String ProfileName = LocalData.getInstance().getPROFILE_NAME();
        drawerProfileName.setText("" + ProfileName);
        if (ProfileName.equals("GUEST")) {
            drawerProfileImage
                    .setImageBitmap(ImageUtil.decodeSampledSmallBitmapFromResource(cntxt.getResources(), R.drawable.ic_user_new, 700, 700));
            drawerProfileName.setText("GUEST");
            userHasLogedinFromSocialMedia();
        }
    }

    /**
     * Alert dialog for checking internet connection.
     *
     * @param information
     */
    private void openAlertDialog(String information) {
        // Builds a small title-less dialog from the validation alert layout with this activity's
        // animation style; the OK button only dismisses it.
        final Dialog customDialog = new Dialog(this);
        Window window = customDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The window animation must be set on the dialog's window attributes before it is shown to
        // take effect.
        wlp.windowAnimations = R.style.MyAnimation;
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);
        TextView tvinformation = (TextView) customDialog.findViewById(R.id.fragment_home_screen_alert_title);
        Button dismissButton = (Button) customDialog.findViewById(R.id.fragment_home_screen_alert_title_ok_button);
        tvinformation.setText("" + information);

        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
        // Cancelable, so back or an outside tap also dismisses it.
        customDialog.setCancelable(true);
    }


    //fetches the questionnaire and caches it in shared prefs
    private void doGetQuestionaries() {
        // An asynchronous GET to the app server; the callbacks below log the result, and only
        // success stores it.
        AsyncHttpClient client = new AsyncHttpClient();
        client.get("http://" + AppConstants.SERVER_IP + "/WebServicepublished1/Wanderly_Service.svc/GetQuestionaries",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,
                                throwable);
                        Log.e("Questionnaires Call", "Questionnaires Response : "
                                + responseString);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.e("Questionnaires Call",
                                "Questionnaires Response : " + response.toString());
                        // The whole JSON body is saved as text under "QUESTIONNAIRE_STR"; a failed
                        // call stores nothing.
                        BaseSharedPrefs mBaseSharedPrefs = new BaseSharedPrefs(Drawer.this);
                        mBaseSharedPrefs.doSaveSFString("QUESTIONNAIRE_STR", "" + response.toString());
                    }
                });
    }

    /**
     * One OkHttp client per activity instance, used by updateChecker.
     */
    OkHttpClient client = new OkHttpClient();

    /**
     * Blocking HTTP GET that returns the body as text; it must run off the main thread, which is
     * why only UpadteCheckTask.doInBackground calls it.
     */
    String updateChecker(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();

        Response response = client.newCall(request).execute();
        // string() reads the whole body into memory, and any I/O error is thrown to the caller.
        return response.body().string();
    }

    /**
     * Fetches the update record in the background and, back on the main thread, shows the update
     * dialog when the server reports a version number above 39.
     */
    public class UpadteCheckTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            // Starts as empty so an IOException yields "" and onPostExecute skips parsing.
            String response = "";
            try {
                String url = "http://www.wanderly.example/WebServicepublished1/Wanderly_Service.svc/appupdater/{PACKAGE}".replace("{PACKAGE}", "com.wi.guiddoo.mamallapuram");
                response = updateChecker(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("UPDATE_RESPONSE", "onPostExecute: " + result);
            // The body is read as {"appupdaterResult": {"version_number": "...", "title": "..."}};
            // version_number comes as a string and is parsed, so "40" shows the dialog while "39"
            // or a missing field does not.
            if (!result.equals("")) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject resultObject = object.getJSONObject("appupdaterResult");
                    // A malformed number, missing key or null value lands in one of the catch
                    // blocks below, which only print the trace.
                    int version = Integer.parseInt(resultObject.getString("version_number"));
                    String text = resultObject.getString("title");
                    if (version > 39) {
                        showUpdateDialog(text);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the update prompt with the server title as its body text; Accept opens the store page
     * for this package, and Cancel only dismisses.
     */
    public void showUpdateDialog(String text) {
        final Dialog customDialog = new Dialog(this);
        Window window = customDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.windowAnimations = R.style.MyAnimation;
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.update_dialog_layout);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Lato-Bol.ttf");
        TextView tvinformation = (TextView) customDialog.findViewById(R.id.update_dialog_text);
        tvinformation.setTypeface(typeface);
        Button dismissButton = (Button) customDialog.findViewById(R.id.update_dialog_cancel_image);
        Button updateButton = (Button) customDialog.findViewById(R.id.update_dialog_accept_btn);
        TextView tvDisc = (TextView) customDialog.findViewById(R.id.update_dialog_para_tv);
        tvDisc.setTypeface(Typeface.createFromAsset(getAssets(), "System San Francisco Display Regular.ttf"));
        tvDisc.setText(text);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                customDialog.dismiss();
            }
        });
        customDialog.show();
        // Not cancelable, so the user must pick one of the two buttons.
        customDialog.setCancelable(false);
    }

    /**
     * Walks the view tree depth first: each ViewGroup recurses into every child, and TextView
     * leaves, Buttons included since they extend TextView, get latoRegular; any exception is
     * swallowed, so a failed call leaves the tree partly restyled.
     */
    public static void overrideFonts(final Context context, final View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(latoRegular);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called by the feedback dialog for a negative review; it only shows a toast, and the star
     * count is unused.
     */
    @Override
    public void onNegativeReview(int stars) {
        Toast.makeText(this, "Negative Review", Toast.LENGTH_LONG).show();
    }

    /**
     * Positive-review callback required by ReviewListener; nothing is done here.
     */
    @Override
    public void onReview(int stars) {

    }
}
