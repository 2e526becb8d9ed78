/*
 * Shows a vendor's website inside the app. The address comes from fragment arguments, and a
 * cancelable progress dialog stays up until the first page finishes loading. The address must be
 * given through the one-argument constructor.
 */
package com.wi.guiddoo.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.wi.guiddoo.R;

public class BeMyGuideVendorWebsite extends Fragment {

    ProgressDialog pd;
    private WebView beMyGuideWebView;
    private String vendorUrl;
    private String activityTitle;
    private View view;

    /**
     * Used on system re-creation; the address is then read from the saved arguments.
     */
    public BeMyGuideVendorWebsite() {
    }

    /**
     * Puts the address in the arguments Bundle so onCreateView can read it back after re-creation.
     */
    public BeMyGuideVendorWebsite(String getDescVendorUrl) {
        vendorUrl = getDescVendorUrl;
        Bundle args = new Bundle();
        args.putString("vendorUrl", getDescVendorUrl);
        setArguments(args);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vendorUrl = getArguments().getString("vendorUrl");
        view = inflater.inflate(R.layout.fragment_be_my_guide_web_view, container, false);
        init();
        return view;
    }

    private void init() {
        beMyGuideWebView = (WebView) view.findViewById(R.id.be_my_guide_web_view);
        TextView heading = (TextView) view.findViewById(R.id.information_heading);
        heading.setText(activityTitle);

        // Unlike the payment screen, the user can cancel this dialog by tapping outside it or
        // pressing back.
        pd = ProgressDialog.show(getActivity(), "", "Please wait ...", true);
        pd.setCancelable(true);
        pd.setCanceledOnTouchOutside(true);
        updateWebView();
    }

    private void updateWebView() {

        beMyGuideWebView.getSettings().setJavaScriptEnabled(true);
        // Together with the wide viewport, this zooms the page out to fit the screen width.
        beMyGuideWebView.getSettings().setLoadWithOverviewMode(true);
        beMyGuideWebView.getSettings().setUseWideViewPort(true);
        beMyGuideWebView.loadUrl(vendorUrl);

        // Only the page-finished callback is overridden, so links keep their default handling and
        // open inside this WebView.
        beMyGuideWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pd.dismiss();
            }
        });
    }
}
