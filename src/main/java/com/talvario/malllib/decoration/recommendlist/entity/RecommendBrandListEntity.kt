package com.talvario.malllib.decoration.recommendlist.entity

/**
 * One page of recommended brand lists; total is the number on the server.
 */
class RecommendBrandListEntity {
    var list: List<RecommendBrandItemEntity>? = null
    var total: Int = 0
}
