/*
 * The details page shows one outcome of a load: the refund's details, a server message, or a
 * network failure.
 */
package com.talvario.malllib.refund.view;

import com.evrinex.talvario.shared.framework.base.BaseView;
import com.talvario.malllib.refund.entity.RefundOrderDetailsBean;

/**
 * The refund details page.
 */
public interface RefundOrderDetailsView extends BaseView<Object> {

    void showData(RefundOrderDetailsBean refundOrderDetailsBean);

    void showError(String errorMessage);

    void showNetWorkError();
}
