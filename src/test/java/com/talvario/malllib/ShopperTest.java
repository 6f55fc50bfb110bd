/*
 * Places shopper-side tests in a fixed setting. Before each test it sets the device location
 * property and grants the location, storage and phone-state permissions. It also blanks the
 * application's region fields, drops the cached CityDataHelper instance and rewrites the districts
 * table with seven rows. After each test it clears the property. Subclasses call locate to have
 * LocationUtil fill in the region, then use the static helpers to build pending orders in the
 * ShopData that StandInServer holds, find views by id in layout order, read the latest toast and
 * press a dialog's positive button.
 */
package com.talvario.malllib;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.evrinex.talvario.shared.components.common.tools.wheel.CityDataHelper;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.DistrictsUtil;
import com.evrinex.talvario.shared.components.common.utility.LocationUtil;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvario.mall.AppTest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ShopData;
import stubs.server.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart's and checkout's tests: the device stands in Beijing with the location permissions
 * granted, and the districts table holds what the app's download leaves there.
 */
public abstract class ShopperTest extends AppTest {

    /**
     * Comma-separated value passed through AMapLocationClient.LOCATION_PROPERTY; its city and
     * district names match rows 110100 and 110105 of the table written below.
     */
    public static final String BEIJING = "北京市,39.98,116.45,北京,朝阳区,010";

    @Before
    public void placeDevice() throws ReflectiveOperationException {
        System.setProperty(AMapLocationClient.LOCATION_PROPERTY, BEIJING);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Blanking these makes locate's wait on region depend on this test's own location run and
        // not on a value left by an earlier test.
        BaseApplication.region = "";
        BaseApplication.city = "";
        BaseApplication.province = "";
        // The static sInstance is reset by reflection so CityDataHelper is built again over the
        // table rewritten below rather than kept from an earlier test.
        Field helper = CityDataHelper.class.getDeclaredField("sInstance");
        helper.setAccessible(true);
        helper.set(null, null);
        SQLiteDatabase db = DistrictsUtil.getHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        Object[][] rows = {
                {110000, "北京", "北京", "", 100000, 1}, {110100, "北京市", "北京", "010", 110000, 2},
                {110105, "朝阳区", "朝阳", "010", 110100, 3}, {110108, "海淀区", "海淀", "010", 110100, 3},
                {310000, "上海", "上海", "", 100000, 1}, {310100, "上海市", "上海", "021", 310000, 2},
                {310104, "徐汇区", "徐汇", "021", 310100, 3}};
        // Deleting first leaves exactly these seven rows whatever an earlier test or the app
        // stored there.
        db.execSQL("delete from t_districts");
        for (Object[] row : rows) {
            db.execSQL("insert into t_districts (id, name, shortname, code, parentId, level, pinyin, zip) values(?, ?, ?, ?, ?, ?, '', '')", row);
        }
    }

    @After
    public void clearLocation() {
        // The location is a JVM-wide system property, so clearing it keeps it out of tests that
        // run later in the same process.
        System.clearProperty(AMapLocationClient.LOCATION_PROPERTY);
    }

    /** Locates the device as the app's screens do (the region, province and city of Beijing). */
    public static void locate() {
        // A bare activity is enough as LocationUtil's host; the callbacks stay empty because the
        // result is read from BaseApplication instead.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new LocationUtil().checkPermissions(activity, new LocationUtil.LocationCallBack() {
            @Override
            public void locationSuccess() {
            }

            @Override
            public void locationFailed() {
            }

            @Override
            public void locationNoPermissions() {
            }
        });
        // 110100 is the city row of the table set up before each test, so the wait ends once
        // LocationUtil has stored that id as the region.
        waitFor(() -> "110100".equals(BaseApplication.region));
    }

    public static ShopData shop() {
        // Tests read and change this object's maps (addresses, orders, pendingOrders, fund)
        // directly to set up data and check results.
        return StandInServer.part(ShopData.class);
    }

    /** This device's guest cart owner on the stand-in. */
    public static String guest() {
        return "guest:" + DeviceUtils.getDeviceID(RuntimeEnvironment.getApplication());
    }

    /** A pending order of the member for the lines (sku, quantity, sku, quantity, ...). */
    public static JsonObject pending(String memberId, Object... lines) {
        // Arguments alternate sku and quantity, so ("10001", "p1001-w", 2, "p2001-beige-2", 1)
        // yields two lines; an odd count fails on lines[i + 1], and wrong types fail the casts.
        JsonArray array = new JsonArray();
        for (int i = 0; i < lines.length; i += 2) {
            JsonObject line = new JsonObject();
            line.addProperty("sku", (String) lines[i]);
            line.addProperty("itemQuantity", (Integer) lines[i + 1]);
            array.add(line);
        }
        return shop().createPendingOrder(memberId, array, 1);
    }

    /** The views under root with the id, in layout order. */
    public static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View view, int id, List<View> found) {
        // Depth-first with the parent before its children, so matches come back in layout order,
        // and the root itself can match.
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String toast() {
        // Idling the main looper first lets toasts posted by queued callbacks appear before the
        // latest one is read; the result is null if none was shown.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The views under root with the id that are on screen. */
    public static List<View> shown(View root, int id) {
        List<View> found = new ArrayList<>();
        for (View view : all(root, id)) {
            // isShown is false when the view or any ancestor is not visible, so hidden rows and
            // footers are dropped.
            if (view.isShown()) {
                found.add(view);
            }
        }
        return found;
    }

    /** Presses the positive button of the dialog on screen. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is cast to the support AlertDialog, then the looper is idled so the
        // click's follow-up work runs before the caller checks.
        assertNotNull("a dialog is shown", dialog);
        ((android.support.v7.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
