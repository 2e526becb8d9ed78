/*
 * Each text change can start a predictive request, and a reply is shown only if its text still
 * matches the field, so stale replies are dropped. Search checks the field and the network, splits
 * the input into location and city, stores the location in a static field, then asks the server
 * for the city; a non-zero id opens Drawer and finishes the host activity. etDestination and
 * locationsearchname are public static, so other classes reach them, and the field is replaced
 * each time the view is created. One AsyncHttpClient serves every request of the fragment.
 */
package com.wi.guiddoo.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.PredictiveSearchAdapter;
import com.wi.guiddoo.parsing.HomeScreenParsing;
import com.wi.guiddoo.parsing.PredictiveSearchParsing;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.singaporecityguide.HomeScreenDrawer;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;

import cz.msebera.android.httpclient.Header;

/**
 * The city search screen of HomeScreenDrawer. The destination is typed (with suggestions from the
 * predictive search) or chosen from the city list (ChooseCity). Search resolves the city on the
 * server, which stores its name and id in LocalData, and opens the city guide (Drawer).
 */
public class HomeScreen extends Fragment {

    /**
     * The placeholder word in each template is replaced by the URL-encoded input, so spaces and
     * commas in a name cannot break the query.
     */
    private static final String PREDICTIVE_SEARCH_API = "http://www.cityguide.example/WebServicepublished1/Service.svc/GetPredictiveSearch?searchtext=SEARCH_TEXT";
    private static final String SEARCHED_CITY_API = "http://www.cityguide.example/WebServicepublished1/Service.svc/GetSearchedCities?cityname=CITY_NAME";

    /**
     * The destination field of the newest HomeScreen; ChooseCity writes the chosen city into it.
     */
    public static EditText etDestination;
    /**
     * The location of a "Location , City , Country" search, or null when a whole city is searched.
     */
    public static String locationsearchname;

