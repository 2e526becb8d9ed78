/* Stand-in for the Google Play Services maps API (not served on Maven Central; a renderer service):
 * plain stand-in, not a rebuild. The app only declares a field of this type. */
package com.google.android.gms.maps;

import android.app.Fragment;

public class StreetViewPanoramaFragment extends Fragment {
}
