/*
 * Sends create-or-modify requests for a recommended brand list and loads one list's detail through
 * MallHttpManager, then passes the outcome to a weakly held view. Call init before any request;
 * after detachView, callbacks that arrive later do nothing. Each request calls showLoading before
 * the network call. Each callback that finds the view still attached calls hideLoading and then
 * reports one result: a message parsed from the server's JSON when present, otherwise a string
 * resource. Parse exceptions are caught and lead to that string resource.
 */
package com.talvario.malllib.decoration.createbrandlist.presenter

import com.evrinex.talvario.shared.components.common.entity.DataBean
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import com.talvario.malllib.R
import com.talvario.malllib.decoration.createbrandlist.entity.ModifyRecommendBrandBean
import com.talvario.malllib.net.MallHttpManager

import java.lang.ref.WeakReference

class CreateBrandListPresenter : CreateBrandListContral.Presenter {

    /**
     * Held weakly so the presenter does not keep the view alive. Every callback checks both the
     * holder and its referent, because detachView nulls the holder and the view may be collected
     * while a request is pending.
     */
    internal var mView: WeakReference<CreateBrandListContral.CreateBarndListView<Any>>? = null


    override fun init(view: CreateBrandListContral.CreateBarndListView<Any>) {
        mView = WeakReference(view)
    }

    override fun detachView() {
        mView = null
    }

    /**
     * The same request covers both create and modify. brandListId only decides which default
     * success text is shown when the response has no data.
     */
    override fun createRecommendBrandList(data: String, brandListId: String) {
        if (null != mView && mView?.get() != null) {
            mView?.get()?.showLoading()
        }

        MallHttpManager.getInstance().createBrandList(data, brandListId, object : IRequestCallback {
            override fun onFailure(errorMsg: String?, errorCode: Int) {

                if (null != mView && mView?.get() != null) {
                    mView?.get()?.hideLoading()
                    // The error body is tried as a DataBean JSON. A non-empty msg is shown, and
                    // the return skips the generic text. A blank body, a null bean, an empty msg
                    // or a parse exception falls through to the create-failed string.
                    if (!errorMsg.isNullOrEmpty()) {
                        try {
                            val baseBean = GsonUtil.jsonToBean(errorMsg, DataBean::class.java)
                            if (baseBean != null) {
                                if (!baseBean.msg.isNullOrEmpty()) {
                                    mView?.get()?.createError(baseBean.msg)
                                    return
                                }
                            }
                        } catch (e: Exception) {

                        }
                    }
                    mView?.get()?.createError(UIUtils.getString(R.string.mall_string_create_recommend_failed))
                }
            }

            override fun onSuccessful(result: NetworkOKResult?) {
                if (null != mView && mView?.get() != null) {
                    mView?.get()?.hideLoading()
                    if (result != null && !result.message.isNullOrEmpty()) {
                        try {
                            var baseBean = GsonUtil.jsonToBean(result.message, DataBean::class.java)
                            if (baseBean != null) {
                                // A non-empty data field from the response becomes the text passed
                                // to createSuccess, in place of the local success strings.
                                if (!baseBean.data.isNullOrEmpty()) {
                                    mView?.get()?.createSuccess(baseBean.data)
                                    return
                                }
                            }
                        } catch (e: Exception) {

                        }
                    }
                    // For example, brandListId "" leads to the create-success string, while any
                    // non-empty id leads to the modify-success string.
                    if (brandListId.isNotEmpty()) {
                        mView?.get()?.createSuccess(UIUtils.getString(R.string.mall_string_modify_recommend_success))
                    } else {
                        mView?.get()?.createSuccess(UIUtils.getString(R.string.mall_string_create_recommend_success))
                    }
                }
            }

            // errorMsg and errorCode are ignored here, and the generic network-error string is
            // always shown.
            override fun onNetworkError(errorMsg: String?, errorCode: Int) {
                if (null != mView && mView?.get() != null) {
                    mView?.get()?.hideLoading()
                    mView?.get()?.createError(UIUtils.getString(R.string.toast_network_error))
                }
            }
        })
    }

    /**
     * Fetches one list's detail by recommendBrandId and hands the parsed bean to
     * showRecommendBrand, using the same loading and error pattern as createRecommendBrandList.
     */
    override fun loadRecommendBrandList(recommendBrandId: String) {
        if (null != mView && mView?.get() != null) {
            mView?.get()?.showLoading()
        }
        MallHttpManager.getInstance().getRecommendBrandListDetail(recommendBrandId, object : IRequestCallback {
            override fun onFailure(errorMsg: String?, errorCode: Int) {
                if (null != mView && mView?.get() != null) {
                    mView?.get()?.hideLoading()
                    if (!errorMsg.isNullOrEmpty()) {
                        try {
                            val baseBean = GsonUtil.jsonToBean(errorMsg, DataBean::class.java)
                            if (baseBean != null) {
                                if (!baseBean.msg.isNullOrEmpty()) {
                                    mView?.get()?.loadRecommendBrandError(baseBean.msg)
                                    return
                                }
                            }
                        } catch (e: Exception) {

                        }
                    }
                    mView?.get()?.loadRecommendBrandError(UIUtils.getString(R.string.toast_data_error))
                }
            }

            override fun onSuccessful(result: NetworkOKResult?) {
                if (null != mView && mView?.get() != null) {
                    mView?.get()?.hideLoading()
                    if (result != null && !result.message.isNullOrEmpty()) {
                        try {
                            // The whole message is parsed as a ModifyRecommendBrandBean. Any
                            // non-null bean is shown without its fields being checked. A null bean
                            // or a parse exception ends in the data-error string.
                            var baseBean = GsonUtil.jsonToBean(result.message, ModifyRecommendBrandBean::class.java)
                            if (baseBean != null) {
                                mView?.get()?.showRecommendBrand(baseBean)
                                return
                            }
                        } catch (e: Exception) {

                        }
                    }
                    mView?.get()?.loadRecommendBrandError(UIUtils.getString(R.string.toast_data_error))
                }
            }

            override fun onNetworkError(errorMsg: String?, errorCode: Int) {
                if (null != mView && mView?.get() != null) {
                    mView?.get()?.hideLoading()
                    // Unlike createRecommendBrandList, a network failure here calls
                    // loadRecommendBrandNewWork with no message, and no error string is passed.
                    mView?.get()?.loadRecommendBrandNewWork()
                }
            }
        })
    }
}
