/*
 * A mutable holder whose four properties all stay null until assigned.
 */
package com.talvario.malllib.decoration.createbrandlist.entity

class CreateBrandRecommendBean {

    var recommendsBrandId: String? = null
    var name: String? = null
    var description: String? = null
    var itemList: List<BrandItemBean>? = null
}
