/*
 * Serializable bundle of nullable string fields plus a nested ClientVersionEntiry under android,
 * all null until set.
 */
package com.talvario.malllib.paymentorder.entity

import java.io.Serializable

class JsonEntity : Serializable{
    var pay_the_contract_html: String? = null
    var return_goods_description: String? = null
    var design_url: String? = null
    var diary_url: String? = null
    var bbs_home_url: String? = null
    var android: ClientVersionEntiry? = null

}
