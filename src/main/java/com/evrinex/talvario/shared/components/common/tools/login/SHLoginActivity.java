/*
 * Login screen built on RNActivity. It loads no extra data. Its launch bundle marks the page type
 * as login and carries a serializable map of the current member id, member type, token, uid, API
 * environment, platform and device UUID for the JS side. clean clears the React Native host on the
 * UI thread.
 */
package com.evrinex.talvario.shared.components.common.tools.login;

import android.os.Bundle;

import com.evrinex.talvario.shared.components.common.appglobal.ApiManager;
import com.evrinex.talvario.shared.components.common.reactnative.RNActivity;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.network.AuthUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录页面
 */

public class SHLoginActivity extends RNActivity {

    @Override
    protected void initData() {
        //无需额外获取数据
    }

    /**
     * 传递参数
     *
     * @return Bundle 返回结果
     */
    @Override
    protected Bundle getRNBundle() {

        Bundle bundle = new Bundle();
        bundle.putString("react_native_type", "react_native_type_login");
        // 登录的时候参数存放在Map传递给RN
        Map<String, Object> loginParams = new HashMap<>();

        loginParams.put("j_member_id", UserInfoUtils.getJMemberId());
        loginParams.put("environment", ApiManager.getApiEvnVersionName());
        loginParams.put("app_platform", AuthUtils.getPlatform());
        loginParams.put("memberType", UserInfoUtils.getMemberType());
        loginParams.put("X_Token", UserInfoUtils.getToken());
        loginParams.put("uuid", DeviceUtils.getUUID());
        loginParams.put("hs_uid", UserInfoUtils.getUid());

        // HashMap is Serializable, so this cast succeeds.
        bundle.putSerializable("react_native_login_param", (Serializable) loginParams);

        return bundle;
    }

    @Override
    public void clean() {
        // SHLoginModule.finishActivity calls clean from a React method, which does not run on the
        // UI thread, so the work is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDelegate.clean();
            }
        });
    }
}
