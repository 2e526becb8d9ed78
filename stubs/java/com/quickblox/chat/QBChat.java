/* Stand-in for the QuickBlox Android SDK (not served on Maven Central): the base type of its chats;
   the app only names it. */
package com.quickblox.chat;

public abstract class QBChat {
}
