package com.talvario.malllib.paymentorder.presenter;

import android.app.Activity;

/**
 * The payment screen's presenter: asks the server for the pay parameters of the chosen channel
 * and hands them to that channel's SDK.
 */
public interface PaymentOrderPresenter {

    /**
     * Loads the cash-back note shown on a project payment (from = 10).
     */
    void showMsg();

    void bindView(PaymentOrderView view);

    void unbindView();

    /**
     * @param order_id      the payment order id
     * @param paymentamount the amount to pay now (a part of the order's amount or all of it)
     * @param payType       "weixin", "ali", "uppay" or "juran"
     * @param isCheckToPay  whether the member pays a part of the amount
     * @param from          where the payment was started from (see PaymentOrderActivity)
     * @param rateId        the installment plan for "juran", otherwise ""
     */
    void toPay(Activity mContext, String order_id, String paymentamount, String payType, boolean isCheckToPay, int from, String rateId);

    interface PaymentOrderView {

        /**
         * Shows the cash-back note; "" hides it.
         */
        void showBackMsg(String msg);
    }
}
