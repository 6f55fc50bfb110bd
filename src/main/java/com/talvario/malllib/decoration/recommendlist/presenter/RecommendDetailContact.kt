/*
 * Defines the View, Presenter and Model contract for loading a single recommendation's detail by a
 * nullable id. The Model gets its Presenter through attach and answers via loadDetailOK,
 * loadDetailError or loadDetailNetworkError, which match the View's methods. Unlike the brand
 * detail contract, there is no removal path.
 */
package com.talvario.malllib.decoration.recommendlist.presenter

import com.talvario.malllib.decoration.recommendlist.entity.RecommendDetailEntity

interface RecommendDetailContact {
    interface View {
        fun showLoading()
        fun hideLoading()
        /**
         * Detail may be null on success.
         */
        fun loadDetailOK(detail: RecommendDetailEntity?)
        fun loadDetailError()
        fun loadDetailNetworkError()

    }

    interface Presenter {
        fun attach(view: View)
        fun detach()
        /**
         * 获取推荐信息
         *
         */
        fun loadDetail(recommendId: String?)

        /**
         * 返回推荐信息
         *
         * @param detail
         */
        fun loadDetailOK(detail: RecommendDetailEntity?)

        /**
         * 获取推荐信息下发数据异常
         */
        fun loadDetailError()

        /**
         * 获取推荐信息网络异常
         */
        fun loadDetailNetworkError()

    }

    interface Model {
        fun attach(presenter: Presenter)
        fun detach()
        /**
         * 获取推荐信息
         * @param recommendId
         */
        fun loadDetail(recommendId: String?)
    }
}
