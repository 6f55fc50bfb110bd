/*
 * Looks up the row's name, settle and logo views once per holder, so each bind can reuse them
 * without searching the layout again.
 */
package com.talvario.malllib.decoration.cobrands.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.talvario.malllib.R

class CoBrandListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvBrandName: TextView
    val tvDiscount: TextView
    var imgLogo: ImageView

    init {
        tvBrandName = itemView.findViewById(R.id.tvBrandName) as TextView
        tvDiscount = itemView.findViewById(R.id.tvDiscount) as TextView
        // The adapter replaces this view's layout params on every bind.
        imgLogo = itemView.findViewById(R.id.img_product_header) as ImageView
    }
}
