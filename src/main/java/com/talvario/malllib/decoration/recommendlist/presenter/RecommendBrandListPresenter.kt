/*
 * Forwards paged brand-list requests from a View to a Model that it creates and binds at
 * construction. It turns each outcome into two View calls: hideLoading, then the result or the
 * failure. Outcomes arriving before attach or after detach are dropped by the null-safe calls.
 */
package com.talvario.malllib.decoration.recommendlist.presenter

import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandItemEntity
import com.talvario.malllib.decoration.recommendlist.model.RecommendBrandListModel

/**
 * @desc 推荐品牌列表Presenter,负责model与view层交互
 */
class RecommendBrandListPresenter: RecommendBrandListContact.Presenter {

    private var mModel: RecommendBrandListContact.Model? = null
    private var mView: RecommendBrandListContact.View? = null

    init {
        mModel = RecommendBrandListModel()
        mModel?.attach(this)
    }

    override fun attach(view: RecommendBrandListContact.View) {
        mView = view
    }

    override fun detach() {
        if (mView != null) {
            mView = null
        }
        mModel?.detach()
        mModel = null
    }

    override fun loadRecommendList(name: String, offset: Int, limit: Int) {
        mModel?.loadRecommendList(name, offset, limit)
    }

    /**
     * Hiding the indicator before delivering data means the View sees the loading state end first;
     * haveMore is passed through unchanged for paging.
     */
    override fun loadOk(data: List<RecommendBrandItemEntity>?, haveMore: Boolean) {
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
