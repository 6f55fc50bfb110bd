/*
 * Serializable holder for one optional string, null until assigned.
 */
package com.talvario.malllib.paymentorder.entity

import java.io.Serializable

class ClientVersionEntiry : Serializable {

    var consumerVersionFinance: String? = null

}
