/*
 * The host, not app code: the device's SD card and its DownloadManager's folders, as Android has them.
 * Robolectric hands out a new external storage folder for each test and puts the public folders
 * (Environment.getExternalStoragePublicDirectory) somewhere else than under it, while the app keeps the
 * folder it read first in a constant. A device has one SD card: here one new folder for the whole run, with
 * the public folders under it, emptied before each test (DeviceRunner); asked with no folder type (Robolectric's
 * getExternalFilesDir(null) asks so), it answers the card's own folder.
 * DownloadManager.Request.setDestinationInExternalPublicDir, for an app with legacy external storage
 * (targetSdkVersion below 29, as this app's manifest has), makes the folder and takes any folder name, as
 * Android does; Robolectric's only takes the standard folder names.
 * Registered in src/test/resources/robolectric.properties.
 */
package stubs.host;

import android.app.DownloadManager;
import android.os.Build;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

@Implements(Environment.class)
public class DeviceStorage extends ShadowEnvironment {
    private static final File CARD = card();

    private static File card() {
        try {
            return Files.createTempDirectory("sdcard").toFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A new device: the SD card is empty. */
    public static void wipe() {
        delete(CARD.listFiles());
    }

    private static void delete(File[] files) {
        for (File f : files == null ? new File[0] : files) {
            delete(f.listFiles());
            f.delete();
        }
    }

    @Implementation
    protected static File getExternalStorageDirectory() {
        return CARD;
    }

    @Implementation
    protected static File getExternalStoragePublicDirectory(String type) {
        return type == null ? CARD : new File(CARD, type);
    }

    @Implements(DownloadManager.Request.class)
    public static class Downloads extends ShadowDownloadManager.ShadowRequest {
        @RealObject private DownloadManager.Request request;

        @Override
        @Implementation
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) throws Exception {
            if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                return super.setDestinationInExternalPublicDir(dirType, subPath);
            }
            File folder = Environment.getExternalStoragePublicDirectory(dirType);
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IllegalStateException("Unable to create directory: " + folder.getAbsolutePath());
            }
            setDestinationFromBase(folder, subPath);
            return request;
        }
    }
}
