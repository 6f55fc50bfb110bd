/*
 * Serializable thumb-up data. Every constructor parameter has a default, so a no-arg constructor
 * exists, and both id strings start empty rather than null.
 */
package com.evrinex.talvario.shared.components.common.entity

import java.io.Serializable

class ThumbUpBean(
        // 点赞来源平台
        var platform: String? = null,
        // 点赞类型
        var type: Int = 0
        ,
        // 点赞目标id
        var resourceIdStr: String? = "", var createIdStr: String? = ""
) : Serializable {

    companion object {
        /**
         * 该类序列化后的版本标识
         */
        private const val serialVersionUID = -8048982543519642935L
    }
}
