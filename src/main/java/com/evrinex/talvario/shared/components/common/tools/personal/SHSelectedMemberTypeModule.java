/*
 * Native module behind the member-type selection screen. Its bridge methods act on the current
 * activity, which is cast to SHSelectedMemberTypeActivity. `closeAndUpdateApp` saves the chosen
 * member type into the stored MemberEntity, navigates to the home route and then finishes the
 * selection activity. Unlike the account-setting module, it sets no preference flags.
 */
package com.evrinex.talvario.shared.components.common.tools.personal;

import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.talvario.router.common.Router;

public class SHSelectedMemberTypeModule extends ReactContextBaseJavaModule {
    /**
     * The field is static, so each new module overwrites it, and all instances use the context of
     * the most recent one.
     */
    public static ReactContext sReactContext;

    public SHSelectedMemberTypeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        sReactContext = reactContext;
    }

    @Override
    public String getName() {
        return "SHSelectedMemberTypeModule";
    }


    //finish activity
    @ReactMethod
    public void finishActivity() {
        // The activity in the foreground must be a SHSelectedMemberTypeActivity for this cast to
        // hold. A null activity makes the call do nothing.
        SHSelectedMemberTypeActivity rnActivity = (SHSelectedMemberTypeActivity) sReactContext.getCurrentActivity();
        if (rnActivity != null) {
            rnActivity.clean();
            rnActivity.finish();
        }
    }

    @ReactMethod
    public void hideDialog() {
        SHSelectedMemberTypeActivity rnActivity = (SHSelectedMemberTypeActivity) sReactContext.getCurrentActivity();
        if (rnActivity != null) {
            rnActivity.hideDialog();
        }
    }

    //close current typeselectedactivity and update Member Type in appication with react native
    @ReactMethod
    public void closeAndUpdateApp(final String memberType) {
        // The member type is saved before navigating, so the home screen sees the updated type.
        MemberEntity memberEntity = AccountManager.getUserInfo();
        memberEntity.setMemberType(memberType);
        AccountManager.saveUserInfo(memberEntity);
        enterActivity();
    }
    /**
     * Navigation starts first and the selection activity is finished afterwards.
     */
    private  void enterActivity(){
        Router.navigation("/home/main");
        finishActivity();
    }
}
