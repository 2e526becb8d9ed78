/*
 * Shows one attraction's background image and title, picked by matching AppConstants.LOCATION_NAME
 * against the locations of the current city's recommendations. It first decides where the data
 * comes from. With network and a changed timestamp, it deletes the cached city JSON and downloads
 * it again. With network and an unchanged timestamp, it parses the cache, and it goes to the
 * server if the file is missing or fails to parse. Offline, the cache is the only source. A
 * successful parse fills the shared FragmentUtil.city, which loadRecomendationList flattens into
 * two parallel lists on a background thread, and its onPostExecute records the match in
 * selectedPosotion and locationMatched, which taps on the layout then use to navigate.
 */
package com.wi.guiddoo.fragments;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wi.guiddoo.R;
import com.wi.guiddoo.parsing.TopRecomendationParsing;
import com.wi.guiddoo.pojo.AttractionLocationPoJo;
import com.wi.guiddoo.pojo.RecomendationPoJo;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;
import com.wi.guiddoo.utils.TimeStamp;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class KeySightAsAttraction extends Fragment {

	private View view;
	/**
	 * Static, so it is shared by all instances: the index into attractionLocationPoJolist of the
	 * matched location, written by loadRecomendationList.onPostExecute and read by
	 * audioGuideDetails.
	 */
	public static int selectedPosotion = 0;

	/**
	 * Until a title matches LOCATION_NAME, audioGuideDetails returns at once, so taps do nothing.
	 */
	private boolean locationMatched = false;

	private TimeStamp objTimeStamp;
	/**
	 * Aligned with attractionLocationPoJolist by index: entry k here holds a title and image URL,
	 * and entry k there holds the (recommendation, location) indices of that same location in
	 * FragmentUtil.city.
	 */
	private List<RecomendationPoJo> recomendationPoJolist = null;
	private RecomendationPoJo objRecomedation;

	private List<AttractionLocationPoJo> attractionLocationPoJolist = null;
	private AttractionLocationPoJo objAttractionLocation;

	private ImageView backgroundImage;
	private TextView attractionTitle;
	private ProgressBar recomendationProgressBar;
	private TextView noCityData;
	private View bgview;
	private TextView noDataAvailable;
	private ImageView guiddooLogo;
	private RelativeLayout audio_click_rl, parent_rl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_key_sight_as_attraction,
				container, false);
		// init must run after view is assigned, because every lookup in it goes through view.
		init();
		return view;
	}

	private void init() {
		objTimeStamp = new TimeStamp();
		backgroundImage = (ImageView) view
				.findViewById(R.id.fragment_key_sight_as_attraction_background);
		attractionTitle = (TextView) view
				.findViewById(R.id.fragment_key_sight_as_attraction_title);
		bgview = view
				.findViewById(R.id.fragment_key_sight_as_attraction_title_background_demo);
		recomendationProgressBar = (ProgressBar) view
				.findViewById(R.id.fragment_recommendation_progress_bar);
		noCityData = (TextView) view
				.findViewById(R.id.fragment_recomendation_no_data_for_selected_city);

		noDataAvailable = (TextView) view
				.findViewById(R.id.fragment_recommendation_data_not_available);
		guiddooLogo = (ImageView) view
				.findViewById(R.id.fragment_recomendation_progress_bar_guiddoo_logo);

		audio_click_rl = (RelativeLayout) view
				.findViewById(R.id.fragment_recomendation_pager_keysight_container_2);
		parent_rl = (RelativeLayout) view
				.findViewById(R.id.fragment_key_sight_as_attraction_parent);

		// Loading indicator: the logo turns once about its vertical axis every 3.6 seconds and
		// repeats without end; later code only hides it and never stops it.
		ObjectAnimator animation = ObjectAnimator.ofFloat(guiddooLogo,
				"rotationY", 0.0f, 360f);
		animation.setDuration(3600);
		animation.setRepeatCount(ObjectAnimator.INFINITE);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.start();

		attractionTitle.setTypeface(Drawer.latoBold);

		// The no-data notice stays visible until a successful parse hides it.
		noDataAvailable.setVisibility(View.VISIBLE);

		// Progress is a percentage from 0 to 100, which the download's onProgress callback fills
		// in.
		recomendationProgressBar.setProgress(0);
		recomendationProgressBar.setMax(100);

		// Loading starts from init, so it runs again every time the view is created.
		getResponseFromGuiddoocity();
		System.out.println("**");
		
	}

	/**
	 * Picks between the cached city JSON and the server. The cache path is SDCARD_PATH + city +
	 * "/JSON/JSON" + city + ".txt", so for a city named X it is SDCARD_PATH + "X/JSON/JSONX.txt".
	 * Every route that shows data ends in loadRecomendationList: either directly after a
	 * successful local parse, or through getCityDataParsing after a download.
	 */
	public void getResponseFromGuiddoocity() {
		recomendationProgressBar.setVisibility(View.VISIBLE);
		guiddooLogo.setVisibility(View.VISIBLE);
		if (InternetConnection.isNetworkAvailable(getActivity())) {
			// A changed timestamp marks the cache as stale, so this branch never parses it, and
			// both of its paths fetch from the server.
			if (LocalData.getInstance().IS_TIMESTAMP_CHANGED == true) {
				String CityName = LocalData.getInstance().getCITY_NAME();
				String fileName = AppConstants.SDCARD_PATH + CityName
						+ "/JSON/JSON" + CityName + ".txt";
				File cityDataJson = new File(fileName);
				if (cityDataJson.exists()) { // If CityData json already exists
					// in sdcard - delete the old
					// CityData file , if
					// available and fetch the
					// latest from server.
					cityDataJson.delete();
					getCityDataFromServer();
				} else {
					getCityDataFromServer();
					// If no CityData available in sdcard - fetch from server.
				}
			} else {
				GuiddooLog.doLog("Recomedation", "time stamp value"
						+ LocalData.getInstance().IS_TIMESTAMP_CHANGED);
				String CityName = LocalData.getInstance().getCITY_NAME();
				String fileName = AppConstants.SDCARD_PATH + CityName
						+ "/JSON/JSON" + CityName + ".txt";
				File cityDataJson = new File(fileName);
				if (cityDataJson.exists()) { // If CityData json already exists
												// in
												// sdcard
					GuiddooLog.doLog("getResponseFromGuiddoocity",
							"File Exists");
					// cityDataParsing fills FragmentUtil.city from the file's text and reports
					// whether it succeeded; loadRecomendationList later reads that shared city.
					Boolean status = TopRecomendationParsing.cityDataParsing(objTimeStamp
							.readJSONFromSDcard(fileName, ""));
					// On a parse failure the data is fetched again from the server.
					if (status) {

						recomendationProgressBar
								.setVisibility(View.INVISIBLE);
						guiddooLogo.setVisibility(View.INVISIBLE);

						noDataAvailable.setVisibility(View.INVISIBLE);
						loadRecomendationList();
					} else {
						getCityDataFromServer();
					}

				} else {
					getCityDataFromServer();
					// If no CityData available in sdcard - fetch from server.

				}
			}
		} else { // If network is NOT available.
			// With no network the cache is the only source. A missing file shows the offline
			// notice, while a failed parse leaves the loading views as they are.
			String CityName = LocalData.getInstance().getCITY_NAME();
			String fileName = AppConstants.SDCARD_PATH + CityName + "/JSON/JSON"
					+ CityName + ".txt";
			File cityDataJson = new File(fileName);
			if (cityDataJson.exists()) {
				// If CityData JSON is available in SDcard.
				Boolean status = TopRecomendationParsing.cityDataParsing(objTimeStamp
						.readJSONFromSDcard(fileName, ""));
				if (status) {

					recomendationProgressBar
							.setVisibility(View.INVISIBLE);
					guiddooLogo.setVisibility(View.INVISIBLE);

					noDataAvailable.setVisibility(View.INVISIBLE);
					loadRecomendationList();
				}
			} else {
				recomendationProgressBar
						.setVisibility(View.INVISIBLE);
				guiddooLogo.setVisibility(View.INVISIBLE);
				noDataAvailable.setVisibility(View.VISIBLE);
				noDataAvailable
						.setText("You are offline. Please check your Internet Connection.");
			}
		}
	}

	/**
	 * Downloads the current city's JSON with a one-minute timeout. The literal token
	 * SEARCH_CITY_ID in the URL template is replaced by LocalData's CITY_ID. replaceAll reads its
	 * first argument as a regex, and this token holds no special characters. The callbacks below
	 * act only while the fragment is still visible.
	 */
	public void getCityDataFromServer() {
		String SEARCH_CITY_ID = "http://api.cityguide.example/WebServicepublished1/City_Service.svc/GetCityData?cityid=SEARCH_CITY_ID";
		SEARCH_CITY_ID = SEARCH_CITY_ID.replaceAll("SEARCH_CITY_ID", ""
				+ LocalData.getInstance().CITY_ID);
		System.out
				.println("**keySight CITY_ID=" + LocalData.getInstance().CITY_ID);
		System.out.println("**keySight SEARCH_CITY_ID=" + SEARCH_CITY_ID);
		

		int DEFAULT_TIMEOUT = 60 * 1000;
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(DEFAULT_TIMEOUT);
		client.get(SEARCH_CITY_ID, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				String JSONResponse = new String(responseBody);
				// Skips all work once the fragment is no longer visible, since getActivity and the
				// views are then no longer usable.
				if (isVisible()) {
					 // compareTimeStamp is called here and again in
					 // getCityDataParsing.doInBackground with the same response; this call's
					 // return value is discarded.
					 objTimeStamp.compareTimeStamp(JSONResponse, getActivity());
					System.out.println("** keySight onSuccess");
					// Parsing runs on the shared thread pool, so a large response does not block
					// the UI thread.
					new getCityDataParsing()
							.executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									JSONResponse);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				if (isVisible()) {
					openAlertDialog("The server is not responding at the moment. Please try again later.");
				}
			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				// Percent is bytesWritten / totalSize × 100, truncated to int: 2,500 of 10,000
				// bytes gives 25.
				double progress = (((double) bytesWritten / (double) totalSize) * 100.0D);
				int currentProgress = (int) progress;
				recomendationProgressBar.setProgress(currentProgress);
				super.onProgress(bytesWritten, totalSize);
			}
		});
	}

	/**
	 * Parses a downloaded response off the UI thread and, on success, hides the loading views and
	 * builds the list. Only the last of the given strings is kept, and the caller passes exactly
	 * one.
	 */
	public class getCityDataParsing extends AsyncTask<String, Void, Boolean> {

		String Response;

		@Override
		protected Boolean doInBackground(String... params) {
			for (String JSON : params) {
				Response = JSON;
			}
			// The text that gets parsed is whatever compareTimeStamp returns, not the raw
			// response.
			String JSONResponse = objTimeStamp.compareTimeStamp(Response, getActivity());
			boolean status = TopRecomendationParsing.cityDataParsing(JSONResponse);
			return status;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			// On a false result nothing on screen changes, and the spinner keeps showing.
			if (result) {

				recomendationProgressBar
						.setVisibility(View.INVISIBLE);
				guiddooLogo.setVisibility(View.INVISIBLE);

				noDataAvailable.setVisibility(View.INVISIBLE);
				loadRecomendationList();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Starts the list build and attaches the same tap handler to both layouts. A tap that arrives
	 * before onPostExecute sets locationMatched returns without doing anything.
	 */
	private void loadRecomendationList() {
		new loadRecomendationList().executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
		audio_click_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				audioGuideDetails();
			}
		});
		
		parent_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				audioGuideDetails();
			}
		});
	}

	/**
	 * Navigates from the matched location. It looks up the location's recommendation and location
	 * indices and logs an analytics event with its name. When the city has no Viator data, a
	 * location without images opens RecomendationPagerSection (only if it has categories), and one
	 * with images opens LocationImages; after that, a location whose isFromViator contains "true"
	 * also opens ViatorCity. When Viator data exists, the plain ViatorCity opens. Any exception,
	 * such as an index out of range, ends in a toast.
	 */
	protected void audioGuideDetails() {
		if (!locationMatched) {
			return;
		}
		try {
			objAttractionLocation = attractionLocationPoJolist
					.get(selectedPosotion);

				AppController
						.getInstance()
						.trackEvent(
								"A-Mahabalipuram Tamil Nadu Tours 30.1",

								"Attraction."
										+ FragmentUtil.city.recomendation.get(
												objAttractionLocation
														.getRecomendationPosition()).location
												.get(objAttractionLocation
														.getLocationPosition())
												.getLocation_Name(), " ");
			
					if (FragmentUtil.city.viatorData.size() == 0) {
					if (FragmentUtil.city.recomendation.get(
							objAttractionLocation.getRecomendationPosition()).location
							.get(objAttractionLocation.getLocationPosition()).locationImages
							.size() == 0) {

						if (FragmentUtil.city.recomendation.get(
								objAttractionLocation
										.getRecomendationPosition()).location
								.get(objAttractionLocation
										.getLocationPosition()).categories
								.size() != 0) {
							// RecomendationStateDetail reads this static position to find the
							// location.
							RecomendationStateDetail.selectedPosition = objAttractionLocation
									.getLocationPosition();
							FragmentUtil.changeFragment(getActivity(),
									new RecomendationPagerSection(
											FragmentUtil.city.recomendation
													.get(objAttractionLocation
															.getRecomendationPosition()).location
													.get(objAttractionLocation
															.getLocationPosition())));
						}

					} else {
						FragmentUtil.changeFragment(getActivity(),
								new LocationImages(
										FragmentUtil.city.recomendation
												.get(objAttractionLocation
														.getRecomendationPosition()).location
												.get(objAttractionLocation
														.getLocationPosition())));
					}

					// This runs after the image branch, so a location flagged as from Viator gets
					// two fragment changes in a row.
					if (FragmentUtil.city.recomendation.get(objAttractionLocation.getRecomendationPosition()).location.get(objAttractionLocation.getLocationPosition()).getIsFromViator().contains("true")) {
						FragmentUtil.changeFragment(getActivity(),
								new ViatorCity(FragmentUtil.city.recomendation
										.get(objAttractionLocation.getRecomendationPosition()).location
										.get(objAttractionLocation.getLocationPosition())));
					}
				} else {
					FragmentUtil.changeFragment(getActivity(),
							new ViatorCity());
				}

		} catch (Exception e) {
			e.printStackTrace();
			GuiddooLog.doToast(getActivity(),
					"Some error occured. Please try again.");
		}
	}

	/**
	 * Flattens the two-level recommendation/location structure into the parallel lists. With two
	 * recommendations holding 3 and 2 locations, entries 0–2 map to (0,0), (0,1), (0,2) and
	 * entries 3–4 map to (1,0), (1,1).
	 */
	public class loadRecomendationList extends
			AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// The lists are fields that are replaced on every run. They are written here on a
			// worker thread and read in onPostExecute on the UI thread.
			recomendationPoJolist = new ArrayList<RecomendationPoJo>();
			attractionLocationPoJolist = new ArrayList<AttractionLocationPoJo>();
			for (int i = 0; i < FragmentUtil.city.recomendation.size(); i++) {
				for (int j = 0; j < FragmentUtil.city.recomendation.get(i).location
						.size(); j++) {
					AttractionLocationPoJo objAttractionLocation = new AttractionLocationPoJo();
					try {
						// The background path is preferred and an empty one falls back to the
						// thumbnail. If the background path is null, equals throws a
						// NullPointerException, and the catch also uses the thumbnail.
						if (!FragmentUtil.city.recomendation.get(i).location
								.get(j).getBackground_Path().equals("")) {
							System.out
									.println("**Background_Path="
											+ FragmentUtil.city.recomendation
													.get(i).location.get(j)
													.getBackground_Path());
							objRecomedation = new RecomendationPoJo(
									FragmentUtil.city.recomendation.get(i)
											.location.get(j).getLocation_Name(),
									FragmentUtil.city.recomendation.get(i)
											.location.get(j).getBackground_Path());
						} else {
							objRecomedation = new RecomendationPoJo(
									FragmentUtil.city.recomendation.get(i)
											.location.get(j).getLocation_Name(),
									FragmentUtil.city.recomendation.get(i)
											.location.get(j).getThumbnail_Path());
						}
					} catch (Exception e) {
						System.out
								.println("**Thumbnail_Path="
										+ FragmentUtil.city.recomendation
												.get(i).location.get(j)
												.getBackground_Path());
						objRecomedation = new RecomendationPoJo(
								FragmentUtil.city.recomendation.get(i).location
										.get(j).getLocation_Name(),
								FragmentUtil.city.recomendation.get(i).location
										.get(j).getThumbnail_Path());
					}
					// Every location adds exactly one entry to each list, which keeps the two
					// lists the same length and aligned.
					recomendationPoJolist.add(objRecomedation);

					objAttractionLocation.setRecomendationPosition(i);
					objAttractionLocation.setLocationPosition(j);
					attractionLocationPoJolist.add(objAttractionLocation);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Scans titles in order and takes the first one that equals LOCATION_NAME, ignoring
			// case. On a match it shows that title and background image and records the match. If
			// nothing matches, noCity is left true and the no-data-for-city text appears; an empty
			// list shows that text directly.
			try {
				int i;
				Boolean noCity = false;
				String locationName;
				locationName = AppConstants.LOCATION_NAME.toString();
				if (recomendationPoJolist.size() != 0) {
					for (i = 0; i < recomendationPoJolist.size(); i++) {
						try {
							System.out
									.println("**keySight LOCATION_NAME="
											+ recomendationPoJolist.get(i)
													.getStrRecomendationTitle()
													.toString());
							if (recomendationPoJolist.get(i)
									.getStrRecomendationTitle().toString()
									.equalsIgnoreCase(locationName)) {
								// The break means the first matching title wins, and later
								// duplicates are never reached.
								selectedPosotion = i;
								locationMatched = true;
								audio_click_rl.setVisibility(View.VISIBLE);
								bgview.setVisibility(View.VISIBLE);
								attractionTitle.setText(AppConstants.LOCATION_NAME.toString());
								ImageUtil
										.displayImageWithoutSaving(
												recomendationPoJolist.get(i)
														.getBackgroundURL(),
												backgroundImage,
												getActivity(),
												R.drawable.bg_no_img_900dp);
								noCity = false;
								break;
							} else {
								noCity = true;
							}
						} catch (Exception E) {
							E.printStackTrace();
						}
					}
					if (noCity == true) {
						noCityData.setVisibility(View.VISIBLE);
					}
				} else // If Recommendation data is not available.
				{
					noCityData.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/*************************************************
	 * Shows a non-cancelable alert with the given message; dismissing it
	 * shows the offline notice.
	 ******************************************************
	 */

	private void openAlertDialog(String information) {
		final Dialog customDialog = new Dialog(getActivity());
		// The window animation style is set before the content view is set.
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
				recomendationProgressBar
						.setVisibility(View.INVISIBLE);
				guiddooLogo.setVisibility(View.INVISIBLE);

				noDataAvailable.setVisibility(View.VISIBLE);
				noDataAvailable
						.setText("You are offline. Please check your Internet Connection.");

			}
		});
		customDialog.show();
		// Because the dialog is not cancelable, back presses do not close it, so the OK button is
		// the only way out; that button also hides the loading views.
		customDialog.setCancelable(false);
	}

}
