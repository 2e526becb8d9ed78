/*
 * Shows blog pages in a WebView. It opens the deep-link URL from the "urlData" extra when that URL
 * is an http or https URL on the blog host and is not the blog index; otherwise it opens the
 * index. Back navigation comes from its own history: link clicks in the WebViewClient add the page
 * being left to stringArrayList, and onBackPressed walks that list back through position. Each
 * navigation first checks connectivity: offline link clicks show a dialog, and an offline back
 * press closes the activity. Page start and finish show and hide a progress bar.
 */
package com.wi.guiddoo.singaporecityguide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.wi.guiddoo.R;
import com.wi.guiddoo.utils.InternetConnection;

import java.util.ArrayList;

public class BlogsActivity extends Activity {
    TextView tool_bar_title;
    WebView webView;
    String strUrl = "";
    /**
     * Pages to return to; position counts how many are reachable, and back loads entry position -
     * 1.
     */
    ArrayList<String> stringArrayList = new ArrayList<String>();
    int position = 0;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blogs);
        tool_bar_title = (TextView) findViewById(R.id.information_heading);
        tool_bar_title.setText(R.string.blogs);
        tool_bar_title.setTypeface(Drawer.latoRegular);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.blog_webview);
        if (getIntent().hasExtra("urlData")) {
            // Shows the raw extra; a null extra shows as the text "null".
            Toast.makeText(this, "" + getIntent().getStringExtra("urlData"), Toast.LENGTH_LONG).show();
            // A null or empty extra falls back to the blog index.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("urlData"))) {
                processDeepLink(getIntent().getStringExtra("urlData"));
            } else {
                startWebView("http://www.cityblogs.example/blogs");
            }
        } else {
            startWebView("http://www.cityblogs.example/blogs");
        }
    }

    private void processDeepLink(String url) {
        if (!url.equals("http://www.cityblogs.example/blogs") && isBlogUrl(url)) {
            stringArrayList.add("http://www.cityblogs.example/blogs");
            startWebView(url);
            position = stringArrayList.size();
        } else {
            startWebView("http://www.cityblogs.example/blogs");
        }
    }

    /**
     * For a string with no scheme or host, getScheme and getHost return null and equalsIgnoreCase
     * yields false, so the URL is rejected.
     */
    private boolean isBlogUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && "www.cityblogs.example".equalsIgnoreCase(uri.getHost());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void startWebView(String url) {

        // A new client is installed on every call, including the ones onBackPressed makes.
        webView.setWebViewClient(new WebViewClient() {
            ProgressDialog progressDialog;

            @SuppressLint("NewApi")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.getSettings().setAppCacheMaxSize(5 * 1024 * 1024); // 5MB
                view.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
                view.getSettings().setAllowFileAccess(true);
                view.getSettings().setAppCacheEnabled(true);
                view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                // When offline the current page is still recorded in history even though nothing loads.
                stringArrayList.add(view.getUrl());
                if (InternetConnection.isNetworkAvailable(BlogsActivity.this)) {
                    view.loadUrl(url);
                } else {
                    openAlertDialog("You are offline. Please check your Internet Connection.");
                }
                strUrl = url;
                // Example: the list holds [index] while on page D and the user clicks a link; the
                // list becomes [index, D] and position 2. Back then loads D with position 1, back
                // again loads the index with position 0, and the next back finishes.
                position = stringArrayList.size();

                String myUrl = url.replace("http://www.cityblogs.example/", "");
                AppController.getInstance().trackEvent("A-Mahabalipuram Tamil Nadu Tours 30.1", "BlogsActivity." + myUrl, " ");
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                // Also hides the bar here, since on newer platforms this callback can come before
                // onPageFinished.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

        });
        // JavaScript is enabled again on each call, before the page load below.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setAppCacheMaxSize(5 * 1024 * 1024); // 5MB
        webView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Loading directly here does not pass through shouldOverrideUrlLoading, so back navigation
        // adds nothing to the history.
        webView.loadUrl(url);
    }

    public void backStack(View v) {
        onBackPressed();
    }

    public void onBackPressed() {
        // Offline, back does not walk the history; it always closes the activity.
        if (position > 0 && (InternetConnection.isNetworkAvailable(BlogsActivity.this))) {
            // Loads the entry but does not shrink the list, so a later link click appends after
            // any entries already passed.
            startWebView(stringArrayList.get(position - 1));
            position--;
        } else {
            finish();
        }

    }

    private void openAlertDialog(String information) {
        final Dialog customDialog = new Dialog(BlogsActivity.this);
        // The animation style is set on the window attributes before the dialog is shown.
        customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);
        TextView tvinformation = (TextView) customDialog.findViewById(R.id.fragment_home_screen_alert_title);
        Button dismissButton = (Button) customDialog
                .findViewById(R.id.fragment_home_screen_alert_title_ok_button);
        tvinformation.setText("" + information);
        dismissButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
        customDialog.setCancelable(true);
    }
}
