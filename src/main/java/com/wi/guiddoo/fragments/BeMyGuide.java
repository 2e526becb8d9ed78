/*
 * Loads a city's tours and activities, turns them into list rows and shows them in a sortable,
 * searchable list, opening a detail or web view screen when a row is tapped. init, called from
 * onCreateView, starts the load. getToursAndActivitiesData reads the cached JSON file on storage,
 * or fetches from the server when the file is missing or IS_TIMESTAMP_CHANGED is set. Either path
 * hands the JSON to BMGToursandActivities, which reports success, and then createBeMyGuestList
 * builds one ToursAndActivitiesPoJo per FragmentUtil.BMGToursList entry. The rows go into two
 * lists: tourspojoList is the shown, filtered and sorted list, and temptourspojoList is the full
 * list in source order. Sorting runs in AsyncTasks that copy the shown list, reorder the copy in
 * the background and write it back on the main thread before reloadTAList rebinds the adapter. The
 * search watcher is added in onResume and removed in onPause, so exactly one is attached to the
 * shared search field while the fragment is resumed.
 */
package com.wi.guiddoo.fragments;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.ToursActivitiesListAdapter;
import com.wi.guiddoo.entity.BMGTourVendorEntity;
import com.wi.guiddoo.entity.BMGToursandActivitiesEntity;
import com.wi.guiddoo.parsing.BMGToursandActivities;
import com.wi.guiddoo.pojo.ToursAndActivitiesPoJo;
import com.wi.guiddoo.pojo.ToursAndActivity;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tours And Activities
 * Displays the list of tours and activities present in the city.
 * */

public class BeMyGuide extends Fragment {
    Boolean isFromViator;
    private String cityName;
    private View view;
    /**
     * The row most recently built in createBeMyGuestList or tapped by the user. After a load it
     * holds the last row built until a row is tapped.
     */
    public static ToursAndActivitiesPoJo pojoTours;
    public static List<ToursAndActivity> toursAndActivityPoJolist;
    /**
     * Rows the ListView shows. Filtering and sorting replace its contents in place, so the
     * adapter, the sort tasks and the click handlers all see the same list object.
     */
    private List<ToursAndActivitiesPoJo> tourspojoList;
    private ListView beMyGuideList;
    private ProgressBar beMyGUideProgressBar;
    private ToursActivitiesListAdapter adapter;
    /**
     * Set in onCreateView before init runs, because reloadTAList builds the adapter with this
     * context.
     */
    public static Context activity;
    /**
     * Set from the tapped row's web view URL just before navigation.
     */
    public static String URL;
    /**
     * Every row in the same order as FragmentUtil.BMGToursList, so index i here and index i there
     * describe the same tour. filterList and samDayList rebuild tourspojoList from this list.
     */
    private List<ToursAndActivitiesPoJo> temptourspojoList = new ArrayList<>();
    private TextView toursAndActivityNoData;
    private Spinner sort_by;
    private Button beMyGuideRefresh;
    private ImageButton sort;
    private ImageView guiddooLogo;
    private boolean isListLoaded = false;
    private int totalResult = 0;
    // Maps a tour title to its index in FragmentUtil.BMGToursList
    public static Map<String, String> positionMap = new HashMap<>();

    /**
     * Cache path built in init. For the city "Paris" it is SDCARD_PATH +
     * "Paris/JSON/JSONParisBeMyGuide.txt".
     */
    String beMyGuideFileName;

    /**
     * Replaced by a fresh client on every server fetch in getToursAndActivitiesFromGuiddoo.
     */
    public AsyncHttpClient client = new AsyncHttpClient();
    HttpParams httpParameters;
    /**
     * Milliseconds, applied to httpParameters in init. The server request sets its own 40000 ms
     * timeout on the client.
     */
    private int DEFAULT_TIMEOUT = 4000;
    private Integer static_progress = 0;
    /**
     * Kept in a field so onPause can remove the same instance that onResume added. Without this,
     * each resume would stack another watcher on the shared search field.
     */
    private TextWatcher searchWatcher;

