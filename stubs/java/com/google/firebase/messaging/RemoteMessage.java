/* Stand-in for Firebase messaging (not served on Maven Central; push service): plain stand-in, not
 * a rebuild. A received message; its data is the String entries of the Bundle it is made from. */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data = new HashMap<String, String>();

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) {
                // Reserved keys such as "from" are kept here, while Firebase leaves them out of
                // getData.
                data.put(key, (String) value);
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
