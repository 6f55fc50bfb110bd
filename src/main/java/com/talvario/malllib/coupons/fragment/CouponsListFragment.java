/*
 * Shows one tab of coupons, of the type named in its arguments, as a swipe list backed by an
 * empty/error state layout. In browse mode it pages through the coupons with offset and limit
 * through CouponListPresenter and appends each page. In select mode it loads the coupons that
 * apply to a pending order, with paging off, and sends the user's pick back to the host activity
 * as its result. The presenter reports back through the CouponListView methods here:
 * loadCouponSuccess, showEmpty, showError and showNewWorkError. Those methods move between the
 * list and the state layout and undo the offset when a page fails.
 */
package com.talvario.malllib.coupons.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.HintDialog;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.talvario.malllib.R;
import com.talvario.malllib.commitorder.activity.SelectCouponActivity;
import com.talvario.malllib.coupons.adapter.CouponsListAdapter;
import com.talvario.malllib.coupons.entity.CouponBean;
import com.talvario.malllib.coupons.entity.CouponsBean;
import com.talvario.malllib.coupons.presenter.CouponListPresenter;
import com.talvario.malllib.coupons.view.CouponListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */
public class CouponsListFragment extends BaseFragment implements CouponListView, RefreshLoadMoreListener {
    @BindView(R.id.coupon_refresh_list) SwipeRecyclerView mCouponListView;
    @BindView(R.id.coupon_empty_layout) EmptyLayout mCouponEmptyLayout;
    private CouponsListAdapter couponsListAdapter;
    private List<CouponBean> mCouponsList = new ArrayList<>();
    private CouponsBean mCouponsBean;
    private CouponListPresenter mPresenter;
    private String mCouponType;
    private String mCouponID;
    private String mCouponString;
    /**
     * Static, so one value is shared by every instance of this fragment. It is sent back as
     * is_select, is set false when a checked coupon is tapped again, and is reset to true whenever
     * a list enters select mode in initData.
     */
    private static boolean isChecked = true;

    private HintDialog mHintDialog;

    private boolean isSelectCoupon = false;
    private String pendingOrderId;
    private String pendingSubOrderId;

