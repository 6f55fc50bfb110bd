/*
 * Loads one page of recommended brands filtered by a name, decodes the JSON reply into a
 * RecommendBrandListEntity, and gives the attached presenter the page's items plus whether more
 * pages follow. Requests go out through MallHttpManager, and results come back through an
 * IRequestCallback. The presenter is reached only through a safe call, so a reply that arrives
 * after detach is discarded. Failure and network error are reported through different presenter
 * methods.
 */
package com.talvario.malllib.decoration.recommendlist.model

import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandListEntity
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendBrandListContact
import com.talvario.malllib.net.MallHttpManager

class RecommendBrandListModel : RecommendBrandListContact.Model {
    private var mPresenter: RecommendBrandListContact.Presenter? = null
    override fun attach(presenter: RecommendBrandListContact.Presenter) {
        mPresenter = presenter
    }

    override fun detach() {
        mPresenter = null
    }

    override fun loadRecommendList(name: String, offset: Int, limit: Int) {
        MallHttpManager.getInstance().getRecommendBrandList(
                name,
                offset,
                limit,
                object : IRequestCallback {
                    override fun onFailure(msg: String?, code: Int) {
                        mPresenter?.loadError()
                    }

                    override fun onSuccessful(resMsg: NetworkOKResult?) {
                        if (resMsg != null) {
                            val data = GsonUtil.jsonToBean(
                                    resMsg.message,
                                    RecommendBrandListEntity::class.java
                            )
                            // If parsing yields null, the presenter gets no callback.
                            if (data != null) {
                                // more pages remain while the loaded count is below the total
                                val pageTotal = (data.list?.size ?: 0) + offset
                                mPresenter?.loadOk(
                                        data.list,
                                        pageTotal < data.total
                                )
                            }
                        }
                    }

                    override fun onNetworkError(msg: String?, code: Int) {
                        mPresenter?.loadNetworkError()
                    }

                })
    }
}
