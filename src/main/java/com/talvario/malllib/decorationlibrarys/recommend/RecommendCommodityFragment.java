/*
 * Shows one category's recommended products in a three-column grid inside a pager page. initData
 * reads the case id and the category id from the arguments set by the hosting activity, then asks
 * the presenter to load. The presenter calls back through the view methods here to toggle loading,
 * show empty or error states, or deliver a list. Pull-to-refresh goes to refreshData, and the
 * product list lives in one field that the adapter shares.
 */
package com.talvario.malllib.decorationlibrarys.recommend;

import android.os.Bundle;

import butterknife.BindView;

import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.talvario.malllib.R;
import com.talvario.malllib.decorationlibrarys.casedetail.RecommendAdapter;
import com.talvario.malllib.decorationlibrarys.entity.ProductListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐商品 Fragment
 */

public class RecommendCommodityFragment extends BaseFragment implements RecommendCommodityView, RefreshLoadMoreListener {

    private RecommendCommodityPresenter mPresenter;

    @BindView(R.id.recommend_commodity_list)
    SwipeRecyclerView recyclerView;

    @BindView(R.id.recommend_commodity_empty)
    EmptyLayout mEmptyLayout;

    private RecommendListBean mListBean;

    /**
     * Shared with the adapter by reference; it is cleared and refilled in place so the adapter's
     * list stays valid.
     */
    private List<ProductListBean> mRecommendList = new ArrayList<>();

    private String caseID;

    private String mType;

    private RecommendAdapter mRecommendAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recommend_commodity;
    }

    @Override
    protected void initData() {
        super.initData();

        Bundle arguments = getArguments();

        // Arguments must be set before the fragment starts, as the activity does, or getArguments
        // returns null here.
        caseID = arguments.getString("caselibraryID");

        mType = arguments.getString("recommendType");

        mPresenter = new RecommendCommodityPresenter(this);

        mPresenter.loadData(mType, caseID);
    }

    @Override
    protected void initView() {
        super.initView();

        recyclerView.initGridRecyclerViewColumnCount(3);

        recyclerView.setLoadMoreEnable(false);
    }

    @Override
    protected void initListener() {
        super.initListener();

        recyclerView.setRefreshLoadMoreListener(this);
    }

    @Override
    public void loadDataSuccess(RecommendListBean listBean) {
        if (listBean != null) {

            mListBean = listBean;

            // Each success replaces the whole list rather than appending to it, e.g. a refresh
            // that returns 6 items after an earlier 9 leaves 6.
            mRecommendList.clear();

            mRecommendList.addAll(mListBean.getData());

            // The adapter is created once with type 2, which picks the list row layout and
            // two-line names; later loads only notify it.
            if (mRecommendAdapter == null) {
                mRecommendAdapter = new RecommendAdapter(getActivity(), mRecommendList, 2);

                recyclerView.setAdapter(mRecommendAdapter);
            } else {
                mRecommendAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showEmpty() {
        mEmptyLayout.setStateLayout(EmptyLayout.LOADING_EMPTY, R.drawable.ic_no_data, getString(R.string.string_no_recommend_commodity), getString(R.string.refresh), false);
    }

    @Override
    public void showError(String error) {
        mEmptyLayout.setStateLayout(EmptyLayout.LOADING_ERROR, R.drawable.ic_no_data, error, getString(R.string.refresh), true);
    }

    @Override
    public void showNewWorkError() {
        mEmptyLayout.setStateLayout(EmptyLayout.LOADING_ERROR, R.drawable.img_no_network, getString(R.string.string_network_error), getString(R.string.refresh), true);
    }

    @Override
    public void showLoading() {
        mEmptyLayout.setLoadingStart();
    }

    @Override
    public void hideLoading() {
        // Ends both the refresh indicator and the empty layout's spinner, whichever of them
        // started the request.
        recyclerView.complete();
        recyclerView.setRefreshing(false);
        mEmptyLayout.setLoadingEnd();
    }

    @Override
    public void onRefresh() {

        if (mPresenter != null) {
            mPresenter.refreshData(mType, caseID);
        }
    }

    @Override
    public void onLoadMore() {
        if (mPresenter != null) {
            mPresenter.loadData(mType, caseID);
        }
    }
}
