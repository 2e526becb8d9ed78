/*
 * Shows the user's friends from the local database and refreshes them from the server.
 * onViewCreated wires the list view to mItems, fills it at once from GuidooDbManager, then calls
 * getFriendList. A successful reply is parsed by parseJson, written to the database and shown
 * again through reloadContacts. Tapping a friend opens ConversationActivity in chat mode for that
 * user.
 */
package com.wi.guiddoo.letsmeet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.wi.guiddoo.R;
import com.wi.guiddoo.letsmeet.adapter.FriendListAdapter;
import com.wi.guiddoo.letsmeet.db.GuidooDbManager;
import com.wi.guiddoo.letsmeet.model.UserModel;
import com.wi.guiddoo.letsmeet.utils.GuiddooStore;
import com.wi.guiddoo.utils.AppConstants;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendsFragment extends Fragment {

    private static final String TAG = "FriendsFragment";
    private TextView lblActionbarTitle;

    private FriendListAdapter mAdapter;
    private ListView mListview;

    private AsyncHttpClient mClient;
    /**
     * Backing list handed to mAdapter; it is changed in place so the adapter keeps seeing the same
     * list object.
     */
    private List<UserModel> mItems;

    public static FriendsFragment newInstance() {
        FriendsFragment friendsFragment = new FriendsFragment();
        return friendsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance in onCreate, so the client and the list outlive a
        // recreated view.
        mClient = new AsyncHttpClient();
        mItems = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.fragment_friend_list, container, false);
        mListview = (ListView) mRoot.findViewById(R.id.lst_friends);
        lblActionbarTitle = (TextView) mRoot.findViewById(R.id.information_heading);
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lblActionbarTitle.setText("Friends");
        mAdapter = new FriendListAdapter(getActivity(), mItems);
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected UserModel goes into the intent under USER, with WINDOW_TYPE set to
                // Chat.
                UserModel userModel = (UserModel)adapterView.getItemAtPosition(i);
                if(userModel!=null){
                    Log.d(TAG,"Selected User: "+userModel.getUsername());

                    //start conversation
                    Intent intent = new Intent(getActivity(), ConversationActivity.class);
                    intent.putExtra("WINDOW_TYPE","Chat");
                    intent.putExtra("USER",userModel);
                    getActivity().startActivity(intent);
                }
            }
        });
        // Cached contacts show first; the network call below may refresh them later.
        reloadContacts();
        getFriendList();
    }

    private void getFriendList() {
        String userId = GuiddooStore.getInstance().getString("com.wi.guiddoo.utils.UserConstants.USER_ID");
        // The path ends with the user id followed by the literal suffix ,android.
        String url = "https://" + AppConstants.SERVER_IP + "/LetsMeetService/Travel_Service.svc/GetFriends/"+ userId+",android";
        mClient.get(url,null, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A reply without GetFriendsResult is ignored and the cached list stays on screen.
                if(response.has("GetFriendsResult")){
                    try {
                        parseJson(response.getJSONArray("GetFriendsResult").toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request changes nothing, so the cached contacts remain shown.
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    private void parseJson(String list){
        Log.d(TAG, "RESPONSE BODY <-- "+list);
        // TypeToken keeps the generic element type so Gson builds UserModel objects for each array
        // entry.
        Type listType = new TypeToken<ArrayList<UserModel>>() {}.getType();
        Gson mGson = new Gson();
        List<UserModel> mData = mGson.fromJson(list, listType);
        // A null or empty result skips both the insert and the reload.
        if(mData!=null && mData.size()>0) {
            //insert to database
            GuidooDbManager.getInstance().insertContacts(mData);
            reloadContacts();
        }
    }

    private void reloadContacts() {
        // Clears and refills from the database, so the screen shows the stored contacts rather
        // than only the latest reply.
        mItems.clear();
        mItems.addAll(GuidooDbManager.getInstance().getUsers());
        mAdapter.notifyDataSetChanged();
    }

}
