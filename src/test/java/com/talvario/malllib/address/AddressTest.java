/*
 * Checks the address screens of member 10001, located in Beijing, against the address map in
 * ShopData. It covers choosing an order's address, listing, making default, deleting and editing
 * addresses, adding one with a region picked on the wheel dialog, and the add form's input checks.
 * Each test logs in, locates the device and registers itself on the default EventBus, so onRefresh
 * records the type of each RefreshAddressEventBusArgs posted afterwards. Helpers put addresses
 * into ShopData, open the screens as the app does and find RecyclerView rows by their visible
 * name; tests click and then wait for the list to reach an expected order.
 */
package com.talvario.malllib.address;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evrinex.talvario.shared.components.common.tools.wheel.WheelView;
import com.google.gson.JsonObject;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.ShopperTest;
import com.talvario.malllib.address.entity.AddressEntity;
import com.talvario.malllib.address.entity.RefreshAddressEventBusArgs;
import com.talvario.malllib.commitorder.CommitOrderTest;
import com.talvario.malllib.commitorder.activity.CommitOrderActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen gives the lists room for all their rows, so shown finds every one of them.
 */
@Config(qualifiers = "h2000dp")
public class AddressTest extends ShopperTest {

    /**
     * Event types in arrival order; JUnit makes a new instance per test, so each test starts with
     * an empty list.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onRefresh(RefreshAddressEventBusArgs args) {
        events.add(args.getType());
    }

    @Before
    public void member() {
        login("10001");
        locate();
        // Registered after login and locate, so only events posted during the test body are
        // recorded.
        EventBus.getDefault().register(this);
    }

    /** An address of member 10001 on the stand-in. */
    private static JsonObject address(String id, String name, String province, String provinceCode, String city,
                                      String cityCode, String district, String districtCode, String info) {
        // Also stored in shop().addresses under its id, replacing any address with the same id;
        // phone is fixed and isPrimary starts false.
        JsonObject address = new JsonObject();
        address.addProperty("addressId", id);
        address.addProperty("memberId", "10001");
        address.addProperty("name", name);
        address.addProperty("phone", "13900000002");
        address.addProperty("province", province);
        address.addProperty("provinceCode", provinceCode);
        address.addProperty("city", city);
        address.addProperty("cityCode", cityCode);
        address.addProperty("district", district);
        address.addProperty("districtCode", districtCode);
        address.addProperty("addressInfo", info);
        address.addProperty("isPrimary", false);
        shop().addresses.put(id, address);
        return address;
    }

    private static void moreAddresses() {
        // Together with the member's existing address a-10001-1 (王小明) this gives three addresses:
        // one in Shanghai and two in Beijing.
        address("a-sh", "韩梅梅", "上海", "310000", "上海市", "310100", "徐汇区", "310104", "漕溪北路88号2号楼");
        address("a-hd", "李雷", "北京", "110000", "北京市", "110100", "海淀区", "110108", "中关村大街27号5层");
    }

    /** The address screens as the Mine tab opens them. */
    private static AddressManageActivity openManager() {
        // Opening through MainActivity mirrors the Mine tab's path; the wait covers the list
        // loading from ShopData after the screen starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AddressManageActivity.start(main);
        AddressManageActivity manager = next(main, AddressManageActivity.class);
        waitFor(() -> !shown(manager.getWindow().getDecorView(), R.id.tv_address_manage_name).isEmpty());
        return manager;
    }

    private static List<String> names(Activity activity, int id) {
        List<String> names = new ArrayList<>();
        // Only shown rows are read, so the names come in screen order.
        for (View view : shown(activity.getWindow().getDecorView(), id)) {
            names.add(text(view));
        }
        return names;
    }

