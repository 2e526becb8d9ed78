/* Stand-in for the QuickBlox Android SDK (not served on Maven Central): a chat connection to the
   in-process server. getInstance() is the app's; a further instance is another connection in the
   same process (e.g. the other user of a chat in a test). Replies come on the main thread. */
package com.quickblox.chat;

import android.os.Bundle;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collections;

public class QBChatService {

    private static QBChatService instance;

    private final QBPrivateChatManager privateChatManager = new QBPrivateChatManager(this);
    private QBUser user;

    public static QBChatService getInstance() {
        if (instance == null) {
            instance = new QBChatService();
        }
        return instance;
    }

    /**
     * Signs in with the user's login and password. On success the user gets its account id and
     * messages to it reach this connection.
     */
    public void login(final QBUser user, final QBEntityCallback<Void> callback) {
        InProcessServer.post(() -> {
            QBUser account = InProcessServer.authenticate(user.getLogin(), user.getPassword());
            if (account == null) {
                callback.onError(new QBResponseException("Unauthorized"));
                return;
            }
            user.setId(account.getId());
            this.user = user;
            InProcessServer.connect(account.getId(), this);
            callback.onSuccess(null, new Bundle());
        });
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    /**
     * The signed-in user, or null.
     */
    public QBUser getUser() {
        return user;
    }

    public QBPrivateChatManager getPrivateChatManager() {
        return privateChatManager;
    }

    /**
     * One page of the dialog's saved messages: oldest first, or newest first when the request
     * sorts by "date_sent" descending.
     */
    public static void getDialogMessages(final QBDialog dialog, final QBRequestGetBuilder requestBuilder,
                                         final QBEntityCallback<ArrayList<QBChatMessage>> callback) {
        InProcessServer.post(() -> {
            ArrayList<QBChatMessage> messages = new ArrayList<>(InProcessServer.history(dialog.getDialogId()));
            // Only this sort, skip and limit are applied here, while the server also applies the
            // request's filters.
            if ("date_sent".equals(requestBuilder.getSortDescField())) {
                Collections.reverse(messages);
            }
            int from = Math.min(requestBuilder.getSkip(), messages.size());
            int to = Math.min(from + requestBuilder.getLimit(), messages.size());
            callback.onSuccess(new ArrayList<>(messages.subList(from, to)), new Bundle());
        });
    }
}
