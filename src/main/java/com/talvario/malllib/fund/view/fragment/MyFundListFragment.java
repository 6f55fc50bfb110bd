/*
 * Shows a paged list of fund items in a SwipeRecyclerView and acts as the view side of
 * MyFundContact. It asks the presenter for pages of FUND_LIST_ITEM_LIMIT rows and renders the
 * results through an adapter. The adapter and presenter are injected by setters that may run
 * before or after initView. mOffset counts the rows received and serves as the offset of the next
 * request. Pull-to-refresh resets it to 0 and clears the adapter, while load-more reuses it. Each
 * show callback first clears the loading indicators and any empty view.
 */
package com.talvario.malllib.fund.view.fragment;

import android.view.View;

import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.talvario.malllib.R;
import com.talvario.malllib.fund.adapter.MyFundListAdapter;
import com.talvario.malllib.fund.contact.MyFundContact;
import com.talvario.malllib.fund.model.entity.FundListItem;

import java.util.List;

public class MyFundListFragment<T extends FundListItem> extends BaseFragment implements MyFundContact.View<T>, RefreshLoadMoreListener {
    public static final int FUND_LIST_ITEM_LIMIT = 10;
    SwipeRecyclerView mRecyclerView;
    MyFundListAdapter<T> mAdapter;
    MyFundContact.Presenter mPresenter;
    /**
     * Number of rows received since the last refresh; it starts at 0, so the first request fetches
     * from the beginning.
     */
    int mOffset = 0;

    public MyFundListFragment() {

    }

    public MyFundListFragment setAdapter(MyFundListAdapter adapter) {
        this.mAdapter = adapter;
        // If the recycler view does not exist yet, initView binds the stored adapter later.
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(mAdapter);
        }
        return this;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_material_myfund_list;
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.myfund_list);
        mRecyclerView.initDefaultRecyclerView();
        if (mAdapter != null) {
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Without a presenter no request is made and the list stays blank.
        if (mPresenter != null) {
            mPresenter.getData(FUND_LIST_ITEM_LIMIT, mOffset);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRecyclerView.setRefreshLoadMoreListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter is detached and dropped so that it no longer points back at this
            // destroyed fragment.
            mPresenter.detachView();
        }
        mPresenter = null;
    }

    public MyFundListFragment setPresenter(MyFundContact.Presenter presenter) {
        this.mPresenter = presenter;
        if (mPresenter != null) {
            // The view is attached at once, so results can arrive as soon as a request is made.
            mPresenter.attachView(this);
        }
        return this;
    }

    @Override
    public void onRefresh() {
        mOffset = 0;
        // Clearing the adapter first means the new first page replaces the old rows; load-more is
        // switched back on in case an earlier last page turned it off.
        mAdapter.reset();
        mRecyclerView.setLoadMoreEnable(true);
        mRecyclerView.onRefreshing();
        mPresenter.getData(FUND_LIST_ITEM_LIMIT, mOffset);
    }

    @Override
    public void onLoadMore() {
        mRecyclerView.onLoadingMore();
        // Example: after two pages of 10, mOffset is 20, so this asks for rows starting at 20.
        mPresenter.getData(FUND_LIST_ITEM_LIMIT, mOffset);
    }

    @Override
    public void showNetworkError() {
        clearListLoading();
        mRecyclerView.setEmptyView(new EmptyView(getContext()).showNetworkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry runs a full refresh from offset 0, not just the request that failed.
                onRefresh();
            }
        }));
    }

    @Override
    public void showDataError() {
        clearListLoading();
        mRecyclerView.setEmptyView(new EmptyView(getContext()).showLoadDataErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        }));
    }

    @Override
    public void showEmpty() {
        clearListLoading();
        mRecyclerView.setEmptyView(new EmptyView(getContext()).showEmptyView());
    }

    @Override
    public void showData(List<T> data, boolean haveMore) {
        // Each page is handed to the adapter, which decides whether it appends the rows or
        // replaces the list.
        mAdapter.setItems(data);
        // The next page starts after the rows received so far.
        mOffset += data == null ? 0 : data.size();
        clearListLoading();
        // When no rows remain, the footer shows its end state and load-more stays off until the
        // next refresh turns it back on.
        if (!haveMore) {
            mRecyclerView.onNoMore(null);
            mRecyclerView.setLoadMoreEnable(false);
        } else {
            mRecyclerView.setLoadMoreEnable(true);
        }
    }

    /**
     * Stops both the refresh and load-more indicators and removes any empty view, so the next
     * state starts from a clean list.
     */
    private void clearListLoading() {
        mRecyclerView.removeEmptyView();
        mRecyclerView.complete();
    }
}
