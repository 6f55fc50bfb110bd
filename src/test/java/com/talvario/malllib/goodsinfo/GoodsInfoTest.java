/*
 * Robolectric tests that drive the goods detail screen end to end: each test opens a product by id
 * through the GoodsScreenTest helpers, then reads the texts on screen or taps views and checks the
 * intents the screen starts. The expected texts, ids and urls are those of the server's shop
 * records for the opened product. The first test checks the tabs and buttons. The second follows
 * each link off the info tab (gallery, web pages, store map, chat). The third switches to the
 * detail and parameter tabs, the fourth opens the coupon popup, and the last runs the store map
 * screen itself.
 */
package com.talvario.malllib.goodsinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.PointF;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.evrinex.talvario.shared.components.common.BBSWebActivity;
import com.evrinex.talvario.shared.framework.activity.ImageGalleryActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;
import com.talvario.malllib.goodsinfo.ui.activity.StoreMapActivity;

import com.netease.nim.uikit.session.activity.P2PMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsInfoTest extends GoodsScreenTest {

    @Test
    public void opensGoodsWithItsThreeTabs() {
        GoodsInfoActivity activity = open("p1001");
        List<String> shown = texts(activity.getWindow().getDecorView());
        // The message is the full list of texts found, so a failure shows everything the screen
        // rendered.
        assertTrue(shown.toString(), shown.containsAll(List.of("商品", "详情", "参数", "瓷韵 通体大理石瓷砖 800x800", "¥159.00", "加入购物车", "立即购买")));
        // open() returns once the empty pane is either hidden or showing an error text, so a
        // hidden pane here means the product loaded.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_goods_layout).getVisibility());
    }

    @Test
    public void infoTabLinksToGalleryWebPagesMapAndDetail() {
        GoodsInfoActivity activity = open("p2001");
        View info = info(activity);
        assertTrue(texts(info).containsAll(List.of("木之源", "北欧实木家具", "促销", "满5000减300", "北欧原木风 三室两厅 120㎡")));

        View slide = info.findViewById(R.id.sv_goods_switch);
        // The slide view's first child is the scrollable front page; scrolling it to its content
        // height starts the drag below from its bottom edge.
        NestedScrollView front = (NestedScrollView) ((ViewGroup) slide).getChildAt(0);
        front.scrollTo(0, front.getChildAt(0).getHeight());
        // All four events share the down time t; the finger goes from y=300 through 150 to 10
        // within 150 ms, an upward drag of 290 pixels at a constant x of 100.
        long t = SystemClock.uptimeMillis();
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 10, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 10, 0));
        waitFor(() -> true);
        // After the drag the tab bar is gone and the pull-back hint is part of the info view, i.e.
        // the lower page is in front.
        assertEquals(View.GONE, activity.findViewById(R.id.tab_goods_navigate).getVisibility());
        assertTrue(texts(info).contains("下拉返回商品详情"));

        info.findViewById(R.id.img_goods_banner).performClick();
        Intent gallery = started(ImageGalleryActivity.class);
        // The banner hands the gallery a list holding the one image path of p2001, and a gallery
        // built from that same intent pages through exactly one image.
        assertEquals(List.of("/img/product/p2001.png"), gallery.getStringArrayListExtra("gallery_images"));
        ImageGalleryActivity pictures = Robolectric.buildActivity(ImageGalleryActivity.class, gallery).setup().get();
        assertEquals(1, ((ViewPager) pictures.findViewById(R.id.vp_image_gallery)).getAdapter().getCount());

        info.findViewById(R.id.img_item_goods_prototype).performClick();
        Intent room = started(BBSWebActivity.class);
        // The sample-room picture opens the web screen on a url ending in the room id.
        assertTrue(room.getStringExtra("url").endsWith("/sampleroom/sr01"));

        // The commitment row is expanded first so that its detail link can then be tapped.
        tap(info, R.id.rl_open_commitment);
        tap(info, R.id.tv_commitment_detail);
        Intent promise = started(BBSWebActivity.class);
        // The promise page url is built from the server address in the talvario.server system
        // property, with the query starting "app&".
        assertTrue(promise.getStringExtra("url").startsWith(System.getProperty("talvario.server") + "/m/promise?app&"));

        tap(info, R.id.map_view_mask);
        started(StoreMapActivity.class);

        // the chat with the dealer opens through IHomeService.showIM
        tap(info, "联系商家");
        Intent chat = started(P2PMessageActivity.class);
        // The chat opens on the dealer account that belongs to p2001.
        assertEquals("dealer-b02", chat.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
    }

    @Test
    public void detailAndConfigTabsShowTheDescriptionAndAttributes() {
        GoodsInfoActivity activity = open("p2001");
        // Tabs are found by their title text; tap() fails if no view shows it.
        tap(activity.getWindow().getDecorView(), "详情");
        WebView web = activity.findViewById(R.id.wv_goods_detail);
        // The detail HTML goes through loadDataWithBaseURL, whose last call the WebView shadow
        // records, so the description paragraph can be found in its data.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>白橡木框架，可拆洗布套。</p>"));
        tap(activity.getWindow().getDecorView(), "参数");
        ListView config = activity.findViewById(R.id.lv_goods_config);
        // The parameter list flattens to name, value, name, value in row order.
        assertEquals(List.of("材质", "白橡木", "填充", "高回弹海绵"), texts(config));
    }

    @Test
    public void couponPopupListsTheGoodsCoupons() {
        GoodsInfoActivity activity = open("p1001");
        View info = info(activity);
        assertTrue(texts(info).containsAll(List.of("领券", "满300减50")));
        tap(info, R.id.rl_promotion_coupons);
        // The coupon popup is a dialog fragment found by its tag; its texts are the title, the
        // close label, then the shop coupon group followed by the platform coupon group.
        View popup = dialog(activity, "show_promotion_coupons");
        assertEquals(List.of("优惠券", "关闭", "店铺券", "满300减50", "平台券", "满1000减100", "满3000减300"), texts(popup));
    }

    @Test
    public void storeMapShowsTheStoresDialsAndNavigates() {
        GoodsInfoActivity goods = open("p1001");
        tap(info(goods), R.id.map_view_mask);
        Intent intent = started(StoreMapActivity.class);
        // The map screen is built from the exact intent the goods screen started, so it gets
        // whatever store data that intent carries.
        StoreMapActivity map = Robolectric.buildActivity(StoreMapActivity.class, intent).setup().get();
        MapView mapView = map.findViewById(R.id.store_map_view);
        List<Marker> markers = mapView.getMap().getMarkers();
        // One marker per store, in the order of the store list.
        assertEquals(List.of("瓷韵北四环店", "瓷韵望京店"), List.of(markers.get(0).getTitle(), markers.get(1).getTitle()));
        ListView list = map.findViewById(R.id.scroll_listview);
        // The list is filled after setup, so the test waits until both rows exist before reading
        // them.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(List.of("瓷韵北四环店", "010-64000011", "瓷韵望京店", "010-64000016"), texts(list));

        // The second marker's position is turned into screen pixels, and a down/up pair 50 ms
        // apart, 4 pixels above it, acts as a tap on that marker.
        PointF second = mapView.toScreenLocation(markers.get(1).getPosition());
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, second.x, second.y - 4, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, second.x, second.y - 4, 0));
        // Tapping a marker moves its store to the first row of the list.
        waitFor(() -> "瓷韵望京店".equals(texts(list).get(0)));

        // Earlier intents are cleared so the next one read is the one from this click.
        shadowOf(map).clearNextStartedActivities();
        list.getChildAt(0).findViewById(R.id.item_sub_layout).performClick();
        Intent dial = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial number comes from the first row, which after the marker tap is the second
        // store.
        assertEquals("tel:010-64000016", dial.getDataString());

        // Adding a package with this name to the package manager shadow makes the map screen see
        // it as installed when offering navigation.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(map.getPackageManager()).installPackage(amap);
        shadowOf(map).clearNextStartedActivities();
        // The last child of the map view is tapped, and the confirm dialog it raises is accepted
        // with its positive button.
        mapView.getChildAt(mapView.getChildCount() - 1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        Intent navigate = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigate.getAction());
        // The view URI names the selected store, encoded with Uri.encode, and is followed by its
        // coordinates.
        assertTrue(navigate.getDataString(), navigate.getDataString().startsWith("androidamap://viewMap?sourceApplication=talvario&poiname=" + Uri.encode("瓷韵望京店") + "&lat="));
    }
}
