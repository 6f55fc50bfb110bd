/*
 * Defines the View, Presenter and Model contract for a paged keyword search over recommended
 * brands. The Model receives the Presenter through attach and reports through searchOk,
 * searchError or searchNetworkError, each matching a View method. Results use the same item entity
 * type as the brand list.
 */
package com.talvario.malllib.decoration.recommendlist.presenter

import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandItemEntity

interface RecommendBrandSearchContact {

    interface View {
        fun showLoading()

        fun hideLoading()

        fun searchOk(data: List<RecommendBrandItemEntity>?, haveMore: Boolean)

        fun searchError()

        fun searchNetworkError()

    }

    interface Presenter {

        fun attach(view: View)

        fun detach()

        fun search(keyword: String, offset: Int, limit: Int)

        fun searchOk(data: List<RecommendBrandItemEntity>?, haveMore: Boolean)

        fun searchError()

        fun searchNetworkError()
    }

    interface Model {
        fun attach(presenter: Presenter)

        fun detach()

        fun search(keyword: String, offset: Int, limit: Int)

    }
}
