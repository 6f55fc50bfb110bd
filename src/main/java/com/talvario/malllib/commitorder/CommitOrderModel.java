/*
 * Runs the server calls of the order-confirmation screen through MallHttpManager and reports each
 * outcome to the presenter passed to the constructor, which is the only state the class holds.
 * Each public load or action method sends one request with an IRequestCallback whose three
 * branches map success, server failure and network error onto presenter methods. Success bodies
 * are JSON in NetworkOKResult.getMessage() and are parsed with GsonUtil into beans. Failure bodies
 * are parsed as DataBean so the server's msg can be shown. When parsing throws or yields no usable
 * field, a localized fallback string from R.string is reported instead.
 */
package com.talvario.malllib.commitorder;

import android.text.TextUtils;

import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.R;
import com.talvario.malllib.address.entity.AddressEntity;
import com.talvario.malllib.commitorder.entity.CommitOrderBean;
import com.talvario.malllib.commitorder.entity.DataBean;
import com.talvario.malllib.commitorder.entity.StoreBean;
import com.talvario.malllib.commitorder.entity.UseCouponBean;
import com.talvario.malllib.commitorder.presenter.ICommitOrderPresenter;
import com.talvario.malllib.net.MallHttpManager;

import java.util.List;

public class CommitOrderModel {

    /**
     * Target of every callback below; it is set once in the constructor and never reassigned in
     * this class.
     */
    private ICommitOrderPresenter mICommitOrderPresenter;

    public CommitOrderModel(ICommitOrderPresenter presenter) {
        mICommitOrderPresenter = presenter;
    }

    /**
     * Fetches the pending order and reports a parsed CommitOrderBean through loadSuccess, or a
     * message through loadError.
     */
    public void loadData() {
        MallHttpManager.getInstance().getPendingOrder(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult data) {
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getMessage())) {
                        try {
                            // A parse exception lands in the empty catch and falls through to the
                            // generic data-error message below.
                            CommitOrderBean commitOrderBean = GsonUtil.jsonToBean(data.getMessage(), CommitOrderBean.class);
                            //非空判断，否则按数据错误处理
                            if (commitOrderBean != null && commitOrderBean.getPendingOrders() != null
                                    && mICommitOrderPresenter != null) {
                                mICommitOrderPresenter.loadSuccess(commitOrderBean);
                                // Returning here skips the fallback error, so the presenter sees
                                // exactly one outcome per response.
                                return;
                            }
                        } catch (Exception ignore) {
                        }
                    }
                    // Reached when the body is empty, parsing fails or the bean has no pending
                    // orders.
                    mICommitOrderPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onFailure(String errorResponse, int errorCode) {
                // Prefers the server's own msg from the error JSON; a parse failure or a blank msg
                // falls back to the generic data-error text.
                if (!StringUtils.isEmpty(errorResponse)) {
                    try {
                        DataBean dataBean = GsonUtil.jsonToBean(errorResponse, DataBean.class);
                        if (dataBean != null && !StringUtils.isEmpty(dataBean.msg)) {
                            mICommitOrderPresenter.loadError(dataBean.msg);
                            return;
                        }
                    } catch (Exception ignore) {
                    }
                }
                mICommitOrderPresenter.loadError(UIUtils.getString(R.string.string_data_error));
            }

