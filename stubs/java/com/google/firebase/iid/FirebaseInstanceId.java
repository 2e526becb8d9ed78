/* Stand-in for Firebase instance id (not served on Maven Central; push service): plain stand-in,
 * not a rebuild. The token is made once per process from a random UUID. */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = "stub-fcm-" + UUID.randomUUID();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null here, while Firebase returns null until a token exists.
     */
    public String getToken() {
        return token;
    }
}
