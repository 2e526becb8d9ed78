/*
 * Parses a JSON array of nearby-people profiles into a list of models and shows them as swipeable
 * pages in a ViewPager with a circle indicator. The string constructor parses the JSON and stores
 * the list as a Serializable argument. onCreate reads the list back, so the adapter built in
 * onCreateView always works on the list held in the arguments. The adapter calls back through
 * OnLikeOrDislike, and both callbacks drop the page being shown. The chats button passes this
 * list, together with rows read from the database helper, on to HomeFragment.
 */
package com.wi.guiddoo.letsmeet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.viewpagerindicator.CirclePageIndicator;
import com.wi.guiddoo.R;
import com.wi.guiddoo.letsmeet.adapter.SearchFriendResultAdapter;
import com.wi.guiddoo.letsmeet.model.NearbyPeopleProfileModel;
import com.wi.guiddoo.letsmeet.model.UserMessageProfileModel;
import com.wi.guiddoo.letsmeet.utils.DatabaseHelper;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.FragmentUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFriendFragment extends Fragment
		implements SearchFriendResultAdapter.OnLikeOrDislike {
	private Activity act;
	private TextView pageTitle;
	private SearchFriendResultAdapter adapter;
	private ArrayList<NearbyPeopleProfileModel> searchFriendList;
	private DatabaseHelper d;
	private ArrayList<UserMessageProfileModel> arraylist;
	private Button listChats;
	private TextView noFriendsTxt;
	private TextView noFriendsSign;
	private Button activityPool;
	private ViewPager myPager;

	/**
	 * Invoked when Search Fragment is created with argument.
	 */

	public SearchFriendFragment() {
	}

	public SearchFriendFragment(String searchFriends) {
		searchFriendList = constructSearchFriendModelList(searchFriends);
		Bundle args = new Bundle();
		// Putting the list in the arguments lets onCreate get it back even when the framework
		// recreates the fragment through the no-arg constructor and restores its arguments.
		args.putSerializable("searchFriendList", searchFriendList);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The unchecked cast matches the ArrayList stored by the string constructor;
		// searchFriendList is also the list the adapter and removeCurrentItem work on.
		searchFriendList = (ArrayList<NearbyPeopleProfileModel>) getArguments().getSerializable("searchFriendList");
	}

	/**
	 * Used to construct the profile model list from a json array
	 * 
	 * @param result
	 *            json to parse and form data model list from.
	 * @return ArrayList<NearbyPeopleProfileModel>
	 */
	private ArrayList<NearbyPeopleProfileModel> constructSearchFriendModelList(
			String result) {
		ArrayList<NearbyPeopleProfileModel> search_list = null;
		try {
			// The list is created before any parsing, so the method never returns null. A parse
			// failure on the outer array gives an empty list. A missing key in entry i keeps
			// entries 0..i-1, because the JSONException leaves the loop but the list is still
			// returned.
			search_list = new ArrayList<NearbyPeopleProfileModel>();
			JSONArray temp = new JSONArray(result);
			JSONObject jsonObject;
			if (temp.length() > 0) {
				for (int i = 0; i < temp.length(); i++) {

					NearbyPeopleProfileModel nearbyPeopleProfileModel = new NearbyPeopleProfileModel();
					ArrayList<String> backGroundUrls = new ArrayList<String>();
					jsonObject = temp.getJSONObject(i);
					nearbyPeopleProfileModel.setRegion(jsonObject
							.getString("region"));
					nearbyPeopleProfileModel.setLongitude(jsonObject
							.getString("longitude"));
					nearbyPeopleProfileModel.setDistance(jsonObject
							.getString("distance"));
					nearbyPeopleProfileModel.setIsAlreadyLiked(jsonObject
							.getString("isAlreadyLiked"));
					nearbyPeopleProfileModel.setLatitude(jsonObject
							.getString("latitude"));
					nearbyPeopleProfileModel.setEmail(jsonObject
							.getString("email"));
					nearbyPeopleProfileModel.setFirstname(jsonObject
							.getString("firstname"));
					nearbyPeopleProfileModel.setLastname(jsonObject
							.getString("lastname"));
					nearbyPeopleProfileModel.setGender(jsonObject
							.getString("gender"));
					nearbyPeopleProfileModel.setAage(jsonObject
							.getString("age"));
					nearbyPeopleProfileModel.setuserId(jsonObject
							.getString("userid"));
					nearbyPeopleProfileModel.setLast_active(jsonObject
							.getString("last_active"));
					nearbyPeopleProfileModel.setTravello_meter(jsonObject
							.getString("travello_meter"));
					nearbyPeopleProfileModel.setUser_rating(jsonObject
							.getString("user_rating"));
					// background_urls is one comma-separated string, so "a.jpg,b.jpg" gives two
					// URLs. An empty string gives a single empty entry, because String.split
					// returns one element in that case.
					String[] background = jsonObject
							.getString("background_urls").split(",");
					for (int j = 0; j < background.length; j++) {
						String backImage = background[j];
						backGroundUrls.add(backImage);
					}
					nearbyPeopleProfileModel.setBackgroundUrls(backGroundUrls);
					nearbyPeopleProfileModel.setImageUrl(jsonObject
							.getString("imageUrl"));
					nearbyPeopleProfileModel.setGcmId(jsonObject
							.getString("gcmId"));
					search_list.add(nearbyPeopleProfileModel);
				}
			} else {
				try {
					// This Toast has its own try, so a failure while showing it still lets the
					// method return the empty list.
					Toast.makeText(act, "No Friends Found.", Toast.LENGTH_SHORT)
							.show();
				} catch (Exception e) {

					e.printStackTrace();
				}

			}

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return search_list;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_lets_meet_search_friend, container, false);
		pageTitle = (TextView) rootView.findViewById(R.id.information_heading);
		noFriendsTxt = (TextView) rootView.findViewById(R.id.no__friend_txt);
		noFriendsTxt.setTypeface(Drawer.latoRegular);
		noFriendsSign = (TextView) rootView.findViewById(R.id.no_friend_sign);
		noFriendsSign.setTypeface(Drawer.fontIcon);
		pageTitle = (TextView) rootView.findViewById(R.id.information_heading);
		pageTitle.setTypeface(Drawer.latoRegular);
		pageTitle.setText("Let's Meet");
		// Passing this as the OnLikeOrDislike listener routes the adapter's like and dislike
		// clicks to removeCurrentItem.
		adapter = new SearchFriendResultAdapter(getActivity(),
				searchFriendList, this);
		myPager = (ViewPager) rootView.findViewById(R.id.reviewpager);
		myPager.setAdapter(adapter);
		myPager.setCurrentItem(0);
		// Up to 10 pages on each side of the current one stay built, so nearby profile pages are
		// not recreated while swiping.
		myPager.setOffscreenPageLimit(10);
		d = new DatabaseHelper(getActivity());
		arraylist = new ArrayList<UserMessageProfileModel>();
		listChats = (Button) rootView.findViewById(R.id.list_button);
		listChats.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The rows are read when the button is clicked, not when the view is created, so
				// HomeFragment gets the database contents as they are at navigation time.
				arraylist = d.retrieveAllUselastMsgTimeStamprMsgProfile();
				FragmentUtil.changeFragment(getActivity(),
						new HomeFragment(arraylist, searchFriendList));
			}
		});
		CirclePageIndicator titleIndicator = (CirclePageIndicator) rootView
				.findViewById(R.id.titles);
		// The indicator is attached after the adapter is set, so it draws one dot per profile.
		titleIndicator.setViewPager(myPager);
		activityPool = (Button) rootView
				.findViewById(R.id.activity_pool_button);
		activityPool.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		return rootView;
	}

	private void removeCurrentItem() {
		// The removed entry is the one at the pager's current index. For example, with three
		// profiles and page 1 showing, entry 1 goes and two remain.
		int position = myPager.getCurrentItem();
		Log.d("TAG", "Position :" + position);
		searchFriendList.remove(position);
		Log.d("TAG", "List size :" + searchFriendList.size());
		// A new adapter is built and set, so the pager rebuilds its pages from the shortened list
		// instead of showing stale ones.
		adapter = new SearchFriendResultAdapter(getActivity(),
				searchFriendList, this);
		myPager.setAdapter(adapter);
	}

	@Override
	public void onLikeClicked() {
		removeCurrentItem();
	}

	@Override
	public void onDislikeClicked() {
		removeCurrentItem();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// act is the context for the empty-result Toast in constructSearchFriendModelList.
		this.act = activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

}
