/*
 * Runs a one-to-one chat screen with another user, identified by a GCM id, keeping the message
 * history in SharedPreferenceHelper and a per-user summary row (last message, read flag,
 * timestamp) in DatabaseHelper. The profile passed to the constructor is saved into the fragment
 * arguments, restored in onCreate, and used by handleIntentMessage during onCreateView to set
 * gcmId and load the history into the list. Sending a message appends it locally, rebuilds the
 * adapter, updates the summary row and posts it over HTTP through PushLikeMessage. An inner
 * BroadcastReceiver applies the same append-and-summarise steps to incoming push payloads.
 */
package com.wi.guiddoo.letsmeet.fragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wi.guiddoo.R;
import com.wi.guiddoo.letsmeet.adapter.MessageAdapter;
import com.wi.guiddoo.letsmeet.adapter.MessageListAdapter;
import com.wi.guiddoo.letsmeet.adapter.SmileyAdaptor;
import com.wi.guiddoo.letsmeet.connector.GenericHttpPost;
import com.wi.guiddoo.letsmeet.model.MessageModel;
import com.wi.guiddoo.letsmeet.model.NearbyPeopleProfileModel;
import com.wi.guiddoo.letsmeet.model.UserMessageProfileModel;
import com.wi.guiddoo.letsmeet.utils.CommonUtils;
import com.wi.guiddoo.letsmeet.utils.DatabaseHelper;
import com.wi.guiddoo.letsmeet.utils.SharedPreferenceHelper;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.LocalData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends Fragment {
    private NearbyPeopleProfileModel nearbyPeopleProfileModel;
    private TextView information_heading;
    /**
     * Static, so the list view and message list are shared by every instance of this fragment and,
     * being public, can be reached from other classes.
     */
    public static  ListView listViewMessages ;
    private Button sendMsg;
    private  EditText msgBox;
    private MessageAdapter adapter;
    public static List< MessageModel > listMessages;
    private String gcmId;
    private MessageListAdapter msgListadapter;
    private SharedPreferenceHelper mSharedPreferences;
    private DatabaseHelper dbHelper;
    private ArrayList<UserMessageProfileModel> userMessageProfileModels ;
    private RelativeLayout messageBar;
    private TextView individualName;
    private BroadcastReceiver gcmReceiver;
    private IntentFilter gcmFilter;
    private GridView smileGrid;
    private LinearLayout smileyContainer;
    private ImageView openSmileyFragment;
    private SmileyAdaptor smileyAdaptor;

    public MessageFragment() {
    }

    public MessageFragment(NearbyPeopleProfileModel nearbyPeopleProfileModel) {
        super();
        // Parses the "gcm" extra as a JSON profile, appends it to the sender's stored history, and
        // refreshes the visible list only when the sender's id matches the open chat
        // (case-insensitive); the summary row is updated either way.
        gcmReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String broadcastMessage = intent.getExtras().getString("gcm");
                if(broadcastMessage !=null){
                    Log.d(">>>>>>>>>>>>>>" ,broadcastMessage);
                    //Push message gets displayed here
                    Gson gson =  new  Gson();
                    NearbyPeopleProfileModel nearbyPeopleProfileModel = gson.fromJson(broadcastMessage,NearbyPeopleProfileModel.class);

                    MessageModel msgModel = new MessageModel();
                    msgModel.setSelf(false);
                    // The sender's display name comes from the database row found by the sender's
                    // GCM id.
                    msgModel.setFromName(dbHelper.getUserInfoByEmailId(nearbyPeopleProfileModel.getGcmId()).getUserName());
                    msgModel.setMessage(CommonUtils.getModifiedMessage(nearbyPeopleProfileModel.getMessage(),getActivity()));
                    msgModel.setTimeStamp(CommonUtils.getTimeStamp());
                    msgModel.setGcmId(nearbyPeopleProfileModel.getGcmId());
                    mSharedPreferences.updateMsgListForParticularUserProfile(getActivity(),msgModel, nearbyPeopleProfileModel.getGcmId());
                    if(gcmId.equalsIgnoreCase(nearbyPeopleProfileModel.getGcmId())) {
                        listMessages = mSharedPreferences.retrieveMessageList(getActivity(), gcmId);
                        adapter = new MessageAdapter(getActivity(), listMessages);
                        listViewMessages.setAdapter(adapter);
                        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // Clears the notification with id 0, since the message is already shown in
                        // the open conversation.
                        manager.cancel(0);
                    }

                    //Storing modified message to DB
                    UserMessageProfileModel userMessageProfileModel = new UserMessageProfileModel();
                    userMessageProfileModel.setGcmId(nearbyPeopleProfileModel.getGcmId());
                    // Marks the message read ("Y") only when it arrived for the chat on screen; a
                    // message for any other conversation stays unread ("N").
                    if(gcmId.equalsIgnoreCase(nearbyPeopleProfileModel.getGcmId())) {
                        userMessageProfileModel.setReadLastMsg("Y");
                    }else {
                        userMessageProfileModel.setReadLastMsg("N");
                    }
                    // The database keeps the raw payload text, while the chat list above stores
                    // the version passed through CommonUtils.getModifiedMessage.
                    userMessageProfileModel.setLastMessage(nearbyPeopleProfileModel.getMessage());
                    userMessageProfileModel.setTimeStamp(CommonUtils.getTimeStamp());
                    dbHelper.updateLastReadMsgIdInUserProfile(userMessageProfileModel);
                }
            }
        };
        // Also stored in the arguments under "profile", because onCreate reads the profile back
        // from there, not from this field.
        this.nearbyPeopleProfileModel = nearbyPeopleProfileModel;
        Bundle args = new Bundle();
        args.putSerializable("profile", nearbyPeopleProfileModel);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the field with the serialized copy from the arguments.
        nearbyPeopleProfileModel = (NearbyPeopleProfileModel) getArguments().getSerializable("profile");


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lets_meet_message, container, false);
        // Adjust-pan keeps the input bar visible above the soft keyboard by shifting the window
        // instead of resizing it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Both helpers must exist before handleIntentMessage runs below, because it reads and
        // writes through them.
        mSharedPreferences = new SharedPreferenceHelper();
        dbHelper= new DatabaseHelper(getActivity());
        gcmFilter = new IntentFilter();
        gcmFilter.addAction("GCM_RECEIVED_ACTION");
        Log.d("Message Activity", "Inside oncreate");
        // The list view is looked up before handleIntentMessage, which binds an adapter to it.
        listViewMessages = (ListView)rootView.findViewById(R.id.list_view_messages);
        smileyContainer = (LinearLayout)rootView.findViewById(R.id.smiley_container);
        smileyContainer.setVisibility(View.GONE);
        smileGrid = (GridView)rootView.findViewById(R.id.gridview);
        information_heading = (TextView)rootView.findViewById(R.id.information_heading);
        information_heading.setText(nearbyPeopleProfileModel.getFirstname() + " " + nearbyPeopleProfileModel.getLastname());
        CommonUtils.getSmileyList(getActivity());
        handleIntentMessage();
        sendMsg = (Button)rootView.findViewById(R.id.btnSend);
        msgBox = (EditText) rootView.findViewById(R.id.inputMsg);
        msgBox.setTypeface(Drawer.latoRegular);
        // Touching the input hides the smiley panel; returning false lets the EditText still
        // handle the touch, so it gains focus and the keyboard opens.
        msgBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                smileyContainer.setVisibility(View.GONE);
                return false;
            }
        });

        sendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text on screen stays in msgBoxValue for local display and storage, while
                // sentValue receives the smiley substitutions and is the only form sent over the
                // network.
                String msgBoxValue = msgBox.getText().toString();
                String sentValue =  msgBoxValue;
                HashMap<String, String> smileMap =  CommonUtils.generateHashmap(CommonUtils.getSmileyList(getActivity()));

                //Replace every smiley character in the message with its key before sending
                for (int i=0;i<msgBoxValue.length();i++){
                    char c = msgBoxValue.charAt(i);
                    if(smileMap.containsValue(c+"")){
                        for (String key: smileMap.keySet()){
                            if(smileMap.get(key).equalsIgnoreCase(c+"")){
                                sentValue = sentValue.replace(c+"",key);
                                Log.d("Smile Replaced", c + ">>>>" + key);
                            }
                        }
                    }
                }
                Log.d("MESSAGE SENDING",sentValue);
                // The empty check uses the original text, so an empty box stores nothing and sends
                // nothing.
                if (!TextUtils.isEmpty(msgBoxValue)) {
                    MessageModel msgModel = new MessageModel();
                    msgModel.setSelf(true);
                    msgModel.setFromName("You");
                    msgModel.setMessage(msgBoxValue);
                    msgModel.setTimeStamp(CommonUtils.getTimeStamp());
                    msgModel.setGcmId(gcmId);
                    // The new message is appended to the stored history, and the whole list is
                    // reloaded and rebound, so the view always reflects the stored list.
                    mSharedPreferences.updateMsgListForParticularUserProfile(getActivity(), msgModel, gcmId);
                    listMessages = mSharedPreferences.retrieveMessageList(getActivity(),gcmId);
                    adapter = new MessageAdapter(getActivity(), listMessages);
                    listViewMessages.setAdapter(adapter);
                    msgBox.setText("");

                    //Storing modified message to DB
                    UserMessageProfileModel userMessageProfileModel = new UserMessageProfileModel();
                    userMessageProfileModel.setGcmId(gcmId);
                    // A message this user sent is recorded with read flag "N".
                    userMessageProfileModel.setReadLastMsg("N");
                    userMessageProfileModel.setLastMessage(msgBoxValue);
                    userMessageProfileModel.setTimeStamp(CommonUtils.getTimeStamp());
                    dbHelper.updateLastReadMsgIdInUserProfile(userMessageProfileModel);

                    PushLikeMessage pushLikeMessage = new PushLikeMessage("https://www.cityguide.example/WebServicepublished1/CityGuide_Service.svc/sendRequestToDestUser", generateRequestBodyForPush(sentValue));
                    // The HTTP post runs asynchronously, and its result is handled in
                    // PushLikeMessage.onPostExecute; the local list already shows the message
                    // whatever the server answers.
                    pushLikeMessage.execute();
                }
            }
        });
        return rootView;
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Sets gcmId from the profile and prepares the conversation. A profile with a non-empty email
     * is either inserted as a new summary row or updates the existing one. Without such a profile,
     * the history is loaded for the gcmId field as it already stands.
     */
    private void handleIntentMessage(){
        //Pass the Model to ListView  and Populate ListView
        if (nearbyPeopleProfileModel!=null && !TextUtils.isEmpty(nearbyPeopleProfileModel.getEmail())){

            Log.d("TAG","Data Received inside activity");

            //Check If the person is chatting first time or chatted earlier
            // This condition is to check If the chat has datas stored in DB for respective GCM ID
            if(!dbHelper.checkForUserBeforeInsertion(nearbyPeopleProfileModel.getGcmId())){
                UserMessageProfileModel userMessageProfileModel = new UserMessageProfileModel();
                userMessageProfileModel.setUserName(nearbyPeopleProfileModel.getFirstname()+" "+nearbyPeopleProfileModel.getLastname());
                userMessageProfileModel.setGcmId(nearbyPeopleProfileModel.getGcmId());
                userMessageProfileModel.setLastMessage(CommonUtils.getModifiedMessage(nearbyPeopleProfileModel.getMessage(), getActivity()));
                userMessageProfileModel.setTimeStamp(CommonUtils.getTimeStamp());
                userMessageProfileModel.setReadLastMsg("Y");
                userMessageProfileModel.setEmailId(nearbyPeopleProfileModel.getEmail());
                gcmId = nearbyPeopleProfileModel.getGcmId();
                userMessageProfileModel.setProfilePic(nearbyPeopleProfileModel.getImageUrl());
                dbHelper.insertUserProfile(userMessageProfileModel);
            }else{
                // gcmId is assigned in both branches before any history lookup, because
                // retrieveMessageList and getUserInfoByEmailId are keyed by it.
                gcmId = nearbyPeopleProfileModel.getGcmId();

                //updating read message Ids
                UserMessageProfileModel userMessageProfileModel = new UserMessageProfileModel();
                userMessageProfileModel.setEmailId(nearbyPeopleProfileModel.getEmail());
                userMessageProfileModel.setLastMessage(nearbyPeopleProfileModel.getMessage());
                userMessageProfileModel.setReadLastMsg("Y");
                userMessageProfileModel.setGcmId(nearbyPeopleProfileModel.getGcmId());
                userMessageProfileModel.setTimeStamp(CommonUtils.getTimeStamp());

                // This branch expects getMessage() to be non-null. An empty message means the chat
                // was opened without new text, so the summary row is left as is.
                if(!nearbyPeopleProfileModel.getMessage().equalsIgnoreCase("")) {
                    dbHelper.updateLastReadMsgIdInUserProfile(userMessageProfileModel);
                }

                MessageModel msgModel = new MessageModel();
                msgModel.setSelf(false);
                // The sender's name is looked up from the row keyed by gcmId, so that row must
                // already exist, which is the case in this branch.
                msgModel.setFromName(dbHelper.getUserInfoByEmailId(gcmId).getUserName());
                msgModel.setMessage(CommonUtils.getModifiedMessage(nearbyPeopleProfileModel.getMessage(),getActivity()));
                msgModel.setTimeStamp(CommonUtils.getTimeStamp());
                msgModel.setGcmId(gcmId);
                // Only a non-empty message is appended to history; the list is reloaded and
                // rebound either way.
                if(!TextUtils.isEmpty(nearbyPeopleProfileModel.getMessage())) {
                    mSharedPreferences.updateMsgListForParticularUserProfile(getActivity(),msgModel,gcmId);
                }
                listMessages = mSharedPreferences.retrieveMessageList(getActivity(), gcmId);
                adapter = new MessageAdapter(getActivity(), listMessages);
                listViewMessages.setAdapter(adapter);
            }

        } else {
            // The lookup uses gcmId unchanged, so it shows the history of whatever conversation
            // that field currently names.
            listMessages = mSharedPreferences.retrieveMessageList(getActivity(),gcmId);
            adapter = new MessageAdapter(getActivity(), listMessages);
            listViewMessages.setAdapter(adapter);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        try {
            // The list is static and shared, so it is emptied when this instance is destroyed; the
            // catch also covers the case where it was never assigned.
            listMessages.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Builds the send request body: the logged-in user's email, the partner's email from the row
     * found by gcmId, the partner's GCM id, a fixed "NA" for isFirstUser, and the converted
     * message text.
     */
    private JSONObject generateRequestBodyForPush(String message){
        JSONObject request = new JSONObject();
        try {
            request.put("primaryEmail", LocalData.getInstance().getLOGGED_IN_USER_EMAIL());
            request.put("secondaryEmail",dbHelper.getUserInfoByEmailId(gcmId).getEmailId());
            request.put("secondaryGcmId",gcmId);
            request.put("isFirstUser", "NA");
            // Concatenating with "" turns a null message into the text "null" rather than failing.
            request.put("message",""+message);
        } catch (JSONException e) {

        }
        return request;
    }

    /**
     * Posts the JSON body to the send endpoint through GenericHttpPost and reports the outcome on
     * the UI with a toast.
     */
    private class PushLikeMessage extends GenericHttpPost{
        private ProgressDialog progress;

        private PushLikeMessage(String url, JSONObject requestEntity) {
            super(url, requestEntity);
            Log.d("REQUEST LIKE",requestEntity.toString());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // TextUtils.isEmpty treats null and "" alike. A null or empty reply shows the "not
            // sent" toast, "SUCCESS" in any letter case shows nothing, and any other reply asks
            // the user to try again.
            if(!TextUtils.isEmpty(s)){
                Log.d("RESPONSE LIKE",s);
                if(!s.equalsIgnoreCase("SUCCESS")){
                    GuiddooLog.doToast(getActivity(),"Please try again");
                }
            }else{
               GuiddooLog.doToast(getActivity(),"Message not sent successfully.Try Again");
            }
        }
    }

}
