/*
 * Runs one JSON POST on an AsyncTask worker thread and returns the reply text, which AsyncTask
 * then passes to onPostExecute. doInBackground opens the connection, writes the body object's
 * toString as UTF-8 bytes, then reads the reply; like any AsyncTask, an instance can be executed
 * only once.
 */
package com.wi.guiddoo.letsmeet.connector;

import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a JSON body to a url in the background and hands the reply text to onPostExecute. A
 * failed request (no connection, or an HTTP error status) gives an empty string.
 */
public class GenericHttpPost extends AsyncTask<Void, Void, String> {

    private final String url;
    private final JSONObject body;

    public GenericHttpPost(String url, JSONObject body) {
        this.url = url;
        this.body = body;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            // getOutputStream connects, so the method and both headers have to be set before this
            // call or setting them fails.
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();

            StringBuilder response = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            // readLine strips line breaks, so a reply spread over several lines comes back joined
            // into one string.
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            reader.close();
            return response.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // connection is still null when the URL is malformed or openConnection throws, hence
            // the check before disconnect.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
