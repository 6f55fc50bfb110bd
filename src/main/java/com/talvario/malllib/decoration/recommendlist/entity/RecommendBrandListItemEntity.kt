/*
 * Mutable holder of one brand's id, name and logo.
 */
package com.talvario.malllib.decoration.recommendlist.entity

class RecommendBrandListItemEntity {
    var brandId: String? = null
    var brandName: String? = null
    var brandLogo: String? = null
}
