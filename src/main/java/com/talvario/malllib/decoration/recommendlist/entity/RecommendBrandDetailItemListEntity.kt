/*
 * Mutable holder for one brand entry: name, logo, description and its products.
 */
package com.talvario.malllib.decoration.recommendlist.entity

class RecommendBrandDetailItemListEntity {
    var brandId: String? = null
    var brandName: String? = null
    var description: String? = null
    var brandLogo: String? = null
    var products: List<ProductListEntity>? = null
}
