package com.evrinex.talvario.shared.components.improve;

import android.content.Context;
import android.os.Environment;

import com.evrinex.talvario.shared.framework.base.BaseApplication;

import java.io.File;

/**
 * Where the update part keeps its files.
 */
public class AppConfig {

    /**
     * The directory the update APK is downloaded into, ending with a separator. It lies in the
     * app's external files (served to the installer by the FileProvider), outside what
     * DataCleanManager.cleanApplicationData wipes before the install.
     */
    public static final String DEFAULT_SAVE_FILE_PATH = getSaveFilePath(BaseApplication.getInstance());

    private static String getSaveFilePath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getDir("update", Context.MODE_PRIVATE);
        }
        return dir.getPath() + File.separator;
    }
}
