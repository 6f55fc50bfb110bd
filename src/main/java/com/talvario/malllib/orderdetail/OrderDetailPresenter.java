/*
 * Drives the order-detail view through four server requests: load detail, confirm, cancel and
 * start payment. Each request goes through MallHttpManager with a callback that maps success,
 * failure and network error onto view methods. The view is held through a WeakReference, and the
 * constructor registers this presenter on it. detachView nulls the reference, after which every
 * callback does nothing. The presenter never shows loading; each callback path only hides it.
 */
package com.talvario.malllib.orderdetail;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.net.MallHttpManager;
import com.talvario.malllib.orderdetail.entity.GotoPayExEntity;
import com.talvario.malllib.orderdetail.entity.GotoPayResultEntity;
import com.talvario.malllib.orderdetail.entity.OrderDetailEntity;

import java.lang.ref.WeakReference;

/**
 * @describe 订单详情Presenter
 */
public class OrderDetailPresenter implements OrderDetailContract.Presenter {

    /**
     * Weak, so a pending request does not keep a closed screen reachable. It becomes null after
     * detachView, and every callback checks both that and a collected referent.
     */
    WeakReference<OrderDetailContract.View> mView;

    public OrderDetailPresenter(OrderDetailContract.View view) {
        mView = new WeakReference<>(view);
        // Reads back through the reference, so a null view is simply not registered.
        OrderDetailContract.View tmpView = mView.get();
        if (tmpView != null) {
            tmpView.setPresenter(this);
        }
    }

    @Override
    public void getOrderDetail(String orderId) {
        MallHttpManager.getInstance().getOrderDetail(orderId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult okResult) {
                // The message is parsed into an OrderDetailEntity. A null parse result shows the
                // empty view. A null okResult skips both views but still reaches hideLoading.
                if (mView != null && mView.get() != null) {
                    if (okResult != null) {
                        OrderDetailEntity orderDetail = GsonUtil.jsonToBean(okResult.getMessage(), OrderDetailEntity.class);
                        if (orderDetail != null) {
                            mView.get().showOrderDetail(orderDetail);
                        } else {
                            mView.get().showEmptyView();
                        }
                    }
                    // Runs after either branch, including when okResult is null.
                    mView.get().hideLoading();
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
    public void confirmOrder(String orderId) {
        // Confirm and cancel are sent for the member id of the account currently signed in.
        String memberId = AccountManager.getUserInfo().jMemberId;

        MallHttpManager.getInstance().confirmOrder(memberId, orderId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult okResult) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().confirmOrderOk();
                }
            }

            @Override
            public void onFailure(String errorMessage, int responseCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    // A failed confirm reports the error and then closes the screen.
                    mView.get().confirmOrderError();
                    mView.get().close();
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int responseCode) {
                // A network error gets the same handling as a server failure, so the screen also
                // closes.
                onFailure(errorMessage, responseCode);
            }
        });
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void cancelOrder(String orderId) {
        String memberId = AccountManager.getUserInfo().jMemberId;

        MallHttpManager.getInstance().cancelOrder(memberId, orderId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult okResult) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().cancelOrderOk();
                }
            }

            @Override
            public void onFailure(String errorMessage, int responseCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    // responseCode is passed on, so the view can vary its message by code.
                    mView.get().cancelOrderError(responseCode);
                    mView.get().close();
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int responseCode) {
                onFailure(errorMessage, responseCode);
            }
        });
    }

    @Override
    public void gotoPay(String orderId, String brandId, double payAmount) {
        // payAmount is not sent with the request. It is captured by the callback and handed back
        // to gotoPayOk, together with the payOrderId and loan values from the response.
        MallHttpManager.getInstance().gotoPayWithBrandId(orderId, brandId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult okResult) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    GotoPayResultEntity resultEntity = GsonUtil.jsonToBean(okResult.getMessage(), GotoPayResultEntity.class);
                    // If the message does not parse, or has no data, loading is hidden and nothing
                    // else is shown.
                    if (resultEntity != null && resultEntity.data != null) {
                        GotoPayExEntity payEntity = resultEntity.data;
                        mView.get().gotoPayOk(payEntity.payOrderId, payAmount, payEntity.loan);
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage, int responseCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    // Unlike confirm and cancel, a payment failure passes the message text on and
                    // leaves the screen open.
                    mView.get().gotoPayError(errorMessage);
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int responseCode) {
                onFailure(errorMessage, responseCode);
            }
        });
    }
}
