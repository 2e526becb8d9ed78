/*
 * Runs the main screen of the city guide: a navigation drawer beside a frame that holds the home
 * fragment and the screens stacked on top of it. onCreate binds the views, stores the frame id in
 * a static field, adds the home fragment without a back-stack entry and calls init, which loads
 * the profile name and image and builds the drawer list. The drawer's entries depend on
 * Launcher.isUserLogedinAsSocial: userHasLogedinFromSocialMedia swaps the title and icon arrays
 * and the adapter, and logout clears the flag and rebuilds the guest list through updateDrawerUI.
 * Back presses pop stacked screens first and then need two presses to leave the app. Activity
 * results go to both Facebook helpers refreshed in onResume.
 */
package com.wi.guiddoo.singaporecityguide;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.DrawerAdapter;
import com.wi.guiddoo.fragments.AudioBase;
import com.wi.guiddoo.fragments.ContactUs;
import com.wi.guiddoo.fragments.HomeScreen;
import com.wi.guiddoo.utils.BaseSharedPrefs;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;
import com.wi.guiddoo.utils.SocialMediaLogin;

public class HomeScreenDrawer extends FragmentActivity {

	protected static final String FACEBOOK_ACCESS_TOKEN = "facebook_access_token";
	public static final int REQUEST_LOCATION = 199;
	/**
	 * Static, so each onCreate overwrites it; putHomescreenFragment and changeFragment read it as
	 * their container id.
	 */
	public static int homeScreenContainerid;
	/**
	 * Set in onCreate; updateDrawerUI reads resources through it.
	 */
	public static Context cntxt;
	public static SimpleFacebook keySightSimpleFacebook, recomendationSimpleFacebook;
	public HomeScreen homeScreenFragment;
	private FrameLayout homeScreeMainFragmentContainer;
	private Button homeScreenDrawerIcon;
	private DrawerLayout homeScreenDrawerLayout;
	private ListView homeScreenDrawerListView;
	private static ImageView homeScreenProfileImage;
	private TextView homeScreenProfileName;
	private LinearLayout homeScreenMainNavigationLayout;
    private DrawerAdapter mAdapter;
    private boolean isLogedInFromGoogle = false;
    private boolean isCheckinUsingGoogle = false;
    int back_count = 0;
    /**
     * Holds the drawer row last chosen for Contact Us or Rate this app, and -1 after backStack or
     * the Home entry.
     */
    private int drawerPosition = -1;
	private int[] ICONS;
	private String[] TITLES;
	public String AccessToken;
	BaseSharedPrefs mBaseSharedPrefs;
	String gcm_Reg_ID;


	private Permission[] permissions = new Permission[] {
			Permission.EMAIL,
			Permission.PUBLISH_ACTION,
			Permission.USER_ABOUT_ME,
			Permission.USER_BIRTHDAY,
			Permission.USER_RELATIONSHIP_DETAILS,
			Permission.USER_FRIENDS,
			Permission.USER_RELATIONSHIPS,
			Permission.USER_LOCATION,
			Permission.USER_STATUS,
			Permission.USER_LIKES,
			Permission.USER_FRIENDS,
			Permission.USER_INTERESTS
	};

	/************
	 *----------> SLIDING LAYOUT
	 ***********/
	public void openDrawer(View view) {
		// isDrawerVisible is also true while the drawer is only partly on screen, so a half-open
		// drawer is closed, not opened.
		if (homeScreenDrawerLayout.isDrawerVisible(homeScreenMainNavigationLayout)) {
			// The keyboard is hidden in both branches so it never stays over the drawer or the
			// content.
			hideKeyboard(view);
			homeScreenDrawerLayout.closeDrawers();
		}else{
			hideKeyboard(view);
			homeScreenDrawerLayout.openDrawer(homeScreenMainNavigationLayout);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes a drawer left open when another activity, such as the blog or store view, was
		// started.
		if (homeScreenDrawerLayout.isDrawerVisible(homeScreenMainNavigationLayout)) {
			homeScreenDrawerLayout.closeDrawers();
		}
		// Both helpers are fetched again on each resume so they are bound to this activity before
		// onActivityResult forwards results to them.
		keySightSimpleFacebook = SimpleFacebook.getInstance(this);
		recomendationSimpleFacebook = SimpleFacebook.getInstance(this);
	}

	/*
	 * back to home stack
	 */
	public void backStack(View view) {

		FragmentManager manager = getSupportFragmentManager();
		// Pops only the top entry; the home fragment has no back-stack entry and so stays.
		manager.popBackStack();
		drawerPosition=-1;
	}

	public void hideKeyboard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

	}
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		// The window features above must be requested before setContentView, as Android requires.
		setContentView(R.layout.activity_drawer);

