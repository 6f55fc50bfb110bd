/*
 * Hosts the React Native bind-mobile screen. It repeats the account-settings activity except for
 * the screen-type string. `getRNBundle` packs the member id, type, token, uid, environment,
 * platform and device uuid into one serializable map, and the mobile number into a separate
 * string. `clean` posts delegate teardown to the UI thread.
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

public class SHAccountSettingBindMobileActivity extends RNActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, SHAccountSettingBindMobileActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected Bundle getRNBundle() {
        Bundle bundle = new Bundle();
        // Only this type string differs from SHAccountSettingActivity, so the React Native side
        // tells the two screens apart by it.
        bundle.putString("react_native_type", "react_native_type_bind_mobile");
        Map<String, Object> rnAccountSettingParam = new HashMap<>();
        rnAccountSettingParam.put("j_member_id", UserInfoUtils.getJMemberId());
        rnAccountSettingParam.put("environment", ApiManager.getApiEvnVersionName());
        rnAccountSettingParam.put("app_platform", AuthUtils.getPlatform());
        rnAccountSettingParam.put("memberType", UserInfoUtils.getMemberType());
        rnAccountSettingParam.put("X_Token", UserInfoUtils.getToken());
        rnAccountSettingParam.put("uuid", DeviceUtils.getUUID());
        rnAccountSettingParam.put("hs_uid", UserInfoUtils.getUid());
        // The map key and parameter names match the account-settings activity, so one React Native
        // reader can serve both screens.
        bundle.putSerializable("react_native_account_param", (Serializable) rnAccountSettingParam);
        bundle.putString("mobile_number",UserInfoUtils.getMobileNumber());
        return bundle;
    }

    @Override
    public void clean() {
        // This runs on the main thread because SHAccountSettingModule calls clean from the React
        // Native bridge thread just before finish.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDelegate.clean();
            }
        });
    }
}
