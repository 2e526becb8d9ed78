/*
 * Shows one nearby person's profile and sends a like or a dislike for them. The profile model
 * arrives through a constructor. onCreateView calls initializeView to bind the views, then fills
 * in the name and distance and picks a like request body from the model's isAlreadyLiked value. A
 * like posts that body through PushLikeMessage, which opens MessageFragment on success or shows a
 * retry toast otherwise. A dislike sends a GET request and then removes the fragment. The fragment
 * also removes itself whenever it pauses.
 */
package com.wi.guiddoo.letsmeet.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.viewpagerindicator.CirclePageIndicator;
import com.wi.guiddoo.R;
import com.wi.guiddoo.letsmeet.adapter.DetailsImagesViewPagerAdapter;
import com.wi.guiddoo.letsmeet.connector.GenericHttpPost;
import com.wi.guiddoo.letsmeet.model.NearbyPeopleProfileModel;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.singaporecityguide.Launcher;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.LocalData;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDetailsFragment extends Fragment {

	private TextView pageTitle;
	private TextView profileName;
	private TextView profileDistance;
	private ImageButton likeButton, dislikeButton;
	private DetailsImagesViewPagerAdapter adapter;
	private JSONObject requestbody;

	private List<NearbyPeopleProfileModel> nearbyPeopleProfileModelList = new ArrayList<NearbyPeopleProfileModel>();

	private AsyncHttpClient client = new AsyncHttpClient();
	NearbyPeopleProfileModel nearbyPeopleProfileModel;

	private String isAlreadyLiked;

	public UserDetailsFragment(
			NearbyPeopleProfileModel nearbyPeopleProfileModel) {
		this.nearbyPeopleProfileModel = nearbyPeopleProfileModel;

	}

	public UserDetailsFragment(String isAlreadyLiked,
			NearbyPeopleProfileModel nearbyPeopleProfileModel) {
		this.nearbyPeopleProfileModel = nearbyPeopleProfileModel;
		this.isAlreadyLiked = isAlreadyLiked;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * rootView is kept as a field because initializeView looks up its views through it, so it must
	 * be inflated before initializeView runs.
	 */
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_lets_meet_user_details,
				container, false);
		pageTitle = (TextView) rootView.findViewById(R.id.information_heading);
		pageTitle.setTypeface(Drawer.latoRegular);
		pageTitle.setText("Let's Meet");
		if (isAlreadyLiked != null) {
			if (isAlreadyLiked.equalsIgnoreCase("false")) {
			}
		}
		// initializeView assigns profileName, profileDistance and both buttons, so it has to run
		// before the code below uses them.
		initializeView(nearbyPeopleProfileModel);
		if (nearbyPeopleProfileModel != null) {
			// The age is added only when it is non-empty: "A B, 29" if it is present, otherwise
			// just "A B".
			if (nearbyPeopleProfileModel.getAge() != null
					&& !TextUtils.isEmpty(nearbyPeopleProfileModel.getAge())) {
				String temp = nearbyPeopleProfileModel.getFirstname()
						+ " "
						+ nearbyPeopleProfileModel.getLastname()
						+ ", "
						+ nearbyPeopleProfileModel.getAge();
				profileName.setText(temp);
			} else {
				String temp = nearbyPeopleProfileModel.getFirstname() + " "
						+ nearbyPeopleProfileModel.getLastname();
				profileName.setText(temp);
			}
			// JSONObject.getString turns a JSON null into the text "null", which is why that
			// literal is checked. Otherwise the distance is rounded to two decimals: "3.14159"
			// gives round(314.159)=314, and 314/100.0 gives "3.14 km away".
			if (!nearbyPeopleProfileModel.getDistance().equalsIgnoreCase(
					"null")) {
				profileDistance
						.setText((double) Math
								.round(Double
										.parseDouble(nearbyPeopleProfileModel
												.getDistance()) * 100) / 100
								+ " km away");
			} else {
				profileDistance.setText("Within 1 km");
			}

			// An empty or "null" isAlreadyLiked sends isFirstUser=true, and "false" sends
			// isFirstUser=false. Any other value, such as "true", leaves requestbody null, so a
			// like click then posts nothing.
			if (TextUtils.isEmpty(nearbyPeopleProfileModel.getIsAlreadyLiked())
					|| nearbyPeopleProfileModel.getIsAlreadyLiked()
							.equalsIgnoreCase("null")) {
				requestbody = generateRequestBodyForPush(true);
			} else if (nearbyPeopleProfileModel.getIsAlreadyLiked()
					.equalsIgnoreCase("false")) {
				requestbody = generateRequestBodyForPush(false);
			}

			likeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only users logged in socially can send a like; everyone else is taken to
					// LoginFragment.
					if (Launcher.isUserLogedinAsSocial) {
						nearbyPeopleProfileModelList
								.add(nearbyPeopleProfileModel);
						if (requestbody != null)
						new PushLikeMessage(
								"https://www.travel-app.example/WebServicepublished1/Service.svc/sendRequestToDestUser",
								requestbody).execute();

					} else {
						GuiddooLog.doToast(getActivity(),
								"You need to login to continue .");
						FragmentUtil.changeFragment(getActivity(),
								new LoginFragment(false));
					}
				}
			});

			dislikeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// The GET request runs asynchronously, so remove() runs without waiting
						// for its response.
						dislikeButtonClicked(nearbyPeopleProfileModel);
						remove();
					} catch (Exception e) {

						e.printStackTrace();
					}
				}
			});
		}
		return rootView;
	}

	public void remove() {
		getActivity().getSupportFragmentManager().beginTransaction()
				.remove(this).commit();
	}

	public void dislikeButtonClicked(
			NearbyPeopleProfileModel nearbyPeopleProfileModel) {
		// The path carries the logged-in user's email, then the profile's email, then false, all
		// joined by commas.
		String Url = "https://www.travel-app.example/WebServicepublished1/Service.svc/SaveRequestDetails/"
				+ LocalData.getInstance().LOGGED_IN_USER_EMAIL
				+ ","
				+ nearbyPeopleProfileModel.getEmail() + ",false";
		client = new AsyncHttpClient();
		// A timeout of 2000 ms.
		client.setTimeout(2000);
		client.get(Url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String response = "";
				System.out.print(response);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				String response = "";
				System.out.print(response);

			}
		});
	}

	/**
	 * Shows a blocking progress dialog while the like request runs and dismisses it when the
	 * response arrives. It then opens the chat or asks the user to retry.
	 */
	@SuppressWarnings("deprecation")
	private class PushLikeMessage extends GenericHttpPost {

		private ProgressDialog progress;

		private PushLikeMessage(String url, JSONObject requestBody) {
			super(url, requestBody);
			Log.d("REQUEST LIKE", requestBody.toString());
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = ProgressDialog.show(getActivity(), "Submitting",
					"Connecting with your fellow traveller...", true);
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			Log.d("RESPONSE LIKE", response);
			progress.dismiss();
			// The response counts as a success if it contains "SUCCESS" anywhere in its text.
			if (response.contains("SUCCESS")) {
				FragmentUtil.changeFragment(getActivity(), new MessageFragment(
						nearbyPeopleProfileModel));
			} else {
				GuiddooLog.doToast(getActivity(), "Please try again");

			}
		}

	}

	/**
	 * Creates the request body for the like push request.
	 * 
	 * @param isFirstUserString
	 *            value of the isFirstUser field
	 * @return the request json
	 */
	private JSONObject generateRequestBodyForPush(boolean isFirstUserString) {

		// If any put throws, the catch is empty and the body is returned holding only the fields
		// already added.
		JSONObject request = new JSONObject();
		try {

			request.put("primaryEmail", LocalData.getInstance()
					.getLOGGED_IN_USER_EMAIL());
			// PRIMARY_USER_ID is stored as JSON, and only its SendUserDetailsResult field is sent.
			// If nothing is stored, an empty string is sent.
			request.put(
					"primaryuserid",
					(LocalData.getInstance().getPRIMARY_USER_ID() != null ? new JSONObject(
							LocalData.getInstance().getPRIMARY_USER_ID())
							.getString("SendUserDetailsResult") : ""));

			request.put("secondaryGcmId",
					nearbyPeopleProfileModel.getGcmId().trim());
			// The boolean is sent as the string "true" or "false", not as a JSON boolean.
			request.put("isFirstUser", "" + isFirstUserString);
			request.put("message", "");
			request.put("secondaryuserid", nearbyPeopleProfileModel.getuserId());
			request.put("platform", "Android");
		} catch (JSONException e) {

		}

		return request;
	}

	private void initializeView(
			NearbyPeopleProfileModel nearbyPeopleProfileModel) {
		adapter = new DetailsImagesViewPagerAdapter(getActivity(),
				nearbyPeopleProfileModel.getBackgroundUrls());
		ViewPager myPager = (ViewPager) rootView
				.findViewById(R.id.image_viewpager);
		myPager.setAdapter(adapter);
		myPager.setCurrentItem(0);
		myPager.setOffscreenPageLimit(10);
		CirclePageIndicator titleIndicator = (CirclePageIndicator) rootView
				.findViewById(R.id.circle_image);
		titleIndicator.setViewPager(myPager);

		profileName = (TextView) rootView
				.findViewById(R.id.fragment_lets_meet_user_details_name);
		profileDistance = (TextView) rootView
				.findViewById(R.id.fragment_lets_meet_user_details_distance_km);
		profileName.setTypeface(Drawer.latoRegular);
		profileDistance.setTypeface(Drawer.latoRegular);
		likeButton = (ImageButton) rootView
				.findViewById(R.id.fragment_lets_meet_user_details_like);
		dislikeButton = (ImageButton) rootView
				.findViewById(R.id.fragment_lets_meet_user_details_dislike);

		// Both buttons are enabled again each time the view is created.
		likeButton.setEnabled(true);
		dislikeButton.setEnabled(true);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removing the fragment on pause means it does not survive being paused: once the user
		// leaves this screen, it is taken out of the FragmentManager.
		getActivity().getSupportFragmentManager().beginTransaction()
				.remove(this).commit();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

}
