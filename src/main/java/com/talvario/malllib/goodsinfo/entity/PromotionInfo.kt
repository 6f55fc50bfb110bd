/*
 * Links one SKU to its tag strings and flash-sale entries.
 */
package com.talvario.malllib.goodsinfo.entity

import java.io.Serializable

/**
 * Not a data class, so equals compares identity.
 */
class PromotionInfo (
     @JvmField var sku: String,
     @JvmField var tagInfos: List<String>,
     @JvmField var tagBean: List<FlashSaleInfo>
): Serializable
