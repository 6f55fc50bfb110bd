/*
 * Fetches the data for a refund application and submits the refund, turning each network callback
 * into calls on the presenter. Replies arrive as JSON in the result message and are parsed with
 * GsonUtil. When parsing fails or gives nothing usable, a generic localized error is reported
 * instead. A null presenter silences every callback, so nothing is reported in that case.
 */
package com.talvario.malllib.refund.model;

import android.text.TextUtils;
import android.util.Log;

import com.evrinex.talvario.shared.components.common.entity.DataBean;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.R;
import com.talvario.malllib.net.MallHttpManager;
import com.talvario.malllib.refund.entity.ApplyRefundBean;
import com.talvario.malllib.refund.presenter.IApplyRefundPresenter;

public class ApplyRefundModel {
    private IApplyRefundPresenter mIApplyRefundPresenter;

    public ApplyRefundModel(IApplyRefundPresenter applyRefundPresenter) {
        mIApplyRefundPresenter = applyRefundPresenter;
    }

    /**
     * A non-empty reply that parses to a non-null ApplyRefundBean goes to loadSuccess. An empty
     * reply, a null result or any parsing exception falls through to loadError with the data-error
     * text.
     */
    public void loadData(String orderID) {
        MallHttpManager.getInstance().getApplyRefundOrderdetails(orderID, new IRequestCallback() {

            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mIApplyRefundPresenter != null) {
                    String resultJsonString = result.getMessage();
                    if (!TextUtils.isEmpty(resultJsonString)) {
                        try {
                            ApplyRefundBean applyRefundBean = GsonUtil.jsonToBean(resultJsonString, ApplyRefundBean.class);
                            if (applyRefundBean!=null) {
                                mIApplyRefundPresenter.loadSuccess(applyRefundBean);
                                // Returning here keeps the shared loadError below from also
                                // running after a success.
                                return;
                            }
                        } catch (Exception e) {
                            Log.e("ApplyRefundModel", e.getMessage());
                        }
                    }
                    mIApplyRefundPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                if (mIApplyRefundPresenter != null) {
                    mIApplyRefundPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (mIApplyRefundPresenter != null) {
                    // A network error is reported through its own callback with no message, so the
                    // presenter can tell it apart from a bad reply.
                    mIApplyRefundPresenter.loadNewWorkError();
                }
            }
        });
    }


    //提交申请退款订单
    public void commitRefund(String commitRefundString) {
        MallHttpManager.getInstance().commitRefundOrder(commitRefundString, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {

                if (mIApplyRefundPresenter != null) {
                    String resultJsonString = result.getMessage();
                    if (!TextUtils.isEmpty(resultJsonString)) {
                        try {
                            DataBean dataBean = GsonUtil.jsonToBean(resultJsonString, DataBean.class);
                            // Only the data field of the reply is passed on. If parsing yields
                            // null, the dereference throws and the catch sends the commit-error
                            // text instead.
                            mIApplyRefundPresenter.commitRefundSuccess(dataBean.data);
                            return;
                        } catch (Exception e) {
                            Log.d("ApplyRefundModel", e.getMessage());
                        }
                    }
                    mIApplyRefundPresenter.commitRefundFailed(UIUtils.getString(R.string.string_commit_error));
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {

                if (mIApplyRefundPresenter != null) {

                    try {
                        // On a server failure the error message is itself read as JSON so that the
                        // server's msg can be shown. If it cannot be parsed, the generic
                        // commit-error text is used.
                        DataBean dataBean = GsonUtil.jsonToBean(errorMessage, DataBean.class);
                        mIApplyRefundPresenter.commitRefundFailed(dataBean.msg);
                    } catch (Exception e) {
                        Log.d("ApplyRefundModel", e.getMessage());
                        mIApplyRefundPresenter.commitRefundFailed(UIUtils.getString(R.string.string_commit_error));
                    }
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (mIApplyRefundPresenter != null) {
                    // Unlike loadData, a network failure here goes through commitRefundFailed,
                    // only with a network-specific text.
                    mIApplyRefundPresenter.commitRefundFailed(UIUtils.getString(R.string.string_commit_order_network_error));
                }
            }
        });
    }
}
