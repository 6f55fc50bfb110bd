/*
 * Holds the four views of one installment row, looked up once when the holder is created, so
 * binding only changes their text, colors, visibility and background. The container is found by
 * the ll_choice id and its background switches between the selected and unselected drawables.
 */
package com.talvario.malllib.paymentorder.adapter

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.talvario.malllib.R

class JuranPayHolder(itemView: View, listener: JuranPayItemClickListener?) :RecyclerView.ViewHolder(itemView) {

    val imgSelectIcon: ImageView = itemView.findViewById<ImageView>(R.id.imgSelectIcon) as ImageView
    val tvInstalmentAndCost: TextView = itemView.findViewById<TextView>(R.id.tvInstalmentAndCost) as TextView
    val tvServerAndRate: TextView = itemView.findViewById<TextView>(R.id.tvServerAndRate) as TextView
    val llItemContainer: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.ll_choice) as ConstraintLayout

}
