/*
 * Checks the payment screen, opened from the order list, from the order detail, or through the
 * mall service as a project payment. It is paid by Alipay, WeChat, UnionPay or installments. Tests
 * set static result fields on PayTask, WXAPIFactory and UPPayAssistEx before tapping pay, and
 * those classes also record what they received. unpaidAgain resets the results after every test,
 * so one test's success does not carry into the next. open builds the screen from a started
 * intent, and tap clicks a view; both then call waitFor. Each test places its orders through Shop,
 * pays, and checks the toast, the started screen and the stored order.
 */
package com.talvario.malllib.paymentorder.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evrinex.talvario.shared.components.common.BBSWebActivity;
import com.evrinex.talvario.shared.components.common.tools.personal.SHAccountSettingBindMobileActivity;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evvenia.easyhomeplugin.base.EvveNiaMyPackage;
import com.evvenia.easyhomeplugin.ui.qrpay.OrderPaymentActivity;
import com.google.gson.JsonObject;
import com.talvario.mall.AppTest;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.Shop;
import com.talvario.malllib.orderdetail.OrderDetailActivity;
import com.talvario.malllib.orderlist.OrderListActivity;
import com.talvario.malllib.orderlist.OrderListTest;
import com.talvario.malllib.paymentorder.entity.JsonEntity;
import com.talvario.malllib.paysuccess.ui.PaySuccessActivity;
import com.talvario.router.common.Service;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentOrderTest extends AppTest {

    @After
    public void unpaidAgain() {
        // JUnit runs this after every test, pass or fail, so each test starts with all three
        // channels answering cancelled.
        PayTask.resultStatus = PayTask.CANCELLED;
        WXAPIFactory.payResult = BaseResp.ErrCode.ERR_USER_CANCEL;
        UPPayAssistEx.payResult = "cancel";
    }

    /** The payment screen the intent opens, with the stand-in's answers in. */
    static PaymentOrderActivity open(Intent intent) {
        // Fails at once if the started intent is for some other screen.
        assertEquals(PaymentOrderActivity.class.getName(), intent.getComponent().getClassName());
        PaymentOrderActivity activity = Robolectric.buildActivity(PaymentOrderActivity.class, intent).setup().get();
        // The condition is already true, so this call is made only for whatever waitFor does
        // besides checking it.
        waitFor(() -> true);
        return activity;
    }

    /** The payment screen as the unpaid order's "pay" button in the order list opens it. */
    static PaymentOrderActivity openFromOrderList() {
        OrderListActivity list = OrderListTest.openFromMine(0);
        // Tab 1 is the unpaid tab, and btn_second on its first row is pay.
        RecyclerView rows = OrderListTest.tab(list, 1);
        rows.getChildAt(0).findViewById(R.id.btn_second).performClick();
        return open(Shop.started(list));
    }

    static void tap(PaymentOrderActivity activity, int id) {
        activity.findViewById(id).performClick();
        waitFor(() -> true);
    }

    static String payButton(PaymentOrderActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_to_pay)).getText().toString();
    }

    @Test
    public void unpaidOrderInTheListIsPaidInPart() {
        login("10001");
        JsonObject order = Shop.order("10001", "p1001-w", 2);
        PaymentOrderActivity activity = openFromOrderList();
        // Two units of one item make the 318.00 shown in the sum block.
        assertTrue(texts(activity.findViewById(R.id.ll_order_sum)).contains("¥318.00"));

        tap(activity, R.id.ll_ali_pay);
        // With Alipay chosen, the switch turns on part payment and shows the amount field.
        tap(activity, R.id.iv_switch);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_choice_pay_money).getVisibility());
        ((EditText) activity.findViewById(R.id.et_pay_money)).setText("100");
        // The pay button shows the typed amount as typed, "100", with no decimals added.
        assertEquals("确认支付:¥100", payButton(activity));
        // Makes the next Alipay call answer paid.
        PayTask.resultStatus = PayTask.PAID;
        tap(activity, R.id.tv_to_pay);

        Intent success = Shop.started(activity);
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("100", success.getStringExtra("pay_money"));
        // Paying 100 of 318.00 leaves 218.00 unpaid and sets the status to 15.
        assertEquals(15, Shop.status(order));
        assertEquals("100.00", order.get("paidAmount").getAsString());
        assertEquals("218.00", order.get("unPaidAmount").getAsString());
    }

    /** The payment screen as the unpaid order's "pay now" button in its detail opens it. */
    public static PaymentOrderActivity openFromOrderDetail(JsonObject order) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OrderDetailActivity.start(main, order.get("ordersId").getAsString(), 0);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, Shop.started(main)).setup().get();
        // Waits until button_second, pay now on an unpaid detail, is shown.
        waitFor(() -> detail.findViewById(R.id.button_second).isShown());
        detail.findViewById(R.id.button_second).performClick();
        return open(Shop.started(detail));
    }

    @Test
    public void alipayAnswersUnpaidUntilATestPays() {
        login("10001");
        JsonObject order = Shop.order("10001", "p2002-16", 1);
        PaymentOrderActivity activity = openFromOrderDetail(order);
        tap(activity, R.id.ll_ali_pay);
        assertEquals("确认支付:¥3299.00", payButton(activity));

        // The result is still cancelled here, so paying shows the cancel toast, keeps the screen
        // open and leaves the status at 10.
        tap(activity, R.id.tv_to_pay);
        assertEquals("用户取消支付", Shop.toast());
        assertFalse(activity.isFinishing());
        // Subtracting receivedBefore counts only this test's Alipay calls, which should be one.
        assertEquals(1, PayTask.RECEIVED.size() - receivedBefore);
        assertEquals(10, Shop.status(order));

        PayTask.resultStatus = PayTask.PAID;
        // The second tap pays 3299.00 in full: the screen finishes, the status becomes 20, and
        // payList gets one Alipay entry.
        tap(activity, R.id.tv_to_pay);
        Intent success = Shop.started(activity);
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("3299.00", success.getStringExtra("pay_money"));
        assertTrue(activity.isFinishing());
        assertEquals(20, Shop.status(order));
        JsonObject payment = order.getAsJsonArray("payList").get(0).getAsJsonObject();
        assertEquals("支付宝", payment.get("payMethod").getAsString());
        assertEquals("3299.00", payment.get("payAmount").getAsString());
    }

    /**
     * JUnit builds a new instance for each test method, so this count is taken just before each
     * test. RECEIVED keeps growing across tests, so tests compare against it rather than zero.
     */
    private final int receivedBefore = PayTask.RECEIVED.size();

    @Test
    public void weChatAndUnionPayAnswerThroughTheirScreens() {
        login("10001");
        // Two items, one of each.
        JsonObject order = Shop.order("10001", "p1001-w", 1, "p1002-600", 1);
        PaymentOrderActivity activity = openFromOrderDetail(order);

        // WeChat gets the server's prepay id and answers through the app's WXPayEntryActivity
        tap(activity, R.id.ll_wx_pay);
        tap(activity, R.id.tv_to_pay);
        Intent weChat = Shop.started(activity);
        // The last PayReq WeChat received carries the prepay id, which keys the payment record;
        // that record's channel is 3.
        PayReq request = (PayReq) WXAPIFactory.RECEIVED.get(WXAPIFactory.RECEIVED.size() - 1);
        assertEquals("3", Shop.data().payments.get(request.prepayId).get("channel").getAsString());
        // Building WXPayEntryActivity from the intent delivers the cancelled result, so the cancel
        // toast follows and the status stays at 10.
        Robolectric.buildActivity(com.talvario.mall.wxapi.WXPayEntryActivity.class, weChat).setup();
        assertEquals("用户取消支付", Shop.toast());
        assertEquals(10, Shop.status(order));

        // UnionPay gets the transaction number and answers the screen's activity result
        tap(activity, R.id.ll_yl_pay);
        // Set before paying so that the UnionPay screen returns success.
        UPPayAssistEx.payResult = "success";
        tap(activity, R.id.tv_to_pay);
        Intent unionPay = Shop.started(activity);
        String tn = unionPay.getStringExtra("tn");
        // The tn extra keys the payment record; its channel is 14.
        assertEquals("14", Shop.data().payments.get(tn).get("channel").getAsString());
        com.unionpay.UPPayStandInActivity screen = Robolectric.buildActivity(com.unionpay.UPPayStandInActivity.class, unionPay).setup().get();
        // Robolectric does not pass results between activities on its own, so the UnionPay
        // screen's result is handed to the payment screen here.
        shadowOf(activity).receiveResult(unionPay, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Intent success = Shop.started(activity);
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(20, Shop.status(order));
        assertEquals("银联支付", order.getAsJsonArray("payList").get(0).getAsJsonObject().get("payMethod").getAsString());
    }

    @Test
    public void partPaymentAmountRules() {
        login("10001");
        Shop.order("10001", "p1001-w", 2);
        PaymentOrderActivity activity = openFromOrderList();
        EditText amount = activity.findViewById(R.id.et_pay_money);
        // with installments chosen the member pays the whole amount
        tap(activity, R.id.iv_switch);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_choice_pay_money).getVisibility());

        tap(activity, R.id.ll_ali_pay);
        tap(activity, R.id.iv_switch);
        // Turning part payment on after choosing Alipay shows this advice toast about the first
        // payment.
        assertEquals("为避免交易关闭，建议首笔支付大于1元", Shop.toast());
        // 500 is above the 318.00 total and is capped to it.
        amount.setText("500");
        assertEquals("318.00", amount.getText().toString());
        // Cut to two decimals, not rounded: 12.345 becomes 12.34.
        amount.setText("12.345");
        assertEquals("12.34", amount.getText().toString());
        // Zero is replaced by the total only when the field loses focus, which the focus request
        // and clear bring about.
        amount.setText("0");
        amount.requestFocus();
        amount.clearFocus();
        assertEquals("318.00", amount.getText().toString());
        // The second switch tap puts the whole 318.00 back on the button.
        tap(activity, R.id.iv_switch);
        assertEquals("确认支付:¥318.00", payButton(activity));

        // an earnest order (type 5) may not be paid in parts
        JsonObject earnest = Shop.orderOfType(5, "10001", "p2001-beige-2", 1);
        PaymentOrderActivity whole = openFromOrderDetail(earnest);
        // The detail passes ORDER_DETAIL_NO_CAN_MANY_PAY as true for this order, and the switch
        // then shows no amount field.
        assertTrue(whole.getIntent().getBooleanExtra(PaymentOrderActivity.ORDER_DETAIL_NO_CAN_MANY_PAY, false));
        tap(whole, R.id.ll_ali_pay);
        tap(whole, R.id.iv_switch);
        assertEquals(View.GONE, whole.findViewById(R.id.ll_choice_pay_money).getVisibility());
    }

    @Test
    public void installmentsGoToTheLoanPlugInOrToBindingAMobile() {
        login("10001");
        JsonObject order = Shop.order("10001", "p2002-16", 1);
        // Cleared so that the wait below only succeeds once this payment has set the callback.
        com.evvenia.easyhomeplugin.utils.AppConfig.myPackageCallBack = null;
        PaymentOrderActivity activity = openFromOrderDetail(order);
        RecyclerView plans = activity.findViewById(R.id.juranPayTypeList);
        assertEquals(3, plans.getAdapter().getItemCount());
        // No method is tapped. The payment recorded afterwards has channel 17 and rate r3.
        tap(activity, R.id.tv_to_pay);
        waitFor(() -> com.evvenia.easyhomeplugin.utils.AppConfig.myPackageCallBack != null);
        // the plug-in logs the member in with the token and opens its cashier
        waitFor(() -> {
            // getNextStartedActivity removes each intent it returns, so the loop drops any screens
            // started before the plug-in's cashier.
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && OrderPaymentActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // Reads the first payment in the map's iteration order.
        JsonObject payment = Shop.data().payments.values().iterator().next();
        assertEquals("17", payment.get("channel").getAsString());
        assertEquals("r3", payment.get("rateId").getAsString());

        login("10002");
        JsonObject other = Shop.order("10002", "p1001-w", 1);
        // Member 10002 also pays by installments. Here pay opens the bind-mobile screen instead.
        PaymentOrderActivity noMobile = openFromOrderDetail(other);
        tap(noMobile, R.id.tv_to_pay);
        assertEquals(SHAccountSettingBindMobileActivity.class.getName(), Shop.started(noMobile).getComponent().getClassName());
    }

    /** A project payment (from 10) as the host opens it through IMallService.showPayMent. */
    static PaymentOrderActivity openProjectPayment(String memberId, int from) {
        JsonObject order = Shop.order(memberId, "p1001-w", 2);
        // Puts the order into a pay order; its id goes to showPayMent with the amount 318.00.
        String payOrderId = Shop.data().createPayOrder(memberId, java.util.List.of(order)).get("payOrderId").getAsString();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Service.getMallService().showPayMent(main, false, payOrderId, "318.00", true, from);
        return open(Shop.started(main));
    }

    @Test
    public void projectPaymentShowsCashBackAndTheContract() {
        login("10001");
        JsonEntity links = new JsonEntity();
        links.setPay_the_contract_html("https://contract.example/pay.html");
        // The contract link is saved under "JsonEntity" before opening, and tapping the project
        // details link reads it back.
        SPUtils.saveObject(RuntimeEnvironment.getApplication(), "JsonEntity", links);
        PaymentOrderActivity activity = openProjectPayment("10001", 10);
        // The cash-back message is filled in after the screen opens, so the test waits for it.
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_show_msg)).length() > 0);
        assertEquals("支付可获1.00%返现，返现余额¥50000.00", ((TextView) activity.findViewById(R.id.tv_show_msg)).getText().toString());

        tap(activity, R.id.tv_project_details);
        Intent contract = Shop.started(activity);
        assertEquals(BBSWebActivity.class.getName(), contract.getComponent().getClassName());
        assertEquals("https://contract.example/pay.html", contract.getStringExtra("url"));

        tap(activity, R.id.ll_ali_pay);
        tap(activity, R.id.tv_to_pay);
        // With the agreement not ticked, pay only shows the agree-criterion toast and creates no
        // payment.
        assertEquals(activity.getString(R.string.agree_criterion), Shop.toast());
        assertTrue(Shop.data().payments.isEmpty());
    }

    @Test
    public void backLeavesByWhereThePaymentCameFrom() {
        login("10001");
        Shop.order("10001", "p1001-w", 2);
        PaymentOrderActivity fromList = openFromOrderList();
        assertTrue(fromList.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // From the list, back reopens OrderListActivity and sets sSource to
        // ORDER_LIST_FROM_MATERIALHOME.
        assertEquals(OrderListActivity.class.getName(), Shop.started(fromList).getComponent().getClassName());
        assertEquals(OrderListActivity.ORDER_LIST_FROM_MATERIALHOME, OrderListActivity.sSource);

        // With from 12, back only finishes the screen.
        PaymentOrderActivity fromHost = openProjectPayment("10001", 12);
        assertTrue(fromHost.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(fromHost.isFinishing());
    }

    @Test
    public void projectPaymentGoesOnOnceTheAgreementIsTicked() {
        login("10001");
        PaymentOrderActivity activity = openProjectPayment("10001", 10);
        tap(activity, R.id.ll_ali_pay);
        // Ticking the agreement lets pay reach Alipay: one call, answered cancelled.
        tap(activity, R.id.iv_select_img);
        tap(activity, R.id.tv_to_pay);
        assertEquals("用户取消支付", Shop.toast());
        assertEquals(1, PayTask.RECEIVED.size() - receivedBefore);
    }
}
