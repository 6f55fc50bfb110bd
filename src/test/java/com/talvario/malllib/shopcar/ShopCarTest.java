/*
 * Drives the mall's shopping cart under Robolectric against ShopperTest's shop(). Each test seeds
 * cart lines with shop().addToCart, then opens the cart either as the MainActivity tab
 * (openCartTab) or as ShopCarActivity through the mall service. It then taps views and checks both
 * the texts on screen and the lines the shop holds. View lookups go through the first
 * ShopCarFragment that has a view, so the same helpers work in both hosts. Checks that depend on
 * the cart's reply sit inside waitFor conditions, and edit-mode taps idle the main looper before
 * the next step.
 */
package com.talvario.malllib.shopcar;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.amap.api.location.AMapLocationClient;
import com.evrinex.talvario.shared.components.common.tools.login.SHLoginActivity;
import com.google.gson.JsonObject;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.ShopperTest;
import com.talvario.malllib.commitorder.activity.CommitOrderActivity;
import com.talvario.malllib.materialhome.entity.LocationCode;
import com.talvario.router.common.Service;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopCarTest extends ShopperTest {

    /**
     * Product names used both to find lines in the list text and to check that a line has gone.
     */
    private static final String NAME_TILE = "瓷韵 通体大理石瓷砖 800x800";
    private static final String NAME_TOOL = "匠心 家用工具箱 45件套";

    /** MainActivity with its cart tab open and the cart's answer shown. */
    private static MainActivity openCartTab() {
        // setup() runs the activity through create, start and resume, so the tab bar exists before
        // the cart tab is checked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(com.talvario.mall.R.id.rg_main_tab)).check(com.talvario.mall.R.id.rb_main_shop_car);
        // Either the filled cart's details or the empty cart's button counts as loaded, so this
        // helper serves empty and non-empty carts alike.
        waitFor(() -> shown(activity, R.id.ll_shopcar_details) || shown(activity, R.id.button_layout));
        return activity;
    }

    /** The cart fragment's view in the activity. */
    static View cartView(FragmentActivity activity) {
        // Looks the fragment up on each call instead of holding it, so the helper works in the tab
        // and in ShopCarActivity; the AssertionError makes a missing cart fail the test.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShopCarFragment && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no cart on screen");
    }

    static View view(FragmentActivity activity, int id) {
        return cartView(activity).findViewById(id);
    }

    /**
     * Unlike view(), this returns false when no cart fragment has a view yet, so it can sit in a
     * waitFor condition before the fragment is attached.
     */
    static boolean shown(FragmentActivity activity, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShopCarFragment && fragment.getView() != null) {
                View view = fragment.getView().findViewById(id);
                return view != null && view.isShown();
            }
        }
        return false;
    }

    private static String cart(FragmentActivity activity) {
        // Flattens every text in the list into one string; the tests compare positions in it with
        // indexOf to check how lines are grouped and ordered.
        return texts(view(activity, R.id.listview)).toString();
    }

    private static String total(FragmentActivity activity) {
        return text(view(activity, R.id.tv_select_amount));
    }

    /**
     * Reads the owner's cart from the shop side rather than from the screen, matching on the sku
     * field; null means the line is gone, which the delete test relies on.
     */
    private static JsonObject item(String owner, String sku) {
        for (JsonObject item : shop().cartOf(owner)) {
            if (item.get("sku").getAsString().equals(sku)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Adapter views only create rows that fit on screen, so a 1600dp-tall configuration lets every
     * row exist for cart() to read.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void cartTabShowsTheGuestCartByStoreWithItsFooters() {
        // Seeds two 110100 lines, one line for region 310100, one invalid line (status 1) and a
        // line in member 10001's cart, which the guest cart must not show.
        shop().addToCart(guest(), "p1001-w", 2, "110100");
        shop().addToCart(guest(), "p4001-45", 1, "110100");
        shop().addToCart(guest(), "p3001-k", 1, "310100");
        shop().addToCart(guest(), "p1003-c", 1, "110100").addProperty("status", 1);
        shop().addToCart("10001", "p2002-16", 1, "110100");

        MainActivity activity = openCartTab();

        String cart = cart(activity);
        // The store name comes before its tile line, which comes before the next store's name, so
        // lines are grouped under their stores in order.
        assertTrue(cart, cart.indexOf("瓷韵") < cart.indexOf(NAME_TILE) && cart.indexOf(NAME_TILE) < cart.indexOf("匠心五金"));
        assertTrue(cart, cart.contains("¥159.00, x2") && cart.contains(NAME_TOOL));
        assertTrue(cart, cart.indexOf("以下商品在当前地区不可购买") < cart.indexOf("光华 北欧客厅吊灯"));
        assertTrue("the footer shows each item's spec", cart.contains("颜色:黑色"));
        assertTrue(cart, cart.indexOf("失效商品") < cart.indexOf("瓷韵 恒温花洒套装"));
        assertFalse("another member's cart", cart.contains("白橡木餐桌"));
        // Only the two in-region, valid guest lines count: 2 × ¥159.00 + ¥189.00 = ¥507.00; the
        // 310100 line, the invalid line and 10001's line add nothing.
        assertEquals("¥507.00", total(activity));
        // In the tab the toolbar has no navigation icon; ShopCarActivity in the next test has one.
        assertNull("no back arrow in the tab", ((Toolbar) view(activity, R.id.toolbar)).getNavigationIcon());
    }

    @Test
    public void cartScreenShowsTheMembersCartWithABackArrow() {
        // Logs in first, so the cart shown is member 10001's and not the guest cart.
        login("10001");
        shop().addToCart("10001", "p2002-16", 1, "110100");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Service.getMallService().showShopCar(activity);
        // The test goes on with the ShopCarActivity that next(...) gives back, waiting until its
        // details are shown.
        ShopCarActivity screen = next(activity, ShopCarActivity.class);
        waitFor(() -> shown(screen, R.id.ll_shopcar_details));

        assertTrue(cart(screen), cart(screen).contains("木之源 白橡木餐桌 1.6米"));
        // One table at ¥3299.00 × 1.
        assertEquals("¥3299.00", total(screen));
        Toolbar toolbar = (Toolbar) view(screen, R.id.toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        // The toolbar's navigation button is an ImageButton child, so clicking each ImageButton
        // child presses the back arrow without knowing its id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue("the back arrow closes the screen", screen.isFinishing());
    }

    @Test
    public void emptyCartGoesShopping() {
        MainActivity activity = openCartTab();
        assertTrue(texts(view(activity, R.id.empty_layout)).contains(activity.getString(R.string.string_shopcar_empty)));

        // button_layout is the empty state's button; it must start MainActivity on the home tab.
        view(activity, R.id.button_layout).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // A default of -1 makes a missing EXTRA_TAB fail the check instead of matching TAB_HOME.
        assertEquals(MainActivity.TAB_HOME, home.getIntExtra(MainActivity.EXTRA_TAB, -1));
    }

    @Test
    public void selectingAnItemAStoreOrAllChangesTheTotals() {
        // Two selected guest lines: p1001-w at 2 × ¥159.00 = ¥318.00 and p4001-45 at ¥189.00.
        shop().addToCart(guest(), "p1001-w", 2, "110100");
        shop().addToCart(guest(), "p4001-45", 1, "110100");
        MainActivity activity = openCartTab();
        View list = view(activity, R.id.listview);

        // Unchecking the first item leaves ¥189.00, writes chooseStatus 0 to the shop line, and
        // clears both its store box and select-all.
        all(list, R.id.check_select).get(0).performClick();
        waitFor(() -> total(activity).equals("¥189.00"));
        assertEquals(0, item(guest(), "p1001-w").get("chooseStatus").getAsInt());
        assertFalse(((CheckBox) all(list, R.id.check_brand).get(0)).isChecked());
        assertFalse(((CheckBox) view(activity, R.id.check_select_all)).isChecked());

        // The second store holds only p4001-45, so unselecting it leaves ¥0.00.
        all(list, R.id.check_brand_layout).get(1).performClick();
        waitFor(() -> total(activity).equals("¥0.00"));
        assertEquals(0, item(guest(), "p4001-45").get("chooseStatus").getAsInt());

        // Select-all puts both lines back: ¥318.00 + ¥189.00 = ¥507.00, and writes chooseStatus 1
        // to the shop lines.
        view(activity, R.id.check_select_all_layout).performClick();
        waitFor(() -> total(activity).equals("¥507.00"));
        assertTrue(((CheckBox) view(activity, R.id.check_select_all)).isChecked());
        assertEquals(1, item(guest(), "p1001-w").get("chooseStatus").getAsInt());

        // select-all after the last store's line is gone
        all(list, R.id.item_shopcar).get(1).performLongClick();
        // The long click asks before deleting; confirm() accepts.
        confirm();
        // Only p1001-w is left, still selected: ¥318.00.
        waitFor(() -> !cart(activity).contains(NAME_TOOL) && total(activity).equals("¥318.00"));
        // Every remaining line is selected, so select-all unselects here: ¥318.00 becomes ¥0.00.
        view(activity, R.id.check_select_all_layout).performClick();
        waitFor(() -> total(activity).equals("¥0.00"));
        assertFalse(((CheckBox) view(activity, R.id.check_select_all)).isChecked());
    }

    @Test
    public void quantityChangesOnTheServer() {
        shop().addToCart(guest(), "p1001-w", 2, "110100");
        MainActivity activity = openCartTab();
        View list = view(activity, R.id.listview);

        // tv_edit puts the row into edit mode; idling the main looper lets the edit views take
        // effect before the plus button is tapped.
        all(list, R.id.tv_edit).get(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        all(list, R.id.iv_edit_plus).get(0).performClick();
        // One more at ¥159.00 gives 3 × ¥159.00 = ¥477.00, and the shop line's itemQuantity
        // becomes 3.
        waitFor(() -> total(activity).equals("¥477.00"));
        assertEquals(3, item(guest(), "p1001-w").get("itemQuantity").getAsInt());
        assertEquals("3", text(all(list, R.id.tv_edit_num).get(0)));
    }

    @Test
    public void quantityRules() {
        shop().addToCart(guest(), "p1001-w", 1, "110100");
        // A quantity of 1 and a stock of 1 on the shop's sku, so the quantity can go neither down
        // nor up.
        shop().skus.get("p1001-w").addProperty("stock", 1);
        MainActivity activity = openCartTab();
        View list = view(activity, R.id.listview);
        all(list, R.id.tv_edit).get(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertFalse("no fewer than one", all(list, R.id.iv_edit_reduce).get(0).isEnabled());
        all(list, R.id.iv_edit_plus).get(0).performClick();
        // The plus tap is refused with the 库存不足 toast, and the shop keeps quantity 1.
        waitFor(() -> "库存不足".equals(toast()));
        assertEquals(1, item(guest(), "p1001-w").get("itemQuantity").getAsInt());
    }

    @Test
    public void changingTheSpecPutsTheOtherSkuOnTheLine() {
        // Two of p4003-w; the spec sheet offers 白色 and 深灰, and picking 深灰 moves the line to sku
        // p4003-g.
        shop().addToCart(guest(), "p4003-w", 2, "110100");
        MainActivity activity = openCartTab();
        View list = view(activity, R.id.listview);

        all(list, R.id.tv_edit).get(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        all(list, R.id.edit_commodity_spec).get(0).performClick();
        View sheet = specDialog(activity);
        assertTrue(texts(sheet).toString(), texts(sheet).containsAll(List.of("白色", "深灰")));
        tapText(sheet, "深灰");
        sheet.findViewById(R.id.btn_add_shopcard).performClick();
        // The line keeps its quantity at the new sku's price: 2 × ¥109.00 = ¥218.00.
        waitFor(() -> total(activity).equals("¥218.00"));
        JsonObject line = item(guest(), "p4003-g");
        assertEquals(2, line.get("itemQuantity").getAsInt());
        assertEquals("109.00", line.get("itemPrice").getAsString());
        assertTrue(cart(activity), cart(activity).contains("深灰"));
    }

    /** The spec sheet the cart opens, once the product has loaded. */
    private static View specDialog(MainActivity activity) {
        // A one-element array, because the lambda cannot assign a local variable; the lookup
        // repeats until both the sheet and its dialog exist.
        Fragment[] sheet = new Fragment[1];
        waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ShopCarFragment) {
                    // The sheet is a child fragment of the cart fragment, found by its tag.
                    sheet[0] = fragment.getChildFragmentManager().findFragmentByTag("shop_car_goods_info");
                }
            }
            return sheet[0] != null && ((android.support.v4.app.DialogFragment) sheet[0]).getDialog() != null;
        });
        // The dialog window's decor view is returned, so the sheet's own views can be searched
        // from it.
        return ((android.support.v4.app.DialogFragment) sheet[0]).getDialog().getWindow().getDecorView();
    }

    /** Taps the shown text view with the text. */
    private static void tapText(View root, String text) {
        // Walks the tree depth-first; each shown TextView whose text matches exactly gets clicked,
        // and the looper is idled after every click so the sheet updates.
        if (root instanceof android.widget.TextView && root.isShown() && text.equals(text(root))) {
            root.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                tapText(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    @Test
    public void deletingSelectedItemsAndClearingInvalidOnesAsksFirst() {
        // Selected p1001-w, unselected p4001-45 and invalid p1003-c: deleting must take only the
        // selected line, and clearing must take only the invalid one.
        shop().addToCart(guest(), "p1001-w", 2, "110100");
        shop().addToCart(guest(), "p4001-45", 1, "110100").addProperty("chooseStatus", 0);
        shop().addToCart(guest(), "p1003-c", 1, "110100").addProperty("status", 1);
        MainActivity activity = openCartTab();

        // Edit-all mode shows the delete button; deleting asks first, and confirm() accepts.
        view(activity, R.id.button_edit_all).performClick();
        view(activity, R.id.tv_shopcar_del).performClick();
        confirm();
        waitFor(() -> item(guest(), "p1001-w") == null && !cart(activity).contains(NAME_TILE));
        // The unselected line survives the delete.
        assertNotNull(item(guest(), "p4001-45"));

        view(activity, R.id.button_edit_finish).performClick();
        view(activity, R.id.bt_clear_failed).performClick();
        confirm();
        // After the invalid lines are cleared, only p4001-45 is left in the shop, and the
        // invalid-items header is gone.
        waitFor(() -> shop().cartOf(guest()).size() == 1 && !cart(activity).contains("失效商品"));
    }

    @Test
    public void settlingTheSelectedItemsOpensTheConfirmOrderPage() {
        // Logged in as 10001, since a guest is sent to login instead, as the next test shows.
        login("10001");
        shop().addToCart("10001", "p1001-w", 2, "110100");
        shop().addToCart("10001", "p4001-45", 1, "110100").addProperty("chooseStatus", 0);
        MainActivity activity = openCartTab();

        view(activity, R.id.tv_shopcar_settle).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommitOrderActivity.class.getName(), confirm.getComponent().getClassName());
        JsonObject pending = shop().pendingOrders.values().iterator().next();
        // The intent's orderString carries the pending order's id, so the confirm page refers to
        // the order the shop created.
        assertTrue(confirm.getStringExtra("orderString").contains(pending.get("pendingOrderId").getAsString()));
        assertEquals("10001", pending.get("memberId").getAsString());
        assertEquals(1, pending.getAsJsonArray("lines").size());
        // Only the selected line makes up the order: 2 × ¥159.00 = ¥318.00.
        assertEquals("318.00", pending.get("payAmount").getAsString());
    }

    @Test
    public void settlingNeedsASelectionAndALogin() {
        // The only line is unselected, so settling must stop at the no-selection toast without
        // starting anything.
        shop().addToCart(guest(), "p1001-w", 2, "110100").addProperty("chooseStatus", 0);
        MainActivity activity = openCartTab();

        view(activity, R.id.tv_shopcar_settle).performClick();
        assertEquals(activity.getString(R.string.string_shopcar_no_select), toast());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        view(activity, R.id.check_select_all_layout).performClick();
        waitFor(() -> total(activity).equals("¥318.00"));
        view(activity, R.id.tv_shopcar_settle).performClick();
        // With a selection but no login, settling starts SHLoginActivity, and the shop gets no
        // pending order.
        assertEquals(SHLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shop().pendingOrders.isEmpty());
    }

    @Test
    public void cartFollowsTheLocationAnswer() {
        shop().addToCart(guest(), "p1001-w", 2, "110100");
        MainActivity activity = openCartTab();
        assertEquals("¥318.00", total(activity));

        // Posting LocationCode(1) on the EventBus makes the cart show the no-permission empty
        // state; its button opens the app's details page in system settings.
        EventBus.getDefault().post(new LocationCode(1));
        assertTrue(texts(view(activity, R.id.empty_layout)).contains(activity.getString(R.string.string_shopcar_loaction_no_permission)));
        view(activity, R.id.button_layout).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // With a Shanghai location set and LocationCode(2) posted, the cart reloads for 310100:
        // the 110100 line moves under the not-sold-here header and drops out of the total.
        System.setProperty(AMapLocationClient.LOCATION_PROPERTY, "上海市,31.23,121.47,上海,徐汇区,021");
        EventBus.getDefault().post(new LocationCode(2));
        waitFor(() -> shown(activity, R.id.ll_shopcar_details) && cart(activity).contains("以下商品在当前地区不可购买"));
        assertEquals("310100", shop().cartRegions.get(guest()));
        assertEquals("¥0.00", total(activity));

        // the cart screen hands a refusal on to its cart as well
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Service.getMallService().showShopCar(activity);
        ShopCarActivity screen = next(activity, ShopCarActivity.class);
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        int[] refused = new int[asked.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(0, asked, refused);
        assertTrue(texts(view(screen, R.id.empty_layout)).contains(screen.getString(R.string.string_shopcar_loaction_no_permission)));
    }

    @Test
    public void totalsCountOnlySelectedItemsOnSaleInTheRegion() {
        // p1001-w at 2 × ¥159.00 is selected, p1002-600 × 3 is unselected, p4001-45 is in region
        // 310100 and p1003-c is invalid; only the first line counts, giving ¥318.00.
        shop().addToCart(guest(), "p1001-w", 2, "110100");
        shop().addToCart(guest(), "p1002-600", 3, "110100").addProperty("chooseStatus", 0);
        shop().addToCart(guest(), "p4001-45", 1, "310100");
        shop().addToCart(guest(), "p1003-c", 1, "110100").addProperty("status", 1);
        MainActivity activity = openCartTab();

        assertEquals("¥318.00", total(activity));
        View list = view(activity, R.id.listview);
        List<View> brands = all(list, R.id.check_brand);
        // The other-region and invalid lines bring no store checkbox, so one store box is left.
        assertEquals("one store left in the list", 1, brands.size());
        assertFalse("a store with an unselected item is not selected", ((CheckBox) brands.get(0)).isChecked());
        assertFalse(((CheckBox) view(activity, R.id.check_select_all)).isChecked());

        all(list, R.id.check_select).get(1).performClick();
        // Selecting p1002-600 adds 3 × ¥239.00 = ¥717.00, so ¥318.00 + ¥717.00 = ¥1035.00.
        waitFor(() -> total(activity).equals("¥1035.00"));
        // With both in-region lines selected, the store box and select-all count as checked,
        // though the other-region and invalid lines are not selected.
        assertTrue(((CheckBox) all(list, R.id.check_brand).get(0)).isChecked());
        assertTrue(((CheckBox) view(activity, R.id.check_select_all)).isChecked());
    }
}
