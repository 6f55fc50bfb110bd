/*
 * Native module that the React Native account screens call back into. It looks up the current
 * activity through the stored context to hide its dialog or to finish it. It also writes changes
 * back into the stored MemberEntity through AccountManager. `updateAppWithType` saves the new
 * member type, routes to the home screen, sets the relogin and role-select flags, and then closes
 * the React Native screen.
 */
package com.evrinex.talvario.shared.components.common.tools.personal;

import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.reactnative.RNActivity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.tools.validator.SHFormValidator;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.talvario.router.common.Router;

public class SHAccountSettingModule extends ReactContextBaseJavaModule {
    /**
     * Kept so every bridge method can reach the activity in the foreground via getCurrentActivity.
     */
    public ReactContext sReactContext;

    public SHAccountSettingModule(ReactApplicationContext reactContext) {
        super(reactContext);
        sReactContext = reactContext;
    }

    @Override
    public String getName() {
        // JavaScript finds the module under this name, so renaming it breaks the calls from the
        // React Native side.
        return "SHAccountSettingModule";
    }


    @ReactMethod
    public void finishActivity() {
        // The activity in the foreground must be an RNActivity for this cast to hold. A null
        // result, for example after the activity has gone, makes the call do nothing.
        RNActivity rnActivity = (RNActivity) sReactContext.getCurrentActivity();
        if (rnActivity != null) {
            // clean posts delegate teardown before finish, so the React Native view is released as
            // the activity closes.
            rnActivity.clean();
            rnActivity.finish();
        }
    }

    @ReactMethod
    public void hideDialog() {
        RNActivity rnActivity = (RNActivity) sReactContext.getCurrentActivity();
        if (rnActivity != null) {
            rnActivity.hideDialog();
        }
    }
    @ReactMethod
    public void updateAppWithType(final String memberType) {
        MemberEntity memberEntity = AccountManager.getUserInfo();
        memberEntity.setMemberType(memberType);
        AccountManager.saveUserInfo(memberEntity);
        // Navigation to home starts before the current screen is finished at the end of the
        // method.
        Router.navigation("/home/main");
        SPUtils.writeBoolean("reLogin",true);
        // role_select is written false for designers and true for every other member type.
        if(AccountManager.isDesigner()){
            SPUtils.writeBoolean("role_select",false);
        }else{
            SPUtils.writeBoolean("role_select",true);
        }

        finishActivity();
    }

    @ReactMethod
    public void updateMobileNumber(final String mobile) {
        MemberEntity userInfo = AccountManager.getUserInfo();
        // The new number is the member's mobile. The account is replaced only when the stored
        // account already passes isMobileValid. The user info is saved in either case.
        if (AccountManager.getUserInfo() != null && SHFormValidator.getInstance().isMobileValid(userInfo.account)) {
            // For example, a stored account of "13800000000" passes the check and is replaced by
            // the new number, while an account that fails isMobileValid is kept as it is.
            userInfo.account = mobile;
        }
        if (userInfo != null) {
            userInfo.mobile = mobile;
        }
        AccountManager.saveUserInfo(userInfo);
    }
}
