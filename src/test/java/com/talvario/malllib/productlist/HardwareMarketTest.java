/*
 * Drives from the home's metals tile into `LiWuMarketActivity` and checks the market in one pass.
 * It waits until the list shows its best-seller heading, then checks the list texts and the banner
 * page count. It then follows three exits in turn: the first category cell to the product list
 * (catalog 4, category 4001), the first best-seller cell to the goods page (p4003) and the toolbar
 * search to the search screen (catalog 4).
 */
package com.talvario.malllib.productlist;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;

import com.talvario.mall.MainActivity;
import com.talvario.malllib.MallTest;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;
import com.talvario.malllib.search.view.activity.MaterialSearchActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HardwareMarketTest extends MallTest {

    @Test
    public void marketShowsBannerCategoriesAndBestSellersAndOpensThem() {
        MainActivity home = openHome();
        home.findViewById(R.id.img_home_metals).performClick();
        LiWuMarketActivity market = next(home, LiWuMarketActivity.class);
        RecyclerView list = market.findViewById(R.id.rcy_metals_list);
        // The market list loads after setup, so the texts are read only once `waitFor` sees the
        // best-seller heading.
        waitFor(() -> texts(list).contains("热卖榜单"));
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("五金工具", "电工电料", "匠心 五孔插座面板 10只装", "匠心 锂电冲击钻")));
        assertFalse(shown.contains("瓷韵 通体大理石瓷砖 800x800"));
        // The banner view holds its `ViewPager` as its first child, and that pager's adapter count
        // is the number of banner pages.
        ViewPager banner = (ViewPager) ((ViewGroup) market.findViewById(R.id.rv_metals_banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());

        GridView categories = market.findViewById(R.id.grid_metals_brands);
        // The click goes to the cell's inner `ll_market_category` view, not to the grid cell
        // itself.
        categories.getChildAt(0).findViewById(R.id.ll_market_category).performClick();
        // `getNextStartedActivity` takes the intent off the queue, so each later exit check sees
        // only the activity started after it.
        Intent category = shadowOf(market).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("4", category.getStringExtra("catalogId"));
        assertEquals("4001", category.getStringExtra("categoryId"));

        // Row 2 of the list holds the best-seller grid. `performItemClick` runs the grid's item
        // listener for cell 0, which a plain view click would not.
        GridView products = list.getChildAt(2).findViewById(R.id.gv_selected_material);
        products.performItemClick(products.getChildAt(0), 0, 0);
        Intent goods = shadowOf(market).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("p4003", goods.getStringExtra("catalogEntryId"));

        shadowOf(market).clickMenuItem(R.id.menu_toolbar_search);
        Intent search = shadowOf(market).getNextStartedActivity();
        assertEquals(MaterialSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("4", search.getStringExtra("catalogId"));
    }
}
