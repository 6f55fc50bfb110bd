/*
 * Loads the details of a submitted refund and confirms a refund order, reporting each outcome to
 * the presenter given at construction. A detail reply counts as success only if it parses to a
 * bean with a non-empty detail list; anything else becomes a data error. Confirmation sends the
 * current account's member id with the refund order id. It treats any successful response as done
 * without reading its body.
 */
package com.talvario.malllib.refund.model;

import android.text.TextUtils;
import android.util.Log;

import com.evrinex.talvario.shared.components.common.entity.DataBean;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.R;
import com.talvario.malllib.net.MallHttpManager;
import com.talvario.malllib.refund.entity.RefundOrderDetailsBean;
import com.talvario.malllib.refund.presenter.IRefundOrderDetailsPresenter;

/**
 * 查看申请退款数据加载模型
 */
public class RefundOrderDetailsModel {
    private IRefundOrderDetailsPresenter mIRefundOrderDetailsPresenter;
    public RefundOrderDetailsModel(IRefundOrderDetailsPresenter refundOrderDetailsPresenter) {
        mIRefundOrderDetailsPresenter = refundOrderDetailsPresenter;
    }

    //获取申请退款订单详情
    public void loadData(String orderID) {
        MallHttpManager.getInstance().getRefundOrderDetails(orderID, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mIRefundOrderDetailsPresenter != null) {
                    String resultJsonString = result.getMessage();
                    if (!TextUtils.isEmpty(resultJsonString)) {
                        try {
                            RefundOrderDetailsBean refundOrderDetailsBean = GsonUtil.jsonToBean(resultJsonString, RefundOrderDetailsBean.class);
                            if (refundOrderDetailsBean!=null){
                                // An empty or missing detail list is treated like a failed parse,
                                // so the presenter never receives details with nothing to show.
                                if(refundOrderDetailsBean.getDetailList()!=null&&refundOrderDetailsBean.getDetailList().size()>0){
                                    if (mIRefundOrderDetailsPresenter!=null) {
                                        mIRefundOrderDetailsPresenter.loadSuccess(refundOrderDetailsBean);
                                        return;
                                    }
                                }
                            }

                        } catch (Exception e) {
                            Log.d("RefundOrderDetailsModel", e.getMessage());
                        }
                    }
                    // Reached for an empty reply, a null bean, an empty detail list or a parsing
                    // exception, since only the success path returns early.
                    mIRefundOrderDetailsPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                if (mIRefundOrderDetailsPresenter != null) {
                    mIRefundOrderDetailsPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (mIRefundOrderDetailsPresenter != null) {
                    // Network errors go to a separate callback with no message rather than to
                    // loadError.
                    mIRefundOrderDetailsPresenter.showNetWorkError();
                }
            }
        });
    }

    //确认退款订单
    public void confirmRefundOrder(final String refundOrderID) {
        // The member id is read from the logged-in account at call time and sent alongside the
        // refund order id.
        String user_id = AccountManager.getUserInfo().jMemberId;
        MallHttpManager.getInstance().confirmRefundOrder(user_id, refundOrderID, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mIRefundOrderDetailsPresenter!=null) {
                    // The caller's id is echoed back, which is why the parameter is final for use
                    // in this callback.
                    mIRefundOrderDetailsPresenter.confirmRefundSuccess(refundOrderID);
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                if (mIRefundOrderDetailsPresenter!=null) {
                    try{
                        // The failure text is parsed as JSON to show the server's msg. If that
                        // throws, the generic confirm-error text is shown instead.
                        DataBean dataBean = GsonUtil.jsonToBean(errorMessage, DataBean.class);
                        mIRefundOrderDetailsPresenter.confirmRefundError(dataBean.msg);
                    }catch (Exception e){
                        mIRefundOrderDetailsPresenter.confirmRefundError(UIUtils.getString(R.string.string_confirm_order_error));
                    }

                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (mIRefundOrderDetailsPresenter!=null) {
                    // A network failure is reported through the same confirmRefundError callback
                    // and differs only in its text.
                    mIRefundOrderDetailsPresenter.confirmRefundError(UIUtils.getString(R.string.string_commit_order_network_error));
                }
            }
        });
    }

}
