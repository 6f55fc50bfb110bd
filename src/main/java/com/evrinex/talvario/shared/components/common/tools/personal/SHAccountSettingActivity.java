/*
 * Hosts the React Native account-settings screen. `start` launches it from any Context.
 * `getRNBundle` builds the bundle handed to RNActivity: a screen-type string, a serializable map
 * of the signed-in member's id, type, token and uid plus the environment, platform and device
 * uuid, and the mobile number as a separate string. `clean` posts delegate teardown to the UI
 * thread.
 */
package com.evrinex.talvario.shared.components.common.tools.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrinex.talvario.shared.components.common.appglobal.ApiManager;
import com.evrinex.talvario.shared.components.common.reactnative.RNActivity;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.network.AuthUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SHAccountSettingActivity extends RNActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, SHAccountSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected Bundle getRNBundle() {
        Bundle bundle = new Bundle();
        // This type value selects the account-settings screen on the React Native side; the
        // bind-mobile activity sends the same map under a different type.
        bundle.putString("react_native_type", "react_native_type_accountsetting");
        Map<String, Object> rnAccountSettingParam = new HashMap<>();
        rnAccountSettingParam.put("j_member_id", UserInfoUtils.getJMemberId());
        rnAccountSettingParam.put("environment", ApiManager.getApiEvnVersionName());
        rnAccountSettingParam.put("app_platform", AuthUtils.getPlatform());
        rnAccountSettingParam.put("memberType", UserInfoUtils.getMemberType());
        rnAccountSettingParam.put("X_Token", UserInfoUtils.getToken());
        rnAccountSettingParam.put("uuid", DeviceUtils.getUUID());
        rnAccountSettingParam.put("hs_uid", UserInfoUtils.getUid());
        // The cast is possible because HashMap implements Serializable, and the entries must also
        // be serializable when the bundle is parcelled.
        bundle.putSerializable("react_native_account_param", (Serializable) rnAccountSettingParam);
        bundle.putString("mobile_number",UserInfoUtils.getMobileNumber());
        return bundle;
    }


    //destroy  delegate
    @Override
    public void clean() {
        // clean is called from SHAccountSettingModule.finishActivity, which runs on the React
        // Native module thread, so teardown of mDelegate is posted to the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDelegate.clean();
            }
        });
    }
}
