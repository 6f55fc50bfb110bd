/*
 * Shows search results as product cards in a RecyclerView. update appends a page of products and
 * reset replaces them, and both refresh the whole list. Binding fills each card with the name, a
 * square image, the price, a struck-through original price, the first coupon text, the first
 * discount label, an optional activity logo and a row of tags. Each optional part is hidden when
 * its data is missing, so a recycled card never keeps another product's extras. A tap on a card
 * opens GoodsInfoActivity for that product's catalogEntryId.
 */
package com.talvario.malllib.search.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.uielements.flowlayout.FlowLayout;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;
import com.talvario.malllib.productlist.entity.ProductCouponEntity;
import com.talvario.malllib.productlist.entity.ProductEntity;
import com.talvario.malllib.productlist.utils.ProductUtils;
import com.talvario.malllib.utils.MaterialImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面适配器
 */
public class SearchResultAdapter extends RecyclerView.Adapter {

    /**
     * Holds the products in display order; positions in this list are the adapter positions.
     */
    private List<ProductEntity> mProducts;
    private Context mContext;
    /**
     * Both the width and the height of each product image, computed once in the constructor.
     */
    private int mImageSize;

    private String mRegion;

    public SearchResultAdapter(Context cx) {
        this.mProducts = new ArrayList<>();
        this.mContext = cx;
        this.mRegion = BaseApplication.region;
        // Spacing is three size_16 gaps plus six size_1 gaps across the screen. For example, with
        // a 1080 px screen, size_16 of 48 px and size_1 of 3 px, the spacing is 144 + 18 = 162 px,
        // so each image is (1080 - 162) / 2 = 459 px.
        int spaceSize = cx.getResources().getDimensionPixelSize(R.dimen.size_16)*3 + cx.getResources().getDimensionPixelSize(R.dimen.size_1)*6;
        this.mImageSize = (getScreenWidth(cx) - spaceSize)/2 ;
    }

    public void update(List<ProductEntity> products) {
        // A null page adds nothing but still triggers a refresh.
        if (products != null) {
            this.mProducts.addAll(products);
        }
        notifyDataSetChanged();
    }


    /**
     * Clears the list first, so reset(null) leaves the list empty.
     */
    public void reset(List<ProductEntity> products) {
        this.mProducts.clear();
        update(products);
    }

