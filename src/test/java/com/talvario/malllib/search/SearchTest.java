/*
 * Tests the search screen, its result list and the stored keyword history. `openSearch` goes
 * through the home's top icon, and `search` types a keyword and fires the keyboard's search
 * action. `results` combines the two and returns the result screen. `history` and `keys` read
 * saved keywords per type from `SearchKeywordHelper`, with type 0 for plain searches. `pick`
 * drives a filter tab's popup, and `chips` reads the chosen filters. History is stored per type,
 * so saves in one type leave the others unchanged.
 */
package com.talvario.malllib.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.MallTest;
import com.talvario.malllib.R;
import com.talvario.malllib.decoration.cobrands.activity.CoBrandsSearchActivity;
import com.talvario.malllib.decoration.customerorder.activity.MyRecommendOrderSearchActivity;
import com.talvario.malllib.decoration.recommendlist.activity.RecommendBrandSearchActivity;
import com.talvario.malllib.decoration.recommendlist.activity.RecommendSearchActivity;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;
import com.talvario.malllib.search.model.entity.SearchKeyItem;
import com.talvario.malllib.search.util.SearchKeywordHelper;
import com.talvario.malllib.search.view.activity.MaterialSearchActivity;
import com.talvario.malllib.search.view.activity.MaterialSearchResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends MallTest {

    /** The home's top icon: the search screen. */
    private static MaterialSearchActivity openSearch() {
        MainActivity home = openHome();
        home.findViewById(R.id.fl_shopping).performClick();
        return next(home, MaterialSearchActivity.class);
    }

    private static void search(Activity screen, String keyword) {
        EditText box = screen.findViewById(R.id.edit_keyword);
        box.setText(keyword);
        // `IME_ACTION_SEARCH` is the action the keyboard's search key sends, so this runs the same
        // path as a user search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static MaterialSearchResultActivity results(String keyword) {
        MaterialSearchActivity screen = openSearch();
        search(screen, keyword);
        return next(screen, MaterialSearchResultActivity.class);
    }

    private static SwipeRecyclerView list(Activity activity) {
        return activity.findViewById(R.id.material_productlist_view);
    }

    private static int shownCount(Activity activity) {
        return list(activity).getAdapter().getItemCount();
    }

    private static List<String> history() {
        List<String> keys = new ArrayList<>();
        for (SearchKeyItem item : SearchKeywordHelper.getInstance(RuntimeEnvironment.getApplication()).getKeys(0)) {
            keys.add(item.getKey());
        }
        return keys;
    }

    @Test
    public void searchScreenSavesShowsAndClearsHistory() {
        MaterialSearchActivity screen = openSearch();
        search(screen, "");
        // An empty keyword leaves the screen open. `peekNextStartedActivity` then confirms no
        // result screen was started, without taking anything off the queue.
        assertFalse("an empty keyword is refused", screen.isFinishing());
        Intent none = shadowOf(screen).peekNextStartedActivity();
        assertFalse(none != null && none.getComponent() != null
                && MaterialSearchResultActivity.class.getName().equals(none.getComponent().getClassName()));

        search(screen, "瓷砖");
        // A valid keyword finishes the search screen, starts the results with the keyword and
        // saves it to type 0 history.
        assertTrue(screen.isFinishing());
        Intent results = shadowOf(screen).getNextStartedActivity();
        assertEquals(MaterialSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("瓷砖", results.getStringExtra(MaterialSearchResultActivity.MATERIAL_SEARCH_KEYWORD_KEY));
        assertEquals(List.of("瓷砖"), history());

        MaterialSearchActivity again = openSearch();
        RecyclerView keys = again.findViewById(R.id.recycler_view);
        waitFor(() -> texts(keys).contains("瓷砖"));
        // The first history row reruns its keyword and closes the search screen.
        keys.getChildAt(0).performClick();
        assertEquals("瓷砖", next(again, MaterialSearchResultActivity.class).getIntent().getStringExtra(MaterialSearchResultActivity.MATERIAL_SEARCH_KEYWORD_KEY));
        assertTrue(again.isFinishing());

        MaterialSearchActivity third = openSearch();
        third.findViewById(R.id.image_clear).performClick();
        // Clearing hides the keyword container and empties the stored type 0 history.
        assertFalse(third.findViewById(R.id.linear_keywords_container).isShown());
        assertEquals(List.of(), history());
    }

    @Test
    public void searchTypesOpenTheirPages() {
        // The array is indexed by type. Types 0 and 3 are not looped, so their slots stay null.
        Class<?>[] pages = {null, RecommendSearchActivity.class, MyRecommendOrderSearchActivity.class, null,
                RecommendBrandSearchActivity.class, CoBrandsSearchActivity.class};
        MainActivity from = Robolectric.setupActivity(MainActivity.class);
        for (int type : new int[]{1, 2, 4, 5}) {
            MaterialSearchActivity.start(from, type, "沙发");
            MaterialSearchActivity screen = next(from, MaterialSearchActivity.class);
            search(screen, "沙发");
            Intent page = shadowOf(screen).getNextStartedActivity();
            assertEquals(pages[type].getName(), page.getComponent().getClassName());
            assertEquals("沙发", page.getStringExtra("search_keyword_key"));
            // Each typed search opens its own page with the keyword and saves it under that type
            // only, so type 0 history stays empty.
            assertEquals(List.of("沙发"), keys(type));
        }
        assertEquals(List.of(), history());
    }

    private static List<String> keys(int type) {
        List<String> keys = new ArrayList<>();
        for (SearchKeyItem item : SearchKeywordHelper.getInstance(RuntimeEnvironment.getApplication()).getKeys(type)) {
            keys.add(item.getKey());
        }
        return keys;
    }

    @Test
    public void historyKeepsTheNewestFiveAndMovesARepeatedKeyFirst() throws InterruptedException {
        SearchKeywordHelper helper = SearchKeywordHelper.getInstance(RuntimeEnvironment.getApplication());
        for (String key : new String[]{"a", "b", "c", "d", "e"}) {
            helper.saveKey(key, 0);
            // The short sleeps keep each save's moment distinct, so the newest-first order is well
            // defined.
            Thread.sleep(3);
        }
        helper.saveKey("c", 0);
        Thread.sleep(3);
        // Saving "c" again moves it to the front and leaves all five keys in place.
        assertEquals("a repeated key evicts nothing", List.of("c", "e", "d", "b", "a"), history());
        helper.saveKey("f", 0);
        Thread.sleep(3);
        // A sixth distinct key pushes out the oldest, "a".
        assertEquals(List.of("f", "c", "e", "d", "b"), history());
        helper.updateKey("b", 0);
        // `updateKey` moves "b" to the front without changing the set of keys.
        assertEquals(List.of("b", "f", "c", "e", "d"), history());
        helper.saveKey("x", 1);
        assertEquals(List.of("x"), keys(1));
        helper.clear(1);
        // Clearing type 1 leaves the five type 0 keys untouched.
        assertEquals(5, history().size());
    }

    @Test
    public void resultsShowTheTotalPageAndOpenGoods() {
        addProducts(22);
        // p1001 and the 22 added ones hold the keyword
        MaterialSearchResultActivity activity = results("瓷砖");
        waitFor(() -> shownCount(activity) == 20);
        // One deep scroll then loads the last 3 items.
        assertEquals("共找到23件商品", ShadowToast.getTextOfLatestToast());
        RecyclerView recycler = recycler(list(activity));
        recycler.scrollBy(0, 100000);
        waitFor(() -> shownCount(activity) == 23);

        recycler.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        recycler.getChildAt(0).performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("p1001", goods.getStringExtra("catalogEntryId"));
    }

    @Test
    public void searchKeepsTheCatalogAndCategoryItWasGiven() {
        MainActivity from = Robolectric.setupActivity(MainActivity.class);
        MaterialSearchActivity.start(from, "1", "1002");
        MaterialSearchActivity screen = next(from, MaterialSearchActivity.class);
        search(screen, "木");
        MaterialSearchResultActivity activity = next(screen, MaterialSearchResultActivity.class);
        waitFor(() -> shownCount(activity) > 0);
        // 4 products hold the keyword, 3 of them in category 1002
        assertEquals("共找到3件商品", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the facet or sort popup of the tab and picks the entry with that label. */
    private static void pick(Activity activity, int tab, String label) {
        ViewGroup tabs = activity.findViewById(R.id.filter_tab_container);
        ((CheckBox) tabs.getChildAt(tab)).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView entries = popup.getContentView().findViewById(R.id.recycler_view);
        waitFor(() -> texts(entries).contains(label));
        // Only laid-out entries are searched, and the first one holding the label is clicked. If
        // no entry matches, the method returns without clicking.
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (texts(entries.getChildAt(i)).contains(label)) {
                entries.getChildAt(i).performClick();
                return;
            }
        }
    }

    private static List<String> chips(Activity activity) {
        List<String> chips = new ArrayList<>();
        ViewGroup tabs = activity.findViewById(R.id.facet_tab_container);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each chip view holds its title in `text_title`.
            chips.addAll(texts(tabs.getChildAt(i).findViewById(R.id.text_title)));
        }
        return chips;
    }

    @Test
    public void facetsNarrowChipsRemoveResetClearsAndSortOrders() {
        MaterialSearchResultActivity activity = results("木");
        waitFor(() -> shownCount(activity) == 4);
        // The tabs are, by index: 0 category, 1 brand, 2 price, 3 sort. Picking 家具 narrows the
        // four results to 3.
        pick(activity, 0, "家具");
        waitFor(() -> shownCount(activity) == 3);
        assertEquals("家具", chips(activity).get(0));

        View chip = ((ViewGroup) activity.findViewById(R.id.facet_tab_container)).getChildAt(0);
        // Closing the only chip restores all 4 results and hides the chip row.
        chip.findViewById(R.id.btn_close).performClick();
        waitFor(() -> shownCount(activity) == 4);
        assertFalse(activity.findViewById(R.id.facet_container).isShown());

        pick(activity, 2, "¥0-500");
        waitFor(() -> shownCount(activity) == 1);
        pick(activity, 3, "价格从高到低");
        waitFor(() -> shownCount(activity) == 1);
        // Reset drops the price filter and the sort, bringing back all 4 results and no chips.
        activity.findViewById(R.id.btn_reset).performClick();
        waitFor(() -> shownCount(activity) == 4);
        assertEquals(List.of(), chips(activity));

        pick(activity, 3, "价格从高到低");
        // Sorting by price from high to low puts the sofa first. Picking the brand 瓷韵 then leaves
        // a single tile product.
        waitFor(() -> texts(list(activity)).indexOf("木之源 北欧实木三人沙发") == 0);
        pick(activity, 1, "瓷韵");
        waitFor(() -> shownCount(activity) == 1 && texts(list(activity)).get(0).equals("瓷韵 仿古木纹地砖 600x1200"));
    }

    @Test
    public void chosenFacetsAreSentTogetherOnePerKind() {
        MaterialSearchResultActivity activity = results("木");
        waitFor(() -> shownCount(activity) == 4);
        pick(activity, 0, "家具");
        waitFor(() -> shownCount(activity) == 3);
        // furniture under 500: none
        pick(activity, 2, "¥0-500");
        waitFor(() -> texts(list(activity)).contains("没有找到相关商品"));
        // An empty result keeps the chips and the reset button on screen.
        assertTrue("the chips and reset stay", activity.findViewById(R.id.btn_reset).isShown());
        // another category replaces the first
        pick(activity, 0, "建材");
        waitFor(() -> shownCount(activity) == 1);
        // The category chip stays first and the price chip second, with 建材 in place of 家具.
        assertEquals(List.of("建材", "¥0-500"), chips(activity));
    }

    @Test
    public void newSearchClosesTheOldResults() {
        MaterialSearchResultActivity old = results("木");
        waitFor(() -> shownCount(old) == 4);
        // Tapping the keyword box on the results opens the search screen with the old keyword
        // filled in.
        old.findViewById(R.id.edit_keyword).performClick();
        MaterialSearchActivity screen = next(old, MaterialSearchActivity.class);
        assertEquals("木", ((EditText) screen.findViewById(R.id.edit_keyword)).getText().toString());
        search(screen, "");
        assertFalse("no search, no close", old.isFinishing());
        search(screen, "沙发");
        // Only an actual new search closes the old results; the empty one before it did not.
        assertTrue(old.isFinishing());
        MaterialSearchResultActivity fresh = next(screen, MaterialSearchResultActivity.class);
        waitFor(() -> shownCount(fresh) == 1);
    }

    @Test
    public void aNewSortPagesAgainAfterTheLastPage() {
        addProducts(22);
        MaterialSearchResultActivity activity = results("瓷砖");
        waitFor(() -> shownCount(activity) == 20);
        RecyclerView recycler = recycler(list(activity));
        recycler.scrollBy(0, 100000);
        waitFor(() -> shownCount(activity) == 23);

        // A new sort after the last page starts again from a first page of 20. The list is brought
        // to the top before a deep scroll loads the remaining 3.
        pick(activity, 3, "价格从高到低");
        waitFor(() -> shownCount(activity) == 20);
        recycler.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        recycler.scrollBy(0, 100000);
        waitFor(() -> shownCount(activity) == 23);
    }
}
