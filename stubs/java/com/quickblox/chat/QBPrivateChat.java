/* Stand-in for the QuickBlox Android SDK (not served on Maven Central): the one-to-one chat of the
   signed-in user with one participant. Messages and typing notifications go through the in-process
   server to the connection the participant is signed in on; listeners are called on the main thread. */
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBIsTypingListener;
import com.quickblox.chat.listeners.QBMessageListener;
import com.quickblox.chat.listeners.QBMessageSentListener;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.users.model.QBUser;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QBPrivateChat extends QBChat {

    private final QBChatService connection;
    private final int participant;
    private final List<QBMessageListener<QBPrivateChat>> messageListeners = new ArrayList<>();
    private final List<QBMessageSentListener<QBPrivateChat>> messageSentListeners = new ArrayList<>();
    private final List<QBIsTypingListener<QBPrivateChat>> isTypingListeners = new ArrayList<>();

    QBPrivateChat(QBChatService connection, int participant) {
        this.connection = connection;
        this.participant = participant;
    }

    public int getParticipant() {
        return participant;
    }

    /**
     * The id of the dialog of the two users, or null while it does not exist.
     */
    public String getDialogId() {
        QBUser user = connection.getUser();
        QBDialog dialog = user == null ? null : InProcessServer.findPrivateDialog(user.getId(), participant);
        return dialog == null ? null : dialog.getDialogId();
    }

    public void addMessageListener(QBMessageListener<QBPrivateChat> listener) {
        messageListeners.add(listener);
    }

    public void addMessageSentListener(QBMessageSentListener<QBPrivateChat> listener) {
        messageSentListeners.add(listener);
    }

    public void addIsTypingListener(QBIsTypingListener<QBPrivateChat> listener) {
        isTypingListeners.add(listener);
    }

    /**
     * Gives the message an id if it has none and sends a copy stamped with the sender, recipient,
     * dialog (created on the first message) and time in seconds. The copy is kept in the dialog's
     * history when the message's "save_to_history" property is "1" and reaches the participant if
     * signed in; then the sent listeners hear of the message. A participant without an account makes
     * the sending fail.
     */
    public void sendMessage(final QBChatMessage message) throws SmackException.NotConnectedException {
        final int sender = signedInUserId();
        if (message.getId() == null) {
            message.setId(InProcessServer.nextObjectId());
        }
        if (InProcessServer.userById(participant) == null) {
            InProcessServer.post(() -> {
                for (QBMessageSentListener<QBPrivateChat> listener : new ArrayList<>(messageSentListeners)) {
                    listener.processMessageFailed(this, message);
                }
            });
            return;
        }
        final QBChatMessage sent = new QBChatMessage();
        sent.setId(message.getId());
        sent.setBody(message.getBody());
        for (Map.Entry<String, String> property : message.getProperties().entrySet()) {
            sent.setProperty(property.getKey(), property.getValue());
        }
        sent.setSenderId(sender);
        sent.setRecipientId(participant);
        sent.setDialogId(InProcessServer.privateDialog(sender, participant).getDialogId());
        sent.setDateSent(System.currentTimeMillis() / 1000);
        if ("1".equals(sent.getProperty("save_to_history"))) {
            InProcessServer.saveToHistory(sent);
        }
        InProcessServer.post(() -> {
            QBChatService recipient = InProcessServer.connection(participant);
            if (recipient != null) {
                QBPrivateChat chat = recipient.getPrivateChatManager().incomingChat(sender);
                for (QBMessageListener<QBPrivateChat> listener : new ArrayList<>(chat.messageListeners)) {
                    listener.processMessage(chat, sent);
                }
            }
            for (QBMessageSentListener<QBPrivateChat> listener : new ArrayList<>(messageSentListeners)) {
                listener.processMessageSent(this, message);
            }
        });
    }

    public void sendIsTypingNotification() throws XMPPException, SmackException.NotConnectedException {
        sendTypingNotification(true);
    }

    public void sendStopTypingNotification() throws XMPPException, SmackException.NotConnectedException {
        sendTypingNotification(false);
    }

    private void sendTypingNotification(final boolean typing) throws SmackException.NotConnectedException {
        final int sender = signedInUserId();
        InProcessServer.post(() -> {
            QBChatService recipient = InProcessServer.connection(participant);
            if (recipient != null) {
                QBPrivateChat chat = recipient.getPrivateChatManager().incomingChat(sender);
                for (QBIsTypingListener<QBPrivateChat> listener : new ArrayList<>(chat.isTypingListeners)) {
                    if (typing) {
                        listener.processUserIsTyping(chat, sender);
                    } else {
                        listener.processUserStopTyping(chat, sender);
                    }
                }
            }
        });
    }

    private int signedInUserId() throws SmackException.NotConnectedException {
        QBUser user = connection.getUser();
        if (user == null) {
            throw new SmackException.NotConnectedException();
        }
        return user.getId();
    }
}
