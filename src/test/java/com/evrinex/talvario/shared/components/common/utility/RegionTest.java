/*
 * Checks DistrictsDBHelper and AddressDialog. DistrictsDBHelper loads the district list from the
 * server into a local store and looks up codes by name; AddressDialog's wheels pick a province,
 * city and district from that store. Loading is asynchronous, so each test polls getCodeByName
 * until a known district is found before it relies on the data.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.view.View;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.tools.wheel.WheelView;
import com.evrinex.talvario.shared.components.common.uielements.AddressDialog;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.OkHttpProxy;
import com.talvario.mall.AppTest;
import com.talvario.malllib.address.AddressManageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import stubs.server.DistrictRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class RegionTest extends AppTest {

    @Test
    public void addressScreenLoadsTheDistrictsAndThePickerReturnsNamesAndCodes() {
        login("10001");
        AddressManageActivity screen = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        // Opening the address screen starts the district load, and the test waits until a loaded
        // district can be found by name.
        DistrictsDBHelper districts = new DistrictsDBHelper(screen);
        waitFor(() -> districts.getCodeByName("南山区") != null);

        // The dialog opens on the given address. Moving the district wheel from index 0 to 1 then
        // yields 南山区 with code 440305.
        AddressDialog dialog = AddressDialog.getInstance("广东省 深圳市 福田区", "", districts);
        List<String> picked = new ArrayList<>();
        dialog.setAddressListener((provinceName, provinceCode, cityName, cityCode, districtName, districtCode) -> {
            picked.addAll(Arrays.asList(provinceName, provinceCode, cityName, cityCode, districtName, districtCode));
            dialog.dismiss();
        });
        dialog.show(screen.getFragmentManager(), "address");
        // Showing a fragment is queued, so pending transactions run before its view is read.
        screen.getFragmentManager().executePendingTransactions();
        View view = dialog.getView();
        WheelView district = view.findViewById(R.id.wv_address_district);
        assertEquals(0, district.getCurrentItem());
        district.setCurrentItem(1);
        view.findViewById(R.id.tv_address_ok).performClick();
        assertEquals(Arrays.asList("广东省", "440000", "深圳市", "440300", "南山区", "440305"), picked);
    }

    @Test
    public void districtsAreKeptForTheirMaxAgeAndFoundByName() throws Exception {
        DistrictsDBHelper districts = new DistrictsDBHelper(RuntimeEnvironment.getApplication());
        districts.getDistricts();
        waitFor(() -> districts.getCodeByName("福田区") != null);
        // The cache time saved in preferences equals the max-age the server sent with the list.
        assertEquals(DistrictRoutes.MAX_AGE, SPUtils.readInt("district_cache_time"));

        // Within max-age the list comes from the HTTP cache: the server is not asked again.
        Field client = OkHttpProxy.class.getDeclaredField("sOkHttpClient");
        client.setAccessible(true);
        Cache cache = ((OkHttpClient) client.get(null)).cache();
        // A second load within max-age comes from the cache: the hit count rises and the server
        // has served the list only once.
        int hits = cache.hitCount();
        districts.getDistricts();
        waitFor(() -> cache.hitCount() > hits);
        assertEquals(1, DistrictRoutes.get().served());

        assertEquals("440304", districts.getCodeByName("福田区"));
        assertNull(districts.getCodeByName(""));
        // getRegion maps "深圳" to city code 440300 and fills BaseApplication's static city,
        // province and province-code fields.
        assertEquals("440300", districts.getRegion("深圳"));
        assertEquals("深圳市", BaseApplication.city);
        assertEquals("广东省", BaseApplication.province);
        assertEquals("440000", BaseApplication.privinceCode);
    }
}
