/*
 * Shows the user's own comments in a pull-to-refresh, load-more list, and puts an empty or error
 * layout in the list's place when there is nothing to show or a request fails. initData creates
 * the backing list and adapter and asks CommentListPresenter for page 1. The presenter reports
 * back through the CommentListView callbacks, which fill or trim the list and switch between the
 * list and the state layout. All of them share the page field: refresh resets it to 1, load-more
 * derives it from the list size, and the error callbacks step it back. A tap opens the case detail
 * through the router service, and a long press asks for confirmation before the presenter deletes
 * the comment.
 */
package com.talvario.mall.home.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.mall.R;
import com.talvario.malllib.decorationlibrarys.entity.CommentBean;
import com.talvario.router.common.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * purpose：用户评论列表
 */

public class CommentListActivity extends BaseActivity implements CommentListView, RefreshLoadMoreListener, EmptyLayout.OnClickLayoutListener, CommentListAdapter.OnListener {
    /**
     * Page size used to turn the list size into a page number and back. It is static and not
     * final, so a change affects every instance, and it must equal the page size the presenter
     * fetches or the trimming in loadDataSuccess cuts the wrong range.
     */
    public static int LIMIT = 10;
    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;
    @BindView(R.id.comment_list)
    SwipeRecyclerView commentList;
    @BindView(R.id.comment_empty)
    EmptyLayout commentEmpty;

    private CommentListPresenter mPresenter;
    private List<CommentBean.DataBean> mCommentList;
    private CommentListAdapter mCommentListAdapter;
    private CommentBean mCommentBean;
    /**
     * Pages are numbered from 1; page 1 means the whole list is replaced on success.
     */
    private int page = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, CommentListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void initView() {
        tvCommonTitle.setText(getString(R.string.string_my_comment));
        commentList.initDefaultRecyclerView();
        commentList.setRefreshLoadMoreListener(this);
        commentList.setVisibility(View.GONE);
        commentEmpty.setOnClickLayoutListener(this);
        commentList.setLoadMoreEnable(true);
    }

    @Override
    protected void initData() {
        mCommentList = new ArrayList<>();
        // The adapter keeps a reference to mCommentList itself, so later edits to that list appear
        // after a notify call without handing the list over again.
        if (mCommentListAdapter==null){
            mCommentListAdapter = new CommentListAdapter(this,mCommentList);
            commentList.setAdapter(mCommentListAdapter);
            mCommentListAdapter.setOnListener(this);
        }else {
            mCommentListAdapter.notifyDataSetChanged();
        }
        mPresenter = new CommentListPresenter(this);
        mPresenter.getUserCommentList(page);
    }

    @Override
    public void loadDataSuccess(CommentBean commentBean) {
        // The list is made visible before the null check, so a null result still hides the state
        // layout until showError resets it.
        commentList.setVisibility(View.VISIBLE);
        if (commentBean != null) {
            mCommentBean = commentBean;
            if (page==1){
                mCommentList.clear();
                mCommentList.addAll(commentBean.getData());
            }else {
                // A later page first drops every item from index (page - 1) * LIMIT onward, so a
                // reloaded page replaces its old copy instead of duplicating it. Example: with
                // LIMIT 10, page 3 and 25 items held, indices 20 to 24 are cleared and the new
                // items follow index 19. onLoadMore computes page as size / LIMIT + 1, so that
                // start index never exceeds the list size.
                mCommentList.subList((page - 1) * LIMIT, mCommentList.size()).clear();
                mCommentList.addAll(commentBean.getData());
            }

            if (mCommentListAdapter==null){
                mCommentListAdapter = new CommentListAdapter(this,mCommentList);
                commentList.setAdapter(mCommentListAdapter);
                mCommentListAdapter.setOnListener(this);
            }else {
                mCommentListAdapter.notifyDataSetChanged();
            }
        } else {
            showError(getString(R.string.string_data_error));
        }
    }

