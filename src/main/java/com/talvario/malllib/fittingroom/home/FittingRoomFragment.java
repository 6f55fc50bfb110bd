/*
 * The fitting-room home screen asks FittingRoomPresenter for the home data and shows it as an
 * optional banner carousel above a vertical list driven by FittingRoomAdapter. The presenter calls
 * back into the FittingRoomView methods here. loadDataSuccess stores the bean and rebuilds the
 * banner and the list, while the error and loading methods switch the EmptyLayout state and stop
 * the swipe-refresh spinner. Pull-to-refresh and the error layout's retry both go through the
 * presenter. Banner auto-looping is switched off while the fragment is paused or hidden and
 * switched back on when it returns.
 */
package com.talvario.malllib.fittingroom.home;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrinex.talvario.shared.components.common.entity.Banner;
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.utility.H5JumpUtils;
import com.evrinex.talvario.shared.components.common.utility.ScreenUtil;
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.talvario.mall.R;
import com.talvario.malllib.materialhome.ui.ConvenientBanner;
import com.talvario.malllib.materialhome.ui.LocalImageHolderView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mall/fittingroomfragment")
public class FittingRoomFragment extends BaseToolbarFragment implements FittingRoomView, OnItemClickListener {
    @BindView(R.id.tv_common_title)
    TextView mFittingRoomTitle;
    @BindView(R.id.pull_listview)
    RecyclerView mPullListView;
    @BindView(R.id.fitting_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.fitting_room_home_empty)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.fitting_room_banner_view)
    ConvenientBanner mBannerView;
    /**
     * Created in initData. The listeners check it for null, so a refresh or retry before that
     * point does nothing.
     */
    private FittingRoomPresenter mPresenter;
    /**
     * Backing lists reused across loads; they are cleared and refilled rather than replaced.
     */
    private List<FittingRoomHomeBean.SampleListBean> mSampleList = new ArrayList<>();
    private List<Banner> mBannerList = new ArrayList<>();
    private FittingRoomHomeBean mBean;
    private FittingRoomAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return com.talvario.malllib.R.layout.fragment_fitting_room;
    }

    @Override
    protected void initView() {
        super.initView();
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, com.talvario.malllib.R.color.colorPrimary));
        // Fixed title literal rather than a string resource.
        mFittingRoomTitle.setText("家装试衣间");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mPullListView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off, so the list does not pass its scrolling on to a
        // nested-scrolling parent.
        mPullListView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mPresenter != null) {
                    // Pull-to-refresh calls loadFittingRoomHomeData, while the first load and the
                    // error retry call getFittingRoomHomeData.
                    mPresenter.loadFittingRoomHomeData();
                }
            }
        });

        mEmptyLayout.setOnClickLayoutListener(new EmptyLayout.OnClickLayoutListener() {
            @Override
            public void onError() {
                if (mPresenter != null) {
                    mPresenter.getFittingRoomHomeData();
                }
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter = new FittingRoomPresenter(this);
        mPresenter.getFittingRoomHomeData();
    }

    @Override
    public void loadDataSuccess(FittingRoomHomeBean bean) {
        mRefreshLayout.setRefreshing(false);
        // A null bean is treated as a data error, which hides the list and shows the error layout.
        if (null != bean) {
            mBean = bean;
            mPullListView.setVisibility(View.VISIBLE);
            setShowData();
        } else {
            showError(getString(com.talvario.malllib.R.string.string_data_error));
        }
    }

    private void setShowData() {
        setBannerData();
        // A null or empty sample list leaves mSampleList as it was, so the previous rows stay. A
        // new adapter is still built and set on every successful load.
        if (null != mBean.getSampleList() && mBean.getSampleList().size() > 0) {
            mSampleList.clear();
            mSampleList.addAll(mBean.getSampleList());
        }
        mAdapter = new FittingRoomAdapter(activity, mSampleList);
        mPullListView.setAdapter(mAdapter);
    }

    private void setBannerData() {
        // The banner height is a third of the screen width. For example, a 1080-pixel-wide screen
        // gives a 360-pixel-tall banner.
        double IMG_RATIO = 3.0;
        int imageWidth = ScreenUtil.screenWidth;
        int imageHeight = (int) (imageWidth / IMG_RATIO);
        mBannerList.clear();
        mBannerList.addAll(mBean.getBanner());
        // With no banners the carousel is hidden instead of being left showing its earlier pages.
        if (mBannerList.size() > 0) {
            mBannerView.setVisibility(View.VISIBLE);
            mBannerView.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
            mBannerView.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new LocalImageHolderView();
                }
            }, mBannerList).setOnItemClickListener(this);
        } else {
            mBannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position) {
        // The click position indexes mBannerList, which was filled with the same entries that were
        // handed to setPages.
        Banner banner = mBannerList.get(position);
        H5JumpUtils.start(activity, banner, position, "fitting_room_banner");
    }

    @Override
    public void showNewWorkError() {
        // Unlike showError, this leaves the list visible and uses the no-network picture.
        mRefreshLayout.setRefreshing(false);
        mEmptyLayout.setStateLayout(EmptyLayout.LOADING_ERROR, com.talvario.malllib.R.drawable.img_no_network,
                getString(com.talvario.malllib.R.string.string_network_error),
                getString(com.talvario.malllib.R.string.refresh), true);
    }

    @Override
    public void showError(String error) {
        mRefreshLayout.setRefreshing(false);
        mPullListView.setVisibility(View.GONE);
        mEmptyLayout.setStateLayout(EmptyLayout.LOADING_ERROR, com.talvario.malllib.R.drawable.ic_no_data,
                error, getString(com.talvario.malllib.R.string.refresh), true);
    }

    @Override
    public void showLoading() {
        // Only the loading methods check the refresh layout for null before stopping its spinner.
        // The EmptyLayout then shows its own loading state instead.
        if (null != mRefreshLayout) {
            mRefreshLayout.setRefreshing(false);
        }
        mEmptyLayout.setLoadingStart();
    }

    @Override
    public void hideLoading() {
        if (null != mRefreshLayout) {
            mRefreshLayout.setRefreshing(false);
        }
        mEmptyLayout.setLoadingEnd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looping resumes with the fragment and stops in onPause, so the carousel does not run
        // while off screen.
        mBannerView.setCanLoop(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        mBannerView.setCanLoop(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing the fragment does not go through pause and resume, so looping is
        // toggled here as well.
        if (hidden) {
            mBannerView.setCanLoop(false);
        } else {
            mBannerView.setCanLoop(true);
        }
    }
}
