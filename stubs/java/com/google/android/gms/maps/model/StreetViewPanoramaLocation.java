/* Stand-in for the Google Play Services maps API (not served on Maven Central; a renderer service):
 * plain stand-in, not a rebuild. Where a street view panorama stands. */
package com.google.android.gms.maps.model;

public final class StreetViewPanoramaLocation {

    public final LatLng position;

    public StreetViewPanoramaLocation(LatLng position) {
        this.position = position;
    }
}
