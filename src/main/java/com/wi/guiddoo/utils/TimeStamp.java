package com.wi.guiddoo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The cache of a city's GetCityData reply: SDCARD_PATH + city + "/JSON/JSON" + city + ".txt".
 */
public class TimeStamp {

    /**
     * The reply last compared. Callers compare the same reply twice (once when it arrives, again
     * before parsing it); the second pass must not undo what the first one found.
     */
    private String lastComparedResponse;

    /**
     * The file's text, a newline after each line; fallback when it cannot be read.
     */
    public String readJSONFromSDcard(String fileName, String fallback) {
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(fileName));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                // A newline follows every line, the last one too, so a file "a\nb" reads back as
                // "a\nb\n".
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable file gives the fallback, not a partial text.
            return fallback;
        }
        return text.toString();
    }

    /**
     * Compares the "Timestamp" of a fresh GetCityData reply with the one last stored for the
     * current city and sets LocalData.IS_TIMESTAMP_CHANGED when they differ (the first reply of a
     * city counts as unchanged), then stores the timestamp and caches the reply on the SD card.
     * A reply without a timestamp is neither compared nor cached. Returns the reply.
     */
    public String compareTimeStamp(String jsonResponse, Context context) {
        // The second pass of the same reply stops here, leaving IS_TIMESTAMP_CHANGED as the first
        // pass set it.
        if (jsonResponse.equals(lastComparedResponse)) {
            return jsonResponse;
        }
        String timestamp;
        try {
            timestamp = new JSONObject(jsonResponse).getJSONObject("GetCityDataResult").getString("Timestamp");
        } catch (JSONException e) {
            e.printStackTrace();
            return jsonResponse;
        }
        // Recorded only after the timestamp parsed, so an unparsable reply is never remembered as
        // compared.
        lastComparedResponse = jsonResponse;
        String cityName = LocalData.getInstance().getCITY_NAME();
        SharedPreferences timestamps = context.getSharedPreferences("CityDataTimestamps", Context.MODE_PRIVATE);
        // Keyed by city name, so each city keeps its own timestamp.
        String storedTimestamp = timestamps.getString(cityName, null);
        LocalData.getInstance().IS_TIMESTAMP_CHANGED = storedTimestamp != null && !storedTimestamp.equals(timestamp);
        // Stored before the file is written. A failed write does not undo it.
        timestamps.edit().putString(cityName, timestamp).commit();

        File cacheFile = new File(AppConstants.SDCARD_PATH + cityName + "/JSON/JSON" + cityName + ".txt");
        // Creates the city and JSON folders on first use; FileWriter cannot create missing parent
        // folders.
        cacheFile.getParentFile().mkdirs();
        try {
            FileWriter out = new FileWriter(cacheFile);
            out.write(jsonResponse);
            out.close();
        } catch (IOException e) {
            GuiddooLog.doLog("TimeStamp", "IOException");
        }
        return jsonResponse;
    }
}
