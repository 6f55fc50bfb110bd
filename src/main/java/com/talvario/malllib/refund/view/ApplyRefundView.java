package com.talvario.malllib.refund.view;

import com.evrinex.talvario.shared.framework.base.BaseView;
import com.talvario.malllib.refund.entity.ApplyRefundBean;

/**
 * The apply-for-refund page.
 */
public interface ApplyRefundView extends BaseView<Object> {

    void showData(ApplyRefundBean refundBean);

    void showError(String message);

    void showNewWorkError();

    /**
     * @param refundOrderID the id of the refund just created
     */
    void commitRefundSuccess(String refundOrderID);
}
