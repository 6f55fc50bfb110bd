/*
 * Builds the address of the server's version manifest for the current environment and package, and
 * fetches it through FileHttpManager. When the fetch succeeds, it reads the saved manifest from
 * VERSION_FILE_PATH. It passes the manifest to the registered RequestPermissions caller only if
 * the first Android entry has a higher versionCode than the installed app. Construct the manager,
 * call setCaller, then call checkUpdate; if no caller is set when the response arrives, the result
 * is dropped. When isShowDialog is true, a non-cancelable progress dialog covers the request.
 */
package com.evrinex.talvario.shared.components.improve.update;

import android.app.ProgressDialog;
import android.content.Context;

import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.listener.ResponseHandler;
import com.evrinex.talvario.shared.components.common.network.FileHttpManager;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.FileUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.improve.bean.Version;
import com.evrinex.talvario.shared.framework.base.BaseApplication;

import java.io.File;

/**
 * 1、检测更新相关逻辑已全部放在{@link CheckUpdateManager}管理
 * 2、检测更新统一回调到{@link RequestPermissions#call(Version)}接口，此接口会将{@link Version}类
 * 注入。
 */

public class CheckUpdateManager {

    /**
     * Static, so each new manager overwrites the address that every instance uses; the constructor
     * sets it and checkUpdate reads it.
     */
    private static String VERSION_FILE_URL = "";

    /**
     * Read here after a successful fetch, and also by DownloadService when the update notification
     * is tapped, so both classes depend on the same cached file.
     */
    public static final String VERSION_FILE_PATH = BaseApplication.getInstance().getFilesDir()
            + File.separator + "android_version.json";

    public static final String BBS_FILE_URL = BaseApplication.getInstance().getFilesDir()
            + File.separator + "android_bbs.json";

    private ProgressDialog mWaitDialog;

    private RequestPermissions mCaller;

    private Context mContext;

    /**
     * Also decides whether mWaitDialog exists: the dialog is created only when this is true, and
     * every later use checks the same flag.
     */
    private boolean isShowDialog;

    public CheckUpdateManager(Context context, boolean isShowDialog) {
        mContext = context;
        this.isShowDialog = isShowDialog;
        String urlPrefix;
        // "A" picks the alpha download host and "U" the uat one; any other value falls through to
        // the production host. Each lies on the server the app's setting names.
        switch (EnvironmentConfig.API_VERSION_NAME) {
            case "A":
                urlPrefix = String.format("%s/download-%s/", EnvironmentConfig.SERVER, "alpha");
                break;
            case "U":
                urlPrefix = String.format("%s/download-%s/", EnvironmentConfig.SERVER, "uat");
                break;
            default:
                urlPrefix = EnvironmentConfig.SERVER + "/download/";
                break;
        }

        // 时间戳参数避免读取缓存
        if ("com.talvario.mall".equalsIgnoreCase(DeviceUtils.getPacageName())) {
            // Example: the mall package with the "U" setting yields SERVER +
            // "/download-uat/mall-app/android/android_version_mall.json?" followed by the current
            // millisecond count, which stays fixed until the next manager is constructed.
            VERSION_FILE_URL = urlPrefix + "mall-app/android/android_version_mall.json?"
                    + System.currentTimeMillis();
        } else {
            VERSION_FILE_URL = urlPrefix + "consumer-app/android/android_version_consumer.json?"
                    + System.currentTimeMillis();
        }

        if (isShowDialog) {
            mWaitDialog = DialogHelper.getProgressDialog(mContext);
            mWaitDialog.setMessage("正在检查中...");
            mWaitDialog.setCancelable(false);
            mWaitDialog.setCanceledOnTouchOutside(false);
        }
    }

    public void checkUpdate() {
        if (isShowDialog) {
            mWaitDialog.show();
        }

        FileHttpManager.getInstance().downloadVersionFile(VERSION_FILE_URL,
                new ResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d("CheckUpdateManager", "load success");
                        if (isShowDialog) {
                            mWaitDialog.dismiss();
                        }
                        // The response string is ignored and the manifest is read from the saved
                        // file instead; nothing happens if the file is missing, can't be parsed or
                        // has no Android entries.
                        if (FileUtils.isFileExists(VERSION_FILE_PATH)) {
                            String json = FileUtils.readFile2String(VERSION_FILE_PATH, null);
                            Version version = GsonUtil.jsonToBean(json, Version.class);
                            if (version != null && version.android != null && version.android.size() > 0) {
                                onUpdateApp(version);
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        LogUtils.d("CheckUpdateManager", "error");
                        if (isShowDialog) {
                            mWaitDialog.dismiss();
                        }
                    }
                });
    }

    private void onUpdateApp(Version version) {
        Version.AppVersion appVersion = version.android.get(0);
        // Only the first entry is compared. Example: an installed versionCode of 12 against a
        // server value of 13 notifies the caller; a server value of 12 or lower does nothing.
        if (DeviceUtils.getVersionCode() < appVersion.versionCode) {
            if (mCaller != null) {
                mCaller.call(version);
            }
        }
    }


    public void setCaller(RequestPermissions caller) {
        mCaller = caller;
    }

    public interface RequestPermissions {
        void call(Version version);
    }
}
