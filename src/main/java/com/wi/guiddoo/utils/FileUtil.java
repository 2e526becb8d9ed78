package com.wi.guiddoo.utils;

import android.os.Environment;

import java.io.File;

public class FileUtil {

    /**
     * Whether the file exists. The path may be absolute on external storage (for example under
     * AppConstants.SDCARD_PATH) or relative to it, as the download folders are
     * ("/.Guiddoo/<city>/Audio/...").
     */
    public static boolean checkIfAudioExist(String path) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // With root "/storage/emulated/0", "/.Guiddoo/<city>/Audio/a.mp3" becomes
        // "/storage/emulated/0/.Guiddoo/<city>/Audio/a.mp3". A path that already starts with the
        // root is used as is. A null path throws NullPointerException.
        File file = path.startsWith(root) ? new File(path) : new File(root, path);
        return file.exists();
    }

    /**
     * Whether the file exists at this absolute path on the SD card.
     */
    public static boolean checkIfAudioExistINSDCARD(String path) {
        return new File(path).exists();
    }
}
