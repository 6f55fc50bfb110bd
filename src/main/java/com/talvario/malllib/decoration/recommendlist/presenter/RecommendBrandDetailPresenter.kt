/*
 * Relays brand-detail and brand-removal requests from a View to a Model and passes the Model's
 * outcomes back to the View. The Model is built and bound to this Presenter at construction, while
 * the View arrives later through attach, so outcomes reported before attach or after detach are
 * dropped by the null-safe calls.
 */
package com.talvario.malllib.decoration.recommendlist.presenter

import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandDetailEntity
import com.talvario.malllib.decoration.recommendlist.model.RecommendBrandDetailModel

/**
 * @desc 推荐品牌详情Presenter,负责model与view层交互
 */
class RecommendBrandDetailPresenter: RecommendBrandDetailContact.Presenter {

    private var mModel: RecommendBrandDetailContact.Model? = null
    private var mView: RecommendBrandDetailContact.View? = null

    init {
        mModel = RecommendBrandDetailModel()
        mModel?.attach(this)
    }

    override fun attach(view: RecommendBrandDetailContact.View) {
        mView = view

    }

    /**
     * After this, requests are ignored because mModel is null, and any late outcome is dropped
     * because mView is null.
     */
    override fun detach() {
        mView = null
        mModel?.detach()
        mModel = null
    }

    override fun loadDetail(recommendId: String?) {
        mModel?.loadDetail(recommendId)
    }

    override fun loadDetailOK(detail: RecommendBrandDetailEntity?) {
        mView?.loadDetailOK(detail)
    }

    override fun loadDetailError() {
        mView?.loadDetailError()
    }

    override fun loadDetailNetworkError() {
        mView?.loadDetailNetworkError()
    }

    override fun removeRecommendBrand(recommendId: String?) {
        mModel?.removeRecommendBrand(recommendId)
    }

    override fun removeRecommendBrandOk() {
        mView?.removeRecommendBrandOk()
    }

    override fun removeRecommendBrandError() {
        mView?.removeRecommendBrandError()
    }
}
