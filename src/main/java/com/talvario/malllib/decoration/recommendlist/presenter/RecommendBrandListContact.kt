/*
 * Defines the View, Presenter and Model contract for a paged list of recommended brands filtered
 * by name. A request carries name, offset and limit, and the Model answers through the Presenter's
 * loadOk, loadError or loadNetworkError, which match the View's three outcome methods.
 */
package com.talvario.malllib.decoration.recommendlist.presenter

import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandItemEntity

interface RecommendBrandListContact {

    interface View {

        fun showLoading()

        fun hideLoading()

        fun loadOK(data: List<RecommendBrandItemEntity>?, haveMore: Boolean)

        fun loadError()

        fun loadNetworkError()

    }

    interface Presenter {

        fun attach(view: View)

        fun detach()

        fun loadRecommendList(name: String, offset: Int, limit: Int)

        fun loadOk(data: List<RecommendBrandItemEntity>?, haveMore: Boolean)

        fun loadError()

        fun loadNetworkError()

    }

    interface Model {

        fun attach(presenter: Presenter)

        fun detach()

        fun loadRecommendList(name: String, offset: Int, limit: Int)
    }
}