    public static int getScreenWidth(Context cx) {
        DisplayMetrics dm = cx.getApplicationContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_material_productlist, parent, false);
        SearchResultViewHolder viewHolder = new SearchResultViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchResultViewHolder nHolder = (SearchResultViewHolder) holder;
        ProductEntity product = this.mProducts.get(position);
        // A null entry binds nothing, so the recycled card keeps whatever it showed before.
        if (product != null) {
            nHolder.tvTitle.setText(product.name);
            // The size is set on every bind so that every card image is the same square computed
            // in the constructor.
            nHolder.imgHeader.setLayoutParams(new LinearLayout.LayoutParams(mImageSize, mImageSize));
            nHolder.imgHeader.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageUtils.loadTenCircleIcon(nHolder.imgHeader, MaterialImageUtils.getImageUrl(product.fullImage, MaterialImageUtils.MATERIAL_DEFAULT_SIZE, MaterialImageUtils.MATERIAL_DEFAULT_SIZE));
            nHolder.tvPrice.setText(mContext.getString(R.string.string_order_currency_symbol) + BaseApplication.decimalFormat.format(product.prices));
            // The original price is only shown when it is positive and higher than the current
            // price. For example, 99 against 79 shows it, while 0 or 79 against 79 hides it.
            if (product.priceOriginal > 0 && product.priceOriginal > product.prices) {
                nHolder.tvOriginPrice.setVisibility(View.VISIBLE);
                nHolder.tvOriginPrice.setText(String.format("%s%s", mContext.getString(R.string.string_order_currency_symbol), BaseApplication.decimalFormat.format(product.priceOriginal)));
                // The strike-through flag is added with a bitwise OR so that the paint's other
                // flags are kept.
                nHolder.tvOriginPrice.getPaint().setFlags(nHolder.tvOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                nHolder.tvOriginPrice.setVisibility(View.GONE);
            }

            // Only the first coupon is used, and only its first text line; a coupon with no lines
            // still shows the container but with empty text.
            if (product.coupon != null && product.coupon.size() > 0) {
                nHolder.flDerateContainer.setVisibility(View.VISIBLE);
                ProductCouponEntity couponEntity = product.coupon.get(0);
                if (couponEntity.list != null && couponEntity.list.size() > 0) {
                    nHolder.tvDerateMonry.setText(couponEntity.list.get(0));
                } else {
                    nHolder.tvDerateMonry.setText("");
                }
            } else {
                nHolder.flDerateContainer.setVisibility(View.GONE);
            }


            // Only the first discount label is shown.
            if (product.discount != null && product.discount.size() > 0) {
                nHolder.flDiscountContainer.setVisibility(View.VISIBLE);
                nHolder.tvDiscount.setText(product.discount.get(0));
            } else {
                nHolder.flDiscountContainer.setVisibility(View.GONE);
            }


            String actLogoUrl = product.actLogo;
            // Both null and an empty string hide the logo; otherwise the URL is passed through
            // HtmlUtils.getFinalUrl before loading.
            if (null != actLogoUrl && !"".equals(actLogoUrl)) {
                nHolder.img_double_twelve_logo.setVisibility(View.VISIBLE);
                ImageUtils.loadImageIcon(nHolder.img_double_twelve_logo, HtmlUtils.getFinalUrl(actLogoUrl));
            } else {
                nHolder.img_double_twelve_logo.setVisibility(View.GONE);
            }


            // The tag views are cleared on every bind because holders are recycled; without this,
            // tags from earlier products would pile up.
            nHolder.mTagsLayout.removeAllViews();

            if (product.tags != null && product.tags.size() > 0) {
                for (String tagLabel : product.tags) {
                    nHolder.mTagsLayout.addView(ProductUtils.getTagsLabel(mContext, tagLabel));
                }
            }

        }

    }

    @Override
    public int getItemCount() {
        return this.mProducts.size();
    }


    public class SearchResultViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView imgHeader;
        TextView tvPrice;
        TextView tvOriginPrice;
        TextView tvDiscount;
        LinearLayout flDiscountContainer;
        ImageView imgPromotionLogo;
        FrameLayout flDerateContainer;
        TextView tvDerateMonry;
        ImageView img_double_twelve_logo;
        /**
         * The tag container that onBindViewHolder empties and refills on each bind.
         */
        FlowLayout mTagsLayout;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_product_name);
            imgHeader = (ImageView) itemView.findViewById(R.id.img_product_header);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_product_price);
            tvOriginPrice = (TextView) itemView.findViewById(R.id.tv_product_origin_price);
            tvDiscount = (TextView) itemView.findViewById(R.id.tv_product_discount);
            flDiscountContainer = (LinearLayout) itemView.findViewById(R.id.fl_discount_container);
            imgPromotionLogo = (ImageView) itemView.findViewById(R.id.img_promotion_logo);
            tvDerateMonry = (TextView) itemView.findViewById(R.id.tv_derate_money);
            flDerateContainer = (FrameLayout) itemView.findViewById(R.id.fl_derate_container);
            img_double_twelve_logo = (ImageView) itemView.findViewById(R.id.img_double_twelve_logo);
            mTagsLayout = (FlowLayout) itemView.findViewById(R.id.fl_tags_container);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the item is no longer laid out in its place, so the tap is
                    // dropped rather than reading a wrong or missing product.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ProductEntity product = mProducts.get(position);
                    GoodsInfoActivity.start(mContext, product.catalogEntryId, null);
                }
            });

        }
    }
}
