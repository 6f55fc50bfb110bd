/*
 * Loads the catalog list and the brands of one catalog through MallHttpManager and passes each
 * outcome to a view held only weakly. init must run before a load, and detachView drops the view,
 * so any callback arriving without a live view returns without doing anything. Each callback with
 * a live view first calls hideLoading, then reports success, empty, failure or a network error. A
 * server error body is parsed for its msg, and a fixed string resource is used when parsing fails
 * or the body is empty.
 */
package com.talvario.malllib.decoration.createbrandlist.presenter

import com.evrinex.talvario.shared.components.common.entity.DataBean
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import com.talvario.malllib.R
import com.talvario.malllib.decoration.createbrandlist.entity.CataLogsBean
import com.talvario.malllib.decoration.createbrandlist.entity.RecommendBrandBean
import com.talvario.malllib.net.MallHttpManager
import java.lang.ref.WeakReference

class AddRecommendBrandPresenter: AddRecommendBrandContral.Presenter {

    /**
     * Weak so a pending request does not keep the view alive; null before init and after
     * detachView.
     */
    internal var mView:WeakReference<AddRecommendBrandContral.AddRecommendBarndView<Any>>? =null

    override fun init(view: AddRecommendBrandContral.AddRecommendBarndView<Any>) {
        mView = WeakReference(view)
    }

    override fun detachView() {
        mView = null
    }

    override fun loadRecommendClassify(){
        MallHttpManager.getInstance().getAllCatalogs(object : IRequestCallback{
            override fun onFailure(errorMsg: String?, errorCode: Int) {
                // Early return for a detached or collected view, so late responses are dropped
                // silently.
                if (mView == null || mView?.get() == null){
                    return
                }
                mView?.get()?.hideLoading()
                if (!errorMsg.isNullOrEmpty()){
                    try {
                        // If the body is not valid JSON for DataBean the exception is swallowed
                        // and the generic catalog message below is shown instead.
                        val baseBean = GsonUtil.jsonToBean(errorMsg, DataBean::class.java)
                        mView?.get()?.loadRecommendClassifyFailed(baseBean.msg)
                        return
                    }catch (e:Exception){

                    }
                }
                mView?.get()?.loadRecommendClassifyFailed(UIUtils.getString(R.string.mall_load_catalogs_failed))
            }

            override fun onSuccessful(result: NetworkOKResult?) {
                if (mView == null || mView?.get() == null){
                    return
                }
                mView?.get()?.hideLoading()
                // When result or its message is null or empty, only hideLoading runs and the view
                // gets neither success nor failure.
                if (result != null && !(result.message.isNullOrEmpty())){
                    try {
                        val cataLogsBean = GsonUtil.jsonToArrayList(result.message,CataLogsBean::class.java)
                        // An empty parsed list is not reported as empty; it falls through to the
                        // catalog failure message, as does a parse exception.
                        if (cataLogsBean != null && cataLogsBean.size > 0 && !cataLogsBean.isEmpty()  && mView != null && mView?.get() != null ){
                            mView?.get()?.loadRecommendClassifySuccess(cataLogsBean)
                            return
                        }
                    }catch (e:Exception){

                    }
                    mView?.get()?.loadRecommendClassifyFailed(UIUtils.getString(R.string.mall_load_catalogs_failed))
                }
            }

            override fun onNetworkError(errorMsg: String?, errorCode: Int) {
                // Network errors ignore errorMsg and errorCode and only show the network error
                // view.
                if (mView == null || mView?.get() == null){
                    return
                }
                mView?.get()?.hideLoading()
                mView?.get()?.showNetWorkError()
            }

        })

    }

    /**
     * catLevel and catId are forwarded unchanged to getCataLogsBrand.
     */
    override fun loadRecommendBrand(catLevel:String,catId:String){
        MallHttpManager.getInstance().getCataLogsBrand(catLevel,catId,object : IRequestCallback{
            override fun onFailure(errorMsg: String?, errorCode: Int) {
                if (mView == null || mView?.get() == null){
                    return
                }
                mView?.get()?.hideLoading()
                if (!errorMsg.isNullOrEmpty()){
                    try {
                        val baseBean = GsonUtil.jsonToBean(errorMsg, DataBean::class.java)
                        mView?.get()?.loadRecommendBrandError(baseBean.msg)
                        return
                    }catch (e:Exception){

                    }
                }
                // Brand failures use toast_data_error rather than the catalog failure string.
                mView?.get()?.loadRecommendBrandError(UIUtils.getString(R.string.toast_data_error))
            }

            override fun onSuccessful(result: NetworkOKResult?) {
                if (mView == null || mView?.get() == null){
                    return
                }
                mView?.get()?.hideLoading()
                // As with catalogs, a null result or empty message here only hides loading.
                if (result != null && !(result.message.isNullOrEmpty())){
                    try {
                        val brandData = GsonUtil.jsonToArrayList(result.message, RecommendBrandBean::class.java)
                        // An empty brand list is its own state, unlike in loadRecommendClassify,
                        // and the return after either branch means only a parse exception reaches
                        // the error below.
                        if (brandData != null && !brandData.isEmpty()){
                            mView?.get()?.loadRecommendBrandSuccess(brandData)
                        }else{
                            mView?.get()?.loadRecommendBrandEmpty()
                        }
                        return
                    }catch (e:Exception){

                    }
                }
                mView?.get()?.loadRecommendBrandError(UIUtils.getString(R.string.toast_data_error))
            }

            override fun onNetworkError(errorMsg: String?, errorCode: Int) {
                if (mView == null || mView?.get() == null){
                    return
                }
                mView?.get()?.hideLoading()
                mView?.get()?.showNetWorkError()
            }

        })
    }

}
