/*
 * Serializable holder for the fields of an error response. Status defaults to 0 and every text
 * field to null until filled.
 */
package com.evrinex.talvario.shared.components.common.entity

import java.io.Serializable

class ErrorMsgBean : Serializable {
    var timestamp: String? = null

    var status: Int = 0

    var error: String? = null

    var exception: String? = null

    var message: String? = null

    var path: String? = null

    companion object {
        private const val serialVersionUID = 4022541740350484690L
    }
}
