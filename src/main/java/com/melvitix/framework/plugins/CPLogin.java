/*
 * isLogin signs the user out. It clears the login flag, the cached user info and the UserManager
 * state, then shows an alert. On confirmation it reports an error code to the host package
 * callback and calls finishAllActivity.
 */
package com.melvitix.framework.plugins;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.melvitix.framework.core.CSIIPlugin;
import com.melvitix.framework.entity.PluginEntity;
import com.melvitix.framework.plugin.util.PluginParamsVerify;
import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.core.UserManager;
import com.evvenia.easyhomeplugin.utils.ActivityManager;
import com.evvenia.easyhomeplugin.utils.AlertUtil;
import com.evvenia.easyhomeplugin.utils.AppConfig;

import org.json.JSONObject;

public class CPLogin extends CSIIPlugin {


    /**
     * 退出登录
     */
    public void isLogin(PluginEntity entity) {
        // Nothing happens unless an activity is present and passes
        // PluginParamsVerify.isActivityInterface.
        if (entity.getActivity() != null && PluginParamsVerify.isActivityInterface(getClass().getSimpleName(), entity.getActivity())) {
            IAPRootActivity activity = (IAPRootActivity) entity.getActivity();
            // Login state is cleared before the alert appears, so it is already gone even if the
            // user never presses confirm.
            AppConfig.isLogin = false;
            AppConfig.userInfo = new JSONObject();
            UserManager.getInstance().setLogin(false);
            UserManager.getInstance().clear();
            final String msg = entity.getParams().toString();
            // An empty parameter string falls back to a default session-timeout message, which is
            // used both in the alert and in errMsg.
            AlertUtil.showAlert(activity, TextUtils.isEmpty(msg) ? "登录超时，请重新登录" : msg, "确定", new AlertUtil.AlertCallback() {
                @Override
                public void onConfirm() {
                    if (AppConfig.myPackageCallBack != null) {
                        ArrayMap<String, String> map = new ArrayMap<>();
                        // The host receives errCode 888888 together with the message that was
                        // shown.
                        map.put("errCode", "888888");
                        map.put("errMsg", TextUtils.isEmpty(msg) ? "登录超时，请重新登录" : msg);
                        AppConfig.myPackageCallBack.callBack(map);
                    }
                    ActivityManager.getAppManager().finishAllActivity();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }
}
