/*
 * Shows a searchable list of city names and records the chosen one as the current city. Names come
 * from the shared LocalData array when it is already filled, otherwise from a cached JSON file,
 * otherwise from a web request whose body is parsed into LocalData and written back to that file.
 * A timestamp flag in LocalData forces the cache to be deleted and the list fetched again. Every
 * load path rebuilds cityNames from LocalData.CITY_NAMES and sets a new ChooseCityAdapter; typing
 * filters cityNames, and the list position chosen indexes that same filtered list. Leaving the
 * screen either finishes the activity or pops the back stack, depending on the isFromApp flag.
 */
package com.wi.guiddoo.fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.ChooseCityAdapter;
import com.wi.guiddoo.interfaces.OnJsonCallBackResponse;
import com.wi.guiddoo.jsonrespose.JSON;
import com.wi.guiddoo.parsing.GetCityNamesParsing;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.HomeScreenDrawer;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChooseCity extends Fragment {

    public String edit_city_name;
    private EditText chooseCityedt;
    private Button dismissbtn;
    public ListView chooseCityListView;
    public ChooseCityAdapter cityAdapter;
    public ArrayAdapter<String> adapter;
    /**
     * The list the adapter shows and the click handler indexes. filterList and createList rebuild
     * it from LocalData.CITY_NAMES.
     */
    public List<String> cityNames;
    /**
     * When true, selecting a city opens HomeScreen on top and dismissing finishes the activity;
     * when false, both just pop the back stack.
     */
    private boolean mIsFromApp = false;
    private TextView noDataText;
    private ImageView guiddooLogo;
    public String fileName;
    private ProgressBar cityProgress;
    private View view;
    private TextView noDataAPI;
    private TextView pageTitle;

    public ChooseCity() {
    }

    /**
     * The flag is put in the arguments bundle because the framework keeps arguments when it
     * re-creates the fragment, and onCreateView reads the flag back from there.
     */
    public ChooseCity(boolean isFromApp) {
        mIsFromApp = isFromApp;
        Bundle args = new Bundle();
        args.putBoolean("isFromApp", isFromApp);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Expects an arguments bundle holding isFromApp, as the one-argument constructor supplies.
        mIsFromApp = getArguments().getBoolean("isFromApp");
        view = inflater.inflate(R.layout.fragment_choose_city, container, false);
        init();
        AppController.getInstance().trackScreenView("CityList");
        // Must run after init, because getCityNames uses fileName, cityNames and the views that
        // init sets.
        getCityNames();
        return view;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    public void init() {
        fileName = AppConstants.SDCARD_PATH + "CityNames.txt";
        cityNames = new ArrayList<>();
        chooseCityListView = (ListView) view.findViewById(R.id.fragment_choose_city_list);
        chooseCityedt = (EditText) view.findViewById(R.id.fragment_choose_city_edit);
        // Stays disabled until one of the load paths in getCityNames or getAllCitYNames enables
        // it, so filtering never runs on an empty source array.
        chooseCityedt.setEnabled(false);
        dismissbtn = (Button) view.findViewById(R.id.choose_city_dismiss_button);
        noDataText = (TextView) view.findViewById(R.id.fragment_choose_city_no_data);
        noDataAPI = (TextView) view.findViewById(R.id.fragment_choose_city_api_no_data);
        cityProgress = (ProgressBar) view.findViewById(R.id.fragment_choose_city_progress);
        guiddooLogo = (ImageView) view.findViewById(R.id.fragment_choose_city_progress_bar_guiddoo_logo);
        pageTitle = (TextView) view.findViewById(R.id.choose_city_title);
        ObjectAnimator animation = ObjectAnimator.ofFloat(guiddooLogo, "rotationY", 0.0f, 360f);
        animation.setDuration(3600);
        // A repeat count of -1 is ValueAnimator.INFINITE, so the logo spins until a load path
        // hides it.
        animation.setRepeatCount(-1);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.start();

        Typeface typeSanRegular = Typeface.createFromAsset(getActivity().getAssets(), "System San Francisco Display Regular.ttf");
        pageTitle.setTypeface(typeSanRegular);
        noDataText.setTypeface(typeSanRegular);
        noDataAPI.setTypeface(typeSanRegular);
        chooseCityedt.setTypeface(typeSanRegular);

        cityProgress.setProgress(0);

        // A range of 0 to 100 matches the percentage that onProgress computes from the download
        // size.
        cityProgress.setMax(100);
        cityProgress.setVisibility(View.VISIBLE);

        if (LocalData.getInstance().CITY_NAMES.length == 0) {
            cityProgress.setVisibility(View.VISIBLE);
        }

        chooseCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // position indexes the filtered cityNames, not CITY_NAMES, so after typing "sin"
                // position 0 is the first matching name.
                LocalData.getInstance().setCITY_NAME(cityNames.get(position));
                hideKeyboard(view);
                if (mIsFromApp) {
                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.addToBackStack(null);
                    transaction.add(HomeScreenDrawer.homeScreenContainerid, new HomeScreen()).commit();
                    // Runs the committed transaction now rather than on a later main-loop pass.
                    manager.executePendingTransactions();
                } else {
                    backStackPopUp();
                }
                HomeScreen.etDestination.setText(cityNames.get(position));
            }
        });
        chooseCityedt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // filterList rebuilds cityNames in place before the size check, so the check sees
                // the filtered result.
                filterList(s.toString());
                if (cityNames.size() == 0) {
                    chooseCityListView.setVisibility(View.INVISIBLE);
                    noDataText.setText("No city found. Please enter a valid city name.");
                } else {
                    chooseCityListView.setVisibility(View.VISIBLE);
                    // A new adapter is built on each keystroke over the same cityNames list.
                    cityAdapter = new ChooseCityAdapter(getActivity(), R.layout.fragment_choose_city_adapter, cityNames);
                    chooseCityListView.setAdapter(cityAdapter);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        dismissbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(view);
                if(mIsFromApp){
                    getActivity().finish();
                }else{
                    backStackPopUp();
                }
            }
        });
    }

    public void backStackPopUp() {
        FragmentManager fragmentManager = (getActivity()).getSupportFragmentManager();
        fragmentManager.popBackStack();
    }

    /**
     * Appends every name of CITY_NAMES in order and does not clear cityNames first; filterList
     * clears it before calling here.
     */
    public void createList() {
        for (int i = 0; i < LocalData.getInstance().CITY_NAMES.length; i++) {
            cityNames.add(LocalData.getInstance().CITY_NAMES[i]);
        }
    }

    /**
     * Posts to the search-log endpoint and shows a progress bar that the response callback hides
     * again, whatever its status.
     */
    public void addCityToGuiddoo(String cityName) {
        String ADD_CITY_API = "http://www.cityguide.example/WebServicepublished1/Service.svc/SaveSearchLog";
        ADD_CITY_API = ADD_CITY_API.replaceAll("CITY_NAME", "" + cityName);
        GuiddooLog.doLog("HomeScreen", "getResponseFromGuiddooSearch()-" + ADD_CITY_API);
        ImageUtil.showProgressBar(getActivity());

        JSON.JSONPost(ADD_CITY_API, new OnJsonCallBackResponse() {
            @Override
            public void onJSONResponse(boolean status, String response) {
                ImageUtil.hideProgressBar(getActivity());
                GuiddooLog.doLog("response", "= " + response);
            }
        });

    }

    /**
     * Joins the lines with no separator, so "a\nb" becomes "ab"; it also closes the stream passed
     * in.
     */
    public String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String result = "";
        String line = "";

        while ((line = bufferedReader.readLine()) != null) {
            result += line;
        }
        inputStream.close();
        return result;

    }

    /**
     * Matching is a case-insensitive substring test using English upper-casing: "sin" becomes
     * "SIN" and keeps any name containing it, such as "Singapore". An empty string restores the
     * full list. noDataText is cleared as soon as one name matches, and the caller shows the
     * no-match message when the list ends up empty.
     */
    public void filterList(String value) {
        String s = value.toUpperCase(Locale.ENGLISH);
        cityNames.clear();
        if (!s.equals("")) {
            for (int i = 0; i < LocalData.getInstance().CITY_NAMES.length; i++) {
                if (LocalData.getInstance().CITY_NAMES[i].toUpperCase(Locale.ENGLISH).contains(s)) {
                    cityNames.add(LocalData.getInstance().CITY_NAMES[i]);
                    noDataText.setText("");
                }
            }
        } else {
            noDataText.setText("");
            createList();
        }
    }


    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Does nothing unless the fragment is visible and CITY_NAMES has been filled. The list rebuild
     * is posted to the UI thread so that callers on other threads can use it.
     */
    public void updateTask() {

        if (isVisible() && LocalData.getInstance().CITY_NAMES.length != 0) {
            GuiddooLog.doLog("ChooseCity", "updateTask if");
            cityProgress.setVisibility(View.INVISIBLE);
            guiddooLogo.setVisibility(View.INVISIBLE);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    createList();
                    cityAdapter = new ChooseCityAdapter(getActivity(), R.layout.fragment_choose_city_adapter, cityNames);
                    chooseCityListView.setAdapter(cityAdapter);
                }
            });

        }
    }

    /**
     * Picks the source in order: the in-memory array, then the cached file, then the network. When
     * no network is available it shows an offline dialog. A changed timestamp skips all three
     * checks, deletes the cached file and fetches again, so a stale cache is not parsed.
     */
    public void getCityNames() {

        File cityDataNames = new File(fileName);

        if (!LocalData.getInstance().IS_TIMESTAMP_CHANGED) {
            if (LocalData.getInstance().CITY_NAMES.length != 0) {
                cityProgress.setVisibility(View.INVISIBLE);
                guiddooLogo.setVisibility(View.INVISIBLE);
                createList();
                cityAdapter = new ChooseCityAdapter(getActivity(), R.layout.fragment_choose_city_adapter, cityNames);
                chooseCityedt.setVisibility(View.VISIBLE);
                chooseCityedt.setEnabled(true);
                chooseCityListView.setAdapter(cityAdapter);
                noDataAPI.setVisibility(View.INVISIBLE);
                GuiddooLog.doLog("onSuccess", "getAllCitYNames");

            } else if (cityDataNames.exists()) {
                // Parsing fills LocalData.CITY_NAMES. When it reports failure, nothing here
                // changes, so the spinner keeps showing and the edit box stays disabled.
                boolean status = GetCityNamesParsing.getAllCityNames(readJSONFromSDcard());
                if (status) {
                    // Parsing can succeed with an empty array, in which case the spinner stays but
                    // the list and edit box are still set up.
                    if (LocalData.getInstance().CITY_NAMES.length != 0) {
                        cityProgress.setVisibility(View.INVISIBLE);
                        guiddooLogo.setVisibility(View.INVISIBLE);
                    }
                    createList();
                    cityAdapter = new ChooseCityAdapter(getActivity(), R.layout.fragment_choose_city_adapter, cityNames);
                    chooseCityedt.setVisibility(View.VISIBLE);
                    chooseCityedt.setEnabled(true);
                    chooseCityListView.setAdapter(cityAdapter);
                    noDataAPI.setVisibility(View.INVISIBLE);
                    GuiddooLog.doLog("onSuccess", "getAllCitYNames");
                }
            } else {
                if (InternetConnection.isNetworkAvailable(getActivity())) {
                    getAllCitYNames();
                } else {
                    openAlertDialog("You are offline. Please check your internet connection.");
                }
            }
        } else {
            if(cityDataNames.exists()){
                cityDataNames.delete();
            }
            getAllCitYNames();
        }
    }

    public void getAllCitYNames(){
        // 60 * 1000 milliseconds, a one-minute timeout.
        int DEFAULT_TIMEOUT = 60 * 1000;
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(DEFAULT_TIMEOUT);
        client.get("http://www.cityguide.example/WebServicepublished1/Service.svc/GetCityNames", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                // Decodes the body with the platform's default charset.
                String JSONResponse = new String(bytes);

                // When the fragment is no longer visible, the response is neither parsed nor
                // cached, so the next visit fetches again.
                if (isVisible()) {
                    boolean status = GetCityNamesParsing.getAllCityNames(JSONResponse);
                    if (status) {
                        if (LocalData.getInstance().CITY_NAMES.length != 0) {
                            cityProgress.setVisibility(View.INVISIBLE);
                            guiddooLogo.setVisibility(View.INVISIBLE);
                        }
                        createList();
                        cityAdapter = new ChooseCityAdapter(getActivity(), R.layout.fragment_choose_city_adapter, cityNames);
                        chooseCityedt.setVisibility(View.VISIBLE);
                        chooseCityedt.setEnabled(true);
                        chooseCityListView.setAdapter(cityAdapter);
                        noDataAPI.setVisibility(View.INVISIBLE);
                        // The cache is written only after a successful parse, so getCityNames only
                        // reads back bodies that parsed once.
                        saveJSONResponseOnSDcard(JSONResponse);
                        GuiddooLog.doLog("onSuccess", "getAllCitYNames");
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                GuiddooLog.doLog("onFailure", "getAllCitYNames");
                if (isVisible()) {
                    // The dialog's OK button pops the back stack, so this screen closes once the
                    // message is dismissed.
                    openAlertDialog("The server is not responding at the moment. Please try again later.");
                    noDataAPI.setVisibility(View.VISIBLE);
                    noDataAPI.setText("Data not available");
                }
            }

            @Override
            public void onRetry(int retryNo) {
                // called when request is retried
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // Converts the bytes received into a percentage: 512 of 2048 bytes gives 25.0,
                // which is stored as 25.
                double progress = ((double) bytesWritten / (double) totalSize) * 100;
                int curretProgress = (int) progress;

                cityProgress.setProgress(curretProgress);
                super.onProgress(bytesWritten, totalSize);
            }
        });

    }

    /**
     * Each dialog built here pops the back stack when its OK button is pressed. It cannot be
     * cancelled with the back key, so the button is the only way out.
     */
    private void openAlertDialog(String information) {
        final Dialog customDialog = new Dialog(getActivity());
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
                backStackPopUp();
            }
        });
        customDialog.show();
        customDialog.setCancelable(false);
    }

    public void saveJSONResponseOnSDcard(String JSONResponse) {
        FileWriter out;
        try {
            // Opening a FileWriter on the file overwrites any earlier cache. Write errors are only
            // logged, and the in-memory list still stands.
            out = new FileWriter(new File(fileName));
            out.write(JSONResponse);
            out.close();
        } catch (IOException e) {
            GuiddooLog.doLog("saveJSONResponseinSDcard", "IOException");
        }
    }

    /**
     * Appends a newline after each line, so the text keeps its line breaks. A missing or
     * unreadable file is logged and yields the text read so far, which is empty when the file
     * cannot be opened.
     */
    public String readJSONFromSDcard() {
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(fileName));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
            GuiddooLog.doLog("getResponseFromGuiddoocity", "readJSONFromSDcard");
        }
        catch (FileNotFoundException ex){
            ex.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        GuiddooLog.doLog("readJSONFromSDcard", "Response is - " + text.toString());
        return text.toString();
    }

}
