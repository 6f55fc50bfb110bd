/*
 * Builds standalone row views for recommendation lists: each function inflates a layout with no
 * parent, fills its child views from an entity and returns the detached View for the caller to add
 * to a container. The functions share no state and can be called in any order. The product row
 * shows an image, the brand name, a formatted price and a reason line. The brand row also shows up
 * to four product thumbnails, and each one reports its product's spu and sku through an optional
 * callback when tapped. Both reason lines fall back to a fixed string when the description is
 * empty.
 */
package com.talvario.malllib.decoration.recommendlist.util

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.evrinex.talvario.shared.components.common.uielements.BorderImageView
import com.evrinex.talvario.shared.components.common.utility.CashUtils
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.talvario.malllib.R
import com.talvario.malllib.decoration.recommendlist.entity.ProductListEntity
import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandDetailItemListEntity

/**
 * Stateless singleton; each function uses only the Context it is given, so it can be called from
 * any screen.
 */
object RecommendDetailUtil{

    /**
     * Inflating with a null root means the layout_* attributes on the layout's root element are
     * dropped until the caller adds the view to a parent.
     */
    @SuppressLint("SetTextI18n")
    fun getRecommendDetailItem(context:Context,productInfo:ProductListEntity):View {
        var view = LayoutInflater.from(context).inflate(R.layout.item_recommend_detail, null, false)
        // These casts throw as soon as the function runs if the layout lacks an id or declares a
        // different view type for it.
        val imgCover = view.findViewById<View>(R.id.imgCover) as BorderImageView
        val tvTitle = view.findViewById<View>(R.id.tvTitle) as TextView
        val tvPrice = view.findViewById<View>(R.id.tvPrice) as TextView
        val tvRecommendReason = view.findViewById<View>(R.id.tvRecommendReason) as TextView
        // The default drawable serves as the placeholder when the image cannot be shown.
        imgCover.setImageWithUrl(productInfo.image,R.drawable.ic_goods_banner_default)
        // The title slot shows brandName, not a product name.
        tvTitle.text = productInfo.brandName
        tvPrice.text = CashUtils.formatPay(context,productInfo.price,true)

        // The reason resource is a format pattern. It is filled with the description, or with the
        // no-reason string when StringUtils.isEmpty reports the description empty. For example, a
        // description of "Soft fabric" is substituted into that pattern as is.
        if (!StringUtils.isEmpty(productInfo.description)) {
            tvRecommendReason.text = String.format(context.getString(R.string.mall_string_recommend_reason), productInfo.description)
        }else{
            tvRecommendReason.text = String.format(context.getString(R.string.mall_string_recommend_reason), context.getString(R.string.mall_string_no_recommend_reson))
        }

        return view
    }

    /**
     * Returns the inflated layout with nothing bound; the caller must fill its views.
     */
    fun getMyRecommendProductItem(context:Context):View {
        var view = LayoutInflater.from(context).inflate(R.layout.item_my_recommend_product, null, false)
        return view
    }

