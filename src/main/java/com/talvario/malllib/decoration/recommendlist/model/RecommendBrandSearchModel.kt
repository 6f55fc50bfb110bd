/*
 * Runs a keyword search over recommended brands and reports the page's items plus a has-more flag
 * to the presenter. It uses the same getRecommendBrandList request as the list model, with the
 * keyword in place of the name. Attach the presenter first; detach clears it, so the safe calls
 * ignore late replies. Failure and network error reach separate presenter methods, and a null
 * reply or a null parse result reports nothing.
 */
package com.talvario.malllib.decoration.recommendlist.model

import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandListEntity
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendBrandSearchContact
import com.talvario.malllib.net.MallHttpManager

class RecommendBrandSearchModel : RecommendBrandSearchContact.Model {
    private var mPresenter: RecommendBrandSearchContact.Presenter? = null
    override fun attach(presenter: RecommendBrandSearchContact.Presenter) {
        mPresenter = presenter
    }

    override fun detach() {
        mPresenter = null
    }

    override fun search(keyword: String, offset: Int, limit: Int) {
        MallHttpManager.getInstance().getRecommendBrandList(keyword, offset, limit, object : IRequestCallback {
            override fun onFailure(msg: String?, code: Int) {
                mPresenter?.searchError()
            }

            override fun onSuccessful(resMsg: NetworkOKResult?) {
                if (resMsg != null) {
                    val data = GsonUtil.jsonToBean(
                            resMsg.message,
                            RecommendBrandListEntity::class.java
                    )
                    if (data != null) {
                        // more pages remain while the loaded count is below the total
                        val pageTotal = (data.list?.size ?: 0) + offset
                        mPresenter?.searchOk(
                                data.list,
                                pageTotal < data.total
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
