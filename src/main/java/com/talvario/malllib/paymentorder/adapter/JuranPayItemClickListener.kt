/*
 * Callback raised after a row tap has already updated the selection.
 */
package com.talvario.malllib.paymentorder.adapter

import com.talvario.malllib.juranpay.entity.InstallmentRespEntity

interface JuranPayItemClickListener {

    fun onItemClick(position: Int, entity: InstallmentRespEntity?)
}
