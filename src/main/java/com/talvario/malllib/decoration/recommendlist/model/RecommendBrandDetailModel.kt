/*
 * Fetches one recommended brand's detail and removes a recommended brand through MallHttpManager,
 * then reports each outcome to a presenter held in a nullable field. The presenter must be
 * attached before a request is made for its results to be delivered. Every callback goes through a
 * safe call, so a reply that arrives after detach is dropped. Loading reports failure and network
 * error through separate presenter methods, while removal sends both to one error method.
 */
package com.talvario.malllib.decoration.recommendlist.model

import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandDetailEntity
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendBrandDetailContact
import com.talvario.malllib.net.MallHttpManager

class RecommendBrandDetailModel : RecommendBrandDetailContact.Model {
    /**
     * Set by attach and cleared by detach; while it is null, every callback below does nothing.
     */
    private var mPresenter: RecommendBrandDetailContact.Presenter? = null
    override fun attach(presenter: RecommendBrandDetailContact.Presenter) {
        mPresenter = presenter
    }

    override fun detach() {
        mPresenter = null
    }

    override fun loadDetail(recommendId: String?) {
        MallHttpManager.getInstance()
                .getRecommendBrandDetail(recommendId, object : IRequestCallback {
                    override fun onFailure(msg: String?, code: Int) {
                        mPresenter?.loadDetailError()
                    }

                    override fun onSuccessful(resMsg: NetworkOKResult?) {
                        if (resMsg != null) {
                            // Parses the reply's message into the detail entity and passes it to
                            // the presenter without checking it for null first.
                            val data = GsonUtil.jsonToBean(
                                    resMsg.message,
                                    RecommendBrandDetailEntity::class.java
                            )
                            mPresenter?.loadDetailOK(data)
                        }
                    }

                    override fun onNetworkError(msg: String?, code: Int) {
                        mPresenter?.loadDetailNetworkError()
                    }

                })
    }

    override fun removeRecommendBrand(recommendId: String?) {
        MallHttpManager.getInstance().removeRecommendBrand(recommendId, object :IRequestCallback{
            override fun onFailure(msg: String?, code: Int) {
                mPresenter?.removeRecommendBrandError()
            }

            override fun onSuccessful(resMsg: NetworkOKResult?) {
                // A null result reports neither success nor error, so the presenter gets no
                // callback at all in that case.
                if(resMsg!=null){
                    mPresenter?.removeRecommendBrandOk()
                }
            }

            override fun onNetworkError(msg: String?, code: Int) {
                mPresenter?.removeRecommendBrandError()
            }


        })
    }
}
