/*
 * Sends JSON POST requests to the service at BASE_URL and hands the response text to a
 * ResponseCallback. One shared instance holds an asynchronous client, a blocking client and the
 * context given to init. init must run before getInstance, which otherwise returns null. post and
 * postSync build the same body and differ only in the client: post returns at once and reports
 * later, while postSync blocks the calling thread until the callback has run. Each request URL is
 * BASE_URL plus one of the path constants, for example BASE_URL + GET_FRIENDS.
 */
package com.wi.guiddoo.letsmeet.utils;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;
import com.wi.guiddoo.utils.AppConstants;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import org.json.JSONObject;

public class GuiddooRawRequest {

    /**
     * The host comes from AppConstants.SERVER_IP, and each path constant below is appended to this
     * base.
     */
    public static final String BASE_URL = "https://" + AppConstants.SERVER_IP + "/LetsMeetService/Main_Service.svc";
    public static final String GET_LETSMEET_USERS = "/Get_Lets_Meet_Users";
    public static final String SEND_LIKE_DISLIKE = "/sendRequestToDestUser";
    public static final String SEND_LETSMEET_USER_DETAILS = "/send_lets_meet_user_details";
    public static final String SEND_DEVICE_TOKEN = "/senddevicetoken";
    public static final String GET_FRIENDS = "/GetFriends/";
    public static final String SEND_USER_DETAILS = "/SendUserDetails";
    public static final String GET_QUESTIONARIES = "/GetQuestionaries";

    /**
     * Set once by init and never reset.
     */
    private static GuiddooRawRequest INSTANCE;

    private final String TAG = "GuiddooRawRequest";

    private AsyncHttpClient mAsyncHttpClient;
    private SyncHttpClient mSyncHttpClient;

    /**
     * Context from the first init call; it is passed to every request and held as long as INSTANCE
     * is.
     */
    private Context mContext;

    private GuiddooRawRequest(Context ctx) {
        mAsyncHttpClient = new AsyncHttpClient();
        mSyncHttpClient = new SyncHttpClient();
        mContext = ctx;
    }

    /**
     * Later calls do nothing, so the first context stays in use.
     */
    public static void init(Context ctx) {
        if(INSTANCE == null) {
            INSTANCE = new GuiddooRawRequest(ctx);
        }
    }

    /**
     * This should be called only after init()
     *
     * @return GuiddooRawRequest obj
     */
    public static GuiddooRawRequest getInstance() {
        return INSTANCE;
    }

    /**
     * Asynchronous POST request
     */
    public void post(String requestApi, JSONObject requestBody, final ResponseCallback callback) {

        Log.i(TAG, "REQUEST--> " + BASE_URL + requestApi);
        Log.i(TAG, "REQUEST BODY--> " + requestBody.toString());

        // Body bytes use the platform default charset; the JSON content type is set both on the
        // entity and as the post argument.
        ByteArrayEntity entity = new ByteArrayEntity(requestBody.toString().getBytes());
        entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        mAsyncHttpClient.post(mContext, (BASE_URL + requestApi), entity, "application/json",
                new AsyncHttpResponseHandler() {

                // A null body reaches the callback as a null response; otherwise the bytes are
                // decoded with the default charset.
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
                { String response = null;
                 if  (responseBody != null) {
                     response = new String(responseBody);
                     Log.i(TAG, "RESPONSE BODY <-- " + response);
                 }
                    // The callback may be null, in which case the result is only logged.
                    if (callback != null) {
                        callback.onSuccess(statusCode, response);
                    }
                }
                // Failure still passes the status code and any error body, so the caller can read
                // a server's error message.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                        Throwable error)
                {
                    String response = null;
                        if(responseBody != null) {
                            response = new String(responseBody);
                        }
                    Log.i(TAG, "RESPONSE <-- Error: " + error);
                    Log.i(TAG, "RESPONSE <-- ErrorBody: " + response);
                        if (callback != null) {
                            callback.onFail (statusCode, response, error);
                        }
                }
            });
    }

    /**
     * Synchronous POST request; runs on the calling thread
     */
    public void postSync(String requestApi, JSONObject requestBody, final ResponseCallback callback) {
        // Same request as post, but SyncHttpClient performs it on this thread and runs the
        // callback before this method returns, so it must not be called on the UI thread.
        Log.i(TAG, "REQUEST-->" + BASE_URL + requestApi);
        Log.i(TAG, "REQUEST-->" + requestBody.toString());

        ByteArrayEntity entity = new ByteArrayEntity(requestBody.toString().getBytes());
        entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        mSyncHttpClient.post(mContext, (BASE_URL + requestApi), entity, "application/json",
                new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
                {String response = null;
                    if(responseBody != null) {
                        response = new String(responseBody);
                        Log.i(TAG, "RESPONSE BODY <-- " + response);
                    }
                    if (callback != null) {
                        callback.onSuccess(statusCode, response);
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                        Throwable error)
                {       String response = null;
                    if (responseBody != null) {
                        response = new String(responseBody);
                    }
                    Log.i(TAG, "RESPONSE <-- Error: " + error);
                    Log.i(TAG, "RESPONSE <-- ErrorBody: " + response);
                    if (callback != null) {
                        callback.onFail (statusCode, response, error);
                    }
                }
            });
    }

    /**
     * Receives each request's result; response is null when no body came back, and error is
     * supplied only to onFail.
     */
    public interface ResponseCallback {
        void onSuccess(int statusCode, String response);
        void onFail(int statusCode, String response, Throwable error);
    }
}
