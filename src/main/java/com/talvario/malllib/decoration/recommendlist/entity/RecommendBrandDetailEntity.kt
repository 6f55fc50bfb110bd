/*
 * Mutable holder for one recommendation's detail: designer, sharing text and a nested list of
 * brand entries, each carrying its own products.
 */
package com.talvario.malllib.decoration.recommendlist.entity

class RecommendBrandDetailEntity {
    var recommendsBrandId: String? = null
    var name: String? = null
    var designerName: String? = null
    /**
     * The only non-nullable field; false until set.
     */
    var isBindDecoration: Boolean = false
    var mobile: String? = null
    var avatar: String? = null
    var lastUpdateTime: String? = null
    var itemList: List<RecommendBrandDetailItemListEntity>? = null
    var designerUserName: String? = null
    var designerId: String? = null
    var description: String? = null
    var shareAppUrl: String? = null
    var shareAppContent: String? = null
    var shareAppTitle: String? = null
}
