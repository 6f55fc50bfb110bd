package com.talvario.malllib;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocationClient;
import com.evrinex.talvario.shared.components.common.tools.wheel.CityDataHelper;
import com.evrinex.talvario.shared.components.common.utility.DistrictsDBHelper;
import com.evrinex.talvario.shared.components.common.utility.DistrictsUtil;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.mall.AppTest;
import com.google.gson.JsonObject;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.search.util.SearchKeywordHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubs.server.ShopData;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall's tests: the device stands in Beijing (the AMap setting), the districts come from the
 * server as the app downloads them, and the mall home is reached from MainActivity's home tab.
 */
public abstract class MallTest extends AppTest {

    public static final String BEIJING = "北京市,39.98,116.45,北京市,朝阳区,010";

    /** The permissions the home asks for. */
    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    @Before
    public void placeDevice() throws ReflectiveOperationException {
        System.setProperty(AMapLocationClient.LOCATION_PROPERTY, BEIJING);
        BaseApplication.region = "";
        BaseApplication.city = "";
        // The app's database helpers are process singletons built on the first test's context.
        clearStatic(CityDataHelper.class, "sInstance");
        clearStatic(SearchKeywordHelper.class, "sSearchKeywordHelper");
        DistrictsDBHelper districts = DistrictsUtil.getHelper(RuntimeEnvironment.getApplication());
        districts.getDistricts();
        waitFor(() -> districts.getCodeByName("北京市") != null);
    }

    @After
    public void clearLocation() {
        System.clearProperty(AMapLocationClient.LOCATION_PROPERTY);
    }

    private static void clearStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        if (field.get(null) != null) {
            ((SQLiteOpenHelper) field.get(null)).close();
        }
        field.set(null, null);
    }

    /**
     * Starts the app on its home tab and answers the home's permission request as the user does.
     */
    public static MainActivity openHome(boolean grant) {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        int[] results = new int[PERMISSIONS.length];
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        } else {
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        activity.onRequestPermissionsResult(0, PERMISSIONS, results);
        return activity;
    }

    /** The home with its content shown. */
    public static MainActivity openHome() {
        MainActivity activity = openHome(true);
        waitFor(() -> shown(activity, R.id.swipeRefreshLayout) && texts(activity.findViewById(R.id.rv_material_list)).size() > 0);
        return activity;
    }

    public static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** Puts count more products like p1002 (Beijing, one SKU) in its category 1001 of the server's catalog. */
    public static void addProducts(int count) {
        ShopData shop = StandInServer.part(ShopData.class);
        for (int i = 0; i < count; i++) {
            JsonObject product = shop.products.get("p1002").deepCopy();
            product.addProperty("id", "px" + i);
            product.addProperty("name", "瓷砖 " + i);
            shop.products.put("px" + i, product);
        }
    }

    /** The list inside a view (the first RecyclerView, depth first). */
    public static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
