/*
 * Android service that logs the user into QuickBlox chat with credentials read from GuiddooStore,
 * then forwards private chat events to one client. onCreate fetches the singletons. Each
 * onStartCommand calls login, and once a session exists initConnectionListener registers a private
 * chat manager listener. That listener attaches message, sent and typing listeners to every
 * private chat as it is created. A client binds through QuickBloxBinder, gets the service and
 * calls setOnChatMessagesListner. Until it does, events are only logged.
 */
package com.wi.guiddoo.letsmeet.qbchat;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.quickblox.chat.QBPrivateChat;
import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.listeners.QBIsTypingListener;
import com.quickblox.chat.listeners.QBMessageListener;
import com.quickblox.chat.listeners.QBMessageSentListener;
import com.quickblox.chat.listeners.QBPrivateChatManagerListener;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;
import com.wi.guiddoo.letsmeet.db.GuidooDbManager;
import com.wi.guiddoo.letsmeet.utils.GuiddooStore;

/**
 * Logs in to QuickBlox and forwards private chat events to the registered listener.
 */
public class QuickBloxService extends Service {

    private static final String TAG = "QuickBloxService";
    private ChatManager mChatManager;
    private GuiddooStore mStore;
    private GuidooDbManager mDatabase;
    private final IBinder mBinder = new QuickBloxBinder();
    private  QBUser mQbUser;
    /**
     * Single listener slot, possibly null; every forwarding callback below checks it, so events
     * arriving without a client are dropped after logging.
     */
    private OnChatMessagesListner mOnChatMessagesListner;

    /**
     * Kept in a field so initConnectionListener and onDestroy can remove exactly the instance that
     * was added; per-chat listeners are attached whether or not the chat was created locally.
     */
    private QBPrivateChatManagerListener mQBQbPrivateChatManagerListener = new QBPrivateChatManagerListener() {
        @Override
        public void chatCreated(final QBPrivateChat privateChat, final boolean createdLocally) {
            //Add message listeners
            privateChat.addMessageListener(new QBMessageListener<QBPrivateChat>() {
                @Override
                public void processMessage(QBPrivateChat qbPrivateChat, QBChatMessage chatMessage) {
                    Log.d(TAG, "addMessageListener:processMessage:" + qbPrivateChat.getDialogId() + ", BODY: " + chatMessage.getBody());
                    // With no client listener set, the received message is only logged under the
                    // tag suffixed "ISNULL".
                    if(mOnChatMessagesListner != null){
                        mOnChatMessagesListner.onMessageRecieved(chatMessage);
                        Log.d(TAG+"NOTNULL", "addMessageListener:processMessage:" + qbPrivateChat.getDialogId() + ", BODY: " + chatMessage.getBody());
                    }
                    else
                        Log.d(TAG+"ISNULL", "addMessageListener:processMessage:" + qbPrivateChat.getDialogId() + ", BODY: " + chatMessage.getBody());
                }

                @Override
                public void processError(QBPrivateChat privateChat, QBChatException e, QBChatMessage qbChatMessage) {

                }
            });

            privateChat.addMessageSentListener(new QBMessageSentListener<QBPrivateChat>() {
                @Override
                public void processMessageSent(QBPrivateChat privateChat, QBChatMessage chatMessage) {
                    Log.d(TAG, "addMessageSentListener:processMessage:" + chatMessage.getDialogId()+ ", BODY: " + chatMessage.getBody());
                    if(mOnChatMessagesListner != null)
                        mOnChatMessagesListner.onMessageSent(chatMessage);
                }

                @Override
                public void processMessageFailed(QBPrivateChat privateChat, QBChatMessage qbChatMessage) {

                }
            });

            // The Integer supplied by the library is passed through unchanged to the client's
            // typing callbacks.
            privateChat.addIsTypingListener(new QBIsTypingListener<QBPrivateChat>() {
                @Override
                public void processUserIsTyping(QBPrivateChat qbPrivateChat, Integer integer) {
                    Log.d(TAG, "addIsTypingListener:processUserIsTyping:" + qbPrivateChat.getDialogId()+ ", BODY: " + integer);
                    if(mOnChatMessagesListner != null)
                        mOnChatMessagesListner.onUserStartTyping(integer);
                }

                @Override
                public void processUserStopTyping(QBPrivateChat qbPrivateChat, Integer integer) {
                    Log.d(TAG, "addIsTypingListener:processUserStopTyping:" + qbPrivateChat.getDialogId()+ ", BODY: " + integer);
                    if(mOnChatMessagesListner != null)
                    mOnChatMessagesListner.onUserStopTyping(integer);
                }
            });


        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "QuickBloxService created");

        // login reads mStore, so it depends on this assignment; Android always runs onCreate
        // before onStartCommand.
        mChatManager = ChatManager.getInstance();
        mStore = GuiddooStore.getInstance();
        mDatabase = GuidooDbManager.getInstance();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG,"onStartCommand Called");
        // Login is retried on every start command; START_STICKY asks the system to recreate the
        // service after it is killed, which runs onStartCommand and so login again.
        login();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Skips cleanup when no chat manager or private chat manager exists, for example if login
        // never completed.
        if (mChatManager != null && mChatManager.getPriavteChatManager() != null) {
            mChatManager.getPriavteChatManager().removePrivateChatManagerListener(mQBQbPrivateChatManagerListener);
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same binder, so all clients reach this one service instance.
        return mBinder;
    }

