/* Stand-in for the QuickBlox Android SDK (not served on Maven Central): told of each private chat a
   connection opens, by the user (createdLocally) or by an incoming message. */
package com.quickblox.chat.listeners;

import com.quickblox.chat.QBPrivateChat;

public interface QBPrivateChatManagerListener {

    void chatCreated(QBPrivateChat privateChat, boolean createdLocally);
}
