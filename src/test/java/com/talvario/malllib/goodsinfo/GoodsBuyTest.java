/*
 * Robolectric tests cover the buy flows of the goods page. These include choosing spec values,
 * adding to a guest's or a member's cart, and the buy-now, customize, flash-sale and deposit paths
 * into checkout. The spec and promotion sheets are dialogs found by tag. checkoutOpened parses the
 * order the checkout screen was started with and checks that the server holds a pending order with
 * the same id. This ties the client flow to ShopData on the stub server.
 */
package com.talvario.malllib.goodsinfo;

import android.content.Intent;
import android.view.View;

import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvario.malllib.R;
import com.talvario.malllib.commitorder.activity.CommitOrderActivity;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;

import org.junit.Test;

import java.util.List;

import stubs.server.GoodsRoutes;
import stubs.server.ShopData;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsBuyTest extends GoodsScreenTest {

    private static final String TAG_SKU = "show_card_goods_info";
    private static final String TAG_PROMOTION = "show_promotion_info";

    private static ShopData shop() {
        return StandInServer.part(ShopData.class);
    }

    /** The pending order the confirm-order page was opened with, checked against the server's. */
    private static JsonObject checkoutOpened(GoodsInfoActivity activity) {
        Intent intent = started(CommitOrderActivity.class);
        JsonObject order = JsonParser.parseString(intent.getStringExtra("orderString")).getAsJsonObject();
        // The pending order id in the intent must also be a key in the server's pending orders.
        assertTrue(shop().pendingOrders.containsKey(order.get("pendingOrderId").getAsString()));
        return order;
    }

    private static JsonObject firstItem(JsonObject order) {
        return order.getAsJsonArray("pendingOrders").get(0).getAsJsonObject()
                .getAsJsonArray("orderItems").get(0).getAsJsonObject();
    }

    @Test
    public void choosingValuesResolvesTheSkuAndQuantity() {
        GoodsInfoActivity activity = open("p2001");
        tap(activity.getWindow().getDecorView(), "加入购物车");
        View sheet = dialog(activity, TAG_SKU);
        assertTrue(texts(sheet).containsAll(List.of("颜色", "米白", "雾蓝", "尺寸", "2.0米", "2.4米")));
        // Newlines are removed so the prompt can be matched across wrapped lines.
        assertTrue(texts(sheet).toString().replace("\n", "").contains("请选择：\"颜色\"  \"尺寸\"  "));
        tap(sheet, "雾蓝");
        tap(sheet, "2.4米");  // sold out in blue: the tap changes nothing
        tap(sheet, "2.0米");
        assertTrue(texts(sheet).toString().replace("\n", "").contains("已选：\"雾蓝\"  \"2.0米\"  "));
        tap(sheet, R.id.iv_goods_edit_plus);
        // Two taps on plus raise the quantity from 1 to 3, which is what the cart line must hold.
        tap(sheet, R.id.iv_goods_edit_plus);
        tap(sheet, R.id.btn_add_shopcard);
        // A guest's cart is keyed by the device id.
        String guest = "guest:" + DeviceUtils.getDeviceID(activity);
        waitFor(() -> !shop().cartOf(guest).isEmpty());
        JsonObject item = shop().cartOf(guest).get(0);
        assertEquals("p2001-blue-2", item.get("sku").getAsString());
        assertEquals(3, item.get("itemQuantity").getAsInt());
    }

    @Test
    public void addingToTheCartFillsTheMembersCartAndBadge() {
        login("10001");
        GoodsInfoActivity activity = open("p1002");
        View badge = activity.findViewById(R.id.msg_goods_count);
        // The badge stays hidden while the cart is empty and shows "1" after one item is added.
        assertEquals(View.GONE, badge.getVisibility());
        tap(activity.getWindow().getDecorView(), "加入购物车");
        tap(dialog(activity, TAG_SKU), R.id.btn_add_shopcard);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(List.of("1"), texts(badge));
        assertEquals("p1002-600", shop().cartOf("10001").get(0).get("sku").getAsString());
    }

    @Test
    public void buyingNowOrCustomizingOpensCheckoutWithThePendingOrder() {
        login("10001");
        GoodsInfoActivity activity = open("p1002");
        tap(activity.getWindow().getDecorView(), "立即购买");
        tap(dialog(activity, TAG_SKU), R.id.btn_add_shopcard);
        JsonObject order = checkoutOpened(activity);
        // Buy now creates an order of type 1 for the default spec at 239.00.
        assertEquals(1, order.getAsJsonArray("pendingOrders").get(0).getAsJsonObject().get("orderType").getAsInt());
        assertEquals("p1002-600", firstItem(order).get("sku").getAsString());
        assertEquals("239.00", order.get("payAmount").getAsString());

        activity = open("p2001");
        tap(activity.getWindow().getDecorView(), "立即定制");
        View sheet = dialog(activity, TAG_SKU);
        assertTrue(texts(sheet).contains("定制商品每次限定1件，可选定制规格"));
        // The customization sheet limits the order to one item and hides the 2.4米 size.
        assertFalse(texts(sheet).contains("2.4米"));
        tap(sheet, "米白");
        tap(sheet, R.id.btn_add_shopcard);
        order = checkoutOpened(activity);
        // A customized order has type 0.
        assertEquals(0, order.getAsJsonArray("pendingOrders").get(0).getAsJsonObject().get("orderType").getAsInt());
        assertEquals("p2001-beige-2", firstItem(order).get("sku").getAsString());
        assertEquals("500.00", order.get("payAmount").getAsString());
    }

    @Test
    public void flashSaleAndDepositOpenCheckout() {
        login("10001");
        GoodsInfoActivity activity = open("p1003", "fs-1", "act-fs-1");
        // In a flash sale the normal bottom bar is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_goods_bottom).getVisibility());
        tap(activity.getWindow().getDecorView(), "立即抢购");
        View sheet = dialog(activity, TAG_PROMOTION);
        tap(sheet, R.id.iv_goods_edit_plus);
        tap(sheet, R.id.iv_goods_edit_plus);
        assertTrue(sheet.findViewById(R.id.btn_add_promotion).isEnabled());
        tap(sheet, R.id.iv_goods_edit_plus);
        // Trace: 1 becomes 3 after two taps and the button stays enabled; a third tap makes 4 and
        // disables it; reduce brings it back to 3.
        assertFalse(sheet.findViewById(R.id.btn_add_promotion).isEnabled());
        tap(sheet, R.id.iv_goods_edit_reduce);
        tap(sheet, R.id.btn_add_promotion);
        JsonObject order = checkoutOpened(activity);
        assertEquals(3, firstItem(order).get("itemQuantity").getAsInt());
        assertEquals("799.00", firstItem(order).get("itemPrice").getAsString());
        GoodsRoutes goods = StandInServer.part(GoodsRoutes.class);
        // The server recorded the purchase: 17 left in stock for the activity, and 3 bought by
        // member 10001.
        assertEquals(17, goods.activities.get("act-fs-1").get("stock").getAsInt());
        assertEquals(Integer.valueOf(3), goods.bought.get("act-fs-1").get("10001"));

        activity = open("p2003");
        // A deposit goes to checkout directly, with no sheet to confirm.
        tap(activity.getWindow().getDecorView(), "支付定金");
        order = checkoutOpened(activity);
        JsonObject sub = order.getAsJsonArray("pendingOrders").get(0).getAsJsonObject();
        // A deposit order has type 5, and the amount to pay equals the 500.00 deposit.
        assertEquals(5, sub.get("orderType").getAsInt());
        assertEquals("500.00", sub.get("earnestAmount").getAsString());
        assertEquals("500.00", order.get("payAmount").getAsString());
    }
}