    private View view;
    private ListView predictiveSearchList;
    private Button chooseCityButton, searchButton;
    /**
     * Shared by both request kinds; because a reply may arrive after the fragment has left the
     * screen, each handler checks isVisible before touching views.
     */
    private AsyncHttpClient client = new AsyncHttpClient();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_screen, container, false);
        AppController.getInstance().trackScreenView("HomeScreen");
        init();
        return view;
    }

    private void init() {
        // Overwrites the static field with this view's field each time the view is created, so
        // writers always reach the newest one.
        etDestination = (EditText) view.findViewById(R.id.fragment_home_screen_destination);
        predictiveSearchList = (ListView) view.findViewById(R.id.fragment_home_screen_predictive_list);
        chooseCityButton = (Button) view.findViewById(R.id.fragment_home_screen_choose_city);
        searchButton = (Button) view.findViewById(R.id.fragment_home_screen_search);

        etDestination.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so each change may start a request; replies for older
                // text are dropped in getPredictiveSearchData.
                String text = s.toString().trim();
                // A destination taken from the suggestions needs no further suggestions.
                if (text.length() == 0 || PredictiveSearchParsing.finalPredictiveSearchArray.contains(text)) {
                    predictiveSearchList.setVisibility(View.GONE);
                } else if (InternetConnection.isNetworkAvailable(getActivity())) {
                    getPredictiveSearchData(text);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        predictiveSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Setting the text fires onTextChanged again; when the picked text is in
                // finalPredictiveSearchArray, that call hides the list instead of starting another
                // request.
                etDestination.setText((String) parent.getItemAtPosition(position));
                predictiveSearchList.setVisibility(View.GONE);
            }
        });

        chooseCityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ChooseCity pops itself and writes the chosen city into etDestination.
                ((HomeScreenDrawer) getActivity()).changeFragment(new ChooseCity(false));
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDestination();
            }
        });
    }

    private void getPredictiveSearchData(final String searchText) {
        // For "New York" the query value becomes New%20York.
        String url = PREDICTIVE_SEARCH_API.replace("SEARCH_TEXT", Uri.encode(searchText));
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only the answer for the text still in the field is shown.
                if (isVisible() && searchText.equals(etDestination.getText().toString().trim())) {
                    // The parsed result is read back from the static finalPredictiveSearchArray,
                    // which feeds the adapter and also decides whether the list is shown.
                    PredictiveSearchParsing.getPredictiveSearchData(new String(responseBody));
                    predictiveSearchList.setAdapter(new PredictiveSearchAdapter(getActivity(), PredictiveSearchParsing.finalPredictiveSearchArray));
                    predictiveSearchList.setVisibility(PredictiveSearchParsing.finalPredictiveSearchArray.isEmpty() ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed suggestion request only logs; the list keeps whatever it showed before.
                GuiddooLog.doLog("HomeScreen", "getPredictiveSearchData onFailure");
            }
        });
    }

    private void searchDestination() {
        String destination = etDestination.getText().toString().trim();
        // Whitespace-only input counts as empty because of the trim above.
        if (destination.length() == 0) {
            openAlertDialog("Please enter a destination.");
            return;
        }
        if (!InternetConnection.isNetworkAvailable(getActivity())) {
            openAlertDialog("You are offline. Please check your Internet Connection.");
            return;
        }
        AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "Home.Search." + destination, " ");

        // A suggestion reads "City , Country" or "Location , City , Country"; a city from the list
        // is the name alone.
        String[] parts = destination.split(",");
        String cityName;
        // "Orchard Road , Singapore , Singapore" gives location "Orchard Road" and city
        // "Singapore"; "Singapore , Singapore" and "Singapore" both give city "Singapore" with no
        // location. With four or more parts, only the first two are used.
        if (parts.length >= 3) {
            locationsearchname = parts[0].trim();
            cityName = parts[1].trim();
        } else {
            // Cleared so a location from an earlier search does not carry over to a city-only one.
            locationsearchname = null;
            cityName = parts[0].trim();
        }
        getSearchedCity(cityName);
    }

    private void getSearchedCity(String cityName) {
        String url = SEARCHED_CITY_API.replace("CITY_NAME", Uri.encode(cityName));
        GuiddooLog.doLog("HomeScreen", "getSearchedCity()-" + url);
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A reply after the fragment has left the screen is ignored, so no dialog or
                // activity starts from a detached fragment.
                if (isVisible()) {
                    // The parser stores the found city's name and id in LocalData.
                    int cityId = HomeScreenParsing.getCityId(new String(responseBody));
                    // 0 is taken as no match; any other id means LocalData already holds the city,
                    // so Drawer can be opened straight away.
                    if (cityId != 0) {
                        GuiddooLog.doLog("HomeScreen", "city " + LocalData.getInstance().getCITY_NAME() + " id " + cityId);
                        openCityGuide();
                    } else {
                        openAlertDialog("No city found. Please enter a valid city name.");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (isVisible()) {
                    openAlertDialog("The server is not responding at the moment. Please try again later.");
                }
            }
        });
    }

    /**
     * Opens the city guide for the city now in LocalData and closes the search, as Launcher does
     * when it opens the search.
     */
    private void openCityGuide() {
        startActivity(new Intent(getActivity(), Drawer.class));
        // Finishing the host activity means Back from the guide does not return to this search.
        getActivity().finish();
    }

    private void openAlertDialog(String information) {
        final Dialog customDialog = new Dialog(getActivity());
        customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);
        TextView tvinformation = (TextView) customDialog.findViewById(R.id.fragment_home_screen_alert_title);
        Button dismissButton = (Button) customDialog.findViewById(R.id.fragment_home_screen_alert_title_ok_button);
        // The empty-string prefix turns a null message into the text "null" instead of passing
        // null to setText.
        tvinformation.setText("" + information);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
        // Back also closes the dialog, in addition to its button.
        customDialog.setCancelable(true);
    }
}
