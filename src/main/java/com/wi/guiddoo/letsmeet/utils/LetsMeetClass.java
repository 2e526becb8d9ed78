/*
 * Sends the signed-in user's id, email, current coordinates, GCM id and saved search distance to a
 * remote update endpoint, then opens LetsMeetFragment once the server answers. callSearchFragment
 * shows a progress dialog and builds the JSON body from BaseFragment's static state, LocalData and
 * two preference stores. It then starts an UpdateLocation post. The same dialog is handed to the
 * task, which dismisses it when the response arrives, while the no-distance and exception paths
 * dismiss it themselves.
 */
package com.wi.guiddoo.letsmeet.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.wi.guiddoo.fragments.BaseFragment;
import com.wi.guiddoo.letsmeet.connector.GenericHttpPost;
import com.wi.guiddoo.letsmeet.fragment.LetsMeetFragment;
import com.wi.guiddoo.utils.BaseSharedPrefs;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.LocalData;

import org.json.JSONObject;

public class LetsMeetClass {
    private FragmentActivity ctx;
    private ProgressDialog progress;

    public LetsMeetClass(FragmentActivity c) {
        this.ctx = c;
    }

    private String regId = "";

    public void callSearchFragment() {
        // Indeterminate dialog; it stays up until one of the dismiss calls in this method or in
        // UpdateLocation.onPostExecute.
        progress = ProgressDialog.show(ctx, "Please wait..", "Searching travellers nearby!", true);

        SharedPreferences sharedpreferences = ctx.getSharedPreferences("distancePref", Context.MODE_PRIVATE);
        // The id is kept as a string; when no entry exists, the fallback "0" parses to 0.
        int userId =Integer.parseInt( BaseFragment.preferences.getString("PrimaryUserId","0"));
        BaseSharedPrefs baseSharedPrefs = new BaseSharedPrefs(ctx);
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("userid", userId);
            jsonParam.put("email", LocalData.getInstance().getLOGGED_IN_USER_EMAIL());
            jsonParam.put("latitude", BaseFragment.currentlat);
            jsonParam.put("longitude", BaseFragment.currentlng);
            jsonParam.put("gcmId", baseSharedPrefs.doGetSFString("GCM_ID"));
            jsonParam.put("platform", "Android");
            Log.d("GCM ID ", regId);
            // The stored value falls back to CommonUtils.DEFAULT_DISTANCE, so the request is
            // skipped only when that resolved value is empty.
            if (!TextUtils.isEmpty(sharedpreferences.getString("distance", CommonUtils.DEFAULT_DISTANCE))) {
                jsonParam.put("distance", sharedpreferences.getString("distance", CommonUtils.DEFAULT_DISTANCE));
                // execute() runs the post asynchronously, so this method returns at once and
                // navigation happens later in onPostExecute.
                new UpdateLocation("https://www.travelguide.example/WebServicepublished1/Travel_Service.svc/updateUser",
                        jsonParam, progress).execute();
            } else {
                Toast.makeText(ctx, "Please provide Distance first", Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            progress.dismiss();
            Toast.makeText(ctx, "Error in fetching location. Please check internet connection.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Post task that keeps a reference to the caller's dialog so it can close it when the response
     * comes back.
     */
    private class UpdateLocation extends GenericHttpPost {
        private ProgressDialog mProgressDialog;

        public UpdateLocation(String url, JSONObject data, ProgressDialog mProgressDialog) {
            super(url, data);
            Log.d("REQUEST", data.toString());
            this.mProgressDialog = mProgressDialog;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            // Any non-empty body counts as success; the response is not parsed, only used to
            // choose between opening LetsMeetFragment and showing the toast.
            if (!TextUtils.isEmpty(result) && result != null) {
                FragmentUtil.changeFragment(ctx, LetsMeetFragment.newInstance());
            } else {
                Toast.makeText(ctx, "No Friends Found", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
