/*
 * Pairs the order detail page with its presenter: the Presenter takes an order id for detail,
 * cancel, confirm and pay, and the View declares the ok, error and empty callbacks for those
 * requests.
 */
package com.talvario.malllib.orderdetail;

import com.evrinex.talvario.shared.framework.base.BaseView;
import com.talvario.malllib.orderdetail.entity.LoanEntity;
import com.talvario.malllib.orderdetail.entity.OrderDetailEntity;

/**
 * The order detail page and its presenter.
 */
public interface OrderDetailContract {

    interface View extends BaseView<Presenter> {

        void setPresenter(Presenter presenter);

        void showOrderDetail(OrderDetailEntity orderDetail);

        void showEmptyView();

        void showNetworkError();

        void showLoadDataError();

        void cancelOrderOk();

        void cancelOrderError(int code);

        void confirmOrderOk();

        void confirmOrderError();

        /**
         * payId is a payment order id, separate from the order id given to gotoPay; loan is the
         * member's installment state for that payment.
         */
        void gotoPayOk(String payId, double payAmount, LoanEntity loan);

        void gotoPayError(String errorMessage);

        /**
         * Leaves the page.
         */
        void close();
    }

    interface Presenter {

        void getOrderDetail(String orderId);

        void cancelOrder(String orderId);

        void confirmOrder(String orderId);

        void gotoPay(String orderId, String brandId, double payAmount);

        void detachView();
    }
}
