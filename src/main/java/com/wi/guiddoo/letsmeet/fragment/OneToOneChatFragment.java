/*
 * Runs a one-to-one chat screen with a single user passed in as an argument. On view creation it
 * resolves the partner's chat id, either from a cached store entry or by a login lookup. It then
 * creates the dialog, opens a private channel, loads the user list and history, and fills the list
 * from the local database. Incoming messages are saved to the database by the channel listener and
 * shown through the bound service's callbacks, and typing notifications go both ways. The service
 * binding spans onAttach to onDetach, while the chat manager listener spans onViewCreated to
 * onDestroyView.
 */
package com.wi.guiddoo.letsmeet.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quickblox.chat.QBPrivateChat;
import com.quickblox.chat.QBPrivateChatManager;
import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.listeners.QBMessageListener;
import com.quickblox.chat.listeners.QBPrivateChatManagerListener;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;
import com.squareup.picasso.Picasso;
import com.wi.guiddoo.R;
import com.wi.guiddoo.letsmeet.adapter.PrivateChatAdapter;
import com.wi.guiddoo.letsmeet.db.GuidooDbManager;
import com.wi.guiddoo.letsmeet.model.UserModel;
import com.wi.guiddoo.letsmeet.qbchat.ChatManager;
import com.wi.guiddoo.letsmeet.qbchat.QuickBloxService;
import com.wi.guiddoo.letsmeet.utils.CircleTransform;
import com.wi.guiddoo.letsmeet.utils.GuiddooStore;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.GuiddooLog;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

public class OneToOneChatFragment extends Fragment implements QuickBloxService.OnChatMessagesListner {

    public static final String TAG = "OneToOneChatFragment";

    @Bind(R.id.img_avatar)
    ImageView mAvatar;
    @Bind(R.id.lbl_user_name)
    TextView lblUserName;
    @Bind(R.id.lbl_user_status)
    TextView lblUserStatus;
    @Bind(R.id.lst_private_chat)
    ListView lstPrivateChat;
    @Bind(R.id.edt_body)
    EditText edtBody;

    private Gson mGson;

    private UserModel mChatUser;
    private UserModel mLoggedUser;

    private PrivateChatAdapter mAdapter;
    private List<QBChatMessage> messageList;

    private ChatManager mChatManager;
    private QBUser mUserReceiver;
    private QBUser mUserSender;

    private QBPrivateChat mChannel;
    private QBDialog mQbDialog;

    private QuickBloxService mBoundService;

    /**
     * Numeric chat id of the partner. A value of 0 means it is not yet resolved, and sendMessage
     * refuses to send while it is 0.
     */
    private int mRecipient = 0;

    private Handler mHandler;

