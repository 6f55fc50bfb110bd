/*
 * Results of loading a refund's details (the bean, a server message or a network failure) and of
 * confirming that refund (its id or a message).
 */
package com.talvario.malllib.refund.presenter;

import com.talvario.malllib.refund.entity.RefundOrderDetailsBean;

/**
 * What RefundOrderDetailsModel reports back.
 */
public interface IRefundOrderDetailsPresenter {

    void loadSuccess(RefundOrderDetailsBean refundOrderDetailsBean);

    void loadError(String errorMessage);

    void showNetWorkError();

    void confirmRefundSuccess(String refundOrderID);

    void confirmRefundError(String errorMessage);
}
