/* Stand-in for Firebase instance id (not served on Maven Central; push service): plain stand-in,
 * not a rebuild. An ordinary service; whoever refreshes the token (a test) calls onTokenRefresh(). */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
