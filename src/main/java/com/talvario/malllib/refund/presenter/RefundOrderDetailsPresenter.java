/*
 * Presents a refund order's details by sitting between a RefundOrderDetailsView and a
 * RefundOrderDetailsModel: the view calls loadData or confirmRefundOrder, the model does the work
 * and reports back through the IRefundOrderDetailsPresenter callbacks. Each request shows the
 * view's loading state, and each callback that touches the view hides it again. A successful
 * confirmation shows a toast, posts an UpdateOrderListEntity on EventBus and reloads the details,
 * so the loading indicator stays up until that reload answers. After detachView the callbacks skip
 * the view, but the confirmation toasts still appear.
 */
package com.talvario.malllib.refund.presenter;

import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.base.Presenter;
import com.talvario.malllib.R;
import com.talvario.malllib.orderlist.entity.UpdateOrderListEntity;
import com.talvario.malllib.refund.entity.RefundOrderDetailsBean;
import com.talvario.malllib.refund.model.RefundOrderDetailsModel;
import com.talvario.malllib.refund.view.RefundOrderDetailsView;

import org.greenrobot.eventbus.EventBus;

/**
 * The view is held in a field that detachView clears, so every view update is guarded by a null
 * check.
 */
public class RefundOrderDetailsPresenter implements Presenter<RefundOrderDetailsView>,IRefundOrderDetailsPresenter {

    private RefundOrderDetailsView mRefundOrderDetailsView;
    private RefundOrderDetailsModel mRefundOrderDetailsModel;

    public RefundOrderDetailsPresenter(RefundOrderDetailsView refundOrderDetailsView) {
        // The model gets this presenter as its callback target, so the presenter must exist before
        // any result can come back.
        mRefundOrderDetailsModel = new RefundOrderDetailsModel(this);
        attachView(refundOrderDetailsView);
    }

    public void loadData(String orderID) {
        if (mRefundOrderDetailsView!=null)
            mRefundOrderDetailsView.showLoading();
        if (mRefundOrderDetailsModel!=null)
            mRefundOrderDetailsModel.loadData(orderID+"");
    }

    public void confirmRefundOrder(String orderID) {
        if (mRefundOrderDetailsView!=null)
            mRefundOrderDetailsView.showLoading();
        if (mRefundOrderDetailsModel!=null)
            mRefundOrderDetailsModel.confirmRefundOrder(orderID+"");
    }

    @Override
    public void loadSuccess(RefundOrderDetailsBean refundOrderDetailsBean) {
        if (mRefundOrderDetailsView!=null){
            mRefundOrderDetailsView.hideLoading();
            mRefundOrderDetailsView.showData(refundOrderDetailsBean);
        }
    }

    @Override
    public void loadError(String errorMessage) {
        if (mRefundOrderDetailsView!=null){
            mRefundOrderDetailsView.hideLoading();
            mRefundOrderDetailsView.showError(errorMessage);
        }
    }

    @Override
    public void showNetWorkError() {
        if (mRefundOrderDetailsView!=null){
            mRefundOrderDetailsView.hideLoading();
            mRefundOrderDetailsView.showNetWorkError();
        }

    }

    @Override
    public void confirmRefundSuccess(String refundOrderID) {
        // The toast text comes from the application context rather than the view, so it still
        // shows after the view is detached.
        ToastUtil.showCentertoast(BaseApplication.getInstance().getString(R.string.string_confirm_order_ok));
        // Posting the event lets order-list screens refresh; the details are then reloaded without
        // a new showLoading call, because the one from confirmRefundOrder is still showing.
        EventBus.getDefault().post(new UpdateOrderListEntity());
        if (mRefundOrderDetailsModel!=null)
            mRefundOrderDetailsModel.loadData(refundOrderID);
    }

    @Override
    public void confirmRefundError(String errorMessage) {
        if (mRefundOrderDetailsView!=null)
            mRefundOrderDetailsView.hideLoading();
        // The error toast is shown even when no view is attached.
        ToastUtil.showCentertoast(errorMessage);
    }

    @Override
    public void attachView(RefundOrderDetailsView view) {
        mRefundOrderDetailsView = view;
    }

    @Override
    public void detachView(RefundOrderDetailsView view) {
        mRefundOrderDetailsView = null;
    }

}