    /**
     * Start index of the next page. Load more raises it by limit and a failed load lowers it
     * again, so with limit 10 it moves from 0 to 10 on load more and returns to 0 if that page
     * fails.
     */
    private int offset = 0;
    private int limit = 10;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_coupons_list;
    }

    @Override
    protected void initView() {
        super.initView();
        mCouponListView.initDefaultRecyclerView();
        // The list stays hidden, and the state layout shows loading, until loadCouponSuccess has
        // items to show.
        mCouponListView.setVisibility(View.GONE);

        mCouponEmptyLayout.setLoadingStart();

        // initView runs before initData reads the arguments, so the mode is read here too.
        if (getArguments() != null && getArguments().getBoolean("is_select_coupon")) {
            // A select list is loaded as a single request, so paging is switched off.
            mCouponListView.setLoadMoreEnable(false);
        } else {
            mCouponListView.setLoadMoreEnable(true);
        }

    }

    @Override
    protected void initData() {
        super.initData();
        Bundle arguments = getArguments();
        if (arguments != null) {
            isSelectCoupon = arguments.getBoolean("is_select_coupon");
            if (isSelectCoupon) {
                pendingOrderId = arguments.getString("pendingOrderId");
                pendingSubOrderId = arguments.getString("pendingSubOrderId");

                mCouponID = arguments.getString("select_coupon_id");
                mCouponString = arguments.getString("select_coupon_string");
                isChecked = true;

            }
            mCouponType = arguments.getString("coupon_type_item");
        }
        // The adapter is created only once and holds mCouponsList itself, so later loads just
        // change that list and notify.
        if (couponsListAdapter == null) {
            couponsListAdapter = new CouponsListAdapter(activity, mCouponsList, mCouponType, isSelectCoupon);
            mCouponListView.setAdapter(couponsListAdapter);
        }

        // Without a type no request is made and the presenter stays null, which also makes retry
        // and pull-to-refresh do nothing.
        if (!StringUtils.isEmpty(mCouponType)) {
            mPresenter = new CouponListPresenter(this);

            if (isSelectCoupon) {
                // The order-specific list needs both order ids; if either is empty the error state
                // shows instead of a request.
                if (!StringUtils.isEmpty(pendingOrderId) && !StringUtils.isEmpty(pendingSubOrderId)) {
                    mPresenter.loadSelectCouponList(mCouponType, pendingOrderId, pendingSubOrderId);
                } else {
                    showError(getString(R.string.string_data_error));
                }

            } else {
                mPresenter.loadCouponList(mCouponType, offset, limit);
            }
        } else {
            showError(getString(R.string.string_data_error));
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        initAdapterListener();
        mCouponListView.setRefreshLoadMoreListener(this);

        mCouponEmptyLayout.setOnClickLayoutListener(new EmptyLayout.OnClickLayoutListener() {
            @Override
            public void onError() {
                if (mPresenter != null) {
                    mCouponListView.setVisibility(View.GONE);
                    // The retry in select mode reloads the whole order list.
                    if (isSelectCoupon) {
                    mPresenter.loadSelectCouponList(mCouponType, pendingOrderId, pendingSubOrderId);
                    } else {
                        // Browse retry restarts at offset 0, so loadCouponSuccess replaces the
                        // list instead of appending.
                        offset = 0;
                        mPresenter.loadCouponList(mCouponType, offset, limit);
                    }
                }
            }

            @Override
            public void onEmpty() {

            }
        });

        // The back handler is registered only when the host is SelectCouponActivity; other hosts
        // get no result from back.
        if (activity instanceof SelectCouponActivity) {
            SelectCouponActivity selectCouponActivity = (SelectCouponActivity) activity;
            selectCouponActivity.setOnBackListener(new SelectCouponActivity.OnBackListener() {
                @Override
                public void onBack() {
                    // When the user has unchecked a coupon, the returned text is replaced by a
                    // string resource and is_select is false. The id from the arguments is
                    // returned unchanged either way.
                    if (!isChecked) {
                        mCouponString = getString(R.string.string_commit_order_coupon_nomal);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("select_coupon_string", mCouponString);
                    intent.putExtra("select_coupon_id", mCouponID);
                    intent.putExtra("is_select", isChecked);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        }

    }


    private void initAdapterListener() {
        if (couponsListAdapter != null) {
            couponsListAdapter.setOnItemClickListener(new CouponsListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Ignores positions past the end of the list, e.g. with 3 items only positions
                    // 0 to 2 act.
                    if (mCouponsList != null && mCouponsList.size() - 1 >= position) {
                        // Outside select mode a tap does nothing.
                        if (isSelectCoupon) {
                            // Tapping the coupon that is already checked unchecks it and stays on
                            // the screen. Tapping any other coupon returns its text and id with
                            // RESULT_OK at once and closes the activity.
                            if (mCouponsList.get(position).isChecked()) {
                                mCouponsList.get(position).setChecked(false);
                                isChecked = false;
                                if (couponsListAdapter != null) {
                                    couponsListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                isChecked = true;

                                Intent intent = new Intent();
                                intent.putExtra("select_coupon_string", mCouponsList.get(position).getShowContent());
                                intent.putExtra("select_coupon_id", mCouponsList.get(position).getCouponId());
                                intent.putExtra("is_select", isChecked);
                                activity.setResult(Activity.RESULT_OK, intent);
                                activity.finish();

                            }


                        }
                    }
                }

                @Override
                public void showCouponRule(String couponRule) {
                    if (!activity.isFinishing() && !StringUtils.isEmpty(couponRule)) {
                        // One dialog instance is created on first use and reused for later rule
                        // taps.
                        if (mHintDialog == null) {
                            mHintDialog = HintDialog.getInstance();
                        }
                        mHintDialog.setTitle("规则说明")
                                .setMessage(couponRule)
                                .show(getChildFragmentManager(), "CouponsFragment");
                    }
                }
            });
        }

    }

    @Override
    public void loadCouponSuccess(CouponsBean couponsBean) {
        mCouponListView.complete();
        // Kept so that totalCount can be compared with the merged list size below.
        mCouponsBean = couponsBean;
        if (couponsBean != null) {
            if (couponsBean != null && couponsBean.getList().size() > 0) {
                // An offset of 0 means a first load, retry or refresh, so the old items are
                // replaced; a higher offset means load more, so the page is appended.
                if (offset <= 0) {
                    mCouponsList.clear();
                }
                mCouponsList.addAll(couponsBean.getList());
                mCouponListView.setVisibility(View.VISIBLE);
                if (couponsListAdapter != null) {
                    couponsListAdapter.notifyDataSetChanged();
                } else {
                    couponsListAdapter = new CouponsListAdapter(activity, this.mCouponsList, mCouponType, isSelectCoupon);
                    mCouponListView.setAdapter(couponsListAdapter);
                    initAdapterListener();
                }
                // Paging stops once every coupon has arrived; with a total of 25 and a limit of
                // 10, the third page brings the size to 25 and load more is switched off.
                if (mCouponsBean != null && mCouponsList.size() >= mCouponsBean.getTotalCount()) {
                    mCouponListView.setLoadMoreEnable(false);
                    mCouponListView.onNoMore(null);
                }

            } else {
                showEmpty();
            }
        } else {
            // A null result keeps the items already shown and only toasts; with nothing shown it
            // switches to the error state.
            if (mCouponsList.size() > 0) {
                ToastUtil.showCentertoast(getString(R.string.toast_data_error));
            } else {
                showError(getString(R.string.string_data_error));
            }

        }

    }

    @Override
    public void showLoading() {
        mCouponEmptyLayout.setLoadingStart();
    }

    @Override
    public void hideLoading() {
        mCouponEmptyLayout.setLoadingEnd();
    }

    @Override
    public void showError(String error) {
        mCouponListView.setRefreshing(false);
        // Undoes the advance made by onLoadMore, so the next load more asks for the same page
        // again; for example, after a failed page at 20, the offset returns to 10.
        if (offset > 0) {
            offset = offset - limit;
        }
        mCouponListView.setVisibility(View.GONE);
        mCouponEmptyLayout.setStateLayout(EmptyLayout.LOADING_ERROR, R.drawable.ic_no_data, error, getString(R.string.refresh), true);
    }

    @Override
    public void showEmpty() {
        mCouponListView.setRefreshing(false);
        // Type "1" gets its own icon and text; every other type shares the second pair.
        if (mCouponType.equals("1")) {
            mCouponListView.setVisibility(View.GONE);
            mCouponEmptyLayout.setStateLayout(EmptyLayout.LOADING_ERROR, R.drawable.icon_coupons_no, getString(R.string.coupons_no_enable), getString(R.string.refresh), false);

        } else {
            mCouponListView.setVisibility(View.GONE);
            mCouponEmptyLayout.setStateLayout(EmptyLayout.LOADING_ERROR, R.drawable.icon_coupons_nomal, getString(R.string.coupons_no), getString(R.string.refresh), false);

        }

    }

    @Override
    public void showNewWorkError() {
        // Applies the same offset rollback as showError, for a failed network request.
        if (offset > 0) {
            offset = offset - limit;
        }
        mCouponEmptyLayout.setStateLayout(EmptyLayout.LOADING_ERROR, R.drawable.img_no_network, getString(R.string.string_network_error), getString(R.string.refresh), true);
    }

    @Override
    public void onRefresh() {
        // Resetting first makes the refreshed result replace the list in loadCouponSuccess.
        offset = 0;
        if (mPresenter != null) {
            if (isSelectCoupon) {
                mPresenter.refreshSelectCouponList(mCouponType, pendingOrderId, pendingSubOrderId);
            } else {
                mPresenter.refreshCouponList(mCouponType, offset, limit);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The offset is advanced before the request; the error methods undo this if the page
        // fails.
        offset = offset + limit;
        if (mPresenter != null) {
            // Load more uses the refresh call with the advanced offset, and loadCouponSuccess
            // appends because the offset is now above 0.
            mPresenter.refreshCouponList(mCouponType, offset, limit);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A presenter exists only if initData found a coupon type, hence the null check.
        if (mPresenter != null) {
            mPresenter.detachView(this);
        }
    }
}
