package com.evrinex.talvario.shared.components.common.utility;

import android.content.Context;

import java.io.File;

/**
 * Wipes what the app stored on the device.
 */
public class DataCleanManager {

    /**
     * Deletes the app's caches (internal and external), databases, shared preferences and files.
     * The app's external files, where the update APK lies, stay.
     */
    public static void cleanApplicationData(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
        File dataDir = context.getFilesDir().getParentFile();
        deleteContents(new File(dataDir, "databases"));
        deleteContents(new File(dataDir, "shared_prefs"));
        deleteContents(context.getFilesDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
