/*
 * Defines the three-way contract for showing and deleting one recommended brand: a View that
 * renders loading, results and failures, a Presenter that takes requests from the View and
 * receives outcomes, and a Model that carries out the requests. The Model is given its Presenter
 * through attach and reports back through the Presenter's loadDetailOK, loadDetailError,
 * loadDetailNetworkError, removeRecommendBrandOk and removeRecommendBrandError, each of which
 * matches a View method of the same name.
 */
package com.talvario.malllib.decoration.recommendlist.presenter

import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandDetailEntity

interface RecommendBrandDetailContact {

    interface View {

        fun showLoading()

        fun hideLoading()

        /**
         * The detail is nullable, so an implementation must handle a success that carries no
         * entity.
         */
        fun loadDetailOK(detail: RecommendBrandDetailEntity?)

        fun loadDetailError()

        fun loadDetailNetworkError()

        fun removeRecommendBrandOk()

        fun removeRecommendBrandError()

    }

    interface Presenter {

        fun attach(view: View)

        fun detach()

        /**
         * 获取推荐品牌信息
         *
         */
        fun loadDetail(recommendId: String?)

        /**
         * 返回推荐品牌信息
         *
         * @param detail
         */
        fun loadDetailOK(detail: RecommendBrandDetailEntity?)

        /**
         * 获取推荐品牌信息下发数据异常
         */
        fun loadDetailError()

        /**
         * 获取推荐品牌信息网络异常
         */
        fun loadDetailNetworkError()

        /**
         * 删除推荐品牌
         * @param recommendId
         */
        fun removeRecommendBrand(recommendId: String?)

        /**
         * 删除推荐品牌成功
         */
        fun removeRecommendBrandOk()

        /**
         * 删除推荐品牌失败
         */
        fun removeRecommendBrandError()

    }

    interface Model {

        fun attach(presenter: Presenter)

        fun detach()

        /**
         * 获取推荐品牌信息
         * @param recommendId
         */
        fun loadDetail(recommendId: String?)

        /**
         * 删除推荐品牌
         * @param recommendId 推荐品牌id
         */
        fun removeRecommendBrand(recommendId: String?)
    }
}
