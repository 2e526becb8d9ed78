/*
 * Shows a map in a WebView whose start point is the device's current GPS position. init wires the
 * views, creates the GPSTracker and then either calls updateLocation when a network is available
 * or navigates back. updateLocation reads latitude and longitude and loads a maps URL with them as
 * the source address, hiding the progress bar when the page finishes. GetLocationofSearchedCity
 * fetches a URL in the background, parses the reply into cityLocation and then calls
 * updateLocation on the UI thread. The mini audio overlay uses the same static player state in
 * onResume and onPause, and gps is released in onDestroyView.
 */
package com.wi.guiddoo.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.parsing.InformationTransportParsing;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GPSTracker;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

	public class InformationTransport extends Fragment {

	private View  view;
	private TextView pageTitle;
	/**
	 * Created in init and stopped in onDestroyView, which relies on init having run.
	 */
	private GPSTracker gps;
	double sLatitude,sLongitude;//s stands for source latitude
	double eLatitude,eLongitude;//e stands for end latitude
	/**
	 * Last fix read in updateLocation and placed into the map URL.
	 */
	private double lat;
	private double lng;
	private WebView transportWebView;
	private ProgressBar transportProgressBar;
	/**
	 * Starts empty in init and is replaced whole by the parsing result in the background task.
	 */
	private List<String> cityLocation;

	private RelativeLayout mMiniMediaPlayerLayout;
	private TextView mMiniOverLaySongGuide;
	private TextView mMiniOverlaySongTitle;
	private Button mMiniOverLayPlay;
	private TextView mMiniOverLayDismissBtn;
	private ImageView mMiniOverlayImage;

		

	
	

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.fragment_information_transport, container, false);
			AppController.getInstance().trackScreenView("Transport");
			init();
			return view;
		}
		
		@Override
		public void onResume() {
			super.onResume();
			// Restarts the shared player only when it is stopped and the Drawer pause flag is
			// clear.
			if(!AudioPlayer.mp.isPlaying() && !Drawer.isPaused) {
				AudioPlayer.mp.start();
				MediaPlayerOverLay.isAudioPlayerPaused = false;
			}
			showMiniAudioPlayer();
		}
		
		@Override
		public void onPause() {
			super.onPause();
			if(AudioPlayer.mp != null && AudioPlayer.mp.isPlaying()) {
				AudioPlayer.mp.pause();
				// Clears the Drawer flag after pausing, so onResume starts playback again.
				Drawer.isPaused = false;
				}
			showMiniAudioPlayer();
		}
		
		@Override
		public void onDestroyView() {
			super.onDestroyView();
			// Stops location updates when the view is torn down, pairing with the creation in
			// init.
			gps.stopUsingGPS();
		}

		/**
		 * Shows the overlay while audio plays or is marked paused, with a matching icon; otherwise
		 * it hides it.
		 */
		private void showMiniAudioPlayer() {
			MiniMediaPlayerOverLay.initMediaPlayerItems(mMiniMediaPlayerLayout, mMiniOverLayPlay, mMiniOverlayImage,
					mMiniOverlaySongTitle, mMiniOverLaySongGuide, mMiniOverLayDismissBtn);
			
			if (AudioPlayer.mp.isPlaying()) {
				mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
				mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_pause_no_circle);
				
			
				ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(),
						R.drawable.bg_no_img_300sqp);
				
				
				mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
				mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);

			} else {
				mMiniMediaPlayerLayout.setVisibility(View.GONE);
			}
			if (MediaPlayerOverLay.isAudioPlayerPaused) {
				mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
				mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_play_no_circle);
				
				
			
				ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(),
						R.drawable.bg_no_img_300sqp);
				
				mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
				mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
			}
		}

	 /**
	  * Fetches in doInBackground off the UI thread, then calls updateLocation from onPostExecute
	  * on the UI thread.
	  */
	 public class GetLocationofSearchedCity extends
			AsyncTask<String, Void, Void> {

		String URL;
		InputStream is = null;
		String response = null;

		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected void onPostExecute(Void result) {
			updateLocation();
			super.onPostExecute(result);

		}

		@Override
		protected Void doInBackground(String... params) {

			// Keeps the last of the given URLs; a single argument is simply used.
			for (String currencyURL : params) {
				URL=currencyURL;
			}

			try {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				// Sends a POST with no body.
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
			// If the request failed, is is still null and the reader throws; the catch below
			// handles it and cityLocation keeps its earlier value.
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					// Restores the line break that readLine strips.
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
	private void init(){
			pageTitle=(TextView) view.findViewById(R.id.information_heading);
			pageTitle.setText("Transport");
			pageTitle.setTypeface(Drawer.latoRegular);
			gps = new GPSTracker(getActivity());
			cityLocation = new ArrayList<String>();
			transportWebView=(WebView) view.findViewById(R.id.fragment_transport_web_view);
			transportProgressBar=(ProgressBar) view.findViewById(R.id.fragment_transport_progress_bar);
				
			// Stays visible until the page finishes loading or no location is available.
			transportProgressBar.setVisibility(View.VISIBLE);

			// A plain WebViewClient keeps navigation inside the WebView; updateLocation later
			// replaces it.
			transportWebView.setWebViewClient(new WebViewClient());
			getArguments();
			getLocationURL();
			// load the map only when a network connection is available
	        if(InternetConnection.isNetworkAvailable(getActivity())){
	        	updateLocation();
	        }else{
	        	// Without a network, no map is attempted and the user is taken back.
	        	FragmentUtil.fragmentBackStackNavigation(getActivity());
	        }
			
			mMiniOverLayPlay = (Button) view.findViewById(R.id.mini_media_player_overlay_play);
			mMiniOverlayImage = (ImageView) view.findViewById(R.id.mini_media_player_song_thumbnail);
			mMiniOverlaySongTitle = (TextView) view.findViewById(R.id.mini_media_player_song_name);
			mMiniMediaPlayerLayout = (RelativeLayout) view.findViewById(R.id.fragment_transport_mini_media_player_overlay_layout);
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
					MediaPlayerOverLay.MediaPlayerStoped();
					mMiniMediaPlayerLayout.setVisibility(View.GONE);
				}
			});
	   }
		
		
		/**
		 * Puts the stored city name into the address parameter and turns spaces into %20, e.g.
		 * "New York" becomes address=New%20York; a null name becomes the text "null".
		 */
		public String getLocationURL()
		{
	    	String final_url = "http://maps.google.com/maps/api/geocode/json?sensor=false&address=city";
	    	final_url = final_url.replaceAll("city", ""+LocalData.getInstance().getCITY_NAME());
	    	final_url = final_url.replaceAll(" ", "%20");
	    	return final_url;
	    }
	  
	private void updateLocation() {
			  if(gps.canGetLocation()){
				  ImageUtil.showProgressBar(getActivity());
		            // Reads the coordinates, then hides the progress bar right away.
		            lat = gps.getLatitude();
		            lng = gps.getLongitude();
		            ImageUtil.hideProgressBar(getActivity());
				}else{
		            // Without a fix no map is loaded: the user is asked to turn location on.
		            gps.showSettingsAlert();
		            transportProgressBar.setVisibility(View.GONE);
		            return;
		        }
	    	 GuiddooLog.doLog("lat-"+lat, "lan-"+lng);
	    	 transportWebView.loadUrl("https://maps.google.com/?saddr="+lat+","+lng+"&daddr=");
	            transportWebView.getSettings().setJavaScriptEnabled(true);
	            // Replaces the earlier client so the progress bar hides when the page finishes.
	            transportWebView.setWebViewClient(new WebViewClient() { 
	                @Override
	                public void onPageFinished(WebView view, String url) { 
	                	transportProgressBar.setVisibility(View.GONE);
	                } 
	            });
	}
	

		
}
