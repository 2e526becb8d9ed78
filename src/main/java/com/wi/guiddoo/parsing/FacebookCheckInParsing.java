package com.wi.guiddoo.parsing;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookCheckInParsing {

    /**
     * Returns the id of the first place in a Graph "search?type=place" reply ("data"[0]."id"), or
     * null when the reply has no place or cannot be read, so the post goes out without a place.
     */
    public static String getFacebookPlaceId(String response) {
        try {
            JSONArray places = new JSONObject(response).getJSONArray("data");
            if (places.length() > 0) {
                // A first place without "id" throws JSONException, which is caught below, so the
                // method returns null.
                return places.getJSONObject(0).getString("id");
            }
        } catch (JSONException e) {
            // Only JSONException is caught here. The trace goes to the log and the method falls
            // through to return null.
            e.printStackTrace();
        }
        return null;
    }
}
