/*
 * Requests coupon lists through MallHttpManager and turns each response into exactly one presenter
 * call. Both entry points build a fresh IRequestCallback that parses the JSON body into a
 * CouponsBean, tags it with the requested type and reports success. An empty body, a parse problem
 * or a server failure ends in loadError, using the server's message when one can be read and a
 * generic string otherwise. Network errors go to loadNewWorkError. The presenter is fixed at
 * construction, and every callback checks it for null before reporting, so nothing is reported if
 * it is null.
 */
package com.talvario.malllib.coupons;

import com.evrinex.talvario.shared.components.common.entity.DataBean;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.R;
import com.talvario.malllib.coupons.entity.CouponsBean;
import com.talvario.malllib.coupons.presenter.ICouponListPresenter;
import com.talvario.malllib.net.MallHttpManager;

public class CouponListModel {
    /**
     * Receiver of every result; when null, responses still arrive but are silently dropped.
     */
    private ICouponListPresenter mICouponListPresenter;

    public CouponListModel(ICouponListPresenter mICouponListPresenter) {
        this.mICouponListPresenter = mICouponListPresenter;
    }

    /**
     * load Coupons List
     */
    public void loadCouponList(final String type, int pageNum, int pageSize) {
        // A new callback per request captures this call's type, so each response is tagged with
        // the type it was requested for, even if several loads overlap.
        IRequestCallback getCouponsListCallBack = new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (null != mICouponListPresenter) {
                    if (null != result && !StringUtils.isEmpty(result.getMessage())) {
                        try {
                            CouponsBean couponsBean = GsonUtil.jsonToBean(result.getMessage(), CouponsBean.class);
                            // Stamps the requested type onto the parsed bean so the presenter gets
                            // the list together with the type it was asked for.
                            couponsBean.setType(type);
                            mICouponListPresenter.loadCouponSuccess(couponsBean);
                            // Returning here skips the generic error below; reaching that line
                            // means the result or body was empty or something in the try block
                            // threw.
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mICouponListPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onFailure(String resultErrorJsonStr, int httpCode) {
                if (null != mICouponListPresenter) {
                    if (!StringUtils.isEmpty(resultErrorJsonStr)) {
                        try {
                            // The error body is read as a DataBean so a server-supplied msg can be
                            // shown instead of the generic text.
                            DataBean dataBean = GsonUtil.jsonToBean(resultErrorJsonStr, DataBean.class);
                            if (!StringUtils.isEmpty(dataBean.msg)) {
                                mICouponListPresenter.loadError(dataBean.msg);
                                return;
                            } else {
                                // An empty msg reports the generic error and returns, which is the
                                // same outcome as falling through.
                                mICouponListPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                                return;
                            }
                        } catch (Exception e) {
                            // An unparseable error body is only logged; control continues to the
                            // generic error.
                            LogUtils.d("getCouponsList", e.getMessage());
                        }
                    }
                    mICouponListPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onNetworkError(String resultErrorJsonStr, int httpCode) {
                if (null != mICouponListPresenter) {
                    // No message is passed on; the presenter decides how to present a connectivity
                    // problem.
                    mICouponListPresenter.loadNewWorkError();
                }
            }
        };
        // The callback runs later, when the manager delivers the response; this method returns
        // without waiting.
        MallHttpManager.getInstance().getCouponsList(type, pageNum, pageSize, getCouponsListCallBack);
    }

    /**
     * load the coupons list to select from for an order
     */
    public void loadSelectCouponList(final String type, String orderModelId, String orderId) {
        // Same parsing and error rules as loadCouponList, but success goes to
        // loadSelectCouponSuccess so the presenter can tell order-selection results from plain
        // list results.
        IRequestCallback getCouponsListCallBack = new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (null != mICouponListPresenter) {
                    if (null != result && !StringUtils.isEmpty(result.getMessage())) {
                        try {
                            CouponsBean couponsBean = GsonUtil.jsonToBean(result.getMessage(), CouponsBean.class);
                            couponsBean.setType(type);
                            mICouponListPresenter.loadSelectCouponSuccess(couponsBean);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mICouponListPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onFailure(String resultErrorJsonStr, int httpCode) {
                if (null != mICouponListPresenter) {
                    if (!StringUtils.isEmpty(resultErrorJsonStr)) {
                        try {
                            DataBean dataBean = GsonUtil.jsonToBean(resultErrorJsonStr, DataBean.class);
                            // With no else branch, an empty msg falls through to the generic
                            // error, matching loadCouponList's explicit branch.
                            if (!StringUtils.isEmpty(dataBean.msg)) {
                                mICouponListPresenter.loadError(dataBean.msg);
                                return;
                            }
                        } catch (Exception e) {
                            LogUtils.d("getCouponsList", e.getMessage());
                        }
                    }
                    mICouponListPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onNetworkError(String resultErrorJsonStr, int httpCode) {
                if (null != mICouponListPresenter) {
                    mICouponListPresenter.loadNewWorkError();
                }
            }
        };
        // This request is keyed by the order model id and order id instead of page number and
        // size.
        MallHttpManager.getInstance().getSelectCouponsList(type, orderModelId, orderId, getCouponsListCallBack);
    }
}
