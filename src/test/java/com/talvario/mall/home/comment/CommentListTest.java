/*
 * Opens "我的评论" from a member's Mine tab and checks the comment list against the comments held by
 * CommentRoutes. It covers the first page, loading more on scroll, pull to refresh, opening a
 * case, and deleting with a long press, including that paging after a delete neither skips nor
 * repeats a comment. rows reads what the screen holds and memberComments counts what the server
 * holds, so a test can wait on each separately.
 */
package com.talvario.mall.home.comment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.talvario.mall.AppTest;
import com.talvario.mall.MainActivity;
import com.talvario.mall.R;
import com.talvario.mall.mine.MineTest;
import com.talvario.malllib.decorationlibrarys.casedetail.CaseLibraryDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import stubs.server.CommentRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentListTest extends AppTest {

    /** The Mine tab of the member, then its 我的评论 row. */
    private static CommentListActivity open(String jMemberId) {
        MainActivity main = MineTest.openMine(jMemberId);
        MineTest.tap(main, R.id.ll_my_comment);
        return Robolectric.buildActivity(CommentListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static RecyclerView list(CommentListActivity activity) {
        // The SwipeRecyclerView wraps the list; find returns the first RecyclerView under it.
        return find(activity.findViewById(R.id.comment_list), RecyclerView.class);
    }

    /** How many comments the list holds. */
    private static int rows(CommentListActivity activity) {
        RecyclerView.Adapter adapter = ((SwipeRecyclerView) activity.findViewById(R.id.comment_list)).getAdapter();
        // The adapter is null before the first answer, and that case counts as 0, so waitFor can
        // poll safely from the start.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static long memberComments(String jMemberId) {
        // Counts the server's comments whose memberId matches; a comment with no memberId would
        // make get return null and throw here.
        return CommentRoutes.comments().stream().filter(c -> c.get("memberId").getAsString().equals(jMemberId)).count();
    }

    @Test
    public void listsPagesOpensAndDeletesTheMembersComments() throws ReflectiveOperationException {
        CommentListActivity activity = open("10001");
        waitFor(() -> rows(activity) > 0);
        assertEquals("我的评论", MineTest.text(activity, R.id.tv_common_title));
        // The first page holds 10 comments.
        assertEquals(10, rows(activity));
        View first = list(activity).getLayoutManager().findViewByPosition(0);
        List<String> texts = texts(first);
        // The row's visible texts in layout order: the comment, the case name, and the time.
        assertEquals(List.of("地板颜色和家具很搭", "儿童卧室", "2018-03-12 10:21:00"), texts);

        // Scrolled to the end: the next page comes.
        list(activity).scrollBy(0, 100000);
        // A large scroll reaches the end and loads the next page: 10 + 2 = 12, all of member
        // 10001's comments.
        waitFor(() -> rows(activity) == 12);

        // Pulled down: the first page again.
        SwipeRefreshLayout refresh = find(activity.findViewById(R.id.comment_list), SwipeRefreshLayout.class);
        pull(refresh);
        // A refresh replaces the rows with the first page again instead of adding to them, so the
        // count returns from 12 to 10.
        waitFor(() -> rows(activity) == 10);

        // A tap opens the case; type 2 is a 3D case.
        list(activity).scrollToPosition(0);
        waitFor(() -> true);
        list(activity).getLayoutManager().findViewByPosition(2).findViewById(R.id.ll_comment_item).performClick();
        Intent caseScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaseLibraryDetailActivity.class.getName(), caseScreen.getComponent().getClassName());
        // The row at position 2 holds case c21 with type 2, which must arrive at the case screen
        // as "3d".
        assertEquals("c21", caseScreen.getStringExtra("caselibraryID"));
        assertEquals("3d", caseScreen.getStringExtra("caselibraryType"));

        // A long press asks, then deletes.
        list(activity).getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_comment_item).performLongClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定删除这条评论吗？"));
        MineTest.clickInDialog("确定");
        // The server count is awaited first (12 to 11), then the list drops the row (10 to 9).
        waitFor(() -> memberComments("10001") == 11);
        waitFor(() -> rows(activity) == 9);
        // The comment that was second is now the first row.
        assertEquals("玄关柜的尺寸是多少", texts(list(activity).getLayoutManager().findViewByPosition(0)).get(0));
    }

    @Test
    public void afterADeleteLoadingMoreSkipsNoComment() {
        CommentListActivity activity = open("10001");
        waitFor(() -> rows(activity) == 10);
        list(activity).getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_comment_item).performLongClick();
        MineTest.clickInDialog("确定");
        waitFor(() -> memberComments("10001") == 11);
        // After the delete, 11 comments remain on the server and 9 are shown.
        waitFor(() -> rows(activity) == 9);

        // The 11 comments left all come, each once.
        list(activity).scrollBy(0, 100000);
        // Each load adds one row, 9 to 10 and then 10 to 11. Waiting for exactly these counts
        // checks that every remaining comment arrives once, with none skipped or repeated.
        waitFor(() -> rows(activity) == 10);
        list(activity).scrollBy(0, 100000);
        waitFor(() -> rows(activity) == 11);
    }

    @Test
    public void memberWithoutComments() {
        CommentListActivity activity = open("10002");
        // Member 10002 has no comments, so the empty view shows "暂无评论" and the list is GONE.
        waitFor(() -> texts(activity.findViewById(R.id.comment_empty)).contains("暂无评论"));
        assertEquals(View.GONE, activity.findViewById(R.id.comment_list).getVisibility());
    }

    /**
     * A finger pulls the list down from its top. The spinner then turns until its animation ends,
     * which tells the list; animations don't run here (nothing is drawn), so the test tells it.
     */
    private static void pull(SwipeRefreshLayout refresh) throws ReflectiveOperationException {
        // All events share the down time t, and each later event's time grows with its y.
        long t = android.os.SystemClock.uptimeMillis();
        int x = refresh.getWidth() / 2;
        // The touch starts at y = 10, in the horizontal middle of the list, so the list is pulled
        // down from its top.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Fifty moves of 30 px, down to y = 1500, carry the finger far past the distance that
        // starts a refresh.
        for (int y = 30; y <= 1500; y += 30) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, 1500, 0));
        assertTrue("the pull starts a refresh", refresh.isRefreshing());
        // mListener is read by reflection and called directly, which does what the end of the
        // spinner animation would do.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }
}
