/*
 * Robolectric tests cover the fitting-room tab in the main activity and the per-room list screen,
 * checking what each shows and which intents taps start. fittingRoomTab switches tabs through the
 * main radio group, then searches the fragment manager for the tab's fragment. On the list screen,
 * scrollToEnd scrolls the inner ListView to its last row and then reports idle to the pull-to-zoom
 * view, which is what loads the next page.
 */
package com.talvario.malllib.fittingroom;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.BBSWebActivity;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.decoration.DecorTest;
import com.talvario.malllib.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.talvario.malllib.fittingroom.home.FittingRoomFragment;
import com.talvario.malllib.fittingroom.list.FittingRoomListActivity;
import com.talvario.malllib.view.pulltozoomview.PullToZoomListViewEx;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FittingRoomTest extends DecorTest {

    private static FittingRoomFragment fittingRoomTab() {
        MainActivity main = main();
        ((RadioGroup) main.findViewById(com.talvario.mall.R.id.rg_main_tab)).check(com.talvario.mall.R.id.rb_main_fitting_room);
        // Lets the tab switch's fragment transaction run before the fragment manager is searched.
        waitFor(() -> true);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FittingRoomFragment) {
                return (FittingRoomFragment) fragment;
            }
        }
        // Fails at once if the tab's fragment was never added, rather than returning null to the
        // test.
        throw new AssertionError("the fitting room tab shows its fragment");
    }

    @Test
    public void fittingRoomTabShowsTheBannerAndTheRooms() {
        FittingRoomFragment tab = fittingRoomTab();
        View room = tab.getView();
        RecyclerView groups = room.findViewById(R.id.pull_listview);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 3);
        assertTrue(texts(room).contains("家装试衣间"));

        // The first banner page opens the web screen with the weekly fitting-room case page.
        find(room.findViewById(R.id.fitting_room_banner_view), ViewPager.class).getChildAt(0).performClick();
        Intent web = started(BBSWebActivity.class);
        assertTrue(web.getExtras().toString(), web.getExtras().toString().contains("/case-pages/fitting-room-week"));

        row(groups, 0).findViewById(R.id.tv_look_more).performClick();
        Intent list = started(FittingRoomListActivity.class);
        // The "more" link of the first group passes its room type and its position 0 in the groups
        // list.
        assertEquals("living", list.getStringExtra("prototype"));
        assertEquals(0, list.getIntExtra("prototype_position", -1));
        row(groups, 1).findViewById(R.id.item_head_layout).performClick();
        assertEquals("bedroom", started(FittingRoomListActivity.class).getStringExtra("prototype"));

        RecyclerView tiles = row(groups, 2).findViewById(R.id.rv_case_list);
        assertEquals(2, tiles.getAdapter().getItemCount());
        // The second tile of the third group opens the case detail with the case id, brand id and
        // case type.
        row(tiles, 1).findViewById(R.id.iv_case_layout).performClick();
        Intent detail = started(CaseLibraryDetailActivity.class);
        assertEquals("c32", detail.getStringExtra("caselibraryID"));
        assertEquals("b08", detail.getStringExtra("brandID"));
        assertEquals("3d", detail.getStringExtra("caselibraryType"));
    }

    private static int cases(ListView rows) {
        // Counts only the wrapped case rows, leaving out header and footer views; it returns 0
        // before any adapter is set.
        return rows.getAdapter() == null ? 0 : ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Scrolls to the last row and stops there, as a fling does. */
    private static void scrollToEnd(PullToZoomListViewEx zoom, ListView rows) {
        // The last index is taken from the header-wrapped adapter, so header and footer rows count
        // toward it.
        int last = rows.getAdapter().getCount() - 1;
        // At most 100 half-screen steps, so a list that cannot reach its end still stops.
        for (int i = 0; i < 100 && rows.getLastVisiblePosition() < last; i++) {
            rows.scrollListBy(rows.getHeight() / 2);
        }
        // Asserts the end was really reached, so a short scroll cannot pass unnoticed into the
        // idle event.
        assertEquals(last, rows.getLastVisiblePosition());
        // The idle event goes to the zoom view, which listens for scrolls, not to the ListView.
        zoom.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void fittingRoomListPagesTenAtATimeAndOpensCases() {
        FittingRoomListActivity.start(main(), "living", 0);
        FittingRoomListActivity list = next(FittingRoomListActivity.class);
        PullToZoomListViewEx zoom = list.findViewById(R.id.fitting_room_list_view);
        ListView rows = zoom.getPullRootView();
        waitFor(() -> cases(rows) == 10);
        assertEquals("客厅试衣间", ((TextView) list.findViewById(R.id.tv_common_title)).getText().toString());
        List<String> second = texts(rows.getAdapter().getView(2, null, rows));
        assertTrue(second.toString(), second.containsAll(List.of("暖色客厅", "#暖色")));

        scrollToEnd(zoom, rows);
        // The second page adds the remaining two cases, for 12. Another scroll to the end adds
        // none, so no third page is loaded.
        waitFor(() -> cases(rows) == 12);
        scrollToEnd(zoom, rows);
        waitFor(() -> true);
        assertEquals(12, cases(rows));

        // The click goes through the list's item-click path with position and id both 12.
        rows.performItemClick(null, 12, 12);
        assertEquals("c12", started(CaseLibraryDetailActivity.class).getStringExtra("caselibraryID"));
    }
}
