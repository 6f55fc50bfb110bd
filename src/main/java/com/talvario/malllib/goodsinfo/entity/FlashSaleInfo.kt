/*
 * Holds one sale activity's prices, timings, quantities and SKU details as a mutable value that
 * Java serialization can write out.
 */
package com.talvario.malllib.goodsinfo.entity

import com.talvario.malllib.orderlist.entity.SkuEntity
import java.io.Serializable

data class FlashSaleInfo(
        var itemPrice: String = "",
        var salePrice: String = "",
        var dexTime: Long = 0,
        var limitQuantity: Long = 0,
        var stockQuantity: Long = 0,
        var buyQuantity: Long = 0,
        var isStart: Boolean = false,
        var isEarnestStart: Boolean = false,
        var activityName: String,
        var skuValues: List<SkuEntity>,
        @JvmField var sku: String,
        var itemName: String,
        var itemImg: String,
        var quantity: Long = 0,
        var activityId: String,
        @JvmField var activityType: Int = 0,
        var earnestAmount: Double,
        var discountAmount: Double,
        @JvmField var earnestDexTime: Long,
        var finalPaymentStartTime: Long,
        var finalPaymentEndTime: Long,
        @JvmField var placeQuantity: Long,
        var finalPaymentAmount: Double
) : Serializable {
}
