/*
 * Drives the confirm-order page as member 10001, located in Beijing, and checks it against the
 * pending orders, addresses, coupons, fund and orders kept in ShopData. open starts the page with
 * a pending order's JSON, answers the page's calls and waits until the order and address parts
 * show. The footer helpers then reach each sub-order's date, store, coupon and agreement controls
 * by position. Submitting is checked both where a toast refuses it and where it places orders and
 * opens payment or pay success. Coupon and fund tests follow the total text after each change and
 * read back what the page wrote into the pending order's JSON.
 */
package com.talvario.malllib.commitorder;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.utility.SoftKeyBoardListener;
import com.google.gson.JsonObject;
import com.talvario.malllib.R;
import com.talvario.malllib.ShopperTest;
import com.talvario.malllib.commitorder.activity.BuyProtocolActivity;
import com.talvario.malllib.commitorder.activity.CommitOrderActivity;
import com.talvario.malllib.commitorder.activity.SelectCouponActivity;
import com.talvario.malllib.coupons.fragment.CouponsListFragment;
import com.talvario.malllib.paymentorder.ui.PaymentOrderActivity;
import com.talvario.malllib.paysuccess.ui.PaySuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import stubs.server.CheckoutRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen keeps every sub-order's footer on screen, so shown finds them all.
 */
@Config(qualifiers = "h2000dp")
public class CommitOrderTest extends ShopperTest {

    @Before
    public void member() {
        login("10001");
        locate();
    }

    /** The confirm-order page opened as the cart opens it, with the pending order's JSON. */
    public static CommitOrderActivity open(JsonObject pending) {
        // A null pending order is passed as an empty string, which leaves the page to load the
        // member's pending order itself.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommitOrderActivity.start(host, pending == null ? "" : CheckoutRoutes.pendingJson(pending).toString());
        CommitOrderActivity activity = next(host, CommitOrderActivity.class);
        // The order and the address load apart: the hint shows until the address has answered.
        answerCalls();
        // Either the address details or the no-address hint must show, which covers members with
        // and without an address in the region.
        waitFor(() -> activity.findViewById(R.id.commoit_order_layout).isShown()
                && (activity.findViewById(R.id.address_details).isShown() || activity.findViewById(R.id.tv_no_addres_hint).isShown()));
        return activity;
    }

    /** The footer (date, store, coupon, invoice, protocol) of a sub-order. */
    public static View footer(Activity activity, int group) {
        // Index among the shown footers, so group 0 is the first sub-order on the page; a group
        // past the last footer fails.
        return shown(activity.findViewById(R.id.commodity_list), R.id.commit_foot_view).get(group);
    }

