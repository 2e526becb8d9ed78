/* Stand-in for the QuickBlox Android SDK (not served on Maven Central): the private chats of one
   connection, one per participant, and the dialogs of the in-process server. */
package com.quickblox.chat;

import android.os.Bundle;

import com.quickblox.chat.listeners.QBMessageListener;
import com.quickblox.chat.listeners.QBPrivateChatManagerListener;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QBPrivateChatManager {

    private final QBChatService connection;
    private final List<QBPrivateChatManagerListener> listeners = new ArrayList<>();
    private final Map<Integer, QBPrivateChat> chats = new HashMap<>();

    QBPrivateChatManager(QBChatService connection) {
        this.connection = connection;
    }

    public void addPrivateChatManagerListener(QBPrivateChatManagerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePrivateChatManagerListener(QBPrivateChatManagerListener listener) {
        listeners.remove(listener);
    }

    /**
     * The chat with this participant, or null if none was opened yet.
     */
    public QBPrivateChat getChat(int participantId) {
        return chats.get(participantId);
    }

    public QBPrivateChat createChat(int participantId, QBMessageListener<QBPrivateChat> listener) {
        QBPrivateChat chat = new QBPrivateChat(connection, participantId);
        if (listener != null) {
            chat.addMessageListener(listener);
        }
        chats.put(participantId, chat);
        notifyChatCreated(chat, true);
        return chat;
    }

    /**
     * The dialog of the signed-in user and the opponent, created on the server on first use.
     */
    public void createDialog(final int opponentId, final QBEntityCallback<QBDialog> callback) {
        InProcessServer.post(() -> {
            if (connection.getUser() == null) {
                callback.onError(new QBResponseException("You have not logged in"));
            } else if (InProcessServer.userById(opponentId) == null) {
                callback.onError(new QBResponseException("Entity you are looking for was not found."));
            } else {
                callback.onSuccess(InProcessServer.privateDialog(connection.getUser().getId(), opponentId), new Bundle());
            }
        });
    }

    /**
     * The chat that a message or notification from this participant arrives on; the first one
     * opens it (not locally).
     */
    QBPrivateChat incomingChat(int participantId) {
        QBPrivateChat chat = chats.get(participantId);
        if (chat == null) {
            chat = new QBPrivateChat(connection, participantId);
            chats.put(participantId, chat);
            notifyChatCreated(chat, false);
        }
        return chat;
    }

    private void notifyChatCreated(QBPrivateChat chat, boolean createdLocally) {
        for (QBPrivateChatManagerListener listener : new ArrayList<>(listeners)) {
            listener.chatCreated(chat, createdLocally);
        }
    }
}
