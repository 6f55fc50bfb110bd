/*
 * Sends the two device-registration calls to the notification service. addDevice posts a JSON body
 * that links the stored registration ID, the device UUID and the current member ID.
 * clearDeviceMember sends a GET with the registration ID and UUID as parameters. Both read the
 * registration ID through SPUtils from the same key, so it must be stored before either is called,
 * and both report results only through the supplied callback.
 */
package com.evrinex.talvario.shared.components.jpush;

import android.os.Bundle;

import com.evrinex.talvario.shared.components.common.appglobal.Config;
import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.SJJNetworkProxy;

import org.json.JSONObject;

public class PushNotificationHttpManager {
    /**
     * 向服务器注册设备信息，用于推送通知。
     *
     * @param callback Callback function
     */
    public static void addDevice(final IRequestCallback callback) {
        String url = Config.NOTIFICATION_PATH + "/device/addDevice";

        JSONObject params = new JSONObject();
        // Any exception while filling the body is printed, and the post still goes out carrying
        // only the fields put before the failure.
        try {
            String regId = SPUtils.readString("com.evrinex.evvenia.marketplace.REGID");

            params.put("memberId", AccountManager.getUserInfo().jMemberId);
            params.put("uuid", DeviceUtils.getDeviceID());
            params.put("deviceId", regId);
            params.put("belongType", getAppId());
            // belongType comes from getAppId below, so the same device registers under a different
            // app value depending on the API version name.
            params.put("deviceType", "1");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        SJJNetworkProxy.getInstance().post(url, null, params.toString(), callback);
    }


    public static void clearDeviceMember(final IRequestCallback callback) {

        String regId = SPUtils.readString("com.evrinex.evvenia.marketplace.REGID");

        // The parameters are built in a Bundle and converted with GsonUtil.bundleToMap into the
        // map form that the get call accepts.
        Bundle params = new Bundle();
        params.putString("uuid", DeviceUtils.getDeviceID());
        params.putString("deviceId", regId);

        String url = Config.NOTIFICATION_PATH + "/device/clearDeviceMember?";

        SJJNetworkProxy.getInstance().get(url, null, GsonUtil.bundleToMap(params), callback);
    }

    /*
     * API version "A" belongs to 99, all others to 96.
     */
    private static String getAppId() {
        switch (EnvironmentConfig.API_VERSION_NAME) {
            case "A":
                return "99";
            default:
                return "96";
        }
    }
}
