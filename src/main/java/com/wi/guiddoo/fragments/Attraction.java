/*
 * Shows a fixed list of four place categories for the current city and opens a detail screen for a
 * category only when the places-of-interest JSON has entries for it. When the fragment becomes
 * visible, setMenuVisibility picks the JSON source. It downloads from the server when LocalData's
 * timestamp flag is set or no cache file exists, and otherwise reads the cache file; when offline
 * it can only use the cache. Each source ends by storing the text in LocalData and calling
 * loadAttractionList, and a downloaded response is also written to the cache file in the
 * background. init must run first, because the other methods use the views it looks up and the
 * cache path it builds.
 */
package com.wi.guiddoo.fragments;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.PlacesOfInterestListAdapter;
import com.wi.guiddoo.parsing.GuiddooRestaurantParsing;
import com.wi.guiddoo.parsing.PlacesOfInterestCategories;
import com.wi.guiddoo.pojo.AttractionPoJo;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Attraction extends Fragment {
    private View view;
    private ListView attractionList;
    private ProgressBar attractionProgress;
    private TextView attractionNoData;
    /**
     * Rebuilt by every loadAttractionList call and set to null in onPause.
     */
    private List<AttractionPoJo> attractionPoJolist = null;
    private PlacesOfInterestListAdapter listAdapter = null;
    private List<String> attractionCategories;
    public static String selectedCategory = "";//Category last chosen in the list
    private String category;
    /**
     * Replaced by a new instance on each getPlacesOfInterest call.
     */
    public AsyncHttpClient client = new AsyncHttpClient();
    private ImageView guiddooLogo;
    /**
     * Cache file path, rebuilt from the current city name before each use.
     * saveJSONResponseOnSDcard reads this field when it runs, not when it is started.
     */
    private String savePlacesOfInterestJSON;
    private AttractionPoJo objAttraction;
    /**
     * Kept so that init and onDestroyView can cancel the rotation that is already running.
     */
    private ObjectAnimator logoAnimation;

    @Override
    public void onResume() {
        super.onResume();
        // init runs again on resume to look up the views again and restart the logo animation.
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_attraction, container, false);
        init();
        AppController.getInstance().trackScreenView("Places of Interest");

        return view;
    }

    private void init() {
        attractionCategories = new ArrayList<>();
        attractionList = (ListView) view.findViewById(R.id.fragment_attraction_list);
        attractionProgress = (ProgressBar) view.findViewById(R.id.fragment_attraction_progress);
        attractionNoData = (TextView) view.findViewById(R.id.places_of_interest_no_data);
        guiddooLogo = (ImageView) view.findViewById(R.id.fragment_attraction_progress_bar_guiddoo_logo);
        // Cancelling the stored animator first keeps only one running; without it every resume
        // would leave another endlessly repeating animator on the logo.
        if (logoAnimation != null) {
            logoAnimation.cancel();
        }
        // One full turn around the Y axis every 3600 ms, repeated without end, easing in and out.
        ObjectAnimator animation = ObjectAnimator.ofFloat(guiddooLogo, "rotationY", 0.0f, 360f);
        animation.setDuration(3600);
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.start();
        logoAnimation = animation;
        attractionProgress.setProgress(0);
        // The range 0–100 matches the percentage that onProgress computes.
        attractionProgress.setMax(100);
        attractionNoData.setTypeface(Drawer.sanReg);
        String CityName = LocalData.getInstance().getCITY_NAME();
        // For city "Pune" this gives SDCARD_PATH + "Pune/JSON/JSONPunePlacesOfInterest.txt".
        savePlacesOfInterestJSON = AppConstants.SDCARD_PATH + CityName + "/JSON/JSON" + CityName + "PlacesOfInterest.txt";
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Loading starts here, each time the fragment becomes visible, and not in onCreateView.
        if (menuVisible == true) {

            // Any exception is swallowed, including the case where view is still null before
            // onCreateView, so loading still goes ahead.
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e) {

            }

            // The online path does not check view; the offline path below needs it.
            if (InternetConnection.isNetworkAvailable(getActivity())) {
                FragmentUtil.isDialogVisible();
                getPlacesOfInterestResponse();
            } else if (view != null) {
                String CityName = LocalData.getInstance().getCITY_NAME();
                savePlacesOfInterestJSON = AppConstants.SDCARD_PATH + CityName + "/JSON/JSON" + CityName + "PlacesOfInterest.txt";
                File placesOfInterestJson = new File(savePlacesOfInterestJSON);
                if (placesOfInterestJson.exists()) {
                    // The read is asynchronous, so loadAttractionList below builds the rows before
                    // the file's text arrives. onPostExecute builds them again, and a tap in
                    // between checks whatever LocalData already held.
                    new readJSONFromSDcard().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, savePlacesOfInterestJSON);
                    attractionProgress.setVisibility(View.INVISIBLE);
                    guiddooLogo.setVisibility(View.INVISIBLE);
                    attractionNoData.setVisibility(View.INVISIBLE);
                    // Looks up the views again and restarts the logo rotation; the INVISIBLE
                    // states set just above are left unchanged.
                    init();
                }
                // Runs even without a cache file, so the four rows still appear offline and each
                // tap decides from the JSON already in LocalData.
                loadAttractionList();
            }
        }
    }

    /**
     * The rows are fixed and do not depend on the JSON, which only decides at tap time whether a
     * category opens. Needs an attached activity for the adapter context and needs the views from
     * init.
     */
    public void loadAttractionList() {
        attractionPoJolist = new ArrayList<AttractionPoJo>();

        objAttraction = new AttractionPoJo("Restaurants", R.drawable.bg_restaurants);
        attractionPoJolist.add(objAttraction);
        objAttraction = new AttractionPoJo("Spa", R.drawable.bg_spa);
        attractionPoJolist.add(objAttraction);
        objAttraction = new AttractionPoJo("NightLife", R.drawable.bg_nightlife);
        attractionPoJolist.add(objAttraction);
        objAttraction = new AttractionPoJo("Shopping", R.drawable.bg_malls);
        attractionPoJolist.add(objAttraction);

        listAdapter = new PlacesOfInterestListAdapter(getActivity().getApplicationContext(), R.layout.fragment_attraction_adapter, attractionPoJolist);
        attractionList.setAdapter(listAdapter);
        attractionProgress.setVisibility(View.INVISIBLE);
        guiddooLogo.setVisibility(View.INVISIBLE);
        attractionNoData.setVisibility(View.INVISIBLE);
        attractionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // position is the row index in attractionPoJolist: 0 Restaurants, 1 Spa, 2
                // NightLife, 3 Shopping.
                switch (position) {
                    case 0:
                        // The text shown in the row's label is the category key given to the
                        // parser, so it must match the category names in the JSON.
                        category = (String) ((TextView) view.findViewById(R.id.fragment_attraction_pager_text)).getText();
                        String Response = LocalData.getInstance().getPLACES_OF_INTEREST_JSON();
                        // A non-empty result records the analytics event and sets selectedCategory
                        // before the fragment is switched.
                        if (GuiddooRestaurantParsing.getPlacesOfInterestData(Response, category).size() != 0) {
                            category = (String) ((TextView) view.findViewById(R.id.fragment_attraction_pager_text)).getText();
                            sendGoogleAnaLyticsEvent(category);
                            selectedCategory = category;
                            FragmentUtil.changeFragment(getActivity(), new AttractionRestaurant());
                        } else {
                            // The dialog's button retries the download when the device is online.
                            openAlertDialog("Data not available");
                        }
                        break;
                    // Same steps as case 0, using the tapped row's label.
                    case 1:
                        category = (String) ((TextView) view.findViewById(R.id.fragment_attraction_pager_text)).getText();
                        String Response1 = LocalData.getInstance().getPLACES_OF_INTEREST_JSON();
                        if (GuiddooRestaurantParsing.getPlacesOfInterestData(Response1, category).size() != 0) {
                            category = (String) ((TextView) view.findViewById(R.id.fragment_attraction_pager_text)).getText();
                            sendGoogleAnaLyticsEvent(category);
                            selectedCategory = category;
                            FragmentUtil.changeFragment(getActivity(), new AttractionRestaurant());
                        } else {
                            openAlertDialog("Data not available");
                        }
                        break;
                    // Same steps as case 0.
                    case 2:
                        category = (String) ((TextView) view.findViewById(R.id.fragment_attraction_pager_text)).getText();
                        String Response2 = LocalData.getInstance().getPLACES_OF_INTEREST_JSON();
                        if (GuiddooRestaurantParsing.getPlacesOfInterestData(Response2, category).size() != 0) {
                            category = (String) ((TextView) view.findViewById(R.id.fragment_attraction_pager_text)).getText();
                            sendGoogleAnaLyticsEvent(category);
                            selectedCategory = category;
                            FragmentUtil.changeFragment(getActivity(), new AttractionRestaurant());
                        } else {
                            openAlertDialog("Data not available");
                        }
                        break;
                    // Same steps as case 0.
                    case 3:
                        category = (String) ((TextView) view.findViewById(R.id.fragment_attraction_pager_text)).getText();
                        String Response3 = LocalData.getInstance().getPLACES_OF_INTEREST_JSON();
                        if (GuiddooRestaurantParsing.getPlacesOfInterestData(Response3, category).size() != 0) {
                            category = (String) ((TextView) view.findViewById(R.id.fragment_attraction_pager_text)).getText();
                            sendGoogleAnaLyticsEvent(category);
                            selectedCategory = category;
                            FragmentUtil.changeFragment(getActivity(), new AttractionRestaurant());
                        } else {
                            openAlertDialog("Data not available");
                        }
                        break;
                    case 4:
                        FragmentUtil.changeFragment(getActivity(), new AttractionAirport());
                        break;
                }
            }
        });
    }

    /**
     * For type "Spa" the action becomes "PlacesOfInterest.Spa", and the label is a single space.
     */
    public void sendGoogleAnaLyticsEvent(String type) {
        AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "PlacesOfInterest." + type, " ");
    }

    public void getPlacesOfInterestResponse() {
        String CityName = LocalData.getInstance().getCITY_NAME();
        savePlacesOfInterestJSON = AppConstants.SDCARD_PATH + CityName + "/JSON/JSON" + CityName + "PlacesOfInterest.txt";
        // When the flag is set the cache is skipped and the data is downloaded even if the file
        // exists.
        if (LocalData.getInstance().IS_TIMESTAMP_CHANGED) {
            getPlacesOfInterest();
        } else {
            File placesOfInterestJson = new File(savePlacesOfInterestJSON);
            if (placesOfInterestJson.exists()) {
                new readJSONFromSDcard().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, savePlacesOfInterestJSON);
            } else {
                // With no cache file the only source is the server.
                getPlacesOfInterest();
            }
        }
    }


    /**
     * Fetches the city's places-of-interest JSON with a 20-second timeout. On success, while the
     * fragment is visible, it stores the text in LocalData, caches it on disk and rebuilds the
     * list.
     */
    public void getPlacesOfInterest() {
        int DEFAULT_TIMEOUT = 20 * 1000;
        String URL = "http://api.cityguide.example/WebServicepublished1/Guiddoo_Service.svc/GetPlacesOfInterest?cityid=CITY_ID";
        // replaceAll treats the city id as a regex replacement, so a '$' or '\' in it would be
        // read as a special character.
        URL = URL.replaceAll("CITY_ID", LocalData.getInstance().getCITY_ID());
        client = new AsyncHttpClient();
        client.setTimeout(DEFAULT_TIMEOUT);
        client.get(URL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // When the fragment is not visible the whole response is dropped: it is not stored
                // in LocalData and not written to the cache.
                if (isVisible()) {
                    // Decoded with the platform default charset.
                    String JSONResponse = new String(responseBody);
                    // Stored in LocalData before the background write, so taps can use it at once.
                    LocalData.getInstance().setPLACES_OF_INTEREST_JSON(JSONResponse);
                    new saveJSONResponseOnSDcard().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, JSONResponse);
                    attractionCategories = PlacesOfInterestCategories.getCategories(JSONResponse);
                    loadAttractionList();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (isVisible()) {
                    GuiddooLog.doToast(getActivity(), "The server is not responding at the moment. Please try again later.");
                }

            }

            @Override
            public void onRetry(int retryNo) {

            }

            public void onProgress(int bytesWritten, int totalSize) {
                // Example: 512 of 2048 bytes gives 25. A totalSize of 0 makes the ratio NaN or
                // infinite, and the int cast then gives 0 or Integer.MAX_VALUE.
                double progress = ((double) bytesWritten / (double) totalSize) * 100;
                int currentProgress = (int) progress;
                attractionProgress.setProgress(currentProgress);
                super.onProgress(bytesWritten, totalSize);
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        GuiddooLog.doLog("Attraction", "Attraction-onPause");
        // Only these fields are cleared; the next loadAttractionList creates them again.
        attractionPoJolist = null;
        listAdapter = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the endlessly repeating rotation so it does not keep running after the view is
        // gone.
        if (logoAnimation != null) {
            logoAnimation.cancel();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Shows a modal message whose only button closes the dialog and, when the device is online,
     * starts a new download.
     */
    private void openAlertDialog(String information) {
        final Dialog customDialog = new Dialog(getActivity());
        // The window animation style is set before the content view is added.
        customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);
        TextView tvinformation = (TextView) customDialog.findViewById(R.id.fragment_home_screen_alert_title);
        Button dismissButton = (Button) customDialog.findViewById(R.id.fragment_home_screen_alert_title_ok_button);
        tvinformation.setText("" + information);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                if (InternetConnection.isNetworkAvailable(getActivity())) {
                    getPlacesOfInterest();
                }
            }
        });
        customDialog.show();
        // Back presses and touches outside the dialog do not close it; only the button does.
        customDialog.setCancelable(false);
    }

    /**
     * Writes the downloaded JSON text to the cache path on a pool thread.
     */
    public class saveJSONResponseOnSDcard extends AsyncTask<String, Void, Void> {
        String Response;

        @Override
        protected Void doInBackground(String... params) {
            // Only the last argument is kept; callers pass exactly one.
            for (String folderName : params) {
                Response = folderName;
            }

            try {
                // FileWriter without append replaces any earlier cache contents.
                FileWriter out = new FileWriter(new File(savePlacesOfInterestJSON));
                out.write(Response);
                out.close();
            } catch (IOException e) {
                GuiddooLog.doLog("saveJSONResponseinSDcard", "IOException");
            }

            return null;
        }
    }

    /**
     * Reads the cache file on a pool thread, then on the UI thread stores the text in LocalData
     * and rebuilds the list.
     */
    public class readJSONFromSDcard extends AsyncTask<String, Void, String> {
        String FileName;
        StringBuilder stringBuilder = new StringBuilder();
        String line;

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // LocalData and the categories are updated even when the fragment is detached; only
            // the list rebuild needs an activity.
            LocalData.getInstance().setPLACES_OF_INTEREST_JSON(result);
            attractionCategories = PlacesOfInterestCategories.getCategories(result);
            if (getActivity() == null) {
                return;
            }
            loadAttractionList();
        }

        @Override
        protected String doInBackground(String... params) {
            for (String folderName : params) {
                FileName = folderName;
            }
            try {
                BufferedReader br = new BufferedReader(new FileReader(FileName));
                // A newline is appended after every line, including the last, so the result always
                // ends with '\n' unless it is empty.
                while ((line = br.readLine()) != null) {
                    stringBuilder.append(line);
                    stringBuilder.append('\n');
                }
                br.close();
                GuiddooLog.doLog("getResponseFromGuiddoocity", "readJSONFromSDcard");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return stringBuilder.toString();
        }
    }
}
