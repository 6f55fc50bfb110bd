/*
 * Holds one product's details with its stores, promotions, coupons and discount text.
 */
package com.talvario.malllib.goodsinfo.entity

import com.evrinex.talvario.shared.components.common.entity.BaseBean

/**
 * Coupon entries may be null; Java reads product as a plain field.
 */
data class GoodsInfo(
    @JvmField var product: Product,
    var stores: java.util.ArrayList<Store>,

    var merchantMobile: String,
    var sampleroom: List<SampleRoom>,
    var activityInfo: List<PromotionInfo>,
    var coupons: List<Coupons?>,
    var discount: List<String>
):BaseBean()
