/*
 * Lists tours and activities near a given latitude and longitude, sorted by distance, and keeps
 * the shared mini audio player overlay in step while the screen is shown. onCreateView reads the
 * coordinates from the arguments and calls init, which binds the views and calls getLocalTA.
 * getLocalTA filters FragmentUtil.BMGToursList through checkLatLongRadius into tourspojoList and
 * starts sortToursandActivitiesList, whose onPostExecute attaches the adapter and sets the
 * empty-state views. Playback state lives in static fields of AudioPlayer, Drawer,
 * MediaPlayerOverLay and FragmentUtil, which onResume, onPause and the overlay buttons read and
 * change.
 */
package com.wi.guiddoo.fragments;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.ToursActivitiesListAdapter;
import com.wi.guiddoo.entity.BMGToursandActivitiesEntity;
import com.wi.guiddoo.pojo.ToursAndActivitiesPoJo;
import com.wi.guiddoo.pojo.ToursAndActivity;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.LocalData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NearbyToursAndActivities extends Fragment {

	private View view;

	private ListView nearby_ta_listview;

	/**
	 * Filtered rows backing the list: rebuilt by getLocalTA, sorted in place by the background
	 * task and cleared in onDestroy.
	 */
	private List<ToursAndActivitiesPoJo> tourspojoList;
	private ToursActivitiesListAdapter adapter;
	public AsyncHttpClient client = new AsyncHttpClient();

	// ToursAndActivities
	public static List<ToursAndActivity> toursAndActivityPoJolist;
	/**
	 * Web address of the last tapped row, set in the item click handler; being static, it outlives
	 * this fragment instance.
	 */
	public static String URL;
	public Map<String, String> positionMap = new TreeMap<String, String>();
	/**
	 * Set from getActivity() in onCreateView and used as the adapter's context in onPostExecute.
	 */
	public static Context activity;
	private TextView headerName;
	private ProgressBar beMyGUideProgressBar;
	private TextView toursAndActivityNoData;
	private String cityName;
	
	private RelativeLayout mMiniMediaPlayerLayout;
	private ImageView guiddooLogo,mMiniOverlayImage;
	private Button mMiniOverLayPlay;
	private TextView mMiniOverlaySongTitle,mMiniOverLaySongGuide,mMiniOverLayDismissBtn;
	
	private ToursAndActivitiesPoJo pojoTours;
	/**
	 * Reference point for checkLatLongRadius, reloaded from the arguments in onCreateView so a
	 * recreated fragment still has it.
	 */
	private double Latitude;
	private double Longitude;
	TextView noNearbyIcon, noNearbyText;

	public NearbyToursAndActivities() {
	}

	/**
	 * Stores the coordinates under "Latitude" and "Longitude", the keys onCreateView reads back.
	 * With the no-argument constructor, arguments holding these keys must be supplied some other
	 * way, or getArguments() returns null in onCreateView.
	 */
	public NearbyToursAndActivities(double Lat, double Long){
		Latitude = Lat;
		Longitude = Long;		
		Bundle args = new Bundle();
		args.putDouble("Latitude", Lat);
		args.putDouble("Longitude", Long);
		setArguments(args);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Latitude = getArguments().getDouble("Latitude");
		Longitude = getArguments().getDouble("Longitude");
		view = inflater.inflate(R.layout.fragment_nearby_tours_and_activities, container, false);
		
		// The empty-state views start hidden and are shown only by onPostExecute when no row
		// should appear.
		noNearbyText = (TextView) view.findViewById(R.id.no_nearby_txt);
		noNearbyIcon = (TextView) view.findViewById(R.id.no_nearby_icon);
		
		noNearbyIcon.setVisibility(View.GONE);
		noNearbyText.setVisibility(View.GONE);
		
		noNearbyText.setTypeface(Drawer.sanReg);
		noNearbyIcon.setTypeface(Drawer.fontIcon);
		activity = getActivity();
		init();
		//Tracking Screen
		AppController.getInstance().trackScreenView("Nearby Tours and Activities");
		
		return view;		
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);	
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Restarts playback that onPause stopped, unless Drawer.isPaused marks a pause the user
		// chose. Clearing isAudioPlayerPaused keeps the overlay on the pause icon.
		if (!AudioPlayer.mp.isPlaying()) {
			if (!Drawer.isPaused) {
				AudioPlayer.mp.start();
				MediaPlayerOverLay.isAudioPlayerPaused = false;
			}
		}
		showMiniAudioPlayer();
	}

	/**
	 * If the player is playing, the overlay is shown with a pause icon and the current track's
	 * thumbnail, title and guide; otherwise it is hidden. The second check runs afterwards, so a
	 * track flagged by MediaPlayerOverLay.isAudioPlayerPaused brings the overlay back with a play
	 * icon.
	 */
	private void showMiniAudioPlayer() {
		MiniMediaPlayerOverLay.initMediaPlayerItems(mMiniMediaPlayerLayout,mMiniOverLayPlay,mMiniOverlayImage,mMiniOverlaySongTitle,mMiniOverLaySongGuide,mMiniOverLayDismissBtn);
		if (AudioPlayer.mp.isPlaying()) {
			mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
			mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_pause_no_circle);
			
			ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(),R.drawable.bg_no_img_300sqp);
			mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
			
			// A guide holding the literal text "null" is shown as an empty line.
			if (!FragmentUtil.songGuide.equalsIgnoreCase("null")) {
				mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
			}else{
				mMiniOverLaySongGuide.setText("");
			}

		} else {
			mMiniMediaPlayerLayout.setVisibility(View.GONE);
		}

		if (MediaPlayerOverLay.isAudioPlayerPaused) {
			mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
			mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_play_no_circle);
			
			ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(),R.drawable.bg_no_img_300sqp);
			mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
			
			if (!FragmentUtil.songGuide.equalsIgnoreCase("null")) {
				mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
			}else{
				mMiniOverLaySongGuide.setText("");
			}

		}
	}

	
	@Override
	public void onPause() {
		super.onPause();
		if (AudioPlayer.mp != null) {
			if (AudioPlayer.mp.isPlaying()) {
				// Setting Drawer.isPaused to false marks this as a lifecycle pause, not a user
				// pause, so onResume starts the track again. The following showMiniAudioPlayer
				// then sees a stopped player and hides the overlay unless isAudioPlayerPaused is
				// set.
				AudioPlayer.mp.pause();
				Drawer.isPaused = false;
			}
		}
		showMiniAudioPlayer();
	}

	String beMyGuideFileName;

	@Override
	public void onDestroy() {
		// FragmentUtil.BMGcityList is static, so clearing it here empties it for every other
		// screen as well.
		tourspojoList.clear();
		FragmentUtil.BMGcityList.clear();
		super.onDestroy();
	}

	private void init() {

		String CityName = LocalData.getInstance().getCITY_NAME();

		beMyGuideFileName = AppConstants.SDCARD_PATH + CityName + "/JSON/"
				+ "JSON" + CityName + "BeMyGuide.txt";

		headerName = (TextView) view.findViewById(R.id.information_heading);
		headerName.setText("Nearby Tours and Activities");

		tourspojoList = new ArrayList<>();

		positionMap.clear();
		beMyGUideProgressBar = (ProgressBar) view
				.findViewById(R.id.be_my_guide_progress_bar);
		nearby_ta_listview = (ListView) view
				.findViewById(R.id.fragment_be_my_guide_list);
		toursAndActivityNoData = (TextView) view
				.findViewById(R.id.be_my_guide_adapter_no_data);

		toursAndActivityNoData.setTypeface(Drawer.latoRegular);

		headerName.setTypeface(Drawer.latoRegular);

		guiddooLogo = (ImageView) view
				.findViewById(R.id.fragment_be_my_guide_progress_bar_guiddoo_logo);
		// Spins the logo about its vertical axis, one turn per 3600 ms, repeating until
		// onPostExecute hides it.
		ObjectAnimator animation = ObjectAnimator.ofFloat(guiddooLogo,
				"rotationY", 0.0f, 360f);
		animation.setDuration(3600);
		animation.setRepeatCount(ObjectAnimator.INFINITE);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.start();

		beMyGUideProgressBar.setProgress(0);
		beMyGUideProgressBar.setMax(100);

		// onPostExecute reads cityName to decide how an empty result is shown.
		cityName = LocalData.getInstance().getCITY_NAME();
		getLocalTA();

		nearby_ta_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				// position indexes tourspojoList after the background sort; the adapter was built
				// on that same list object, so positions and rows agree.
				pojoTours = tourspojoList.get(position);
				URL = pojoTours.getWebViewURL();
				//tracking Action 30.1
				AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "ToursAndActivites."+tourspojoList.get(position).getTitle()," ");

				// BeMyGuide.positionMap maps a tour title to its index in
				// FragmentUtil.BMGToursList as a string. The title must be present with a numeric
				// value, or Integer.parseInt throws.
				String index = BeMyGuide.positionMap.get(pojoTours.getTitle());
				FragmentUtil.changeFragment(getActivity(), new BeMyGuideDetail(
						pojoTours, Integer.parseInt(index), FragmentUtil.BMGToursList.get(Integer.parseInt(index))));
			}
		});
		
		// mini media player overlay

		mMiniOverLayPlay = (Button) view
				.findViewById(R.id.mini_media_player_overlay_play);
		mMiniOverlayImage = (ImageView) view
				.findViewById(R.id.mini_media_player_song_thumbnail);
		mMiniOverlaySongTitle = (TextView) view
				.findViewById(R.id.mini_media_player_song_name);
		mMiniMediaPlayerLayout = (RelativeLayout) view
				.findViewById(R.id.fragment_near_by_mini_media_player_overlay_layout);
		mMiniOverLaySongGuide = (TextView) view
				.findViewById(R.id.mini_media_player_song_guide);
		mMiniOverLayDismissBtn = (TextView) view
				.findViewById(R.id.mini_media_player_song_reomve);

		mMiniOverLayPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MiniMediaPlayerOverLay.toggleMiniMediaPlayer(getActivity(),mMiniOverLayPlay);

			}
		});

		mMiniOverLayDismissBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Stops playback through MediaPlayerOverLay and hides the overlay at once.
				MediaPlayerOverLay.MediaPlayerStoped();
				mMiniMediaPlayerLayout.setVisibility(View.GONE);
			}
		});

	}

	@Override
	public void setMenuVisibility(boolean visible) {
		super.setMenuVisibility(visible);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}


	/**
	 * Each call creates a new task instance, because an AsyncTask instance can execute only once.
	 */
	public void nearbyTa() {
		new sortToursandActivitiesList().execute();
	}

	double distance;
	
	/**
	 * Measures in meters with Location.distanceTo and, as a side effect, stores the result in the
	 * distance field, which getLocalTA reads right after a true result. The entity's coordinates
	 * must be numeric strings, or Double.parseDouble throws. For example, 5000 m passes, while 0
	 * and 70000 fail.
	 */
	public boolean checkLatLongRadius(BMGToursandActivitiesEntity bmgTAEntity) {
			Location mylocation  = new Location("");
	        Location nearbylocation = new Location("");
	        mylocation.setLatitude(Latitude);
	        mylocation.setLongitude(Longitude);
	        nearbylocation.setLatitude(Double.parseDouble(bmgTAEntity.getLatitude()));
	        nearbylocation.setLongitude(Double.parseDouble(bmgTAEntity.getLongitude()));
	        distance = mylocation.distanceTo(nearbylocation);
			// Within 69000 meters, excluding the exact same spot
	        return  distance <= 69000 && distance !=0;	   
	}

	/**
	 * Walks FragmentUtil.BMGToursList in order and keeps the entries in range, then hands the list
	 * to the background sort. Each kept entity gets its distance written back as text, e.g. 1500.0
	 * becomes "1500.0", which the comparator later parses.
	 */
	protected void getLocalTA() {
		tourspojoList.clear();

		for (int i = 0; i < FragmentUtil.BMGToursList.size(); i++) {
			BMGToursandActivitiesEntity entity = FragmentUtil.BMGToursList.get(i);
			if (checkLatLongRadius(entity)) {
				 FragmentUtil.BMGToursList.get(i).setDistance(distance+"");
				BMGToursandActivitiesEntity bmgTours = FragmentUtil.BMGToursList.get(i);

				String Title = bmgTours.getTourName();
				String imageUrl = bmgTours.getThumbnailImage();
				String price = bmgTours.getAdultPrice();

				Float rating;
				// A null or empty rating becomes 0.0; any other value must parse as a float.
				if (bmgTours.getRating() == null
						|| bmgTours.getRating().equalsIgnoreCase("")) {
					rating = Float.parseFloat("0.00");
				} else {
					rating = Float.parseFloat(bmgTours.getRating());
				}

				String Currency = bmgTours.getCurrency();
				// Any price containing "Upon Request", such as "Price Upon Request", is replaced
				// by "0.00".
				if (price.contains("Upon Request")) {
					price = "0.00";
				}

				pojoTours = new ToursAndActivitiesPoJo(imageUrl,
						bmgTours.getTourId(), bmgTours.getTourName(), Title, Currency
								+ "", rating, bmgTours.getWebsite(), imageUrl,
								price, bmgTours.getMinimum_Adults(), bmgTours.getIsFromViator(),bmgTours.getProviderLogo(),bmgTours.getDistance());

				tourspojoList.add(pojoTours);
			}
		}
		nearbyTa();
	}

	// Sort the List according to the distance
	public class sortToursandActivitiesList extends AsyncTask<Void, Void, List<ToursAndActivitiesPoJo>> {

		@Override
		protected List<ToursAndActivitiesPoJo> doInBackground(Void... params) {
			System.out.println("Test in sortList");
			System.out.println("Test in sortList");
			try{ 
				System.out.println("Test in sortList try");
				try{
					System.out.println("Test in sortList try");
					for (int i = 0; i < tourspojoList.size(); i++) {
						Collections.sort(tourspojoList, new Comparator<ToursAndActivitiesPoJo>() {
		         
							@Override
							public int compare(ToursAndActivitiesPoJo  lhs, ToursAndActivitiesPoJo   rhs) {
								Float FirstDistance = Float.parseFloat(lhs.getDistance());
								Float SecondDistance = Float.parseFloat(rhs.getDistance());
								return FirstDistance.compareTo(SecondDistance);
							}
						});
					}
				}
				catch(Exception e){
					e.printStackTrace();
					System.out.println("Test in sortList catch");
				}
			}		
			catch(Exception e){
				e.printStackTrace();
				System.out.println("Test in sortList catch");
			}
		
			return tourspojoList;
		}
		
		@Override
		protected void onPostExecute(List<ToursAndActivitiesPoJo> result) {
			super.onPostExecute(result);
			if (result.size() == 0) {
				noNearbyIcon.setVisibility(View.VISIBLE);
				noNearbyText.setVisibility(View.VISIBLE);
			}
			System.out.println("Test in sortList onPostExecute");
			if(FragmentUtil.isOperatingCity(cityName)){
			adapter = new ToursActivitiesListAdapter(activity, R.layout.fragment_be_my_guide_adapter, tourspojoList);
			nearby_ta_listview.setAdapter(adapter);
			adapter.notifyDataSetInvalidated();
			nearby_ta_listview.setVisibility(View.VISIBLE);
			beMyGUideProgressBar.setVisibility(View.INVISIBLE);
			guiddooLogo.setVisibility(View.INVISIBLE);
			toursAndActivityNoData.setVisibility(View.INVISIBLE);
			noNearbyIcon.setVisibility(View.GONE);
			noNearbyText.setVisibility(View.GONE);
			}else{
				System.out.println("Test in sortList onPostExecute else");
				if(tourspojoList.size()!=0){
					System.out.println("Test in sortList onPostExecute tourspojoList.size()="+tourspojoList.size());
					adapter = new ToursActivitiesListAdapter(activity, R.layout.fragment_be_my_guide_adapter, tourspojoList);
					nearby_ta_listview.setAdapter(adapter);
					adapter.notifyDataSetInvalidated();
					nearby_ta_listview.setVisibility(View.VISIBLE);
					beMyGUideProgressBar.setVisibility(View.INVISIBLE);
					guiddooLogo.setVisibility(View.INVISIBLE);
					toursAndActivityNoData.setVisibility(View.INVISIBLE);
					noNearbyIcon.setVisibility(View.GONE);
					noNearbyText.setVisibility(View.GONE);
				}else{
					beMyGUideProgressBar.setVisibility(View.INVISIBLE);
					guiddooLogo.setVisibility(View.INVISIBLE);
					noNearbyIcon.setVisibility(View.VISIBLE);
					noNearbyText.setVisibility(View.VISIBLE);
				}
			}
		}
		
		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	}

}
