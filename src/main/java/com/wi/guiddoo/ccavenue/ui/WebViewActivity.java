package com.wi.guiddoo.ccavenue.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.wi.guiddoo.R;
import com.wi.guiddoo.ccavenue.utility.Constants;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CCAvenue payment page. The order with the billing and delivery details is posted to the
 * gateway (TRANS_URL) and the payment page it returns is shown. When the page reaches the
 * gateway's transaction page (JSON_URL), the order's status is read from the gateway as JSON and
 * StatusActivity is opened with it and with every extra this activity was given.
 */
public class WebViewActivity extends Activity {

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

    /** The extras that are passed on to the gateway under the same names. */
    private static final String[] BILLING_PARAMS = new String[]{"billing_name", "billing_address", "billing_city",
            "billing_state", "billing_zip", "billing_country", "billing_tel", "billing_email", "delivery_name",
            "delivery_address", "delivery_city", "delivery_state", "delivery_zip", "delivery_country", "delivery_tel"};

    private WebView webView;
    private String orderId;
    /**
     * Allows at most one status request per activity instance, even if onPageFinished reports the
     * status URL again.
     */
    private boolean statusRequested = false;
    private OkHttpClient client = new OkHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // Every attempt, a retry from StatusActivity included, is a new order.
        orderId = String.valueOf(System.currentTimeMillis());

        webView = (WebView) findViewById(R.id.web_view_activity_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only a URL that starts with JSON_URL triggers the lookup. The flag is set before
                // execute, so a second call on the same URL is ignored.
                if (url != null && url.startsWith(Constants.JSON_URL) && !statusRequested) {
                    statusRequested = true;
                    new GetTransactionStatus().execute();
                }
            }
        });

        // The form body is built on the main thread from the intent extras, and only the network
        // post runs in the background.
        new InitTransaction().execute(getTransactionParams());
    }

    private String getTransactionParams() {
        Intent intent = getIntent();
        // The currency is read under the key "curruncy". A "$" is sent as "USD", any other value
        // is sent as given, and a missing value is sent empty.
        String currency = intent.getStringExtra("curruncy");
        StringBuilder params = new StringBuilder();
        addParam(params, "order_id", orderId);
        // A missing amount is sent as 0.0. The float is written in Java form, so 1500 becomes
        // "1500.0".
        addParam(params, "amount", String.valueOf(intent.getFloatExtra("amount", 0)));
        addParam(params, "currency", "$".equals(currency) ? "USD" : currency);
        for (String name : BILLING_PARAMS) {
            addParam(params, name, intent.getStringExtra(name));
        }
        return params.toString();
    }

    private void addParam(StringBuilder params, String name, String value) {
        // The separator is written only between pairs, so the body never starts with it.
        if (params.length() != 0) {
            params.append(Constants.PARAMETER_SEP);
        }
        // Each value is percent-encoded. A null value is sent as an empty value.
        params.append(name).append(Constants.PARAMETER_EQUALS).append(Uri.encode(value == null ? "" : value));
    }

    /**
     * Posts the order to the gateway and shows the payment page it answers with.
     */
    private class InitTransaction extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            Request request = new Request.Builder()
                    .url(Constants.TRANS_URL)
                    .post(RequestBody.create(FORM, params[0]))
                    .build();
            try {
                Response response = client.newCall(request).execute();
                // A non-2xx answer is treated like a network failure: null, followed by a toast
                // and finish.
                return response.isSuccessful() ? response.body().string() : null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String page) {
            if (page == null) {
                Toast.makeText(WebViewActivity.this, "The payment gateway is not responding at the moment. Please try again later.", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            // Using TRANS_URL as the base lets the page's relative links and form posts resolve
            // against the gateway.
            webView.loadDataWithBaseURL(Constants.TRANS_URL, page, "text/html", "UTF-8", null);
        }
    }

    /**
     * Reads the order's status from the gateway; only "Success" counts as a successful payment.
     */
    private class GetTransactionStatus extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            Request request = new Request.Builder()
                    .url(Constants.JSON_URL + "?order_id=" + Uri.encode(orderId))
                    .build();
            try {
                Response response = client.newCall(request).execute();
                // The HTTP status is not checked here. optString gives "" when order_status is
                // absent, and a body that is not JSON lands in the JSONException branch.
                return new JSONObject(response.body().string()).optString("order_status");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Any failure yields an empty status, which onPostExecute reports as "failure".
            return "";
        }

        @Override
        protected void onPostExecute(String orderStatus) {
            Intent status = new Intent(WebViewActivity.this, StatusActivity.class);
            // All extras are copied first. transStatus and orderId are put afterwards, so they
            // replace any extras with the same names.
            status.putExtras(getIntent());
            // The match ignores case. Every other status, the empty one included, becomes
            // "failure".
            status.putExtra("transStatus", "Success".equalsIgnoreCase(orderStatus) ? "success" : "failure");
            status.putExtra("orderId", orderId);
            startActivity(status);
            // Finishing removes the payment page from the back stack, so Back from StatusActivity
            // does not return to it.
            finish();
        }
    }
}