    /**
     * The listener is nullable; when it is null, taps on thumbnails do nothing. It receives spu
     * first and sku second, and either may be null.
     */
    fun getRecommendBrandDetailItem(context:Context,productInfo: RecommendBrandDetailItemListEntity,listener:((String?,String?)->Unit)?):View {
        var view = LayoutInflater.from(context).inflate(R.layout.item_recommend_brand_detail, null, false)
        val imgCover = view.findViewById<View>(R.id.imgCover) as BorderImageView
        val tvTitle = view.findViewById<View>(R.id.tvTitle) as TextView
        val viewProduct1 = view.findViewById<View>(R.id.view_product1) as BorderImageView
        val viewProduct2 = view.findViewById<View>(R.id.view_product2) as BorderImageView
        val viewProduct3 = view.findViewById<View>(R.id.view_product3) as BorderImageView
        val viewProduct4 = view.findViewById<View>(R.id.view_product4) as BorderImageView
        val tvEmptyProductTip = view.findViewById<View>(R.id.tvEmptyProductTip) as TextView
        val tvRecommendReason = view.findViewById<View>(R.id.tvRecommendReason) as TextView
        // products may be null, and productSize treats that the same as an empty list.
        val productInfos = productInfo.products

        val productSize = productInfos?.size ?: 0

        // With no products, the thumbnails are INVISIBLE rather than GONE, so they keep their
        // space in the layout, and no click listeners are attached.
        if(productSize==0){
           tvEmptyProductTip.visibility = View.VISIBLE
            viewProduct1.visibility = View.INVISIBLE
            viewProduct2.visibility = View.INVISIBLE
            viewProduct3.visibility = View.INVISIBLE
            viewProduct4.visibility = View.INVISIBLE
        }else{
            // GONE removes the empty tip from layout entirely once at least one product exists.
            tvEmptyProductTip.visibility = View.GONE
            // Counts of four or more share the last branch, which shows the first four products.
            when(productSize){
               // The count picks how many leading slots are shown. For example, a size of 2 takes
               // the next branch: slots 1 and 2 are bound and slots 3 and 4 stay INVISIBLE.
               1-> {
                   viewProduct1.visibility = View.VISIBLE
                   viewProduct2.visibility = View.INVISIBLE
                   viewProduct3.visibility = View.INVISIBLE
                   viewProduct4.visibility = View.INVISIBLE

                   viewProduct1.setImageWithUrl(productInfo.products?.get(0)?.image,R.drawable.ic_goods_banner_default)
                   // Each listener reads productInfo.products at tap time rather than at bind
                   // time, so it reports whatever element is at that index when tapped.
                   viewProduct1.setOnClickListener {
                       var spu = productInfo.products?.get(0)?.spu
                       var sku = productInfo.products?.get(0)?.sku
                       listener?.invoke(spu,sku)
                   }
               }
                2->{
                    viewProduct1.visibility = View.VISIBLE
                    viewProduct2.visibility = View.VISIBLE
                    viewProduct3.visibility = View.INVISIBLE
                    viewProduct4.visibility = View.INVISIBLE

                    viewProduct1.setImageWithUrl(productInfo.products?.get(0)?.image,R.drawable.ic_goods_banner_default)
                    viewProduct2.setImageWithUrl(productInfo.products?.get(1)?.image,R.drawable.ic_goods_banner_default)

                    viewProduct1.setOnClickListener {
                        var spu = productInfo.products?.get(0)?.spu
                        var sku = productInfo.products?.get(0)?.sku
                        listener?.invoke(spu,sku)
                    }
                    viewProduct2.setOnClickListener {
                        var spu = productInfo.products?.get(1)?.spu
                        var sku = productInfo.products?.get(1)?.sku
                        listener?.invoke(spu,sku)
                    }

                }
                3->{
                    viewProduct1.visibility = View.VISIBLE
                    viewProduct2.visibility = View.VISIBLE
                    viewProduct3.visibility = View.VISIBLE
                    viewProduct4.visibility = View.INVISIBLE

                    viewProduct1.setImageWithUrl(productInfo.products?.get(0)?.image,R.drawable.ic_goods_banner_default)
                    viewProduct2.setImageWithUrl(productInfo.products?.get(1)?.image,R.drawable.ic_goods_banner_default)
                    viewProduct3.setImageWithUrl(productInfo.products?.get(2)?.image,R.drawable.ic_goods_banner_default)

                    viewProduct1.setOnClickListener {
                        var spu = productInfo.products?.get(0)?.spu
                        var sku = productInfo.products?.get(0)?.sku
                        listener?.invoke(spu,sku)
                    }
                    viewProduct2.setOnClickListener {
                        var spu = productInfo.products?.get(1)?.spu
                        var sku = productInfo.products?.get(1)?.sku
                        listener?.invoke(spu,sku)
                    }
                    viewProduct3.setOnClickListener {
                        var spu = productInfo.products?.get(2)?.spu
                        var sku = productInfo.products?.get(2)?.sku
                        listener?.invoke(spu,sku)
                    }
                }
                else->{
                    // Indices 0 to 3 all exist here because this branch runs only when productSize
                    // is 4 or more.
                    viewProduct1.visibility = View.VISIBLE
                    viewProduct2.visibility = View.VISIBLE
                    viewProduct3.visibility = View.VISIBLE
                    viewProduct4.visibility = View.VISIBLE

                    viewProduct1.setImageWithUrl(productInfo.products?.get(0)?.image,R.drawable.ic_goods_banner_default)
                    viewProduct2.setImageWithUrl(productInfo.products?.get(1)?.image,R.drawable.ic_goods_banner_default)
                    viewProduct3.setImageWithUrl(productInfo.products?.get(2)?.image,R.drawable.ic_goods_banner_default)
                    viewProduct4.setImageWithUrl(productInfo.products?.get(3)?.image,R.drawable.ic_goods_banner_default)

                    viewProduct1.setOnClickListener {
                        var spu = productInfo.products?.get(0)?.spu
                        var sku = productInfo.products?.get(0)?.sku
                        listener?.invoke(spu,sku)
                    }
                    viewProduct2.setOnClickListener {
                        var spu = productInfo.products?.get(1)?.spu
                        var sku = productInfo.products?.get(1)?.sku
                        listener?.invoke(spu,sku)
                    }
                    viewProduct3.setOnClickListener {
                        var spu = productInfo.products?.get(2)?.spu
                        var sku = productInfo.products?.get(2)?.sku
                        listener?.invoke(spu,sku)
                    }
                    viewProduct4.setOnClickListener {
                        var spu = productInfo.products?.get(3)?.spu
                        var sku = productInfo.products?.get(3)?.sku
                        listener?.invoke(spu,sku)
                    }
                }

            }

        }

        // The brand logo and name are bound after the thumbnails and whatever the product count
        // is.
        imgCover.setImageWithUrl(productInfo.brandLogo,R.drawable.ic_goods_banner_default)
        tvTitle.text = productInfo.brandName

        // Same fallback as the product row: an empty description is replaced by the no-reason
        // string inside the reason pattern.
        if (!StringUtils.isEmpty(productInfo.description)) {
            tvRecommendReason.text = String.format(context.getString(R.string.mall_string_recommend_reason), productInfo.description)
        }else{
            tvRecommendReason.text = String.format(context.getString(R.string.mall_string_recommend_reason), context.getString(R.string.mall_string_no_recommend_reson))
        }

        // The view is returned detached, with all listeners already attached.
        return view
    }
}
