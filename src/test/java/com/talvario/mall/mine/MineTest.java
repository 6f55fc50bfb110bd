package com.talvario.mall.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.entity.RegSuccess;
import com.evrinex.talvario.shared.components.common.tools.login.SHLoginActivity;
import com.evrinex.talvario.shared.components.common.utility.LoginUtils;
import com.evvenia.easyhomeplugin.utils.AppConfig;
import com.netease.nim.ui.main.activity.RecentSessionListActivity;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.talvario.mall.AppTest;
import com.talvario.mall.MainActivity;
import com.talvario.mall.R;
import com.talvario.mall.about.SettingActivity;
import com.talvario.mall.home.comment.CommentListActivity;
import com.talvario.mall.mine.activity.UserInfoActivity;
import com.talvario.malllib.address.AddressManageActivity;
import com.talvario.malllib.coupons.activity.CouponsActivity;
import com.talvario.malllib.fund.view.activity.MyFundActivity;
import com.talvario.malllib.orderlist.OrderListActivity;
import com.talvario.malllib.shopcar.ShopCarActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.MemberRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTest {

    /**
     * Starts the app, taps the Mine tab, logs the member in on the login screen it opens (as the
     * login screen leaves it: the member stored, RegSuccess 3) and waits for the member's info.
     */
    public static MainActivity openMine(String jMemberId) {
        // This is reset before the activity exists, because an earlier test may have ended with
        // the switch still off.
        clicksEnabled();
        // setup() runs create, start and resume, so the tab group is inflated before it is
        // checked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.rg_main_tab)).check(R.id.rb_main_mine);
        // With no member stored, checking the Mine tab starts the login screen; the assertion pins
        // that before login runs.
        Intent loginScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(SHLoginActivity.class.getName(), loginScreen.getComponent().getClassName());
        login(jMemberId);
        EventBus.getDefault().post(new RegSuccess(3));
        // The coupon count serves as the ready signal: it stays empty until the member's info
        // answer has been applied, and the first test reads the other fields right after this
        // wait.
        waitFor(() -> text(activity, R.id.tv_coupon).length() > 0);
        return activity;
    }

    /**
     * ButterKnife's click debouncing is one static switch that a posted runnable turns back on;
     * a test that ends before its looper runs that leaves every later tap ignored.
     */
    public static void clicksEnabled() {
        try {
            // The field is private and static, which is why reflection is used and set receives
            // null as the instance.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test at once instead of leaving later taps
            // silently ignored.
            throw new AssertionError(e);
        }
    }

    /** The text of the view with that id, "" while there is none. */
    public static String text(android.app.Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // findViewById gives null when the id is not in the current layout, and returning "" lets
        // waitFor conditions poll without a NullPointerException.
        return view == null ? "" : view.getText().toString();
    }

    /** Taps the shown view with exactly that text in the shown dialogs (or its clickable parent). */
    public static void clickInDialog(String text) {
        // The list can hold dialogs that were shown earlier and since dismissed, which is why each
        // one is checked with isShowing.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The walk runs newest first, so when two dialogs show the same text, the topmost one gets
        // the tap.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && click(dialogs.get(i).getWindow().getDecorView(), text)) {
                // This lets the work the click posted run before the caller asserts.
                waitFor(() -> true);
                return;
            }
        }
        // This is reached when no showing dialog has a visible view with exactly that text, or
        // when every matching tap reported it was not handled.
        throw new AssertionError("no dialog shows " + text);
    }

    /**
     * Searches depth first from view and skips any subtree that is not VISIBLE. It returns true
     * only when a matching TextView was found and its click was handled.
     */
    private static boolean click(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View target = view;
            // The climb passes non-clickable labels up to a clickable row; if no ancestor is
            // clickable, it stops at the root and clicks that.
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            // The first text match ends the search either way, so a false result sends
            // clickInDialog on to the next older dialog.
            return target.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Taps the view with that id. Taps in a row: a bound view ignores a tap until the looper has
     * run after the last one.
     */
    public static void tap(android.app.Activity activity, int id) {
        // This lets the looper run the runnable that re-enables clicks after the previous tap, and
        // clicksEnabled then forces the switch on anyway.
        waitFor(() -> true);
        clicksEnabled();
        // This throws NullPointerException when the id is not in the activity's current layout.
        activity.findViewById(id).performClick();
    }

    /** Taps the view and returns the class of the screen it started. */
    static String started(MainActivity activity, int id) {
        tap(activity, id);
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees
        // only screens started since the previous one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("row " + activity.getResources().getResourceEntryName(id) + " starts a screen", intent);
        return intent.getComponent().getClassName();
    }

    @Test
    public void mineTabShowsTheMemberAndReloadsAfterALogin() {
        MainActivity activity = openMine("10001");
        assertEquals("小明的家", text(activity, R.id.tv_username));
        assertEquals("2", text(activity, R.id.tv_coupon));
        assertEquals("1200", text(activity, R.id.tv_gold));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_juran_pay_container).getVisibility());
        assertEquals("已开通", text(activity, R.id.tvJuranPayState));
        assertEquals("可用额度 30000.00", text(activity, R.id.tvMyWallet));

        // The record is edited on the server side, so only a reload brings the new nickname to the
        // screen; the RegSuccess(3) post that follows triggers that reload.
        MemberRoutes.members().get("10001").getAsJsonObject("basic").addProperty("nickName", "新家");
        EventBus.getDefault().post(new RegSuccess(3));
        waitFor(() -> text(activity, R.id.tv_username).equals("新家"));
    }

    @Test
    public void rowsOpenTheirScreens() {
        // The rows are tapped one after another; a row that starts nothing fails with its resource
        // entry name in the message.
        MainActivity activity = openMine("10001");
        assertEquals(UserInfoActivity.class.getName(), started(activity, R.id.poly_user_photo));
        assertEquals(OrderListActivity.class.getName(), started(activity, R.id.ll_my_order));
        assertEquals(ShopCarActivity.class.getName(), started(activity, R.id.ll_my_shopping_cart));
        assertEquals(AddressManageActivity.class.getName(), started(activity, R.id.ll_my_address));
        assertEquals(RecentSessionListActivity.class.getName(), started(activity, R.id.ll_message_center));
        assertEquals(CommentListActivity.class.getName(), started(activity, R.id.ll_my_comment));
        assertEquals(SettingActivity.class.getName(), started(activity, R.id.iv_setting));
        assertEquals(CouponsActivity.class.getName(), started(activity, R.id.ll_coupon));
        assertEquals(MyFundActivity.class.getName(), started(activity, R.id.ll_gold));

        // The wallet rows hand the member's wallet state to the loan plug-in's entry.
        for (int row : new int[]{R.id.ll_my_wallet, R.id.ll_myfinance}) {
            // The callback is cleared first, so the assertion proves that this row set it and not
            // the row before.
            AppConfig.myPackageCallBack = null;
            tap(activity, row);
            assertNotNull(AppConfig.myPackageCallBack);
        }
    }

    @Test
    public void messageBadgeFollowsTheUnreadIMMessages() {
        MainActivity activity = openMine("10001");
        View badge = activity.findViewById(R.id.menu_badge);
        assertEquals(View.GONE, badge.getVisibility());
        // The first argument is the failure message, followed by the expected and then the actual
        // account.
        assertEquals("the member's IM account logs in with the member", "10001", NIMClient.getCurrentAccount());

        // An incoming message from dealer-7 is injected here; the badge flag and the view are
        // checked immediately afterwards, with no wait.
        assertTrue(NIMClient.getService(MsgService.class).receiveMessage("dealer-7", "您好，沙发有现货", null));
        assertTrue(MainActivity.sNeedShowBadge);
        assertEquals(View.VISIBLE, badge.getVisibility());

        tap(activity, R.id.ll_message_center);
        RecentSessionListActivity sessions = next(activity, RecentSessionListActivity.class);
        ListView list = find(sessions.getWindow().getDecorView(), ListView.class);
        // The row text combines the account, its unread count and the last message body.
        assertEquals("dealer-7（1条未读）\n您好，沙发有现货", list.getItemAtPosition(0));
        // Opening the chat clears both the static flag and the badge on MainActivity, which stays
        // alive behind the other screens.
        list.performItemClick(list.getChildAt(0), 0, 0);
        P2PMessageActivity chat = next(sessions, P2PMessageActivity.class);
        assertEquals("dealer-7", chat.getIntent().getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
        assertFalse(MainActivity.sNeedShowBadge);
        assertEquals(View.GONE, badge.getVisibility());

        // Another member logs in: the message centre and the badge are that member's (none yet).
        NIMClient.getService(MsgService.class).receiveMessage("dealer-7", "明天送货", null);
        LoginUtils.doLogout(activity);
        ((RadioGroup) activity.findViewById(R.id.rg_main_tab)).check(R.id.rb_main_mine);
        next(activity, SHLoginActivity.class);
        login("10002");
        EventBus.getDefault().post(new RegSuccess(3));
        // The badge is polled because it updates only once the reload for 10002 has run.
        waitFor(() -> badge.getVisibility() == View.GONE);
        tap(activity, R.id.ll_message_center);
        list = find(next(activity, RecentSessionListActivity.class).getWindow().getDecorView(), ListView.class);
        assertEquals(0, list.getCount());
    }
}
