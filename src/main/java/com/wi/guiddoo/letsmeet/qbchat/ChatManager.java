package com.wi.guiddoo.letsmeet.qbchat;

import android.os.Bundle;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBPrivateChatManager;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;
import com.wi.guiddoo.letsmeet.utils.GuiddooStore;

import java.util.ArrayList;

/**
 * The app's single QuickBlox chat connection: signs the stored user in, opens the private dialog
 * with another user and loads its history page by page.
 */
public class ChatManager {

    /**
     * OneToOneChatFragment advances its skip by 50 for each page it asks for.
     */
    private static final int HISTORY_PAGE_SIZE = 50;

    private static ChatManager INSTANCE;

    private ChatManager() { }

    public static ChatManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ChatManager();
        }
        return INSTANCE;
    }

    /**
     * The signed-in user, or null before login.
     */
    public static QBUser getCurrentUser() {
        return QBChatService.getInstance().getUser();
    }

    public static boolean isLoogedIn() {
        return QBChatService.getInstance().isLoggedIn();
    }

    /**
     * Signs in to the chat with the user's login and password. On success the user's numeric id is
     * stored as "QB_USER_ID", which the chat screen and its adapter read as the sender id.
     */
    public void login(QBUser user, final QBEntityCallback<Void> callback) {
        QBChatService.getInstance().login(user, new QBEntityCallback<Void>() {
            @Override
            public void onSuccess(Void result, Bundle params) {
                // Stored before the caller's callback runs, so code in that callback can already
                // read QB_USER_ID.
                GuiddooStore.getInstance().setInt("QB_USER_ID", getCurrentUser().getId());
                callback.onSuccess(result, params);
            }

            @Override
            public void onError(QBResponseException e) {
                // Errors pass through unchanged, and QB_USER_ID keeps its earlier value.
                callback.onError(e);
            }
        });
    }

    public QBPrivateChatManager getPriavteChatManager() {
        return QBChatService.getInstance().getPrivateChatManager();
    }

    /**
     * Gets the private dialog of the signed-in user and the given user, creating it on first use.
     */
    public void createPrivateChat(QBUser user, QBEntityCallback<QBDialog> callback) {
        getPriavteChatManager().createDialog(user.getId(), callback);
    }

    public void getUsersFromDialog(QBDialog dialog, QBEntityCallback<ArrayList<QBUser>> callback) {
        QBUsers.getUsersByIDs(dialog.getOccupants(), callback);
    }

    /**
     * Loads one page of the dialog's saved messages, newest first, skipping the first skip of them.
     */
    public void loadChatHistory(QBDialog dialog, int skip, QBEntityCallback<ArrayList<QBChatMessage>> callback) {
        QBRequestGetBuilder requestBuilder = new QBRequestGetBuilder();
        // Messages are sorted newest first, so skip counts back from the latest message. Skip 0
        // gives the newest 50, and skip 50 gives the 51st to 100th newest. A page shorter than 50
        // means no older messages remain.
        requestBuilder.setSkip(skip);
        // This must equal the step OneToOneChatFragment adds to its skip, or pages overlap or
        // leave gaps.
        requestBuilder.setLimit(HISTORY_PAGE_SIZE);
        requestBuilder.sortDesc("date_sent");
        QBChatService.getDialogMessages(dialog, requestBuilder, callback);
    }
}
