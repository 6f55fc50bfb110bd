/*
 * Holds the details of one refund order in mutable fields with defaults. It nests a list of
 * returned items, and each item carries its own list of name/value SKU pairs.
 */
package com.talvario.malllib.refund.entity

class RefundOrderDetailsBean {


    var brandName: String? = null
    var consumerMobile: String? = null
    var consumerName: String? = null
    var consumerAvatar: String? = null
    var createTime: String? = null
    var orderId: String? = null
    /**
     * Money fields are Double and start at 0.0, so an unset amount reads as zero rather than null.
     */
    var returnAmount: Double = 0.toDouble()
    var processStatus: Int = 0
    var returnReason: String? = null
    var contactMobile: String? = null
    var realityReturnAmount: Double = 0.toDouble()
    var deductioAmount: Double = 0.toDouble()
    var remark: String? = null
    var refundType: Int = 0
    /**
     * This stays null until it is assigned, so callers must check it before iterating.
     */
    var detailList: List<DetailListBean>? = null
    var refuseReason: String? = null//拒绝退款原因

    class DetailListBean {
        var itemId: String? = null
        var itemImg: String? = null
        var itemName: String? = null
        /**
         * The price is kept as text, unlike the Double refund amounts.
         */
        var itemPrice: String? = null
        var itemQuantity: Int = 0
        var itemType: Int = 0
        var skuList: List<SkuListBean>? = null
        /*商品分单部分退款*/
        var returnAmount: Double = 0.toDouble()
        var returnGoodsId: String? = null//商品分单Id

        class SkuListBean {
            var value: String? = null
            var name: String? = null
        }
    }
}
