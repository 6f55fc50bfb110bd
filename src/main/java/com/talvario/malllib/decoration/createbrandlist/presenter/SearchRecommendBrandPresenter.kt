/*
 * Searches brands by name over the network and passes the outcome to a view held only through a
 * weak reference. init must run before searchRecommendBrand, or the callbacks find no view and
 * return at once; detachView clears the reference so that late responses are dropped. Each
 * callback hides the loading state first and then reports a list, an empty result, an error
 * message or a network error.
 */
package com.talvario.malllib.decoration.createbrandlist.presenter

import com.evrinex.talvario.shared.components.common.entity.DataBean
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import com.talvario.malllib.R
import com.talvario.malllib.decoration.createbrandlist.entity.RecommendBrandBean
import com.talvario.malllib.net.MallHttpManager
import java.lang.ref.WeakReference

class SearchRecommendBrandPresenter : AddRecommendBrandContral.SearchBrandPresenter {

    /**
     * Null until init and again after detachView; each callback checks it first, so a response
     * that arrives after detach changes nothing.
     */
    internal var mView: WeakReference<AddRecommendBrandContral.RecommendBrandView<Any>>? = null

    override fun searchRecommendBrand(name: String) {
        MallHttpManager.getInstance().searchBrand(name, object : IRequestCallback {

            override fun onSuccessful(result: NetworkOKResult?) {
                // Ignore the response once the view is gone
                if (mView?.get() == null) return
                mView?.get()?.hideLoading()
                // A null result or empty message returns here after loading is hidden, so the view
                // gets no success, empty or error call.
                result ?: return
                if (result.message.isNullOrEmpty()) return

                // Any exception thrown while parsing is turned into the generic data-error
                // message.
                try {
                    val brandList: List<RecommendBrandBean>? =
                        GsonUtil.jsonToArrayList<RecommendBrandBean>(result.message, RecommendBrandBean::class.java)
                    // A null list or a parsed "[]" goes to the empty state rather than to
                    // loadRecommendBrandSuccess.
                    if (brandList.isNullOrEmpty()) {
                        mView?.get()?.loadRecommendBrandEmpty()
                    } else {
                        mView?.get()?.loadRecommendBrandSuccess(brandList)
                    }

                } catch (ex: Exception) {
                    mView?.get()?.loadRecommendBrandError(UIUtils.getString(R.string.toast_data_error))
                }

            }

            override fun onFailure(errorMsg: String?, errorCode: Int) {
                if (mView?.get() == null) return
                mView?.get()?.hideLoading()

                // The error body is first read as a DataBean JSON and its msg is shown; the return
                // skips the generic message, which is used only when errorMsg is null, empty or
                // fails to parse.
                if (!errorMsg.isNullOrEmpty()) {
                    try {
                        val confirmBean: DataBean = GsonUtil.jsonToBean(errorMsg, DataBean::class.java)
                        mView?.get()?.loadRecommendBrandError(confirmBean.msg)
                        return
                    } catch (ignored: Exception) {
                    }

                }
                mView?.get()?.loadRecommendBrandError(UIUtils.getString(R.string.toast_data_error))
            }

            // Network errors show the network-error state and pass no message to the view.
            override fun onNetworkError(errorMsg: String?, errorCode: Int) {
                if (mView?.get() == null) return
                mView?.get()?.hideLoading()
                mView?.get()?.showNetWorkError()
            }
        })
    }

    override fun init(view: AddRecommendBrandContral.RecommendBrandView<Any>) {
        mView = WeakReference(view)
    }

    /**
     * With the reference gone, pending callbacks stop at their first null check.
     */
    override fun detachView() {
        mView = null
    }
}
