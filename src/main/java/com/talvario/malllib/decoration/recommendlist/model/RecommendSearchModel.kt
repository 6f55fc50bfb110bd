/*
 * Searches recommendations by keyword through the same getRecommendList request that the list
 * model uses, and reports the page's items and a has-more flag to the attached presenter. The flag
 * compares offset plus the number of returned items with the entity's count. Detach clears the
 * presenter, so the safe calls ignore any reply that comes later. Failure and network error go to
 * separate presenter methods.
 */
package com.talvario.malllib.decoration.recommendlist.model

import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import com.talvario.malllib.decoration.recommendlist.entity.RecommendListResultEntity
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendSearchContact
import com.talvario.malllib.net.MallHttpManager

class RecommendSearchModel : RecommendSearchContact.Model {
    private var mPresenter: RecommendSearchContact.Presenter? = null
    override fun attach(presenter: RecommendSearchContact.Presenter) {
        mPresenter = presenter
    }

    override fun detach() {
        mPresenter = null
    }

    override fun search(keyword: String, offset: Int, limit: Int) {
        MallHttpManager.getInstance().getRecommendList(keyword, offset, limit, object : IRequestCallback {
            override fun onFailure(msg: String?, code: Int) {
                mPresenter?.searchError()
            }

            override fun onSuccessful(resMsg: NetworkOKResult?) {
                if (resMsg != null) {
                    val data = GsonUtil.jsonToBean(
                            resMsg.message,
                            RecommendListResultEntity::class.java
                    )
                    if (data != null) {
                        // more pages remain while the loaded count is below the total
                        val pageTotal = (data.list?.size ?: 0) + offset
                        mPresenter?.searchOk(
                                data.list,
                                pageTotal < data.count
                        )
                    }
                }
            }

            override fun onNetworkError(msg: String?, code: Int) {
                mPresenter?.searchNetworkError()
            }


        })
    }
}
