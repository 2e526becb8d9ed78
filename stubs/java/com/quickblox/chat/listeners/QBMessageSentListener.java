/* Stand-in for the QuickBlox Android SDK (not served on Maven Central): told whether a message sent
   on a chat reached the server. */
package com.quickblox.chat.listeners;

import com.quickblox.chat.QBChat;
import com.quickblox.chat.model.QBChatMessage;

public interface QBMessageSentListener<T extends QBChat> {

    void processMessageSent(T chat, QBChatMessage message);

    void processMessageFailed(T chat, QBChatMessage message);
}
