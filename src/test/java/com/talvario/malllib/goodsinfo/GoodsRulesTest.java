/*
 * Robolectric tests for the rules the goods screen enforces: which SKU values can be picked,
 * quantity caps, which price header each product type gets, reloading after a failed load, and
 * refusals made by the screen or by the server. Each test opens products by id through
 * GoodsScreenTest and works the SKU or promotion sheet, found by its fragment tag. It then checks
 * the visible state and toasts, and the server's shop data, for example that a refused add leaves
 * the cart empty. Tests change that shop data in place (removing a product, raising a purchase
 * count) to steer what the app receives.
 */
package com.talvario.malllib.goodsinfo;

import android.view.View;
import android.widget.EditText;

import com.evrinex.talvario.shared.components.common.tools.login.SHLoginActivity;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.ChildSKU;
import com.talvario.malllib.goodsinfo.entity.Product;
import com.talvario.malllib.goodsinfo.entity.ProductAttribute;
import com.talvario.malllib.goodsinfo.entity.ShopTagStatus;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;
import com.talvario.malllib.goodsinfo.utils.GoodsInfoUtils;
import com.talvario.malllib.shopcar.ShopCarBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubs.server.GoodsRoutes;
import stubs.server.ShopData;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GoodsRulesTest extends GoodsScreenTest {

    /**
     * Fragment tags of the SKU sheet and the flash-sale sheet, passed to dialog() to find them.
     */
    private static final String TAG_SKU = "show_card_goods_info";
    private static final String TAG_PROMOTION = "show_promotion_info";

    /**
     * The shop data the server answers from; tests read carts and orders from it and edit its
     * products.
     */
    private static ShopData shop() {
        return StandInServer.part(ShopData.class);
    }

    private static String shown(View view) {
        // Joins all texts into one string without line breaks, so a prompt that wraps over lines
        // still matches contains().
        return texts(view).toString().replace("\n", "");
    }

    /**
     * Only VISIBLE counts; GONE and INVISIBLE both give false.
     */
    private static boolean visible(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void skuResolution() {
        // a value only sold-out SKUs have cannot be chosen
        GoodsInfoActivity activity = open("p1001");
        tap(activity.getWindow().getDecorView(), "加入购物车");
        View sheet = dialog(activity, TAG_SKU);
        tap(sheet, "浅灰");
        // The prompt still asks for a colour, so the tap on the sold-out value selected nothing,
        // while the tap on an available colour is shown as chosen.
        assertTrue(shown(sheet).contains("请选择：\"颜色\""));
        tap(sheet, "雅白");
        assertTrue(shown(sheet).contains("已选：\"雅白\""));

        // an incomplete or empty choice is refused before anything is sent
        activity = open("p2001");
        tap(activity.getWindow().getDecorView(), "加入购物车");
        sheet = dialog(activity, TAG_SKU);
        // With nothing chosen, the toast lists every missing attribute in quotes, each followed by
        // two spaces; after a colour is picked, only the size is left.
        tap(sheet, R.id.btn_add_shopcard);
        assertEquals("请选择：\"颜色\"  \"尺寸\"  ", ShadowToast.getTextOfLatestToast());
        tap(sheet, "米白");
        tap(sheet, R.id.btn_add_shopcard);
        assertEquals("请选择：\"尺寸\"  ", ShadowToast.getTextOfLatestToast());
        // No one is logged in, so the cart is keyed as guest plus the device id, and it must still
        // be empty.
        assertTrue(shop().cartOf("guest:" + DeviceUtils.getDeviceID(activity)).isEmpty());

        // the cart's "edit spec" preselects the values of the item's SKU by their ids
        Product product = GoodsInfoUtils.getInstance().mProduct;
        GoodsInfoUtils.getInstance().resetCartWithProduct(product);
        for (JsonElement value : shop().skuList("p2001-blue-2")) {
            GoodsInfoUtils.getInstance().updateSelect(product.availAttributes,
                    new Gson().fromJson(value, ShopCarBean.CartItemsBean.ItemsBean.SkuListBean.class));
        }
        List<ProductAttribute> chosen = GoodsInfoUtils.getInstance().getSelectedAttribute(product.availAttributes);
        // The applied ids mark the first attribute's value as selected, and filtering the child
        // SKUs by the selection leaves exactly the cart item's SKU.
        assertEquals(ShopTagStatus.EnableSelected, chosen.get(0).selectedValue.valueStatus);
        List<ChildSKU> skus = GoodsInfoUtils.getInstance().getSelectedSKUs(product.childSKUs, chosen);
        assertEquals(1, skus.size());
        assertEquals("p2001-blue-2", skus.get(0).uniqueId);
    }

    @Test
    public void quantityCaps() {
        // Logged in as member 10001, whose purchases the flash-sale case below counts.
        login("10001");
        GoodsInfoActivity activity = open("p1002");
        tap(activity.getWindow().getDecorView(), "加入购物车");
        View sheet = dialog(activity, TAG_SKU);
        // At the start the minus button is disabled.
        assertFalse(sheet.findViewById(R.id.iv_goods_edit_reduce).isEnabled());
        EditText quantity = sheet.findViewById(R.id.tv_goods_edit_num);
        // 998 plus one gives 999, after which plus is disabled, so 999 is the cap; clearing the
        // field puts back 1.
        quantity.setText("998");
        tap(sheet, R.id.iv_goods_edit_plus);
        assertEquals("999", quantity.getText().toString());
        assertFalse(sheet.findViewById(R.id.iv_goods_edit_plus).isEnabled());
        quantity.setText("");
        assertEquals("1", quantity.getText().toString());

        // customizing takes one piece
        activity = open("p2001");
        tap(activity.getWindow().getDecorView(), "立即定制");
        sheet = dialog(activity, TAG_SKU);
        // On the customize sheet plus starts disabled, and tapping it leaves the quantity at 1.
        assertFalse(sheet.findViewById(R.id.iv_goods_edit_plus).isEnabled());
        tap(sheet, R.id.iv_goods_edit_plus);
        assertEquals("1", ((EditText) sheet.findViewById(R.id.tv_goods_edit_num)).getText().toString());

        // a flash sale allows its limit less what the member bought
        GoodsRoutes goods = StandInServer.part(GoodsRoutes.class);
        // The member has already bought 2 in this activity; the map is wrapped in a HashMap
        // because Map.of is immutable and the count is raised later.
        goods.bought.put("act-fs-1", new java.util.HashMap<>(Map.of("10001", 2)));
        activity = open("p1003", "fs-1", "act-fs-1");
        tap(activity.getWindow().getDecorView(), "立即抢购");
        sheet = dialog(activity, TAG_PROMOTION);
        // A single plus tap already exceeds what the member may still buy, so the buy button is
        // disabled and the limit tip shows.
        tap(sheet, R.id.iv_goods_edit_plus);
        assertFalse(sheet.findViewById(R.id.btn_add_promotion).isEnabled());
        assertTrue(visible(sheet, R.id.txt_promotion_buy_tips));

        // and the server holds to it when the page is out of date
        tap(sheet, R.id.iv_goods_edit_reduce);
        goods.bought.get("act-fs-1").put("10001", 3);
        tap(sheet, R.id.btn_add_promotion);
        waitFor(() -> "超出限购数量".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shop().pendingOrders.isEmpty());
        // Reopening the sheet reads the new count, and the buy button starts disabled.
        tap(activity.getWindow().getDecorView(), "立即抢购");
        sheet = dialog(activity, TAG_PROMOTION);
        assertFalse(sheet.findViewById(R.id.btn_add_promotion).isEnabled());
    }

    @Test
    public void priceHeadersByType() {
        View info = info(open("p2001"));
        assertTrue(visible(info, R.id.ll_goods_common_header));
        assertFalse(visible(info, R.id.ll_goods_promotion));
        assertFalse(visible(info, R.id.ll_goods_1212_header));
        // A regular product shows the common header with the starting price and its marker, plus
        // the other prices of p2001.
        assertTrue(texts(info).containsAll(List.of("¥5699.00", "起", "6999.00", "¥500.00")));
        // p1002 hides the starting-price marker.
        assertFalse(visible(open("p1002").findViewById(R.id.vp_goods_container), R.id.txt_goods_money_start));

        // Opening with the flash-sale item and activity ids gives the running promotion header,
        // its prices, label and stock, with the buy button enabled.
        GoodsInfoActivity flash = open("p1003", "fs-1", "act-fs-1");
        info = info(flash);
        assertTrue(visible(info, R.id.ll_goods_promotion));
        assertTrue(visible(info, R.id.ll_promotion_playing));
        assertTrue(texts(info).containsAll(List.of("799.00", "999.00", "限时抢购", "剩余库存：20")));
        assertTrue(flash.findViewById(R.id.txt_promotion_commit).isEnabled());

        // p3002's promotion has not begun: the waiting row shows and the bottom button carries the
        // upcoming label and is disabled.
        GoodsInfoActivity coming = open("p3002");
        assertTrue(visible(info(coming), R.id.rl_promotion_waiting));
        assertEquals("即将开始", ((android.widget.TextView) coming.findViewById(R.id.txt_promotion_commit)).getText().toString());
        assertFalse(coming.findViewById(R.id.txt_promotion_commit).isEnabled());

        // p2003 gets the deposit header instead of the common one, and its bottom button asks for
        // the deposit.
        GoodsInfoActivity deposit = open("p2003");
        info = info(deposit);
        assertTrue(visible(info, R.id.ll_goods_1212_header));
        assertFalse(visible(info, R.id.ll_goods_common_header));
        assertTrue(visible(info, R.id.ll_1212_playing));
        assertTrue(texts(info).containsAll(List.of("¥4299.00", "5人已预订", "¥500.00", "¥300.00", "¥3999.00")));
        assertEquals("支付定金", ((android.widget.TextView) deposit.findViewById(R.id.txt_promotion_commit)).getText().toString());
    }

    @Test
    public void retryAfterALoadErrorShowsTheGoods() {
        // Taking p1001 out of the shop data makes the load fail; the same object is put back so
        // the retry loads the identical product.
        JsonObject product = shop().products.remove("p1001");
        GoodsInfoActivity activity = open("p1001");
        assertTrue(texts(activity.findViewById(R.id.empty_goods_layout)).contains("数据加载失败"));
        shop().products.put("p1001", product);
        tap(activity.findViewById(R.id.empty_goods_layout), "刷新");
        // The refresh reloads asynchronously, so the test waits for the empty pane to hide.
        waitFor(() -> activity.findViewById(R.id.empty_goods_layout).getVisibility() == View.GONE);
        assertTrue(visible(activity.getWindow().getDecorView(), R.id.vp_goods_container));
        // Both bottom buttons are enabled again after the retry.
        assertTrue(activity.findViewById(R.id.tv_goods_card_add).isEnabled());
        assertTrue(activity.findViewById(R.id.tv_goods_custom).isEnabled());
    }

    @Test
    public void errorsAndRefusals() {
        // An id the shop does not know gives the same failure pane and leaves the add button
        // disabled.
        GoodsInfoActivity unknown = open("p9999");
        assertTrue(texts(unknown.findViewById(R.id.empty_goods_layout)).contains("数据加载失败"));
        assertFalse(unknown.findViewById(R.id.tv_goods_card_add).isEnabled());

        // sold only in Shanghai: off the shelf in Beijing
        GoodsInfoActivity offShelf = open("p3001");
        waitFor(() -> "该商品已下架".equals(ShadowToast.getTextOfLatestToast()));
        tap(offShelf.getWindow().getDecorView(), "加入购物车");
        // The product still loads, but after the off-shelf toast, adding to the cart opens no SKU
        // sheet.
        assertNull(offShelf.getSupportFragmentManager().findFragmentByTag(TAG_SKU));

        // buying asks a guest to log in
        GoodsInfoActivity guest = open("p1002");
        tap(guest.getWindow().getDecorView(), "立即购买");
        // A guest who taps buy is sent to the login screen.
        started(SHLoginActivity.class);

        // the server refuses more than its stock
        GoodsInfoActivity goods = open("p2001");
        tap(goods.getWindow().getDecorView(), "加入购物车");
        View sheet = dialog(goods, TAG_SKU);
        tap(sheet, "雾蓝");
        tap(sheet, "2.0米");
        ((EditText) sheet.findViewById(R.id.tv_goods_edit_num)).setText("6");
        tap(sheet, R.id.btn_add_shopcard);
        waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shop().cartOf("guest:" + DeviceUtils.getDeviceID(goods)).isEmpty());
    }
}
