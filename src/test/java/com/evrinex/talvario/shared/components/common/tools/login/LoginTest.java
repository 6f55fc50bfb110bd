/*
 * Drives the login flow from start to end. MainActivity's Mine tab starts SHLoginActivity,
 * JsBridge calls play the React Native side, and AccountRoutes, PushRoutes and ShopData record
 * sessions, push devices and carts. openLoginFromMine must run first in each test because it sets
 * main and tabs, which later assertions read. A JS login closes the login screen asynchronously,
 * so the tests poll with waitFor before they check the saved member, the server state and the
 * checked tab.
 */
package com.evrinex.talvario.shared.components.common.tools.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.evrinex.talvario.shared.components.common.reactnative.JsBridge;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.components.jpush.utils.JPushUtils;
import com.facebook.react.bridge.WritableMap;
import com.talvario.mall.AppTest;
import com.talvario.mall.MainActivity;
import com.talvario.mall.R;
import com.talvario.mall.about.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubs.server.AccountRoutes;
import stubs.server.PushRoutes;
import stubs.server.ShopData;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    /**
     * Set by openLoginFromMine. tabs is read after the login screen closes, to see which tab the
     * main screen returned to.
     */
    private MainActivity main;
    private RadioGroup tabs;

    /** The Mine tab asks a logged-out user to log in: the login screen, as it starts. */
    private SHLoginActivity openLoginFromMine() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tabs = main.findViewById(R.id.rg_main_tab);
        tabs.check(R.id.rb_main_mine);
        // Without a member, checking the Mine tab starts the login screen; its intent is captured
        // here and used to build that screen.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(SHLoginActivity.class.getName(), login.getComponent().getClassName());
        return Robolectric.buildActivity(SHLoginActivity.class, login).setup().get();
    }

    @Test
    public void loginScreenGetsItsLaunchOptionsAndJsHidesTheLoading() {
        SHLoginActivity login = openLoginFromMine();
        assertEquals("Talvario", JsBridge.root(login).getJSModuleName());
        Bundle options = JsBridge.root(login).getAppProperties();
        assertEquals("react_native_type_login", options.getString("react_native_type"));
        Map<?, ?> params = (Map<?, ?>) options.getSerializable("react_native_login_param");
        // A logged-out user has no member id or token, so the params carry "0" and an empty
        // X_Token.
        assertEquals("0", params.get("j_member_id"));
        assertEquals("release", params.get("environment"));
        assertEquals(DeviceUtils.getUUID(), params.get("uuid"));
        assertEquals("", params.get("X_Token"));

        // The login screen shows a loading dialog until the JS side calls hideDialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        JsBridge.call("SHLoginModule", "hideDialog");
        assertFalse(loading.isShowing());
    }

    @Test
    public void jsLoginSavesTheMemberAndGoesOnToMine() throws Exception {
        ShopData shop = StandInServer.part(ShopData.class);
        // The guest cart is keyed by the device id so that login can move it to the member; a
        // quantity of 2 lets the merge be checked by count.
        shop.addToCart("guest:" + DeviceUtils.getDeviceID(), "p1001-w", 2, "110100");
        SHLoginActivity login = openLoginFromMine();
        JsBridge.login("13800000001", "talvario123");
        // The login reply arrives asynchronously, and waiting for the screen to finish makes the
        // following reads see the saved member.
        waitFor(login::isFinishing);
        // the guest's cart is the member's now
        assertEquals(2, shop.cartOf("10001").get(0).get("itemQuantity").getAsInt());
        assertTrue(shop.cartOf("guest:" + DeviceUtils.getDeviceID()).isEmpty());

        assertTrue(AccountManager.isLogin());
        assertEquals("10001", UserInfoUtils.getJMemberId());
        assertEquals("member", UserInfoUtils.getMemberType());
        // The token saved on the device must be the one the server holds a session for, under
        // member 10001.
        assertEquals("10001", AccountRoutes.sessions().get(UserInfoUtils.getToken()));
        assertEquals(R.id.rb_main_mine, tabs.getCheckedRadioButtonId());
        // the device gets the member's pushes
        String regId = SPUtils.readString(JPushUtils.SP_REGISTRATION_ID);
        // Push registration follows login asynchronously, so the test waits until the device
        // appears under the stored registration id.
        waitFor(() -> PushRoutes.devices().containsKey(regId));
        assertEquals("10001", PushRoutes.devices().get(regId).get("memberId").getAsString());
    }

    @Test
    public void backingOutOfLoginReturnsToTheTabShown() {
        SHLoginActivity login = openLoginFromMine();
        JsBridge.call("SHLoginModule", "finishActivity");
        // Idling the main looper runs the work left pending by finishActivity, including the tab
        // reset, before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
        assertFalse(AccountManager.isLogin());
        assertEquals(R.id.rb_main_home, tabs.getCheckedRadioButtonId());
    }

    @Test
    public void jsReadsTheSavedLoginRecord() {
        SHLoginActivity login = openLoginFromMine();
        JsBridge.Answer record = new JsBridge.Answer();
        JsBridge.call("SHLoginModule", "receiveLoginRecord", record);
        // With nothing saved yet, the record answers hasRecord "NO".
        assertEquals("NO", ((WritableMap) record.last()).getString("hasRecord"));

        // The JS side passes the member's login details as a JSON string, and the next
        // receiveLoginRecord call reads back the account and avatar saved from it.
        JsBridge.call("SHLoginModule", "sendMemberLoginInformation",
                "{\"jMemberId\":\"10001\",\"account\":\"13800000001\",\"avatar\":\"a.png\"}");
        JsBridge.call("SHLoginModule", "receiveLoginRecord", record);
        WritableMap saved = (WritableMap) record.last();
        assertEquals("YES", saved.getString("hasRecord"));
        assertEquals("13800000001", saved.getString("account"));
        assertEquals("a.png", saved.getString("avatar"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void logoutFromSettingsClearsTheMember() throws Exception {
        SHLoginActivity login = openLoginFromMine();
        JsBridge.login("13800000001", "talvario123");
        waitFor(login::isFinishing);
        String token = UserInfoUtils.getToken();
        assertEquals(R.id.rb_main_mine, tabs.getCheckedRadioButtonId());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The consumer exit button logs out. It clears the member and the flag, moves the main
        // screen to home, opens the login screen and closes settings.
        settings.findViewById(R.id.bt_consumer_exit).performClick();
        assertFalse(AccountManager.isLogin());
        assertNull(AccountManager.getUserInfo());
        assertEquals(R.id.rb_main_home, tabs.getCheckedRadioButtonId());
        assertEquals(SHLoginActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // the old token no longer names the member
        waitFor(() -> ShopData.memberOfToken(token) == null);
    }
}
