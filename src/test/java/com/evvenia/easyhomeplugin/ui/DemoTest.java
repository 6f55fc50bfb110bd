/*
 * Drives the demo launcher screen from start to finish under Robolectric. It waits for the
 * launcher's timestamp request and token, logs in first with a wrong password and then the right
 * one, and opens the order payment screen and backs out of it. Each step is checked against the
 * requests recorded by loan() or against the latest toast.
 */
package com.evvenia.easyhomeplugin.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.evvenia.easyhomeplugin.PluginTest;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.ui.qrpay.OrderPaymentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class DemoTest extends PluginTest {

    /** The plug-in's demo screen enters the wallet by password and pays a sample order. */
    @Test
    public void demoEntersTheWalletAndPaysASampleOrder() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), MyPackageMainActivity.class);
        MyPackageMainActivity demo = launch(MyPackageMainActivity.class, launcher);
        // The name and password are filled in only after both the Timestamp.do request is recorded
        // and demo.token is set.
        waitFor(() -> loan().lastRequest("Timestamp.do") != null && demo.token != null);
        ((EditText) demo.findViewById(R.id.name)).setText(MOBILE);
        typePassword(demo.findViewById(R.id.et_pwd), "talvario12");
        tap(demo, R.id.tv);
        // The first password differs from the accepted one only in its missing last digit, and the
        // test expects the toast text 999999 before it retries.
        waitFor(() -> "999999".equals(ShadowToast.getTextOfLatestToast()));

        typePassword(demo.findViewById(R.id.et_pwd), "talvario123");
        tap(demo, R.id.tv);
        follow(MyPackageActivity.class);
        // The accepted password must be the one carried in the Password field of the login_CC.do
        // request.
        assertEquals("talvario123", loan().lastRequest("login_CC.do").get("Password"));

        tap(demo, R.id.tv9);
        OrderPaymentActivity cashier = follow(OrderPaymentActivity.class);
        assertEquals("100", ((TextView) cashier.findViewById(R.id.tv_order_amount)).getText().toString());
        cashier.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Backing out of the cashier cancels the payment and leaves 取消支付 as the latest toast.
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
    }
}
