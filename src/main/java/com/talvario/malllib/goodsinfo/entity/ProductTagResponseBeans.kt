/*
 * Describes one product tag: its identifiers, texts, type, date range and URL.
 */
package com.talvario.malllib.goodsinfo.entity

import java.io.Serializable

/**
 * The gift list is typed Any, so callers must cast it.
 */
data class ProductTagResponseBeans(
    val productTagGiftResponseBeanList: Any,
    val tagKey: String,
    val tagId: String,
    val tagDesc: String,
    val tagType: String,
    val startDate: String,
    val endDate: String,
    val tagName: String,
    val tagUrl: String
) : Serializable
