/*
 * Binds brand recommendation groups to item_recommend_list rows, each with a title, an update
 * time, a formatted total brand count and up to three brand logos. Items arrive through addItems,
 * which appends to the list and creates it on first use. reset empties the list, and both calls
 * refresh the whole view. Each row's click is forwarded with its item and position to the listener
 * set by setItemClickListener, if one is set.
 */
package com.talvario.malllib.decoration.recommendlist.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talvario.malllib.R
import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandItemEntity

class RecommendBrandListAdapter(val context: Context, var data: MutableList<RecommendBrandItemEntity>?) : RecyclerView.Adapter<RecommendBrandListHolderView>() {
    private var mListener: RecommendBrandListItemClickLisnter? = null

    fun addItems(list: List<RecommendBrandItemEntity>) {
        // A null list is replaced by a mutable copy of the incoming one, so later appends do not
        // change the caller's list.
        if (data == null) {
            data = list.toMutableList()
            notifyDataSetChanged()
        } else {
            data?.let {
                it.addAll(list)
                notifyDataSetChanged()
            }
        }

    }

    fun reset() {
        // Keeps the same list instance; a null list stays null.
        data?.clear()
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: RecommendBrandListItemClickLisnter) {
        mListener = listener
    }

    override fun onBindViewHolder(holder: RecommendBrandListHolderView?, position: Int) {
        holder?.let {
            data?.let {
                val item = it[position]
                holder.tvTitle.text = item.name
                holder.tvTime.text = item.lastUpdateTime
                holder.tvProductCount.text = String.format(context.getString(R.string.mall_string_recomemnd_brand_total_title)  , item.totalBrandCount)
                // The spacer above a row is hidden only for the first row.
                if (position == 0)
                    holder.view_space.visibility = View.GONE
                else
                    holder.view_space.visibility = View.VISIBLE
                // A null or empty brandList clears all three covers with no placeholder image.
                if (item.brandList?.isNotEmpty() != true) {
                    holder.imgCover1.setImageWithUrl(null, 0)
                    holder.imgCover2.setImageWithUrl(null, 0)
                    holder.imgCover3.setImageWithUrl(null, 0)
                }
                item.brandList?.let {
                    if (it.isNotEmpty()) {
                        // Covers take the first three logos, and with fewer brands the last one
                        // repeats. For example, two brands give logos 1, 2, 2 and one brand gives
                        // 1, 1, 1. Only covers 2 and 3 use the default banner placeholder.
                        when (it.size) {
                            2 -> {
                                holder.imgCover1.setImageWithUrl(it[0].brandLogo)
                                holder.imgCover2.setImageWithUrl(it[1].brandLogo, R.drawable.ic_goods_banner_default)
                                holder.imgCover3.setImageWithUrl(it[1].brandLogo, R.drawable.ic_goods_banner_default)
                            }
                            1 -> {
                                holder.imgCover1.setImageWithUrl(it[0].brandLogo)
                                holder.imgCover2.setImageWithUrl(it[0].brandLogo, R.drawable.ic_goods_banner_default)
                                holder.imgCover3.setImageWithUrl(it[0].brandLogo, R.drawable.ic_goods_banner_default)
                            }
                            0 -> {

                            }
                            else -> {
                                holder.imgCover1.setImageWithUrl(it[0].brandLogo)
                                holder.imgCover2.setImageWithUrl(it[1].brandLogo, R.drawable.ic_goods_banner_default)
                                holder.imgCover3.setImageWithUrl(it[2].brandLogo, R.drawable.ic_goods_banner_default)
                            }
                        }
                    }
                }


                // A new listener is set on each bind, capturing this row's item and position.
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        mListener?.onItemClick(item, position)
                    }

                })

            }
        }

    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return data?.let {
            it.size
        } ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecommendBrandListHolderView {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_recommend_list, parent, false)
        return RecommendBrandListHolderView(view)
    }


}
