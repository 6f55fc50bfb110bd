/*
 * Robolectric tests for the material mall home. They check the region it picks from the reported
 * city, the banner, tiles and product rows it shows, the panes for an unserved city, a refused
 * location permission and a server failure, and where each tap leads. The location is set through
 * the system property named by AMapLocationClient.LOCATION_PROPERTY, and catalog failures through
 * the unavailable flag on CatalogRoutes. started() runs the main looper and returns the next
 * intent the app started, and the asserts check its component and extras.
 */
package com.talvario.malllib.materialhome;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.amap.api.location.AMapLocationClient;
import com.evrinex.talvario.shared.components.common.BBSWebActivity;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.MallTest;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;
import com.talvario.malllib.materialhome.ui.MaterialHomeActivity;
import com.talvario.malllib.productlist.LiWuMarketActivity;
import com.talvario.malllib.productlist.ProductListActivity;
import com.talvario.malllib.search.view.activity.MaterialSearchActivity;
import com.talvario.router.common.Service;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.CatalogRoutes;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MallHomeTest extends MallTest {

    private static Intent started() {
        // Idling first lets the work posted by a click run, so the intent it starts is queued;
        // without one, the result is null.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A product list intent is checked by its class, catalog id, category id and title extra.
     */
    private static void assertList(Intent intent, String catalogId, String categoryId, String title) {
        assertEquals(ProductListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(catalogId, intent.getStringExtra("catalogId"));
        assertEquals(categoryId, intent.getStringExtra("categoryId"));
        assertEquals(title, intent.getStringExtra("productlist_title_key"));
    }

    @Test
    public void homeShowsTheRegionsBannerTilesAndRows() {
        MainActivity activity = openHome();
        // With the default location, the home picks region 110100 and shows its city label.
        assertEquals("110100", BaseApplication.region);
        assertEquals(List.of("北京市"), texts(activity.findViewById(R.id.tv_location_city)));
        List<String> rows = texts(activity.findViewById(R.id.rv_material_list));
        // The rows hold category names and product names of the region.
        assertTrue(rows.toString(), rows.containsAll(List.of("建材", "家具", "瓷韵 通体大理石瓷砖 800x800", "木之源 白橡木餐桌 1.6米")));
        // on sale in Shanghai only
        assertFalse(rows.toString(), rows.contains("光华 北欧客厅吊灯"));
        assertEquals(List.of("建材"), texts(activity.findViewById(R.id.txt_home_building)));
        // The banner's pager is the first child of the banner view and has 4 pages.
        ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.rv_banner_material)).getChildAt(0);
        assertEquals(4, banner.getAdapter().getCount());
    }

    @Test
    public void theCityPicksTheRegionWhoseProductsTheHomeShows() {
        // A Shanghai location switches the region to 310100, so the Shanghai-only product appears
        // and a Beijing product does not.
        System.setProperty(AMapLocationClient.LOCATION_PROPERTY, "上海市,31.23,121.47,上海市,黄浦区,021");
        MainActivity activity = openHome();
        assertEquals("310100", BaseApplication.region);
        List<String> rows = texts(activity.findViewById(R.id.rv_material_list));
        assertTrue(rows.toString(), rows.contains("光华 北欧客厅吊灯"));
        assertFalse(rows.toString(), rows.contains("木之源 白橡木餐桌 1.6米"));
    }

    @Test
    public void homePanesForNoRegionRefusedPermissionAndServerError() {
        System.setProperty(AMapLocationClient.LOCATION_PROPERTY, "拉萨市,29.65,91.13,西藏自治区,城关区,0891");
        MainActivity lhasa = openHome(true);
        // A city with no region shows the not-opened pane and hides the refreshable list.
        waitFor(() -> shown(lhasa, R.id.not_opened));
        assertFalse(shown(lhasa, R.id.swipeRefreshLayout));

        MainActivity refused = openHome(false);
        // With openHome(false) the not-positioned pane shows, and its settings link opens the app
        // details settings.
        waitFor(() -> shown(refused, R.id.not_positioned));
        refused.findViewById(R.id.tv_to_setting).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());

        // The Lhasa location set above is still in the system properties, so it is put back to
        // BEIJING first.
        System.setProperty(AMapLocationClient.LOCATION_PROPERTY, BEIJING);
        // The flag makes the catalog fail; it is cleared before the retry tap, so the reload shows
        // the rows again.
        StandInServer.part(CatalogRoutes.class).unavailable = true;
        MainActivity down = openHome(true);
        waitFor(() -> shown(down, R.id.data_error_page));
        StandInServer.part(CatalogRoutes.class).unavailable = false;
        down.findViewById(R.id.tv_data_error).performClick();
        waitFor(() -> shown(down, R.id.swipeRefreshLayout) && texts(down.findViewById(R.id.rv_material_list)).contains("建材"));
    }

    @Test
    public void bannerTapGoesToItsTarget() {
        MainActivity activity = openHome();
        ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.rv_banner_material)).getChildAt(0);
        // The first banner page opens a web page on the server's address; the second opens the
        // product list for category 1003.
        banner.getChildAt(0).performClick();
        Intent web = started();
        assertEquals(BBSWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(StandInServer.ensureStarted() + "/static/pages/app/activity/spring.html", web.getStringExtra("url"));
        banner.getChildAt(1).performClick();
        assertList(started(), "1", "1003", "灯饰");
    }

    @Test
    public void rowsAndTilesOpenListsGoodsMarketAndSearch() {
        MainActivity activity = openHome();
        RecyclerView rows = activity.findViewById(R.id.rv_material_list);
        View firstRow = rows.getChildAt(0);
        // The first row's more link opens that row's category list.
        firstRow.findViewById(R.id.tv_material_more).performClick();
        assertList(started(), "1", "1001", "建材");

        GridView grid = firstRow.findViewById(R.id.gv_selected_material);
        // performItemClick hands position 0 and id 0 to the grid's listener, which opens goods
        // p1001 by its catalogEntryId extra.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent goods = started();
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("p1001", goods.getStringExtra("catalogEntryId"));

        activity.findViewById(R.id.img_home_building).performClick();
        assertList(started(), "1", "1001", "建材");
        activity.findViewById(R.id.img_home_furniture).performClick();
        assertList(started(), "1", "1002", "家具");
        // The metals tile opens the market screen rather than a product list.
        activity.findViewById(R.id.img_home_metals).performClick();
        assertEquals(LiWuMarketActivity.class.getName(), started().getComponent().getClassName());
        // not the consumer package: the top icon is search
        activity.findViewById(R.id.fl_shopping).performClick();
        assertEquals(MaterialSearchActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void homeInItsOwnActivity() {
        // Permissions are granted before the activity starts, since openHome() is not used here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        MaterialHomeActivity.start(Robolectric.setupActivity(MainActivity.class));
        // The home activity is built from the intent start() queued, and the test waits until its
        // rows show a category.
        MaterialHomeActivity activity = Robolectric.buildActivity(MaterialHomeActivity.class, started()).setup().get();
        waitFor(() -> texts(activity.findViewById(R.id.rv_material_list)).contains("家具"));
    }

    @Test
    public void mallServiceOpensListMarketAndSearch() {
        Context context = Robolectric.setupActivity(MainActivity.class);
        // An empty first argument still yields catalog id "1" in the list intent.
        Service.getMallService().showProductList(context, "", "4001", "五金工具");
        assertList(started(), "1", "4001", "五金工具");
        Service.getMallService().showMarketHardware(context);
        assertEquals(LiWuMarketActivity.class.getName(), started().getComponent().getClassName());
        Service.getMallService().showMaterialSearchActivity(context);
        assertEquals(MaterialSearchActivity.class.getName(), started().getComponent().getClassName());
    }
}
