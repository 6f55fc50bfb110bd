/*
 * Relays co-brand searches from a view to a CoBrandsSearchModel and results back to the view. The
 * model is created and bound at construction, so results reach a view only after attach.
 */
package com.talvario.malllib.decoration.cobrands.presenter

import com.talvario.malllib.decoration.cobrands.entity.CoBrandItemEntity
import com.talvario.malllib.decoration.cobrands.model.CoBrandsSearchModel

class CoBrandsSearchPresenter : CoBrandsSearchContact.Presenter {

    private var mView : CoBrandsSearchContact.View? = null
    private var mModel : CoBrandsSearchContact.Model? = CoBrandsSearchModel()

    init {
        mModel?.attach(this)
    }

    override fun attach(view: CoBrandsSearchContact.View) {
        mView = view
    }

    override fun detach() {
        mView = null
        mModel?.detach()
        // Dropping the model makes later search calls do nothing, so this presenter cannot be
        // reused.
        mModel = null
    }

    override fun search(keyword: String, offset: Int, limit: Int) {
        mModel?.search(keyword,offset,limit)
    }

    override fun searchOk(
        data: MutableList<CoBrandItemEntity>?,
        haveMore: Boolean
    ) {
        mView?.searchOk(data,haveMore)
    }

    override fun searchError() {
        mView?.searchError()
    }

    override fun searchNetworkError() {
        mView?.searchNetworkError()
    }

}
