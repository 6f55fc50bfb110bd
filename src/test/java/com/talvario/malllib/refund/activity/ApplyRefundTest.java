/*
 * Tests the refund form. `openFromOrderDetail` opens a paid order's detail through
 * `OrderDetailTest.openFromList`, presses its first button and builds the form from the recorded
 * intent, waiting until the form's layout turns visible. `row` forces a layout so the list rows
 * exist, and `submit` presses the apply button. The tests cover a full refund request and the
 * success screen's two exits, the order of the form's checks, how a row marked `itemType` 1 is
 * sent along with the others, and a part-paid order.
 */
package com.talvario.malllib.refund.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvario.mall.AppTest;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.Shop;
import com.talvario.malllib.orderdetail.OrderDetailActivity;
import com.talvario.malllib.orderdetail.OrderDetailTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ApplyRefundTest extends AppTest {

    /** The refund form as a paid order's "apply for refund" button in its detail opens it. */
    static ApplyRefundActivity openFromOrderDetail() {
        OrderDetailActivity detail = OrderDetailTest.openFromList();
        detail.findViewById(R.id.button_first).performClick();
        ApplyRefundActivity activity = Robolectric.buildActivity(ApplyRefundActivity.class, Shop.started(detail)).setup().get();
        // The form stays hidden until its data arrives, so visibility is the sign that the rows
        // and fields are filled.
        waitFor(() -> activity.findViewById(R.id.apply_refund_layout).getVisibility() == View.VISIBLE);
        return activity;
    }

    static View row(ApplyRefundActivity activity, int index) {
        ListView rows = activity.findViewById(R.id.refund_listview);
        // A `ListView` creates no children until it is laid out. Measuring at a fixed width of 480
        // with unspecified height, then laying out to the measured height, creates the row at
        // `index`.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rows.layout(0, 0, 480, rows.getMeasuredHeight());
        return rows.getChildAt(index);
    }

    static void submit(ApplyRefundActivity activity) {
        activity.findViewById(R.id.tv_apply_refund).performClick();
        // The condition already holds, so this call is there only for whatever `waitFor` runs
        // before checking it after the click.
        waitFor(() -> true);
    }

    @Test
    public void paidOrderRowsAreAskedBackAndTheRefundOpens() {
        login("10001");
        // The order has 3 units of p1001-w and 1 of p1002-600, and `Shop.paid` marks it paid
        // before the detail is opened.
        JsonObject order = Shop.paid(Shop.order("10001", "p1001-w", 3, "p1002-600", 1));
        ApplyRefundActivity activity = openFromOrderDetail();
        // The applicant name and phone come prefilled for the logged-in user 10001.
        assertEquals("王小明", ((EditText) activity.findViewById(R.id.et_refund_name)).getText().toString());
        assertEquals("13800000001", ((EditText) activity.findViewById(R.id.et_refund_tel)).getText().toString());

        View first = row(activity, 0);
        first.findViewById(R.id.check_select).performClick();
        // The reduce button takes the chosen first row from 3 units to 2. The amount is searched
        // among all texts of the window root, where it reads ¥318.00.
        first.findViewById(R.id.iv_refund_reduce).performClick();
        assertTrue(texts(activity.findViewById(R.id.tv_refund_amount).getRootView()).contains("¥318.00"));
        ((RadioGroup) activity.findViewById(R.id.radio_refund_mode)).check(R.id.radio_refunds);
        ((EditText) activity.findViewById(R.id.et_refund_text)).setText("尺寸不合适");
        submit(activity);

        // A valid submit starts the success screen, and that intent's refundOrderID is the key of
        // the stored refund.
        Intent success = Shop.started(activity);
        assertEquals(ApplyRefundSuccessActivity.class.getName(), success.getComponent().getClassName());
        JsonObject refund = Shop.data().refunds.get(success.getStringExtra("refundOrderID"));
        assertEquals(10, refund.get("processStatus").getAsInt());
        // A new refund is stored with processStatus 10, choosing `radio_refunds` gives refundType
        // 2, and the sent line carries the reduced quantity of 2.
        assertEquals(2, refund.get("refundType").getAsInt());
        assertEquals("318.00", refund.get("returnAmount").getAsString());
        assertEquals(2, refund.getAsJsonArray("items").get(0).getAsJsonObject().get("quantity").getAsInt());
        // The first order item itself gets returnStatus 2 once the refund is requested.
        assertEquals(2, order.getAsJsonArray("orderItems").get(0).getAsJsonObject().get("returnStatus").getAsInt());

        // A fresh success screen is built from the same intent for each exit, so each started
        // intent is read from its own activity.
        ApplyRefundSuccessActivity done = Robolectric.buildActivity(ApplyRefundSuccessActivity.class, success).setup().get();
        done.findViewById(R.id.bt_refund_order_details).performClick();
        Intent details = Shop.started(done);
        assertEquals(RefundOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(refund.get("returnGoodsId").getAsString(), details.getStringExtra("refundOrderID"));

        ApplyRefundSuccessActivity again = Robolectric.buildActivity(ApplyRefundSuccessActivity.class, success).setup().get();
        again.findViewById(R.id.bt_back_mall).performClick();
        Intent home = Shop.started(again);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Back-to-mall opens the main screen on tab 3.
        assertEquals(3, home.getIntExtra(MainActivity.EXTRA_TAB, -1));
    }

    @Test
    public void formIsCheckedBeforeItIsSent() {
        login("10001");
        Shop.paid(Shop.order("10001", "p1001-w", 1));
        ApplyRefundActivity activity = openFromOrderDetail();
        EditText reason = activity.findViewById(R.id.et_refund_text);
        EditText name = activity.findViewById(R.id.et_refund_name);
        EditText phone = activity.findViewById(R.id.et_refund_tel);
        // Each submit stops at the first failed check and shows its toast. The checks run in this
        // order: no row chosen, empty reason, emoji in the reason, empty applicant, empty phone.
        submit(activity);
        assertEquals("请选择商品", Shop.toast());
        row(activity, 0).findViewById(R.id.check_select).performClick();
        submit(activity);
        assertEquals("请填写退款原因", Shop.toast());
        // The surrogate pair puts an emoji into the reason, which the form refuses.
        reason.setText("坏了\uD83D\uDE1E");
        submit(activity);
        assertEquals("退款原因不能包含表情", Shop.toast());
        reason.setText("坏了");
        name.setText("");
        submit(activity);
        assertEquals("请填写申请人", Shop.toast());
        name.setText("王小明");
        phone.setText("");
        submit(activity);
        assertEquals("请填写联系方式", Shop.toast());
        // No refund is stored by any of the failed submits.
        assertTrue(Shop.data().refunds.isEmpty());
    }

    @Test
    public void aGiftGoesBackOnceWithTheLastRows() {
        login("10001");
        JsonObject order = Shop.order("10001", "p1001-w", 1, "p1002-600", 1);
        JsonArray items = order.getAsJsonArray("orderItems");
        // The second row is marked with itemType 1, the row the test names a gift.
        items.get(1).getAsJsonObject().addProperty("itemType", 1);
        Shop.paid(order);
        ApplyRefundActivity activity = openFromOrderDetail();
        // The list is laid out once and the adapter notified, so its rows are rebuilt before row 0
        // is picked.
        row(activity, 1);
        ListView rows = activity.findViewById(R.id.refund_listview);
        ((android.widget.BaseAdapter) rows.getAdapter()).notifyDataSetChanged();
        row(activity, 0).findViewById(R.id.check_select).performClick();
        ((EditText) activity.findViewById(R.id.et_refund_text)).setText("不想要了");
        submit(activity);
        JsonArray lines = sentLines(activity);
        // Only row 0 was picked, yet two lines are sent: the second is the itemType 1 row.
        assertEquals(2, lines.size());
        assertEquals(items.get(1).getAsJsonObject().get("orderItemId"), lines.get(1).getAsJsonObject().get("orderItemId"));
    }

    /** The lines of the refund the form sent, as the success screen it started names it. */
    private static JsonArray sentLines(ApplyRefundActivity activity) {
        Intent success = Shop.started(activity);
        return Shop.data().refunds.get(success.getStringExtra("refundOrderID")).getAsJsonArray("items");
    }

    @Test
    public void aGiftStaysWhenARowIsLeftOutAfterAFailedSend() {
        login("10001");
        JsonObject order = Shop.order("10001", "p1001-w", 1, "p1002-600", 1, "p1003-c", 1);
        JsonArray items = order.getAsJsonArray("orderItems");
        // Here the third row carries itemType 1 and both paid rows are picked before a send that
        // fails for lack of a reason.
        items.get(2).getAsJsonObject().addProperty("itemType", 1);
        Shop.paid(order);
        ApplyRefundActivity activity = openFromOrderDetail();
        row(activity, 0).findViewById(R.id.check_select).performClick();
        row(activity, 1).findViewById(R.id.check_select).performClick();
        submit(activity);
        assertEquals("请填写退款原因", Shop.toast());

        // Unpicking row 1 leaves one paid row out. The later send then holds just row 0, without
        // the itemType 1 row.
        row(activity, 1).findViewById(R.id.check_select).performClick();
        ((EditText) activity.findViewById(R.id.et_refund_text)).setText("不想要了");
        submit(activity);
        JsonArray lines = sentLines(activity);
        assertEquals(1, lines.size());
        assertEquals(items.get(0).getAsJsonObject().get("orderItemId"), lines.get(0).getAsJsonObject().get("orderItemId"));
    }

    @Test
    public void aPartPaidOrderAsksEveryRowBack() {
        login("10001");
        JsonObject order = Shop.order("10001", "p1001-w", 1, "p1002-600", 1);
        // The order is paid only 100, and the form is started directly with its order id extra
        // instead of through the detail.
        Shop.data().pay(order, 100);
        Intent form = new Intent(RuntimeEnvironment.getApplication(), ApplyRefundActivity.class)
                .putExtra("applyRefundOrderID", order.get("ordersId").getAsString());
        ApplyRefundActivity activity = Robolectric.buildActivity(ApplyRefundActivity.class, form).setup().get();
        waitFor(() -> activity.findViewById(R.id.apply_refund_layout).getVisibility() == View.VISIBLE);
        ((EditText) activity.findViewById(R.id.edit_refund_money)).setText("100.00");
        ((EditText) activity.findViewById(R.id.et_refund_text)).setText("不想要了");
        submit(activity);
        JsonArray lines = sentLines(activity);
        // No row was picked, yet both order rows are sent once the refund money and reason are
        // filled.
        assertEquals(2, lines.size());
    }
}
