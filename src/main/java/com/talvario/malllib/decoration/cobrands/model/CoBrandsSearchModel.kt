/*
 * Fetches one page of co-brands matching a keyword and passes the parsed rows, plus whether more
 * remain, to the attached presenter. attach must be called before search for any result to arrive.
 * After detach, the safe calls drop callbacks silently.
 */
package com.talvario.malllib.decoration.cobrands.model

import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import com.talvario.malllib.decoration.cobrands.entity.CoBrandsEntity
import com.talvario.malllib.decoration.cobrands.presenter.CoBrandsSearchContact
import com.talvario.malllib.net.MallHttpManager

class CoBrandsSearchModel : CoBrandsSearchContact.Model {

    private var mPresenter: CoBrandsSearchContact.Presenter? = null

    override fun attach(presenter: CoBrandsSearchContact.Presenter) {
        this.mPresenter = presenter
    }

    override fun detach() {
        this.mPresenter = null
    }

    override fun search(keyword: String, offset: Int, limit: Int) {
        MallHttpManager.getInstance().getCoBrandList(keyword, offset, limit, object : IRequestCallback {
            override fun onSuccessful(result: NetworkOKResult?) {
                result?.let {
                    // The response body is parsed from JSON. If the result is null or parsing
                    // fails, the presenter gets no callback at all.
                    val recommendResult = GsonUtil.jsonToBean(result.message, CoBrandsEntity::class.java)
                    if (recommendResult != null) {
                        // A missing row list counts as zero rows
                        val count = (recommendResult.rows?.size ?: 0) + offset
                        // More rows exist while the rows seen so far are fewer than the server's
                        // total. At offset 20 with 20 rows and a count of 45, 40 < 45 gives true.
                        // At offset 40 with 5 rows, 45 < 45 gives false.
                        mPresenter?.searchOk(recommendResult.rows, count < recommendResult.count)
                    }
                }
            }

            override fun onFailure(message: String?, errorCode: Int) {
                mPresenter?.searchError()
            }

            override fun onNetworkError(message: String?, errorCode: Int) {
                mPresenter?.searchNetworkError()
            }
        })
    }
}
