/*
 * Checks the order list screen: tabs and paging, pull to refresh, back, row actions, refund
 * confirmation, the buttons each status yields, and a designer's view of recommended orders.
 * openFromMine starts the list from a MainActivity through OrderListActivity.start and builds the
 * list from the intent that call started. tab selects a pager page, waits until that tab's
 * fragment has a view and has stopped refreshing, then lays its RecyclerView out. buttons and
 * status read the bound rows. The detail and payment tests reuse openFromMine and tab to reach
 * their own screens.
 */
package com.talvario.malllib.orderlist;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talvario.mall.AppTest;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.Shop;
import com.talvario.malllib.orderdetail.OrderDetailActivity;
import com.talvario.malllib.refund.activity.ApplyRefundActivity;
import com.talvario.router.common.Service;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderListTest extends AppTest {

    /** The order list as the Mine tab's orders row opens it. */
    public static OrderListActivity openFromMine(int source) {
        // A fresh MainActivity is set up first only to have a context from which start can fire
        // its intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OrderListActivity.start(main, source);
        // Whatever start puts into the intent for source reaches the list through Shop.started.
        return Robolectric.buildActivity(OrderListActivity.class, Shop.started(main)).setup().get();
    }

    /**
     * Returns what the pager adapter's getItem gives for the index, cast to OrderListFragment; tab
     * and the refresh step use it to reach a tab's fragment.
     */
    static OrderListFragment fragment(OrderListActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.vp_home_content);
        return (OrderListFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The list of the tab (0 all, 1 unpaid, 2 paid, 3 refund), once its answer is in. */
    public static RecyclerView tab(OrderListActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.vp_home_content);
        // Selecting the page makes the pager attach that tab's fragment if it is not there yet.
        pager.setCurrentItem(index);
        OrderListFragment fragment = fragment(activity, index);
        // A null view means the fragment is not attached yet; while the refresh indicator is on,
        // the tab's answer is still pending.
        waitFor(() -> fragment.getView() != null && !fragment.mSwipeRecyclerView.isRefreshing());
        // Shop.layOut is given 8000 before any rows are read, because getChildAt only returns rows
        // the RecyclerView has laid out as children.
        return Shop.layOut(find(fragment.getView(), RecyclerView.class), 8000);
    }

    /** The shown action buttons of each row, top down. */
    static List<String> buttons(RecyclerView list) {
        // One entry per row that has a btn_first; rows without one, such as the no-more footer,
        // are skipped.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.btn_first) != null) {
                // A row with every button hidden gives an empty string, which is why the expected
                // lists contain "" entries.
                List<String> shown = texts(row.findViewById(R.id.llOrderListButtonsContainer));
                rows.add(String.join("/", shown));
            }
        }
        return rows;
    }

    static String status(View row) {
        return ((TextView) row.findViewById(R.id.tv_order_status)).getText().toString();
    }

    @Test
    public void ordersRowListsTheMembersOrdersByTabAndPage() {
        login("10001");
        // One paid order, then 20 unpaid ones: 21 in all, one more than a page.
        JsonObject paid = Shop.paid(Shop.order("10001", "p2002-16", 1));
        for (int i = 0; i < 20; i++) {
            Shop.order("10001", "p1001-w", 2);
        }
        OrderListActivity activity = openFromMine(0);
        assertEquals("材料订单", ((TextView) activity.findViewById(R.id.tv_common_title)).getText().toString());

        RecyclerView all = tab(activity, 0);
        // a page is 20 orders; the list asks for the next when scrolled to its end
        assertEquals(20, all.getAdapter().getItemCount());
        assertEquals(List.of("瓷韵", "待付款", "瓷韵 通体大理石瓷砖 800x800", "颜色:雅白", "¥159.00", "x2", "待付款:", "¥318.00",
                "共2件商品 订单金额¥318.00 已付¥0.00", "取消订单", "马上支付"), texts(all.getChildAt(0)));
        // The first scroll to the end asks for page two. 22 is the 21 orders plus the no-more
        // footer.
        Shop.scrollToEnd(all);
        waitFor(() -> all.getAdapter().getItemCount() == 22);
        // Scrolling again brings the end into view, so the second-to-last child is the last order
        // above the footer: the paid one placed first.
        Shop.scrollToEnd(all);
        assertEquals("木之源", ((TextView) all.getChildAt(all.getChildCount() - 2).findViewById(R.id.tv_brand_name)).getText());

        // the 20 unpaid orders are all there is: the list ends with its "no more" footer
        assertEquals(21, tab(activity, 1).getAdapter().getItemCount());
        RecyclerView paidTab = tab(activity, 2);
        assertEquals("已付款", status(paidTab.getChildAt(0)));
        // A paid row's shown buttons, joined with "/": apply for refund, then confirm receipt.
        assertEquals(List.of("申请退款/确认收货"), buttons(paidTab));

        // pulling the list down asks for the first page again
        Shop.data().orders.get(paid.get("ordersId").getAsString()).addProperty("orderStatus", 41);
        // onRefresh is called on the fragment, as a pull-down gesture would trigger it.
        fragment(activity, 2).onRefresh();
        // tab is read again on each check, because the refreshed list binds new rows.
        waitFor(() -> {
            View row = tab(activity, 2).getChildAt(0);
            return row != null && "已完成".equals(status(row));
        });

        // Back is consumed (true) and starts MainActivity rather than just closing the list.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(MainActivity.class.getName(), Shop.started(activity).getComponent().getClassName());
    }

    @Test
    public void rowActionsChangeTheOrderAndTheListFollows() {
        login("10001");
        JsonObject received = Shop.paid(Shop.order("10001", "p2002-16", 1));
        JsonObject unpaid = Shop.order("10001", "p1001-w", 2);
        OrderListActivity activity = openFromMine(0);
        RecyclerView all = tab(activity, 0);

        // Row 0 is the unpaid order, and btn_first cancels it once the dialog is confirmed.
        all.getChildAt(0).findViewById(R.id.btn_first).performClick();
        Shop.answerDialog(Shop.OK);
        assertEquals("订单已取消", Shop.toast());
        assertEquals(51, Shop.status(unpaid));
        // The list reloads by itself after the cancel; row 0 then reads closed.
        waitFor(() -> {
            View row = tab(activity, 0).getChildAt(0);
            return row != null && "已关闭".equals(status(row));
        });

        // Row 1 is the paid order, and btn_second confirms its receipt.
        tab(activity, 0).getChildAt(1).findViewById(R.id.btn_second).performClick();
        Shop.answerDialog(Shop.OK);
        // After receipt, the closed row shows no buttons ("") and the completed row shows only
        // apply for refund.
        waitFor(() -> Shop.status(received) == 41 && buttons(tab(activity, 0)).equals(List.of("", "申请退款")));
        RecyclerView afterReceipt = tab(activity, 0);

        // On the completed row, btn_first is now apply for refund. It starts ApplyRefundActivity
        // with the order id under applyRefundOrderID.
        afterReceipt.getChildAt(1).findViewById(R.id.btn_first).performClick();
        Intent refund = Shop.started(activity);
        assertEquals(ApplyRefundActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals(received.get("ordersId").getAsString(), refund.getStringExtra("applyRefundOrderID"));
    }

    @Test
    public void anAgreedRefundIsConfirmedFromTheRefundTab() {
        login("10001");
        JsonObject order = Shop.paid(Shop.order("10001", "p2002-16", 1));
        // Shop.refund returns the refund record's id. With 30, the refund tab shows the row as
        // agreed by the merchant and offers only confirm refund.
        String refundId = Shop.refund(order, 30);
        OrderListActivity activity = openFromMine(0);
        RecyclerView refunds = tab(activity, 3);
        assertEquals(List.of("木之源", "商家已同意", "木之源 白橡木餐桌 1.6米", "尺寸:1.6米", "¥3299.00", "x1", "共", "1", "件商品",
                "合计:", "3299.00", "确认退款"), texts(refunds.getChildAt(0)));
        // Confirming sets the refund's processStatus to 40 and the order status to 50, and the row
        // is left with no buttons.
        refunds.getChildAt(0).findViewById(R.id.btn_second).performClick();
        Shop.answerDialog(Shop.OK);
        waitFor(() -> Shop.data().refunds.get(refundId).get("processStatus").getAsInt() == 40 && Shop.status(order) == 50
                && buttons(tab(activity, 3)).equals(List.of("")));
    }

    @Test
    public void statusDecidesTheRowButtons() {
        login("10001");
        // Each pair is {orderStatus, order type}; the type is passed to orderOfType.
        int[][] statusAndType = {{51, 1}, {41, 1}, {20, 0}, {20, 1}, {16, 5}, {15, 1}, {10, 5}, {10, 1}};
        for (int[] order : statusAndType) {
            JsonObject placed = Shop.orderOfType(order[1], "10001", "p1001-w", 2);
            // Status-10 orders are paid 0 and the rest 100, so the buttons can depend on the paid
            // amount as well as the status.
            Shop.data().pay(placed, order[0] == 10 ? 0 : 100);
            // The status is set after pay, so it overrides whatever pay sets.
            placed.addProperty("orderStatus", order[0]);
        }
        JsonObject refunding = Shop.paid(Shop.order("10001", "p1001-w", 1));
        // A paid order whose first item has returnStatus 2; the test expects such an order to show
        // no buttons.
        refunding.getAsJsonArray("orderItems").get(0).getAsJsonObject().addProperty("returnStatus", 2);
        OrderListActivity activity = openFromMine(0);
        // Nine expected entries for the nine orders placed, one per row.
        assertEquals(List.of("", "取消订单/马上支付", "取消订单/支付定金", "申请退款/马上支付", "申请退款/支付尾款",
                "申请退款/确认收货", "申请退款/确认服务", "申请退款", ""), buttons(tab(activity, 0)));
    }

    @Test
    public void designerSeesTheCustomersOfRecommendedOrders() {
        JsonObject order = Shop.order("10001", "p1001-w", 2);
        // The order belongs to 10001 but names 10002 as its designer, and 10002 is the one who
        // logs in.
        order.addProperty("designerId", "10002");
        login("10002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The router's mall service starts the list; the title then reads my recommended orders.
        Service.getMallService().showMyRecommendOrders(main);
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class, Shop.started(main)).setup().get();
        assertEquals("我推荐的订单", ((TextView) activity.findViewById(R.id.tv_common_title)).getText().toString());
        RecyclerView all = tab(activity, 0);
        View row = all.getChildAt(0);
        assertTrue(texts(row).containsAll(List.of("王小明", "13800000001")));
        // Designer rows show the customer's name and mobile and hide the action buttons.
        assertEquals(View.GONE, row.findViewById(R.id.llOrderListButtonsContainer).getVisibility());

        // Tapping the customer's number starts ACTION_DIAL with a tel: URI, which needs no call
        // permission.
        row.findViewById(R.id.vCustomerNumber).performClick();
        Intent dial = Shop.started(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        // The row opens the detail with startType 2. The detail then shows the customer block and
        // hides the bottom bar.
        row.performClick();
        Intent detail = Shop.started(activity);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("startType", 0));
        OrderDetailActivity customer = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        waitFor(() -> customer.findViewById(R.id.rl_customer_container).getVisibility() == View.VISIBLE);
        assertEquals("王小明", ((TextView) customer.findViewById(R.id.tvCustomerName)).getText().toString());
        assertEquals(View.GONE, customer.findViewById(R.id.rl_order_bottom).getVisibility());
    }
}
