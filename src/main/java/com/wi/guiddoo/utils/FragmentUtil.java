/*
 * Static helpers shared by the app's fragments: they add, replace and pop fragments in the
 * Drawer.id container, open and close the navigation drawer, show custom dialogs, sign the user
 * out of social accounts and pick a date. Most shared state is in public static fields (current
 * city, restaurant, result lists, song details, a UUID map) that other screens read and write, so
 * their contents live as long as the process. Back navigation goes through
 * fragmentBackStackNavigation, which finishes the activity when one entry remains and otherwise
 * pops, with a listener that calls onResume on the fragment left visible. DatePickerFragment
 * writes the chosen date into the static Etdate field, so Etdate must be assigned before a date is
 * set.
 */
package com.wi.guiddoo.utils;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.wi.guiddoo.R;
import com.wi.guiddoo.entity.BMGToursandActivitiesEntity;
import com.wi.guiddoo.entity.BMGViatorDestinationEntity;
import com.wi.guiddoo.entity.BMGcityEntity;
import com.wi.guiddoo.entity.CityData;
import com.wi.guiddoo.entity.GuiddooPlacesOfInterest;
import com.wi.guiddoo.entity.RestaurantEntity;
import com.wi.guiddoo.fragments.BaseFragment;
import com.wi.guiddoo.fragments.LocationImages;
import com.wi.guiddoo.fragments.RecomendationKeySight;
import com.wi.guiddoo.fragments.RecomendationPagerSection;
import com.wi.guiddoo.fragments.ViatorCity;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.singaporecityguide.Launcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentUtil
{

	/**
	 * Public static song details shared between screens; they start as null until some caller
	 * assigns them.
	 */
	public static String songGuide;
	public static String songTitle;
	public static String songThumbnail;
	/**
	 * Holds the dialog opened by openInformationDialog; isDialogVisible dismisses it only while
	 * dialogVisible is true.
	 */
	static Dialog customDialog;
	/**
	 * Target field for DatePickerFragment.onDateSet; it must reference a live EditText before the
	 * picker reports a date.
	 */
	static EditText Etdate;
	/**
	 * Last picked day, month and year, written by onDateSet; month keeps the picker's zero-based
	 * value.
	 */
	static int date;
	static int month;
	
	static int year;
	/**
	 * Boxed flag initialised to false, so unboxing it in isDialogVisible cannot meet a null.
	 */
	static Boolean	dialogVisible	= false;
	/**
	 * Shared caches created eagerly, so callers can add to them without null checks; BMGTour alone
	 * starts as null.
	 */
	public static CityData city= new CityData();
	public static RestaurantEntity restaurant = new RestaurantEntity();
	public static BMGToursandActivitiesEntity BMGTour;
	public static List<BMGcityEntity> BMGcityList= new ArrayList<BMGcityEntity>();
	public static List<BMGViatorDestinationEntity> BMGViatorDestinationList=new ArrayList<BMGViatorDestinationEntity>();
	public static List<BMGToursandActivitiesEntity> BMGToursList=new ArrayList<BMGToursandActivitiesEntity>();
	public static List<GuiddooPlacesOfInterest> restaurantResultsList= new ArrayList<GuiddooPlacesOfInterest>(); 
	public static List<GuiddooPlacesOfInterest> mallsResultsList= new ArrayList<GuiddooPlacesOfInterest>();
	public static List<GuiddooPlacesOfInterest> nightLifeResultsList= new ArrayList<GuiddooPlacesOfInterest>();
	public static List<GuiddooPlacesOfInterest> spaResultsList= new ArrayList<GuiddooPlacesOfInterest>();
	public static Map <String,String>	BMGUUIDMap	= new HashMap<String,String>();

	/**
	 * Lazily created on first getInstance call; every member of the class is static, so the
	 * instance carries no state of its own.
	 */
	private static FragmentUtil	instance	= null;

	public static FragmentUtil getInstance()
	{
		if (instance == null)
		{
			instance = new FragmentUtil();
		}

		return instance;
	}

	/**
	 * Adds rather than replaces, so earlier fragments stay in the container beneath it. The
	 * back-stack entry lets a pop remove it, and executePendingTransactions runs the commit at
	 * once so the fragment is attached when this returns. A null context does nothing.
	 */
	public static void changeFragment(FragmentActivity context, Fragment fragmentName)
	{
		if (context != null)
		{

			FragmentManager manager = context.getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.addToBackStack(null);
			transaction.add(Drawer.id, fragmentName).commit();
			manager.executePendingTransactions();
		}

	}

	/**
	 * popBackStack is asynchronous; the newest entry is removed when the manager next runs its
	 * pending work, not before this returns.
	 */
	public static void removeLastFragment(FragmentActivity activity)
	{
		FragmentManager fragmentManager = activity.getSupportFragmentManager();

		fragmentManager.popBackStack();
		Log.d("BACKSTACK", "BACK");

	}

	/**
	 * Same as the two-argument changeFragment, but it tags the fragment so findFragmentByTag can
	 * locate it later; this overload has no null check on context.
	 */
	public static void changeFragment(FragmentActivity context, Fragment fragmentName, String fragment_Name)
	{
		FragmentManager manager = context.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.addToBackStack(null);
		transaction.add(Drawer.id, fragmentName, fragment_Name).commit();
		manager.executePendingTransactions();

	}

	/**
	 * replace removes whatever fragments the container holds before adding this one; the
	 * back-stack entry brings them back on a pop.
	 */
	public static void replaceFragment(FragmentActivity context, Fragment fragmentName)
	{

		FragmentManager manager = context.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.addToBackStack(null);
		transaction.replace(Drawer.id, fragmentName).commit();
		manager.executePendingTransactions();

	}

	/**
	 * Relies on Drawer's static layout fields, so Drawer must have set them before this runs.
	 */
	public static void toggleDrawer()
	{
		if (Drawer.drawerLayout.isDrawerVisible(Drawer.mainNavigationLayout))
		{
			Drawer.drawerLayout.closeDrawers();
		}
		else
		{
			Drawer.drawerLayout.openDrawer(Drawer.mainNavigationLayout);

		}
	}

	/**
	 * Dismisses the static dialog only if the flag says it is showing, then clears the flag so a
	 * second call does nothing.
	 */
	public static void isDialogVisible()
	{

		if (dialogVisible)
		{
			customDialog.dismiss();
			dialogVisible = false;
		}
	}

	/**
	 * Only closes the drawer if it is open; it does not touch the back stack.
	 */
	public static void backStackPopUp(FragmentActivity cntxt)
	{
		if (Drawer.drawerLayout.isDrawerVisible(Drawer.mainNavigationLayout))
		{

			Drawer.drawerLayout.closeDrawers();

		}
	}

	/**
	 * Back handling: close the drawer, register the resume listener, then act on the entry count.
	 * With 3 entries it pops to 2; with exactly 1 it finishes the activity instead of leaving the
	 * container empty; with 0 it does nothing.
	 */
	public static void fragmentBackStackNavigation(FragmentActivity cntxt)
	{
		if (Drawer.drawerLayout.isDrawerVisible(Drawer.mainNavigationLayout))
		{

			Drawer.drawerLayout.closeDrawers();

		}

		final FragmentManager fragmentManager = cntxt.getSupportFragmentManager();
		cntxt.getSupportFragmentManager().addOnBackStackChangedListener(getListener(cntxt));

		GuiddooLog.doLog("fragmentBackStackNavigation", "Count is - " + fragmentManager.getBackStackEntryCount());

		if (fragmentManager.getBackStackEntryCount() > 0)
		{
			if (fragmentManager.getBackStackEntryCount() == 1)
			{
				cntxt.finish();
			}
			else
			{
				fragmentManager.popBackStack();
			}
		}

	}

	/**
	 * Builds the listener that fragmentBackStackNavigation registers; on each back-stack change it
	 * calls onResume directly on the fragment now at Drawer.id and logs its class.
	 */
	private static FragmentManager.OnBackStackChangedListener getListener(final FragmentActivity cntxt)
	{
		FragmentManager.OnBackStackChangedListener result = new FragmentManager.OnBackStackChangedListener()
		{
			public void onBackStackChanged()
			{
				FragmentManager manager = cntxt.getSupportFragmentManager();

				if (manager != null)
				{
					int backStackEntryCount = manager.getBackStackEntryCount();

					// An empty stack returns early, so findFragmentById is reached only when at
					// least one entry exists.
					if (backStackEntryCount == 0)
					{
						return;
					}
					else if (backStackEntryCount == 1)
					{
						// Takes the fragment now on top of the Drawer.id container, which is the
						// one the user sees.
						Fragment fragment = manager.findFragmentById(Drawer.id);
						fragment.onResume();
						String fragmentClass = fragment.getClass().toString();
						GuiddooLog.doLog("FragmentUtil", "OnBackStackChangedListener" + fragmentClass);

					}
					else
					{
						Fragment fragment = manager.findFragmentById(Drawer.id);
						fragment.onResume();
						String fragmentClass = fragment.getClass().toString();
						GuiddooLog.doLog("FragmentUtil", "OnBackStackChangedListener" + fragmentClass);
					}

				}
			}
		};
		return result;
	}

	/**
	 * The yes button runs the full sign-out: reset flags, dismiss, clear Facebook and stored login
	 * data, sign out of Google, refresh the drawer and confirm with a toast. The local
	 * customDialog hides the static field, so isDialogVisible never dismisses this dialog.
	 */
	public static void appCloseDialog(final FragmentActivity cntxt)
	{

		final Dialog customDialog = new Dialog(cntxt);

		// Apply the custom dialog animation and hide the title
		customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
		// Window features must be requested before setContentView; Android throws if a feature is
		// requested after content is set.
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog.setContentView(R.layout.close_activity);

		Button dismissButton = (Button) customDialog.findViewById(R.id.close_activity_yes_button);
		Button backToAppButton = (Button) customDialog.findViewById(R.id.close_activity_no_button);

		dismissButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				resetAllGuiddooFlags();
				customDialog.dismiss();
				LogOutFromFacebook();
				Drawer.googleLogout();
				Drawer.updateDrawerUI();
				GuiddooLog.doToast(cntxt, "You have successfully logged out!");

			}
		});

		backToAppButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				customDialog.dismiss();

			}
		});
		// setCancelable(true) lets the back key dismiss the dialog as well as the no button.
		customDialog.show();
		customDialog.setCancelable(true);

	}

	/**
	 * Same close_activity layout as appCloseDialog, but the yes button resets flags and then opens
	 * the social-login prompt instead of signing out.
	 */
	public static void appCloseDialogFromHomeScreenDrawer(final FragmentActivity cntxt)
	{

		final Dialog customDialog = new Dialog(cntxt);

		// Apply the custom dialog animation and hide the title
		customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog.setContentView(R.layout.close_activity);

		Button dismissButton = (Button) customDialog.findViewById(R.id.close_activity_yes_button);
		Button backToAppButton = (Button) customDialog.findViewById(R.id.close_activity_no_button);

		dismissButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				resetAllGuiddooFlags();
				customDialog.dismiss();
				loginViaSocialMediaForDownload(cntxt);

			}
		});

		backToAppButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				customDialog.dismiss();
			}
		});
		customDialog.show();
		customDialog.setCancelable(true);

	}

	/**
	 * One-button alert with a fixed message asking the user to sign in with Facebook or Google;
	 * the button only dismisses it.
	 */
	public static void loginViaSocialMediaForDownload(final FragmentActivity cntxt)
	{

		final Dialog customDialog = new Dialog(cntxt);

		// Apply the custom dialog animation and hide the title
		customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);

		TextView tvinformation = (TextView) customDialog.findViewById(R.id.fragment_home_screen_alert_title);

		Button dismissButton = (Button) customDialog.findViewById(R.id.fragment_home_screen_alert_title_ok_button);

		tvinformation.setText("Login via facebook or google to download contents");

		dismissButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				customDialog.dismiss();

			}
		});

		customDialog.show();
		customDialog.setCancelable(true);

	}

	/**
	 * Reads the stored login sources before clearing name, image and login route, then matches the
	 * Facebook source against screen names to call that screen's Facebook logout and clear the
	 * source. Google is signed out if its flag is "Yes"; otherwise the persisted social user is
	 * cleared. It always ends with LoginManager.logOut(). For example, source "Viator City" with
	 * Google "" runs ViatorCity.LogoutFromFaceBook, then clearUserPersist, then logOut. Both
	 * stored values must be non-null, since equals is called on them.
	 */
	public static void LogOutFromFacebook()
	{
		String FacebookLogin = LocalData.getInstance().getFACEBOOK_LOGEDIN_FROM();
		String GoogleLogin = LocalData.getInstance().getGOOGLE_LOGEDIN();
		LocalData.getInstance().setSOCIAL_LOG_IN_VIA("");
		LocalData.getInstance().setPROFILE_NAME("GUEST");
		LocalData.getInstance().setPROFILE_IMAGE("");

		if (FacebookLogin.equals("Location Images"))
		{
			Launcher.isUserLogedinAsSocial = false;
			LocationImages.LogoutFromFaceBook();
			
			LocalData.getInstance().setFACEBOOK_LOGEDIN_FROM("");
		}

		if (FacebookLogin.equals("Recomendation Pager Section"))
		{
			Launcher.isUserLogedinAsSocial = false;
			RecomendationPagerSection.LogoutFromFaceBook();
			LocalData.getInstance().setFACEBOOK_LOGEDIN_FROM("");
		}
		if (FacebookLogin.equals("Recomendation Key Sight"))
		{
			Launcher.isUserLogedinAsSocial = false;
			RecomendationKeySight.LogoutFromFaceBook();
			LocalData.getInstance().setFACEBOOK_LOGEDIN_FROM("");
		}

		if (FacebookLogin.equals("Viator City"))
		{
			Launcher.isUserLogedinAsSocial = false;
			ViatorCity.LogoutFromFaceBook();
			LocalData.getInstance().setFACEBOOK_LOGEDIN_FROM("");
		}

		if (GoogleLogin.equals("Yes"))
		{
			Launcher.isUserLogedinAsSocial = false;
			Drawer.googleLogout();
			LocalData.getInstance().setGOOGLE_LOGEDIN("");

		}
		else
		{
			Launcher.isUserLogedinAsSocial = false;
			SocialMediaLogin.clearUserPersist();
			LocalData.getInstance().setFACEBOOK_LOGEDIN_FROM("");
		}

		LoginManager.getInstance().logOut();

	}

	public static void resetAllGuiddooFlags()
	{
	}

	/**
	 * Builds a fresh list from a new BaseFragment on every call and scans it for an exact,
	 * case-sensitive name match. If the list holds "Singapore", then "Singapore" returns true and
	 * "singapore" returns false.
	 */
	public static boolean isOperatingCity(String cityName)
	{
		ArrayList<BaseFragment.OperatingCityNames> operatingCityNamesArrayList = new BaseFragment().initializeOperatingCity();
		boolean z;
		for (int i = 0; i < operatingCityNamesArrayList.size(); i++)
		{
			if (operatingCityNamesArrayList.get(i).getCityName().equals(cityName))
			{
				z = true;
				return z;
			}
		}
		return false;
	}

	/**
	 * Stores the dialog in the static customDialog so isDialogVisible can reach it. The
	 * transparent window background leaves only the layout's own drawing visible, and Drawer's
	 * static typefaces must be loaded before this runs.
	 */
	public static void openInformationDialog(final FragmentActivity activity, final String strInfo, String strTitle, String strguide)
	{

		customDialog = new Dialog(activity);

		// Apply the custom dialog animation and hide the title
		customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;

		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		customDialog.setContentView(R.layout.fragment_recomendation_pager_alert_dialog);
		customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		Button dismissButton = (Button) customDialog.findViewById(R.id.fragment_recomendation_pager_alert_dialog_close);

		TextView tvInformation = (TextView) customDialog.findViewById(R.id.fragment_recomendation_pager_alert_dialog_description);

		TextView tvTitle = (TextView) customDialog.findViewById(R.id.fragment_recomendation_pager_alert_dialog_title);
		TextView tvTitleGuide = (TextView) customDialog.findViewById(R.id.fragment_recomendation_pager_alert_dialog_title_guide);

		tvTitle.setText(strTitle);
		tvInformation.setText(strInfo);
		tvTitleGuide.setText(strguide);
		tvTitle.setTypeface(Drawer.latoBold);
		tvInformation.setTypeface(Drawer.latoRegular);
		tvTitleGuide.setTypeface(Drawer.latoRegular);

		dismissButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				// Clears the pager section's info flag before dismissing, so that screen can open
				// the dialog again.
				RecomendationPagerSection.infoflag = 0;

				customDialog.dismiss();
			}
		});

		customDialog.show();
		customDialog.setCancelable(true);

	}

	public static void openInfo(final FragmentActivity context, String strInfo)
	{

	}

	/**
	 * The drawerIcon argument is overwritten by a lookup in the action bar's custom view, so the
	 * caller's variable is not changed. The action bar must already have a custom view containing
	 * action_bar_drawer_icon.
	 */
	public static void drawerOpen(final FragmentActivity fragmentActivity, ActionBar actionBar, Button drawerIcon)
	{
		drawerIcon = (Button) actionBar.getCustomView().findViewById(R.id.action_bar_drawer_icon);

		drawerIcon.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				GuiddooLog.doToast(fragmentActivity, "Clicked on Btn");
				FragmentUtil.toggleDrawer();
			}
		});
	}

	/**
	 * Nested static dialog fragment with the default constructor, which Android needs to recreate
	 * it.
	 */
	@SuppressLint("ValidFragment")
	public static class DatePickerFragment extends DialogFragment implements

	DatePickerDialog.OnDateSetListener
	{

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)
		{
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, year, month, day);
		}

		public void onDateSet(DatePicker view, int Syear, int Smonth, int Sday)
		{

			// These names refer to the outer class's static fields, so the picked date stays
			// available after the dialog closes.
			year = Syear;
			month = Smonth;
			date = Sday;

			// The picker's month is zero-based
			Etdate.setText((new StringBuilder().append(date).append("/").append(month + 1).append("/").append(year)));
		}
	}

}
