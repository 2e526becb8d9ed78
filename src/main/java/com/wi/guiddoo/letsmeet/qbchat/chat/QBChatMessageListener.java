/*
 * Callback receiving each QuickBlox chat message together with the chat that delivered it.
 */
package com.wi.guiddoo.letsmeet.qbchat.chat;

import com.quickblox.chat.QBChat;
import com.quickblox.chat.model.QBChatMessage;

public interface QBChatMessageListener {

    public abstract void onQBChatMessageReceived(QBChat chat, QBChatMessage message);

}
