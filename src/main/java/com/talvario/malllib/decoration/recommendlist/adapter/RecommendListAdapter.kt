/*
 * Binds recommendation list entries into RecyclerView rows that show the title, update time,
 * formatted product count and up to three product cover images. The adapter owns a nullable
 * mutable list. addItems appends to it, or creates it when it is null. reset empties it, and both
 * methods trigger a full refresh. getItemCount treats a null list as empty. Rows are inflated into
 * RecommendListHolderView, and a registered listener receives each tapped entity along with its
 * position.
 */
package com.talvario.malllib.decoration.recommendlist.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talvario.malllib.R
import com.talvario.malllib.decoration.recommendlist.entity.RecommendListEntity

class RecommendListAdapter(val context: Context, var data: MutableList<RecommendListEntity>?) :
    RecyclerView.Adapter<RecommendListHolderView>() {

    /**
     * When no list exists yet, a mutable copy of the argument becomes the data; otherwise the
     * items are appended in place to the existing list object, which may be the one passed to the
     * constructor.
     */
    fun addItems(list: List<RecommendListEntity>) {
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

    /**
     * Clearing keeps the same list object, so later addItems calls append to it; a null list stays
     * null and the refresh then shows zero rows.
     */
    fun reset() {
        data?.let {
            it.clear()
        }
        notifyDataSetChanged()
    }

    /**
     * Optional; taps made before a listener is set do nothing.
     */
    private var mListener: RecommendListItemClickLisnter?= null

    fun setItemClickListener(listener: RecommendListItemClickLisnter) {
        mListener = listener
    }

    /**
     * Nothing is bound when the holder or the list is null; position must be a valid index into
     * data.
     */
    override fun onBindViewHolder(holder: RecommendListHolderView?, position: Int) {
        holder?.let {
            data?.let {
                val recommendEntity = it[position]
                holder.tvTitle.text = recommendEntity.name
                holder.tvTime.text = recommendEntity.lastUpdateTime
                // The itemCount value fills the placeholder of the localized format string.
                holder.tvProductCount.text = String.format(
                    context.getString(R.string.mall_string_recomemnd_total_title),
                    recommendEntity.itemCount
                )
                // The spacer above the item is hidden for the first row only
                if (position == 0) {
                    holder.viewSpace.visibility = View.GONE
                } else {
                    holder.viewSpace.visibility = View.VISIBLE
                }
                // Covers are cleared first so a recycled row shows none of another row's images
                holder.imgCover1.setImageWithUrl(null, 0)
                holder.imgCover2.setImageWithUrl(null, R.drawable.ic_goods_banner_default)
                holder.imgCover3.setImageWithUrl(null, R.drawable.ic_goods_banner_default)
                recommendEntity.productList?.let {
                    if (it.isNotEmpty()) {
                        // Up to three product covers are shown
                        when (it.size) {
                            0 -> {

                            }
                            1 -> {
                                holder.imgCover1.setImageWithUrl(it[0].image)
                            }
                            2 -> {
                                holder.imgCover1.setImageWithUrl(it[0].image)
                                holder.imgCover2.setImageWithUrl(it[1].image, R.drawable.ic_goods_banner_default)
                            }
                            else -> {
                                holder.imgCover1.setImageWithUrl(it[0].image)
                                holder.imgCover2.setImageWithUrl(it[1].image, R.drawable.ic_goods_banner_default)
                                holder.imgCover3.setImageWithUrl(it[2].image, R.drawable.ic_goods_banner_default)
                            }
                        }
                    }
                }
                // The listener is read at tap time, so one set after binding still applies; the
                // position passed is the one captured when this row was bound.
                holder.itemView.setOnClickListener {
                    mListener?.onItemClick(recommendEntity, position)
                }
            }
        }

    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecommendListHolderView {
        // The parent is passed so the root's layout params apply, but attachToRoot is false
        // because RecyclerView attaches the view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_recommend_list, parent, false)
        return RecommendListHolderView(view)
    }
}
