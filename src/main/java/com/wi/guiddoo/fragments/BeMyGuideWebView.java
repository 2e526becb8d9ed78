/*
 * Shows the page at BeMyGuide.URL inside an embedded browser, under a heading taken from the
 * constructor. onCreateView inflates the layout and calls init. init finds the views, opens a
 * spinner dialog and calls updateWebView. updateWebView enables JavaScript and wide-viewport
 * scaling, starts loading the address and installs a client whose onPageFinished closes the
 * dialog.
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
import com.wi.guiddoo.singaporecityguide.Drawer;

import java.util.Locale;

public class BeMyGuideWebView extends Fragment {

	private View view;
	private WebView beMyGuideWebView;
	/**
	 * Stays null when the no-argument constructor is used, so the heading is then empty.
	 */
	private String activityTitle;
	private TextView pageTitle;
	ProgressDialog pd ;

	public BeMyGuideWebView() {
	}

	public BeMyGuideWebView(String title) {
		this.activityTitle = title	;	
	}

	@Override
	public void onResume() {

		super.onResume();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_be_my_guide_web_view, container, false);
		init();
		return view;
	}


	private void init() {

		beMyGuideWebView = (WebView)view.findViewById(R.id.be_my_guide_web_view);
		pageTitle = (TextView) view.findViewById(R.id.information_heading);
		// Opened before the load starts; it can be cancelled by back or by a touch outside, so the
		// user can close it if the page never finishes.
		pd = ProgressDialog.show(getActivity(), "","Please wait ...", true);
		pageTitle.setTypeface(Drawer.latoRegular);
		pageTitle.setText(activityTitle);
		pd.setCancelable(true);
		pd.setCanceledOnTouchOutside(true);
		updateWebView();
	}


	private void updateWebView() {
		System.out.println("**URL=" + BeMyGuide.URL);
		beMyGuideWebView.getSettings().setJavaScriptEnabled(true);
		beMyGuideWebView.getSettings().setLoadWithOverviewMode(true);
		beMyGuideWebView.getSettings().setUseWideViewPort(true);

		if (BeMyGuide.URL.toLowerCase(Locale.US).contains("bemyguest.com")) {
			try {
				beMyGuideWebView.loadUrl(BeMyGuide.URL);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else{
			try {
				beMyGuideWebView.loadUrl(BeMyGuide.URL);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		beMyGuideWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				pd.dismiss();
			}
		});
	}
}
