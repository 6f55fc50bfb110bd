/*
 * Stand-in for UnionPay's pay screen (part of the UnionPay SDK stand-in, see UPPayAssistEx). It
 * takes the transaction and answers at once with UPPayAssistEx.payResult ("cancel" unless a test
 * set "success", and then it tells the mall's server the transaction is paid first); an empty
 * transaction number fails.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import stubs.billing.PaymentNotice;

public class UPPayStandInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tn = getIntent().getStringExtra("tn");
        String result = tn == null || tn.isEmpty() ? "fail" : UPPayAssistEx.payResult;
        if ("success".equals(result)) {
            PaymentNotice.paid(tn);
        }
        setResult(RESULT_OK, new Intent().putExtra(UPPayAssistEx.PAY_RESULT_KEY, result));
        finish();
    }
}
