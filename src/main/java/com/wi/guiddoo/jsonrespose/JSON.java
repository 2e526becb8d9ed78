package com.wi.guiddoo.jsonrespose;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wi.guiddoo.interfaces.OnJsonCallBackResponse;

import cz.msebera.android.httpclient.Header;

/**
 * Asynchronous GET and POST helpers. The reply body is handed to the callback on the main thread;
 * on a failure the callback gets false and the error body, or the error message when there is
 * no body.
 */
public class JSON {

    public static void JSONReply(String url, OnJsonCallBackResponse callBack) {
        // Each call uses a new client, so calls share no settings or state.
        new AsyncHttpClient().get(url, responseHandler(callBack));
    }

    /**
     * Posts with an empty body; everything the server needs is in the url.
     */
    public static void JSONPost(String url, OnJsonCallBackResponse callBack) {
        new AsyncHttpClient().post(url, responseHandler(callBack));
    }

    private static AsyncHttpResponseHandler responseHandler(final OnJsonCallBackResponse callBack) {
        // The main looper makes the callback run on the main thread, whichever thread started the
        // request.
        return new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A null body becomes "", so callers never receive null on success.
                callBack.onJSONResponse(true, responseBody == null ? "" : new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The server's error body is preferred. Without one, the Throwable's text is used,
                // which is "null" if that is also missing.
                String message = responseBody != null ? new String(responseBody) : String.valueOf(error);
                callBack.onJSONResponse(false, message);
            }
        };
    }
}
