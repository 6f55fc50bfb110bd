package com.evrinex.talvario.shared.components.common.uielements.commentview.utils;

import android.content.Context;

import com.evrinex.talvario.shared.framework.base.BaseApplication;

import java.io.File;
import java.util.Locale;

/**
 * The size of the app's cache: the internal and external cache folders that
 * CommonUtils.clearAppCache empties.
 */
public class FileUtils {

    /**
     * The size with one decimal and its unit, e.g. "0.0B", "12.5KB", "3.2MB".
     */
    public static String getCacheSize() {
        Context context = BaseApplication.getInstance();
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }
}