		// opened from a notification: show the linked blog
		if(getIntent().getStringExtra("urlData")!=null){
			AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Drawer.Blogs", " ");
			// The main screen is still built below, so Back from the blog returns here.
			Intent blogs=new Intent(this, BlogsActivity.class);
			blogs.putExtra("urlData", getIntent().getStringExtra("urlData"));
			startActivity(blogs);
		}

		cntxt = getApplicationContext();
		// init view elements
		homeScreenDrawerIcon = (Button) findViewById(R.id.action_bar_drawer_icon);
		homeScreenProfileImage = (ImageView) findViewById(R.id.activity_drawer_navigation_drawer_profile_image);
		homeScreenProfileName = (TextView) findViewById(R.id.activity_drawer_navigation_drawer_profile_name);
		homeScreenDrawerLayout = (DrawerLayout) findViewById(R.id.activity_drawer_layout);
		homeScreenDrawerListView = (ListView) findViewById(R.id.activity_darwer_listview);
		homeScreeMainFragmentContainer = (FrameLayout) findViewById(R.id.activity_darwer_content_frame);
		homeScreenMainNavigationLayout = (LinearLayout) findViewById(R.id.activity_drawer_navigation_drawer_layout);
		homeScreenProfileImage.setImageBitmap(ImageUtil.decodeSampledSmallBitmapFromResource(getResources(), R.drawable.ic_user_new, 700, 700));

		// Typefaces Used
		Typeface typeLatoBold = Typeface.createFromAsset(getAssets(), "Lato-Bol.ttf");
		homeScreenProfileName.setTypeface(typeLatoBold);

		// Must be set before putHomescreenFragment below, which adds the home fragment into this
		// id.
		homeScreenContainerid = homeScreeMainFragmentContainer.getId();
		// Creating Icon Id's Array
		ICONS = new int[] { 
				R.drawable.ic_contact_us_new,
				R.drawable.ic_rate_this_app,
				R.drawable.ic_login_new
		};
		// Creating Titles Array

		TITLES = new String[] { "Contact Us", "Rate this app" };
		// initial fragment to be attached to Framelayout
		putHomescreenFragment(new HomeScreen());
		// Initiate all UI

