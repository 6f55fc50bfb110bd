/*
 * Loads one page of co-brand items over the network and pushes the result into a weakly held view.
 * init must run first: it stores the view and hands this presenter to it. getCoBrandList then
 * sends the request, and its callback parses the JSON message into rows and a total count.
 * detachView drops the view, so callbacks that arrive later change nothing.
 */
package com.talvario.malllib.decoration.cobrands.presenter

import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import com.talvario.malllib.decoration.cobrands.entity.CoBrandItemEntity
import com.talvario.malllib.decoration.cobrands.entity.CoBrandsEntity
import com.talvario.malllib.net.MallHttpManager

import java.lang.ref.WeakReference

class CoBrandsPresenter : CoBrandsContract.Presenter {
    private val mProducts: ArrayList<CoBrandItemEntity> = ArrayList()

    /**
     * Held weakly so a pending request does not keep the view alive; it is null before init and
     * after detachView.
     */
    internal var mView: WeakReference<CoBrandsContract.View>? = null

    override fun init(fragment: CoBrandsContract.View) {
        mView = WeakReference(fragment)
        mView?.get()?.setPresenter(this)
    }


    override fun getCoBrandList(limit: Int, offset: Int) {
        // Arguments go in offset, limit order, the reverse of this method's own parameters.
        MallHttpManager.getInstance().getCoBrandList("", offset, limit, object : IRequestCallback {
            override fun onSuccessful(result: NetworkOKResult?) {
                // Each callback checks that the view is still attached and not collected before
                // touching it.
                if (null != mView && null != mView!!.get()) {
                    if (result != null) {
                        val coBrandsEntity: CoBrandsEntity? =
                            GsonUtil.jsonToBean(result.message, CoBrandsEntity::class.java)
                        coBrandsEntity?.let {
                            // With offset 20, 10 rows and count 35, 30 < 35, so more remain; an
                            // empty page past the first shows nothing new and only hides loading.
                            if (it.rows.isNotEmpty()) {
                                // more pages remain while the loaded rows do not reach the total count
                                val hasMoreData = offset + it.rows.size < it.count
                                mView?.get()?.showCoBrandList(it.rows, hasMoreData)
                            } else if (offset == 0) {
                                mView?.get()?.showEmtpyView()

                            }
                        } ?: run {
                            mView?.get()?.showEmtpyView()

                        }
                    }
                    // Loading is hidden after any successful response, even when result is null or
                    // parsing yields nothing to show.
                    mView?.get()?.hideLoading()
                }

            }

            override fun onFailure(errorMessage: String, errorCode: Int) {
                if (null != mView && null != mView!!.get()) {
                    mView?.get()?.hideLoading()
                    mView?.get()?.showLoadProductError()

                }
            }

            override fun onNetworkError(errorMessage: String, errorCode: Int) {
                if (null != mView && null != mView!!.get()) {
                    mView?.get()?.hideLoading()
                    mView?.get()?.showNetworkError()
                }
            }

        })

    }

    override fun detachView() {
        mView = null
    }

}
