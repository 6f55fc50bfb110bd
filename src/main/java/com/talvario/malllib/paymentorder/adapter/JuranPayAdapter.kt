/*
 * Shows installment plans as RecyclerView rows and keeps one of them highlighted as the selection.
 * The selection is stored in each entity's isSelected flag on the list passed to the constructor,
 * so the caller's list shares that state. A tap updates the flags, redraws every row and then
 * reports to the listener.
 */
package com.talvario.malllib.paymentorder.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talvario.malllib.R
import com.talvario.malllib.juranpay.entity.InstallmentRespEntity

class JuranPayAdapter(val context: Context, val data: ArrayList<InstallmentRespEntity>?): RecyclerView.Adapter<JuranPayHolder>(){
    private var listener: JuranPayItemClickListener? = null

    override fun getItemCount(): Int {
        return data?.size?:0
    }


    override fun onBindViewHolder(holder: JuranPayHolder, position: Int) {
        val juranPayData: InstallmentRespEntity? = data?.get(position)
        if (juranPayData != null) {
            if (juranPayData.isSelected) {
                holder?.imgSelectIcon?.visibility = View.VISIBLE
                holder?.tvInstalmentAndCost?.setTextColor(ContextCompat.getColor(context, R.color.c_d03835))
                holder?.tvServerAndRate?.setTextColor(ContextCompat.getColor(context, R.color.c_d03835))
                holder?.llItemContainer?.background = ContextCompat.getDrawable(context, R.drawable.bg_juran_pay_select_item)
            } else {
                holder?.imgSelectIcon?.visibility = View.GONE
                holder?.tvInstalmentAndCost?.setTextColor(ContextCompat.getColor(context, R.color.goods12TxtDiscount))
                holder?.tvServerAndRate?.setTextColor(ContextCompat.getColor(context, R.color.c_7e7e7e))
                holder?.llItemContainer?.background = ContextCompat.getDrawable(context, R.drawable.bg_juran_pay_unselect_item)
            }
        }
        // Builds the amount line from cost and instalment; for example, a cost of 100 with 12
        // instalments reads "100元 x 12期".
        holder?.tvInstalmentAndCost?.text = "" + juranPayData?.cost + "元 x " + juranPayData?.instalment + '期'
        // A clientRate that parses to zero, such as 0.00, shows the interest-free label; any other
        // rate shows the service charge and the monthly rate.
        holder?.tvServerAndRate?.text = if (juranPayData != null && juranPayData.clientRate != null && juranPayData.clientRate!!.toFloat() == 0F) {
            "免息优惠"
        } else {
            "含服务费${juranPayData?.serviceCharge}元/期 费率${juranPayData?.clientRate}%/月"
        }
        // The lambda keeps the position and entity from bind time, but it reads the listener when
        // the row is clicked, so a listener set later still receives the event.
        holder?.itemView?.setOnClickListener {
            // The selection is updated before the callback, so the listener sees the flags already
            // changed.
            this.setSelected(position)
            listener?.onItemClick(position, juranPayData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JuranPayHolder {
        return JuranPayHolder(LayoutInflater.from(context).inflate(R.layout.item_juran_pay, null), listener)
    }


    fun getListener(): JuranPayItemClickListener? {
        return listener
    }

    fun setListener(listener: JuranPayItemClickListener?) {
        this.listener = listener
    }


    /**
     * Appends to the existing list instead of replacing it; if the adapter was built with a null
     * list, nothing is stored.
     */
    fun setData(data: ArrayList<InstallmentRespEntity>) {
        this.data?.addAll(data)
        notifyDataSetChanged()
    }

    fun clearData() {
        this.data?.clear()
        notifyDataSetChanged()
    }

    /**
     * Sets the flag to true only where the index matches pos, so at most one entry is selected; a
     * pos outside the list clears every flag.
     */
    private fun setSelected(pos: Int) {
        if (data != null && (data?.size ?: 0) > 0) {
            for (i in 0 until (data?.size ?: 0)) {
                val juranPayData = data?.get(i)
                juranPayData?.isSelected = pos == i
            }
        }
        notifyDataSetChanged()
    }

}
