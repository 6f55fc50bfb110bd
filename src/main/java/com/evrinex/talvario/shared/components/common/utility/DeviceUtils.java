package com.evrinex.talvario.shared.components.common.utility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.evrinex.talvario.shared.framework.base.BaseApplication;

import java.util.UUID;

/**
 * Facts about this device and app.
 */
public class DeviceUtils {
    private static final String SP_UUID = "device_uuid";

    /**
     * A random id made once per installation.
     */
    public static synchronized String getUUID() {
        String uuid = SPUtils.readString(SP_UUID);
        if (StringUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SPUtils.writeString(SP_UUID, uuid);
        }
        return uuid;
    }

    /**
     * The Android id of the device, or the installation's UUID where there is none.
     */
    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return StringUtils.isEmpty(id) ? getUUID() : id;
    }

    public static String getDeviceID() {
        return getDeviceID(BaseApplication.getInstance());
    }

    public static String getPacageName() {
        return BaseApplication.getInstance().getPackageName();
    }

    public static int getVersionCode() {
        Context context = BaseApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Whether an app with that package is installed.
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the URI in the app that handles it.
     */
    public static void startApp(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
