/*
 * Defines the contracts between presenters and views for loading recommended brands, catalog lists
 * and brand searches. Each presenter receives its view through init and has a detachView method.
 * Results return through the view's callbacks: success with data, empty, an error message, or a
 * network error.
 */
package com.talvario.malllib.decoration.createbrandlist.presenter

import com.evrinex.talvario.shared.framework.base.BaseView
import com.talvario.malllib.decoration.createbrandlist.entity.CataLogsBean
import com.talvario.malllib.decoration.createbrandlist.entity.RecommendBrandBean

interface AddRecommendBrandContral {
    interface Presenter {
        fun init(view: AddRecommendBarndView<Any>)

        fun loadRecommendBrand(
            catLevel: String,
            catId: String
        )

        fun detachView()

        fun loadRecommendClassify()
    }

    /**
     * Adds catalog-loading outcomes to the brand-result callbacks, so one view handles both kinds
     * of result.
     */
    interface AddRecommendBarndView<T> : RecommendBrandView<Any> {
        fun loadRecommendClassifyFailed(errorMsg: String)
        fun loadRecommendClassifySuccess(cataLogsBeanList: List<CataLogsBean>)
    }

    interface RecommendBrandView<T> : BaseView<T> {
        fun loadRecommendBrandError(errorMsg: String)
        fun showNetWorkError()
        fun loadRecommendBrandEmpty()
        fun loadRecommendBrandSuccess(brandData: List<RecommendBrandBean>)
    }

    interface SearchBrandPresenter {
        fun init(view: RecommendBrandView<Any>)
        fun detachView()
        fun searchRecommendBrand(name: String)
    }
}
