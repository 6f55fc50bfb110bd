/*
 * Callback receiving the tapped brand group and its adapter position.
 */
package com.talvario.malllib.decoration.recommendlist.adapter

import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandItemEntity

interface RecommendBrandListItemClickLisnter {
    fun onItemClick(item:RecommendBrandItemEntity, position:Int)
}
