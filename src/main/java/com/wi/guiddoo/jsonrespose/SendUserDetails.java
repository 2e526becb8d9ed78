/*
 * Builds a JSON record of a user's profile fields, posts it to a fixed web service on a background
 * thread, and saves the id the service returns. sendUserDetail fills the shared static js and then
 * starts postToServer. The task's field initializer serializes js when the task is constructed, so
 * js must be complete before then, and later calls do not change a task already built. The reply
 * is stored under "PrimaryUserId" in BaseFragment.preferences and also passed to LocalData.
 */
package com.wi.guiddoo.jsonrespose;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.wi.guiddoo.fragments.BaseFragment;
import com.wi.guiddoo.utils.LocalData;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class SendUserDetails {

    /**
     * Shared between sendUserDetail and the task it starts; each call replaces it with a fresh
     * object.
     */
    static JSONObject js;
    public static SharedPreferences sp;


    public static void sendUserDetail(Context cntxt, String firstname, String lastname, String username, String phone, String email, String socialNetwork, String gcmRegId, String lat, String lng, String profileImageUrl, String gender,String location,String bgnimages,String dob) {

        js = new JSONObject();

        try {

            // Null or empty inputs become "", so every key is present in the payload.
            js.put("firstname", TextUtils.isEmpty(firstname) ? "" : firstname);
            js.put("lastname", TextUtils.isEmpty(lastname) ? "" : lastname);
            js.put("username", TextUtils.isEmpty(username) ? "" : username);
            js.put("phone", TextUtils.isEmpty(phone) ? "" : phone);
            js.put("email", TextUtils.isEmpty(email) ? "" : email);
            // Unlike the other fields, a null id is concatenated, which gives the text "null"
            // rather than "".
            js.put("GCMID", "" + gcmRegId);
            js.put("Type", "Android");
            js.put("social_network", TextUtils.isEmpty(socialNetwork) ? "" : socialNetwork);
            js.put("latitude", TextUtils.isEmpty(lat) ? "" : lat);
            js.put("longitude", TextUtils.isEmpty(lng) ? "" : lng);
            js.put("img_url", TextUtils.isEmpty(profileImageUrl) ? "" : profileImageUrl);
            js.put("gender", TextUtils.isEmpty(gender) ? "" : gender);
            js.put("region", TextUtils.isEmpty(location) ? "" : location);
            js.put("bg_images",TextUtils.isEmpty(bgnimages)?"":bgnimages);
            // The text "null" in any letter case is sent as "", the same as an empty value.
            js.put("dob",TextUtils.isEmpty(dob)||dob.equalsIgnoreCase("null")?"":dob);

            // postToServer is an inner class, so it needs an outer instance. The thread pool
            // executor lets it run alongside other tasks instead of queuing on the serial default.
            SendUserDetails s = new SendUserDetails();
            s.new postToServer().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);


        } catch (JSONException e)

        {
            e.printStackTrace();
        }
    }

    class postToServer extends AsyncTask<Void, Void, Void> {
        HttpURLConnection urlConnection;
        /**
         * data is captured here, once, when the task is constructed.
         */
        String url = "https://www.cityguide.example/WebServicepublished1/CityGuide_Service.svc/SendUserDetails", data = js.toString(), result = null;

        @Override
        protected Void doInBackground(Void... params) {

            try {
                URL aURL = new URL(url);
                urlConnection = (HttpURLConnection) aURL.openConnection();

                // Output must be enabled before connecting, or the request body cannot be written.
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.setRequestMethod("POST");

                urlConnection.connect();


                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(data);
                writer.close();
                os.close();

                // Reading the input stream waits for the response. A status of 400 or above throws
                // IOException, which is caught below, and then nothing is stored.
                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                StringBuilder sb = new StringBuilder();
                String line = null;

                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

                br.close();
                // Lines are joined without separators, so any newlines in the reply are dropped.
                result = sb.toString();

                Log.d("DEEPSHIT", "RESULT->>>" + result);

                Log.e("DEEPSHITSam", "RESULT->>>" + result);
                try {
                    // If the body is not JSON or lacks this key, result keeps the raw body, and
                    // that is what gets stored.
                    result = new JSONObject(result).getString("SendUserDetailsResult").toString();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                BaseFragment.preferences.getString("PrimaryUserId", "0");
                SharedPreferences.Editor editor = BaseFragment.preferences.edit();
                editor.putString("PrimaryUserId", result);
                // commit writes synchronously, which is acceptable here because this runs off the
                // main thread.
                editor.commit();


                // This receives the full raw body, not the value extracted into result.
                LocalData.getInstance().setPRIMARY_USER_ID(sb.toString());

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after doInBackground returns, even when it caught an
            // exception, so this message logs whatever the outcome.
            super.onPostExecute(aVoid);

            Log.e("SendUsrDetails","SendUsrDetails Called Successfully.");

        }
    }
}
