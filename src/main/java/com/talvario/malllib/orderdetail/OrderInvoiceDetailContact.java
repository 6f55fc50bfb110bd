package com.talvario.malllib.orderdetail;

import com.evrinex.talvario.shared.framework.base.BaseView;
import com.talvario.malllib.orderdetail.entity.InvoiceEntity;

/**
 * The invoice detail page and its presenter.
 */
public interface OrderInvoiceDetailContact {

    interface View extends BaseView<Presenter> {

        /**
         * entity is null when the answer could not be read.
         */
        void showInvoice(InvoiceEntity entity);

        void showNetworkError();

        void showLoadDataError();
    }

    interface Presenter {

        void getInvoice(String memberId, String invoiceId);

        void detachView();
    }
}