    /**
     * Set once a start-typing notification has gone out and cleared by mStopTypingThread, so a
     * burst of keystrokes sends only one start notification.
     */
    private boolean isTyping = false;
    /**
     * Posted with a delay after each edit. It sends the stop notification and resets isTyping, so
     * the next edit sends a new start notification.
     */
    private Runnable mStopTypingThread = new Runnable() {
        @Override
        public void run() {
            if (mChannel != null) {
                try {
                    mChannel.sendStopTypingNotification();
                    isTyping = false;
                } catch (XMPPException e) {
                    e.printStackTrace();
                } catch (SmackException.NotConnectedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Offset of the next history page. It grows by 50 each time loadChatHistory is issued and
     * drops by 50 again if that load fails.
     */
    private int skipPagination = 0;

    private QBPrivateChatManager mQbPrivateChatManager;

    /**
     * Registers this fragment as the service's message listener once bound and clears it on
     * disconnect, so the callbacks below arrive only while the service is bound.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            mBoundService = ((QuickBloxService.QuickBloxBinder) service).getService();
            Log.d(TAG, "Service Connected");
            mBoundService.setOnChatMessagesListner(OneToOneChatFragment.this);
        }
        public void onServiceDisconnected(ComponentName className) {
            if (mBoundService != null) {
                mBoundService.setOnChatMessagesListner(null);
            }
            mBoundService = null;
            Log.d(TAG, "Service DisConnected");
        }
    };

    /**
     * Lets doUnbindService call unbindService only after a bindService request.
     */
    private boolean mIsBound;

    private GuiddooStore mGuiddooStore;
    private GuidooDbManager mGuidooDbManager;

    /**
     * Receives messages on channels and writes each one to the local database. It does not add to
     * messageList; the service callback does that.
     */
    QBMessageListener<QBPrivateChat> privateChatMessageListener = new QBMessageListener<QBPrivateChat>() {
        @Override
        public void processMessage(final QBPrivateChat privateChat, final QBChatMessage chatMessage) {
            Log.d(TAG, "processMessage: " + chatMessage.getBody() + ", Recipient:" + privateChat.getParticipant() + ", " + mRecipient);

            mGuidooDbManager.insertMessage(chatMessage);

            Log.d(TAG,  "1: " + (mQbDialog != null ? mQbDialog.getDialogId() : null) + ", 2: " + privateChat.getDialogId() );
            // Skips the dialog match if a message arrives before createPrivateChat has set mQbDialog.
            if (mQbDialog != null && mQbDialog.getDialogId().equalsIgnoreCase(privateChat.getDialogId())) {
            }
        }

        @Override
        public void processError(QBPrivateChat privateChat, QBChatException error, QBChatMessage originMessage) {
            Log.d(TAG, "processError: " + error);
        }
    };

    /**
     * Attaches privateChatMessageListener only to chats opened by the remote side. Chats made here
     * through createChat get the listener as an argument.
     */
    QBPrivateChatManagerListener privateChatManagerListener = new QBPrivateChatManagerListener() {
        @Override
        public void chatCreated(QBPrivateChat privateChat, final boolean createdLocally) {
            if (!createdLocally) {
                privateChat.addMessageListener(privateChatMessageListener);
            }
        }
    };


    /**
     * Sends the trimmed text only if something remains: "  hi " sends "hi", while "   " sends
     * nothing.
     */
    @OnClick(R.id.btn_send)
    void OnSendClick() {
        if (!TextUtils.isEmpty(edtBody.getText().toString().trim())) {
            sendMessage(edtBody.getText().toString().trim());
        }
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed. mIsBound is set as soon as the request is
     * made, before onServiceConnected runs.
     */
    void doBindService() {
        getActivity().bindService(new Intent(getActivity(), QuickBloxService.class), mConnection, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    void doUnbindService() {
        if (mIsBound) {
            getActivity().unbindService(mConnection);
            mIsBound = false;
        }
    }


    /**
     * Carries the user in the arguments under the key USER so it survives re-creation;
     * onCreateView reads it back.
     */
    public static OneToOneChatFragment newInstance(UserModel user) {
        OneToOneChatFragment fragment = new OneToOneChatFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("USER", user);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mChatManager = ChatManager.getInstance();
        mGuiddooStore = GuiddooStore.getInstance();
        mGuidooDbManager = GuidooDbManager.getInstance();
        messageList = new ArrayList<>();

        mGson = new Gson();
        mHandler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.fragment_one_to_one_chat, container, false);
        ButterKnife.bind(this, mRoot);

        // Reads the user stored by newInstance; the rest of the screen depends on mChatUser.
        if (getArguments().containsKey("USER")) {
            mChatUser = (UserModel) getArguments().getSerializable("USER");
        }
        Drawer.overrideFonts(mRoot.getContext(), mRoot);

        return mRoot;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initWindow must come before reloadMessages because it creates the adapter. initQBChat
        // must come before initChannel, which reads mQbPrivateChatManager.
        initWindow();
        initQBChat();

        mUserSender = ChatManager.getCurrentUser();

        // A cached nonzero id skips the network lookup and opens the channel and dialog at once. A
        // missing key or a stored 0 falls back to getUserByLogin, which caches the id for next
        // time.
        if (mGuiddooStore.exist("QB_USER_ID_" + mChatUser.getQuickbloxId())) {
            int recipient = mGuiddooStore.getInt("QB_USER_ID_" + mChatUser.getQuickbloxId());
            Log.d(TAG, "RecipientId: " + recipient);
            if (recipient == 0) {
                getUserByLogin();
            } else {
                mRecipient = recipient;
                mUserReceiver = new QBUser(recipient);
                initChannel();
                createPrivateChat(mUserReceiver);
            }
        } else {
            getUserByLogin();
        }

        // A cached dialog id lets stored messages appear right away, before any network call
        // finishes.
        if (mGuiddooStore.exist("QBDialog_ID_" + mChatUser.getQuickbloxId())) {
            reloadMessages();
        }

        edtBody.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mChannel != null) {
                    try {
                        // Only the first edit of a burst sends the start notification; each edit
                        // then re-arms the single stop task below.
                        if (!isTyping) {
                            mChannel.sendIsTypingNotification();
                            isTyping = true;
                        }
                        // Send "stop typing" once the user pauses for 800 ms
                        mHandler.removeCallbacks(mStopTypingThread);
                        mHandler.postDelayed(mStopTypingThread, 800);
                    } catch (XMPPException e) {
                        e.printStackTrace();
                    } catch (SmackException.NotConnectedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Removes the listener added in initQBChat, so a recreated view does not register a second
        // copy.
        mQbPrivateChatManager.removePrivateChatManagerListener(privateChatManagerListener);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Binding here and unbinding in onDetach ties the service to the fragment's attachment
        // rather than to its view.
        doBindService();
    }

    @Override
    public void onDetach() {
        doUnbindService();
        super.onDetach();
    }

    private void initWindow() {
        // The adapter shares messageList itself, so later add or clear calls on the list only need
        // notifyDataSetChanged to show up.
        mAdapter = new PrivateChatAdapter(getActivity(), messageList);
        lstPrivateChat.setAdapter(mAdapter);

        if (mChatUser != null) {
            lblUserName.setText(mChatUser.getUsername());
            if (!TextUtils.isEmpty(mChatUser.getProfileImage())) {
                Picasso.with(getActivity())
                        .load(mChatUser.getProfileImage())
                        .placeholder(R.drawable.ic_user_placeholder)
                        .error(R.drawable.ic_user_placeholder)
                        .transform(new CircleTransform())
                        .into(mAvatar);
            } else {
                mAvatar.setImageResource(R.drawable.ic_user_placeholder);
            }
            // The status label stays hidden until the partner starts typing.
            lblUserStatus.setVisibility(View.GONE);
        }
    }

    private void initQBChat() {
        mQbPrivateChatManager = mChatManager.getPriavteChatManager();
        mQbPrivateChatManager.addPrivateChatManagerListener(privateChatManagerListener);
    }

    private void initChannel() {
        // Reuses an existing chat with the recipient if there is one; only a newly created chat
        // gets privateChatMessageListener passed in.
        mChannel = mQbPrivateChatManager.getChat(mRecipient);
        if (mChannel == null) {
            mChannel = mQbPrivateChatManager.createChat(mUserReceiver.getId(), privateChatMessageListener);
        }
    }


    /**
     * Looks the partner up by their stored login. On success it caches the numeric id under the
     * QB_USER_ID_ key and opens the dialog. On failure it shows a toast and leaves mRecipient at
     * 0, so sending stays blocked.
     */
    private void getUserByLogin() {
        QBUsers.getUserByLogin(mChatUser.getQuickbloxId(), new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(final QBUser qbUser, Bundle bundle) {
                Log.d(TAG, "Receiver: " + qbUser.getId());
                mUserReceiver = qbUser;
                mRecipient = qbUser.getId();
                mGuiddooStore.setInt("QB_USER_ID_" + mChatUser.getQuickbloxId(), qbUser.getId());
                createPrivateChat(mUserReceiver);
            }

            @Override
            public void onError(QBResponseException e) {
                Log.d(TAG, "Receiver: " + e);
                GuiddooLog.doToast(getActivity(), "Failed to open the chat at the moment. Please try again later.");
            }
        });

    }

    /**
     * On success it keeps the dialog and starts the users-then-history load. It also makes sure a
     * channel exists and caches the dialog id under the QBDialog_ID_ key, where reloadMessages and
     * later openings look for it.
     */
    private void createPrivateChat(QBUser user) {
        mChatManager.createPrivateChat(user, new QBEntityCallback<QBDialog>() {
            @Override
            public void onSuccess(QBDialog privateDialog, Bundle params) {
                mQbDialog = privateDialog;
                loadDialogUsers();

                initChannel();
                mGuiddooStore.setString("QBDialog_ID_" + mChatUser.getQuickbloxId(), privateDialog.getDialogId());

                Log.d(TAG, "DB_MESSAGES: " + mGuidooDbManager.getMessages(privateDialog.getDialogId()).size());
            }

            @Override
            public void onError(QBResponseException responseException) {
                GuiddooLog.doToast(getActivity(), "Failed to open the chat at the moment. Please try again later.");
            }
        });

    }

    /**
     * History is requested only after the dialog's users arrive; the user list itself is not kept.
     */
    private void loadDialogUsers() {
        mChatManager.getUsersFromDialog(mQbDialog, new QBEntityCallback<ArrayList<QBUser>>() {
            @Override
            public void onSuccess(ArrayList<QBUser> users, Bundle bundle) {
                loadChatHistory();
            }

            @Override
            public void onError(QBResponseException e) {
                Log.d(TAG, "Error: " + e);
            }
        });
    }

    private void loadChatHistory() {
        // Requests the page at the current offset, then advances the offset by 50 right away
        // without waiting for the result. For example, the first call asks from 0 and leaves 50,
        // and a failed call sets it back to 0. Loaded pages go into the database, and the list is
        // rebuilt from there.
        mChatManager.loadChatHistory(mQbDialog, skipPagination, new QBEntityCallback<ArrayList<QBChatMessage>>() {
            @Override
            public void onSuccess(ArrayList<QBChatMessage> messages, Bundle args) {
                Log.d(TAG, "MessageList: " + messages.size());
                mGuidooDbManager.insertMessages(messages);
                reloadMessages();
            }

            @Override
            public void onError(QBResponseException e) {
                Log.d(TAG, "MessageList:onError: " + e);
                skipPagination = skipPagination - 50;
            }
        });
        skipPagination += 50;
    }

    private void sendMessage(String body) {
        // Nothing is sent until both the dialog and the partner id are known.
        if (mQbDialog == null || mRecipient == 0) {
            return;
        }

        try {
            QBChatMessage chatMessage = new QBChatMessage();
            chatMessage.setBody(body);
            // The save_to_history property asks the server to keep the message in the dialog's
            // history.
            chatMessage.setProperty("save_to_history", "1");

            if (mChannel == null) {
                initChannel();
            }
            mChannel.sendMessage(chatMessage);

            // Sender, recipient, dialog and time are filled in after sending, for the local copy
            // only. The time is in seconds, so 123456789 ms becomes 123456.
            chatMessage.setSenderId(mGuiddooStore.getInt("QB_USER_ID"));
            chatMessage.setRecipientId(mRecipient);
            chatMessage.setDialogId(mQbDialog.getDialogId());
            chatMessage.setDateSent(System.currentTimeMillis() / 1000);
            mGuidooDbManager.insertMessage(chatMessage);

            // The list is changed here and the adapter is notified at once.
            messageList.add(chatMessage);
            mAdapter.notifyDataSetChanged();

            // Clearing the field fires afterTextChanged, which can send a typing notification
            // while a channel exists.
            edtBody.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void reloadMessages() {
        // Replaces the list with every stored message of the cached dialog, and does nothing when
        // no dialog id is cached.
        String id = mGuiddooStore.getString("QBDialog_ID_" + mChatUser.getQuickbloxId());
        if (id != null) {
            messageList.clear();
            messageList.addAll(mGuidooDbManager.getMessages(id));
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMessageRecieved(final QBChatMessage message) {
        // UI work is posted through the view so it runs on the main thread; with no view, the
        // event is dropped.
        if (getView() != null) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, mRecipient + "=" + message.getSenderId());
                    // Only messages from the current partner are added, but the adapter is
                    // refreshed in every case. equals compares the boxed values, so 300 matches
                    // 300 even outside the small-integer cache.
                    if (message.getSenderId().equals(new Integer(mRecipient))) {
                        messageList.add(message);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onMessageSent(QBChatMessage message) {
        if (getView() != null) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onUserStartTyping(final int userId) {
        if (getView() != null) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    // Shows "typing..." only when the event comes from the current partner;
                    // onUserStopTyping hides it again.
                    if (mRecipient == userId) {
                        lblUserStatus.setText("typing...");
                        lblUserStatus.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void onUserStopTyping(final int userId) {
        if (getView() != null) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    // Ignores stop events from anyone but the current partner, so another user's
                    // typing never clears this label.
                    if (mRecipient == userId) {
                        lblUserStatus.setText("");
                        lblUserStatus.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
