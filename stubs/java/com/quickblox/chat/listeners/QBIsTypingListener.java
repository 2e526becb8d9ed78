/* Stand-in for the QuickBlox Android SDK (not served on Maven Central): told when the other user of
   a chat starts and stops typing. */
package com.quickblox.chat.listeners;

import com.quickblox.chat.QBChat;

public interface QBIsTypingListener<T extends QBChat> {

    void processUserIsTyping(T chat, Integer userId);

    void processUserStopTyping(T chat, Integer userId);
}
