/*
 * Forwards paged recommendation-list requests from a View to a Model that it creates and binds at
 * construction. It converts each outcome into hideLoading followed by the result or failure call
 * on the View. The View must be attached before results arrive, since anything reported while
 * mView is null is dropped.
 */
package com.talvario.malllib.decoration.recommendlist.presenter

import com.talvario.malllib.decoration.recommendlist.entity.RecommendListEntity
import com.talvario.malllib.decoration.recommendlist.model.RecommendListModel

/**
 * @desc 推荐列表Presenter,负责model与view层交互
 */
class RecommendListPresenter: RecommendListContact.Presenter {

    private var mModel: RecommendListContact.Model? = null
    private var mView: RecommendListContact.View? = null

    init {
        mModel = RecommendListModel()
        mModel?.attach(this)
    }

    override fun attach(view: RecommendListContact.View) {
        mView = view
    }

    override fun detach() {
        if (mView != null) {
            mView = null
        }
        // Unbinding and dropping the Model stops further requests from reaching it.
        mModel?.detach()
        mModel = null
    }

    override fun loadRecommendList(name: String, offset: Int, limit: Int) {
        mModel?.loadRecommendList(name, offset, limit)
    }

    override fun loadOk(data: List<RecommendListEntity>?, haveMore: Boolean) {
        mView?.hideLoading()
        mView?.loadOK(data, haveMore)
    }

    override fun loadError() {
        mView?.hideLoading()
        mView?.loadError()
    }

    override fun loadNetworkError() {
        mView?.hideLoading()
        mView?.loadNetworkError()
    }
}
