/*
 * Pages through a category's products in a two-column grid with pull-to-refresh and load-more.
 * initData reads the category and catalog ids from the arguments and starts the first page. Each
 * request asks the presenter for PRODUCT_LIST_LIMIT items starting at offset, and the presenter
 * answers through showProductList or one of the empty or error views. offset counts the items
 * already shown, so it decides both where the next page starts and whether a result replaces or
 * extends the adapter.
 */
package com.talvario.malllib.productlist;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.talvario.malllib.R;
import com.talvario.malllib.productlist.adapter.ProductListAdapter;
import com.talvario.malllib.productlist.entity.ProductEntity;

import java.util.List;

/**
 * 品类商品列表
 */
public class ProductListFragment extends BaseFragment implements ProductListContract.View, RefreshLoadMoreListener {


    private static final int PRODUCT_LIST_LIMIT = 20;
    private static final int DEFAULT_GRID_COLUMN_COUNT = 2;


    @BindView(R.id.material_productlist_view)
    SwipeRecyclerView mSwipeRecyclerView;
    ProductListPresenter mPresenter;
    private EmptyView mEmptyView;

    ProductListAdapter mAdapter;
    //二级目录id
    private String mCategoryId;
    //一级目录id
    private String mCatalogId;
    /**
     * The number of products already in the adapter; 0 means the next result replaces the list.
     */
    private int offset = 0;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_material_productlist;
    }


    @Override
    protected void initView() {
        // The empty view is created by hand rather than bound, and it is attached to the list only
        // when an empty or error state is shown.
        if(getContext()!=null){ mEmptyView = new EmptyView(getContext());}
        mSwipeRecyclerView.initGridRecyclerView(DEFAULT_GRID_COLUMN_COUNT);
        mSwipeRecyclerView.setLoadMoreEnable(true);
    }

    @Override
    protected void initData() {
        mAdapter = new ProductListAdapter(getContext());
        mSwipeRecyclerView.setAdapter(mAdapter);
        showLoading();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCategoryId = bundle.getString("categoryId");
            mCatalogId=bundle.getString("catalogId");
        }
        // The first page.
        onRefresh();
    }


    @Override
    protected void initListener() {
        super.initListener();
        mSwipeRecyclerView.setRefreshLoadMoreListener(this);
    }

    @Override
    public void setPresenter(ProductListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showProductList(List<ProductEntity> productList, boolean canLoadMore) {
        mSwipeRecyclerView.setEmptyView(null);
        mEmptyView.hide();
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        // For example, on the first page offset is 0, so 20 items reset the adapter and offset
        // becomes 20. The next load-more asks from 20, and its items are appended, giving 40.
        if (offset == 0) {
            mAdapter.reset(productList);
        } else {
            mAdapter.update(productList);
        }
        offset += productList.size();
        // Once the presenter reports no more pages, load-more stays off until onRefresh turns it
        // back on.
        if (!canLoadMore) {
            mSwipeRecyclerView.onNoMore(null);
            mSwipeRecyclerView.setLoadMoreEnable(false);
        }

    }

    @Override
    public void showEmtpyView() {
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        if(mEmptyView!=null){
            mSwipeRecyclerView.setEmptyView(mEmptyView.showEmptyView());
        }
    }

    @Override
    public void showLoadProductError() {
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        if(mEmptyView!=null){
            mSwipeRecyclerView.setEmptyView(mEmptyView.showLoadDataErrorView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    if (null != mPresenter) {
                        // Retry repeats the failed request at the current offset, so a failure
                        // while loading page two retries page two rather than starting over.
                        mPresenter.getProductList(mCatalogId, mCategoryId, PRODUCT_LIST_LIMIT, offset);
                    }
                }
            }));
        }
    }

    @Override
    public void showNetworkError() {
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        mSwipeRecyclerView.setEmptyView(mEmptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                if (null != mPresenter) {
                    mPresenter.getProductList(mCatalogId, mCategoryId, PRODUCT_LIST_LIMIT, offset);
                }
            }
        }));
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resetting offset makes the next showProductList replace the adapter's contents. This
        // call also re-enables any load-more that an earlier last page turned off.
        offset = 0;
        if (mSwipeRecyclerView != null) {
            mSwipeRecyclerView.setLoadMoreEnable(true);
            mSwipeRecyclerView.onRefreshing();
        }
        // With no presenter set, the loading state shows but no request is made.
        if (null != mPresenter) {
            mPresenter.getProductList(mCatalogId, mCategoryId, PRODUCT_LIST_LIMIT, offset);
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Load-more does not change offset; offset moves only when showProductList receives the
        // page.
        mSwipeRecyclerView.onLoadingMore();
        if (null != mPresenter) {
            mPresenter.getProductList(mCatalogId, mCategoryId, PRODUCT_LIST_LIMIT, offset);
        }

    }

    @Override
    public void showLoading() {
        mSwipeRecyclerView.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mSwipeRecyclerView.setRefreshing(false);
        mSwipeRecyclerView.complete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

}
