/*
 * Serializable holder for shared page URLs and Android client version info.
 */
package com.evrinex.talvario.shared.components.common.entity

import java.io.Serializable

/**
 * Field names are kept in snake_case to match the JSON keys noted beside them, so mapping by field
 * name needs no annotations.
 */
class JsonEntity : Serializable {
    //购房购材合同页面
    var pay_the_contract_html: String? = null
    //"return_goods_description":
    var return_goods_description: String? = null
    //"design_url":""
    var design_url: String? = null
    //    "diary_url":""
    var diary_url: String? = null
    //    "bbs_home_url":""
    var bbs_home_url: String? = null

    //"android":{
    //},
    var android: ClientVersionEntiry? = null

    companion object {
        /**
         * 该类序列化后的版本标识
         */
        private const val serialVersionUID = 2593390246547094790L
    }
}
