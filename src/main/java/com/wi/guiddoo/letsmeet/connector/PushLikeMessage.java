/*
 * Sends a "like" request and, while it runs, shows a blocking progress dialog. A response
 * containing "SUCCESS" may open a message screen for the liked profile, and any other response
 * shows a failure toast. The dialog is created in onPreExecute and dismissed in onPostExecute, so
 * the two hooks must run in that order.
 */
package com.wi.guiddoo.letsmeet.connector;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.wi.guiddoo.letsmeet.adapter.SearchFriendResultAdapter;
import com.wi.guiddoo.letsmeet.fragment.MessageFragment;
import com.wi.guiddoo.letsmeet.model.NearbyPeopleProfileModel;
import com.wi.guiddoo.utils.FragmentUtil;

import org.json.JSONObject;

public class PushLikeMessage extends GenericHttpPost
{

    private ProgressDialog progress;
    private Context mContext;
    private NearbyPeopleProfileModel nearbyPeopleProfileModel;
    private boolean flagToMessageActivity;
    private SearchFriendResultAdapter.OnLikeOrDislike onLikeOrDislike;

    public PushLikeMessage(Context mContext, NearbyPeopleProfileModel nearbyPeopleProfileModel, String url, JSONObject jsonObject,boolean flagToMessageActivity, SearchFriendResultAdapter.OnLikeOrDislike onLikeOrDislike) {
        super(url, jsonObject);
        Log.d("REQUEST LIKE", jsonObject.toString());
        this.flagToMessageActivity =flagToMessageActivity;
        this.mContext = mContext;
        this.nearbyPeopleProfileModel = nearbyPeopleProfileModel;
        this.onLikeOrDislike = onLikeOrDislike;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is stored in a field so onPostExecute can dismiss it; without this step
        // progress stays null there.
        progress = ProgressDialog.show(mContext, "Please wait!", "Connecting with your fellow traveller...", true);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        progress.dismiss();
        // Success is a substring test, so any response text containing "SUCCESS" anywhere passes.
        if(s.contains("SUCCESS"))
        {
            if(flagToMessageActivity)
            {
                // The cast needs mContext to be a FragmentActivity whenever flagToMessageActivity
                // is true.
                FragmentUtil.changeFragment((FragmentActivity) mContext,new MessageFragment(nearbyPeopleProfileModel));
            }
        }
        else {
            Toast.makeText(mContext,"Failed to complete the request at the moment. Please try again later.",Toast.LENGTH_SHORT).show();
        }
    }
}
