/*
 * Drives the apply-for-refund page. loadData and commitRefund show the loading view and pass the
 * request to ApplyRefundModel, whose results come back through the load and commit callbacks here.
 * Each callback hides the loading view and forwards the result. The constructor attaches the view
 * and detachView clears it.
 */
package com.talvario.malllib.refund.presenter;

import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.Presenter;
import com.talvario.malllib.refund.entity.ApplyRefundBean;
import com.talvario.malllib.refund.model.ApplyRefundModel;
import com.talvario.malllib.refund.view.ApplyRefundView;

/**
 * Connects ApplyRefundModel to the apply-for-refund page. Every view call is guarded because
 * detachView leaves the view null while model callbacks can still arrive.
 */
public class ApplyRefundPresenter implements Presenter<ApplyRefundView>, IApplyRefundPresenter {

    private ApplyRefundView mApplyRefundView;
    private ApplyRefundModel mApplyRefundModel;

    public ApplyRefundPresenter(ApplyRefundView applyRefundView) {
        // The model receives this presenter, and its results arrive through the callbacks below;
        // it is created before the view is attached.
        mApplyRefundModel = new ApplyRefundModel(this);
        attachView(applyRefundView);
    }

    /**
     * Loads the order's refundable items.
     */
    public void loadData(String orderID) {
        if (mApplyRefundView != null)
            mApplyRefundView.showLoading();
        // The request goes out even when no view is attached, and the guarded callbacks then drop
        // the answer.
        mApplyRefundModel.loadData(orderID);
    }

    /**
     * Submits the refund request built by the page (AddApplyRefundBean as JSON).
     */
    public void commitRefund(String commitRefundString) {
        if (mApplyRefundView != null)
            mApplyRefundView.showLoading();
        // The JSON string is passed to the model as it is, with no check here.
        mApplyRefundModel.commitRefund(commitRefundString);
    }

    @Override
    public void loadSuccess(ApplyRefundBean applyRefundBean) {
        if (mApplyRefundView != null) {
            mApplyRefundView.hideLoading();
            mApplyRefundView.showData(applyRefundBean);
        }
    }

    @Override
    public void loadError(String errorMessage) {
        if (mApplyRefundView != null) {
            mApplyRefundView.hideLoading();
            mApplyRefundView.showError(errorMessage);
        }
    }

    @Override
    public void loadNewWorkError() {
        if (mApplyRefundView != null) {
            mApplyRefundView.hideLoading();
            mApplyRefundView.showNewWorkError();
        }
    }

    @Override
    public void commitRefundSuccess(String refundOrderID) {
        if (mApplyRefundView != null) {
            mApplyRefundView.hideLoading();
            mApplyRefundView.commitRefundSuccess(refundOrderID);
        }
    }

    /**
     * The form stays as filled in; only the reason is toasted.
     */
    @Override
    public void commitRefundFailed(String errorMessage) {
        if (mApplyRefundView != null)
            mApplyRefundView.hideLoading();
        // Runs outside the view guard, so the toast still appears after detachView.
        ToastUtil.showCentertoast(errorMessage);
    }

    @Override
    public void attachView(ApplyRefundView view) {
        // Replaces any earlier view, so later callbacks reach only this one.
        mApplyRefundView = view;
    }

    @Override
    public void detachView(ApplyRefundView view) {
        // The argument is ignored: any detach clears the current view, whichever view is passed.
        mApplyRefundView = null;
    }
}
