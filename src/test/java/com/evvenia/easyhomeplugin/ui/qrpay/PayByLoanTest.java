/*
 * Checks paying a mall order by installment through the plug-in's cashier, OrderPaymentActivity.
 * order() places a pending order on ShopData for member 10001. The first test reaches the cashier
 * from the order's payment page. The second calls the payment presenter directly with a built
 * server answer, so each refusal can be set up on its own. Loan quota and order status are read
 * back from the shared account and order objects.
 */
package com.evvenia.easyhomeplugin.ui.qrpay;

import android.widget.EditText;
import android.widget.TextView;

import com.evvenia.easyhomeplugin.PluginTest;
import com.evvenia.easyhomeplugin.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.paymentorder.presenter.PaymentOrderPresenterImpl;
import com.talvario.malllib.paymentorder.ui.PaymentOrderActivity;
import com.talvario.malllib.paymentorder.ui.PaymentOrderTest;
import com.talvario.malllib.paysuccess.ui.PaySuccessActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopData;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class PayByLoanTest extends PluginTest {

    /** The member's unpaid mall order of two tiles (318.00). */
    private static JsonObject order() {
        // Builds one line of two units of sku p1001-w. placeOrders returns the placed orders, and
        // the first of them is the one created here.
        ShopData shop = StandInServer.part(ShopData.class);
        JsonArray lines = new JsonArray();
        JsonObject line = new JsonObject();
        line.addProperty("sku", "p1001-w");
        line.addProperty("itemQuantity", 2);
        lines.add(line);
        return shop.placeOrders(shop.createPendingOrder("10001", lines, 1)).get(0);
    }

    /** The payment server's answer to paying by installments: the order for the loan plug-in. */
    private static String installmentAnswer(JsonObject order, String merNo) {
        JsonObject answer = new JsonObject();
        // Amount and order number are copied from the order itself, while every other field is
        // fixed. An empty merNo is what the second test uses to provoke the incomplete-order
        // refusal.
        answer.addProperty("orderNo", order.get("ordersId").getAsString());
        answer.addProperty("amount", order.get("payAmount").getAsString());
        answer.addProperty("merNo", merNo);
        answer.addProperty("storeNo", "S-ONLINE");
        answer.addProperty("boothNo", "B-01");
        answer.addProperty("prodId", "3000");
        answer.addProperty("tranDate", "20240301");
        answer.addProperty("term", "6");
        answer.addProperty("payTerm", "54.43");
        answer.addProperty("merchantRate", "0.00");
        answer.addProperty("custRate", "0.45");
        answer.addProperty("charge", "8.59");
        answer.addProperty("memo", "订单支付");
        return answer.toString();
    }

    /** The installment channel pays the order by loan: SMS code, trade password. */
    @Test
    public void installmentChannelPaysTheOrderByLoan() {
        JsonObject order = order();
        host("10001");
        PaymentOrderActivity payment = PaymentOrderTest.openFromOrderDetail(order);
        tap(payment, com.talvario.malllib.R.id.tv_to_pay);
        OrderPaymentActivity cashier = follow(OrderPaymentActivity.class);
        assertEquals("318.00", ((TextView) cashier.findViewById(R.id.tv_order_amount)).getText().toString());
        // The trade number is read as the first key of ShopData's payments, which assumes this
        // order's payment is the only one recorded.
        String tradeNo = StandInServer.part(ShopData.class).payments.keySet().iterator().next();
        assertEquals(tradeNo, ((TextView) cashier.findViewById(R.id.tv_order_number)).getText().toString());
        assertEquals("107.59元 x 3期", ((TextView) cashier.findViewById(R.id.tv_staging_method)).getText().toString());

        tap(cashier, R.id.btn_sms);
        // The SMS code arrives asynchronously, so the test waits until the loan side holds one for
        // MOBILE before typing it.
        waitFor(() -> loan().smsCode(MOBILE, "uibs017") != null);
        ((EditText) cashier.findViewById(R.id.et_sms)).setText(loan().smsCode(MOBILE, "uibs017"));
        typePassword(cashier.findViewById(R.id.et_password), "135790");
        tap(cashier, R.id.btn_next);
        waitForStart(PaySuccessActivity.class);
        // Status 20 is the state the order reaches once paid. The quota afterwards, 29682.00, is
        // 318.00 below 30000.00.
        waitFor(() -> order.get("orderStatus").getAsInt() == 20);
        assertEquals("29682.00", account().getAsJsonObject("loan").get("validAmt").getAsString());
        assertEquals("1518.00", account().getAsJsonObject("loan").get("payAmount").getAsString());
    }

    /** Rules: an incomplete order, no usable quota, a wrong trade password. */
    @Test
    public void payingRefusesWhatItCannotPay() {
        JsonObject order = order();
        MainActivity payment = host("10001");
        // The three refusals run in this order against one order: an empty merNo, then a zero
        // quota, then a wrong trade password once the quota is back at 30000.00.
        new PaymentOrderPresenterImpl().paymentMethod(payment, "juran", installmentAnswer(order, ""));
        waitFor(() -> "订单数据不完整".equals(ShadowToast.getTextOfLatestToast()));

        account().getAsJsonObject("loan").addProperty("validAmt", "0.00");
        new PaymentOrderPresenterImpl().paymentMethod(payment, "juran", installmentAnswer(order, "M-TALVARIO"));
        waitFor(() -> "没有可用额度".equals(ShadowToast.getTextOfLatestToast()));

        account().getAsJsonObject("loan").addProperty("validAmt", "30000.00");
        new PaymentOrderPresenterImpl().paymentMethod(payment, "juran", installmentAnswer(order, "M-TALVARIO"));
        OrderPaymentActivity cashier = follow(OrderPaymentActivity.class);
        tap(cashier, R.id.btn_sms);
        waitFor(() -> loan().smsCode(MOBILE, "uibs017") != null);
        ((EditText) cashier.findViewById(R.id.et_sms)).setText(loan().smsCode(MOBILE, "uibs017"));
        // 111111 is not the trade password 135790 that the first test pays with, so payment is
        // refused. The cashier stays open and the order keeps status 10.
        typePassword(cashier.findViewById(R.id.et_password), "111111");
        tap(cashier, R.id.btn_next);
        waitFor(() -> dialogTexts().contains("交易密码错误"));
        assertFalse(cashier.isFinishing());
        assertEquals(10, order.get("orderStatus").getAsInt());
    }
}
