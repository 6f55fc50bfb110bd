/*
 * Checks the order detail screen as a logged-in member reaches it from the order list.
 * openFromList opens the Mine tab's order list, taps the first row of the all tab, and builds the
 * detail activity from the intent that tap started. shown then waits until the page is filled, and
 * text and buttons read its views. Each test logs a member in and places its orders through Shop
 * before it opens the screen. The tests then check the labels and links of an unpaid order,
 * recreation, the bottom buttons for each status, and the invoice row.
 */
package com.talvario.malllib.orderdetail;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talvario.mall.AppTest;
import com.talvario.malllib.R;
import com.talvario.malllib.Shop;
import com.talvario.malllib.commitorder.activity.BuyProtocolActivity;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;
import com.talvario.malllib.orderlist.OrderListActivity;
import com.talvario.malllib.orderlist.OrderListTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderDetailTest extends AppTest {

    /** The detail of the first order of the order list (all tab), as tapping its row opens it. */
    public static OrderDetailActivity openFromList() {
        // Tab 0 is the all tab, so the detail opened is whichever order the list shows first.
        OrderListActivity list = OrderListTest.openFromMine(0);
        // The click only starts an intent, so the next line builds the detail activity from the
        // intent Shop.started hands back.
        OrderListTest.tab(list, 0).getChildAt(0).performClick();
        return shown(Robolectric.buildActivity(OrderDetailActivity.class, Shop.started(list)).setup().get());
    }

    /**
     * The test takes a visible container plus a non-empty order id as the sign that the order has
     * loaded; returning the activity lets callers chain the wait.
     */
    static OrderDetailActivity shown(OrderDetailActivity activity) {
        waitFor(() -> activity.findViewById(R.id.order_detail_container).getVisibility() == View.VISIBLE
                && ((TextView) activity.findViewById(R.id.tv_order_id)).length() > 0);
        return activity;
    }

    /**
     * Casts the view to TextView, so an id of any other view type throws ClassCastException.
     */
    static String text(OrderDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The list keeps the order in which texts collects the bottom bar, and the tests compare it
     * with equals, so button order matters.
     */
    static List<String> buttons(OrderDetailActivity activity) {
        return texts(activity.findViewById(R.id.rl_order_bottom));
    }

    @Test
    public void listRowOpensTheOrderWithItsLinks() {
        login("10001");
        // storeId is set on the returned order before the screen opens, so the detail is loaded
        // with it.
        JsonObject order = Shop.order("10001", "p2002-16", 1);
        order.addProperty("storeId", "s03");
        OrderDetailActivity activity = openFromList();
        assertEquals("待付款", text(activity, R.id.tv_order_status));
        assertEquals("23:59", text(activity, R.id.tv_order_pay_time));
        assertEquals("王小明", text(activity, R.id.tv_order_receiver));
        assertEquals("北京 北京市 朝阳区 望京街道阜通东大街6号院3号楼1201", text(activity, R.id.tv_order_address));
        // containsAll only checks that these four texts appear somewhere in the item container, in
        // any order.
        assertTrue(texts(activity.findViewById(R.id.pdl_order_item_container)).containsAll(List.of("木之源 白橡木餐桌 1.6米", "尺寸:1.6米", "¥3299.00", "x1")));
        assertEquals("¥3299.00", text(activity, R.id.tv_detail_real_money));
        // The expected id is read back from the order Shop created, not written out.
        assertEquals(order.get("ordersId").getAsString(), text(activity, R.id.tv_order_id));
        // An unpaid order shows exactly two buttons: pay now first, then cancel order.
        assertEquals(List.of("马上支付", "取消订单"), buttons(activity));

        ((ViewGroup) activity.findViewById(R.id.pdl_order_item_container)).getChildAt(0).performClick();
        // Each Shop.started read follows its own click, which pairs every intent with the tap that
        // made it.
        Intent goods = Shop.started(activity);
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        // The protocol row opens the purchase agreement screen.
        activity.findViewById(R.id.rl_order_detail_protocol).performClick();
        assertEquals(BuyProtocolActivity.class.getName(), Shop.started(activity).getComponent().getClassName());
        // The contact row starts a tel: intent rather than a screen.
        activity.findViewById(R.id.rl_contact_container).performClick();
        assertEquals("tel:010-64000013", Shop.started(activity).getDataString());
    }

    @Test
    public void aRecreatedDetailKeepsOneOrderPage() {
        login("10001");
        JsonObject order = Shop.order("10001", "p2002-16", 1);
        OrderListActivity list = OrderListTest.openFromMine(0);
        OrderListTest.tab(list, 0).getChildAt(0).performClick();
        // The controller is kept so that the same activity can be recreated later, as on a
        // configuration change.
        ActivityController<OrderDetailActivity> controller = Robolectric.buildActivity(OrderDetailActivity.class, Shop.started(list)).setup();
        shown(controller.get());
        // recreate destroys and rebuilds the activity; the rebuilt one must again show the loaded
        // order.
        OrderDetailActivity recreated = shown(controller.recreate().get());
        int pages = 0;
        // Counts OrderDetailFragment instances in the fragment manager. Exactly one means the
        // restored page was not joined by a second, newly added one.
        for (Fragment fragment : recreated.getSupportFragmentManager().getFragments()) {
            pages += fragment instanceof OrderDetailFragment ? 1 : 0;
        }
        assertEquals(1, pages);
        assertEquals(order.get("ordersId").getAsString(), text(recreated, R.id.tv_order_id));
        assertEquals("待付款", text(recreated, R.id.tv_order_status));
    }

    @Test
    public void detailButtonsFollowTheStatus() {
        login("10001");
        JsonObject order = Shop.order("10001", "p1001-w", 2);
        OrderDetailActivity unpaid = openFromList();
        // On an unpaid detail, button_first cancels: once the dialog is confirmed, the label turns
        // to closed and the stored status to 51.
        unpaid.findViewById(R.id.button_first).performClick();
        Shop.answerDialog(Shop.OK);
        waitFor(() -> text(unpaid, R.id.tv_order_status).equals("已关闭"));
        assertEquals(51, Shop.status(order));
        // A closed order shows no bottom bar at all.
        assertEquals(View.GONE, unpaid.findViewById(R.id.rl_order_bottom).getVisibility());

        // The next detail is again the first row of the all tab, which the test expects to be this
        // paid order.
        JsonObject paid = Shop.paid(Shop.order("10001", "p2002-16", 1));
        OrderDetailActivity activity = openFromList();
        assertEquals(List.of("确认收货", "申请退款"), buttons(activity));
        // button_second confirms receipt: the status becomes 41, the label reads completed, and
        // only the refund button remains.
        activity.findViewById(R.id.button_second).performClick();
        Shop.answerDialog(Shop.OK);
        waitFor(() -> text(activity, R.id.tv_order_status).equals("已完成"));
        assertEquals(41, Shop.status(paid));
        assertEquals(List.of("申请退款"), buttons(activity));

        // After Shop.refund is given 10, the detail hides its bottom bar.
        Shop.refund(paid, 10);
        OrderDetailActivity refunding = openFromList();
        assertEquals(View.GONE, refunding.findViewById(R.id.rl_order_bottom).getVisibility());
    }

    @Test
    public void invoiceRowShowsThePersonalInvoiceOrLoadsTheCompanyOne() {
        login("10001");
        // A company invoice stored under inv-1 for member 10001; the loaded invoice screen is
        // expected to show these fields.
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoiceId", "inv-1");
        invoice.addProperty("memberId", "10001");
        invoice.addProperty("invoiceType", 2);
        invoice.addProperty("type", 0);
        invoice.addProperty("companyName", "北京小明装饰有限公司");
        invoice.addProperty("taxpayerRegistrationNumber", "91110105MA00000001");
        invoice.addProperty("companyAddress", "北京市朝阳区望京街道");
        invoice.addProperty("companyMobile", "010-84000001");
        invoice.addProperty("companyBank", "招商银行望京支行");
        invoice.addProperty("companyBankNumbers", "110900000010001");
        Shop.data().invoices.put("inv-1", invoice);
        // With invoiceId "0", the row shows the personal category, and its screen hides the
        // company block.
        Shop.order("10001", "p1001-w", 1).addProperty("invoiceId", "0");
        OrderDetailActivity personal = openFromList();
        assertEquals("个人", text(personal, R.id.tv_invoice_category));
        personal.findViewById(R.id.rl_invoice_container).performClick();
        // No wait is needed here, unlike the company case below, which loads its invoice by id.
        OrderInvoiceDetailActivity own = Robolectric.buildActivity(OrderInvoiceDetailActivity.class, Shop.started(personal)).setup().get();
        assertEquals(View.GONE, own.findViewById(R.id.common_invoice_container).getVisibility());
        assertEquals("个人", ((TextView) own.findViewById(R.id.tv_invoice_category)).getText().toString());

        // A new order whose invoiceId is inv-1; tapping its row passes that id in the intent.
        Shop.order("10001", "p1001-w", 1).addProperty("invoiceId", "inv-1");
        OrderDetailActivity company = openFromList();
        company.findViewById(R.id.rl_invoice_container).performClick();
        Intent intent = Shop.started(company);
        assertEquals("inv-1", intent.getStringExtra("invoiceId"));
        OrderInvoiceDetailActivity loaded = Robolectric.buildActivity(OrderInvoiceDetailActivity.class, intent).setup().get();
        // The company name appears only once the invoice has been fetched by id, so the test waits
        // for it.
        waitFor(() -> ((TextView) loaded.findViewById(R.id.tv_invoice_company)).length() > 0);
        assertTrue(texts(loaded.findViewById(R.id.invoice_container)).containsAll(List.of("增值税专用发票",
                "北京小明装饰有限公司", "91110105MA00000001", "招商银行望京支行", "110900000010001")));
    }
}
