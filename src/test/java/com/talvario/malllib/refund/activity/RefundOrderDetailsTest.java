/*
 * Tests the refund detail screen reached from the order list's refund tab. A paid order of 2 units
 * of p2002-16 gets a refund with status 10, and its amount is set to 400.55 in the data. The
 * screen built from the row's intent first shows the requested amount. After the status is set to
 * 30, a new screen shows the merchant's agreement, and confirming it through the dialog moves the
 * refund to status 40.
 */
package com.talvario.malllib.refund.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talvario.mall.AppTest;
import com.talvario.malllib.R;
import com.talvario.malllib.Shop;
import com.talvario.malllib.orderlist.OrderListActivity;
import com.talvario.malllib.orderlist.OrderListTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RefundOrderDetailsTest extends AppTest {

    @Test
    public void refundTabRowShowsTheRefundWhichIsConfirmedOnceAgreed() {
        login("10001");
        JsonObject order = Shop.paid(Shop.order("10001", "p2002-16", 2));
        // `Shop.refund` stores a refund with status 10 for the order and returns its id.
        String refundId = Shop.refund(order, 10);
        Shop.data().refunds.get(refundId).addProperty("returnAmount", "400.55");
        OrderListActivity list = OrderListTest.openFromMine(0);
        // Tab index 3 is the refund tab. Its first row starts the detail with the refund's id.
        OrderListTest.tab(list, 3).getChildAt(0).performClick();
        Intent intent = Shop.started(list);
        assertEquals(refundId, intent.getStringExtra("refundOrderID"));
        // before the merchant agrees, the amount shown is the one asked for
        RefundOrderDetailsActivity asked = Robolectric.buildActivity(RefundOrderDetailsActivity.class, intent).setup().get();
        // "x2" is the line's quantity and marks that the detail has loaded.
        waitFor(() -> texts(asked.findViewById(R.id.refund_order_details_layout)).contains("x2"));
        assertTrue(texts(asked.findViewById(R.id.refund_order_details_layout)).containsAll(List.of(
                "¥400.55", "订单编号:" + order.get("ordersId").getAsString(), "¥3299.00")));

        // The status is changed only in the stored data, so a newly built screen is needed to read
        // it.
        Shop.data().refunds.get(refundId).addProperty("processStatus", 30);
        RefundOrderDetailsActivity activity = Robolectric.buildActivity(RefundOrderDetailsActivity.class, intent).setup().get();
        TextView status = activity.findViewById(R.id.tv_refund_order_details_status);
        waitFor(() -> status.length() > 0);
        assertEquals("商家已同意", status.getText().toString());
        assertTrue(texts(activity.findViewById(R.id.refund_order_details_layout)).containsAll(List.of(
                "木之源", "尺寸不合适", "010-64000002", "木之源 白橡木餐桌 1.6米")));

        activity.findViewById(R.id.tv_refund_order_ok).performClick();
        // Answering the dialog with OK sends the confirmation. The stored status then becomes 40
        // and the confirm button is hidden.
        Shop.answerDialog(Shop.OK);
        waitFor(() -> status.getText().toString().equals("退款成功"));
        assertEquals(40, Shop.data().refunds.get(refundId).get("processStatus").getAsInt());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_refund_order_ok).getVisibility());
    }
}
