/*
 * Shows a route in a WebView from the device's current GPS position to a destination given as
 * latitude and longitude, with a mini audio player overlay on top. onCreateView inflates the
 * layout and calls init, which binds the views, reads the destination from the arguments and, when
 * a network is available, calls updateLocation to get a fix and load the maps URL; when offline it
 * navigates back instead. onResume and onPause start or pause the shared AudioPlayer.mp and then
 * refresh the overlay, so both rely on the overlay fields that init assigns.
 * GetLocationofSearchedCity fetches and parses a geocode response for the city name and then calls
 * updateLocation again.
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

public class PlacesOfInterestMaps extends Fragment {

    /**
     * Root of the inflated layout; init looks up every child view through it, so it must be set
     * before init runs.
     */
    private View view;

    private WebView transportWebView;

    private TextView pageTitle;

    private ProgressBar transportProgressBar;

    /**
     * Created in init and released in onDestroyView; updateLocation reads the start point of the
     * route from it.
     */
    private GPSTracker gps;
    /**
     * Starts empty in init and is replaced by the parsed geocode result in
     * GetLocationofSearchedCity.
     */
    private List<String> cityLocation;

    double sLatitude;

    double sLongitude;

    double eLatitude;

    double eLongitude;

    /**
     * Current longitude from gps, the start of the route; only set when gps.canGetLocation() is
     * true.
     */
    private double lng;

    /**
     * Current latitude from gps, paired with lng as the route's start point.
     */
    private double lat;
    // Destination Latitude
    private double locationLat;
    // Destination Longitude
    private double locationlng;

    /**
     * The no-argument constructor is the system's, when it recreates the fragment: the destination
     * then comes from the arguments.
     */
    public PlacesOfInterestMaps(){
        super();
    }
    // Constructor with the destination coordinates shown in the route
    public PlacesOfInterestMaps(double lat,double lng)
    {
        this.locationLat = lat;
        this.locationlng = lng;
        // The keys "lat" and "lng" must match the ones init reads back, because init overwrites
        // the fields with the argument values whenever arguments exist.
        Bundle args = new Bundle();
        args.putDouble("lat", lat);
        args.putDouble("lng", lng);
        setArguments(args);
    }

    // Mini Media Player Variables
    private RelativeLayout mMiniMediaPlayerLayout;
    private Button mMiniOverLayPlay;
    private TextView mMiniOverLaySongGuide, mMiniOverlaySongTitle, mMiniOverLayDismissBtn;
    private ImageView mMiniOverlayImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view has to be assigned before init, since init calls view.findViewById.
        view = inflater.inflate(R.layout.fragment_information_transport, container, false);
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mini Overlay Audio Player Handler
        if(!AudioPlayer.mp.isPlaying() && !Drawer.isPaused) {
            // Runs when the shared player is idle and Drawer.isPaused is false, which is the state
            // onPause leaves behind after pausing, so returning here resumes that audio; mp is
            // dereferenced without a null check, so it must already exist.
            AudioPlayer.mp.start();
            MediaPlayerOverLay.isAudioPlayerPaused = false;
        }
        showMiniAudioPlayer();
    }

    // Show Mini Audio Player
    private void showMiniAudioPlayer() {
        // Hands the overlay views to MiniMediaPlayerOverLay before their visibility and content
        // are set below.
        MiniMediaPlayerOverLay.initMediaPlayerItems(mMiniMediaPlayerLayout,
                mMiniOverLayPlay,
                mMiniOverlayImage,
                mMiniOverlaySongTitle,
                mMiniOverLaySongGuide,
                mMiniOverLayDismissBtn);

        // Playing shows the overlay with a pause icon, and anything else hides it; the paused-flag
        // check below runs afterwards and can show it again with a play icon.
        if(AudioPlayer.mp.isPlaying()){
            mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
            mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_pause_no_circle);
            ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(), R.drawable.bg_no_img_300sqp);

            mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
            mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
        }
        else {
            mMiniMediaPlayerLayout.setVisibility(View.GONE);
        }

        if(MediaPlayerOverLay.isAudioPlayerPaused){
            mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
            mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_play_no_circle);
            ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(), R.drawable.bg_no_img_300sqp);

            mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
            mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mini Overlay Audio Player Handler
        if (AudioPlayer.mp != null && AudioPlayer.mp.isPlaying()){
            // Clearing Drawer.isPaused here is what lets onResume call start() again; the refresh
            // that follows hides the overlay unless MediaPlayerOverLay.isAudioPlayerPaused is set.
            AudioPlayer.mp.pause();
            Drawer.isPaused = false;
        }
        showMiniAudioPlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the GPSTracker created in init, so this assumes the view was created through
        // onCreateView.
        gps.stopUsingGPS();
    }

    private void init() {
        pageTitle           =   ((TextView) view.findViewById(R.id.information_heading));

        pageTitle.setText("Map");

        pageTitle.setTypeface(Drawer.latoRegular);

        gps = new GPSTracker(getActivity());

        cityLocation        =   new ArrayList<String>();

        transportWebView    =   (WebView) view.findViewById(R.id.fragment_transport_web_view);

        transportProgressBar=   (ProgressBar) view.findViewById(R.id.fragment_transport_progress_bar);

        // Stays visible until onPageFinished, until updateLocation finds no fix, or until the
        // offline branch hides it.
        transportProgressBar.setVisibility(View.VISIBLE);

        // With no arguments the fields keep their constructor values, or 0.0 and 0.0 after the
        // no-argument constructor.
        if (getArguments() != null) {
            locationLat = getArguments().getDouble("lat");
            locationlng = getArguments().getDouble("lng");
        }

        // When offline, no location or page is loaded; init still goes on to bind the overlay
        // views, which onResume and onPause need.
        if(InternetConnection.isNetworkAvailable(getActivity()))
        {
            updateLocation();
        }
        else
        {
            transportProgressBar.setVisibility(View.GONE);

            FragmentUtil.fragmentBackStackNavigation(getActivity());

        }


        // Mini Overlay Audio Player
        mMiniOverLayPlay                = (Button) view.findViewById(R.id.mini_media_player_overlay_play);
        mMiniOverlayImage               = (ImageView) view.findViewById(R.id.mini_media_player_song_thumbnail);
        mMiniOverlaySongTitle           = (TextView) view.findViewById(R.id.mini_media_player_song_name);
        mMiniMediaPlayerLayout          = (RelativeLayout) view.findViewById(R.id.fragment_transport_mini_media_player_overlay_layout);
        mMiniOverLaySongGuide           = (TextView) view.findViewById(R.id.mini_media_player_song_guide);
        mMiniOverLayDismissBtn          = (TextView) view.findViewById(R.id.mini_media_player_song_reomve);

        // Play toggles the shared player through MiniMediaPlayerOverLay; dismiss stops it and
        // hides the overlay.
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
     * Builds a geocode request URL for the stored city name.
     */
    public  String getLocationURL(){

        String cityLocationURL  =   "http://maps.google.com/maps/api/geocode/json?sensor=false&address=city";

        // Swaps the placeholder for the city and encodes spaces, so "Kuala Lumpur" becomes
        // address=Kuala%20Lumpur; a null name becomes the text "null" through the string
        // concatenation.
        cityLocationURL =   cityLocationURL.replaceAll("city", ""+ LocalData.getInstance().getCITY_NAME())
                .replaceAll(" ", "%20");

        return  cityLocationURL;
    }

    /**
     * Posts to the URL passed to execute, reads the whole body, parses it into cityLocation off
     * the UI thread, and then calls updateLocation on the UI thread.
     */
    public class GetLocationofSearchedCity extends AsyncTask<String, Void, Void> {

        String URL;
        /**
         * Stays null when the request throws, so the InputStreamReader step below fails and is
         * caught, leaving cityLocation unchanged.
         */
        InputStream is              =   null;

        String response             =   null;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Void result) {
           // Runs on the UI thread whether the fetch succeeded or failed.
           updateLocation();
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(String... params) {
            try {

                // Each element overwrites URL, so only the last parameter is used: execute(a, b)
                // posts to b.
                for (String currencyURL : params) {

                    URL = currencyURL;


                }
                DefaultHttpClient httpClient = new DefaultHttpClient();

                HttpPost httpPost = new HttpPost(URL);

                HttpResponse httpResponse = httpClient.execute(httpPost);

                HttpEntity httpEntity = httpResponse.getEntity();

                is = httpEntity.getContent();

            } catch (UnsupportedEncodingException e) {
                // writing exception to log
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                // writing exception to log
                e.printStackTrace();
            } catch (IOException e) {
                // writing exception to log
                e.printStackTrace();
            }

            try {

                // Decodes the body as ISO-8859-1 through an 8-character buffer.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);

                StringBuilder sb = new StringBuilder();

                String line = null;

                // readLine drops the line terminators, so each line gets a "\n" appended and the
                // response keeps its line breaks.
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");

                }

                is.close();

                response = sb.toString();

                // Any exception from reading or parsing lands in the catch below, and the list
                // from init is then kept.
                cityLocation    =   InformationTransportParsing.getTransportLocation(response);

            } catch (Exception e) {
                // writing exception to log
                e.printStackTrace();

            }


            return null;
        }
    }

    // Get current location and load the route in the web view
    private void updateLocation() {
        // check if GPS enabled
        if(gps.canGetLocation()){

            // The progress indicator only wraps the two synchronous reads of the fix.
            ImageUtil.showProgressBar(getActivity());

            lat                 =   gps.getLatitude();

            lng                 =   gps.getLongitude();

            ImageUtil.hideProgressBar(getActivity());

        }else{
            // Without a fix no route is loaded: the user is asked to turn location on.
            gps.showSettingsAlert();
            // No page will load, so the spinner is hidden here rather than in onPageFinished.
            transportProgressBar.setVisibility(View.GONE);
            return;
        }

        GuiddooLog.doLog("lat-"+lat,"lan-"+lng);
        // JavaScript is enabled before loadUrl so that the loaded page's scripts can run.
        transportWebView.getSettings().setJavaScriptEnabled(true);
        // Doubles are concatenated with Double.toString, so start 1.3,103.8 and destination
        // 1.29,103.85 give ?saddr=1.3,103.8&daddr=1.29,103.85.
        transportWebView.loadUrl("https://maps.google.com/?saddr="+lat+","+lng+"&daddr="+locationLat+","+locationlng);
        // A WebViewClient keeps link navigation inside this WebView, and its onPageFinished hook
        // hides the spinner once loading ends.
        transportWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                transportProgressBar.setVisibility(View.GONE);
            }
        });
    }

}
