/*
 * Shows contact details with tap actions. Two rows open the phone dialer with fixed numbers, one
 * row opens the website in a browser, and one offers an app chooser for mail to a support address;
 * the website and email taps also log an analytics event. A broadcast receiver for a media-play
 * action is registered while the view exists, and it only logs what it receives.
 */
package com.wi.guiddoo.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;

public class ContactUs extends Fragment {

    private View view;
    private TextView contactUsAddress1;
    private TextView contactUsAddress2;
    private TextView contactUsEmail;
    private TextView contactUsURL;

    /**
     * The action the receiver listens for; this one filter object is reused on each registration.
     */
    IntentFilter filter = new IntentFilter("com.guiddoo.MEDIA_PLAY");


    @Override
    public void onResume() {
        System.out.println("ContactUs onResume");
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        // Registered on every onCreateView and unregistered in onDestroyView.
        getActivity().registerReceiver(smsBroadcastReceiver, filter);
        AppController.getInstance().trackScreenView("Contact Us");
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two calls must stay matched one for
        // one.
        getActivity().unregisterReceiver(smsBroadcastReceiver);
        super.onDestroyView();
    }

    /**
     * Only logs the incoming intent; it changes nothing on this screen.
     */
    private BroadcastReceiver smsBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("BroadcastReceiver", "onReceive in ContactUs");
            System.out.println("**onReceive intent=" + intent);
        }
    };

    private void init() {
        contactUsAddress1 = (TextView) view.findViewById(R.id.fragment_contact_us_address1);
        contactUsAddress1.setTypeface(Drawer.latoRegular);
        contactUsAddress1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW on a tel: URI opens the dialer with the number filled in, and the
                // user still places the call, so no call permission is involved.
                Intent callIndia = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:+15550100001"));
                startActivity(callIndia);
            }
        });

        contactUsAddress2 = (TextView) view.findViewById(R.id.fragment_contact_us_address2);
        contactUsAddress2.setTypeface(Drawer.latoRegular);
        contactUsAddress2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIndia = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:+15550100002"));
                startActivity(callIndia);
            }
        });

        contactUsURL = (TextView) view.findViewById(R.id.fragment_contact_us_web_url);
        contactUsURL.setTypeface(Drawer.latoRegular);

        contactUsEmail = (TextView) view.findViewById(R.id.fragment_contact_us_email);
        contactUsEmail.setTypeface(Drawer.latoRegular);

        contactUsURL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The website and email taps log under the same category label, with the actions
                // ContactUs.Website and ContactUs.Email.
                AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "ContactUs.Website", " ");

                String url = "http://www.cityguide.example";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        contactUsEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "ContactUs.Email", " ");

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // EXTRA_EMAIL takes an array of recipient addresses. The text/plain type lets any
                // app that shares text appear, and the chooser with an empty title asks the user
                // to pick one on every tap.
                intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@cityguide.example"});
                startActivity(Intent.createChooser(intent,""));
            }
        });
    }

}
