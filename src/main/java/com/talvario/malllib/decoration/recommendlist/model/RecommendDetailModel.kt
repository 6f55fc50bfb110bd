/*
 * Loads the detail of a single recommendation by id through MallHttpManager and passes the decoded
 * RecommendDetailEntity to the attached presenter. The presenter is kept in a nullable field that
 * attach sets and detach clears. Every callback uses a safe call, so a reply that arrives after
 * detach goes nowhere. Failure and network error are reported through separate presenter methods.
 */
package com.talvario.malllib.decoration.recommendlist.model

import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import com.talvario.malllib.decoration.recommendlist.entity.RecommendDetailEntity
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendDetailContact
import com.talvario.malllib.net.MallHttpManager

class RecommendDetailModel : RecommendDetailContact.Model {
    private var mPresenter: RecommendDetailContact.Presenter? = null
    override fun attach(presenter: RecommendDetailContact.Presenter) {
        mPresenter = presenter
    }

    override fun detach() {
        mPresenter = null
    }

    override fun loadDetail(recommendId: String?) {
        MallHttpManager.getInstance()
                .getRecommendDetail(recommendId, object : IRequestCallback {
                    override fun onFailure(msg: String?, code: Int) {
                        mPresenter?.loadDetailError()
                    }

                    override fun onSuccessful(resMsg: NetworkOKResult?) {
                        // A null result object skips the success callback entirely; otherwise the
                        // parsed entity is passed on as it is, with no null check here.
                        if (resMsg != null) {
                            val data = GsonUtil.jsonToBean(
                                    resMsg.message,
                                    RecommendDetailEntity::class.java
                            )
                            mPresenter?.loadDetailOK(data)
                        }
                    }

                    override fun onNetworkError(msg: String?, code: Int) {
                        mPresenter?.loadDetailNetworkError()
                    }

                })
    }
}
