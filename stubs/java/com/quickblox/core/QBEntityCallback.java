/* Stand-in for the QuickBlox Android SDK (not served on Maven Central): the result callback of its
   requests, called on the main thread. */
package com.quickblox.core;

import android.os.Bundle;

import com.quickblox.core.exception.QBResponseException;

public interface QBEntityCallback<T> {

    void onSuccess(T result, Bundle params);

    void onError(QBResponseException e);
}
