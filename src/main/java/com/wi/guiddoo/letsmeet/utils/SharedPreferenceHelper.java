package com.wi.guiddoo.letsmeet.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wi.guiddoo.letsmeet.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each Let's Meet conversation as a JSON list of messages in SharedPreferences, one entry
 * per GCM id.
 */
public class SharedPreferenceHelper {

    private static final String PREFS_NAME = "LetsMeetMessages";

    /**
     * Reads the whole list, appends, and writes it back, so the list stays oldest first. commit()
     * writes to disk on the calling thread before returning.
     */
    public void updateMsgListForParticularUserProfile(Context context, MessageModel message, String gcmId) {
        List<MessageModel> messages = retrieveMessageList(context, gcmId);
        messages.add(message);
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(gcmId, new Gson().toJson(messages)).commit();
    }

    /**
     * The stored messages, oldest first; an empty list when there are none yet.
     */
    public List<MessageModel> retrieveMessageList(Context context, String gcmId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(gcmId, null);
        if (json == null) {
            return new ArrayList<MessageModel>();
        }
        // The TypeToken gives Gson the element type. Without it, the list would hold maps instead
        // of MessageModel objects.
        return new Gson().fromJson(json, new TypeToken<ArrayList<MessageModel>>() {
        }.getType());
    }
}
