package com.talvario.malllib.paymentorder.entity;

/**
 * EventBus event with WeChat's answer to a payment: 0 paid, -1 failed, -2 cancelled by the member.
 * Posted by the app's WXPayEntryActivity.
 */
public class PayCode {
    private int payCode;

    public PayCode(int payCode) {
        this.payCode = payCode;
    }

    public int getPayCode() {
        return payCode;
    }
}
