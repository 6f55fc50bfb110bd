/*
 * Defines the View, Presenter and Model contract for a paged recommendation list filtered by name,
 * using RecommendListEntity items. Requests carry name, offset and limit; the Model answers
 * through loadOk, loadError or loadNetworkError on the Presenter, which match the View's outcome
 * methods.
 */
package com.talvario.malllib.decoration.recommendlist.presenter

import com.talvario.malllib.decoration.recommendlist.entity.RecommendListEntity

/**
 * @desc 推荐列表MVP
 */
interface RecommendListContact {

    interface View {

        fun showLoading()

        fun hideLoading()

        fun loadOK(data: List<RecommendListEntity>?, haveMore: Boolean)

        fun loadError()

        fun loadNetworkError()

    }

    interface Presenter {

        fun attach(view: View)

        fun detach()

        fun loadRecommendList(name: String, offset: Int, limit: Int)

        fun loadOk(data: List<RecommendListEntity>?, haveMore: Boolean)

        fun loadError()

        fun loadNetworkError()

    }

    interface Model {

        fun attach(presenter: Presenter)

        fun detach()

        fun loadRecommendList(name: String, offset: Int, limit: Int)
    }
}
