/*
 * Shows the current city's attractions as a searchable list and opens a detail screen for a tapped
 * row, or for a position stored by a deep link. City data comes from a cached JSON file or a
 * server download, is parsed by TopRecomendationParsing, and loadRecomendationList then reads
 * FragmentUtil.city. That tree of recommendations and their locations is flattened into two
 * parallel static lists: one holds the adapter rows and the other holds each row's recommendation
 * and location indices. Typing in the shared BaseFragment search box rebuilds both lists through
 * filterList, which keeps a list position tied to the right location. Loading runs in AsyncTasks,
 * and init binds the views before it calls getResponseFromGuiddoocity, because that method toggles
 * them at once.
 */
package com.wi.guiddoo.fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.wi.guiddoo.adapters.AttractionListAdapter;
import com.wi.guiddoo.entity.Categories;
import com.wi.guiddoo.entity.ViatorLocationListEntity;
import com.wi.guiddoo.parsing.TopRecomendationParsing;
import com.wi.guiddoo.pojo.AttractionLocationPoJo;
import com.wi.guiddoo.pojo.RecomendationPoJo;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;
import com.wi.guiddoo.utils.TimeStamp;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class Recomendation extends Fragment {
    private ListView recomedationList = null;
    /**
     * Rows handed to AttractionListAdapter. It is static, so other code can read it as
     * Recomendation.recomendationPoJolist. Each load or search assigns a new list object rather
     * than changing the old one.
     */
    public static List<RecomendationPoJo> recomendationPoJolist = null;
    /**
     * Runs parallel to recomendationPoJolist: entry k holds the recommendation index i and
     * location index j of row k. A tap at position 3 reads entry 3 to reach
     * FragmentUtil.city.recomendation.get(i).location.get(j).
     */
    public static List<AttractionLocationPoJo> attractionLocationPoJolist = null;
    private RecomendationPoJo objRecomedation;
    private AttractionLocationPoJo objAttractionLocation;
    private TimeStamp objTimeStamp;
    private ProgressBar recomendationProgressBar;
    private TextView noDataAvailable;
    /**
     * Row position most recently chosen by a tap or a deep link. It is static, so it can still be
     * read after this fragment has been replaced.
     */
    public static int selectedPosotion;
    private ImageView guiddooLogo;
    private TextView noCityData;
    private View view;
    private AttractionListAdapter listadapter;
    /**
     * deleteUnusedImages fills this with the absolute paths of the files in the city's Images
     * folder. Entries from each run accumulate here, because this code never clears the list.
     */
    ArrayList<String> imagePathList = new ArrayList<>();
    private Button beMyGuideRefresh;
    public Button bulkdownload;
    /**
     * Kept so onDestroyView can remove exactly this listener from the static search box.
     */
    private TextWatcher searchWatcher;

    @Override
    public void onResume() {
        // Hides the soft keyboard whenever the fragment resumes. view is assigned in onCreateView,
        // which runs before onResume, so it is set here.
        super.onResume();


        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view must be assigned before init, because init and the later callbacks find child views
        // and window tokens through it.
        view = inflater.inflate(R.layout.fragment_recomendation, container, false);
        init();
        // Reports this screen to the app's tracker under the name Attraction each time the view is
        // created.
        AppController.getInstance().trackScreenView("Attraction");
        return view;
    }

    /**
     * Binds the views, starts the logo animation, starts the data load and wires up refresh,
     * search and cancel. The load comes after the bindings because getResponseFromGuiddoocity
     * changes the progress views straight away.
     */
    private void init() {
        objTimeStamp = new TimeStamp();
        GuiddooLog.doLog("Recomendation", "onCreate");
        noDataAvailable = (TextView) view.findViewById(R.id.fragment_recommendation_data_not_available);
        beMyGuideRefresh = (Button) view.findViewById(R.id.be_my_guide_refresh);
        recomedationList = (ListView) view.findViewById(R.id.fragment_recommendation_list);
        recomendationProgressBar = (ProgressBar) view.findViewById(R.id.fragment_recommendation_progress_bar);
        noCityData = (TextView) view.findViewById(R.id.fragment_recomendation_no_data_for_selected_city);
        guiddooLogo = (ImageView) view.findViewById(R.id.fragment_recomendation_progress_bar_guiddoo_logo);
        noDataAvailable.setTypeface(Drawer.latoRegular);
        noCityData.setTypeface(Drawer.latoRegular);
        // Spins the logo around its vertical axis once every 3600 ms with no end. Nothing here
        // stops it; later code only changes its visibility.
        ObjectAnimator animation = ObjectAnimator.ofFloat(guiddooLogo, "rotationY", 0.0f, 360f);
        animation.setDuration(3600);
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.start();
        noDataAvailable.setVisibility(View.VISIBLE);
        // The bar works in percent so that it matches the 0 to 100 values computed in onProgress.
        recomendationProgressBar.setProgress(0);
        recomendationProgressBar.setMax(100);
        getResponseFromGuiddoocity();
        beMyGuideRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh retries only when the device is online. When offline it shows the dialog
                // and leaves the refresh button visible.
                if (InternetConnection.isNetworkAvailable(getActivity())) {
                    GuiddooLog.doToast(getActivity(), "Refresh");
                    recomendationProgressBar.setVisibility(View.VISIBLE);
                    guiddooLogo.setVisibility(View.VISIBLE);
                    noDataAvailable.setText("Please wait while we prepare your in-destination experience...");
                    beMyGuideRefresh.setVisibility(View.INVISIBLE);
                    // Refresh switches the loading views on and refetches the city data.
                    getResponseFromGuiddoocity();
                } else {
                    String info = "You are offline. Please check your internet connection.";

                    openAlertDialog(info);

                }

            }
        });
        // searchEditText is a static view shared with the host screen, so this listener outlives
        // this fragment's view unless onDestroyView removes it.
        BaseFragment.searchEditText.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // before > 0 or count > 0 means characters were really removed or added, and a
                // call with both at zero is skipped. Clearing the box through searchCancel removes
                // text, so it reaches this point, and filterList with an empty string brings back
                // every row because every name contains the empty string.
                if (before > 0 || count > 0) {
                    filterList(s.toString());
                    if (recomendationPoJolist.size() != 0) {
                        noCityData.setVisibility(View.INVISIBLE);
                        recomedationList.setVisibility(View.VISIBLE);
                        // A new adapter is built around the list object that filterList has just
                        // created.
                        listadapter = new AttractionListAdapter(getActivity().getApplicationContext(), R.layout.fragment_recomendation_adapter, recomendationPoJolist);
                        recomedationList.setAdapter(listadapter);
                    } else if (BaseFragment.searchEditText.isShown()) {

                        // With no matches, the list is hidden and the no-data text is shown, but
                        // only while the search box is on screen. Otherwise both views stay as
                        // they were.
                        recomedationList.setVisibility(View.INVISIBLE);
                        System.out.println("searchEditText.isShown In Attrection");
                        noCityData.setVisibility(View.VISIBLE);


                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        BaseFragment.searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel empties the text before hiding the layout. The empty text passes through
                // the watcher above and restores the full list.
                BaseFragment.searchEditText.setText("");
                BaseFragment.searchLayout.setVisibility(View.INVISIBLE);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Chooses where the city data comes from. When online and the timestamp flag is unchanged, it
     * parses the cached file if one exists and otherwise downloads. When online and the flag has
     * changed, it deletes any cached file and downloads. When offline, it parses the cached file,
     * or shows the offline text and the refresh button if there is no file. For a city named Paris
     * the file is SDCARD_PATH followed by Paris/JSON/JSONParis.txt.
     */
    public void getResponseFromGuiddoocity() {
        // The loaders are shown first. Each successful branch hides them again just before it
        // calls loadRecomendationList.
        recomendationProgressBar.setVisibility(View.VISIBLE);
        guiddooLogo.setVisibility(View.VISIBLE);
        if (InternetConnection.isNetworkAvailable(getActivity())) {
            if (!LocalData.getInstance().IS_TIMESTAMP_CHANGED) {
                GuiddooLog.doLog("Recomedation", "time stamp value" + LocalData.getInstance().IS_TIMESTAMP_CHANGED);
                String CityName = LocalData.getInstance().getCITY_NAME();
                String fileName = AppConstants.SDCARD_PATH + CityName + "/JSON/JSON" + CityName + ".txt";
                File cityDataJson = new File(fileName);
                if (cityDataJson.exists()) {
                    GuiddooLog.doLog("getResponseFromGuiddoocity", "File Exists");
                    // If parsing returns false, the loaders stay visible, no list is built and no
                    // message is shown on this path.
                    Boolean status = TopRecomendationParsing.cityDataParsing(objTimeStamp.readJSONFromSDcard(fileName, ""));
                    if (status) {
                        recomendationProgressBar.setVisibility(View.INVISIBLE);
                        guiddooLogo.setVisibility(View.INVISIBLE);
                        loadRecomendationList();
                    }
                } else {
                    getCityDataFromServer();
                }
            } else {
                String CityName = LocalData.getInstance().getCITY_NAME();
                String fileName = AppConstants.SDCARD_PATH + CityName + "/JSON/JSON" + CityName + ".txt";
                File cityDataJson = new File(fileName);
                if (cityDataJson.exists()) {
                    // After this deletion, a later offline call finds no file and shows the
                    // offline text rather than parsing the outdated data.
                    cityDataJson.delete();
                    getCityDataFromServer();
                } else {
                    getCityDataFromServer();
                }
            }
        } else {
            String CityName = LocalData.getInstance().getCITY_NAME();
            String fileName = AppConstants.SDCARD_PATH + CityName + "/JSON/JSON" + CityName + ".txt";
            File cityDataJson = new File(fileName);
            if (cityDataJson.exists()) {
                Boolean status = TopRecomendationParsing.cityDataParsing(objTimeStamp.readJSONFromSDcard(fileName, ""));
                if (status) {
                    recomendationProgressBar.setVisibility(View.INVISIBLE);
                    guiddooLogo.setVisibility(View.INVISIBLE);
                    loadRecomendationList();
                }
            } else {
                // With no network and no cached file, the refresh button is the only way forward,
                // and it calls this method again.
                recomendationProgressBar.setVisibility(View.INVISIBLE);
                guiddooLogo.setVisibility(View.INVISIBLE);
                noDataAvailable.setVisibility(View.VISIBLE);
                beMyGuideRefresh.setVisibility(View.VISIBLE);
                noDataAvailable.setText("You are offline. Please check your Internet Connection.");
            }
        }
    }


    /**
     * Downloads the city JSON for LocalData's CITY_ID and passes it to getCityDataParsing, which
     * parses it off the main thread.
     */
    public void getCityDataFromServer() {
        String SEARCH_CITY_ID = "http://api.cityguide.example/WebServicepublished1/CityService.svc/GetCityData?cityid=SEARCH_CITY_ID";
        // Every occurrence of the placeholder is replaced with the id, so a CITY_ID of 7 ends the
        // query with cityid=7.
        SEARCH_CITY_ID = SEARCH_CITY_ID.replaceAll("SEARCH_CITY_ID", "" + LocalData.getInstance().CITY_ID);
        // 60 * 1000 gives 60000 ms, a one-minute timeout for the request.
        int DEFAULT_TIMEOUT = 60 * 1000;
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(DEFAULT_TIMEOUT);
        client.get(SEARCH_CITY_ID, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The bytes are decoded with the platform default charset, which is UTF-8 on
                // Android.
                String JSONResponse = new String(responseBody);
                // The response is dropped when the fragment is not visible, so a late answer does
                // not touch the views of a screen the user has left.
                if (isVisible()) {
                    // The timestamp check runs here on the main thread, and again inside
                    // getCityDataParsing before parsing.
                    objTimeStamp.compareTimeStamp(JSONResponse, getActivity());
                    new getCityDataParsing().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, JSONResponse);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The OK button of this dialog hides the loaders and shows the offline text, even
                // though this message is about the server.
                if (isVisible()) {
                    openAlertDialog("The server is not responding at the moment. Please try again later.");
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // Computes the percentage of bytes received, so 512 of 2048 bytes gives 25.0. The
                // int cast drops the fraction, so 1000 of 3000 bytes shows 33.
                double progress = ((double) bytesWritten / (double) totalSize) * 100;

                int currentProgress = (int) progress;
                recomendationProgressBar.setProgress(currentProgress);
                super.onProgress(bytesWritten, totalSize);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BaseFragment.searchEditText.removeTextChangedListener(searchWatcher);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        {

            if (menuVisible) {
                try {
                    noCityData.setVisibility(View.INVISIBLE);
                    BaseFragment.searchEditText.setText("");
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch (Exception e) {

                }

                FragmentUtil.isDialogVisible();
            }
        }

    }

    /**
     * Starts building the rows in the background and installs the tap handler. No rows can be
     * tapped until loadRecomendationList's onPostExecute sets an adapter, so by then the handler
     * has its index list.
     */
    private void loadRecomendationList() {

        noDataAvailable.setVisibility(View.INVISIBLE);
        try {
            // execute puts deleteUnusedImages on the serial executor while the list builder goes
            // to the thread pool, so the two can overlap. Both read FragmentUtil.city without
            // changing it.
            new deleteUnusedImages().execute();
            new loadRecomendationList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }


        recomedationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    selectedPosotion = position;
                    // The position maps through the parallel list to its indices i and j, so it
                    // stays correct after a search has shortened the list.
                    objAttractionLocation = attractionLocationPoJolist.get(position);
                    AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Attraction." + FragmentUtil.city.recomendation.get(objAttractionLocation
                            .getRecomendationPosition())
                            .location.get(objAttractionLocation.getLocationPosition()).getLocation_Name(), " ");
                    // Routing rules: when viatorData is empty, a location with no images but with
                    // categories opens its keysight pager, and a location with images opens its
                    // image gallery. A location whose getIsFromViator text contains "true" then
                    // also opens ViatorCity for that location. When viatorData is not empty, every
                    // tap opens the plain ViatorCity screen.
                    if (FragmentUtil.city.viatorData.size() == 0) {
                        if (FragmentUtil.city.recomendation.get(objAttractionLocation.getRecomendationPosition()).location.get(objAttractionLocation
                                .getLocationPosition()).locationImages.size() == 0) {
                            /*
                             * this section for keysight details screen
                             */
                            if (FragmentUtil.city.recomendation.get(objAttractionLocation.getRecomendationPosition()).location.get(objAttractionLocation
                                    .getLocationPosition()).categories.size() != 0) {

                                RecomendationStateDetail.selectedPosition = objAttractionLocation
                                        .getLocationPosition();
                                // These size checks guard the lookup used to build the next
                                // screen. If the list is empty, a toast is shown instead.
                                if (FragmentUtil.city.recomendation.size() != 0) {
                                    FragmentUtil.changeFragment(getActivity(), new RecomendationPagerSection(
                                            FragmentUtil.city.recomendation.get(objAttractionLocation.getRecomendationPosition()).location
                                                    .get(objAttractionLocation.getLocationPosition())));
                                } else {
                                    GuiddooLog.doToast(getActivity(), "Some Error Occured. Please try again.");
                                }
                            }
                        } else {
                         /*
                         * this section for attraction images
                                */
                            if (FragmentUtil.city.recomendation.size() != 0) {
                                FragmentUtil.changeFragment(getActivity(), new LocationImages(
                                        FragmentUtil.city.recomendation.get(objAttractionLocation.getRecomendationPosition()).location
                                                .get(objAttractionLocation.getLocationPosition())));
                            } else {
                                GuiddooLog.doToast(getActivity(), "Some Error Occured. Please try again.");
                            }
                        }

                        /*
                         * this section for Viator attractions
                         */
                        if (FragmentUtil.city.recomendation.get(objAttractionLocation.getRecomendationPosition()).location.get(objAttractionLocation
                                .getLocationPosition()).getIsFromViator().contains("true")) {
                            if (FragmentUtil.city.recomendation.size() != 0) {
                                FragmentUtil.changeFragment(getActivity(), new ViatorCity(
                                        FragmentUtil.city.recomendation.get(objAttractionLocation.getRecomendationPosition()).location
                                                .get(objAttractionLocation.getLocationPosition())));
                            } else {
                                GuiddooLog.doToast(getActivity(), "Some Error Occured. Please try again.");
                            }
                        }
                    } else {
                        FragmentUtil.changeFragment(getActivity(), new ViatorCity());
                    }

                } catch (Exception e) {
                    // Any exception here, such as an index that no longer exists, is printed and
                    // stops the remaining routing for this tap.
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recomedationList = null;
        listadapter = null;
        recomendationPoJolist = null;
        FragmentUtil.city.recomendation.clear();
        FragmentUtil.city.viatorData.clear();
        new deleteUnusedImages().cancel(true);
    }

    /**
     * Orders viatorData by position compared as text, so positions 2, 10 and 9 end up in the order
     * 10, 2, 9. Each pass of the loop sorts the whole list with the same comparator.
     */
    public void sortList() {
        for (int i = 0; i < FragmentUtil.city.viatorData.size(); i++) {
            Collections.sort(FragmentUtil.city.viatorData, new Comparator<ViatorLocationListEntity>() {
                public int compare(ViatorLocationListEntity lhs, ViatorLocationListEntity rhs) {
                    String FirstPrice = "" + lhs.getPosition();
                    String SecondPrice = "" + rhs.getPosition();
                    return FirstPrice.compareTo(SecondPrice);
                }
            });

        }
    }


    /**
     * Adds up the attraction counts of the location's first two categories and returns the sum as
     * text. Categories holding 3 and 4 attractions give "7", and a third category is not counted.
     * A location with no categories gives "0", and an exception before the sum is formatted
     * returns the empty string.
     */
    private String getKeysightsCount(int i, int j) {

        String TotalKeysights = "";
        int TkeysightCount = 0;
        try {
            if (FragmentUtil.city.recomendation.get(i).location.get(j).getCategories().size() > 0) {
                TkeysightCount = ((Categories) FragmentUtil.city.recomendation.get(i).location.get(j).getCategories().get(0))
                        .getAttractionsEntity().size();
                if (FragmentUtil.city.recomendation.get(i).location.get(j).getCategories().size() > 1) {
                    TkeysightCount = TkeysightCount + ((Categories) FragmentUtil.city.recomendation.get(i).location.get(j).getCategories()
                            .get(1)).getAttractionsEntity().size();
                }
            }
            TotalKeysights = "" + TkeysightCount;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TotalKeysights;
    }

    /**
     * Flattens the recommendation and location tree into the two parallel static lists, then shows
     * the rows and follows any pending deep link.
     */
    public class loadRecomendationList extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // New list objects are assigned rather than cleared, so an adapter built from the
            // previous lists keeps its own rows until it is replaced.
            recomendationPoJolist = new ArrayList<RecomendationPoJo>();
            attractionLocationPoJolist = new ArrayList<AttractionLocationPoJo>();
            try {
                // Rows go through each recommendation's locations in turn. For two recommendations
                // with 2 and 3 locations, rows 0 to 1 map to i=0 and rows 2 to 4 map to i=1, with
                // j running from 0 to 2.
                for (int i = 0; i < FragmentUtil.city.recomendation.size(); i++) {
                    for (int j = 0; j < FragmentUtil.city.recomendation.get(i).location.size(); j++) {
                        AttractionLocationPoJo objAttractionLocation = new AttractionLocationPoJo();
                        objRecomedation = new RecomendationPoJo(FragmentUtil.city.recomendation.get(i).location.get(j).getLocation_Name(), FragmentUtil.city
                                .recomendation.get(i).location.get(j).getThumbnail_Path(), getKeysightsCount(i, j), FragmentUtil.city.recomendation.get(i)
                                .location.get(j).getIsFromViator(),
                                FragmentUtil.city.recomendation.get(i).location.get(j).getAudio_Path());
                        recomendationPoJolist.add(objRecomedation);
                        objAttractionLocation.setRecomendationPosition(i);
                        objAttractionLocation.setLocationPosition(j);
                        attractionLocationPoJolist.add(objAttractionLocation);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (recomendationPoJolist.size() != 0) {
                    listadapter = new AttractionListAdapter(getActivity().getApplicationContext(), R.layout.fragment_recomendation_adapter,
                            recomendationPoJolist);
                    recomedationList.setAdapter(listadapter);

                    noCityData.setVisibility(View.INVISIBLE);
                    // A stored deep_for value of 2 marks a pending link to an attraction on this
                    // screen. The whole preference file is cleared before navigating, so the link
                    // is followed only once.
                    SharedPreferences deepSHaredPref = getActivity().getSharedPreferences("deepSharedPref",
                            getActivity().MODE_PRIVATE);
                    if (deepSHaredPref.getInt("deep_for", -1) == 2) {
                        // The position indexes the unfiltered rows. A missing position reads as
                        // -1, its lookup throws, and the outer catch absorbs it.
                        int position = deepSHaredPref.getInt("position", -1);
                        SharedPreferences.Editor editor = deepSHaredPref.edit();
                        editor.clear();
                        editor.commit();
                        InputMethodManager imm = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(Recomendation.this.view.getWindowToken(), 0);
                        selectedPosotion = position;
                        objAttractionLocation = attractionLocationPoJolist.get(position);
                        AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Attraction." + FragmentUtil.city.recomendation.get(objAttractionLocation
                                        .getRecomendationPosition())
                                .location.get(objAttractionLocation.getLocationPosition()).getLocation_Name(),
                                " ");
                        // Uses the same routing rules as the tap handler in loadRecomendationList.
                        if (FragmentUtil.city.viatorData.size() == 0) {
                            if (FragmentUtil.city.recomendation.get(objAttractionLocation.getRecomendationPosition()).location.get(objAttractionLocation
                                    .getLocationPosition()).locationImages.size() == 0) {
                            /*
                             * this section for keysight details screen
                             */
                                if (FragmentUtil.city.recomendation.get(objAttractionLocation.getRecomendationPosition()).location.get(objAttractionLocation
                                        .getLocationPosition()).categories.size() != 0) {
                                    RecomendationStateDetail.selectedPosition = objAttractionLocation
                                            .getLocationPosition();
                                    if (FragmentUtil.city.recomendation.size() != 0) {
                                        FragmentUtil.changeFragment(getActivity(), new RecomendationPagerSection(
                                                FragmentUtil.city.recomendation.get(objAttractionLocation.getRecomendationPosition()).location
                                                        .get(objAttractionLocation.getLocationPosition())));
                                    } else {
                                        GuiddooLog.doToast(getActivity(), "Some Error Occured. Please try again.");
                                    }
                                }
                            } else {
                            /*
                             * this section for attraction images
                             */
                                if (FragmentUtil.city.recomendation.size() != 0) {
                                    FragmentUtil.changeFragment(getActivity(), new LocationImages(
                                            FragmentUtil.city.recomendation.get(objAttractionLocation.getRecomendationPosition()).location
                                                    .get(objAttractionLocation.getLocationPosition())));
                                } else {
                                    GuiddooLog.doToast(getActivity(), "Some Error Occured. Please try again.");
                                }
                            }

                            /*
                             * this section for Viator attractions
                             */
                            if (FragmentUtil.city.recomendation.get(objAttractionLocation.getRecomendationPosition()).location.get(objAttractionLocation
                                    .getLocationPosition()).getIsFromViator().contains("true")) {
                                if (FragmentUtil.city.recomendation.size() != 0) {
                                    FragmentUtil.changeFragment(getActivity(), new ViatorCity(
                                            FragmentUtil.city.recomendation.get(objAttractionLocation.getRecomendationPosition()).location
                                                    .get(objAttractionLocation.getLocationPosition())));
                                } else {
                                    GuiddooLog.doToast(getActivity(), "Some Error Occured. Please try again.");
                                }
                            }
                        } else {
                            FragmentUtil.changeFragment(getActivity(), new ViatorCity());
                        }

                    }
                } else {
                    // No locations were parsed, so the no-city-data text is shown instead of the
                    // list.
                    noCityData.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses downloaded JSON on a worker thread. If several strings are passed, only the last one
     * is used.
     */
    public class getCityDataParsing extends AsyncTask<String, Void, Boolean> {
        String Response;

        @Override
        protected Boolean doInBackground(String... params) {
            for (String JSON : params) {
                Response = JSON;
            }
            // getActivity is read on the worker thread here. After a true result,
            // loadRecomendationList reads the parsed city from FragmentUtil.city.
            objTimeStamp.compareTimeStamp(Response, getActivity());
            boolean status = TopRecomendationParsing.cityDataParsing(Response);
            return status;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Only a successful parse hides the loaders and builds the list. A false result leaves
            // the loaders showing.
            if (result) {
                recomendationProgressBar.setVisibility(View.INVISIBLE);
                guiddooLogo.setVisibility(View.INVISIBLE);
                loadRecomendationList();
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Shows a modal message that can be closed only with its OK button, because the dialog is made
     * non-cancelable. Pressing OK also resets the screen to the offline text, whatever the message
     * was.
     */
    private void openAlertDialog(String information) {
        final Dialog customDialog = new Dialog(getActivity());
        // The window animation is set before the dialog is shown, so it opens with MyAnimation.
        customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);
        TextView tvinformation = (TextView) customDialog.findViewById(R.id.fragment_home_screen_alert_title);
        Button dismissButton = (Button) customDialog.findViewById(R.id.fragment_home_screen_alert_title_ok_button);
        /**
         * Displaying message in alert dialog
         */
        tvinformation.setText("" + information);

        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                recomendationProgressBar.setVisibility(View.INVISIBLE);
                guiddooLogo.setVisibility(View.INVISIBLE);
                noDataAvailable.setVisibility(View.VISIBLE);
                noDataAvailable.setText("You are offline. Please check your Internet Connection.");
            }
        });
        customDialog.show();
        customDialog.setCancelable(false);
    }

    /**
     * Rebuilds both parallel lists with only the locations whose name contains the text, ignoring
     * case. For example, "tow" matches "Clock Tower", and an empty text keeps every row. The
     * caller builds the adapter from the result.
     */
    public void filterList(String text) {
        try {
            // Upper-casing with Locale.ENGLISH makes the match independent of the device language,
            // for example Turkish dotted and dotless i.
            String search = text.toUpperCase(Locale.ENGLISH);
            recomendationPoJolist = new ArrayList<RecomendationPoJo>();
            recomendationPoJolist.clear();
            attractionLocationPoJolist = new ArrayList<AttractionLocationPoJo>();
            attractionLocationPoJolist.clear();
            for (int i = 0; i < FragmentUtil.city.recomendation.size(); i++) {
                for (int j = 0; j < FragmentUtil.city.recomendation.get(i).location.size(); j++) {
                    AttractionLocationPoJo objAttractionLocation = new AttractionLocationPoJo();
                    // A match adds to both lists in the same step, so row k and its indices stay
                    // together.
                    if (FragmentUtil.city.recomendation.get(i).location.get(j).getLocation_Name().toUpperCase(Locale.ENGLISH).contains(search)) {
                        objRecomedation = new RecomendationPoJo(FragmentUtil.city.recomendation.get(i).location.get(j).getLocation_Name(), FragmentUtil.city
                                .recomendation.get(i).location.get(j).getThumbnail_Path(), getKeysightsCount(i, j), FragmentUtil.city.recomendation.get(i)
                                .location.get(j).getIsFromViator(),
                                FragmentUtil.city.recomendation.get(i).location.get(j).getAudio_Path());
                        recomendationPoJolist.add(objRecomedation);
                        objAttractionLocation.setRecomendationPosition(i);
                        objAttractionLocation.setLocationPosition(j);
                        attractionLocationPoJolist.add(objAttractionLocation);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the local image paths of the city and the image paths referenced by the city data.
     */
    public class deleteUnusedImages extends AsyncTask<Void, Void, Void> {
        /**
         * Image paths the city data refers to: the city background, each place-of-interest icon,
         * each recommendation icon and each location background.
         */
        ArrayList<String> serverImagelist = new ArrayList<>();
        File[] listFile;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                String cityName = LocalData.getInstance().getCITY_NAME();
                String ImageFolder = AppConstants.SDCARD_PATH + cityName + "/Images";
                File imageFile = new File(ImageFolder);
                // A folder that is missing or is not a directory adds nothing to imagePathList.
                if (imageFile.isDirectory()) {
                    listFile = imageFile.listFiles();
                    if (listFile.length != 0) {//Check whether directory has files or not
                        for (int i = 0; i < listFile.length; i++) {
                            imagePathList.add(listFile[i].getAbsolutePath());
                        }
                    }
                }

                // The city's paths are collected even when there is no local folder, because this
                // step runs after the folder check whatever its result.
                serverImagelist.add(FragmentUtil.city.getBackground_Image_Path());
                for (int i = 0; i < FragmentUtil.city.placesOfInterest.size(); i++) {
                    serverImagelist.add(FragmentUtil.city.placesOfInterest.get(i).getIcon_Path());
                }
                for (int i = 0; i < FragmentUtil.city.recomendation.size(); i++) {
                    serverImagelist.add(FragmentUtil.city.recomendation.get(i).getIcon_Path());
                    for (int j = 0; j < FragmentUtil.city.recomendation.get(i).location.size(); j++) {
                        serverImagelist.add(FragmentUtil.city.recomendation.get(i).location.get(j).getBackground_Path());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
