/*
 * Each request method passes its arguments straight to CommitOrderModel, and each
 * ICommitOrderPresenter callback forwards one result to one CommitOrderView method. The model is
 * built in the constructor with this presenter as its callback target, so results come back
 * through the methods below. Only loadData and commitOrderData show the loading pane. loadSuccess,
 * commitOrderSuccess and commitOrderFailed hide it.
 */
package com.talvario.malllib.commitorder.presenter;

import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.Presenter;
import com.talvario.malllib.address.entity.AddressEntity;
import com.talvario.malllib.commitorder.CommitOrderModel;
import com.talvario.malllib.commitorder.entity.CommitOrderBean;
import com.talvario.malllib.commitorder.entity.StoreBean;
import com.talvario.malllib.commitorder.entity.UseCouponBean;
import com.talvario.malllib.commitorder.view.CommitOrderView;
import com.talvario.malllib.orderdetail.entity.LoanEntity;

import java.util.List;

/**
 * Connects CommitOrderModel to the checkout screen. Every view call is guarded because detachView
 * leaves the view null while model callbacks can still arrive. Loading the order and placing it
 * show the loading pane; a failed placing or store list is shown as a toast.
 */
public class CommitOrderPresenter implements Presenter<CommitOrderView>, ICommitOrderPresenter {

    private CommitOrderView mCommitOrderView;
    private CommitOrderModel mCommitOrderModel;

    public CommitOrderPresenter(CommitOrderView commitOrderView) {
        // The model is created before any view is attached, so it must not report results before
        // attachView on the next line has run.
        mCommitOrderModel = new CommitOrderModel(this);
        attachView(commitOrderView);
    }

    /**
     * Loads the member's pending order.
     */
    public void loadData() {
        // The pane shown here is hidden again in loadSuccess.
        if (mCommitOrderView != null)
            mCommitOrderView.showLoading();
        mCommitOrderModel.loadData();
    }

    /**
     * Loads the member's default address in the current region.
     */
    public void loadUserAddress() {
        // No loading pane is shown here; the answer comes back through loadUserAddressSuccess or
        // loadUserAddressError.
        mCommitOrderModel.loadUserAddress();
    }

    /**
     * Uses fundAmount (whole yuan) of the member's fund on the pending order.
     */
    public void useFundAmount(String pendingOrderId, int fundAmount) {
        // On success the model reports a whole CommitOrderBean through useFundAmountSuccess, so
        // the view redraws the order rather than patching one amount.
        mCommitOrderModel.useFundAmount(pendingOrderId, fundAmount);
    }

    /**
     * Loads the stores that can serve the sub-order.
     */
    public void loadServiceStore(String subOrderId) {
        // The request and its result callback share the name loadServiceStore and differ only by
        // parameter type; the result comes back through the List overload below.
        mCommitOrderModel.loadServiceShop(subOrderId);
    }

    /**
     * Puts the coupon on the sub-order (isChecked true) or takes it off.
     */
    public void operationCoupon(String couponId, String pendingSubOrderId, boolean isChecked) {
        // One call covers both adding and removing a coupon. The answer arrives in
        // bindCouponSuccess, cancenBindCouponSuccess or the shared operationCouponFailed.
        mCommitOrderModel.operationCoupon(couponId, pendingSubOrderId, isChecked);
    }

    /**
     * Places the order; orderString is a PlaceOrderBean as JSON.
     */
    public void commitOrderData(String orderString) {
        if (mCommitOrderView != null)
            mCommitOrderView.showLoading();
        // The pane is hidden in commitOrderSuccess or commitOrderFailed.
        mCommitOrderModel.commitOrder(orderString);
    }

    @Override
    public void loadSuccess(CommitOrderBean commitOrderBean) {
        if (mCommitOrderView != null) {
            mCommitOrderView.hideLoading();
            mCommitOrderView.loadDataSuccess(commitOrderBean);
        }
    }

    @Override
    public void loadError(String errorMessage) {
        if (mCommitOrderView != null)
            mCommitOrderView.showError(errorMessage);
    }

    @Override
    public void loadNewWorkError() {
        if (mCommitOrderView != null)
            mCommitOrderView.showNewWorkError();
    }

    @Override
    public void loadUserAddressSuccess(AddressEntity addressEntity) {
        if (mCommitOrderView != null)
            mCommitOrderView.getAddressSuccess(addressEntity);
    }

    @Override
    public void loadUserAddressError(String errorMessage) {
        if (mCommitOrderView != null)
            mCommitOrderView.getAddressError(errorMessage);
    }

    @Override
    public void loadServiceStore(List<StoreBean> storeBeans) {
        if (mCommitOrderView != null)
            mCommitOrderView.showServiceStore(storeBeans);
    }

    @Override
    public void loadServiceStoreError(String errorMessage) {
        // The toast is not guarded by the view check, so it is shown even after detachView.
        ToastUtil.showCentertoast(errorMessage);
    }

    @Override
    public void bindCouponSuccess(UseCouponBean useCouponBean) {
        if (mCommitOrderView != null)
            mCommitOrderView.bindCouponSuccess(useCouponBean);
    }

    /**
     * The model's callback name cancenBindCouponSuccess is passed on to the view's
     * cancelBindCouponSuccess.
     */
    @Override
    public void cancenBindCouponSuccess(UseCouponBean useCouponBean) {
        if (mCommitOrderView != null)
            mCommitOrderView.cancelBindCouponSuccess(useCouponBean);
    }

    @Override
    public void operationCouponFailed(String errorMessage) {
        if (mCommitOrderView != null)
            mCommitOrderView.operationCouponFailed(errorMessage);
    }

    @Override
    public void useFundAmountSuccess(CommitOrderBean commitOrderBean) {
        if (mCommitOrderView != null)
            mCommitOrderView.usedFundAmountSuccess(commitOrderBean);
    }

    @Override
    public void useFundAmountFailed(String errorMessage) {
        if (mCommitOrderView != null)
            mCommitOrderView.usedFundAmountFailed(errorMessage);
    }

    @Override
    public void commitOrderSuccess(String orderIds, double orderAmount, LoanEntity installment) {
        if (mCommitOrderView != null) {
            mCommitOrderView.hideLoading();
            mCommitOrderView.commitOrderSuccess(orderIds, orderAmount, installment);
        }
    }

    @Override
    public void commitOrderFailed(String errorMessage) {
        // Only hideLoading depends on an attached view; the toast is shown either way.
        if (mCommitOrderView != null)
            mCommitOrderView.hideLoading();
        ToastUtil.showCentertoast(errorMessage);
    }

    @Override
    public void attachView(CommitOrderView view) {
        mCommitOrderView = view;
    }

    @Override
    public void detachView(CommitOrderView view) {
        // The argument is ignored, and whichever view is attached is dropped. Later model
        // callbacks then skip their view calls.
        mCommitOrderView = null;
    }
}
