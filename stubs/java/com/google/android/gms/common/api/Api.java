/* Stand-in for Google Play Services common (not served on Maven Central; sign-in service): plain
 * stand-in, not a rebuild. Names an API a GoogleApiClient is built with. */
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