            @Override
            public void onNetworkError(String errorMessage, int error) {
                // Network failures get a dedicated presenter call that carries no text, unlike the
                // other two branches.
                mICommitOrderPresenter.loadNewWorkError();
            }
        });
    }

    /**
     * Loads the default shipping address; a bean with an addressId counts as success, otherwise
     * its msg or a no-address text is reported as an error.
     */
    public void loadUserAddress() {
        MallHttpManager.getInstance().getUserDefaultAddress(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (result != null) {
                    if (!TextUtils.isEmpty(result.getMessage())) {
                        try {
                            AddressEntity bean = GsonUtil.jsonToBean(result.getMessage(), AddressEntity.class);
                            if (bean != null) {
                                // addressId, not just a parsed bean, decides success: a body
                                // carrying only msg parses fine but is sent to
                                // loadUserAddressError with that msg.
                                if (!TextUtils.isEmpty(bean.addressId)) {
                                    mICommitOrderPresenter.loadUserAddressSuccess(bean);
                                    return;
                                } else if (!StringUtils.isEmpty(bean.msg)) {
                                    mICommitOrderPresenter.loadUserAddressError(bean.msg);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    // An empty body, a failed parse, or a bean with neither addressId nor msg all
                    // end here with the no-address text.
                    mICommitOrderPresenter.loadUserAddressError(UIUtils.getString(R.string.string_commit_no_address));
                }
            }

            @Override
            public void onFailure(String errorResponse, int errorCode) {
                // Server failures ignore the error body and are shown as a missing address, the
                // same as network errors below.
                mICommitOrderPresenter.loadUserAddressError(UIUtils.getString(R.string.string_commit_no_address));
            }

            @Override
            public void onNetworkError(String errorMessage, int error) {
                mICommitOrderPresenter.loadUserAddressError(UIUtils.getString(R.string.string_commit_no_address));
            }
        });
    }

    /**
     * Requests the service stores tied to one sub-order and passes the parsed StoreBean list to
     * loadServiceStore.
     */
    public void loadServiceShop(String subOrderID) {
        MallHttpManager.getInstance().loadServiceStore(subOrderID, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                // Each callback in this request does nothing when the presenter is null.
                if (mICommitOrderPresenter != null) {
                    if (result != null && !StringUtils.isEmpty(result)) {
                        try {
                            // The body is a JSON array, so jsonToArrayList is used, and the list
                            // goes to the presenter as parsed, without an emptiness check.
                            List<StoreBean> storeBean = GsonUtil.jsonToArrayList(result.getMessage(), StoreBean.class);
                            mICommitOrderPresenter.loadServiceStore(storeBean);
                            return;
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }
                    // Any path that did not return, including a parse exception, reports the
                    // generic data-error text.
                    mICommitOrderPresenter.loadServiceStoreError(UIUtils.getString(R.string.toast_data_error));
                }
            }

            @Override
            public void onFailure(String errorResponse, int errorCode) {
                if (mICommitOrderPresenter != null) {
                    if (!StringUtils.isEmpty(errorResponse)) {
                        try {
                            DataBean dataBean = GsonUtil.jsonToBean(errorResponse, DataBean.class);
                            if (dataBean != null && !StringUtils.isEmpty(dataBean.msg)) {
                                mICommitOrderPresenter.loadServiceStoreError(dataBean.msg);
                                return;
                            }
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }
                    mICommitOrderPresenter.loadServiceStoreError(UIUtils.getString(R.string.toast_data_error));
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int error) {
                // Network errors use the network-error string instead of the data-error one.
                if (mICommitOrderPresenter != null)
                    mICommitOrderPresenter.loadServiceStoreError(UIUtils.getString(R.string.toast_network_error));
            }
        });
    }

    /**
     * Binds or unbinds a coupon on a pending sub-order; isChecked is sent with the request and
     * also picks which success callback runs.
     */
    public void operationCoupon(String couponId, String pendingSubOrderId, boolean isChecked) {
        MallHttpManager.getInstance().operationCoupon(couponId, pendingSubOrderId, isChecked, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mICommitOrderPresenter != null) {
                    if (result != null && !StringUtils.isEmpty(result.getMessage())) {
                        try {
                            UseCouponBean useCouponBean = GsonUtil.jsonToBean(result.getMessage(), UseCouponBean.class);
                            // The captured isChecked flag sends the same UseCouponBean to
                            // bindCouponSuccess when true and to cancenBindCouponSuccess when
                            // false.
                            if (isChecked)
                                mICommitOrderPresenter.bindCouponSuccess(useCouponBean);
                            else
                                mICommitOrderPresenter.cancenBindCouponSuccess(useCouponBean);
                            return;
                        } catch (Exception ignored) {
                        }
                    }
                    mICommitOrderPresenter.operationCouponFailed(UIUtils.getString(R.string.toast_data_error));
                }
            }

            @Override
            public void onFailure(String errorResponse, int errorCode) {
                if (mICommitOrderPresenter != null) {
                    if (!StringUtils.isEmpty(errorResponse)) {
                        try {
                            DataBean dataBean = GsonUtil.jsonToBean(errorResponse, DataBean.class);
                            if (dataBean != null && !StringUtils.isEmpty(dataBean.msg)) {
                                mICommitOrderPresenter.operationCouponFailed(dataBean.msg);
                                return;
                            }
                        } catch (Exception e) {
                            // A parse failure is only logged, then falls through to the generic
                            // data-error text.
                            LogUtils.d("getCouponsList", e.getMessage());
                        }
                    }
                    mICommitOrderPresenter.operationCouponFailed(UIUtils.getString(R.string.toast_data_error));
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int error) {
                if (mICommitOrderPresenter != null)
                    mICommitOrderPresenter.operationCouponFailed(UIUtils.getString(R.string.toast_network_error));
            }
        });
    }

    /**
     * Applies fundAmount to the pending order; the reply body is parsed as a CommitOrderBean and
     * handed to useFundAmountSuccess.
     */
    public void useFundAmount(String pendingOrderId, int fundAmount) {
        MallHttpManager.getInstance().useFundAmount(pendingOrderId, fundAmount, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mICommitOrderPresenter != null && result != null && !StringUtils.isEmpty(result.getMessage())) {
                    try {
                        CommitOrderBean commitOrderBean = GsonUtil.jsonToBean(result.getMessage(), CommitOrderBean.class);
                        mICommitOrderPresenter.useFundAmountSuccess(commitOrderBean);
                    } catch (Exception ignored) {
                        // From this branch, only a thrown parse error reaches useFundAmountFailed.
                        mICommitOrderPresenter.useFundAmountFailed(UIUtils.getString(R.string.toast_data_error));
                    }
                }
            }

            @Override
            public void onFailure(String errorResponse, int errorCode) {
                if (mICommitOrderPresenter != null) {
                    if (!StringUtils.isEmpty(errorResponse)) {
                        try {
                            DataBean dataBean = GsonUtil.jsonToBean(errorResponse, DataBean.class);
                            if (dataBean != null && !StringUtils.isEmpty(dataBean.msg)) {
                                mICommitOrderPresenter.useFundAmountFailed(dataBean.msg);
                                return;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    // Reached on an empty error body, a failed parse or a blank msg.
                    mICommitOrderPresenter.useFundAmountFailed(UIUtils.getString(R.string.toast_data_error));
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int error) {
                if (mICommitOrderPresenter != null)
                    mICommitOrderPresenter.useFundAmountFailed(UIUtils.getString(R.string.toast_network_error));
            }
        });
    }

    /**
     * Submits the serialized order string and, when the reply carries data, passes data,
     * orderAmount and installment from the DataBean to commitOrderSuccess.
     */
    public void commitOrder(String orderString) {
        MallHttpManager.getInstance().placePendingOrderEx(orderString, new IRequestCallback() {

            @Override
            public void onSuccessful(NetworkOKResult data) {
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getMessage())) {
                        try {
                            DataBean dataBean = GsonUtil.jsonToBean(data.getMessage(), DataBean.class);
                            // A reply without data counts as a failure even if it parsed, and it
                            // gets the commit-order error text.
                            if (dataBean != null && dataBean.data != null) {
                                mICommitOrderPresenter.commitOrderSuccess(dataBean.data, dataBean.orderAmount, dataBean.installment);
                                return;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    mICommitOrderPresenter.commitOrderFailed(UIUtils.getString(R.string.string_commit_order_error));
                }
            }

            @Override
            public void onFailure(String errorResponse, int errorCode) {
                // The error body is parsed with no emptiness check; any exception from that parse
                // is swallowed and the commit-order error text is used.
                try {
                    DataBean dataBean = GsonUtil.jsonToBean(errorResponse, DataBean.class);
                    if (dataBean != null && !StringUtils.isEmpty(dataBean.msg)) {
                        mICommitOrderPresenter.commitOrderFailed(dataBean.msg);
                        return;
                    }
                } catch (Exception ignored) {
                }
                mICommitOrderPresenter.commitOrderFailed(UIUtils.getString(R.string.string_commit_order_error));
            }

            @Override
            public void onNetworkError(String errorMessage, int error) {
                // Network errors get a separate commit-order network-error string.
                mICommitOrderPresenter.commitOrderFailed(UIUtils.getString(R.string.string_commit_order_network_error));
            }
        });
    }
}
