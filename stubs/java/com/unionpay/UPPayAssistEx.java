/*
 * Stand-in for the UnionPay payment SDK (com.unionpay): UnionPay is a billing service this machine
 * cannot reach, and its SDK is not on Maven Central. Like the SDK, startPay opens UnionPay's pay
 * screen (UPPayStandInActivity) for a result; that screen answers the calling activity's
 * onActivityResult with the extra "pay_result": "success", "fail" or "cancel". It answers unpaid:
 * the member cancels. Only a test may set payResult to "success".
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class UPPayAssistEx {
    public static final String PAY_RESULT_KEY = "pay_result";
    public static final int REQUEST_CODE = 10;

    /** What the stand-in answers a payment: unpaid ("cancel") unless a test says otherwise. */
    public static String payResult = "cancel";
    /** Every transaction number UnionPay has received, oldest first. */
    public static final List<String> RECEIVED = new ArrayList<>();

    private UPPayAssistEx() {
    }

    /**
     * @param tn   the transaction number the server got from UnionPay
     * @param mode "00" production, "01" test
     */
    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        RECEIVED.add(tn);
        Intent intent = new Intent(activity, UPPayStandInActivity.class)
                .putExtra("tn", tn)
                .putExtra("mode", mode);
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            Log.w("UPPayAssistEx", "UPPayStandInActivity is not declared in the manifest");
            return;
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
