/*
 * Relays single-recommendation detail requests from a View to a Model that is created and bound in
 * init, and forwards each outcome to the View as is. The View is only set by attach, so outcomes
 * that arrive before attach or after detach are discarded by the null-safe calls.
 */
package com.talvario.malllib.decoration.recommendlist.presenter

import com.talvario.malllib.decoration.recommendlist.entity.RecommendDetailEntity
import com.talvario.malllib.decoration.recommendlist.model.RecommendDetailModel

class RecommendDetailPresenter: RecommendDetailContact.Presenter {
    private var mModel: RecommendDetailContact.Model? = null
    private var mView: RecommendDetailContact.View? = null

    init {
        mModel = RecommendDetailModel()
        mModel?.attach(this)
    }
    override fun attach(view: RecommendDetailContact.View) {
        mView = view
    }

    /**
     * Requests made after this do nothing, since mModel is null.
     */
    override fun detach() {
        mView = null
        mModel?.detach()
        mModel = null
    }

    override fun loadDetail(recommendId: String?) {
        mModel?.loadDetail(recommendId)
    }

    override fun loadDetailOK(detail: RecommendDetailEntity?) {
        mView?.loadDetailOK(detail)
    }

    override fun loadDetailError() {
        mView?.loadDetailError()
    }

    override fun loadDetailNetworkError() {
        mView?.loadDetailNetworkError()
    }
}
