package com.talvario.malllib.decoration.recommendlist.entity

/**
 * One page of recommendations; count is the total on the server.
 */
class RecommendListResultEntity {
    var list: List<RecommendListEntity>? = null
    var count: Int = 0
}