    @Override
    public void deleteSuccess(int position) {
        // Keeps the server total in step with the local list, because onLoadMore compares
        // getCount() with the list size to decide whether more pages exist. This relies on an
        // earlier successful load having set mCommentBean.
        mCommentBean.setCount(mCommentBean.getCount()-1);
        mCommentList.remove(position);
        mCommentListAdapter.notifyItemRemoved(position);
        mCommentListAdapter.notifyDataSetChanged();
        // Removing the last remaining row switches straight to the empty layout.
        if (mCommentList.size() <= 0) {
            showEmpty();
        }
    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading both stop the swipe list's refresh and load-more indicators;
        // they differ only in the state layout's loading mark.
        commentList.setRefreshing(false);
        commentList.complete();
        commentEmpty.setLoadingStart();
    }

    @Override
    public void hideLoading() {
        commentList.setRefreshing(false);
        commentList.complete();
        commentEmpty.setLoadingEnd();
    }

    @Override
    public void showError(String message) {
        // On page 1 the whole list is replaced by an error layout with a retry button. On a later
        // page the list stays visible and page is stepped back (3 becomes 2), so page again names
        // the last page that loaded and a retry through onError asks for that page.
        if (page == 1) {
            commentList.setVisibility(View.GONE);
            commentEmpty.setStateLayout(EmptyLayout.LOADING_ERROR, R.drawable.ic_no_data, getString(R.string.string_data_error), getString(R.string.refresh), true);
        } else {
            page--;
            ToastUtil.showCentertoast(getString(R.string.toast_data_error));
        }
    }

    @Override
    public void showEmpty() {
        // Has no effect while rows remain, so a server reporting "empty" for a later page does not
        // hide rows already shown.
        if (mCommentList != null && mCommentList.size() <= 0) {
            commentList.setVisibility(View.GONE);
            commentEmpty.setStateLayout(EmptyLayout.LOADING_EMPTY, R.drawable.ic_no_data, getString(R.string.string_no_comment), getString(R.string.refresh), false);

        }
    }

    @Override
    public void showNewWorkError() {
        if (page == 1) {
            commentList.setVisibility(View.GONE);
            commentEmpty.setStateLayout(EmptyLayout.LOADING_ERROR, R.drawable.img_no_network, getString(R.string.string_network_error), getString(R.string.refresh), true);
        } else {
            page--;
            ToastUtil.showCentertoast(getString(R.string.toast_network_error));
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        mPresenter.refreshUserCommentList(page);
    }

    @Override
    public void onLoadMore() {
        // Load-more runs only while the server total exceeds what is held. Example: count 25 with
        // 20 held gives page 20 / 10 + 1 = 3. Once 25 are held, the list shows its no-more state
        // instead.
        if (mCommentBean != null && mCommentBean.getCount() > mCommentList.size()) {
            commentList.onLoadingMore();
            page = mCommentList.size() / LIMIT + 1;
            mPresenter.getUserCommentList(page);
        } else {
            commentList.onNoMore(null);
        }
    }

    @Override
    public void onError() {
        // Retry from the error layout requests the current page again; onRefresh and onLoadMore
        // are what change page.
        if (mPresenter!=null){
            mPresenter.getUserCommentList(page);
        }
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onClickListener(String resourceID, boolean is3DCaseType) {
        // is3DCaseType arrives from the adapter as true only when the comment's type is 2.
        Service.getMallService().showCaseLibraryDetail(this,resourceID,is3DCaseType,"");
    }

    @Override
    public void onLongClickListener(final String commentID, final int position) {
        // Nothing is deleted until the user confirms. commentID and position are captured at the
        // long press, and deleteSuccess later removes that same position from the list.
        DialogHelper.getConfirmDialog(mContext,getString(R.string.string_delete_comment), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mPresenter!=null){
                    mPresenter.deleteUserComment(commentID,position);
                }
            }
        }).show();
    }
}
