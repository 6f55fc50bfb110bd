/*
 * Callback the adapter invokes with a tapped row's entity and its adapter position.
 */
package com.talvario.malllib.decoration.recommendlist.adapter

import com.talvario.malllib.decoration.recommendlist.entity.RecommendListEntity

interface RecommendListItemClickLisnter {
    fun onItemClick(item: RecommendListEntity, position: Int)
}
