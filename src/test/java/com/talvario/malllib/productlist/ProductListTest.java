package com.talvario.malllib.productlist;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.MallTest;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;
import com.talvario.malllib.search.view.activity.MaterialSearchActivity;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.CatalogRoutes;
import stubs.server.ShopData;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductListTest extends MallTest {

    /** The home's first row's "more": the building materials list. */
    static ProductListActivity openList() {
        MainActivity home = openHome();
        ((RecyclerView) home.findViewById(R.id.rv_material_list)).getChildAt(0).findViewById(R.id.tv_material_more).performClick();
        return next(home, ProductListActivity.class);
    }

    static int shownCount(SwipeRecyclerView list) {
        // Reads the adapter's item count, which the tests compare against page sizes such as 20
        // and 25.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void listPagesTwentyAtATimeAndOpensGoodsAndSearch() {
        // With the 22 added products the list ends at 25: the first page shows 20 and the first
        // deep scroll loads the other 5.
        addProducts(22);
        ProductListActivity activity = openList();
        SwipeRecyclerView list = activity.findViewById(R.id.material_productlist_view);
        waitFor(() -> shownCount(list) == 20);
        RecyclerView recycler = recycler(list);
        // The list lays products out in a grid of two columns.
        assertEquals(2, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertTrue(texts(list).contains("瓷韵 通体大理石瓷砖 800x800"));

        // A scroll far past the end triggers the next page. A second such scroll only brings up
        // the no-more footer, so the count stays at 25.
        recycler.scrollBy(0, 100000);
        waitFor(() -> shownCount(list) == 25);
        recycler.scrollBy(0, 100000);
        waitFor(() -> texts(list).contains(activity.getString(R.string.swipe_recycler_no_more)));
        assertEquals(25, shownCount(list));

        recycler.scrollToPosition(0);
        // Idling the main looper lets the scroll to the top settle before child 0 is clicked; that
        // child is product p1001.
        shadowOf(Looper.getMainLooper()).idle();
        recycler.getChildAt(0).performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("p1001", goods.getStringExtra("catalogEntryId"));

        shadowOf(activity).clickMenuItem(R.id.menu_toolbar_search);
        assertEquals(MaterialSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static ProductListActivity startList(String categoryId) {
        MainActivity from = Robolectric.setupActivity(MainActivity.class);
        ProductListActivity.start(from, "1", categoryId, "list");
        return next(from, ProductListActivity.class);
    }

    @Test
    public void listEndsAtTheTotalAndShowsEmptyAndErrorPanes() {
        BaseApplication.region = "110100";
        // With 17 added products, category 1001 fills exactly one page of 20.
        addProducts(17);
        SwipeRecyclerView full = startList("1001").findViewById(R.id.material_productlist_view);
        waitFor(() -> shownCount(full) == 20);
        // the total is reached with the first page: its footer says there is no more
        recycler(full).scrollBy(0, 100000);
        waitFor(() -> texts(full).contains(RuntimeEnvironment.getApplication().getString(R.string.swipe_recycler_no_more)));
        // The count stays at 20, so reaching the footer loaded no second page.
        assertEquals(20, shownCount(full));

        StandInServer.part(ShopData.class).products.remove("p3002");
        SwipeRecyclerView empty = startList("1003").findViewById(R.id.material_productlist_view);
        waitFor(() -> texts(empty).contains("暂无数据"));

        // While the catalog routes are unavailable, loading fails and the failure pane shows. The
        // flag is cleared before the retry button is clicked, so the reload then finds the 3
        // products of category 1002.
        StandInServer.part(CatalogRoutes.class).unavailable = true;
        SwipeRecyclerView failed = startList("1002").findViewById(R.id.material_productlist_view);
        waitFor(() -> texts(failed).contains("数据加载失败"));
        StandInServer.part(CatalogRoutes.class).unavailable = false;
        failed.findViewById(com.evrinex.talvario.shared.R.id.button_layout).performClick();
        waitFor(() -> shownCount(failed) == 3 && texts(failed).contains("木之源 白橡木餐桌 1.6米"));
    }
}
