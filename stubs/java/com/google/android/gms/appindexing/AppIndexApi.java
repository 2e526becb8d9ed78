/* Stand-in for Google Play Services appindexing (not served on Maven Central; indexing service):
 * plain stand-in, not a rebuild. There is no index to report to, so starting and ending an action
 * does nothing. */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndexApi {

    AppIndexApi() {
    }

    /**
     * Returns nothing here; the real start returns a PendingResult.
     */
    public void start(GoogleApiClient client, Action action) {
    }

    public void end(GoogleApiClient client, Action action) {
    }
}
