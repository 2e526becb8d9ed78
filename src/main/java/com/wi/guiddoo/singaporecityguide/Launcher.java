/*
 * Runs the entry screen, which lets the user continue as a guest or sign in through Facebook or
 * Google Plus and then opens the home screen drawer while finishing itself. A guest gets a
 * timestamp-based identifier kept in a private preferences file. A social login fills the name,
 * email and phone fields from the provider's profile, posts them to the back-end with
 * SendUserDetails, and writes the profile name, image and server reply into the shared LocalData
 * singleton. The order onCreate, then init, then onStart matters: init builds the Google Plus
 * client that onStart connects, and every later login step relies on those clients and the static
 * SimpleFacebook instance.
 */
package com.wi.guiddoo.singaporecityguide;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockActivity;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.sromku.simple.fb.utils.Attributes;
import com.sromku.simple.fb.utils.PictureAttributes;
import com.wi.guiddoo.R;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/*
 * Launcher is the entry screen of the application.
 * The user can log in with Facebook or Google Plus, or continue as a guest.
 * A guest gets a unique identifier that is stored in the SharedPreferences;
 * after a social login the user details are sent to the back-end server.
 */


public class Launcher extends SherlockActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code given to startIntentSenderForResult in onConnectionFailed and matched again in
     * onActivityResult to tell the Google resolution result apart from the Facebook one.
     */
    private static final int RC_SIGN_IN = 0;
    /**
     * Static so that LogoutFromFaceBook can reach it without an activity instance; it stays null
     * until init has run.
     */
    public static SimpleFacebook mSimpleFacebook;
    public static Context cntxt;
    /**
     * Static login flags shared with other screens; social logins set isUserLogedinAsSocial to
     * true and the guest path sets it to false.
     */
    public static boolean isUserLoggedinViaFacebook, isUserLogedinAsSocial;
    private SharedPreferences prefrenceUniqueID;
    private ImageView launcherBackground, launcherlogo;
    private Bitmap btnbg;
    private Button btnfacebook, btngoogle;
    private GoogleApiClient mGoogleApiClient;
    private GoogleApiClient mAppIndexClient;
    /**
     * True while a Google resolution screen is open, so onConnectionFailed does not launch a
     * second one.
     */
    private boolean mIntentInProgress;
    /**
     * Set only by a Google button click; onConnectionFailed offers a resolution screen only while
     * this is true.
     */
    private boolean mSignInClicked;
    private ProgressDialog progressBar;
    /**
     * Profile values filled by a login callback and read by SendUserDetails at the moment of the
     * call, so they must be assigned before it runs.
     */
    String firstName, lastName, emailAddress, phoneNumber, userName;
    /**
     * Last path segment of a view intent's data, set in onNewIntent.
     */
    private String articleId;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        // Separate client used only for App Indexing; the Plus client is built later in init.
        mAppIndexClient = new GoogleApiClient.Builder(this)
                .addApi(AppIndex.APP_INDEX_API).addApi(AppIndex.API).build();

        // Passes the launching intent through the same handling as a later intent, so a deep link
        // that started the activity also sets articleId.
        onNewIntent(getIntent());
        // Must run before onStart, which connects mGoogleApiClient that init creates.
        init();
    }

    @Override
    public void onStart(){
        super.onStart();
        // Connect the clients.
        mAppIndexClient.connect();
        // Starts a Plus connection on every start, not only after a click; onConnected does not
        // check mSignInClicked, so any successful connection runs the login path.
        mGoogleApiClient.connect();


        // App Indexing API
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Launcher Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.wi.guiddoo.singaporecityguide/http/host/path")
        );
        // The Action built here matches the one built in onStop field for field, so the view that
        // is started is the same one that is ended.
        AppIndex.AppIndexApi.start(mAppIndexClient, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();
        // App Indexing API
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Launcher Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.wi.guiddoo.singaporecityguide/http/host/path")
        );
        // Ended before the client disconnects, because the call needs a connected client.
        AppIndex.AppIndexApi.end(mAppIndexClient, viewAction);
        mAppIndexClient.disconnect();
        mGoogleApiClient.disconnect();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        String action = intent.getAction();
        String data = intent.getDataString();


        // Only view intents that carry data are handled; others leave articleId unchanged.
        if (Intent.ACTION_VIEW.equals(action) && data != null)
        {
            // Takes the text after the last slash: data ending in "/abc" gives "abc"; with no
            // slash, lastIndexOf returns -1 and the whole string is kept.
            articleId = data.substring(data.lastIndexOf("/") + 1);
            GuiddooLog.doLog(Launcher.class.getSimpleName(), "" + articleId);
        }


    }

    private void init()
    {
        mSimpleFacebook = SimpleFacebook.getInstance(this);
        // This dialog is never shown, but it keeps progressBar non-null, so dismissProgressBar is
        // safe to call before any showProgressBar.
        progressBar = new ProgressDialog(getApplicationContext());
        cntxt = getApplicationContext();
        // The typeface loaded from this asset file is applied to both login buttons below.
        Typeface latoRegular = Typeface.createFromAsset(getAssets(), "System San Francisco Display Bold.ttf");
        // Private preferences file that holds the guest identifier under the key UNIQUE_ID.
        prefrenceUniqueID = getSharedPreferences("UniqueIdentification", Context.MODE_PRIVATE);

        btnfacebook = (Button) findViewById(R.id.laucher_facebook_login);
        btngoogle = (Button) findViewById(R.id.laucher_google_login);
        launcherBackground = (ImageView) findViewById(R.id.launcher_background);
        launcherlogo = (ImageView) findViewById(R.id.launcher_logo);

        btnfacebook.setTypeface(latoRegular);
        btngoogle.setTypeface(latoRegular);
        googlePluseinit();
    }

    /*
     * Initialize the Google API client
     * which helps to login using google plus
     */
    private void googlePluseinit()
    {
        // Connection results come back to this activity through onConnected and
        // onConnectionFailed; the login scope lets PeopleApi return the current person.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN).build();
    }

    /*
     * Clears the selected city and journey date,
     * opens the given activity and closes this activity
     *  @Param Class name of perticular activity that will be open
     */
    public void OpenDrawerActivity(Class<?> className)
    {
        LocalData.getInstance().setCITY_NAME("");
        LocalData.getInstance().setJOURNEY_DATE("");

        Intent startDrawer = new Intent(Launcher.this, className);
        // Clears any activities above an existing instance of the target.
        startDrawer.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startDrawer);
        // Finishing removes the launcher from the back stack, so back from the home screen does
        // not return here.
        finish();
    }

    /*
     * GuestLogin with button click
     * A guest user gets a unique identifier stored in the SharedPreferences
     * if there is none yet, then the home screen is opened.
     * The profile name is set to "Guest Login" and the profile image is empty.
     */
    public void GuestLogin(View v)
    {
        isUserLogedinAsSocial = false;
        LocalData.getInstance().setPROFILE_NAME("Guest Login");
        LocalData.getInstance().setPROFILE_IMAGE("");

        // An existing identifier is kept; generateUniqueID opens the home screen itself, so both
        // branches reach OpenDrawerActivity once.
        if (!prefrenceUniqueID.contains("UNIQUE_ID"))
        {
            generateUniqueID();
        }
        else
            OpenDrawerActivity(HomeScreenDrawer.class);
    }

    /*
     * Click on Google button for google logIn
     * if internet is connected then it will proceed to log in else a toast is shown
     *
     */

    public void GoogleLogin(View view)
    {
        // The provider is recorded before connecting, so later screens can tell which social login
        // is active.
        LocalData.getInstance().setSOCIAL_LOG_IN_VIA("Google");
        isUserLogedinAsSocial = true;
        showProgressBar();
        // Allows onConnectionFailed to show the Google account or permission screen for this
        // attempt.
        mSignInClicked = true;
        if (InternetConnection.isNetworkAvailable(getApplicationContext()))
            mGoogleApiClient.connect();
        else
            GuiddooLog.doToast(getApplicationContext(), "Internet is Not connected Please try again later");
    }

    /*
     * Click on Facebook button for facebook logIn
     * if internet is connected then it will proceed to log in
     *
     */

    public void FacebookLogin(View view)
    {
        LocalData.getInstance().setSOCIAL_LOG_IN_VIA("Facebook");
        isUserLogedinAsSocial = true;
        showProgressBar();
        if (InternetConnection.isNetworkAvailable(getApplicationContext()))
            mSimpleFacebook.login(onLoginListener);
        else
            GuiddooLog.doToast(getApplicationContext(), "Internet is Not connected Please try again later");

    }

    /*
     * Facebook login listener
     */
    private OnLoginListener onLoginListener = new OnLoginListener() {

        @Override
        public void onLogin(String accessToken, List<Permission> acceptedPermissions, List<Permission> declinedPermissions) {
            // A successful Facebook login goes straight on to the profile request, whose listener
            // completes the login.
            getFacebookProfile();
        }

        @Override
        public void onCancel() {
            GuiddooLog.doLog("OnLoginListener", "onNotAcceptingPermissions");
            GuiddooLog.doToast(Launcher.this, "You didn't accept permissions");
        }

        @Override
        public void onFail(String reason) {
            GuiddooLog.doLog("OnLoginListener", "Facebook");
        }

        @Override
        public void onException(Throwable throwable) {
            GuiddooLog.doLog("Bad thing happened1" + throwable.getMessage(), "facebbok");

        }

        // Logging only; no state changes here.
        public void onThinking() {
            GuiddooLog.doLog("OnLoginListener", "onThinking");
        }

        public void onNotAcceptingPermissions(Permission.Type type) {
            GuiddooLog.doLog("OnLoginListener", "onNotAcceptingPermissions");
            GuiddooLog.doToast(Launcher.this, String.format("You didn't accept %s permissions", type.name()));
        }
    };

    /**
     * Generate Unique ID
     */

    public void generateUniqueID()
    {
        // The pattern gives a 17-digit string ordered from year down to milliseconds, so later
        // identifiers sort after earlier ones.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date now = new Date();
        String strDate = sdfDate.format(now);
        GuiddooLog.doLog("getDateFromTimeStamp", "ID " + strDate);
        SharedPreferences.Editor editor = prefrenceUniqueID.edit();
        editor.putString("UNIQUE_ID", strDate);
        // commit writes synchronously, so the identifier is stored before the home screen opens.
        editor.commit();

        OpenDrawerActivity(HomeScreenDrawer.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent)
    {
        super.onActivityResult(requestCode, responseCode, intent);

        // Forwarded on every result so SimpleFacebook can finish its own login flow.
        mSimpleFacebook.onActivityResult(requestCode, responseCode, intent);

        if (requestCode == RC_SIGN_IN) {
            // The resolution screen has closed, so a new one may be offered later.
            mIntentInProgress = false;
            // A cancelled or failed resolution ends this sign-in attempt, and further connection
            // failures show no more screens.
            if (responseCode != RESULT_OK)
                mSignInClicked = false;

            // After a successful resolution the client reconnects, unless a connection is already
            // under way; success then reaches onConnected.
            if (responseCode == RESULT_OK && !mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect();
            }
        }
    }

    //Login With facebook
    public void LoginwithFacebook() {
        // Starts a Facebook login with the same listener as the button, without the network check
        // or progress dialog.
        mSimpleFacebook.login(onLoginListener);
    }

    /*
     * log in with Google plus try to logged in via google plus
     */
    public void LoginwithGooglePlus() {
        // Same connection path as GoogleLogin but without setting mSignInClicked, so a failure
        // that needs user action shows no resolution screen.
        mGoogleApiClient.connect();
    }


    /**
     * Uses the static SimpleFacebook instance, so it depends on a Launcher having run init first.
     */
    public static void LogoutFromFaceBook() {
        mSimpleFacebook.logout(new OnLogoutListener() {
            @Override
            public void onLogout() {
                // The flag is cleared only in the logout callback, after SimpleFacebook reports
                // the logout.
                LocalData.getInstance().setIsFacebookLogedInFromLauncher(0);
                GuiddooLog.doLog("Launcher", "LogOut From FaceBook");
            }
        });
    }

    private void getFacebookProfile() {

        PictureAttributes pictureAttributes = Attributes.createPictureAttributes();
        // Requests a 300 by 300 square profile picture; getPicture in onComplete returns it.
        pictureAttributes.setHeight(300);
        pictureAttributes.setWidth(300);
        pictureAttributes.setType(PictureAttributes.PictureType.SQUARE);


        // Only first name, last name, email, name and picture feed later steps; the other
        // properties are only logged.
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
                .build();

        // The outcome arrives in onProfileListener; only onComplete closes the dialog and moves
        // on.
        mSimpleFacebook.getProfile(properties, onProfileListener);

    }

    /**
     * Facebook listener to Handel response of profile request
     */
    private OnProfileListener onProfileListener = new OnProfileListener() {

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
        public void onComplete(Profile response) {
            // Built only for the log line below.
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


            // Fields are set before SendUserDetails because it reads them when called.
            firstName = response.getFirstName();
            lastName = response.getLastName();
            emailAddress = response.getEmail();
            // Facebook provides no phone number here, so an empty string is posted.
            phoneNumber = "";
            userName = response.getName();

            GuiddooLog.doLog("onComplete", "Data is - \n " + data);

            String AccessToken = mSimpleFacebook.getToken();

            // Stored in LocalData so other screens can make Facebook calls with the same token.
            LocalData.getInstance().setFACEBOOK_ACCESS_TOKEN(AccessToken);

            // The post is asynchronous, so the activity opens the home screen and finishes before
            // the server reply sets PRIMARY_USER_ID.
            SendUserDetails("https://api.travelapp.example/WebServicepublished1/App_Service.svc/SendUserDetails");

            // Joined without a separator: first name "A" and last name "B" give "AB".
            LocalData.getInstance().setPROFILE_NAME(response.getFirstName() + response.getLastName());
            LocalData.getInstance().setPROFILE_IMAGE(response.getPicture());
            LocalData.getInstance().setLOGGED_IN_USER_EMAIL(response.getEmail());

            dismissProgressBar();
            OpenDrawerActivity(HomeScreenDrawer.class);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears view references when the activity is destroyed.
        launcherBackground = null;
        launcherlogo = null;

        if (btnbg != null) {
            // Frees the bitmap's pixel memory; it is then set to null so it is not recycled twice.
            btnbg.recycle();
            btnbg = null;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes the loading dialog if it is still showing while the activity is closing.
        dismissProgressBar();
    }

    public void showProgressBar() {
        // A new dialog is created on each call, and progressBar keeps only the latest one.
        progressBar = new ProgressDialog(this);
        progressBar.setMessage("Loading.....");
        progressBar.show();
    }

    public void dismissProgressBar() {
        // isShowing prevents dismissing a dialog that is not on screen, such as the unshown one
        // from init.
        if (progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    /*
     * User Google plus related override methods which help to access data of google plus
     *
     */

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // A resolution is offered only for a user-started attempt, only when none is open and only
        // if the result carries one; any other failure is ignored.
        if (mSignInClicked && !mIntentInProgress && result.hasResolution()) {
            try {
                // Set before launching so a second failure during the launch does not open another
                // screen.
                mIntentInProgress = true;
                startIntentSenderForResult(result.getResolution().getIntentSender(), RC_SIGN_IN, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                // The intent was canceled before it was sent. Return to the default
                // state and attempt to connect to get an updated ConnectionResult.
                mIntentInProgress = false;
                // Reconnects to get a fresh result, which can lead back here.
                mGoogleApiClient.connect();
            }
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {

        // If no person is returned, nothing happens and the loading dialog stays open.
        if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
            Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
            String personName = currentPerson.getDisplayName();
            String personPhoto = currentPerson.getImage().getUrl();
            String personGooglePlusProfile = currentPerson.getUrl();

            GuiddooLog.doLog("Launcher", "gmail data is - " + personName + "\n" + personPhoto + "\n" + personGooglePlusProfile);

            LocalData.getInstance().setPROFILE_NAME(currentPerson.getDisplayName());
            LocalData.getInstance().setPROFILE_IMAGE(currentPerson.getImage().getUrl());

            dismissProgressBar();

            // Google Plus gives only a display name here, so it is posted as the first name and
            // the other fields are posted empty.
            firstName = currentPerson.getDisplayName();
            lastName = "";
            emailAddress = "";
            phoneNumber = "";
            userName = "";

            SendUserDetails("https://api.travelapp.example/WebServicepublished1/App_Service.svc/SendUserDetails");
            // Runs right after the asynchronous post starts, as in the Facebook path.
            OpenDrawerActivity(HomeScreenDrawer.class);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Posts the five profile fields as form parameters without blocking the UI thread; a success
     * stores the raw reply as PRIMARY_USER_ID, while failures and retries are not handled.
     */
    public void SendUserDetails(String URL) {

        GuiddooLog.doLog("SendUserDetails", "SendUserDetails inside ");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("firstname", firstName);
        params.add("lastname", lastName);
        params.add("username", userName);
        params.add("phone", phoneNumber);
        params.add("email", emailAddress);


        client.post(URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes with the platform default charset; the whole body, whatever its format,
                // becomes the stored user id.
                String JSONResponse = new String(responseBody); //Converting bytes into String.

                LocalData.getInstance().setPRIMARY_USER_ID(JSONResponse);
                GuiddooLog.doLog("SendUserDetails", "SendUserDetails response is - " + JSONResponse);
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
     * Blocking alternative to the SendUserDetails method that posts the same five fields on a
     * background thread; the reply is only logged and nothing is returned.
     */
    public class SendUserDetails extends AsyncTask<String, Void, Void> {
        String URL;
        InputStream is = null;
        String response = null;
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(String... params) {

            try {
                for (String currencyURL : params) {
                    // With several URLs passed, the last one wins.
                    URL = currencyURL;
                }

                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(URL);
                postParameters = new ArrayList<NameValuePair>();
                postParameters.add(new BasicNameValuePair("firstname", firstName));
                postParameters.add(new BasicNameValuePair("lastname", lastName));
                postParameters.add(new BasicNameValuePair("username", userName));
                postParameters.add(new BasicNameValuePair("phone", phoneNumber));
                postParameters.add(new BasicNameValuePair("email", emailAddress));
                // UrlEncodedFormEntity is where UnsupportedEncodingException can occur.
                httpPost.setEntity(new UrlEncodedFormEntity(postParameters));

                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                is = httpEntity.getContent();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                // Reads the body as ISO-8859-1 through an 8-character buffer.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Each line gets a newline, so the logged reply ends with one even if the body
                    // did not.
                    sb.append(line + "\n");
                }
                // The stream is closed only when reading completes; an exception skips the close.
                is.close();
                response = sb.toString();
                GuiddooLog.doLog("SendUserDetails", "SendUserDetails response is - " + response);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
