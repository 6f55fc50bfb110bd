package com.talvario.mall.mine.entity

import com.talvario.malllib.juranpay.entity.JuranLoadLimitEntity

import java.io.Serializable

/**
 * Java serialization writes superclass state only if JuranLoadLimitEntity itself is Serializable.
 */
class Extension:JuranLoadLimitEntity(),Serializable {
    /**
     * couponsAmount : 0
     * pointAmount : 0
     * experience : 0
     * designPriceCode :
     * designPriceMin :
     * designPriceMax :
     * measurementPrice :
     */
    var couponsAmount: Int? = 0 // 优惠券金额
    /**
     * Both amounts start at 0, not null.
     */
    var pointAmount: Int? = 0 // 我的积分
    var experience: String? = null
    var designPriceCode: String? = null // 设计预算区间码
    var designPriceMin: String? = null // 设计预算区间的最小值
    var designPriceMax: String? = null// 设计预算区间的最大值
    var measurementPrice: String? = null// 上门量房费
}
