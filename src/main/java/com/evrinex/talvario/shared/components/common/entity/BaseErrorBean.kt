/*
 * Error bean that adds nothing to BaseBean except a pinned serialVersionUID and its private
 * getter.
 */
package com.evrinex.talvario.shared.components.common.entity

class BaseErrorBean : BaseBean() {
    companion object {
        private const val serialVersionUID = 1002602408254911779L
        private fun getSerialVersionUID(): Long {
            return serialVersionUID
        }
    }
}
