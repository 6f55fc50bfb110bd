/*
 * Robolectric tests check the fund screen's two log tabs, returned cash and used, and paging
 * through the logs. Before the screen opens, each test seeds the stub server through Shop with
 * orders and fund logs. openFromMine starts the screen from the main activity, then builds it from
 * the intent that start issued. tab switches the pager and waits until that page's list holds
 * rows.
 */
package com.talvario.malllib.fund;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvario.mall.AppTest;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.Shop;
import com.talvario.malllib.fund.view.activity.MyFundActivity;
import com.talvario.malllib.orderdetail.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyFundTest extends AppTest {

    static MyFundActivity openFromMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyFundActivity.start(main);
        // Building from the intent the start call issued gives the screen the same extras the app
        // would pass.
        return Robolectric.buildActivity(MyFundActivity.class, Shop.started(main)).setup().get();
    }

    /** The log list of the tab (0 returned cash, 1 used) once it shows rows. */
    static RecyclerView tab(MyFundActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.vp_home_content);
        pager.setCurrentItem(index);
        Fragment fragment = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
        // Waits for both the fragment's view and a non-empty adapter, since the logs arrive after
        // the page is created.
        waitFor(() -> fragment.getView() != null && find(fragment.getView(), RecyclerView.class).getAdapter().getItemCount() > 0);
        return Shop.layOut(find(fragment.getView(), RecyclerView.class), 8000);
    }

    @Test
    public void fundRowShowsTheLogsAndAUsedLogOpensItsOrder() {
        login("10001");
        JsonArray lines = new JsonArray();
        JsonObject line = new JsonObject();
        line.addProperty("sku", "p2002-16");
        line.addProperty("itemQuantity", 1);
        lines.add(line);
        JsonObject pending = Shop.data().createPendingOrder("10001", lines, 1);
        // Paying 200.00 from the fund must be followed by recompute, so the order's totals are
        // updated before it is placed.
        pending.addProperty("fundAmount", "200.00");
        Shop.data().recompute(pending);
        JsonObject order = Shop.data().placeOrders(pending).get(0);

        MyFundActivity activity = openFromMine();
        assertTrue(texts(tab(activity, 0).getChildAt(0)).containsAll(List.of("+1200.00", "¥12000.00")));
        RecyclerView used = tab(activity, 1);
        // The used log shows the amount taken from the fund, the order total and the order id.
        assertTrue(texts(used.getChildAt(0)).containsAll(List.of("200.00", "¥3099.00", order.get("ordersId").getAsString())));
        used.getChildAt(0).findViewById(R.id.tv_order_id).performClick();
        Intent detail = Shop.started(activity);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.get("ordersId").getAsString(), detail.getStringExtra("orderId"));
    }

    @Test
    public void logsComeTenAPageFromWhereTheLastPageEnded() {
        login("10001");
        JsonObject order = Shop.paid(Shop.order("10001", "p1001-w", 1));
        // Adds eleven logs of 1.00 to 11.00 against one paid order, one more than a page holds.
        for (int i = 1; i <= 11; i++) {
            Shop.data().fundLog("10001", "10", i + ".00", order, "返现" + i);
        }
        MyFundActivity activity = openFromMine();
        RecyclerView returned = tab(activity, 0);
        assertEquals(10, returned.getAdapter().getItemCount());
        // The newest log, +11.00, comes first.
        assertTrue(texts(returned.getChildAt(0)).contains("+11.00"));
        Shop.scrollToEnd(returned);
        // the second page holds the other two logs, then the "no more" footer
        waitFor(() -> returned.getAdapter().getItemCount() == 13);
        Shop.scrollToEnd(returned);
        // After the second scroll, the oldest added log and the earlier 1200.00 log are both on
        // the screen.
        assertTrue(texts(returned).containsAll(List.of("+1.00", "+1200.00")));
    }
}
