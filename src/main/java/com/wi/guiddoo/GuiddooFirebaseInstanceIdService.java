/*
 * Registers this device's Firebase Cloud Messaging token with the backend whenever Firebase issues
 * a new one. onTokenRefresh reads the current token and hands it to sendFcmToServer. That method
 * builds a JSON body with the device's Android ID, the device type, the token and a fixed package
 * name, then posts it to /senddevicetoken through GuiddooRawRequest. The token is stored under
 * "GCM_ID", in both shared preferences and GuiddooStore, only when the server's reply parses as
 * boolean true, so the stored value is the last token the server accepted.
 */
package com.wi.guiddoo;

import android.provider.Settings;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.wi.guiddoo.letsmeet.utils.GuiddooRawRequest;
import com.wi.guiddoo.letsmeet.utils.GuiddooStore;
import com.wi.guiddoo.utils.BaseSharedPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class GuiddooFirebaseInstanceIdService extends FirebaseInstanceIdService {

    private static final String TAG = "GDFirebaseIIDService";


    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e(TAG, "Refreshed token: " + refreshedToken);

        sendFcmToServer(refreshedToken);
    }


    private void sendFcmToServer(String token) {
        Log.i(TAG, "ReceivedToken: " + token);
        JSONObject params = new JSONObject();
        try {
            // If any put fails, the JSONException is only printed and the request is still sent
            // with the fields added before the failure.
            params.put("device_id", Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            params.put("device_type", "Android");
            params.put("gcm_id", token);
            params.put("package_name", "com.wi.guiddoo.mamallapuram");
            Log.e(TAG, "sendFcmToServer: " + params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GuiddooRawRequest.getInstance().postSync("/senddevicetoken", params, new GuiddooRawRequest.ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                // Boolean.parseBoolean is true only for "true" in any letter case, so any other
                // body, including null, leaves the previously saved token in place.
                if (Boolean.parseBoolean(response)) {
                    BaseSharedPrefs mBaseSharedPrefs = new BaseSharedPrefs(getApplicationContext());
                    mBaseSharedPrefs.doSaveSFString("GCM_ID", "" + token);
                    GuiddooStore.getInstance().setString("GCM_ID", token);
                }

            }

            @Override
            public void onFail(int statusCode, String errorResponse, Throwable throwable) {
            }
        });
    }


}
