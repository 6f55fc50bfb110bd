/*
 * Fetches one invoice for a member and reports the outcome to a view held through a WeakReference.
 * Success passes the parsed InvoiceEntity; failures report a load-data or a network error. Every
 * callback hides loading first. Callbacks do nothing once detachView has run or the view has been
 * collected. The constructor does not call back into the view.
 */
package com.talvario.malllib.orderdetail;

import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.net.MallHttpManager;
import com.talvario.malllib.orderdetail.entity.InvoiceEntity;

import java.lang.ref.WeakReference;

public class OrderInvoiceDetailPresenter implements OrderInvoiceDetailContact.Presenter {

    /**
     * Null after detachView, which makes every pending callback a no-op.
     */
    WeakReference<OrderInvoiceDetailContact.View> mView;

    public OrderInvoiceDetailPresenter(OrderInvoiceDetailContact.View view) {
        mView = new WeakReference<>(view);
    }

    @Override
    public void getInvoice(String memberId, String invoiceId) {
        MallHttpManager.getInstance().getInvoice(memberId, invoiceId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult okResult) {
                if(mView != null && mView.get() != null){
                    mView.get().hideLoading();
                    // The parsed entity is passed on even when parsing yields null, and the view
                    // shows that case as an error. If okResult itself is null, only loading is
                    // hidden.
                    if (okResult != null ) {
                        InvoiceEntity orderDetail = GsonUtil.jsonToBean(okResult.getMessage(), InvoiceEntity.class);
                        mView.get().showInvoice(orderDetail);
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage, int responseCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().showLoadDataError();
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int responseCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().showNetworkError();
                }
            }
        });
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
