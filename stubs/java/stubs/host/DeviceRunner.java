/*
 * The host, not app code: Robolectric plays the Android device for the start command and the tests.
 * This runner keeps the sandbox from loading org.apache.http itself: android-all still carries a few old
 * org.apache.http classes, and the app's DefaultHttpClient (httpclient 4.5, first on the classpath) needs
 * its own copies for https.
 */
package stubs.host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class DeviceRunner extends RobolectricTestRunner {
    public DeviceRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                // part of the sandbox key, so this sandbox is not mistaken for a default one
                .doNotAcquireClass("org.apache.http.conn.ssl.SSLSocketFactory")
                .build();
    }
}