    @Override
    public void onResume() {
        super.onResume();

        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // view was assigned in onCreateView, which always runs before onResume.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        searchWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // When nothing was removed or inserted, the list is left as is and only the sort
                // controls are shown again. Clearing a non-empty field gives before > 0, so it
                // goes to the else branch with an empty filter, and that filter matches every
                // title.
                if(before <= 0 && count <= 0){
                    sort.setVisibility(View.VISIBLE);
                    sort_by.setVisibility(View.VISIBLE);
                }else{
                    // Rebuilds tourspojoList from the full list in source order, which throws away
                    // any earlier sort.
                    filterList(s.toString());

                    if (tourspojoList.size() != 0) {
                        beMyGuideList.setVisibility(View.VISIBLE);
                        toursAndActivityNoData.setVisibility(View.INVISIBLE);
                        // Reapplies the spinner's current order to the filtered rows. The sort
                        // task copies tourspojoList when it is constructed, so it sorts only the
                        // filtered set.
                        sortingMethod(sort_by.getSelectedItem().toString());
                        // Counts the full list, not the filtered one.
                        totalResult = temptourspojoList.size();
                        sort_by.setVisibility(View.VISIBLE);
                        sort.setVisibility(View.VISIBLE);
                    } else {
                        sort_by.setVisibility(View.INVISIBLE);
                        sort.setVisibility(View.INVISIBLE);
                        beMyGuideList.setVisibility(View.INVISIBLE);
                        beMyGUideProgressBar.setVisibility(View.INVISIBLE);
                        guiddooLogo.setVisibility(View.INVISIBLE);
                        toursAndActivityNoData.setVisibility(View.VISIBLE);
                        toursAndActivityNoData.setText("Data not available");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {


            }

            public void afterTextChanged(Editable s) {}

        };
        // BaseFragment.searchEditText is static and shared, so the watcher must be paired with the
        // removal in onPause.
        BaseFragment.searchEditText.addTextChangedListener(searchWatcher);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Maps the spinner text, trimmed and compared without case, to an ordering. Text that matches
     * no case does nothing. Each async sort writes its result back on the main thread and then
     * calls reloadTAList, while "Same Day" filters and reloads at once.
     */
    private void sortingMethod(String item) {


        if(item.trim().equalsIgnoreCase("Price: Low to High")){
            System.out.println("sort_by Price-Low to High");
            // "Low" sorts ascending. Any other preference string sorts descending.
            new sortToursandActivitiesListByPrice("Low").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else if (item.trim().equalsIgnoreCase("Price: High to Low")){
            System.out.println("sort_by Price-High to Low");
            new sortToursandActivitiesListByPrice("High").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else if(item.trim().equalsIgnoreCase("Recommended")){
            System.out.println("sort_by Recommended");
            new sortToursandActivitiesList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else if(item.trim().equalsIgnoreCase("a-z")){
            System.out.println("sort_by Name");
            new sortToursandActivitiesListByName().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else if(item.trim().equalsIgnoreCase("Same Day")){
            // Runs synchronously, so reloadTAList has to be called here rather than from a task's
            // onPostExecute.
            samDayList();
            reloadTAList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout must be inflated before init, because init looks up every widget on view.
        view = inflater.inflate(R.layout.fragment_be_my_guide, container, false);
        activity = getActivity();
        init();
        //Google Analytics
        AppController.getInstance().trackScreenView("Tours and Activities List");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        BaseFragment.searchEditText.removeTextChangedListener(searchWatcher);
    }

    /**
     * Empties the shown rows and the shared FragmentUtil.BMGcityList when the fragment goes away.
     */
    @Override
    public void onDestroy() {
        tourspojoList.clear();
        FragmentUtil.BMGcityList.clear();
        super.onDestroy();
    }

    /**
     * Resets shared state, binds the widgets, starts the load and then attaches all listeners. The
     * load's results come back through callbacks and task completions, which run after init
     * returns.
     */
    private void init() {
        String CityName = LocalData.getInstance().getCITY_NAME();
        beMyGuideFileName = AppConstants.SDCARD_PATH+CityName
                +"/JSON/JSON" +CityName+"BeMyGuide.txt";

        toursAndActivityPoJolist = new ArrayList<ToursAndActivity>();
        tourspojoList = new ArrayList<ToursAndActivitiesPoJo>();

        // Clearing BMGToursList here means getToursAndActivities always sees it empty on entry and
        // loads again. Clearing temptourspojoList and positionMap stops rows from an earlier visit
        // from showing up twice.
        positionMap.clear();
        temptourspojoList.clear();
        FragmentUtil.BMGToursList.clear();

        beMyGUideProgressBar = (ProgressBar) view.findViewById(R.id.be_my_guide_progress_bar);
        beMyGuideList = (ListView) view.findViewById(R.id.fragment_be_my_guide_list);
        toursAndActivityNoData = (TextView) view.findViewById(R.id.be_my_guide_adapter_no_data);
        guiddooLogo = (ImageView) view.findViewById(R.id.fragment_be_my_guide_progress_bar_guiddoo_logo);
        beMyGuideRefresh = (Button)view.findViewById(R.id.be_my_guide_refresh);
        // The refresh button and the sort controls stay hidden until a load finishes; reloadTAList
        // shows the sort controls, and a failed load shows the refresh button.
        beMyGuideRefresh.setVisibility(View.INVISIBLE);
        sort_by = (Spinner) view.findViewById(R.id.fragment_be_my_guide_sort_by_spinner);
        sort = (ImageButton) view.findViewById(R.id.fragment_be_my_guide_sort_by_spinner_image);
        sort.setVisibility(View.INVISIBLE);
        sort_by.setVisibility(View.INVISIBLE);
        sort_by.setPrompt("Sort By");

        toursAndActivityNoData.setTypeface(Drawer.sanReg);
        toursAndActivityNoData.setText("Please wait while we prepare your in-destination experience...");

        // The logo spins once around its Y axis every 3600 ms and repeats forever. Later code only
        // hides it.
        ObjectAnimator animation = ObjectAnimator.ofFloat(guiddooLogo, "rotationY", 0.0f, 360f);
        animation.setDuration(3600);
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.start();

        beMyGUideProgressBar.setProgress(0);
        // The progress bar runs from 0 to 100. The network callback reports a percentage, and the
        // file reader reports the number of characters read so far.
        beMyGUideProgressBar.setMax(100);

        httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, DEFAULT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParameters, DEFAULT_TIMEOUT);

        getToursAndActivities();

        cityName = LocalData.getInstance().getCITY_NAME();
        isFromViator = LocalData.getInstance().CITY_FROM_VIATOR.get(cityName);

        // position indexes the current, possibly filtered and sorted, tourspojoList. positionMap
        // maps the title back to the BMGToursList index that BeMyGuideDetail needs.
        beMyGuideList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                pojoTours = tourspojoList.get(position);
                URL = pojoTours.getWebViewURL();
                AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "ToursAndActivites." + tourspojoList.get(position).getTitle(), " ");

                // positionMap is keyed by title. When two tours share a title, the later put wins,
                // so both rows resolve to the last index.
                String index = positionMap.get(pojoTours.getTitle());

                // Only the value "false", in any case, opens BeMyGuideDetail. Any other value
                // needs a network connection and opens BeMyGuideWebView by title.
                if (pojoTours.getIsFromViator().equalsIgnoreCase("false")) {
                    FragmentUtil.changeFragment(getActivity(),
                            new BeMyGuideDetail(tourspojoList.get(position),Integer.parseInt(index),FragmentUtil.BMGToursList.get(Integer.parseInt(index))));
                } else {
                    if (InternetConnection.isNetworkAvailable(getActivity())) {
                        FragmentUtil.changeFragment(getActivity(),
                                new BeMyGuideWebView(pojoTours.getTitle()));
                    } else {
                        openAlertDialog("You are offline. Please check your internet connection.");
                        beMyGUideProgressBar.setVisibility(View.INVISIBLE);
                        guiddooLogo.setVisibility(View.INVISIBLE);
                        toursAndActivityNoData.setText("You are offline. Please check your Internet Connection.");
                    }
                }

            }
        });


        // Shows the loading state again and reloads only when BMGToursList is still empty. When
        // offline, it shows the alert and the offline message instead.
        beMyGuideRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InternetConnection.isNetworkAvailable(getActivity())) {
                        beMyGUideProgressBar.setVisibility(View.VISIBLE);
                        guiddooLogo.setVisibility(View.VISIBLE);
                        toursAndActivityNoData.setText("Please wait while we prepare your in-destination experience...");
                        beMyGuideRefresh.setVisibility(View.INVISIBLE);

                        if (FragmentUtil.BMGToursList.size() == 0) {
                            // May be answered from the cache file rather than the network,
                            // depending on getToursAndActivitiesData.
                            getToursAndActivitiesData();
                        }
                } else {
                    openAlertDialog("You are offline. Please check your internet connection.");
                    beMyGUideProgressBar.setVisibility(View.INVISIBLE);
                    guiddooLogo.setVisibility(View.INVISIBLE);
                    toursAndActivityNoData.setText("You are offline. Please check your Internet Connection.");
                }

            }
        });

        // Setting the text to "" fires the search watcher. Its empty filter matches every title,
        // so the full list comes back before the search bar hides.
        BaseFragment.searchCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseFragment.searchLayout.setVisibility(View.INVISIBLE);
                BaseFragment.searchEditText.setText("");
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        // Hides the spinner's own selected-item text, so only the sort icon shows. A selection
        // made before any rows exist is ignored.
        sort_by.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (view != null){
                    ((TextView)view).setVisibility(View.INVISIBLE);
                }

                String item = parent.getItemAtPosition(position).toString();

                if (tourspojoList.size() != 0) {
                    sortingMethod(item);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                sort_by.setPrompt("Sort By");
            }

        });

        sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort icon opens the spinner's dropdown.
                sort_by.performClick();
            }
        });
    }

    /**
     * When online and BMGToursList is empty, it shows the loader and delegates to
     * getToursAndActivitiesData. When offline, it can only read the cache file. With no file it
     * shows the offline message and the refresh button.
     */
    private void getToursAndActivities () {
        if (InternetConnection.isNetworkAvailable(getActivity())) {
            if (!isListLoaded) {
                sort.setVisibility(View.INVISIBLE);
                sort_by.setVisibility(View.INVISIBLE);
                beMyGuideRefresh.setVisibility(View.INVISIBLE);
                System.out.println("BMGToursList isNetworkAvailable");

                // If entries already exist, the rows are expected to be built already, so only the
                // sort controls are shown.
                if (FragmentUtil.BMGToursList.size() == 0) {
                    guiddooLogo.setVisibility(View.VISIBLE);
                    beMyGUideProgressBar.setVisibility(View.VISIBLE);
                    toursAndActivityNoData.setText("Please wait while we prepare your in-destination experience...");
                    toursAndActivityNoData.setVisibility(View.VISIBLE);

                    System.out.println("BMGToursList BMGToursList.size()" + FragmentUtil.BMGToursList.size());
                    getToursAndActivitiesData();
                } else {
                    sort.setVisibility(View.VISIBLE);
                    sort_by.setVisibility(View.VISIBLE);
                }
            }
        } else {
            File toursAndActivitesJson = new File(beMyGuideFileName);
            if (toursAndActivitesJson.exists()) {
                if (FragmentUtil.BMGToursList.size() == 0) {
                    // Reads the cache on a pool thread. onPostExecute then parses the text and
                    // builds the rows.
                    new readJSONFromSDcard().executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, beMyGuideFileName);
                }
            } else {
                beMyGUideProgressBar.setVisibility(View.INVISIBLE);
                guiddooLogo.setVisibility(View.INVISIBLE);
                toursAndActivityNoData.setVisibility(View.VISIBLE);
                toursAndActivityNoData.setText("You are offline. Please check your Internet Connection.");
                beMyGuideRefresh.setVisibility(View.VISIBLE);
                sort.setVisibility(View.INVISIBLE);
                sort_by.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Each time the fragment becomes visible, it clears the search text and hides the keyboard.
     * The try absorbs the exception thrown when this runs before onCreateView has set view.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible && getActivity() != null) {
            try {
                BaseFragment.searchEditText.setText("");
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            FragmentUtil.isDialogVisible();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Uses the cache file only when IS_TIMESTAMP_CHANGED is false and the file exists. A changed
     * timestamp or a missing file sends the request to the server.
     */
    public void getToursAndActivitiesData() {
        if (!LocalData.getInstance().IS_TIMESTAMP_CHANGED) {
            File toursAndActivitesJson = new File(beMyGuideFileName);
            if (toursAndActivitesJson.exists()) {
                new readJSONFromSDcard().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, beMyGuideFileName);
            } else {
                getToursAndActivitiesFromGuiddoo();
            }
        } else {
            getToursAndActivitiesFromGuiddoo();
        }
    }

    /**
     * Builds one row per BMGToursList entry in index order and appends it to both row lists, so
     * their indexes match the source list. It then records title to index in positionMap. It ends
     * by sorting by price, low to high, which reloads the ListView.
     */
    public void createBeMyGuestList() {
        System.out.println("In Guiddoo Server Data BMGToursList size="
                + FragmentUtil.BMGToursList.size());


        for (int i = 0; i < FragmentUtil.BMGToursList.size(); i++) {

            BMGToursandActivitiesEntity bmgTours =
                    FragmentUtil.BMGToursList.get(i);

            String Title = bmgTours.getTourName();
            String imageUrl = bmgTours.getThumbnailImage();

            String price;

            // The cheapest vendor's adult price is shown when vendors exist
            if (bmgTours.bmgTourVendors.size() > 0) {
                // Sorts the vendors by parsed adult price, ascending, so element 0 is the
                // cheapest. For example, vendors at "45.5" and "30" give "30". Every vendor price
                // must parse as a float, because Float.parseFloat throws otherwise and nothing
                // here catches it.
                for (int j = 0; j < bmgTours.bmgTourVendors.size(); j++) {
                    Collections.sort(bmgTours.bmgTourVendors, new Comparator<BMGTourVendorEntity>() {
                        @Override
                        public int compare(BMGTourVendorEntity lhs, BMGTourVendorEntity rhs) {
                            Float FirstPrice = Float.parseFloat(lhs.getVendorAdultPrice());
                            Float SecondPrice = Float.parseFloat(rhs.getVendorAdultPrice());
                            return FirstPrice.compareTo(SecondPrice);
                        }
                    });
                }

                price = bmgTours.bmgTourVendors.get(0).getVendorAdultPrice();

            } else {
                // With no vendors, the tour's own adult price is shown.
                price = bmgTours.getAdultPrice();
            }

            Float rating;
            // A null or empty rating becomes 0.0, which puts the tour last in the "Recommended"
            // order.
            if(bmgTours.getRating()!=null && !TextUtils.isEmpty(bmgTours.getRating())){
                rating = Float.parseFloat(bmgTours.getRating());
            }else{
                rating = Float.parseFloat("0.00");
            }

            String Currency = bmgTours.getCurrency();

            int discount = 0;
            // A missing or non-integer discount, such as null or "10.5", makes parseInt throw. The
            // exception is logged and the discount stays 0.
            try {
                discount = Integer.parseInt(bmgTours.getDiscount());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The image URL is passed in two argument positions, and the tour name is passed both
            // as-is and as Title.
            pojoTours = new ToursAndActivitiesPoJo(imageUrl,
                    bmgTours.getTourId(),
                    bmgTours.getTourName(),
                    Title, "" + Currency, rating, bmgTours.getWebsite(),
                    imageUrl, price,
                    bmgTours.getMinimum_Adults(), bmgTours.getIsFromViator(),
                    bmgTours.getProviderLogo(), "", discount);

            tourspojoList.add(pojoTours);
            temptourspojoList.add(pojoTours);
            // The index is stored as a string. The click handlers turn it back into an int with
            // Integer.parseInt.
            positionMap.put(Title, "" + i);

        }

        totalResult = totalResult + FragmentUtil.BMGcityList.size();

        // The first display order is always price, low to high.
        sortList();
    }

    /**
     * Starts the default ascending price sort. Its onPostExecute calls reloadTAList, so this is
     * also how an empty result gets shown.
     */
    public void sortList() {
        System.out.println("Test in sortList");
        new sortToursandActivitiesListByPrice("Low").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Rebuilds the adapter over tourspojoList, shows the list and sort controls, and hides the
     * loading views. It then handles a pending deep link stored in the "deepSharedPref"
     * preferences.
     */
    private void reloadTAList() {
        adapter = new ToursActivitiesListAdapter(activity ,
                R.layout.fragment_be_my_guide_adapter, tourspojoList);
        beMyGuideList.setAdapter(adapter);
        adapter.notifyDataSetInvalidated();
        beMyGuideList.setVisibility(View.VISIBLE);
        sort_by.setVisibility(View.VISIBLE);
        sort.setVisibility(View.VISIBLE);
        beMyGUideProgressBar.setVisibility(View.INVISIBLE);
        guiddooLogo.setVisibility(View.INVISIBLE);
        toursAndActivityNoData.setVisibility(View.INVISIBLE);
        totalResult = tourspojoList.size();

        //Deep linking
        try {
            // The try also absorbs the NullPointerException thrown when the fragment is detached
            // and getActivity() returns null.
            SharedPreferences deepSHaredPref= getActivity().getSharedPreferences("deepSharedPref", 0);

            // deep_for equal to 1 marks a pending tour link. The stored int is compared as text
            // against each tour id, so position 57 matches the tour id "57". A missing position
            // becomes "-1".
            if(deepSHaredPref.getInt("deep_for", -1)==1){
                int position = deepSHaredPref.getInt("position", -1);

                String search = position+"";

                int searchListLength = tourspojoList.size();

                for (int i = 0; i < searchListLength; i++) {
                    if(tourspojoList.get(i).getTourId().equals(search))
                    {
                        SharedPreferences.Editor editor = deepSHaredPref.edit();
                        // The preferences are cleared and committed before navigating, so a later
                        // reload does not open the same tour again.
                        editor.clear();
                        editor.commit();

                        loadDataFromTourId(i);
                        break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The "Recommended" order compares ratings with the arguments swapped, so the highest rating
     * comes first. The list copy is made when the task is constructed on the main thread, so the
     * background thread never touches the live list.
     */
    public class sortToursandActivitiesList extends AsyncTask<Void, Void, List<ToursAndActivitiesPoJo>> {
        List<ToursAndActivitiesPoJo> mList = new ArrayList<>(tourspojoList);

        @Override
        protected List<ToursAndActivitiesPoJo> doInBackground(Void... params) {

            System.out.println("Test in sortList");
            try {
                System.out.println("Test in sortList try");

                {
                    for (int i = 0; i < mList.size(); i++) {
                        Collections.sort(mList, new Comparator<ToursAndActivitiesPoJo>() {
                            @Override
                            public int compare(ToursAndActivitiesPoJo lhs, ToursAndActivitiesPoJo rhs) {
                                Float FirstPrice = lhs.getRating();
                                Float SecondPrice = rhs.getRating();
                                return SecondPrice.compareTo(FirstPrice);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                System.out.println("Test in sortList catch");
            }

            return mList;
        }

        protected void onPostExecute(List<ToursAndActivitiesPoJo> result) {
            super.onPostExecute(result);
            // Replaces the contents of the live list rather than the list object, because the
            // adapter, the filter and the click handlers all hold references to it.
            tourspojoList.clear();
            tourspojoList.addAll(result);

            System.out.println("Test in sortList onPostExecute");
            reloadTAList();
        }
    }

    /**
     * Sorts the copied rows by price. mPref "Low" gives ascending order, and anything else gives
     * descending.
     */
    public class sortToursandActivitiesListByPrice extends AsyncTask<Void, Void, List<ToursAndActivitiesPoJo>> {
        String mPref;
        List<ToursAndActivitiesPoJo> mList;

        public sortToursandActivitiesListByPrice(String pref) {
            this.mPref = pref;
            // The copy is taken in the constructor, on the calling thread, before the task runs.
            this.mList = new ArrayList<>(tourspojoList);
            GuiddooLog.doLog("TIME LOG SortCons>>>>>>>>>>>", ""+new Date());
        }

        @Override
        protected List<ToursAndActivitiesPoJo> doInBackground(Void... params) {
            System.out.println("BMGToursList sortToursandActivitiesList");

            try {
                for (int i = 0; i < mList.size(); i++) {
                    Collections.sort(mList, new Comparator<ToursAndActivitiesPoJo>() {
                        @Override
                        public int compare(ToursAndActivitiesPoJo lhs, ToursAndActivitiesPoJo rhs) {
                            int i = 0;
                            try {

                                // "$" and "," are stripped before parsing, so "$1,250.00" becomes
                                // 1250.0. If either price fails to parse, the exception is logged
                                // and the pair compares as equal (0).
                                Float FirstPrice = Float.parseFloat(lhs.getPrice().replace("$", "").replace(",", ""));
                                Float SecondPrice = Float.parseFloat(rhs.getPrice().replace("$", "").replace(",",""));
                                i = mPref.equalsIgnoreCase("Low") ? FirstPrice.compareTo(SecondPrice) : SecondPrice.compareTo(FirstPrice);

                            }catch (Exception e){
                            e.printStackTrace();
                            }

                            return i;
                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            return mList;
        }

        protected void onPostExecute(List<ToursAndActivitiesPoJo> result) {
            super.onPostExecute(result);
            try {
                tourspojoList.clear();
                tourspojoList.addAll(result);
                reloadTAList();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Sorts by title with String.compareTo, which is case-sensitive and puts uppercase first, so
     * "Zoo" comes before "aquarium".
     */
    public class sortToursandActivitiesListByName extends AsyncTask<Void, Void, List<ToursAndActivitiesPoJo>> {
        List<ToursAndActivitiesPoJo> mList = new ArrayList<>(tourspojoList);

        @Override
        protected List<ToursAndActivitiesPoJo> doInBackground(Void... params) {
            System.out.println("Test in sortListByName");
            System.out.println("BMGToursList sortToursandActivitiesList");
            for (int i = 0; i < mList.size(); i++) {
                Collections.sort(mList, new Comparator<ToursAndActivitiesPoJo>() {
                    @Override
                    public int compare(ToursAndActivitiesPoJo lhs, ToursAndActivitiesPoJo rhs) {
                        String FirstPrice = lhs.getTitle();
                        String SecondPrice = rhs.getTitle();
                        return FirstPrice.compareTo(SecondPrice);
                    }
                });
            }
            return mList;
        }

        protected void onPostExecute(List<ToursAndActivitiesPoJo> result) {
            super.onPostExecute(result);
            tourspojoList.clear();
            tourspojoList.addAll(result);
            reloadTAList();
            // Runs after reloadTAList, which has already set the same count.
            totalResult = tourspojoList.size();
        }
    }

    /**
     * Reads the whole cache file on a pool thread, adding '\n' after each line. After each line it
     * reports the total characters read so far as progress. onPostExecute then parses on the main
     * thread.
     */
    public class readJSONFromSDcard extends
            AsyncTask<String, Integer, String> {
        String line;

        StringBuilder stringBuilder = new StringBuilder();
        String FileName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            beMyGUideProgressBar.setMax(100);
        }

        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            beMyGUideProgressBar.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            GuiddooLog.doLog("TIME LOG- readJSONFromSDcardPost>>>>>>>>>>>",""+new Date());

            // Parses the text that was read. The rows are built only when the parser reports
            // success, so on failure the loading views stay as they are.
            boolean status = BMGToursandActivities
                    .getBMGToursandActivitiesdata(result);

            GuiddooLog.doLog("TIME LOG- readJSONFromSDcardPost2>>>>>>>>>>>",""+new Date());

            if (status) {
                createBeMyGuestList();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            // Only the last argument is used as the file name.
            for (String e : params) {
                FileName = e;
            }
            GuiddooLog.doLog("TIME LOG- readJSONFromSDcard>>>>>>>>>>>",""+new Date());
            try {
                BufferedReader br = new BufferedReader(new FileReader(FileName));
                while ((line = br.readLine()) != null) {
                    stringBuilder.append(line);
                    stringBuilder.append('\n');
                    publishProgress(stringBuilder.length());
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

    /**
     * Requests the city's tours, putting the current city id in place of the CITY_ID placeholder,
     * with a 40-second timeout on a new client. The local URL hides the static field of the same
     * name, so the field is not changed here.
     */
    @SuppressLint("NewApi")
    public void getToursAndActivitiesFromGuiddoo() {
        int DEFAULT_TIMEOUT_GUIDDOO = 40000;
        String URL = "http://www.travel-service.example/WebServicepublished1/Tour_Service.svc/GetToursandActivities?cityId=CITY_ID";
        URL = URL.replaceAll("CITY_ID", LocalData.getInstance().getCITY_ID());

        client = new AsyncHttpClient();
        client.setTimeout(DEFAULT_TIMEOUT_GUIDDOO);

        client.get(URL, new AsyncHttpResponseHandler() {
            @Override
            public void onRetry(int retryNo) {
                // called when request is retried
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {

                // The response is ignored if the fragment is no longer visible. It is also ignored
                // if BMGToursList was filled in the meantime, which keeps the rows from being
                // built twice.
                if (isVisible()) {

                    // The byte-to-String constructor decodes with the platform default charset.
                    String JSONResponse = new String(responseBody);
                    if (FragmentUtil.BMGToursList.size() == 0) {
                        System.out.println("In Guiddoo Server Data");
                        System.out.println("Test in getBeMyGuide if");


                        try {
                            JSONObject responseToJSONObject = new JSONObject(JSONResponse);
                            // A missing "GetToursandActivitiesResult" array throws JSONException.
                            // That exception is only logged, so the loading views stay visible.
                            JSONArray responseToJSONArray = responseToJSONObject.getJSONArray("GetToursandActivitiesResult");
                            if (responseToJSONArray.length() != 0) {
                                // The raw response is cached on a pool thread while it is parsed
                                // here, so the file is written whether or not parsing succeeds.
                                new saveJSONResponseOnSDcard().executeOnExecutor(
                                        AsyncTask.THREAD_POOL_EXECUTOR, JSONResponse);

                                boolean status = BMGToursandActivities
                                        .getBMGToursandActivitiesdata(JSONResponse);

                                if (status) {
                                    System.out.println("TestList In Guiddoo Server Data status=" + status);
                                    createBeMyGuestList();
                                } else {
                                    System.out.println("parsing error!");
                                    beMyGUideProgressBar.setVisibility(View.INVISIBLE);
                                    guiddooLogo.setVisibility(View.INVISIBLE);
                                    toursAndActivityNoData.setText("Data not available");
                                    toursAndActivityNoData.setVisibility(View.VISIBLE);
                                }
                            } else {
                                System.out.println("No data from Guiddoo T&A");
                                // With an empty result array, the sort still runs and reloadTAList
                                // shows an empty list.
                                sortList();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure, the loader is replaced by "Data not available" and the refresh
                // button. A toast is also shown.
                if (isVisible()) {
                    beMyGUideProgressBar.setVisibility(View.INVISIBLE);
                    guiddooLogo.setVisibility(View.INVISIBLE);
                    toursAndActivityNoData.setText("Data not available");
                    toursAndActivityNoData.setVisibility(View.VISIBLE);
                    beMyGuideRefresh.setVisibility(View.VISIBLE);
                    sort.setVisibility(View.INVISIBLE);
                    sort_by.setVisibility(View.INVISIBLE);
                    GuiddooLog.doToast(getActivity(),
                            "Something looks wrong with your internet connection, please try again .");
                }
            }

            public void onProgress(int bytesWritten, int totalSize) {
                // Converts bytes received into a whole percentage, so 512 of 2048 bytes gives 25.
                double progress = (double) bytesWritten / totalSize * 100;
                int currentProgress = (int) progress;
                beMyGUideProgressBar.setProgress(currentProgress);
                super.onProgress(bytesWritten, totalSize);
            }


        });
    }

    /**
     * Overwrites the cache file with the raw server response. An IOException is only logged, so a
     * failed write leaves the next offline load with no file or the old one.
     */
    public class saveJSONResponseOnSDcard extends AsyncTask<String, Void, Void> {
        String Response;

        @Override
        protected Void doInBackground(String... params) {
            for (String e : params) {
                Response = e;
            }

            try {
                FileWriter out = new FileWriter(new File(beMyGuideFileName));
                out.write(Response);
                out.close();

            } catch (IOException e) {
                GuiddooLog.doLog("saveJSONResponseinSDcard", "IOException");
            }
            return null;
        }
    }

    /**
     * Opens the row at the given tourspojoList index the same way a tap does. reloadTAList uses it
     * for deep links.
     */
    private void loadDataFromTourId(int position) {
        //hide keyboard if its open
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        pojoTours = tourspojoList.get(position);
        URL = pojoTours.getWebViewURL();

        AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "ToursAndActivites." + tourspojoList.get(position).getTitle(), " ");
        String index = positionMap.get(pojoTours.getTitle());

        // Uses the same rule as the item click: only "false", in any case, opens BeMyGuideDetail,
        // using the index recorded in positionMap.
        if (pojoTours.getIsFromViator().equalsIgnoreCase("false")) {
            FragmentUtil.changeFragment(getActivity(),
                    new BeMyGuideDetail(tourspojoList.get(position),Integer.parseInt(index),FragmentUtil.BMGToursList.get(Integer.parseInt(index))));
        } else {

            if (InternetConnection.isNetworkAvailable(getActivity())) {
                FragmentUtil.changeFragment(getActivity(),
                        new BeMyGuideWebView(pojoTours.getTitle()));
            } else {
                openAlertDialog("You are offline. Please check your internet connection.");
                beMyGUideProgressBar.setVisibility(View.INVISIBLE);
                guiddooLogo.setVisibility(View.INVISIBLE);
                toursAndActivityNoData.setText("You are offline. Please check your Internet Connection.");
            }
        }

    }

    /**
     * Shows a title-less dialog with the given message and an OK button. Making it non-cancelable
     * means only OK closes it. OK always sets the offline message, whatever text the dialog
     * showed.
     */
    private void openAlertDialog(String information) {
        final Dialog customDialog = new Dialog(getActivity());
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
                beMyGUideProgressBar.setVisibility(View.INVISIBLE);
                guiddooLogo.setVisibility(View.INVISIBLE);
                toursAndActivityNoData.setText("You are offline. Please check your Internet Connection.");

            }
        });
        customDialog.show();
        customDialog.setCancelable(false);
    }


    /**
     * Uppercases with Locale.ENGLISH, so matching does not depend on the device language. It keeps
     * rows whose title contains the value, so "bay" matches "Marina Bay Sands" and an empty value
     * keeps every row. The result is in source order, not sorted order.
     */
    public void filterList(String value) {

        value = value.toUpperCase(Locale.ENGLISH);

        tourspojoList.clear();
        for (int i = 0; i < temptourspojoList.size(); i++) {
            if(temptourspojoList.get(i).getTitle().toUpperCase(Locale.ENGLISH).contains(value))
            {
                tourspojoList.add(temptourspojoList.get(i));
            }
        }
    }

    public void samDayList() {
        tourspojoList.clear();
        for (int i = 0; i < temptourspojoList.size(); i++) {
            // Index i in temptourspojoList is checked against BMGToursList entry i. This relies on
            // both lists sharing the same order, which createBeMyGuestList sets up. Any case of
            // "true" counts as same day.
            if(FragmentUtil.BMGToursList.get(i).getIsSameDay().equalsIgnoreCase("true"))
            {
                tourspojoList.add(temptourspojoList.get(i));
            }
        }
    }
}
