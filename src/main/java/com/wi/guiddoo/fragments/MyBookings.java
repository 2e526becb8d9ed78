/*
 * Shows the bookings for an email id: it fetches them over HTTP, parses the response on a
 * background thread and fills a ListView through MyBookingAdapter. Control runs from onCreateView
 * to init, which shows a progress dialog and, when online, calls createMyBookingList; the HTTP
 * callback passes the body to the getMyBookings task, whose onPostExecute dismisses the dialog and
 * binds the list. The dialog and the result list are fields shared between these steps, so init
 * must run before any response arrives. openAlertDialog is a separate helper showing a one-button
 * message dialog.
 */
package com.wi.guiddoo.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wi.guiddoo.R;
import com.wi.guiddoo.adapters.MyBookingAdapter;
import com.wi.guiddoo.entity.MyBookingsEntity;
import com.wi.guiddoo.parsing.MyBookingsParsing;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.InternetConnection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class MyBookings extends Fragment {


    public MyBookingAdapter adapter;
    View view;
    private ListView mybookings;
    /**
     * Starts empty and is replaced wholesale by the parse result in doInBackground, never appended
     * to.
     */
    private ArrayList<MyBookingsEntity> myBookingsList = new ArrayList<MyBookingsEntity>();
    private TextView heading;
    private TextView no_bookings;
    private String EmailId;
    private AsyncHttpClient client;
    private TextView logo_nobooking;
    private ProgressDialog progressDialog;

    /**
     * The framework recreates fragments through a public no-argument constructor; this one then
     * relies on the arguments saved by the other constructor.
     */
    public MyBookings() {
    }

    /**
     * Puts the email into the arguments Bundle as well as the field, because only arguments
     * survive recreation; onCreateView reads it back from there.
     */
    public MyBookings(String EmailId) {
        this.EmailId = EmailId;
        Bundle args = new Bundle();
        args.putString("EmailId", EmailId);
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Precondition: arguments carry the key EmailId, as set by the one-argument constructor.
        EmailId = getArguments().getString("EmailId");
        view = inflater.inflate(R.layout.fragment_my_bookings, container, false);
        FragmentUtil.toggleDrawer();
        init();
        return view;
    }

    public void init() {
        mybookings = (ListView) view.findViewById(R.id.fragment_my_bookings_listview);
        heading = (TextView) view.findViewById(R.id.information_heading);
        no_bookings = (TextView) view.findViewById(R.id.no_bookings);
        logo_nobooking = (TextView) view.findViewById(R.id.logo_no_booking);
        logo_nobooking.setTypeface(Drawer.fontIcon);
        heading.setText("My Bookings");

        try {
            // Shown before the network check and cancelable by tap or back, so the user can close
            // it while the request runs; the response handlers close it only if it is still
            // showing.
            progressDialog = ProgressDialog.show(getActivity(), "Please Wait", "Loading..", true);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            if (InternetConnection.isNetworkAvailable(getActivity())) {
                createMyBookingList();
            } else {
                GuiddooLog.doToast(getActivity(), "You are offline. Please check your Internet Connection.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void createMyBookingList() {
        String Url = "https://www.travelguide.example/WebServicepublished1/Tour_Service.svc/Getbookingdetails/" + EmailId;
        client = new AsyncHttpClient();
        // 10000 ms, so a stalled request is reported through onFailure after about ten seconds.
        client.setTimeout(10000);
        client.get(Url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the bytes with the platform default charset, then moves parsing off the
                // UI thread.
                String response = new String(responseBody);
                new getMyBookings(response).execute();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                System.out.print("");
                if (progressDialog.isShowing()) {
                    progressDialog.hide();
                }
                GuiddooLog.doToast(getActivity(), "The server is not responding at the moment. Please try again later.");

            }
        });
    }

    public class getMyBookings extends AsyncTask<Void, Void, Void> {
        String response;

        public getMyBookings(String responseText) {
            this.response = responseText;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a worker thread and writes the shared field; AsyncTask guarantees
            // onPostExecute reads it afterwards on the UI thread.
            myBookingsList = MyBookingsParsing.getMyBookings(response);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // An empty result still falls through to set an adapter, so the list ends up empty and
            // the placeholder text and icon show instead.
            if (myBookingsList.size() == 0) {
                no_bookings.setVisibility(View.VISIBLE);
                logo_nobooking.setVisibility(View.VISIBLE);
                no_bookings.setText("No Bookings Done Yet !");
            }

            adapter = new MyBookingAdapter(getActivity(), R.layout.fragment_my_bookings, myBookingsList);
            mybookings.setAdapter(adapter);
        }
    }

    /**
     * Builds the dialog from getActivity(), so the fragment must be attached; ctx is used only for
     * the fallback toast when building fails. A null information shows as the text "null" through
     * string concatenation.
     */
    public void openAlertDialog(String information, Context ctx) {
        try {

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
                }
            });
            customDialog.show();
            customDialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
            GuiddooLog.doToast(ctx, "Something Went Wrong Please Try Again");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
