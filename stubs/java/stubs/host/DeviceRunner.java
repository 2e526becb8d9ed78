/*
 * The host, not app code: Robolectric plays the Android device for the start command and the tests.
 * This runner keeps the sandbox from loading org.apache.http itself: android-all still carries a few old
 * org.apache.http classes, and the app's DefaultHttpClient (httpclient 4.5, first on the classpath) needs
 * its own copies for https. Each test runs on a new device, whose SD card starts empty.
 */
package stubs.host;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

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

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        sandbox.getRobolectricClassLoader().loadClass(DeviceStorage.class.getName()).getMethod("wipe").invoke(null);
    }
}
