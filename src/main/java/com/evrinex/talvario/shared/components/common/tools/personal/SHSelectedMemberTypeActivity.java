/*
 * Hosts the React Native screen for choosing a member type. It has no start helper and no mobile
 * number. It sends the member id, type, token, uid, environment, platform and device uuid to React
 * Native under its own type string and bundle key. `clean` posts delegate teardown to the UI
 * thread for SHSelectedMemberTypeModule.
 */
package com.evrinex.talvario.shared.components.common.tools.personal;

import android.os.Bundle;

import com.evrinex.talvario.shared.components.common.appglobal.ApiManager;
import com.evrinex.talvario.shared.components.common.reactnative.RNActivity;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.network.AuthUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SHSelectedMemberTypeActivity extends RNActivity {

    @Override
    protected void initData() {
    }

    @Override
    protected Bundle getRNBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("react_native_type", "react_native_type_selectedmembertype");
        Map<String, Object> rnMemberTypeSelecteddParam = new HashMap<>();
        rnMemberTypeSelecteddParam.put("j_member_id", UserInfoUtils.getJMemberId());
        rnMemberTypeSelecteddParam.put("environment", ApiManager.getApiEvnVersionName());
        rnMemberTypeSelecteddParam.put("app_platform", AuthUtils.getPlatform());
        // The key here is "member_type", while both account-setting activities send "memberType",
        // so the React Native screens read different names.
        rnMemberTypeSelecteddParam.put("member_type", UserInfoUtils.getMemberType());
        rnMemberTypeSelecteddParam.put("X_Token", UserInfoUtils.getToken());
        rnMemberTypeSelecteddParam.put("hs_uid", UserInfoUtils.getUid());
        rnMemberTypeSelecteddParam.put("uuid", DeviceUtils.getUUID());
        // This bundle key differs from the account-settings key "react_native_account_param".
        bundle.putSerializable("react_native_member_type_param", (Serializable) rnMemberTypeSelecteddParam);
        return bundle;
    }


    //destroy  delegate
    @Override
    public void clean() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This runs on the UI thread because SHSelectedMemberTypeModule calls clean from
                // the bridge thread just before finish.
                mDelegate.clean();
            }
        });
    }

}
