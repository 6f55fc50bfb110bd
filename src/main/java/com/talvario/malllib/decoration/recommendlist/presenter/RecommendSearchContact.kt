/*
 * Defines the View, Presenter and Model contract for a paged keyword search over recommendations,
 * returning RecommendListEntity items with a haveMore flag. The Model gets the Presenter via
 * attach and reports through searchOk, searchError or searchNetworkError, each matching a View
 * method.
 */
package com.talvario.malllib.decoration.recommendlist.presenter

import com.talvario.malllib.decoration.recommendlist.entity.RecommendListEntity

interface RecommendSearchContact {

    interface View {
        fun showLoading()

        fun hideLoading()

        fun searchOk(data: List<RecommendListEntity>?, haveMore: Boolean)

        fun searchError()

        fun searchNetworkError()

    }

    interface Presenter {

        fun attach(view: View)

        fun detach()

        fun search(keyword: String, offset: Int, limit: Int)

        fun searchOk(data: List<RecommendListEntity>?, haveMore: Boolean)

        fun searchError()

        fun searchNetworkError()
    }

    interface Model {
        fun attach(presenter: Presenter)

        fun detach()

        fun search(keyword: String, offset: Int, limit: Int)

    }
}
