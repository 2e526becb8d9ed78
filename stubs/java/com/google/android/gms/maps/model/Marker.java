/* Stand-in for the Google Play Services maps API (not served on Maven Central; a renderer service):
 * plain stand-in, not a rebuild. A marker that GoogleMap.addMarker placed, made from its options. */
package com.google.android.gms.maps.model;

public final class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
