/*
 * Passes paged keyword searches from a View to a search Model that it creates and binds at
 * construction, and relays each outcome to the View unchanged. None of the callbacks call
 * hideLoading, unlike the list Presenters, so ending any loading state is left to the View.
 * Results arriving before attach or after detach are dropped.
 */
package com.talvario.malllib.decoration.recommendlist.presenter

import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandItemEntity
import com.talvario.malllib.decoration.recommendlist.model.RecommendBrandSearchModel

/**
 * @desc 推荐品牌搜索Presenter,负责model与view层交互
 */
class RecommendBrandSearchPresenter: RecommendBrandSearchContact.Presenter {

    private var mModel: RecommendBrandSearchContact.Model? = null
    private var mView: RecommendBrandSearchContact.View? = null

    init {
        mModel = RecommendBrandSearchModel()
        mModel?.attach(this)
    }

    override fun attach(view: RecommendBrandSearchContact.View) {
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

    override fun searchOk(data: List<RecommendBrandItemEntity>?, haveMore: Boolean) {
        mView?.searchOk(data, haveMore)
    }

    override fun searchError() {
        mView?.searchError()
    }

    override fun searchNetworkError() {
        mView?.searchNetworkError()
    }
}
