/*
 * Loads one page of recommendations filtered by name through getRecommendList, decodes the reply
 * into a RecommendListResultEntity, and gives the presenter the page's items and whether more
 * remain. Unlike the brand list, the has-more test compares against the entity's count field
 * rather than total. The presenter must be attached for results to arrive; detach clears it, and
 * the safe calls then discard any late reply.
 */
package com.talvario.malllib.decoration.recommendlist.model

import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import com.talvario.malllib.decoration.recommendlist.entity.RecommendListResultEntity
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendListContact
import com.talvario.malllib.net.MallHttpManager

class RecommendListModel : RecommendListContact.Model {
    private var mPresenter: RecommendListContact.Presenter? = null
    override fun attach(presenter: RecommendListContact.Presenter) {
        mPresenter = presenter
    }

    override fun detach() {
        mPresenter = null
    }

    override fun loadRecommendList(name: String, offset: Int, limit: Int) {
        MallHttpManager.getInstance().getRecommendList(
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
                                    RecommendListResultEntity::class.java
                            )
                            // A null parse result produces no presenter callback.
                            if (data != null) {
                                // more pages remain while the loaded count is below the total
                                val pageTotal = (data.list?.size ?: 0) + offset
                                mPresenter?.loadOk(
                                        data.list,
                                        pageTotal < data.count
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
