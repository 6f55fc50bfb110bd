/*
 * Covers the account-setting screens reached from settings, the wallet and login. Each one is a
 * React Native screen: its launch options are read through JsBridge.root, and JsBridge.call plays
 * its module calls. The tests then check what those calls wrote to AccountManager, UserInfoUtils
 * and SPUtils, and which activity starts next. login and MineTest.openMine store a member before
 * any screen is built.
 */
package com.evrinex.talvario.shared.components.common.tools.personal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.evrinex.talvario.shared.components.common.reactnative.JsBridge;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.tools.login.SHLoginActivity;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evvenia.easyhomeplugin.utils.AppConfig;
import com.talvario.mall.AppTest;
import com.talvario.mall.MainActivity;
import com.talvario.mall.R;
import com.talvario.mall.about.SettingActivity;
import com.talvario.mall.mine.MineTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubs.server.MemberRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountSettingTest extends AppTest {

    /**
     * Pops the next activity started through the application context, as Robolectric recorded it.
     */
    private static String startedClass() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void accountSettingsFromSettingsChangeMobileAndMemberType() {
        // Member 10001 has a mobile number, so the screen receives it as mobile_number and
        // receives "token-10001" as X_Token.
        login("10001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_about_account_setting).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        SHAccountSettingActivity screen = Robolectric.buildActivity(SHAccountSettingActivity.class, intent).setup().get();
        Bundle options = JsBridge.root(screen).getAppProperties();
        assertEquals("react_native_type_accountsetting", options.getString("react_native_type"));
        assertEquals("13800000001", options.getString("mobile_number"));
        Map<?, ?> params = (Map<?, ?>) options.getSerializable("react_native_account_param");
        assertEquals("10001", params.get("j_member_id"));
        assertEquals("token-10001", params.get("X_Token"));

        Dialog loading = ShadowDialog.getLatestDialog();
        JsBridge.call("SHAccountSettingModule", "hideDialog");
        assertFalse(loading.isShowing());
        JsBridge.call("SHAccountSettingModule", "updateMobileNumber", "13900000001");
        // updateMobileNumber writes the new number straight into the stored member's account.
        assertEquals("13900000001", AccountManager.getUserInfo().account);

        // Changing the member type stores the new role, sets reLogin, clears role_select, restarts
        // MainActivity and closes this screen.
        JsBridge.call("SHAccountSettingModule", "updateAppWithType", "designer");
        assertTrue(AccountManager.isDesigner());
        assertTrue(SPUtils.readBoolean("reLogin"));
        // The default of true makes the assertion fail unless role_select was written as false.
        assertFalse(SPUtils.readBoolean("role_select", true));
        assertEquals(MainActivity.class.getName(), startedClass());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void walletWithoutMobileOpensBindMobile() {
        // Member 10002 has no mobile number, so tapping the wallet opens bind-mobile instead of
        // the wallet.
        MainActivity main = MineTest.openMine("10002");
        MineTest.tap(main, R.id.ll_my_wallet);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SHAccountSettingBindMobileActivity.class.getName(), intent.getComponent().getClassName());
        SHAccountSettingBindMobileActivity screen = Robolectric.buildActivity(SHAccountSettingBindMobileActivity.class, intent)
                .setup().get();
        Bundle options = JsBridge.root(screen).getAppProperties();
        assertEquals("react_native_type_bind_mobile", options.getString("react_native_type"));
        // With no number bound, mobile_number is absent from the options.
        assertNull(options.getString("mobile_number"));

        JsBridge.call("SHAccountSettingModule", "updateMobileNumber", "13900000002");
        JsBridge.call("SHAccountSettingModule", "finishActivity");
        assertEquals("13900000002", AccountManager.getUserInfo().account);
        assertTrue(screen.isFinishing());

        // Bound: the wallet goes on to the loan plug-in instead of asking again.
        AppConfig.myPackageCallBack = null;
        MineTest.tap(main, R.id.ll_my_wallet);
        assertNotNull(AppConfig.myPackageCallBack);
    }

    @Test
    public void memberWithoutTypePicksOneAfterLogin() throws Exception {
        // Removing member_type on the server makes this login return a member without a role.
        MemberRoutes.members().get("10002").remove("member_type");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).check(R.id.rb_main_mine);
        SHLoginActivity login = Robolectric.buildActivity(SHLoginActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        JsBridge.login("13800000002", "talvario456");
        waitFor(login::isFinishing);
        // After that login, the member without a type is sent to the type picker, which the login
        // screen starts.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(SHSelectedMemberTypeActivity.class.getName(), intent.getComponent().getClassName());

        SHSelectedMemberTypeActivity screen = Robolectric.buildActivity(SHSelectedMemberTypeActivity.class, intent).setup().get();
        Map<?, ?> params = (Map<?, ?>) JsBridge.root(screen).getAppProperties().getSerializable("react_native_member_type_param");
        assertEquals("10002", params.get("j_member_id"));
        assertNull(params.get("member_type"));
        // closeAndUpdateApp stores the chosen type, restarts MainActivity and closes the picker.
        JsBridge.call("SHSelectedMemberTypeModule", "closeAndUpdateApp", "member");
        assertEquals("member", UserInfoUtils.getMemberType());
        assertEquals(MainActivity.class.getName(), startedClass());
        assertTrue(screen.isFinishing());
    }
}
