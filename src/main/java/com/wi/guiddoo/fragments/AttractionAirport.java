/*
 * Opens map directions in a WebView from the device's current position to an airport in the city
 * found for that position. onCreateView inflates the layout and runs init, which sets up the
 * WebView and then calls updateLocation. updateLocation creates the GPSTracker that onDestroyView
 * later stops. If no location is available, a settings prompt is shown and the progress bar stays
 * visible, because only a successful fix hides it.
 */
package com.wi.guiddoo.fragments;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.wi.guiddoo.R;
import com.wi.guiddoo.utils.GPSTracker;
import com.wi.guiddoo.utils.GuiddooLog;

import java.util.List;
import java.util.Locale;

public class AttractionAirport extends Fragment {
    private View view;
    private WebView transportWebView;
    private ProgressBar transportProgressBar;
    private GPSTracker gps;

    double sLongitude, sLatitude, eLongitude, eLatitude;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_information_transport, container, false);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        gps.stopUsingGPS();
    }

    private void init() {
        transportWebView = (WebView) view.findViewById(R.id.fragment_transport_web_view);
        transportProgressBar = (ProgressBar) view.findViewById(R.id.fragment_transport_progress_bar);
        transportProgressBar.setVisibility(View.VISIBLE);
        transportWebView.getSettings().setJavaScriptEnabled(true);
        transportWebView.getSettings().setBuiltInZoomControls(true);
        transportWebView.getSettings().setSupportZoom(true);
        transportWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        });
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        transportWebView.setWebViewClient(new WebViewClient());
        getArguments();
        updateLocation();
    }

    private void updateLocation() {
        // The tracker is created here during onCreateView, so onDestroyView always has one to
        // stop.
        gps = new GPSTracker(getActivity());

        // check if GPS enabled
        if (gps.canGetLocation()) {

            double lat = gps.getLatitude();
            double lan = gps.getLongitude();

            transportProgressBar.setVisibility(View.GONE);
            transportWebView.loadUrl("https://maps.google.com/?saddr=" + lat + "," + lan + "&daddr=airport%20" + getCityName(lat, lan) + "&sensor=false");

        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings

            gps.showSettingsAlert();
        }
    }


    /**
     * Reverse-geocodes the coordinates to a locality name and returns "" on any exception.
     */
    public String getCityName(double lat, double lan) {

        String cityName = "";
        try {
            Geocoder gcd = new Geocoder(getActivity(), Locale.getDefault());
            // getFromLocation blocks until it answers, and here it runs during onCreateView.
            List<Address> addresses = gcd.getFromLocation(lat, lan, 1);

            // An empty result list makes get(0) throw, which the catch absorbs, leaving "" so the
            // destination becomes just "airport%20".
            cityName = (addresses.get(0).getLocality());

            GuiddooLog.doLog("getCityName", "cityName is " + cityName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cityName;
    }


}
