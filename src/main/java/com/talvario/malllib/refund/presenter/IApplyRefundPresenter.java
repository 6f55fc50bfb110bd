/*
 * Results of loading the refund form (the data, a server message or a network failure) and of
 * committing the refund (new refund id or a message).
 */
package com.talvario.malllib.refund.presenter;

import com.talvario.malllib.refund.entity.ApplyRefundBean;

/**
 * What ApplyRefundModel reports back.
 */
public interface IApplyRefundPresenter {

    void loadSuccess(ApplyRefundBean applyRefundBean);

    void loadError(String errorMessage);

    void loadNewWorkError();

    void commitRefundSuccess(String refundOrderID);

    void commitRefundFailed(String errorMessage);
}