		init();
		// Initialising Shred Prefs
		mBaseSharedPrefs = new BaseSharedPrefs(this);

	}

	/************
	 *----------> ADDING FRAGMENT 
	 ***********/
	public void putHomescreenFragment(Fragment fragmentName) {
		FragmentManager manager = getSupportFragmentManager();

		FragmentTransaction transaction = manager.beginTransaction();
		// Without addToBackStack the home fragment is the base layer that Back never removes, and
		// a back-stack count of 0 means the user is on home.
		transaction.add(homeScreenContainerid, fragmentName).commit();
		// Runs the commit at once, so the fragment is attached when the method returns.
		manager.executePendingTransactions();

	}

	/************
	 *----------> Changing Fragment
	 ***********/
	public void changeFragment(Fragment fragmentName) {
		FragmentManager manager = getSupportFragmentManager();

		FragmentTransaction transaction = manager.beginTransaction();
		// add is used, not replace, so the earlier fragment stays under the new one; popping the
		// entry removes only the added fragment.
		transaction.addToBackStack(null);
		transaction.add(homeScreenContainerid, fragmentName).commit();
		manager.executePendingTransactions();

	}

	/************
	 *----------> Toggle Drawerlayout
	 ***********/
	// drawer toggle
	public void toggleDrawer() {
		if (homeScreenDrawerLayout.isDrawerVisible(homeScreenMainNavigationLayout)) {
			homeScreenDrawerLayout.closeDrawers();
		} else {
			homeScreenDrawerLayout.openDrawer(homeScreenMainNavigationLayout);
		}




	}


	/************
	 *----------> INITIASING ALL VIEWS AND LIST VIEW CLICK LISTENER
	 ***********/

	private void init() {

		// fetch user name
		String ProfileName = LocalData.getInstance().getPROFILE_NAME();
		homeScreenProfileName.setText("" + ProfileName);
		// fetch user Image

		ImageLoader imageLoader = ImageLoader.getInstance();
		// With no stored image URL the default image set in onCreate stays.
		if(!TextUtils.isEmpty(LocalData.getInstance().getPROFILE_IMAGE()))
		imageLoader.loadImage(LocalData.getInstance().getPROFILE_IMAGE(), new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// A failed or cancelled load leaves the default image; a completed one is scaled
				// to 150 by 150 pixels first.
				loadedImage = Bitmap.createScaledBitmap(loadedImage, 150, 150, true);
				homeScreenProfileImage.setImageBitmap(loadedImage);

			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});

		// The list built here is replaced at the end of init by userHasLogedinFromSocialMedia,
		// which picks titles and icons from the same flag.
		if (Launcher.isUserLogedinAsSocial) {
			TITLES = new String[] { "Contact Us", "Rate this app" };
		}



		mAdapter = new DrawerAdapter(this, TITLES, ICONS);
		homeScreenDrawerListView.setAdapter(mAdapter);

		homeScreenDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

				// Entries are matched by title, so the guest and signed-in lists share the cases
				// below: case 0 is Contact Us, case 1 is Rate this app.
				if (TITLES[position].equals("My Audio")) {
					changeFragment(new AudioBase());
					toggleDrawer();
					return;
				}
				if (TITLES[position].equals("Home")) {
					// POP_BACK_STACK_INCLUSIVE with a null name pops every entry, leaving only the
					// home fragment added without one.
					getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
					drawerPosition = -1;
					toggleDrawer();
					return;
				}
				if (TITLES[position].equals("Logout")) {
					LogOutfromApp();
					return;
				}
				// For example, row 2 of the signed-in list and row 1 of the guest list are both
				// Rate this app and map to 1; a title matching neither maps to -1, which no case
				// handles, so the tap does nothing.
				switch (TITLES[position].equals("Contact Us") ? 0 : TITLES[position].equals("Rate this app") ? 1 : -1) {
				case 0:
					drawerPosition = position;
					changeFragment(new ContactUs());
					toggleDrawer();
					break;
				case 1:
					drawerPosition = position;
					// The drawer is not toggled here, unlike Contact Us, so it stays open behind
					// the store or browser view or the offline dialog.
					openPlayStoreView();
					break;

				}

			}
		});
		// A traveller signed in with Facebook or Google gets the signed-in list.
		userHasLogedinFromSocialMedia();

	}
	public void openPlayStoreView() {
		// Offline, an alert dialog is shown instead of starting the view intent.
		if(InternetConnection.isNetworkAvailable(this)){
			String url="https://play.google.com/store/apps/details?id=com.wi.guiddoo.mamallapuram&hl=en";
			Intent i = new Intent(Intent.ACTION_VIEW);
			// ACTION_VIEW with a web URL lets the system choose an app that can show the store
			// page.
			i.setData(Uri.parse(url));
			startActivity(i);
		}
		else
			openAlertDialog("You are offline. Please check your Internet Connection.");

	}

	@Override
	public void onBackPressed() {
		LocalData.getInstance().getPROFILE_NAME();

		FragmentManager fragmentManager = getSupportFragmentManager();
		// The count is read before any pop is requested, so one press removes one screen.
		if (fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStack();

		} else {
			// At the root the first press only counts and shows a toast; the second sends the user
			// to the home screen, finishes the activity and ends the process. With two stacked
			// screens, presses one and two pop them, press three shows the toast and press four
			// exits.
			if (back_count >= 1) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
				System.exit(0);
			} else {
				back_count++;
				Toast.makeText(HomeScreenDrawer.this, "Press again to Exit", Toast.LENGTH_SHORT).show();
			}
		}

	}

	public void LogOutfromApp() {
		// Log Out from Session
		LocalData.getInstance().setPROFILE_NAME("GUEST");
		Launcher.isUserLogedinAsSocial = false;
		toggleDrawer();
		FragmentUtil.appCloseDialogFromHomeScreenDrawer(this);
		updateDrawerUI();
		SocialMediaLogin.clearUserPersist();
		// Resets the stored record of how the Facebook login was made.
		LocalData.getInstance().setFACEBOOK_LOGEDIN_FROM("");

	}
	public void updateDrawerUI() {
		// fetch user name
		String ProfileName = LocalData.getInstance().getPROFILE_NAME();
		homeScreenProfileName.setText("" + ProfileName);
		// fetch user Image


		if (ProfileName.equals("GUEST")) {
			homeScreenProfileImage.setImageBitmap(ImageUtil.decodeSampledSmallBitmapFromResource(cntxt.getResources(), R.drawable.ic_user_new, 700, 700));
			homeScreenProfileName.setText("GUEST");
			userHasLogedinFromSocialMedia();
		}




	}

	public void userHasLogedinFromSocialMedia() {
		// This five-title list is used only while the social login flag is set; otherwise the
		// guest list is restored.
		if (Launcher.isUserLogedinAsSocial) {
			TITLES = new String[] { "Home", "My Audio","Rate this app","Contact Us", "Logout" };
			ICONS = new int[] { R.drawable.ic_home_new, R.drawable.ic_audio, R.drawable.ic_rate_this_app, R.drawable.ic_contact_us_new, R.drawable.ic_login_new };
		} else {
			TITLES = new String[] { "Contact Us", "Rate this app" };
			ICONS = new int[] { R.drawable.ic_contact_us_new, R.drawable.ic_rate_this_app, R.drawable.ic_login_new };
		}

		// A new adapter is set each time, so the list shows the arrays chosen just above.
		mAdapter = new DrawerAdapter(this, TITLES, ICONS);
		homeScreenDrawerListView.setAdapter(mAdapter);


	}


	private void openAlertDialog(String information) {
		final Dialog customDialog = new Dialog(HomeScreenDrawer.this);
		// The animation is set on the window attributes before the content is set.
		customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
		// The title feature must be removed before setContentView, or Android throws.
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
		// Lets the Back key or an outside tap also dismiss the dialog.
		customDialog.setCancelable(true);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// pass activity result to facebook simple facebook class.
		if(keySightSimpleFacebook!=null){
			keySightSimpleFacebook.onActivityResult(requestCode, resultCode, data);
		}
		if(recomendationSimpleFacebook!=null){
			recomendationSimpleFacebook.onActivityResult(requestCode, resultCode, data);
		}
		// Called last so the activity's fragments also receive the result after the Facebook
		// helpers.
		super.onActivityResult(requestCode, resultCode, data);

	}


	private String getRegistrationId() {
		// Reads the registration id saved under GCM_ID; mBaseSharedPrefs is only set at the end of
		// onCreate, so this must not run earlier.
		String registrationId = mBaseSharedPrefs.doGetSFString("GCM_ID");
		if (registrationId == null) {
			Log.i("GCM", "Registration not found.");
			// Logs the missing case and returns null; any stored string is returned as is.
			return null;
		}
		return registrationId;

	}

	private void registerInBackground() {
		Log.e("registerInBackground", "i am here");
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				Log.e("GCM ID After Sign In"," "+mBaseSharedPrefs.doGetSFString("GCM_ID"));
				Log.e("registerInBackground", "i am here onPostExecute");
			}
		}.execute();
	}

}
