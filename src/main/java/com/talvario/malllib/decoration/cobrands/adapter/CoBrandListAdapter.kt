/*
 * Feeds a RecyclerView with co-brand rows, each showing a brand name, its settle text and a square
 * logo. Items only accumulate: update and addItems append to the same list and redraw everything,
 * while reset empties it without telling the view. The logo edge length is computed once, at
 * construction, from the screen width, and reused for every bound row.
 */
package com.talvario.malllib.decoration.cobrands.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.evrinex.talvario.shared.components.common.utility.ImageUtils
import com.evrinex.talvario.shared.framework.base.BaseApplication
import com.talvario.malllib.R
import com.talvario.malllib.decoration.cobrands.entity.CoBrandItemEntity
import com.talvario.malllib.decoration.recommendlist.adapter.RecommendListItemClickLisnter
import com.talvario.malllib.utils.MaterialImageUtils

class CoBrandListAdapter(val context: Context) : RecyclerView.Adapter<CoBrandListViewHolder>() {
    /**
     * Starts as an empty list; getItemCount and onBindViewHolder assume it is never null, and only
     * addItems handles the null case.
     */
    private var mProducts: MutableList<CoBrandItemEntity>? = ArrayList()
    private var mListener: RecommendListItemClickLisnter? = null
    private var mRegion: String = BaseApplication.region
    private var  mImageSize: Int = 0

    init {
        // Width of one of the two image columns after subtracting the spacing
        val spaceSize = context.resources.getDimensionPixelSize(R.dimen.size_16) * 3 + context.resources.getDimensionPixelSize(R.dimen.size_1) * 6
        // For example, with 48px for size_16, 3px for size_1 and a 1080px screen: spaceSize = 144
        // + 18 = 162, so each logo is (1080 - 162) / 2 = 459px.
        mImageSize = (getScreenWidth(context) - spaceSize) / 2
    }

    fun update(products: List<CoBrandItemEntity>) {
        // Appends rather than replaces, so calling it twice with the same page keeps duplicates.
        mProducts?.addAll(products)
        notifyDataSetChanged()
    }

    fun reset() {
        // No notifyDataSetChanged here, so the view keeps its old rows until the next update or
        // addItems.
        mProducts?.clear()
    }

    fun getScreenWidth(cx: Context): Int {
        return cx.applicationContext.resources.displayMetrics.widthPixels
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoBrandListViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_cobrand_list, parent, false)
        return CoBrandListViewHolder(view)
    }

    override fun onBindViewHolder(holder: CoBrandListViewHolder, position: Int) {
        val product = mProducts!![position]
        holder.tvBrandName.text = product.brandName
        // A null settle clears the text so a recycled row doesn't keep the previous brand's value.
        holder.tvDiscount.text = product.settle ?: ""
        holder.imgLogo.layoutParams = LinearLayout.LayoutParams(mImageSize, mImageSize)
        holder.imgLogo.scaleType = ImageView.ScaleType.FIT_XY
        // The image is requested at the default material size, and FIT_XY stretches it to
        // mImageSize.
        ImageUtils.loadTenCircleIcon(holder.imgLogo, MaterialImageUtils.getImageUrl(product.brandLogo, MaterialImageUtils.MATERIAL_DEFAULT_SIZE, MaterialImageUtils.MATERIAL_DEFAULT_SIZE))
    }

    override fun getItemCount(): Int = mProducts!!.size


    /**
     * Same as update, but recreates the list if it is null.
     */
    fun addItems(list: List<CoBrandItemEntity>) {
        if(mProducts == null) {
            mProducts = list.toMutableList()
            notifyDataSetChanged()
        } else {
            mProducts?.addAll(list)
            notifyDataSetChanged()
        }
    }
}
