/*
 * Contract between the brand list presenter and its view: the presenter is bound with init and
 * released with detachView, loads an existing recommend brand list by id or submits a list, and
 * the view receives errors, success, or the loaded bean.
 */
package com.talvario.malllib.decoration.createbrandlist.presenter

import com.evrinex.talvario.shared.framework.base.BaseView
import com.talvario.malllib.decoration.createbrandlist.entity.ModifyRecommendBrandBean

interface CreateBrandListContral {

    interface Presenter{
        fun init(view:CreateBarndListView<Any>)

        fun detachView()

        fun loadRecommendBrandList(recommendBrandId:String)

        fun createRecommendBrandList(data:String,brandListId:String)
    }

    interface CreateBarndListView<Any>:BaseView<Any>{
        fun loadRecommendBrandError(errorMsg:String)

        fun loadRecommendBrandNewWork()

        fun createError(errorMsg:String)

        fun createSuccess(message:String)

        fun showRecommendBrand(modifyRecommendBrandBean:ModifyRecommendBrandBean)
    }
}
