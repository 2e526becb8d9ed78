/*
 * Shows a searchable list of places of interest for the category chosen in Attraction
 * (restaurants, shopping, nightlife or spa), each labelled with its distance from the device
 * position and ordered nearest first. init takes a cached category list from FragmentUtil, or,
 * when that list is empty, goes through UpdateUI, GetLocationofSearchedCity and getLocation to
 * getRestaurantData, which parses JSON held in LocalData or fetched over HTTP. createList and
 * filterList both turn tempList into RestaurantPoJo rows in restaurantObjList, and sortList orders
 * those rows and binds them to the adapter. The fragment also drives a mini audio player overlay
 * built on the shared AudioPlayer.mp and the static pause flags in Drawer and MediaPlayerOverLay.
 */
package com.wi.guiddoo.fragments;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.POIItemsListAdapter;
import com.wi.guiddoo.entity.GuiddooPlacesOfInterest;
import com.wi.guiddoo.parsing.GuiddooRestaurantParsing;
import com.wi.guiddoo.pojo.RestaurantPoJo;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GPSTracker;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;

import cz.msebera.android.httpclient.Header;

import java.io.InputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class AttractionRestaurant extends Fragment {

    private Button mMiniOverLayPlay;
    private ImageView mMiniOverlayImage;
    private TextView mMiniOverlaySongTitle, mMiniOverLaySongGuide, mMiniOverLayDismissBtn;
    private RelativeLayout mMiniMediaPlayerLayout;
    private View view;
    private RestaurantPoJo restaurantobj;
    /**
     * Rows the ListView shows. createList and filterList clear and refill this list, and sortList
     * hands it to a new adapter, so the screen shows whatever was built last.
     */
    private List<RestaurantPoJo> restaurantObjList = new ArrayList<RestaurantPoJo>();
    private GPSTracker gps;
    private ListView restaurantList;
    private ProgressBar restaurantProgress;
    private TextView textNoGps;
    private TextView pageTitle;
    private EditText searchEditText;
    private Button searchCancel;
    private RelativeLayout searchLayout;


    /**
     * Device position used as the origin for every distance; 0 stands for "no fix yet". A fix is
     * read only in getLocation.
     */
    private double lat = 0, lng = 0;

    private List<String> cityLocation;


    private POIItemsListAdapter restaurantAdapter;
    /**
     * Source places for the current category. Each row stores its index in this list, so the click
     * handler depends on this list keeping its order between building the rows and a click.
     */
    public List<GuiddooPlacesOfInterest> tempList;

    /**
     * Endpoint with a CITY_ID placeholder. init sets it only when the category matches one of the
     * four names it checks.
     */
    private String FinalURL;

    /**
     * One client for the whole fragment, so onStop can cancel its requests in one call.
     */
    public AsyncHttpClient client = new AsyncHttpClient();

    @Override
    public void onResume() {
        super.onResume();

        // onPause pauses a playing track and sets Drawer.isPaused to false, so coming back to this
        // screen restarts that playback. A pause with Drawer.isPaused true is left paused.
        if (!AudioPlayer.mp.isPlaying() && !Drawer.isPaused) {
            AudioPlayer.mp.start();
            MediaPlayerOverLay.isAudioPlayerPaused = false;  //As soon as audio player starts playing the music set isAudioPlayerPaused to false
        }
        showMiniAudioPlayer();
    }

    /**
     * Binds the overlay views through MiniMediaPlayerOverLay, then shows the overlay with a pause
     * icon while the track plays and hides it otherwise. The second check runs after the first and
     * shows the overlay again with a play icon when the player is marked paused, so a paused track
     * stays visible. The guide line is blanked when it is empty or contains "null".
     */
    private void showMiniAudioPlayer() {
        MiniMediaPlayerOverLay.initMediaPlayerItems(mMiniMediaPlayerLayout, mMiniOverLayPlay, mMiniOverlayImage,
                mMiniOverlaySongTitle, mMiniOverLaySongGuide, mMiniOverLayDismissBtn);

        if (AudioPlayer.mp.isPlaying()) {

            mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
            mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_pause_no_circle);
            ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity()
                    , R.drawable.bg_no_img_300sqp);
            mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
            mMiniOverLaySongGuide.setText(FragmentUtil.songGuide.contains("null") || TextUtils.isEmpty(FragmentUtil.songGuide) == true ?
                    "" : FragmentUtil.songGuide);
        } else {
            mMiniMediaPlayerLayout.setVisibility(View.GONE);
        }
        if (MediaPlayerOverLay.isAudioPlayerPaused) {  //If Audio Player is Paused
            mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
            mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_play_no_circle);
            ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity()
                    , R.drawable.bg_no_img_300sqp);
            mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
            mMiniOverLaySongGuide.setText(FragmentUtil.songGuide.contains("null") || TextUtils.isEmpty(FragmentUtil.songGuide) == true ?
                    "" : FragmentUtil.songGuide);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // init creates a new tracker each time the view is built, so each view stops its own
        // tracker here.
        gps.stopUsingGPS();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStop() {
        // Zeroing the position means that, after the fragment comes back, distances use 0 until
        // getLocation reads a new fix.
        lat = 0;
        lng = 0;

        // Asks the client to cancel requests tied to the activity, interrupting any that are
        // running. The response handlers also check isVisible before they touch views.
        client.cancelRequests(getActivity(), true);
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the search text, hides the keyboard and pauses playback. Any exception, such as a
        // missing activity, is swallowed, so the pause itself never fails.
        try {
            searchEditText.setText("");

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            if (AudioPlayer.mp != null && AudioPlayer.mp.isPlaying() == true) {
                AudioPlayer.mp.pause();
                // false marks this pause as made by the screen, so onResume restarts the track.
                Drawer.isPaused = false;
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_attraction_restaurant, container, false);
        AppController.getInstance().trackScreenView("Places of Interest List");
        // init reads views through the view field, so it has to run after the inflate above.
        init();
        return view;
    }

    private void init() {
        // Fresh lists each time the view is created, so rows from an earlier view are not carried
        // over.
        tempList = new ArrayList<>();
        cityLocation = new ArrayList<>();

        gps = new GPSTracker(getActivity());
        tempList.clear();

        searchEditText = (EditText) view.findViewById(R.id.fragment_attraction_search_edit_text);
        searchCancel = (Button) view.findViewById(R.id.fragment_recommendation_search_edit_text_clear);
        searchLayout = (RelativeLayout) view.findViewById(R.id.fragment_be_my_guide_search_text);

        // Search stays hidden until createList, or a fetch that returns places, makes it visible.
        searchEditText.setVisibility(View.INVISIBLE);
        searchCancel.setVisibility(View.INVISIBLE);
        searchLayout.setVisibility(View.INVISIBLE);

        pageTitle = (TextView) view.findViewById(R.id.information_heading);
        restaurantList = (ListView) view.findViewById(R.id.fragment_attraction_list_view);
        restaurantProgress = (ProgressBar) view.findViewById(R.id.attraction_restaurant_progress_bar);
        textNoGps = (TextView) view.findViewById(R.id.attraction_restaurants_not_available);


        pageTitle.setTypeface(Drawer.latoRegular);

//      ##########Data From restaurants is available store it in different Lists Start##########

        if (Attraction.selectedCategory.equals("Restaurants")) {
            tempList.addAll(FragmentUtil.restaurantResultsList);
            FinalURL = "http://service.cityguide.example/WebService/Service.svc/GetPlacesOfInterest?cityid=CITY_ID";
            pageTitle.setText("Restaurants");
        }
        if (Attraction.selectedCategory.equals("Shopping")) {
            tempList.addAll(FragmentUtil.mallsResultsList);
            FinalURL = "http://service.cityguide.example/WebService/Service.svc/GetPlacesOfInterest?cityid=CITY_ID";
            pageTitle.setText("Shopping");
        }
        if (Attraction.selectedCategory.equals("NightLife")) {
            tempList.addAll(FragmentUtil.nightLifeResultsList);
            FinalURL = "http://service.cityguide.example/WebService/Service.svc/GetPlacesOfInterest?cityid=CITY_ID";
            pageTitle.setText("NightLife");
        }
        if (Attraction.selectedCategory.equals("Spa")) {
            tempList.addAll(FragmentUtil.spaResultsList);
            FinalURL = "http://service.cityguide.example/WebService/Service.svc/GetPlacesOfInterest?cityid=CITY_ID";
            pageTitle.setText("Spa");
        }

//      ##########Data From restaurants is available store it in different Lists Ends##########

        if (!InternetConnection.isNetworkAvailable(getActivity()) && tempList.size() == 0) {
            UpdateUI();
        } else {
            UpdateUI();
        }

        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // Emptying the text fires onTextChanged, and filterList with "" keeps every place,
                // so the full list comes back.
                searchEditText.setText("");
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // filterList only rebuilds the rows. sortList then orders them and binds a new
                // adapter. With no match, the list is hidden and the message is shown instead.
                filterList(s.toString());
                if (restaurantObjList.size() != 0) {
                    restaurantList.setVisibility(View.VISIBLE);
                    textNoGps.setVisibility(View.INVISIBLE);
                    sortList();
                } else {
                    restaurantList.setVisibility(View.INVISIBLE);
                    textNoGps.setVisibility(View.VISIBLE);
                    textNoGps.setText("Data not Available");

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // These views are looked up at the end of init, before onResume uses them in
        // showMiniAudioPlayer.
        mMiniOverLayPlay = (Button) view.findViewById(R.id.mini_media_player_overlay_play);
        mMiniOverlayImage = (ImageView) view.findViewById(R.id.mini_media_player_song_thumbnail);
        mMiniOverlaySongTitle = (TextView) view.findViewById(R.id.mini_media_player_song_name);
        mMiniMediaPlayerLayout = (RelativeLayout) view.findViewById(R.id.attraction_restaurants_mini_media_player_overlay_layout);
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

                // Stops playback through MediaPlayerOverLay and hides the overlay at once, without
                // waiting for the next showMiniAudioPlayer.
                MediaPlayerOverLay.MediaPlayerStoped();
                mMiniMediaPlayerLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * With no cached places, shows progress and fetches through the task chain. Otherwise it
     * builds the rows straight from the cached list, with no network call.
     */
    public void UpdateUI() {
        if (tempList.size() == 0) {
            restaurantProgress.setVisibility(View.VISIBLE);
            String URL = getLocationURL();
            new GetLocationofSearchedCity().execute(URL);

        } else {
            createList();
        }
    }

    /**
     * doInBackground does no work, so onPostExecute calls getLocation on the UI thread once the
     * task finishes.
     */
    public class GetLocationofSearchedCity extends AsyncTask<String, Void, Void> {
        InputStream is = null;
        String response = null;
        String URL;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(String... params) {

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            getLocation();
            super.onPostExecute(result);
        }
    }


    //    get the compared city name
    public String getLocationURL() {
        // Every "city" in the template becomes the stored city name, and spaces then become %20.
        // For example, "Kuala Lumpur" gives address=Kuala%20Lumpur.
        String URL = "http://maps.google.com/maps/api/geocode/json?sensor=false&address=city";
        return URL.replaceAll("city", "" + LocalData.getInstance().getCITY_NAME()).replaceAll(" ", "%20");
    }

    // GPS location To get the City Location
    public void getLocation() {

        // Takes a fix from the tracker when it can. Otherwise it shows the settings alert and
        // leaves lat and lng as they were, which is 0 after init or onStop.
        if (gps.canGetLocation()) {
            lat = gps.getLatitude();
            lng = gps.getLongitude();
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();

        }
        GuiddooLog.doLog("Attraction Restaurant", "lattitude is -" + lat);
        GuiddooLog.doLog("Attraction Restaurant", "longitude is -" + lng);

        // Both branches load the data. With no fix, distances are measured from 0,0.
        if (lat != 0) {
            getRestaurantData();      //Actual function
        } else {
            lat = 0;
            lng = 0;
            getRestaurantData();        //Location based function ##Currently no location code is there
        }
    }

    public void getRestaurantData() {
        // An empty cached response means a fetch. Otherwise the cached JSON is parsed again for
        // the current category, because the parser takes the category as an argument.
        if (LocalData.getInstance().getPLACES_OF_INTEREST_JSON().isEmpty()) {
            GuiddooLog.doLog("AttractionRestaurants Data is null", "RESPONSE is null -" + LocalData.getInstance().getPLACES_OF_INTEREST_JSON());

            String URL = FinalURL;
            // Fills the city id into the placeholder.
            URL = URL.replaceAll("CITY_ID", LocalData.getInstance().getCITY_ID());


            client.get(URL, new AsyncHttpResponseHandler() {
                @Override
                public void onRetry(int retryNo) {

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {


                    // If the fragment is no longer visible when the response arrives, nothing
                    // happens: no views are updated and the response is not cached.
                    if (isVisible()) {
                        String  JSONResponse = new String(responseBody);
                        // Caches the raw response, so later visits to any category parse it again
                        // instead of fetching it.
                        LocalData.getInstance().setPLACES_OF_INTEREST_JSON(JSONResponse);
                        tempList = GuiddooRestaurantParsing.getPlacesOfInterestData(JSONResponse, Attraction.selectedCategory);
                        // Adds the parsed places to FragmentUtil's static list for the category,
                        // so the next init finds them and skips the network.
                        saveAttractionList();      //##Store the list inside different categories
                        // Search controls are shown only when the response holds places for this
                        // category.
                        if (tempList.size() != 0) {
                            createList();
                            searchEditText.setVisibility(View.VISIBLE);
                            searchCancel.setVisibility(View.VISIBLE);
                            searchLayout.setVisibility(View.VISIBLE);

                        }

                    }
                }


                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    if (isVisible()) {
                        // A failed request hides progress and shows the same message as an empty
                        // search.
                        restaurantProgress.setVisibility(View.INVISIBLE);
                        textNoGps.setVisibility(View.VISIBLE);
                        textNoGps.setText("Data not Available");
                    }
                }
            });
        } else {
            GuiddooLog.doLog("AttractionRestaurants Data is not null", "RESPONSE is -" + LocalData.getInstance().getPLACES_OF_INTEREST_JSON());
            if (isVisible()) {

                GuiddooLog.doLog("AttractionRestaurants Data is not null", "RESPONSE is -");
                String Response = LocalData.getInstance().getPLACES_OF_INTEREST_JSON();
                tempList = GuiddooRestaurantParsing.getPlacesOfInterestData(Response, Attraction.selectedCategory);
                if (tempList.size() != 0) {

                    createList();
                }
            }
        }
    }

    /**
     * Shows the search controls, then rebuilds every row from tempList. Clearing the row list
     * first keeps a second call from doubling the rows.
     */
    public void createList() {
        searchEditText.setVisibility(View.VISIBLE);
        searchCancel.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.VISIBLE);

        // Clears restaurantObjList first so that a second call does not duplicate rows.
        restaurantObjList.clear();
        for (int i = 0; i < tempList.size(); i++) {
            double destLat = tempList.get(i).getLatitude();
            double destLan = tempList.get(i).getLongitude();

            String distanceFromCityLocation = "";

            double distance = distanceFromSource(destLat, destLan);

            // Up to 1000 m the label keeps meters, for example 850.0 gives "850.0 Meters". Beyond
            // that it uses kilometers rounded half-up to one decimal, for example 1234.5 gives
            // 1.2345, then "1.2", then "1.2 Km".
            if (distance <= 1000) {
                distanceFromCityLocation = distance + " Meters";
            } else {
                DecimalFormat formatter = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
                formatter.setRoundingMode(RoundingMode.HALF_UP);
                double KmDistance = distance / 1000;
                distanceFromCityLocation = (Double.parseDouble(formatter.format
                        (KmDistance))) + " Km";
            }
            // The loop index is stored as the row position, so a click can find the place in
            // tempList after sorting. Float.parseFloat throws on a rating string that is null or
            // not numeric.
            restaurantobj = new RestaurantPoJo(
                    tempList.get(i).getPhotoURL(),
                    tempList.get(i).getPlaceofInterst(),
                    Float.parseFloat(tempList.get(i).getRating()),
                    tempList.get(i).getLatitude(),
                    tempList.get(i).getLongitude(),
                    distanceFromCityLocation,
                    distance,
                    i,
                    tempList.get(i).getCostForTwoPeople(),
                    tempList.get(i).getCuisine(),
                    tempList.get(i).getMassageType(),
                    tempList.get(i).getMusicType(),
                    tempList.get(i).getCost(),
                    tempList.get(i).getShoppingType());


            restaurantObjList.add(restaurantobj);

        }
        // sortList also binds the adapter and hides the progress bar.
        sortList();

    }

    /**
     * Measures from lat/lng to the given point with Location.distanceTo, which returns meters,
     * then rounds half-up to one decimal, for example 1234.56 gives 1234.6. English symbols keep a
     * period as the decimal mark, so parseDouble can read the text. If formatting or parsing
     * throws, the result is 0.0.
     */
    public double distanceFromSource(double Dlat, double Dlng) {
        DecimalFormat formatter = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
        formatter.setRoundingMode(RoundingMode.HALF_UP);
        double parseDouble = 0.0d;

        Location selected_location = new Location("locationA");
        selected_location.setLatitude(lat);
        selected_location.setLongitude(lng);
        Location near_locations = new Location("locationA");
        near_locations.setLatitude(Dlat);
        near_locations.setLongitude(Dlng);
        try {
            double distance = selected_location.distanceTo(near_locations);
            // The formatter uses English symbols so that parseDouble can read its output.
            parseDouble = Double.parseDouble(formatter.format
                    (distance));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseDouble;
    }

    public void sortList() {
        for (int i = 0; i < restaurantObjList.size(); i++) {
            // Orders rows by the numeric distance, nearest first, not by the label text.
            // Collections.sort is stable, so places at equal distance keep their build order.
            Collections.sort(restaurantObjList, new Comparator<RestaurantPoJo>() {


                public int compare(RestaurantPoJo lhs, RestaurantPoJo rhs) {
                    double FirstPrice = lhs.getSortDistance();
                    double SecondPrice = rhs.getSortDistance();
                    return Double.compare(FirstPrice, SecondPrice);
                }
            });

        }
        // A new adapter is made on every call, including for an empty list, where the sort loop
        // never runs. The adapter is also given the current origin.
        restaurantAdapter = new POIItemsListAdapter(getActivity(),//Here we are passing the parameters to the adapter class to show the data in List
                R.layout.fragment_recomendation_adapter, restaurantObjList, lat, lng);

        restaurantList.setAdapter(restaurantAdapter);
        /**
         * Method of List Item selection
         */
        restaurantList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                GuiddooLog.doLog("AttractionRestAurant", "restaurantListisClicked");

                // position counts rows in the sorted or filtered list, so the stored index is
                // needed to find the place in tempList.
                restaurantobj = restaurantObjList.get(position);
                int index = restaurantobj.getPosition();

                AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1",
                        "PlacesOfInterest." + Attraction.selectedCategory + "." + restaurantobj.getTitle(), " ");

                // Opens the detail screen with the full place object from tempList, not with the
                // row.
                FragmentUtil.changeFragment(getActivity(), new PlacesOfInterestInfo(tempList.get(index)));


            }
        });
        // The progress bar is hidden only once a list has been bound, whether or not it has rows.
        restaurantProgress.setVisibility(View.INVISIBLE);

    }

    /**
     * Appends the results to the static list for the category rather than replacing it. Only the
     * names Malls, Restaurants, NightLife and Spa are checked here.
     */
    public void saveAttractionList() {
        if (Attraction.selectedCategory.equals("Malls")) {
            FragmentUtil.mallsResultsList.addAll(tempList);
        }
        if (Attraction.selectedCategory.equals("Restaurants")) {
            FragmentUtil.restaurantResultsList.addAll(tempList);
        }
        if (Attraction.selectedCategory.equals("NightLife")) {
            FragmentUtil.nightLifeResultsList.addAll(tempList);
        }
        if (Attraction.selectedCategory.equals("Spa")) {
            FragmentUtil.spaResultsList.addAll(tempList);
        }
    }

    /**
     * Method of searching within list
     *
     * @param value string from EditText
     */
    public void filterList(String value) {
        // Upper-casing both sides with the English locale makes the match case-insensitive. An
        // empty query matches every place, because contains("") is true. Rows keep their tempList
        // index, and the caller sorts them afterwards.
        String s = value.toUpperCase(Locale.ENGLISH);

        restaurantObjList.clear();
        for (int i = 0; i < tempList.size(); i++) {
            if (tempList.get(i).getPlaceofInterst().toUpperCase(Locale.ENGLISH)
                    .contains(s)) {
                double destLat = tempList.get(i).getLatitude();
                double destLan = tempList.get(i).getLongitude();

                String distanceFromCityLocation = "";

                double distance = distanceFromSource(destLat, destLan);

                if (distance <= 1000) {
                    distanceFromCityLocation = distance + " Meters";
                } else {
                    DecimalFormat formatter = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
                    formatter.setRoundingMode(RoundingMode.HALF_UP);
                    double KmDistance = distance / 1000;
                    distanceFromCityLocation = (Double.parseDouble(formatter.format
                            (KmDistance))) + " Km";
                }

                restaurantobj = new RestaurantPoJo(
                        tempList.get(i).getPhotoURL(),
                        tempList.get(i).getPlaceofInterst(),
                        Float.parseFloat(tempList.get(i).getRating()),
                        tempList.get(i).getLatitude(),
                        tempList.get(i).getLongitude(),
                        distanceFromCityLocation,
                        distance,
                        i,
                        tempList.get(i).getCostForTwoPeople(),
                        tempList.get(i).getCuisine(),
                        tempList.get(i).getMassageType(),
                        tempList.get(i).getMusicType(),
                        tempList.get(i).getCost(),
                        tempList.get(i).getShoppingType());
                restaurantObjList.add(restaurantobj);
            }
        }

    }

}