    /** The list row a view is in. */
    private static View item(View view) {
        // Climbs until the parent is the RecyclerView, giving the row's root view; a view outside
        // any RecyclerView makes the climb fail.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The row of the manager's list that shows the name. */
    private static View row(Activity activity, String name) {
        // Takes the first shown row whose name equals the argument; with no such row the test
        // fails with an AssertionError.
        for (View row : shown(activity.getWindow().getDecorView(), R.id.tv_address_manage_name)) {
            if (text(row).equals(name)) {
                return item(row);
            }
        }
        throw new AssertionError("no row of " + name);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void save(Activity activity) {
        // Idling runs the save click's posted work, including its toast, before the caller reads
        // it.
        activity.findViewById(R.id.button_address_ae_save).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void theOrdersAddressIsPickedAmongTheRegionsAddresses() {
        moreAddresses();
        CommitOrderActivity order = CommitOrderTest.open(pending("10001", "p1001-w", 1));
        order.findViewById(R.id.address_layout).performClick();
        Intent request = shadowOf(order).getNextStartedActivity();
        // The request carries the order's current address, a-10001-1, as the passed selection.
        assertEquals("a-10001-1", ((AddressEntity) request.getSerializableExtra(SelectAddressActivity.SELECT_PASSED_ADDRESS_KEY)).addressId);
        SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, request).setup().get();
        waitFor(() -> !shown(select.getWindow().getDecorView(), R.id.tv_select_address_username).isEmpty());

        // The order's own address comes first, then the other Beijing address, and the Shanghai
        // address last.
        assertEquals(List.of("王小明", "李雷", "韩梅梅"), names(select, R.id.tv_select_address_username));
        List<View> rows = shown(select.getWindow().getDecorView(), R.id.tv_select_address_username);
        assertTrue(item(rows.get(0)).hasOnClickListeners() && item(rows.get(1)).hasOnClickListeners());
        // 韩梅梅's address is in Shanghai while the device is located in Beijing, so her row takes no
        // clicks.
        assertFalse("an address outside the located city", item(rows.get(2)).hasOnClickListeners());

        // Tapping 李雷's row finishes the screen with SELECT_ADDRESS_RESULT_CODE; the result reaches
        // the order page only when receiveResult hands it over.
        item(rows.get(1)).performClick();
        assertTrue(select.isFinishing());
        assertEquals(SelectAddressActivity.SELECT_ADDRESS_RESULT_CODE, shadowOf(select).getResultCode());
        shadowOf(order).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // Name and phone are joined by four spaces; the address joins province, city, district and
        // detail with single spaces.
        assertEquals("李雷    13900000002", text(order.findViewById(R.id.tv_name_tel)));
        assertEquals("北京 北京市 海淀区 中关村大街27号5层", text(order.findViewById(R.id.tv_address)));
    }

    /** The order's address was deleted meanwhile: the first address in the located city is taken. */
    @Test
    public void withoutTheOrdersAddressTheFirstAddressInTheCityIsTaken() {
        moreAddresses();
        CommitOrderActivity order = CommitOrderTest.open(pending("10001", "p1001-w", 1));
        // Removing the order's address and making the Shanghai one primary after the page opened
        // shows that the primary flag does not decide: Shanghai is left out, and 李雷's Beijing
        // address, the first in the located city, is ticked and already set as the result.
        shop().addresses.remove("a-10001-1");
        shop().addresses.get("a-sh").addProperty("isPrimary", true);
        order.findViewById(R.id.address_layout).performClick();
        Intent request = shadowOf(order).getNextStartedActivity();
        SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, request).setup().get();
        waitFor(() -> !shown(select.getWindow().getDecorView(), R.id.tv_select_address_username).isEmpty());

        assertEquals(List.of("李雷", "韩梅梅"), names(select, R.id.tv_select_address_username));
        assertTrue(((CheckBox) item(shown(select.getWindow().getDecorView(), R.id.tv_select_address_username).get(0))
                .findViewById(R.id.cbx_select_address)).isChecked());
        assertEquals("a-hd", ((AddressEntity) shadowOf(select).getResultIntent()
                .getSerializableExtra(SelectAddressActivity.SELECT_ADDRESS_KEY)).addressId);
    }

    @Test
    public void addressesAreListedMadeDefaultDeletedAndEdited() {
        moreAddresses();
        AddressManageActivity manager = openManager();
        // Unlike the select screen, the manager lists all three addresses, Shanghai included.
        assertEquals(List.of("王小明", "韩梅梅", "李雷"), names(manager, R.id.tv_address_manage_name));

        // Ticking 李雷's primary box moves that row to the top and moves the flag in ShopData from
        // a-10001-1 to a-hd.
        row(manager, "李雷").findViewById(R.id.cb_address_manage_primary).performClick();
        waitFor(() -> names(manager, R.id.tv_address_manage_name).equals(List.of("李雷", "王小明", "韩梅梅")));
        assertTrue(shop().addresses.get("a-hd").get("isPrimary").getAsBoolean());
        assertFalse(shop().addresses.get("a-10001-1").get("isPrimary").getAsBoolean());

        row(manager, "韩梅梅").findViewById(R.id.btn_address_manage_del).performClick();
        // Deleting asks first; confirm presses the dialog's positive button.
        confirm();
        waitFor(() -> names(manager, R.id.tv_address_manage_name).equals(List.of("李雷", "王小明")));
        assertNull(shop().addresses.get("a-sh"));
        // Across the default change and the delete, exactly two refresh events were posted, of
        // types 2 and then 1.
        assertEquals(List.of(2, 1), events);

        // Editing starts AddressAddOrEditActivity with the row's AddressEntity under the
        // "address_data_key" extra.
        row(manager, "王小明").findViewById(R.id.btn_address_manage_edit).performClick();
        Intent edit = shadowOf(manager).getNextStartedActivity();
        assertEquals(AddressAddOrEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("a-10001-1", ((AddressEntity) edit.getSerializableExtra("address_data_key")).addressId);
    }

    @Test
    public void anAddressIsAddedWithItsRegionAndEdited() {
        AddressManageActivity manager = openManager();
        manager.findViewById(R.id.btn_add_address).performClick();
        AddressAddOrEditActivity add = next(manager, AddressAddOrEditActivity.class);
        // A new address starts from the located region, shown as province, city and district
        // joined by hyphens.
        assertEquals("北京-北京市-朝阳区", text(add.findViewById(R.id.edt_address_ae_pcd)));

        add.findViewById(R.id.edt_address_ae_pcd).performClick();
        // Running pending transactions attaches the picker fragment at once, so its view can be
        // found by tag.
        add.getFragmentManager().executePendingTransactions();
        DialogFragment picker = (DialogFragment) add.getFragmentManager().findFragmentByTag("mChangeAddressDialog");
        ((WheelView) picker.getView().findViewById(R.id.wv_address_province)).setCurrentItem(1);
        // After the province wheel moves to item 1, the text holds 上海市, so item 1 is Shanghai;
        // only the city part is checked.
        picker.getView().findViewById(R.id.tv_address_ok).performClick();
        assertTrue(text(add.findViewById(R.id.edt_address_ae_pcd)).contains("-上海市-"));
        type(add, R.id.edt_address_ae_recipients, "韩梅梅");
        type(add, R.id.edt_address_ae_phone, "13900000003");
        type(add, R.id.edt_address_ae_detail, "漕溪北路88号2号楼");
        save(add);
        // The form finishes only after the save has been accepted.
        waitFor(add::isFinishing);

        assertEquals(add.getString(R.string.string_address_add_post_ok), toast());
        JsonObject saved = null;
        // Finds the new address by name among all stored addresses; a later match replaces an
        // earlier one, and saved stays null if none matches.
        for (JsonObject address : shop().addresses.values()) {
            saved = "韩梅梅".equals(address.get("name").getAsString()) ? address : saved;
        }
        // The codes stored are those of the picked region: 310000 for Shanghai and 310100 for 上海市.
        assertEquals("310000", saved.get("provinceCode").getAsString());
        assertEquals("310100", saved.get("cityCode").getAsString());
        assertEquals("10001", saved.get("memberId").getAsString());
        waitFor(() -> names(manager, R.id.tv_address_manage_name).equals(List.of("王小明", "韩梅梅")));

        row(manager, "韩梅梅").findViewById(R.id.btn_address_manage_edit).performClick();
        AddressAddOrEditActivity edit = next(manager, AddressAddOrEditActivity.class);
        assertEquals("漕溪北路88号2号楼", text(edit.findViewById(R.id.edt_address_ae_detail)));
        type(edit, R.id.edt_address_ae_detail, "漕溪北路100号");
        save(edit);
        waitFor(edit::isFinishing);
        assertEquals(edit.getString(R.string.string_address_edit_post_ok), toast());
        // saved is the JsonObject held in the map, so this checks that the edit changed the stored
        // address in place instead of adding another.
        assertEquals("漕溪北路100号", saved.get("addressInfo").getAsString());
    }

    @Test
    public void theAddressFormChecksWhatItIsGiven() {
        AddressManageActivity manager = openManager();
        // Opened directly, with no address to edit.
        AddressAddOrEditActivity.start(manager, null, -1, 10);
        AddressAddOrEditActivity add = next(manager, AddressAddOrEditActivity.class);

        // Each row holds name, phone and detail, then the expected toast. They cover a
        // one-character name, an emoji in the name, a ten-digit phone and a detail without a
        // number. The last row is valid input that is still refused with the count error.
        String[][] cases = {
                {"王", "13900000003", "漕溪北路88号", add.getString(R.string.string_input_recipient_error)},
                {"韩梅梅\uD83D\uDE00", "13900000003", "漕溪北路88号", add.getString(R.string.string_input_recipient_name_error)},
                {"韩梅梅", "1390000000", "漕溪北路88号", add.getString(R.string.string_input_phone_error)},
                {"韩梅梅", "13900000003", "漕溪北路", add.getString(R.string.string_input_address_error)},
                {"韩梅梅", "13900000003", "漕溪北路88号", add.getString(R.string.string_address_count_more_error)},
        };
        for (String[] c : cases) {
            type(add, R.id.edt_address_ae_recipients, c[0]);
            type(add, R.id.edt_address_ae_phone, c[1]);
            type(add, R.id.edt_address_ae_detail, c[2]);
            save(add);
            // The message names the inputs, so a failing case can be told apart.
            assertEquals(c[0] + " " + c[1] + " " + c[2], c[3], toast());
        }
        assertFalse(add.isFinishing());
        // Nothing was saved: the store still holds only the member's existing address.
        assertEquals(1, shop().addresses.size());
    }
}
