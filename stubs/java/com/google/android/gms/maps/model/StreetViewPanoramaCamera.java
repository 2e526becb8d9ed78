/* Stand-in for the Google Play Services maps API (not served on Maven Central; a renderer service):
 * plain stand-in, not a rebuild. The view direction of a street view panorama. */
package com.google.android.gms.maps.model;

public final class StreetViewPanoramaCamera {

    public final float zoom;
    public final float tilt;
    public final float bearing;

    /**
     * Kept as given, unlike Maps, which checks the tilt range and wraps the bearing into 0 to 360.
     */
    public StreetViewPanoramaCamera(float zoom, float tilt, float bearing) {
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
