/*
 * Tests the recommendation list screen and where it leads. Covered are its two tabs with paging
 * and a search type that depends on the tab, the recommendation detail with goods links and WeChat
 * sharing, the brand list detail with Weibo sharing, editing and deleting, and search results for
 * types 1 and 4. openList opens the list through the mall service. tab finds a tab fragment by
 * class among the child fragments of the activity's first fragment. Shares are read from the
 * static RECEIVED lists of WXAPIFactory and WbShareHandler, cleared before each share so that
 * index 0 is that share's message.
 */
package com.talvario.malllib.decoration.recommendlist;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evrinex.talvario.shared.components.common.uielements.WXSharedPopWin;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.decoration.DecorTest;
import com.talvario.malllib.decoration.createbrandlist.activity.CreateBrandList;
import com.talvario.malllib.decoration.recommendlist.activity.RecommendBrandDetailActivity;
import com.talvario.malllib.decoration.recommendlist.activity.RecommendBrandSearchActivity;
import com.talvario.malllib.decoration.recommendlist.activity.RecommendDetailActivity;
import com.talvario.malllib.decoration.recommendlist.activity.RecommendListActivity;
import com.talvario.malllib.decoration.recommendlist.activity.RecommendSearchActivity;
import com.talvario.malllib.decoration.recommendlist.entity.UpdateRecommendListEntity;
import com.talvario.malllib.decoration.recommendlist.fragment.RecommendBrandListFragment;
import com.talvario.malllib.decoration.recommendlist.fragment.RecommendListFragment;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;
import com.talvario.malllib.search.view.activity.MaterialSearchActivity;
import com.talvario.router.common.Service;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import stubs.server.RecommendRoutes;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecommendListTest extends DecorTest {

    private static RecommendListActivity openList() {
        MainActivity main = main();
        Service.getMallService().showRecommendList(main);
        return next(RecommendListActivity.class);
    }

    /**
     * Only the first fragment's child fragments are searched. A missing tab fails with its class
     * name instead of returning null.
     */
    private static <T extends Fragment> T tab(RecommendListActivity list, Class<T> type) {
        Fragment tabs = list.getSupportFragmentManager().getFragments().get(0);
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    @Test
    public void recommendationListShowsBothTabsPagesAndSearches() {
        RecommendListActivity list = openList();
        RecommendListFragment recommends = tab(list, RecommendListFragment.class);
        RecommendBrandListFragment brandLists = tab(list, RecommendBrandListFragment.class);
        // Both tabs load together: 10 recommendations and 2 brand lists.
        waitFor(() -> rows(recommends.getView()) == 10 && rows(brandLists.getView()) == 2);
        assertTrue(texts(row(recommends.getView(), 0)).contains("北欧客厅"));
        // The second page adds 2, for 12 rows.
        recommends.onLoadMore();
        waitFor(() -> rows(recommends.getView()) == 12);

        list.findViewById(R.id.img_search).performClick();
        assertEquals(1, started(MaterialSearchActivity.class).getIntExtra(MaterialSearchActivity.SEACH_KEY_TYPE_KEY, -1));
        // The search type follows the pager page: 1 on the recommendation tab, 4 after moving to
        // page 1.
        find(list.getWindow().getDecorView(), ViewPager.class).setCurrentItem(1);
        waitFor(() -> true);
        list.findViewById(R.id.img_search).performClick();
        assertEquals(4, started(MaterialSearchActivity.class).getIntExtra(MaterialSearchActivity.SEACH_KEY_TYPE_KEY, -1));
    }

    @Test
    public void recommendationDetailShowsProductsOpensGoodsAndShares() {
        RecommendListActivity list = openList();
        RecommendListFragment recommends = tab(list, RecommendListFragment.class);
        waitFor(() -> rows(recommends.getView()) == 10);
        row(recommends.getView(), 0).performClick();
        RecommendDetailActivity detail = next(RecommendDetailActivity.class);
        waitFor(() -> texts(detail.findViewById(R.id.llRecommendContainer)).size() > 0);
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("北欧客厅", "小明的家", "客厅", "北欧", "林居", "推荐理由：坐感柔软")));
        // Three product rows. Child 0 opens goods P1001 by spu and child 2 opens S1003 by sku.
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.llRecommendContainer)).getChildCount());

        ((ViewGroup) detail.findViewById(R.id.llRecommendContainer)).getChildAt(0).performClick();
        Intent goods = started(GoodsInfoActivity.class);
        assertEquals("P1001", goods.getStringExtra("catalogEntryId"));
        assertEquals("spu", goods.getStringExtra("searchType"));
        ((ViewGroup) detail.findViewById(R.id.llRecommendContainer)).getChildAt(2).performClick();
        goods = started(GoodsInfoActivity.class);
        assertEquals("S1003", goods.getStringExtra("catalogEntryId"));
        assertEquals("sku", goods.getStringExtra("searchType"));

        // Clearing first means RECEIVED.get(0) below is this share's request and not one left from
        // earlier.
        WXAPIFactory.RECEIVED.clear();
        shadowOf(detail).clickMenuItem(R.id.menu_toolbar_share);
        WXSharedPopWin popup = (WXSharedPopWin) popup();
        popup.getContentView().findViewById(R.id.tv_wx_shared_tofriends).performClick();
        waitFor(() -> !WXAPIFactory.RECEIVED.isEmpty());
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.RECEIVED.get(0);
        assertEquals("北欧客厅", req.message.title);
        // The shared link ends with r01, the id of the recommendation opened from row 0.
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("/recommend/share/r01"));
    }

    @Test
    public void brandListDetailSharesEditsAndDeletes() {
        RecommendListActivity list = openList();
        RecommendBrandListFragment brandLists = tab(list, RecommendBrandListFragment.class);
        waitFor(() -> rows(brandLists.getView()) == 2);
        row(brandLists.getView(), 0).performClick();
        // open keeps the controller, whereas next would return only the activity.
        ActivityController<RecommendBrandDetailActivity> controller = open(RecommendBrandDetailActivity.class);
        RecommendBrandDetailActivity detail = controller.get();
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("客厅好物"));
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(List.of("林居", "木语", "推荐理由：做工扎实")));
        detail.findViewById(R.id.view_product1).performClick();
        assertEquals("P1001", started(GoodsInfoActivity.class).getStringExtra("catalogEntryId"));

        WbShareHandler.RECEIVED.clear();
        shadowOf(detail).clickMenuItem(R.id.menu_toolbar_share);
        popup().getContentView().findViewById(R.id.tv_wb).performClick();
        assertEquals("客厅好物", WbShareHandler.RECEIVED.get(0).textObject.title);

        // The edit menu opens an action sheet, and its edit entry starts the editor with the list
        // id under recommend_brand_id.
        shadowOf(detail).clickMenuItem(R.id.menu_toolbar_edit);
        clickInDialog("编辑");
        assertEquals("bl01", started(CreateBrandList.class).getStringExtra("recommend_brand_id"));

        // Updates is registered before the delete so that the update event the delete posts is
        // counted.
        Updates updates = new Updates();
        EventBus.getDefault().register(updates);
        shadowOf(detail).clickMenuItem(R.id.menu_toolbar_edit);
        // The first tap chooses delete in the action sheet and the second confirms it in the
        // dialog that follows.
        clickInDialog("删除");
        clickInDialog("删除");
        waitFor(() -> updates.count > 0);
        assertFalse(StandInServer.part(RecommendRoutes.class).brandLists.containsKey("bl01"));
        // Runs posted main-looper work due within 500 ms before checking that the detail screen
        // has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(detail.isFinishing());
        // After the delete the brand list tab shows only the remaining list.
        waitFor(() -> rows(brandLists.getView()) == 1);
    }

    @Test
    public void searchScreenListsMatchingRecommendationsAndBrandLists() {
        MaterialSearchActivity search = Robolectric.buildActivity(MaterialSearchActivity.class,
                new Intent().putExtra(MaterialSearchActivity.SEACH_KEY_TYPE_KEY, 1)).setup().get();
        EditText keyword = search.findViewById(R.id.edit_keyword);
        keyword.setText("北欧");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecommendSearchActivity found = next(RecommendSearchActivity.class);
        // Three results match. Row 0 opens detail r01, whose id travels in a bundle under baseId.
        waitFor(() -> rows(found.getWindow().getDecorView()) == 3);
        row(found.getWindow().getDecorView(), 0).performClick();
        assertEquals("r01", started(RecommendDetailActivity.class).getBundleExtra("bundle").getString("baseId"));

        search = Robolectric.buildActivity(MaterialSearchActivity.class,
                new Intent().putExtra(MaterialSearchActivity.SEACH_KEY_TYPE_KEY, 4)).setup().get();
        keyword = search.findViewById(R.id.edit_keyword);
        keyword.setText("卧室");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecommendBrandSearchActivity brands = next(RecommendBrandSearchActivity.class);
        waitFor(() -> rows(brands.getWindow().getDecorView()) == 1);
        assertTrue(texts(row(brands.getWindow().getDecorView(), 0)).contains("卧室品牌"));
    }

    public static class Updates {
        int count;

        @Subscribe
        public void on(UpdateRecommendListEntity event) {
            // count is read by the waitFor condition in the delete test to tell that the update
            // event arrived.
            count++;
        }
    }
}
