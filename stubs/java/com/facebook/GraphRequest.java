/* Stand-in for the Facebook SDK (sign-in service): plain stand-in, not a rebuild. Answers the Graph
 * paths the app asks for from the stub account (StubFacebookAccount), with the callback posted to
 * the main looper:
 *   /{profile album id}/photos  ->  {"data":[{"id":"{photo id}"}]}
 *   /{photo id}                 ->  {"id":"{photo id}","images":[{"source":"{picture}"}]}
 * Without an access token, or for any other path, the response carries an error. */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final Callback callback;

    /**
     * httpMethod and parameters are never used here. The Facebook SDK sends both with the request.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = answer();
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    private GraphResponse answer() {
        if (accessToken == null) {
            return new GraphResponse(null, new FacebookRequestError("An active access token must be used"));
        }
        String photoId = StubFacebookAccount.profilePhotoId();
        try {
            if (graphPath.equals("/" + StubFacebookAccount.profileAlbumId() + "/photos")) {
                JSONArray data = new JSONArray().put(new JSONObject().put("id", photoId));
                return new GraphResponse(new JSONObject().put("data", data), null);
            }
            if (graphPath.equals("/" + photoId)) {
                JSONArray images = new JSONArray().put(new JSONObject().put("source", StubFacebookAccount.picture()));
                return new GraphResponse(new JSONObject().put("id", photoId).put("images", images), null);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new GraphResponse(null, new FacebookRequestError("Unknown path components: " + graphPath));
    }

    public interface Callback {

        void onCompleted(GraphResponse response);
    }
}
