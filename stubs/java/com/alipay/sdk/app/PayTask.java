/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): Alipay is a billing service this
 * machine cannot reach, and its SDK is not on Maven Central. Like the SDK it takes the order string
 * the server signed and answers, after the member's turn in Alipay, with key={value} pairs that the
 * app's PayResult reads. It answers unpaid: the member cancels (resultStatus 6001); an empty order
 * string fails (4000). Only a test may set resultStatus to PAID ("9000"); then, as Alipay does,
 * it tells the mall's server the trade (out_trade_no) is paid before it answers.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.billing.PaymentNotice;

public class PayTask {
    public static final String PAID = "9000";
    public static final String CANCELLED = "6001";
    public static final String FAILED = "4000";

    /** What the stand-in answers a payment: unpaid (cancelled) unless a test says otherwise. */
    public static volatile String resultStatus = CANCELLED;
    /** Every order string Alipay has received, oldest first. */
    public static final List<String> RECEIVED = Collections.synchronizedList(new ArrayList<String>());

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Blocks like the SDK until Alipay answers, so callers run it off the main thread.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        RECEIVED.add(orderInfo);
        String status = orderInfo == null || orderInfo.isEmpty() ? FAILED : resultStatus;
        String memo;
        if (PAID.equals(status)) {
            memo = "";
            Matcher trade = Pattern.compile("out_trade_no=\"([^\"]*)\"").matcher(orderInfo);
            if (trade.find()) {
                PaymentNotice.paid(trade.group(1));
            }
        } else if (CANCELLED.equals(status)) {
            memo = "用户中途取消";
        } else {
            memo = "支付失败";
        }
        return "resultStatus={" + status + "};memo={" + memo + "};result={"
                + (PAID.equals(status) ? orderInfo : "") + "}";
    }
}
