/* Stand-in for Google Play Services appindexing (not served on Maven Central; indexing service):
 * plain stand-in, not a rebuild. */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {

    public static final Api APP_INDEX_API = new Api("AppIndex.APP_INDEX_API");
    public static final Api API = new Api("AppIndex.API");
    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    private AppIndex() {
    }
}
