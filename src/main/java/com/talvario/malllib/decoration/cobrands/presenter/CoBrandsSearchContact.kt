/*
 * Splits co-brand search into view, presenter and model roles: the view asks the presenter to
 * search by keyword, offset and limit, the model does the work, and results flow back through the
 * presenter's searchOk and error methods to the view.
 */
package com.talvario.malllib.decoration.cobrands.presenter

import com.talvario.malllib.decoration.cobrands.entity.CoBrandItemEntity

interface CoBrandsSearchContact{

    interface View{
        fun searchOk(
            data: MutableList<CoBrandItemEntity>?,
            haveMore: Boolean
        )
        fun searchError()
        fun searchNetworkError()
        fun showLoading()
        fun hideLoading()
    }

    interface Presenter{
        fun attach(view: View)
        fun detach()
        fun search(keyword: String, offset: Int, limit: Int)
        fun searchOk(
            data: MutableList<CoBrandItemEntity>?,
            haveMore: Boolean
        )
        fun searchError()
        fun searchNetworkError()
    }

    interface Model{
        fun attach(presenter: Presenter)
        fun detach()
        fun search(keyword: String, offset: Int, limit: Int)
    }
}
