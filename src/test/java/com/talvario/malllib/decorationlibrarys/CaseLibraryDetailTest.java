/*
 * Robolectric tests drive the case-library detail screen against stub server routes. They cover
 * reaching a case from the comment list, recommended products, paged comments, the comment rules,
 * WeChat and Weibo sharing, the all-goods grid and an unknown case. Most tests enter through
 * openCase, which asks the mall service to start the screen and then hands over to shown. shown
 * waits for the WebView to receive a URL, finishes the load by hand, then waits for the comment
 * bar to appear. Comment counts are read from CommentRoutes on the stub server, so tests compare
 * sizes before and after a send rather than assuming an empty store.
 */
package com.talvario.malllib.decorationlibrarys;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.evrinex.talvario.shared.components.common.tools.login.SHLoginActivity;
import com.google.gson.JsonObject;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.talvario.mall.home.comment.CommentListActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.decoration.DecorTest;
import com.talvario.malllib.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.talvario.malllib.decorationlibrarys.casedetail.CaseLibraryWebView;
import com.talvario.malllib.decorationlibrarys.recommend.RecommendCommodityActivity;
import com.talvario.malllib.decorationlibrarys.recommend.RecommendCommodityFragment;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;
import com.talvario.router.common.Service;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.CommentRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CaseLibraryDetailTest extends DecorTest {

    /** Opens a case the way the app's comment list and the mall service do. */
    private static ActivityController<CaseLibraryDetailActivity> openCase(String caseId) {
        Service.getMallService().showCaseLibraryDetail(main(), caseId, true, "");
        return shown(open(CaseLibraryDetailActivity.class));
    }

    /** Waits for the case page to load in the WebView, finishes it as the WebView does. */
    private static ActivityController<CaseLibraryDetailActivity> shown(ActivityController<CaseLibraryDetailActivity> controller) {
        View screen = controller.get().getWindow().getDecorView();
        // Both conditions are checked in one wait because the WebView may not be inflated yet, and
        // shadowOf on a missing view would fail before any URL is recorded.
        waitFor(() -> find(screen, CaseLibraryWebView.class) != null
                && shadowOf(find(screen, CaseLibraryWebView.class)).getLastLoadedUrl() != null);
        // Robolectric WebViews record URLs but never finish loading a page, so the test fires the
        // finish callback itself; without it the comment bar below never becomes visible and the
        // next wait never ends.
        find(screen, CaseLibraryWebView.class).notifyLoadFinish();
        waitFor(() -> controller.get().findViewById(R.id.case_library_comment) != null
                && controller.get().findViewById(R.id.case_library_comment).getVisibility() == View.VISIBLE);
        return controller;
    }

    private static ListView commentList(CaseLibraryDetailActivity detail) {
        return detail.findViewById(R.id.case_list_view);
    }

    private static List<String> comments(CaseLibraryDetailActivity detail) {
        List<String> shown = new ArrayList<>();
        // The list carries header or footer views, so counting through the wrapped adapter skips
        // them; while no adapter is set the result is an empty list.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) commentList(detail).getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) {
                // Passing a null convertView inflates a fresh row for each index, so texts sees
                // every comment, including rows scrolled off screen.
                shown.addAll(texts(adapter.getWrappedAdapter().getView(i, null, commentList(detail))));
            }
        }
        return shown;
    }

    private static List<JsonObject> serverComments() {
        return CommentRoutes.comments();
    }

    @Test
    public void caseFromTheCommentListShowsPageProductsAndPagedComments() {
        login("10002");
        CommentListActivity myComments = Robolectric.buildActivity(CommentListActivity.class).setup().get();
        // The click on case c01 reaches the detail screen the way the app does, instead of going
        // through openCase.
        myComments.onClickListener("c01", true);
        CaseLibraryDetailActivity detail = shown(open(CaseLibraryDetailActivity.class)).get();
        View screen = detail.getWindow().getDecorView();
        // The loaded page is the case's own page with the resource=App query appended.
        assertTrue(shadowOf(find(screen, CaseLibraryWebView.class)).getLastLoadedUrl().endsWith("/case-pages/c01?resource=App"));
        List<String> shown = texts(screen);
        assertTrue(shown.toString(), shown.containsAll(List.of("北欧原木客厅", "推荐商品(3)", "三人布艺沙发", "评论数(12)")));
        List<String> page = comments(detail);
        // The size counts shown strings, not comments: each row gives several strings, such as
        // name, time and text, as the next line checks for the first row.
        assertEquals(30, page.size());
        assertEquals(List.of("李静", "2024-05-11 10:00", "窗帘也好看"), page.subList(0, 3));
        assertTrue(page.contains("匿名用户"));

        RecyclerView products = detail.findViewById(R.id.recommend_listview);
        row(products, 0).findViewById(R.id.recommend_detail).performClick();
        assertEquals("P1001", started(GoodsInfoActivity.class).getStringExtra("catalogEntryId"));

        ListView list = commentList(detail);
        // Half a screen per step, capped at 40 steps, so the loop ends even if the list never
        // reaches its last row.
        for (int i = 0; i < 40 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight() / 2);
        }
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The idle event at the bottom asks for the next page, which brings the count to 36
        // strings, ending with the oldest comment.
        waitFor(() -> comments(detail).size() == 36);
        assertEquals("最早的一条评论", comments(detail).get(35));
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> true);
        // A second idle event at the end must add nothing, so the count stays at 36 once the last
        // page is loaded.
        assertEquals(36, comments(detail).size());
    }

    @Test
    public void commentingNeedsLoginAndShowsTheNewComment() {
        CaseLibraryDetailActivity detail = openCase("c01").get();
        detail.findViewById(R.id.bt_comment).performClick();
        // Without a login the comment button starts the login screen and leaves the input bar
        // hidden.
        started(SHLoginActivity.class);
        assertEquals(View.GONE, detail.findViewById(R.id.bt_comment_layout).getVisibility());

        login("10001");
        detail.findViewById(R.id.bt_comment).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_comment_layout).getVisibility());
        ((EditText) detail.findViewById(R.id.et_message_text)).setText("这个客厅真好看");
        // The count is taken before sending, so the new comment is found at index before in the
        // server's list.
        int before = serverComments().size();
        detail.findViewById(R.id.tv_send_message).performClick();
        waitFor(() -> serverComments().size() == before + 1);
        JsonObject sent = serverComments().get(before);
        assertEquals("10001", sent.get("memberId").getAsString());
        assertEquals("北欧原木客厅", sent.get("resourceName").getAsString());
        // The stored comment carries the sender, the case title as resource name, and type 2.
        assertEquals(2, sent.get("type").getAsInt());
        waitFor(() -> comments(detail).contains("这个客厅真好看"));
        assertEquals(List.of("小明的家"), comments(detail).subList(0, 1));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentRulesAreCheckedBeforeSending() {
        login("10001");
        CaseLibraryDetailActivity detail = openCase("c21").get();
        detail.findViewById(R.id.bt_comment).performClick();
        // Each pair gives an input and the toast it must raise. The third input is five runs of
        // ten characters plus one more, 51 in all, one over the limit. The last input ends in an
        // emoji written as a UTF-16 surrogate pair.
        String[][] cases = {
                {"", "评论内容不能为空"},
                {"四个字啊", "评论内容不足5个字符"},
                {"一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多", "评论内容不得超出50个字符"},
                {"很好看啊\uD83D\uDE00", "评论内容不能包含表情"},
        };
        for (String[] c : cases) {
            ((EditText) detail.findViewById(R.id.et_message_text)).setText(c[0]);
            detail.findViewById(R.id.tv_send_message).performClick();
            waitFor(() -> true);
            // The input is the assertion message, so a failure names the case that broke.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the rejected inputs reached the server; the store still holds the 26 comments it
        // had before.
        assertEquals(26, serverComments().size());
        ((EditText) detail.findViewById(R.id.et_message_text)).setText("五个字刚好");
        detail.findViewById(R.id.tv_send_message).performClick();
        // Exactly five characters is accepted, so the lower bound is inclusive and the store grows
        // to 27.
        waitFor(() -> serverComments().size() == 27);
    }

    @Test
    public void sharesTheCaseThroughWeChatAndWeibo() {
        ActivityController<CaseLibraryDetailActivity> controller = openCase("c01");
        CaseLibraryDetailActivity detail = controller.get();
        // The stub SDK classes collect sent requests in RECEIVED; clearing it first makes index 0
        // this test's request.
        WXAPIFactory.RECEIVED.clear();
        shadowOf(detail).clickMenuItem(R.id.menu_toolbar_share);
        popup().getContentView()
                .findViewById(R.id.tv_wx_shared_tocircleof_friends).performClick();
        waitFor(() -> !WXAPIFactory.RECEIVED.isEmpty());
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.RECEIVED.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("北欧原木客厅", req.message.title);
        // The shared link is the case page without the resource=App query that the WebView loaded.
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("/case-pages/c01"));

        WbShareHandler.RECEIVED.clear();
        shadowOf(detail).clickMenuItem(R.id.menu_toolbar_share);
        popup().getContentView().findViewById(R.id.tv_wb).performClick();
        assertEquals("北欧原木客厅", WbShareHandler.RECEIVED.get(0).textObject.title);
        // The Weibo result comes back as a new intent to the same activity; delivering the started
        // intent through newIntent is what raises the success toast.
        controller.newIntent(started(CaseLibraryDetailActivity.class));
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void allGoodsShowsEachCategoryAsAGrid() {
        CaseLibraryDetailActivity detail = openCase("c01").get();
        detail.findViewById(R.id.bt_all_commodity).performClick();
        RecommendCommodityActivity goods = next(RecommendCommodityActivity.class);
        View tabs = goods.findViewById(R.id.tab_home_navigate);
        waitFor(() -> texts(tabs).equals(List.of("家具", "建材")));
        List<RecommendCommodityFragment> pages = new ArrayList<>();
        // Fragments appear asynchronously, so each poll rebuilds the list. It keeps only fragments
        // whose views already show rows, until both category pages qualify.
        waitFor(() -> {
            pages.clear();
            for (Fragment f : goods.getSupportFragmentManager().getFragments()) {
                if (f instanceof RecommendCommodityFragment && f.getView() != null && rows(f.getView()) > 0) {
                    pages.add((RecommendCommodityFragment) f);
                }
            }
            return pages.size() == 2;
        });
        View furniture = pages.get(0).getView();
        assertEquals(2, rows(furniture));
        // Furniture shows two products in a grid of three columns, and building materials shows
        // one.
        assertEquals(3, ((GridLayoutManager) find(furniture, RecyclerView.class).getLayoutManager()).getSpanCount());
        assertEquals(List.of("橡木地板"), texts(row(pages.get(1).getView(), 0)));
        // The second furniture row opens product P1002 through the catalogEntryId extra.
        row(furniture, 1).findViewById(R.id.recommend_detail).performClick();
        Intent product = started(GoodsInfoActivity.class);
        assertEquals("P1002", product.getStringExtra("catalogEntryId"));
    }

    @Test
    public void unknownCaseShowsTheServersMessage() {
        // The five-argument overload starts the screen for an id the server does not know.
        Service.getMallService().showCaseLibraryDetail(main(), "c99", false, "", "");
        CaseLibraryDetailActivity detail = next(CaseLibraryDetailActivity.class);
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("案例不存在"));
        // Only the server's message is shown; the case details section stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.case_library_details).getVisibility());
    }
}
