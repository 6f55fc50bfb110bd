/*
 * Pairs a co-brand list view with a presenter that fetches pages by limit and offset and reports
 * rows, a has-more flag, empty or error states and loading.
 */
package com.talvario.malllib.decoration.cobrands.presenter

import com.talvario.malllib.decoration.cobrands.entity.CoBrandItemEntity

interface CoBrandsContract{
    interface View {

        fun showCoBrandList(data: MutableList<CoBrandItemEntity>, haveMore: Boolean)

        fun showNetworkError()

        fun showEmtpyView()

        fun showLoadProductError()

        fun showLoading()

        fun hideLoading()

        fun setPresenter(presenter: CoBrandsPresenter)

    }
    interface Presenter{

        fun init(fragment: View)

        fun detachView()

        /**
         * Offset counts items already loaded.
         */
        fun getCoBrandList(limit: Int, offset: Int)

    }
}
