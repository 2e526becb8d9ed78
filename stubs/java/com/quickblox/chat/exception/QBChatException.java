/* Stand-in for the QuickBlox Android SDK (not served on Maven Central): the error a chat reports
   for a message. */
package com.quickblox.chat.exception;

public class QBChatException extends Exception {
}
