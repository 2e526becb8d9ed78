/* Stand-in for the Google Play Services maps API (not served on Maven Central; a renderer service):
 * plain stand-in, not a rebuild. Shows nothing; stands where setPosition puts it. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

public final class StreetViewPanorama {

    private final StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera(0, 0, 0);
    private StreetViewPanoramaLocation location;

    StreetViewPanorama() {
    }

    /** The stand-in has a panorama everywhere, so the search radius is not needed. */
    public void setPosition(LatLng position, int radius) {
        location = new StreetViewPanoramaLocation(position);
    }

    /** Null until a position is set. */
    public StreetViewPanoramaLocation getLocation() {
        return location;
    }

    /**
     * Always the fixed zero camera. The real panorama reports where the user is looking.
     */
    public StreetViewPanoramaCamera getPanoramaCamera() {
        return camera;
    }
}
