/*
 * Summary of one brand recommendation and its brands.
 */
package com.talvario.malllib.decoration.recommendlist.entity

class RecommendBrandItemEntity {
    var recommendsBrandId: String? = null
    var name: String? = null
    var brandList: List<RecommendBrandListItemEntity>? = null
    var lastUpdateTime: String? = null
    /**
     * Not derived from brandList; 0 until set.
     */
    var totalBrandCount: Int = 0
}
