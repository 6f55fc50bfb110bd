/*
 * Shows the market page as one RecyclerView whose adapter wraps the product list with two header
 * views: a banner carousel and a category grid. initView builds the list and headers, then asks
 * the presenter to load, and the presenter answers through refreshListView, showEmptyView or
 * showNetworkError. Category taps go to the presenter for navigation and are reported. Banner taps
 * are handed to H5JumpUtils with the banner and its position. The error view's retry restarts the
 * same load, and onDestroyView detaches the presenter so late responses leave the view alone.
 */
package com.talvario.malllib.productlist;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.evrinex.talvario.shared.components.common.entity.Banner;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.HeaderAndFooterWrapper;
import com.evrinex.talvario.shared.components.common.uielements.InnerGridView;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.H5JumpUtils;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.talvario.mall.R;
import com.talvario.malllib.materialhome.adapter.MaterialListViewAdapter;
import com.talvario.malllib.materialhome.ui.ConvenientBanner;
import com.talvario.malllib.materialhome.ui.LocalImageHolderView;
import com.talvario.malllib.productlist.adapter.MetalsGridAdapter;
import com.talvario.malllib.productlist.contract.MetalsListContract;
import com.talvario.malllib.productlist.entity.MetalsData;

import java.util.ArrayList;
import java.util.List;

/**
 * @classname LiWuMarketFragment
 * @description 五金超市
 */

public class LiWuMarketFragment extends BaseToolbarFragment implements MetalsListContract.View, OnItemClickListener, MetalsGridAdapter.OnCategoryClickListener {

    private static final String TAG = LiWuMarketFragment.class.getSimpleName();

    @BindView(R.id.rcy_metals_list)
    RecyclerView mMetalsListView;

    @BindView(R.id.empty_metals)
    EmptyView mEmptyView;

    /**
     * Not bound by ButterKnife: these two views live inside header layouts inflated in
     * initHeaderAndFooter, so they are looked up there.
     */
    ConvenientBanner mBannerView;

    InnerGridView mBrandsGridView;

    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    private MetalsGridAdapter mGridAdapter;

    private MaterialListViewAdapter mListAdapter;

    private MetalsListContract.Presenter mPresenter;

    /**
     * The banner list last shown. onItemClick indexes into it, so it must match the pages given to
     * the carousel.
     */
    private List<Banner> mBanner;

    public static LiWuMarketFragment newInstance() {
        Bundle args = new Bundle();
        LiWuMarketFragment fragment = new LiWuMarketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return com.talvario.malllib.R.layout.fragment_super_market;
    }

    @Override
    public void setPresenter(MetalsListContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    protected void initView() {
        // The RecyclerView is set up and both adapters exist before loading starts, because
        // refreshListView writes straight into those adapters.
        initRcy();
        initHeaderAndFooter();

        // With no presenter set, no request starts and the page stays blank.
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    private void initHeaderAndFooter() {
        // Both adapters start empty and are filled by refreshListView. The list adapter becomes
        // the inner adapter of the header wrapper.
        mListAdapter = new MaterialListViewAdapter(getActivity(), new ArrayList<>(0), 1);
        mGridAdapter = new MetalsGridAdapter(getActivity(), new ArrayList<>(0), this);

        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mListAdapter);
        View metalsHeader = LayoutInflater.from(getActivity()).inflate(com.talvario.malllib.R.layout.item_market_banner, null);
        View metalsCategory = LayoutInflater.from(getActivity()).inflate(com.talvario.malllib.R.layout.item_market_category, null);
        mBannerView = (ConvenientBanner) metalsHeader.findViewById(com.talvario.malllib.R.id.rv_metals_banner);
        mBrandsGridView = (InnerGridView) metalsCategory.findViewById(com.talvario.malllib.R.id.grid_metals_brands);
        mMetalsListView.setAdapter(mHeaderAndFooterWrapper);
        mBrandsGridView.setAdapter(mGridAdapter);
        // Headers are added in display order, so the banner sits above the category grid and both
        // sit above the product rows.
        mHeaderAndFooterWrapper.addHeaderView(metalsHeader);
        mHeaderAndFooterWrapper.addHeaderView(metalsCategory);
    }


    /**
     * Updates run in order: banner, grid, list. Any exception skips the remaining steps, is
     * logged, and shows the error view with a retry.
     */
    @Override
    public void refreshListView(MetalsData date) {
        mEmptyView.setVisibility(View.GONE);
        try {
            updateNewBanner(date.banner);
            // The cast needs the category list to be an ArrayList; any other list type throws here
            // and ends in the catch below.
            mGridAdapter.setListData((ArrayList<MetalsData.CategoryBean>) date.category);
            mListAdapter.setList(date.products);

        } catch (Exception e) {
            Log.e(TAG, "\u6570\u636e\u5f02\u5e38");
            showNetworkError();
        }
    }

    @Override
    public void onCategoryClick(MetalsData.CategoryBean categoryBean) {
        if (mPresenter != null) {
            mPresenter.navigateCategoryList(categoryBean);
        }

        // Reporting happens even when there is no presenter to navigate.
        UmengUtils.reportSuperMarket(getActivity(), categoryBean.categoryId, categoryBean.categoryName);
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes mBanner, the same list handed to the carousel in updateNewBanner.
        Banner banner = mBanner.get(position);
        H5JumpUtils.start(activity, banner, position, "liwumarket_category_banner");
    }

    @Override
    public void showEmptyView() {
        mEmptyView.showEmptyView();
    }

    @Override
    public void showNetworkError() {
        mEmptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows loading and restarts the full load. That load calls hideLoading,
                // then refreshes the page or shows the error again.
                showLoading();
                if (mPresenter != null) {
                    mPresenter.start();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            // After detach the presenter drops its view, so a response arriving later skips every
            // view call.
            mPresenter.detachView();
        }
    }

    private void updateNewBanner(List<Banner> bannerList) {
        mBanner = bannerList;
        // Banner height is one third of the screen width. For example, a 1080 px wide screen gives
        // 1080 / 3.0 = 360 px, truncated by the int cast.
        int imageWidth = DensityUtils.getScreenWidth(getActivity());
        double IMG_RATIO = 3.0;
        int imageHeight = (int) (imageWidth / IMG_RATIO);
        mBannerView.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        // Each page is drawn by a new LocalImageHolderView, and the fragment itself receives
        // banner clicks through onItemClick.
        mBannerView.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new LocalImageHolderView();
                    }
                }, bannerList).setOnItemClickListener(this);
    }

    private void initRcy() {
        // Rows go in one vertical column. setHasFixedSize tells the RecyclerView that its own size
        // does not change with the adapter's contents.
        mMetalsListView.setHasFixedSize(true);
        mMetalsListView.setItemAnimator(new DefaultItemAnimator());
        mMetalsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

}
