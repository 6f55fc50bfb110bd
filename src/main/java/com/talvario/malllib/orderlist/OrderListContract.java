/*
 * Pairs the order list page with its presenter. There are two kinds of row, orders and refunds,
 * and each is loaded in pages by limit and offset and delivered with a flag saying whether more
 * pages follow. Cancel, confirm, refund confirm and pay act on one order and have matching ok and
 * error callbacks. setView binds the page and detachView unbinds it.
 */
package com.talvario.malllib.orderlist;

import com.evrinex.talvario.shared.framework.base.BaseView;
import com.talvario.malllib.orderdetail.entity.LoanEntity;
import com.talvario.malllib.orderlist.entity.OrderEntity;
import com.talvario.malllib.orderlist.entity.RefundOrderEntity;

import java.util.List;

/**
 * The order list page and its presenter.
 */
public interface OrderListContract {

    interface View extends BaseView<Presenter> {

        void setPresenter(Presenter presenter);

        void showEmptyView();

        void showNetworkError();

        void showLoadDataError();

        /**
         * isHaveMoreData tells the page whether another offset can still be requested.
         */
        void showOrderList(List<OrderEntity> orders, boolean isHaveMoreData);

        void showRefundOrderList(List<RefundOrderEntity> orders, boolean isHaveMoreData);

        void cancelOrderOk();

        void cancelOrderError();

        void confirmOrderOk();

        void confirmOrderError();

        void confirmRefundOrderOk();

        void confirmRefundOrderError();

        /**
         * Gets the same orderType and orderStatus that gotoPay receives, with the total to pay and
         * the member's loan state.
         */
        void gotoPayOk(int orderType, String orderId, double allPrice, int orderStatus, LoanEntity loan);

        void gotoPayError(String msg);
    }

    interface Presenter {

        void setView(View view);

        /**
         * @param orderStatus the tab: 0 all, 1 unpaid, 2 paid
         * @param startType   OrderListActivity's source; 2 and 3 list the designer's recommended
         *                    orders, 3 searching them by searchKey
         */
        void getOrderList(String userId, int orderStatus, int orderType, int startType, String searchKey, int limit, int offset);

        void getRefundList(String userId, int startType, int limit, int offset);

        void cancelOrder(String orderId);

        void confirmOrder(String orderId);

        void confirmRefundOrder(String orderId);

        /**
         * orderType and orderStatus use OrderEntity's codes, for example 0 a deposit order and 10
         * unpaid.
         */
        void gotoPay(int orderType, String orderId, String brandId, double payAmount, int orderStatus);

        void detachView();
    }
}
