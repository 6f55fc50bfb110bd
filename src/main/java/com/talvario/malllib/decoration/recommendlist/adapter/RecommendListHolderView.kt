/*
 * Finds each row's cover images, text views and spacer once when the holder is created, so the
 * adapter can bind without repeated lookups. Every cover's border width and radius are set to
 * zero.
 */
package com.talvario.malllib.decoration.recommendlist.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.evrinex.talvario.shared.components.common.uielements.BorderImageView
import com.talvario.malllib.R

/**
 * The lateinit fields are assigned only when itemView is non-null; reading them otherwise throws
 * UninitializedPropertyAccessException.
 */
class RecommendListHolderView(itemView: View?) : RecyclerView.ViewHolder(itemView) {
    lateinit var imgCover1: BorderImageView
    lateinit var imgCover2: BorderImageView
    lateinit var imgCover3: BorderImageView
    lateinit var tvTitle: TextView
    lateinit var tvTime: TextView
    lateinit var tvProductCount: TextView
    lateinit var viewSpace: View

    init {
        itemView?.let {
            imgCover1 = it.findViewById(R.id.imgCover1) as BorderImageView
            imgCover2 = it.findViewById(R.id.imgCover2) as BorderImageView
            imgCover3 = it.findViewById(R.id.imgCover3) as BorderImageView
            tvTitle = it.findViewById(R.id.tvTitle) as TextView
            tvTime = it.findViewById(R.id.tvTime) as TextView
            tvProductCount = it.findViewById(R.id.tvProductCount) as TextView
            // The spacer is looked up under the id view and is used only as a plain View.
            viewSpace = it.findViewById(R.id.view)

            imgCover1.setBorderWidth(0f)
            imgCover2.setBorderWidth(0f)
            imgCover3.setBorderWidth(0f)
            imgCover1.setRaduis(0f)
            imgCover2.setRaduis(0f)
            imgCover3.setRaduis(0f)
        }
    }
}