    private static View dialog(CommitOrderActivity activity, String tag) {
        // Waits for both the fragment and its view, since the dialog is added by a posted
        // transaction.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView() != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** Picks the earliest delivery date the date dialog offers. */
    public static void pickDate(CommitOrderActivity activity, int group) {
        footer(activity, group).findViewById(R.id.rl_selct_date).performClick();
        // Pressing ok without turning the wheel takes the first date offered.
        dialog(activity, "selectDateDialog").findViewById(R.id.ok).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Picks the first store the stand-in offers for the sub-order. */
    public static void pickStore(CommitOrderActivity activity, int group) {
        footer(activity, group).findViewById(R.id.rl_commit_service_store).performClick();
        // Pressing ok without a change takes the first store offered.
        dialog(activity, "selectServiceDialog").findViewById(R.id.text_ok).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Reads the purchase agreement and agrees to it. */
    public static void agree(CommitOrderActivity activity, int group) {
        footer(activity, group).findViewById(R.id.rl_commit_buy_protocol).performClick();
        // Confirming the agreement screen ticks the sub-order's agreement on the order page.
        next(activity, BuyProtocolActivity.class).findViewById(R.id.txt_protocol_confirm).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static void fillIn(CommitOrderActivity activity, int groups) {
        // Sets date, store and agreement for sub-orders 0 to groups - 1, the three things submit
        // checks in the refusal test.
        for (int group = 0; group < groups; group++) {
            pickDate(activity, group);
            pickStore(activity, group);
            agree(activity, group);
        }
    }

    /** Types a fund amount and closes the keyboard, which is when the page sends it. */
    private static void useFund(CommitOrderActivity activity, String amount) throws ReflectiveOperationException {
        ((EditText) activity.findViewById(R.id.edit_fund)).setText(amount);
        // The page sends the amount only when the keyboard hides, so its private listener is
        // reached by reflection and keyBoardHide is called with 600 as its argument.
        Field field = CommitOrderActivity.class.getDeclaredField("mSoftKeyBoardListener");
        field.setAccessible(true);
        Field listener = SoftKeyBoardListener.class.getDeclaredField("onSoftKeyBoardChangeListener");
        listener.setAccessible(true);
        ((SoftKeyBoardListener.OnSoftKeyBoardChangeListener) listener.get(field.get(activity))).keyBoardHide(600);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String total(Activity activity) {
        return text(activity.findViewById(R.id.tv_total_amount));
    }

    private static void submit(CommitOrderActivity activity) {
        // Idling lets the click's checks and any toast run before the caller reads them.
        activity.findViewById(R.id.bt_commit_order).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmOrderShowsThePendingOrderAndFollowsTheStandInsTotals() throws ReflectiveOperationException {
        // Two skus of different brands give two sub-orders; quantities 2 and 1 give the "共3件商品"
        // count.
        JsonObject pending = pending("10001", "p1001-w", 2, "p2001-beige-2", 1);
        CommitOrderActivity activity = open(pending);

        List<String> page = texts(activity.findViewById(R.id.commodity_list));
        assertTrue(page.toString(), page.contains("王小明    13800000001"));
        assertTrue(page.toString(), page.contains("北京 北京市 朝阳区 望京街道阜通东大街6号院3号楼1201"));
        // Each brand name must come before its product title, and the first line's x2 before the
        // second brand.
        assertTrue(page.toString(), page.indexOf("瓷韵") < page.indexOf("瓷韵 通体大理石瓷砖 800x800")
                && page.indexOf("x2") < page.indexOf("木之源") && page.contains("木之源 北欧实木三人沙发"));
        // The member's fund shows 1200 as usable.
        assertTrue(page.toString(), page.contains("1200元可用"));
        // The total before any fund or coupon is applied.
        assertEquals("¥6017.00", total(activity));
        assertEquals("共3件商品", text(activity.findViewById(R.id.tv_commoit_num)));

        pickDate(activity, 0);
        String leadTime = pending.getAsJsonArray("pendingOrders").get(0).getAsJsonObject().get("leadTime").getAsString();
        assertEquals(leadTime, text(footer(activity, 0).findViewById(R.id.tv_commit_date)));
        pickStore(activity, 1);
        assertEquals("木之源望京店", text(footer(activity, 1).findViewById(R.id.txt_commit_select_store)));

        useFund(activity, "300");
        // 300 from the fund lowers 6017.00 to 5717.00, and the page stores 300.00 as pointAmount
        // in the same pending JSON.
        waitFor(() -> total(activity).equals("¥5717.00"));
        assertEquals("300.00", pending.get("pointAmount").getAsString());
    }

    @Test
    public void withoutTheOrderThePageLoadsTheMembersPendingOrder() {
        // The pending order exists only in ShopData; open(null) makes the page fetch it.
        pending("10001", "p4001-45", 1);
        CommitOrderActivity activity = open(null);

        assertTrue(texts(activity.findViewById(R.id.commodity_list)).contains("匠心 家用工具箱 45件套"));
        assertTrue(activity.findViewById(R.id.address_details).isShown());
        submit(activity);
        // The first refusal concerns the missing date, which shows that the address check had
        // already passed.
        assertEquals("the address counts", activity.getString(R.string.string_commit_select_date), toast());
    }

    @Test
    public void submittingPlacesTheOrdersAndOpensPayment() {
        JsonObject pending = pending("10001", "p1001-w", 2, "p2001-beige-2", 1);
        CommitOrderActivity activity = open(pending);
        fillIn(activity, 2);
        ((EditText) footer(activity, 0).findViewById(R.id.et_commit_message)).setText("工作日送货");

        submit(activity);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentOrderActivity.class.getName(), pay.getComponent().getClassName());
        // The payment intent carries the pay order's id; that pay order lists one order id per
        // sub-order, two here.
        JsonObject payOrder = shop().payOrders.get(pay.getStringExtra(PaymentOrderActivity.ORDER_DETAIL_ORDERID_KEY));
        assertEquals(2, payOrder.getAsJsonArray("orderIds").size());
        // The amount goes to payment as "6017.0", one decimal place, while the page showed
        // ¥6017.00.
        assertEquals("6017.0", pay.getStringExtra(PaymentOrderActivity.ORDER_DETAIL_ORDER_PAY_MONEY));
        assertEquals("0", pay.getStringExtra(PaymentOrderActivity.ORDER_DETAIL_BRAND_KEY));
        assertTrue(activity.isFinishing());

        // The first placed order carries the address name, the first store offered to sub-order 0
        // and the typed remark, and the pending order is gone afterwards.
        JsonObject tiles = shop().orders.get(payOrder.getAsJsonArray("orderIds").get(0).getAsString());
        assertEquals("王小明", tiles.get("name").getAsString());
        assertEquals("瓷韵北四环店", tiles.get("storeName").getAsString());
        assertEquals("工作日送货", tiles.get("remark").getAsString());
        assertEquals(10, tiles.get("orderStatus").getAsInt());
        assertFalse(shop().pendingOrders.containsKey(pending.get("pendingOrderId").getAsString()));
    }

    @Test
    public void anOrderTheFundPaysOpensPaySuccess() throws ReflectiveOperationException {
        // A single item whose price the 99 of fund covers, so the total drops to zero.
        CommitOrderActivity activity = open(pending("10001", "p4003-w", 1));
        fillIn(activity, 1);
        useFund(activity, "99");
        // Using the fund for the whole amount raises a dialog, tagged "CommitOrderActivity", that
        // asks to deduct everything from the fund; dialog_button accepts.
        View confirm = dialog(activity, "CommitOrderActivity");
        assertTrue(texts(confirm).toString(), texts(confirm).contains("您支付的全部款项将全部从装修基金的余额内扣除，是否同意扣除？"));
        confirm.findViewById(R.id.dialog_button).performClick();
        waitFor(() -> total(activity).equals("¥0.00"));

        submit(activity);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), done.getComponent().getClassName());
        // 1200 - 99 = 1101.00 is left in the fund, and the order is stored with status 20 instead
        // of the 10 seen on the payment path.
        assertEquals("1101.00", shop().fund.get("10001").get("balance").getAsString());
        assertEquals(20, shop().orders.values().iterator().next().get("orderStatus").getAsInt());
    }

    @Test
    public void submittingRefusesAMissingDateAgreementOrStoreAndAnEmojiRemark() {
        CommitOrderActivity activity = open(pending("10001", "p1001-w", 1));

        // The checks run in this order: date, agreement, emoji in the remark, then store, so each
        // step clears one refusal and exposes the next.
        submit(activity);
        assertEquals(activity.getString(R.string.string_commit_select_date), toast());
        pickDate(activity, 0);
        submit(activity);
        assertEquals(activity.getString(R.string.string_commit_protocol), toast());
        agree(activity, 0);
        ((EditText) footer(activity, 0).findViewById(R.id.et_commit_message)).setText("请尽快\uD83D\uDE00");
        submit(activity);
        assertEquals(activity.getString(R.string.string_commit_order_remark_error), toast());
        ((EditText) footer(activity, 0).findViewById(R.id.et_commit_message)).setText("");
        submit(activity);
        assertEquals(activity.getString(R.string.string_select_select_store_hit), toast());
        assertTrue(shop().orders.isEmpty());
    }

    @Test
    public void withoutAnAddressInTheRegionSubmittingIsRefused() {
        // Member 10002 has no address in the located city, so the page shows the hint instead of
        // address details.
        login("10002");
        CommitOrderActivity activity = open(pending("10002", "p1001-w", 1));

        assertEquals("您在当前城市还没有收货地址", text(activity.findViewById(R.id.tv_no_addres_hint)));
        submit(activity);
        assertEquals(activity.getString(R.string.string_commit_add_address), toast());
    }

    @Test
    public void aFailedSubmitShowsTheServersMessage() {
        JsonObject pending = pending("10001", "p1001-w", 1);
        CommitOrderActivity activity = open(pending);
        fillIn(activity, 1);
        // Clearing the pending orders after fill-in makes the submit fail, so the server's message
        // is toasted and the page stays open.
        shop().pendingOrders.clear();

        submit(activity);
        waitFor(() -> "订单已失效，请重新下单".equals(toast()));
        assertFalse(activity.isFinishing());
        assertTrue(shop().orders.isEmpty());
    }

    @Test
    public void theAgreementScreenShowsTheAgreementAndConfirmingTicksTheOrder() {
        CommitOrderActivity activity = open(pending("10001", "p1001-w", 1));
        footer(activity, 0).findViewById(R.id.rl_commit_buy_protocol).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Opened from the footer, the screen gets showConfirmBtn true; start(activity, false)
        // below opens it without the confirm button.
        assertTrue(intent.getBooleanExtra("showConfirmBtn", false));
        BuyProtocolActivity protocol = Robolectric.buildActivity(BuyProtocolActivity.class, intent).setup().get();

        String url = shadowOf((WebView) protocol.findViewById(R.id.web_protocol)).getLastLoadedUrl();
        // The agreement page is loaded from EnvironmentConfig.SERVER.
        assertTrue(url, url.startsWith(EnvironmentConfig.SERVER + "/m/agreement?"));
        protocol.findViewById(R.id.txt_protocol_confirm).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(protocol.isFinishing());
        assertEquals(activity.getString(R.string.txt_protocol_confirm), text(footer(activity, 0).findViewById(R.id.txt_commit_protocol)));

        BuyProtocolActivity.start(activity, false);
        BuyProtocolActivity readOnly = next(activity, BuyProtocolActivity.class);
        assertFalse(readOnly.findViewById(R.id.txt_protocol_confirm).isShown());
    }

    /** The coupon screen's first tab (the coupons the sub-order can take) once it has loaded. */
    private static View usableTab(SelectCouponActivity coupons) {
        // A one-element array lets the lambda hand back the view it finds.
        View[] tab = new View[1];
        waitFor(() -> {
            // The coupon lists sit in the child fragment managers of the screen's fragments; the
            // wait ends once the list for coupon_type_item "1" has at least one coupon row shown.
            for (Fragment pages : coupons.getSupportFragmentManager().getFragments()) {
                for (Fragment list : pages.getChildFragmentManager().getFragments()) {
                    if (list instanceof CouponsListFragment && "1".equals(list.getArguments().getString("coupon_type_item"))
                            && list.getView() != null && !shown(list.getView(), R.id.item_coupon_layout).isEmpty()) {
                        tab[0] = list.getView();
                    }
                }
            }
            return tab[0] != null;
        });
        return tab[0];
    }

    /** Opens the coupon screen of a sub-order, waits for its first tab and taps the coupon shown there. */
    private static Intent pickCoupon(CommitOrderActivity activity, int group, String showContent) {
        footer(activity, group).findViewById(R.id.select_coupon_layout).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        SelectCouponActivity coupons = Robolectric.buildActivity(SelectCouponActivity.class, request).setup().get();
        // Taps each shown coupon whose text contains showContent; when none match, nothing is
        // tapped.
        for (View coupon : shown(usableTab(coupons), R.id.item_coupon_layout)) {
            if (texts(coupon).toString().contains(showContent)) {
                coupon.performClick();
            }
        }
        // When no tap finished the screen, a back press leaves it. Either way it must finish, and
        // its result is handed to the order page.
        if (!coupons.isFinishing()) {
            coupons.onBackPressed();
        }
        assertTrue(coupons.isFinishing());
        shadowOf(activity).receiveResult(request, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Returned so callers can read select_coupon_id and is_select.
        return shadowOf(coupons).getResultIntent();
    }

    @Test
    public void pickingACouponLowersTheTotal() {
        JsonObject pending = pending("10001", "p1001-w", 2, "p2001-beige-2", 1);
        CommitOrderActivity activity = open(pending);

        Intent picked = pickCoupon(activity, 1, "满1000元可用");
        // The 满1000 coupon is c-10001-1 on the second sub-order; 6017 - 100 = 5917.
        assertEquals("c-10001-1", picked.getStringExtra("select_coupon_id"));
        assertTrue(picked.getBooleanExtra("is_select", false));
        waitFor(() -> total(activity).equals("¥5917.00"));
        assertEquals("-¥100.00", text(footer(activity, 1).findViewById(R.id.tv_commit_coupon)));
        assertEquals("-¥100.00", text(activity.findViewById(R.id.tv_reduce_amount)));
        String subOrderId = pending.getAsJsonArray("pendingOrders").get(1).getAsJsonObject().get("subOrderId").getAsString();
        // The page records the chosen coupon per subOrderId in the pending JSON's coupons object.
        assertEquals("c-10001-1", pending.getAsJsonObject("coupons").get(subOrderId).getAsString());
    }

    @Test
    public void couponsFollowTheirBrandLeastAmountAndOneOrderEach() {
        JsonObject pending = pending("10001", "p1003-b", 1, "p2001-beige-2", 1);
        CommitOrderActivity activity = open(pending);

        footer(activity, 0).findViewById(R.id.select_coupon_layout).performClick();
        SelectCouponActivity coupons = next(activity, SelectCouponActivity.class);
        String usable = texts(usableTab(coupons)).toString();
        // The first sub-order is offered the brand's 300-minus-50 coupon and the 1000-minus-100
        // coupon, but not the 200-minus-20 one.
        assertTrue(usable, usable.contains("瓷韵满300减50") && usable.contains("满1000减100") && !usable.contains("满200减20"));

        pickCoupon(activity, 1, "满1000元可用");
        // These two lines total 6798, so 6798 - 100 = 6698.
        waitFor(() -> total(activity).equals("¥6698.00"));
        footer(activity, 0).findViewById(R.id.select_coupon_layout).performClick();
        SelectCouponActivity again = next(activity, SelectCouponActivity.class);
        // Once the 1000-minus-100 coupon sits on sub-order 1, sub-order 0 is not offered it.
        assertFalse("the coupon is on the other order", texts(usableTab(again)).toString().contains("满1000减100"));

        // Tapping the same coupon again drops it: is_select is false, the total returns to 6798
        // and the coupons object empties.
        Intent dropped = pickCoupon(activity, 1, "满1000元可用");
        assertFalse(dropped.getBooleanExtra("is_select", true));
        waitFor(() -> total(activity).equals("¥6798.00"));
        assertEquals(0, pending.getAsJsonObject("coupons").size());
    }

    @Test
    public void leavingTheCouponScreenKeepsTheOrdersCouponAfterAnotherOrderDroppedOne() {
        JsonObject pending = pending("10001", "p1003-b", 1, "p2001-beige-2", 1);
        CommitOrderActivity activity = open(pending);
        // 6798 - 50 = 6748; adding the second coupon gives 6648, and dropping it returns to 6748.
        pickCoupon(activity, 0, "满300元可用");
        waitFor(() -> total(activity).equals("¥6748.00"));
        pickCoupon(activity, 1, "满1000元可用");
        waitFor(() -> total(activity).equals("¥6648.00"));
        pickCoupon(activity, 1, "满1000元可用");
        waitFor(() -> total(activity).equals("¥6748.00"));

        // No coupon holds this text, so nothing is tapped and back is pressed; the result still
        // reports c-10001-2 as selected for sub-order 0.
        Intent kept = pickCoupon(activity, 0, "no coupon is tapped");
        assertTrue(kept.getBooleanExtra("is_select", false));
        assertEquals("c-10001-2", kept.getStringExtra("select_coupon_id"));
        assertEquals("-¥50.00", text(footer(activity, 0).findViewById(R.id.tv_commit_coupon)));
        // Lets the calls made on leaving finish before checking that one coupon is still recorded
        // and the total is unchanged.
        answerCalls();
        assertEquals(1, pending.getAsJsonObject("coupons").size());
        assertEquals("¥6748.00", total(activity));
    }

    @Test
    public void theFundNeverPaysMoreThanIsLeftAfterACoupon() throws ReflectiveOperationException {
        JsonObject pending = pending("10001", "p1003-b", 1);
        CommitOrderActivity activity = open(pending);
        useFund(activity, "500");
        // 500 from the fund leaves 599, so the order comes to 1099.
        waitFor(() -> total(activity).equals("¥599.00"));

        pickCoupon(activity, 0, "满1000元可用");
        waitFor(() -> total(activity).equals("¥499.00"));
        // The coupon lowers the order to 1099 - 100 = 999, less 500 from the fund gives 499;
        // usedPointAmount reads that 999.
        assertEquals("999.00", pending.get("usedPointAmount").getAsString());

        ((EditText) activity.findViewById(R.id.edit_fund)).setText("1200");
        // Typing 1200 is cut at once to 999, the order amount after the coupon.
        assertEquals("the fund is capped at the order", "999", text(activity.findViewById(R.id.edit_fund)));
        useFund(activity, "999");
        dialog(activity, "CommitOrderActivity").findViewById(R.id.dialog_button).performClick();
        // 999 from the fund covers the whole order, so after the confirm dialog the total is zero
        // and pointAmount is 999.00.
        waitFor(() -> total(activity).equals("¥0.00"));
        assertEquals("999.00", pending.get("pointAmount").getAsString());
    }

    @Test
    public void aFundWithCentsIsCappedAtItsWholeYuan() {
        shop().fund.get("10001").addProperty("balance", "100.50");
        CommitOrderActivity activity = open(pending("10001", "p1003-b", 1));
        // A balance of 100.50 shows as 100 usable.
        assertEquals("100元可用", text(activity.findViewById(R.id.text_enable_fund)));

        ((EditText) activity.findViewById(R.id.edit_fund)).setText("200");
        assertEquals("the fund is capped at the whole yuan of the balance", "100", text(activity.findViewById(R.id.edit_fund)));
    }

    @Test
    public void theDiscountRowShowsOnceACouponApplies() {
        CommitOrderActivity activity = open(pending("10001", "p1001-w", 2, "p2001-beige-2", 1));
        // The discount row stays hidden until a coupon applies, then shows the 100 taken off 6017.
        assertFalse(activity.findViewById(R.id.tv_reduce_amount).isShown());

        pickCoupon(activity, 1, "满1000元可用");
        waitFor(() -> total(activity).equals("¥5917.00"));
        assertTrue(activity.findViewById(R.id.tv_reduce_amount).isShown());
        assertEquals("-¥100.00", text(activity.findViewById(R.id.tv_reduce_amount)));
    }
}