    public class QuickBloxBinder extends Binder{
        public QuickBloxService getService(){
            return QuickBloxService.this;
        }
    }

    /**
     * A later call replaces the earlier listener; passing null stops forwarding.
     */
    public void setOnChatMessagesListner(OnChatMessagesListner listner){
        mOnChatMessagesListner = listner;
    }

    public interface OnChatMessagesListner{
        void onMessageRecieved(QBChatMessage message);
        void onMessageSent(QBChatMessage message);
        void onUserStartTyping(int stringId);
        void onUserStopTyping(int stringId);
    }

    /**
     * Does nothing when the stored id or password is null or empty. For example, a stored id with
     * an empty password returns after logging "login()". When a session already exists, it skips
     * the network login and only registers the chat listener.
     */
    public void login(){
        Log.d(TAG,"login()");
        if (!TextUtils.isEmpty(mStore.getString("com.wi.guiddoo.utils.UserConstants.USER_QUICKBLOX_ID")) && !TextUtils.isEmpty(mStore.getString("com.wi.guiddoo.utils.UserConstants.USER_QUICKBLOX_PWD"))){
            if(!ChatManager.isLoogedIn()) {
                mQbUser = new QBUser();
                mQbUser.setLogin(mStore.getString("com.wi.guiddoo.utils.UserConstants.USER_QUICKBLOX_ID"));
                mQbUser.setPassword(mStore.getString("com.wi.guiddoo.utils.UserConstants.USER_QUICKBLOX_PWD"));
                // The login is asynchronous and the chat listener is registered only in onSuccess;
                // a failure is just logged, and the next attempt waits for another start command.
                mChatManager.login(mQbUser, new QBEntityCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid, Bundle bundle) {
                        Log.d(TAG, "login successful");
                        initConnectionListener();
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        Log.d(TAG, "login failed" + e);
                    }
                });
            }
            else
                initConnectionListener();
        }
    }

    private void initConnectionListener(){
        Log.d(TAG,"initConnectionListener()");
        if (mChatManager != null) {
            // Removing before adding keeps the repeated calls from each onStartCommand from
            // stacking registrations of the same listener.
            mChatManager.getPriavteChatManager().removePrivateChatManagerListener(mQBQbPrivateChatManagerListener);
            mChatManager.getPriavteChatManager().addPrivateChatManagerListener(mQBQbPrivateChatManagerListener);
        }

    }
}
