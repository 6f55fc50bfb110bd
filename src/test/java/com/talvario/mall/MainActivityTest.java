/*
 * Starts MainActivity from the launch intent that the manifest declares, then checks the home tab
 * bar, the router and home service, the login prompt of the Mine tab, and how location permission
 * answers are forwarded on EventBus. The controller field keeps the launched activity's lifecycle,
 * so a test can deliver a new intent to the same activity. The location fix comes from a system
 * property, and the @After method clears it after each test so no fix reaches the next one.
 */
package com.talvario.mall;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.RadioGroup;

import com.amap.api.location.AMapLocationClient;
import com.evrinex.talvario.shared.components.common.entity.RegSuccess;
import com.evrinex.talvario.shared.components.common.tools.login.SHLoginActivity;
import com.evrinex.talvario.shared.components.common.tools.wheel.CityDataHelper;
import com.talvario.malllib.MallTest;
import com.talvario.malllib.materialhome.entity.LocationCode;
import com.talvario.router.common.Router;
import com.talvario.router.common.Service;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /**
     * Set by launch. routerFindsRoutesAndTheHomeService uses it to hand the back intent to the
     * running activity instead of building a second one.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity launch() {
        // The intent is resolved through the package manager instead of naming MainActivity
        // directly, so a manifest that declares a different launcher fails at the next assertions.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("the manifest names a launcher", launcher);
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        return controller.get();
    }

    @After
    public void clearLocation() {
        // Without this, the Shanghai fix set in startsOnHomeWithTheTabBar would still be present
        // for later tests in the same JVM.
        System.clearProperty(AMapLocationClient.LOCATION_PROPERTY);
    }

    /**
     * The first start on a fresh install, located in Shanghai: the fix comes before the districts
     * the start downloads are saved, and the home still shows the city's catalog.
     */
    @Test
    public void startsOnHomeWithTheTabBar() throws ReflectiveOperationException {
        // CityDataHelper keeps a static instance, which Robolectric does not reset between tests;
        // clearing it makes the districts load afresh, as on a new install.
        Field districts = CityDataHelper.class.getDeclaredField("sInstance");
        districts.setAccessible(true);
        districts.set(null, null);
        // The fix is passed as one comma-separated string; its first field is the city that the
        // header is expected to show.
        System.setProperty(AMapLocationClient.LOCATION_PROPERTY, "上海市,31.23,121.47,上海,黄浦区,021");
        // The permissions are granted before launch, so the home can locate without waiting for a
        // permission answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MallTest.PERMISSIONS);
        MainActivity activity = launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MallApplication);
        assertNotNull("the WeChat API is set at start-up", MallApplication.api);
        RadioGroup tabs = activity.findViewById(R.id.rg_main_tab);
        assertEquals(4, tabs.getChildCount());
        assertEquals(R.id.rb_main_home, tabs.getCheckedRadioButtonId());
        // texts collects visible, non-empty TextViews in layout order, so the four labels must
        // appear in exactly this order.
        assertEquals(List.of("首页", "样板间", "购物车", "我的"), texts(tabs));
        // on sale in Shanghai only
        waitFor(() -> texts(activity.findViewById(R.id.rv_material_list)).contains("光华 北欧客厅吊灯"));
        // This is checked after the catalog has loaded, because the header must still show the
        // located city once the downloaded districts have been saved.
        assertEquals(List.of("上海市"), texts(activity.findViewById(R.id.tv_location_city)));
    }

    @Test
    public void routerFindsRoutesAndTheHomeService() {
        MainActivity activity = launch();
        // Router.navigation starts its screen from the application context, so the intent is read
        // from the application's shadow, not the activity's.
        Router.navigation("/home/main");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        assertTrue(Service.getHomeService() instanceof HomeRouterServiceImpl);
        // gotoOrder starts MainActivity with the tab to show. Delivering that intent through
        // newIntent to the running controller checks that the existing activity switches to the
        // cart tab.
        Service.getHomeService().gotoOrder(activity, MainActivity.TAB_SHOP_CAR);
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        controller.newIntent(back);
        RadioGroup tabs = activity.findViewById(R.id.rg_main_tab);
        assertEquals(R.id.rb_main_shop_car, tabs.getCheckedRadioButtonId());
    }

    @Test
    public void mineAsksForLoginAndGoesBackWhenItIsClosed() {
        MainActivity activity = launch();
        RadioGroup tabs = activity.findViewById(R.id.rg_main_tab);
        // While logged out, clicking Mine starts SHLoginActivity instead of showing the tab.
        activity.findViewById(R.id.rb_main_mine).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(SHLoginActivity.class.getName(), login.getComponent().getClassName());

        // The test uses RegSuccess with code 9 as the signal that the login screen was closed;
        // MainActivity must then check the home tab again rather than stay on Mine.
        EventBus.getDefault().post(new RegSuccess(9));
        assertEquals(R.id.rb_main_home, tabs.getCheckedRadioButtonId());
        // No second login screen opens.
        Intent next;
        // This drains every intent the activity started; any intent aimed at the login component
        // again fails the test.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            assertNotEquals(login.getComponent(), next.getComponent());
        }
    }

    @Test
    public void locationPermissionAnswerGoesToTheMall() {
        MainActivity activity = launch();
        LocationListener listener = new LocationListener();
        // The listener is unregistered in finally, so a failing call does not leave it on the
        // default bus.
        EventBus.getDefault().register(listener);
        try {
            String[] permissions = {"android.permission.ACCESS_FINE_LOCATION"};
            // Request code 0 is answered twice, first denied and then granted; request code 7 must
            // post nothing.
            activity.onRequestPermissionsResult(0, permissions, new int[]{PackageManager.PERMISSION_DENIED});
            activity.onRequestPermissionsResult(0, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
            activity.onRequestPermissionsResult(7, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        // EventBus delivers on the posting thread, so the codes arrive in call order: 1 for the
        // denial, 2 for the grant, and none for request code 7.
        assertEquals(List.of(1, 2), listener.codes);
    }

    public static class LocationListener {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void onLocation(LocationCode code) {
            codes.add(code.getLocationCode());
        }
    }
}
