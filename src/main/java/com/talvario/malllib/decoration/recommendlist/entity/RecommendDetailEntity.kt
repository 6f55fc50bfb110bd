/*
 * Mutable holder for one recommendation's detail: designer, space and style, products, and share
 * text.
 */
package com.talvario.malllib.decoration.recommendlist.entity

class RecommendDetailEntity {
    var baseId: String? = null
    var name: String? = null
    var designerId: String? = null
    var designerName: String? = null
    var mobile: String? = null
    var avatar: String? = null
    var space: String? = null
    var style: String? = null
    var description: String? = null
    var productList: List<ProductListEntity>? = null
    /**
     * Set independently of productList; nothing here keeps them in sync, 0 until set.
     */
    var itemCount: Int = 0
    var lastUpdateTime: String? = null
    /**
     * Non-null, false by default.
     */
    var isBindDecoration: Boolean = false
    var shareAppUrl: String? = null
    var shareAppContent: String? = null
    var shareAppTitle: String? = null
}
