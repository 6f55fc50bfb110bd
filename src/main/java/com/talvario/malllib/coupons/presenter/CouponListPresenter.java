/*
 * The member's coupon pages and the coupons usable on one sub-order both end in the view's single
 * loadCouponSuccess, so the page gets the same kind of result from either request. The model is
 * created in the constructor with this presenter as its callback target. Every callback hides
 * loading before passing its result on, whether or not loading was shown.
 */
package com.talvario.malllib.coupons.presenter;

import com.evrinex.talvario.shared.framework.base.Presenter;
import com.talvario.malllib.coupons.CouponListModel;
import com.talvario.malllib.coupons.entity.CouponsBean;
import com.talvario.malllib.coupons.view.CouponListView;

/**
 * Connects CouponListModel to a coupon list page. The load calls show the page's loading state;
 * the refresh calls leave it to the pull-to-refresh indicator.
 */
public class CouponListPresenter implements Presenter<CouponListView>, ICouponListPresenter {

    private CouponListView mCouponListView;
    private CouponListModel mCouponListModel;

    public CouponListPresenter(CouponListView couponListView) {
        mCouponListModel = new CouponListModel(this);
        attachView(couponListView);
    }

    /**
     * The member's coupons of one type, a page of limit from offset.
     */
    public void loadCouponList(String type, int offset, int limit) {
        // Loading is shown here and in loadSelectCouponList only.
        if (mCouponListView != null)
            mCouponListView.showLoading();
        mCouponListModel.loadCouponList(type, offset, limit);
    }

    public void refreshCouponList(String type, int offset, int limit) {
        // This sends the same request as loadCouponList but does not call showLoading. The
        // callbacks still call hideLoading, which then has nothing shown to hide.
        mCouponListModel.loadCouponList(type, offset, limit);
    }

    /**
     * The coupons of one type that can be used on a sub-order being placed.
     */
    public void loadSelectCouponList(String type, String pendingOrderId, String pendingSubOrderId) {
        if (mCouponListView != null)
            mCouponListView.showLoading();
        mCouponListModel.loadSelectCouponList(type, pendingOrderId, pendingSubOrderId);
    }

    public void refreshSelectCouponList(String type, String pendingOrderId, String pendingSubOrderId) {
        // This sends the same request as loadSelectCouponList, without showing loading.
        mCouponListModel.loadSelectCouponList(type, pendingOrderId, pendingSubOrderId);
    }

    @Override
    public void loadCouponSuccess(CouponsBean couponsBean) {
        if (mCouponListView != null) {
            mCouponListView.hideLoading();
            mCouponListView.loadCouponSuccess(couponsBean);
        }
    }

    @Override
    public void loadSelectCouponSuccess(CouponsBean couponsBean) {
        if (mCouponListView != null) {
            mCouponListView.hideLoading();
            // This goes to the same view method as loadCouponSuccess, so the page handles both
            // list kinds alike.
            mCouponListView.loadCouponSuccess(couponsBean);
        }
    }

    @Override
    public void loadError(String errorMessage) {
        if (mCouponListView != null) {
            mCouponListView.hideLoading();
            mCouponListView.showError(errorMessage);
        }
    }

    @Override
    public void loadNewWorkError() {
        if (mCouponListView != null) {
            mCouponListView.hideLoading();
            mCouponListView.showNewWorkError();
        }
    }

    @Override
    public void attachView(CouponListView view) {
        mCouponListView = view;
    }

    @Override
    public void detachView(CouponListView view) {
        // The argument is ignored; after this, the callbacks skip their view calls.
        mCouponListView = null;
    }
}
