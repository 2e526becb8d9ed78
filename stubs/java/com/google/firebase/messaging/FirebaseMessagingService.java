/* Stand-in for Firebase messaging (not served on Maven Central; push service): plain stand-in, not
 * a rebuild. An ordinary service; whoever delivers a message (a test) calls
 * onMessageReceived(new RemoteMessage(bundle)) on it. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
