/*
 * One page of co-brand rows with its offset, limit and count.
 */
package com.talvario.malllib.decoration.cobrands.entity

data class CoBrandsEntity(
    val offset: Int, val limit: Int, val count: Int,
    val rows: MutableList<CoBrandItemEntity>
)
