/*
 * The host, not app code: Android's resource table reads a name given as "@type/entry" (the '@' of a
 * reference is skipped), which Robolectric's copy of it does not; this shadow skips it as the device does
 * and leaves everything else to Robolectric's asset manager.
 */
package stubs.host;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

@Implements(value = AssetManager.class, minSdk = 34)
public class DeviceResourceNames extends ShadowArscAssetManager14 {

    @Implementation
    protected static int nativeGetResourceIdentifier(long ptr, String name, String defType, String defPackage) {
        return ShadowArscAssetManager14.nativeGetResourceIdentifier(ptr,
                name != null && name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }
}
