/*
 * Starts the login screen, either plainly or for a result, and logs the user out. Logout stops
 * pushes for this device, posts a RegSuccess(1) event on the default EventBus and then clears the
 * stored account. Subscribers that handle the event on the posting thread run before the account
 * is cleared.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evrinex.talvario.shared.components.common.entity.RegSuccess;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.tools.login.SHLoginActivity;
import com.evrinex.talvario.shared.components.jpush.PushNotificationHttpManager;

import org.greenrobot.eventbus.EventBus;

/**
 *  用户登录相关的工具类
 */
public class LoginUtils {

    /**
     * 点击后弹出登录对话框
     */
    public static void doLogin(Context mContext) {
        // No new-task flag is added, so the context should be an Activity; starting from a
        // non-activity context without that flag fails on Android.
        mContext.startActivity(new Intent(mContext, SHLoginActivity.class));
    }

    /**
     * 点击后弹出登录对话框_For_Result
     */
    public static void doLoginForResult(Activity activity, int requestCode) {
        // The request code is handed back to this activity's onActivityResult when the login
        // screen finishes.
        Intent intent = new Intent(activity, SHLoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 用户退出登录
     */
    public static void doLogout(Context mContext) {

        /**设备不再推送该用户的消息**/
        PushNotificationHttpManager.clearDeviceMember(null);

        /**发送登录状态变化的通知**/
        EventBus.getDefault().post(new RegSuccess(1));

        /**清除用户信息**/
        AccountManager.clearLoginUserInfo();
    }
}
