/*
 * Serializable designer summary, nested in Case2DBean.
 */
package com.evrinex.talvario.shared.components.common.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DesignerInfo : Serializable {
    var designerId: String? = null
    var avatar: String? = null
    var userName: String? = null
    var isFollow: Boolean = false

    /**
     * Gson reads and writes this field under the JSON key isAuth. When that key is absent, the
     * constructor's default of "-1" remains.
     */
    @SerializedName("isAuth")
    private var authType = "-1"

    fun getAuthType(): String {
        return authType
    }

    fun setAuthType(authType: String) {
        this.authType = authType
    }

    companion object {
        /**
         * 该类序列化后的版本标识
         */
        private const val serialVersionUID = -8048982543519642935L
    }
}
