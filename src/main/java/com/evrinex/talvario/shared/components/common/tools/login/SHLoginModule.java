/*
 * React Native module, registered as "SHLoginModule", that drives the login screen from JS. A
 * login reply is saved through AccountManager, then member data is refreshed with
 * BaseNetworkManager.updateForMember. Whatever the result, loginControl then marks the user as
 * logged in, posts a RegSuccess event, may open member-type selection, and closes the login
 * screen. Other methods dismiss the loading dialog, close the screen, or give JS the last saved
 * account.
 */
package com.evrinex.talvario.shared.components.common.tools.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.entity.RegSuccess;
import com.evrinex.talvario.shared.components.common.utility.DateUtil;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.tools.personal.SHSelectedMemberTypeActivity;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.network.BaseNetworkManager;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import org.greenrobot.eventbus.EventBus;

public class SHLoginModule extends ReactContextBaseJavaModule {
    private static final String TAG = SHLoginModule.class.getSimpleName();
    /**
     * Despite its prefix, this is an instance field that holds the context given to this module's
     * constructor.
     */
    public ReactContext sReactContext;
    /**
     * Set to true after every login, so other code can tell that user data needs reloading.
     */
    public static final String SP_KEY_NEED_REFRESH_USER_DATA = "needRefreshUserData";

    public SHLoginModule(ReactApplicationContext reactContext) {
        super(reactContext);
        sReactContext = reactContext;

    }

    @Override
    public String getName() {
        return "SHLoginModule";
    }


    @ReactMethod
    public void finishActivity() {
        // The cast requires the login screen to be the current activity; any other activity type
        // throws ClassCastException.
        SHLoginActivity activity = (SHLoginActivity) sReactContext.getCurrentActivity();
        if (activity != null) {
            activity.clean();
            activity.finish();
            // This is reached without a login when the user leaves the screen, and also after a
            // login that failed to mark the flag.
            if (!AccountManager.isLogin()) {
                // 用户如果登录之前，退回到主界面，使主界面登录按钮失效
                EventBus.getDefault().post(new RegSuccess(9));
            }
        }
    }

    @ReactMethod
    public void hideDialog() {
        SHLoginActivity activity = (SHLoginActivity) sReactContext.getCurrentActivity();
        if (activity != null) {
            activity.hideDialog();
        }
    }

    @ReactMethod
    public void sendMemberLoginInformation(String string) {

        // The JSON is passed on unchecked, and AccountManager may change the member type before
        // saving.
        AccountManager.saveUserInfo(string);

    }

    /**
     * @param loginInformation 保存用户数据并关闭当前登录界面
     */
    @ReactMethod
    public void sendLoginInformationAndCloseController(final String loginInformation) {
        sendMemberLoginInformation(loginInformation);

        try {
            // The success, failure and network-error callbacks and a thrown exception all go on to
            // loginControl, so the screen closes whatever the refresh does.
            BaseNetworkManager.getInstance().updateForMember(new IRequestCallback() {
                @Override
                public void onSuccessful(NetworkOKResult result) {
                    loginControl(loginInformation);
                }

                @Override
                public void onFailure(String error, int code) {
                    loginControl(loginInformation);
                }

                @Override
                public void onNetworkError(String error, int code) {
                    loginControl(loginInformation);
                }
            });
        } catch (Exception e) {
            loginControl(loginInformation);
        }
    }

    /**
     * The flags and event are set before finishActivity runs, so isLogin is true there and the
     * code 9 event is not posted. A member without a type is sent to pick one before the login
     * screen closes.
     */
    private void loginControl(String loginInformation) {
        // 发送用户登录成功的广播
        sendLoginSuccessBroadcast(true, loginInformation);

        // A member without a type picks one first; that screen goes on to the home screen.
        Activity activity = sReactContext.getCurrentActivity();
        // With no current activity, the type screen is skipped and finishActivity does nothing
        // either.
        if (activity != null && StringUtils.isEmpty(UserInfoUtils.getMemberType())) {
            activity.startActivity(new Intent(activity, SHSelectedMemberTypeActivity.class));
        }

        // 结束登录界面
        finishActivity();
    }

    private void sendLoginSuccessBroadcast(boolean isEventBus, String token) {
        SPUtils.writeBoolean("islogin", true);
        SPUtils.writeBoolean(SP_KEY_NEED_REFRESH_USER_DATA, true);
        DateUtil.getTimeInterval(0L);

        //eventbus
        if (isEventBus) {
            // The only caller passes true, so the broadcast path below is not reached from this
            // module.
            EventBus.getDefault().post(new RegSuccess(3, token));
            return;
        }

        //非EventBus方式时发送登录完成广播
        Intent intent = new Intent("com.evvenia.login.activity.finished");
        intent.putExtra("com.evvenia.login.token", token);
        sReactContext.getCurrentActivity().sendBroadcast(intent);
        LocalBroadcastManager.getInstance(sReactContext).sendBroadcast(intent);
    }

    /**
     * 获得当前用户登录信息方法
     *
     * @param loginRecord 用户登录信息
     */
    @ReactMethod
    public void receiveLoginRecord(Callback loginRecord) {

        WritableMap userInfo = new WritableNativeMap();
        MemberEntity mem = AccountManager.getUserInfo();

        if (mem != null) {
            userInfo.putString("account", mem.account);
            userInfo.putString("avatar", mem.avatar);
        }
        // Example: a saved member whose account is "" gives "NO", and so does no member at all.
        String hasRecord = (mem == null || StringUtils.isEmpty(mem.account)) ? "NO" : "YES";//本地无账号记录时为NO
        userInfo.putString("hasRecord", hasRecord);

        loginRecord.invoke(userInfo);//此处的数据是从本地获取的用户数据，获得于登录成功后的用户数据
    }
}
