/*
 * Holds the views of one item_recommend_list row: three cover images, title, time, count and a
 * spacer. They are looked up once in the constructor so binding can set them directly.
 */
package com.talvario.malllib.decoration.recommendlist.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.evrinex.talvario.shared.components.common.uielements.BorderImageView
import com.talvario.malllib.R

class RecommendBrandListHolderView : RecyclerView.ViewHolder {

    lateinit var imgCover1: BorderImageView
    lateinit var imgCover2: BorderImageView
    lateinit var imgCover3: BorderImageView
    lateinit var tvTitle: TextView
    lateinit var tvTime: TextView
    lateinit var tvProductCount: TextView
    lateinit var view_space :View

    constructor(itemView: View?) : super(itemView) {
        // If itemView is null the lateinit fields stay unset, and reading any of them throws.
        itemView?.apply {
            imgCover1 = itemView.findViewById(R.id.imgCover1) as BorderImageView
            imgCover2 = itemView.findViewById(R.id.imgCover2) as BorderImageView
            imgCover3 = itemView.findViewById(R.id.imgCover3) as BorderImageView
            tvTitle = itemView.findViewById(R.id.tvTitle) as TextView
            tvTime = itemView.findViewById(R.id.tvTime) as TextView
            tvProductCount = itemView.findViewById(R.id.tvProductCount) as TextView
            // The spacer is the view with id view, which the adapter hides on the first row.
            view_space = itemView.findViewById(R.id.view)
        }
    }
}
