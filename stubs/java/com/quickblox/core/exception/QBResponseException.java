/* Stand-in for the QuickBlox Android SDK (not served on Maven Central): the error a request ends
   with, carrying the server's message. */
package com.quickblox.core.exception;

public class QBResponseException extends Exception {

    public QBResponseException(String message) {
        super(message);
    }
}
