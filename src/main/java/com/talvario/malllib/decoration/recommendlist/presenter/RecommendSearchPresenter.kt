/*
 * Sends paged keyword searches from a View to a search Model that is created and bound in init,
 * then hands each outcome to the View without touching its loading state. Outcomes arriving before
 * attach or after detach are dropped, and after detach further searches do nothing because mModel
 * is null.
 */
package com.talvario.malllib.decoration.recommendlist.presenter

import com.talvario.malllib.decoration.recommendlist.entity.RecommendListEntity
import com.talvario.malllib.decoration.recommendlist.model.RecommendSearchModel

/**
 * @desc 推荐搜索Presenter,负责model与view层交互
 */
class RecommendSearchPresenter: RecommendSearchContact.Presenter {

    private var mModel: RecommendSearchContact.Model? = null
    private var mView: RecommendSearchContact.View? = null

    init {
        mModel = RecommendSearchModel()
        mModel?.attach(this)
    }

    override fun attach(view: RecommendSearchContact.View) {
        mView = view
    }

    override fun detach() {
        mView =null
        mModel?.detach()
        mModel = null
    }

    override fun search(keyword: String, offset: Int, limit: Int) {
        mModel?.search(keyword, offset, limit)
    }

    override fun searchOk(data: List<RecommendListEntity>?, haveMore: Boolean) {
        mView?.searchOk(data, haveMore)
    }

    override fun searchError() {
        mView?.searchError()
    }

    override fun searchNetworkError() {
        mView?.searchNetworkError()
    }
}
