/*
 * Shows a weather forecast for the city held in LocalData, together with a mini audio player
 * overlay. init binds the views and starts a chain of two background requests.
 * GetLocationofSearchedCity sends the city name to a geocoding URL and parses the reply into
 * cityLocation. Its onPostExecute then calls createWeatherURL, which builds the forecast query and
 * runs GetWeatherInfo. That task parses the reply into informationWeatherList. createWeatherList
 * then shows the first entry as today's header and the rest in the horizontal list, or shows an
 * alert when the list is empty. The lifecycle hooks pause and resume the shared AudioPlayer and
 * keep the overlay in step with it.
 */
package com.wi.guiddoo.fragments;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meetme.android.horizontallistview.HorizontalListView;
import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.WeatherInformationHorizontalListAdapter;
import com.wi.guiddoo.parsing.InformationTransportParsing;
import com.wi.guiddoo.parsing.InformationWeatherParsing;
import com.wi.guiddoo.pojo.InformationWeatherPoJo;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class InformationWeather extends Fragment {
	private View												view;
	private ImageView											weatherBackground;
	private TextView											presentdayTemp,pageTitle;
	private TextView											searchedCityName, presentDay;
	private HorizontalListView									weatherHorizontalList;
	private WeatherInformationHorizontalListAdapter				HLadapter;
	/**
	 * Maps the three-letter day names found in the forecast entries to full names; it is filled by
	 * createdaySelector in init, before any request starts.
	 */
	private Map<String, String>									daySelector;
	/**
	 * init replaces any list passed to the constructor with an empty one, so what is shown comes
	 * only from GetWeatherInfo; if parsing fails the list stays empty and createWeatherList shows
	 * the alert.
	 */
	private List<InformationWeatherPoJo>						informationWeatherList;
	/**
	 * Query template in which createWeatherURL replaces the literal tokens "city" and "country",
	 * each of which appears once in it.
	 */
	private String												WeatherURL		= "https://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20weather.forecast%20where%20woeid%20in%20(select%20woeid%20from%20geo.places(1)%20where%20text%3D%22city%2C%20country%22)&format=json&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys";

	/**
	 * Overwritten with the trimmed LocalData city name in createWeatherURL before it is used.
	 */
	private String												cityName		= "pune";

	private List<String>										cityLocation;

	private InformationWeatherPoJo								weatherPoJo;
	/**
	 * The pattern keeps one decimal and drops a leading zero, so 30.0 formats as "30.0" but 0.555
	 * formats as ".6".
	 */
	DecimalFormat												df				= new DecimalFormat("#.0");
	private Button												mMiniOverLayPlay;
	private TextView											mMiniOverlaySongTitle, mMiniOverLayDismissBtn, mMiniOverLaySongGuide;
	private ImageView											mMiniOverlayImage;
	private RelativeLayout										mMiniMediaPlayerLayout;
	
	public InformationWeather(List<InformationWeatherPoJo> informationWeatherList) {
		this.informationWeatherList = informationWeatherList;
	}

	/**
	 * The framework re-creates fragments through a public no-argument constructor, so this one is
	 * needed alongside the list constructor.
	 */
	public InformationWeather() {

	}

	public void createdaySelector() {
		daySelector = new HashMap<String, String>();
		daySelector.put("Mon", "Monday");
		daySelector.put("Tue", "Tuesday");
		daySelector.put("Wed", "Wednesday");
		daySelector.put("Thu", "Thursday");
		daySelector.put("Fri", "Friday");
		daySelector.put("Sat", "Saturday");
		daySelector.put("Sun", "Sunday");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Playback restarts only when the shared player is stopped and Drawer.isPaused is false;
		// onPause clears that flag after pausing, so audio paused by leaving this screen comes
		// back on return.
		if (AudioPlayer.mp.isPlaying() == false && Drawer.isPaused == false) {
			AudioPlayer.mp.start();
			MediaPlayerOverLay.isAudioPlayerPaused = false;
		}
		// Runs after init, which is called from onActivityCreated before onResume, so the overlay
		// fields are already bound here.
		showMiniAudioPlayer();

	}
	
	@Override
	public void onPause() {
		super.onPause();
		if ((AudioPlayer.mp != null) && (AudioPlayer.mp.isPlaying())) {
			AudioPlayer.mp.pause();
			Drawer.isPaused = false;
		}
		showMiniAudioPlayer();
	}
	private void showMiniAudioPlayer() {
		// Passes the bound overlay views to MiniMediaPlayerOverLay before their state is set here.
		MiniMediaPlayerOverLay.initMediaPlayerItems(mMiniMediaPlayerLayout, mMiniOverLayPlay, mMiniOverlayImage, mMiniOverlaySongTitle, mMiniOverLaySongGuide, mMiniOverLayDismissBtn);
		if (AudioPlayer.mp.isPlaying()) {
			mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
			mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_pause_no_circle);
			ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(), R.drawable.bg_no_img_300sqp);
			mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
			mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
		} else {
			mMiniMediaPlayerLayout.setVisibility(View.GONE);
		}
		// This check comes after the playing check, so a player paused from the overlay shows the
		// layout again with a play icon, even though the first branch hid it.
		if (MediaPlayerOverLay.isAudioPlayerPaused) {
			mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
			mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_play_no_circle);
			ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(), R.drawable.bg_no_img_300sqp);
			mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
			mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_information_weather, container, false);
		AppController.getInstance().trackScreenView("Weather");
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	private void init() {
		informationWeatherList = new ArrayList<>();
		presentdayTemp = (TextView) view.findViewById(R.id.information_weather_temp_text);
		searchedCityName = (TextView) view.findViewById(R.id.information_weather_city_name_layout_city_name);
		presentDay = (TextView) view.findViewById(R.id.information_weather_city_name_layout_day_date);
		weatherBackground = (ImageView) view.findViewById(R.id.information_weather_background);
		// The background is decoded at a reduced sample size for a 700 by 700 target rather than
		// at full resolution.
		weatherBackground.setImageBitmap(ImageUtil.decodeSampledBitmapFromResource(getActivity().getResources(), R.drawable.bg_information_weather, 700, 700));
		weatherHorizontalList = (HorizontalListView) view.findViewById(R.id.information_weather_horizontal_temp_list);
		pageTitle=(TextView)view.findViewById(R.id.information_heading);
		pageTitle.setText("Weather Information");
		pageTitle.setTypeface(Drawer.latoRegular);
		presentdayTemp.setTypeface(Drawer.latoRegular);
		searchedCityName.setTypeface(Drawer.latoRegular);

		// daySelector must exist before createWeatherList runs at the end of the request chain.
		createdaySelector();
		// Built before the progress bar is shown, from the city name currently in LocalData.
		String URL=getLocationURL();
		
				// The progress bar is shown before the location request and is hidden in
				// GetWeatherInfo.onPostExecute, or earlier when there is no network.
				ImageUtil.showProgressBar(getActivity());
				new GetLocationofSearchedCity().execute(URL);
				mMiniOverLayPlay = (Button) view.findViewById(R.id.mini_media_player_overlay_play);
				mMiniOverlayImage = (ImageView) view.findViewById(R.id.mini_media_player_song_thumbnail);
				mMiniOverlaySongTitle = (TextView) view.findViewById(R.id.mini_media_player_song_name);
				mMiniMediaPlayerLayout = (RelativeLayout) view.findViewById(R.id.information_weather_mini_media_player_overlay_layout);
				mMiniOverLaySongGuide = (TextView) view.findViewById(R.id.mini_media_player_song_guide);
				mMiniOverLayDismissBtn = (TextView) view.findViewById(R.id.mini_media_player_song_reomve);
				mMiniOverLayPlay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MiniMediaPlayerOverLay.toggleMiniMediaPlayer(getActivity(), mMiniOverLayPlay);
					}
				});
				mMiniOverLayDismissBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Stops playback through MediaPlayerOverLay and then hides the overlay
						// directly.
						MediaPlayerOverLay.MediaPlayerStoped();
						mMiniMediaPlayerLayout.setVisibility(View.GONE);
					}
				});
	}
	/**
	 * First step of the request chain; runs before GetWeatherInfo and sets cityLocation for
	 * createWeatherURL.
	 */
	public class GetLocationofSearchedCity extends AsyncTask<String, Void, Void> {
		String											URL;
		InputStream										is				= null;
		String											response		= null;
		
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(Void result) {
			// This runs on the UI thread after doInBackground, so cityLocation is already assigned
			// (or left null on failure) before the weather request is chained. Without a network
			// the chain stops here, and the progress bar shown in init is hidden.
			if (InternetConnection.isNetworkAvailable(getActivity())) {
				createWeatherURL();
			} else {
				ImageUtil.hideProgressBar(getActivity());
			}
			super.onPostExecute(result);
		}

		@Override
		protected Void doInBackground(String... params) {
			// Keeps the last of the given URLs; init passes exactly one.
			for (String currencyURL : params) {
				URL = currencyURL;
			}
			try {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(URL);

				// Any network error is printed here and leaves is null.
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				is = httpEntity.getContent();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				// With a null stream the reader constructor throws, which the catch below handles,
				// so cityLocation keeps its previous value (null on first load). Bytes are decoded
				// as ISO-8859-1, one character per byte.
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);

				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					// Lines are joined with "\n" because readLine strips line endings.
					sb.append(line + "\n");
				}
				is.close();

				response = sb.toString();

				cityLocation = InformationTransportParsing.getTransportLocation(response);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}
	}
	public String getLocationURL(){
		// The word "city" in this template is replaced by the LocalData city name, then spaces
		// become %20; for example "New Delhi" gives address=New%20Delhi.
		String url = "http://maps.google.com/maps/api/geocode/json?sensor=false&address=city";
		url = url.replaceAll("city", LocalData.getInstance().getCITY_NAME() + "");
		url = url.replaceAll(" ", "%20");
		return url;
		
	}

	/**
	 * Runs on the UI thread from GetLocationofSearchedCity.onPostExecute and starts the second
	 * request.
	 */
	public void createWeatherURL() {
		String countryName = "";
		try {
			// When cityLocation is null or has fewer than three entries, this throws and the catch
			// leaves countryName empty, so the query is sent with the city alone.
			if (cityLocation.get(2) != null) {
				String arr[] = cityLocation.get(2).split("\\s+");
				// Takes the last whitespace-separated word of the third entry; for "Maharashtra
				// India" this is "India".
				countryName = arr[arr.length - 1];
			} else {
				System.out.println("No Words");
			}

		} catch (Exception e) {
			System.out.println("No Words");
		}

		cityName = LocalData.getInstance().getCITY_NAME();
		cityName = cityName.trim();
		// City is replaced before country, and the final step encodes any spaces left in the
		// names, such as in "New Delhi".
		String FinalWeatherURL = WeatherURL.replaceAll("city", cityName);
		FinalWeatherURL = FinalWeatherURL.replaceAll("country", countryName);
		FinalWeatherURL = FinalWeatherURL.replaceAll(" ", "%20");
		new GetWeatherInfo().execute(FinalWeatherURL);
	}

	public class GetWeatherInfo extends AsyncTask<String, Void, Void> {
		String											URL;
		InputStream										is				= null;
		String											response		= null;
		
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(Void result) {
			// Results are drawn only while the fragment is visible. The progress bar is hidden
			// either way.
			if (isVisible())
				if (InternetConnection.isNetworkAvailable(getActivity())) {
				createWeatherList();
			}
			ImageUtil.hideProgressBar(getActivity());
			super.onPostExecute(result);
		}

		@Override
		protected Void doInBackground(String... params) {
			// As in the location task, only the last URL is kept; createWeatherURL passes one.
			for (String currencyURL : params) {
				URL = currencyURL;
			}
			try {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(URL);

				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				is = httpEntity.getContent();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);

				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();

			    response = sb.toString();

				// A failed request or parse skips this assignment, so the list stays as init left
				// it and createWeatherList shows the alert.
				informationWeatherList = InformationWeatherParsing.parseWeatherResponse(response);
				GuiddooLog.doLog("Information Weather","Weather Response is - " +response);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

	}

	/**
	 * Called only while the fragment is visible and online; it uses the list GetWeatherInfo
	 * stored.
	 */
	public void createWeatherList() {
		String selectedDay = "";
		int size = informationWeatherList.size();
		if (size > 0) {
			weatherPoJo = informationWeatherList.get(0);
			// The high temperature arrives in Fahrenheit and is shown in Celsius; 86 becomes 5/9 ×
			// 54 = 30.0, shown as "30.0°C".
			int temp = weatherPoJo.getHighTemp();

			double celsius = fahrenheitTocelsius(temp);

			presentdayTemp.setText(df.format(celsius) + "\u00b0C");

			// A day key missing from daySelector gives null, which appears as the text "null" in
			// the header.
			selectedDay = daySelector.get(weatherPoJo.getDay() + "");

			presentDay.setText(selectedDay + " , " + weatherPoJo.getDate());

			searchedCityName.setText(LocalData.getInstance().getCITY_NAME() + "");

			// Removes today's entry so the horizontal list holds only the following days; this
			// changes the shared list, so each call drops one more entry.
			informationWeatherList.remove(0);
			HLadapter = new WeatherInformationHorizontalListAdapter(getActivity(), R.layout.information_weather_horizontal_list_adapter, informationWeatherList);
			weatherHorizontalList.setAdapter(HLadapter);

			weatherHorizontalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

				}

			});
		} else {
			final Dialog customDialog = new Dialog(getActivity());
			customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
			customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);
			TextView tvinformation = (TextView) customDialog.findViewById(R.id.fragment_home_screen_alert_title);
			Button dismissButton = (Button) customDialog.findViewById(R.id.fragment_home_screen_alert_title_ok_button);
			tvinformation.setText("Weather ought to be good , although we dont know for sure,\nSorry!");
			dismissButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					customDialog.dismiss();
				}
			});
			customDialog.show();
			// Set after show, but it still applies, so only the OK button closes the alert.
			customDialog.setCancelable(false);
		}

	}

	public double fahrenheitTocelsius(int temp) {
		// 5.0 / 9.0 keeps the division in doubles; for example, 212 gives 5/9 × 180 = 100.0.
		double celsius = 5.0 / 9.0 * (temp - 32);
		return celsius;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the reference to the inflated views when they are torn down; GetWeatherInfo only
		// draws while the fragment is visible.
		view = null;
	}
	
}
