/* Stand-in for Google Play Services common (not served on Maven Central; sign-in service): plain
 * stand-in, not a rebuild. An OAuth scope a GoogleApiClient asks for. */
package com.google.android.gms.common.api;

public final class Scope {

    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }
}
