/*
 * Summary row for one recommendation; itemCount is stored apart from productList's size.
 */
package com.talvario.malllib.decoration.recommendlist.entity

class RecommendListEntity {
    var baseId: String? = null
    var name: String? = null
    var productList: List<ProductListEntity>? = null
    var itemCount: Int = 0
    var lastUpdateTime: String? = null
}
