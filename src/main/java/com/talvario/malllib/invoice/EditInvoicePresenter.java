/*
 * Fetches the member's invoice history and submits new invoices through the shared HTTP manager,
 * reporting to the view it holds. Both requests parse the JSON carried in the result's message
 * with Gson and treat a parse error as no data. History then goes to getInvoiceSuccess or
 * getInvoiceFailed. A save goes to createInvoiceSuccess or to a toast. createInvoice pairs
 * showLoading with hideLoading in each of its three callbacks.
 */
package com.talvario.malllib.invoice;

import com.evrinex.talvario.shared.components.common.entity.DataBean;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.Presenter;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.R;
import com.talvario.malllib.net.MallHttpManager;

/**
 * Loads the member's invoice history and saves a new invoice. The view is nulled on detach, so
 * every result checks it first. createInvoice answers {"data": invoiceId}; an error answers
 * {"msg"}, shown as a toast.
 */
public class EditInvoicePresenter implements Presenter<EditInvoiceView> {

    /**
     * The only state. The constructor and attachView set it, detachView clears it, and every
     * callback reads it, possibly after the screen has gone.
     */
    private EditInvoiceView mEditInvoiceView;

    public EditInvoicePresenter(EditInvoiceView editInvoiceView) {
        attachView(editInvoiceView);
    }

    public void getInvoiceData() {
        MallHttpManager.getInstance().getInvoiceData(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mEditInvoiceView == null) {
                    return;
                }
                InvoiceListBean invoiceListBean = null;
                // A null result or an empty message skips parsing and leaves the bean null, so the
                // view hears getInvoiceFailed.
                if (result != null && !StringUtils.isEmpty(result.getMessage())) {
                    try {
                        // A malformed body makes jsonToBean throw. The empty catch sends that case
                        // down the same failure path as an empty body.
                        invoiceListBean = GsonUtil.jsonToBean(result.getMessage(), InvoiceListBean.class);
                    } catch (Exception ignored) {
                    }
                }
                if (invoiceListBean != null) {
                    mEditInvoiceView.getInvoiceSuccess(invoiceListBean);
                } else {
                    mEditInvoiceView.getInvoiceFailed();
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // For the history request, an HTTP failure and a network error end the same way:
                // getInvoiceFailed is called and no toast is shown.
                if (mEditInvoiceView != null)
                    mEditInvoiceView.getInvoiceFailed();
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (mEditInvoiceView != null)
                    mEditInvoiceView.getInvoiceFailed();
            }
        });
    }

    /**
     * Saves the invoice; invoiceString is an InvoiceBean as JSON.
     */
    public void createInvoice(String invoiceString) {
        // showLoading runs before the request is sent. onSuccessful reaches hideLoading only after
        // its view check.
        if (mEditInvoiceView != null)
            mEditInvoiceView.showLoading();
        MallHttpManager.getInstance().createInvoice(invoiceString, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                // With the view detached, onSuccessful returns before any toast. onFailure and
                // onNetworkError, by contrast, still show their toasts.
                if (mEditInvoiceView == null) {
                    return;
                }
                mEditInvoiceView.hideLoading();
                DataBean dataBean = null;
                if (result != null && !StringUtils.isEmpty(result.getMessage())) {
                    try {
                        dataBean = GsonUtil.jsonToBean(result.getMessage(), DataBean.class);
                    } catch (Exception ignored) {
                    }
                }
                // Success needs both a parsed body and a non-empty data value. A body of {"data":
                // ""} gets the data-error toast.
                if (dataBean != null && !StringUtils.isEmpty(dataBean.data)) {
                    mEditInvoiceView.createInvoiceSuccess(dataBean.data);
                } else {
                    ToastUtil.showCentertoast(UIUtils.getString(R.string.toast_data_error));
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                if (mEditInvoiceView != null)
                    mEditInvoiceView.hideLoading();
                String msg = null;
                try {
                    // The error text is read as the same DataBean shape. A plain-text error, or
                    // one with an empty msg, shows the generic data-error string instead.
                    DataBean dataBean = GsonUtil.jsonToBean(errorMessage, DataBean.class);
                    if (dataBean != null) {
                        msg = dataBean.msg;
                    }
                } catch (Exception ignored) {
                }
                ToastUtil.showCentertoast(StringUtils.isEmpty(msg) ? UIUtils.getString(R.string.toast_data_error) : msg);
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (mEditInvoiceView != null)
                    mEditInvoiceView.hideLoading();
                // A network error always shows the network-error string; errorMessage is not used
                // here.
                ToastUtil.showCentertoast(UIUtils.getString(R.string.toast_network_error));
            }
        });
    }

    @Override
    public void attachView(EditInvoiceView view) {
        mEditInvoiceView = view;
    }

    @Override
    public void detachView(EditInvoiceView view) {
        // The argument is not compared with the held view, so any call clears the reference.
        mEditInvoiceView = null;
    }
}
