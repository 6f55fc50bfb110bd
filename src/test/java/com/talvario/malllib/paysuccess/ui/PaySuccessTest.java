/*
 * Tests the payment-success screen. `open` builds a main activity, lets `PaySuccessActivity.start`
 * record its intent there, and builds the screen from that recorded intent, so the amount and
 * source code reach the activity under test. The tests check the shown amount, the back key, the
 * check-order exit to the order list and the back-home exit to the main screen for two source
 * codes.
 */
package com.talvario.malllib.paysuccess.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.talvario.mall.AppTest;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.Shop;
import com.talvario.malllib.orderlist.OrderListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PaySuccessTest extends AppTest {

    static PaySuccessActivity open(String money, int from) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PaySuccessActivity.start(main, money, from);
        // `start` only records an intent on `main`, so the screen is built here from
        // `Shop.started(main)`; building it without that intent would lose the money and source
        // extras.
        return Robolectric.buildActivity(PaySuccessActivity.class, Shop.started(main)).setup().get();
    }

    static String text(PaySuccessActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAmountAndLeadsToTheOrders() {
        login("10001");
        PaySuccessActivity activity = open("318.00", 0);
        assertEquals("318.00", text(activity, R.id.tv_pay_money));
        // `onKeyDown` returns true while the activity keeps running, so the back key is consumed
        // here rather than closing the screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.tv_check_order).performClick();
        assertEquals(OrderListActivity.class.getName(), Shop.started(activity).getComponent().getClassName());
        // Source 0 reaches the order list as its default source, which the list keeps in the
        // static `sSource`.
        assertEquals(OrderListActivity.ORDER_LIST_FROM_DEFAULT, OrderListActivity.sSource);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hostPaymentsGoBackHome() {
        login("10001");
        // With source 11 the two buttons carry the check_project and back_home labels, and
        // back-home opens the main screen on tab 0.
        PaySuccessActivity activity = open("100.00", 11);
        assertEquals(activity.getString(R.string.check_project), text(activity, R.id.tv_check_order));
        assertEquals(activity.getString(R.string.back_home), text(activity, R.id.tv_back_home));
        activity.findViewById(R.id.tv_back_home).performClick();
        Intent home = Shop.started(activity);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra(MainActivity.EXTRA_TAB, -1));

        // A screen opened with source 0 also sends the main screen to tab 0, and it finishes
        // itself after starting it.
        PaySuccessActivity shop = open("100.00", 0);
        shop.findViewById(R.id.tv_back_home).performClick();
        assertEquals(0, Shop.started(shop).getIntExtra(MainActivity.EXTRA_TAB, -1));
        assertTrue(shop.isFinishing());
    }
}
