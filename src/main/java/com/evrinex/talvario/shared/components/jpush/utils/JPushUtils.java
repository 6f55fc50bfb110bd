package com.evrinex.talvario.shared.components.jpush.utils;

import android.os.Bundle;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.jpush.PushNotificationHttpManager;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

/**
 * The push registration of this device.
 */
public class JPushUtils {

    private static final String TAG = "JPushUtils";

    /**
     * Where the registration id is kept; PushNotificationHttpManager sends it as deviceId.
     */
    public static final String SP_REGISTRATION_ID = "com.evrinex.evvenia.marketplace.REGID";

    /**
     * Keeps the registration id the push service gave this device and, with a member logged in,
     * registers the device for that member's notifications.
     */
    public static void registerJPushDeviceId(String regId) {
        if (StringUtils.isEmpty(regId)) {
            return;
        }
        SPUtils.writeString(SP_REGISTRATION_ID, regId);
        if (AccountManager.isLogin()) {
            PushNotificationHttpManager.addDevice(new IRequestCallback() {
                @Override
                public void onSuccessful(NetworkOKResult result) {
                    LogUtils.d(TAG, "device registered");
                }

                @Override
                public void onFailure(String error, int responseCode) {
                    LogUtils.d(TAG, "device not registered: " + responseCode + " " + error);
                }

                @Override
                public void onNetworkError(String error, int responseCode) {
                    LogUtils.d(TAG, "device not registered: " + error);
                }
            });
        }
    }

    /**
     * The extras of a push broadcast as "key: value" lines, for the log.
     */
    public static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        if (bundle == null) {
            return sb.toString();
        }
        for (String key : bundle.keySet()) {
            sb.append("\nkey:").append(key).append(", value:").append(bundle.get(key));
        }
        return sb.toString();
    }
}
