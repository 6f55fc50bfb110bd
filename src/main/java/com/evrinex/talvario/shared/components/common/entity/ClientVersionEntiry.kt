/*
 * Serializable holder for one nullable version string, read and written through an explicit getter
 * and setter. JsonEntity keeps an instance in its android field.
 */
package com.evrinex.talvario.shared.components.common.entity

import java.io.Serializable

class ClientVersionEntiry : Serializable {
    private var consumerVersionFinance: String? = null

    fun getConsumerVersionFinance(): String? {
        return consumerVersionFinance
    }

    fun setConsumerVersionFinance(consumerVersionFinance: String?) {
        this.consumerVersionFinance = consumerVersionFinance
    }

    companion object {
        /**
         * 该类序列化后的版本标识
         */
        private const val serialVersionUID = 7886411778354395768L
    }
}
