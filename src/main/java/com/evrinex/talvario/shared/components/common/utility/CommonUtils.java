/*
 * Reads build and version facts from a Context and empties the app's cache folders.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;

public class CommonUtils {

    public static boolean isDebugBuild(Context context) {
        // A null context counts as a release build.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands for an unknown version.
            return "";
        }
    }

    /**
     * Deletes what the app keeps in its internal and external cache folders.
     */
    public static void clearAppCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Each subfolder is emptied first because File.delete removes only empty directories. The
     * given folder itself stays. A null or unlistable folder is skipped, and failed deletions are
     * ignored.
     */
    static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteContents(file);
                }
                file.delete();
            }
        }
    }
}
