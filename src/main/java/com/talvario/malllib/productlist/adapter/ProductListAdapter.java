/*
 * Shows ProductEntity items in a RecyclerView, each card with a square image, a current price and
 * a struck-through original price, coupon and discount labels, an activity logo and a flow of
 * tags. The constructor fixes the image side once from the screen width, so that two images and
 * their gaps fit across the screen. update appends a page to the list and reset clears it first,
 * and each call redraws every row. Tapping a card opens GoodsInfoActivity for that product's
 * catalogEntryId.
 */
package com.talvario.malllib.productlist.adapter;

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
 * Description:商品信息列表适配器
 */

public class ProductListAdapter extends RecyclerView.Adapter {

    /**
     * Grows by appended pages; it is read both by binding and by the click handler in ViewHolder.
     */
    private List<ProductEntity> mProducts = new ArrayList<>();
    private int mImageSize;

    private String mRegion;
    private Context mContext;

    public ProductListAdapter(Context context){
        mContext = context;
        mRegion = BaseApplication.region;
        // Reserves three size_16 gaps and six size_1 gaps across the row. For example, with
        // size_16 at 48px, size_1 at 3px and a 1080px screen: 144 + 18 = 162, and (1080 - 162) / 2
        // = 459px per image, rounded down by integer division.
        int spaceSize = context.getResources().getDimensionPixelSize(R.dimen.size_16) * 3
                + context.getResources().getDimensionPixelSize(R.dimen.size_1) * 6;

        mImageSize = (getScreenWidth(context)-spaceSize) / 2;
    }

    /**
     * Appends without removing duplicates, so passing the same page twice lists those products
     * twice; notifyDataSetChanged then rebinds all rows.
     */
    public void update(List<ProductEntity> products){
        mProducts.addAll(products);
        notifyDataSetChanged();
    }

    /**
     * Used for a first page: the old rows are dropped before the new ones are appended.
     */
    public void reset(List<ProductEntity> products) {
        mProducts.clear();
        update(products);
    }

    /**
     * Width in pixels from the application context's display metrics; the adapter reads it only
     * once, in the constructor.
     */
    public static int getScreenWidth(Context cx) {
        DisplayMetrics dm = cx.getApplicationContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_material_productlist, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only this ViewHolder type, whatever
        // the view type.
        ViewHolder nHolder = (ViewHolder) holder;
        ProductEntity product = mProducts.get(position);
        if (product != null) {
            nHolder.tvTitle.setText(product.name);
            //图片大小
            nHolder.imgHeader.setLayoutParams(new LinearLayout.LayoutParams(mImageSize, mImageSize));
            // FIT_XY stretches the picture to the mImageSize square set just above, whatever its
            // own aspect ratio.
            nHolder.imgHeader.setScaleType(ImageView.ScaleType.FIT_XY);

            ImageUtils.loadTenCircleIcon(nHolder.imgHeader, MaterialImageUtils.getImageUrl(product.fullImage, MaterialImageUtils.MATERIAL_DEFAULT_SIZE, MaterialImageUtils.MATERIAL_DEFAULT_SIZE));

            // The currency symbol string is prefixed to the price as formatted by the shared
            // BaseApplication.decimalFormat; the original price below uses the same format.
            nHolder.tvPrice.setText(String.format("%s%s", mContext.getString(R.string.string_order_currency_symbol), BaseApplication.decimalFormat.format(product.prices)));


            // The original price is shown only when it is positive and above the current one: 99
            // against 79 shows it, while 79 against 79, or 0, hides it.
            boolean isShowOriginPrice = false;
            if (product.priceOriginal > 0) {
                if (product.priceOriginal > product.prices) {
                    isShowOriginPrice = true;
                }
            }
            if (isShowOriginPrice) {
                nHolder.tvOriginPrice.setVisibility(View.VISIBLE);
                nHolder.tvOriginPrice.setText(String.format("%s%s", mContext.getString(R.string.string_order_currency_symbol), BaseApplication.decimalFormat.format(product.priceOriginal)));
                // The strike-through flag is added to the paint's existing flags.
                nHolder.tvOriginPrice.getPaint().setFlags(nHolder.tvOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // The strike-through flag set earlier stays on a recycled view's paint, but the
                // view stays hidden until the branch above runs again.
                nHolder.tvOriginPrice.setVisibility(View.GONE);
            }

            // 满减,只取列表中的第一个
            if (product.coupon != null && product.coupon.size() > 0) {
                // The container is shown whenever there is at least one coupon. Its text comes
                // from the first coupon's list and is cleared when that list is empty.
                nHolder.flDerateContainer.setVisibility(View.VISIBLE);
                ProductCouponEntity couponEntity = product.coupon.get(0);
                if (couponEntity.list!=null && couponEntity.list.size()>0){
                    nHolder.tvDerateMonry.setText(couponEntity.list.get(0));
                } else {
                    nHolder.tvDerateMonry.setText("");
                }
            } else {
                nHolder.flDerateContainer.setVisibility(View.GONE);
            }

            //满减 或者打折显示一个，或者显示两个
            if (product.discount != null && product.discount.size() > 0) {
                // Only the first two discount strings are shown, so with three the third is
                // dropped. With one, the second label is hidden so that a recycled row does not
                // keep an old value.
                nHolder.flDiscountContainer.setVisibility(View.VISIBLE);
                nHolder.tvDiscount.setText(product.discount.get(0));
                if (product.discount.size() >= 2) {
                    nHolder.tvDiscountSec.setVisibility(View.VISIBLE);
                    nHolder.tvDiscountSec.setText(product.discount.get(1));
                } else {
                    nHolder.tvDiscountSec.setVisibility(View.GONE);
                }
            } else {
                nHolder.flDiscountContainer.setVisibility(View.GONE);
            }

            String actLogoUrl = product.actLogo;
            // A null or empty actLogo hides the logo; otherwise the URL goes through
            // HtmlUtils.getFinalUrl before loading.
            if (actLogoUrl != null && !"".equals(actLogoUrl)) {//显示双12 图标
                nHolder.img_double_twelve_logo.setVisibility(View.VISIBLE);
                ImageUtils.loadImageIcon(nHolder.img_double_twelve_logo, HtmlUtils.getFinalUrl(actLogoUrl));
            } else {
                nHolder.img_double_twelve_logo.setVisibility(View.GONE);
            }

            // Holders are reused, so the previous product's tags are removed first; without this,
            // tags would pile up across binds.
            nHolder.mTagsLayout.removeAllViews();
            List<String> tags = product.tags;
            if (tags != null && tags.size() > 0) {//标签
                for (String tagLabel : tags) {
                    // ProductUtils.getTagsLabel builds one view per tag string, added in list
                    // order.
                    nHolder.mTagsLayout.addView(ProductUtils.getTagsLabel(mContext, tagLabel));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    /**
     * Non-static so that the click listener can read the adapter's mProducts and mContext at tap
     * time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;               //标题
        ImageView imgHeader;            //图片
        TextView tvPrice;               //现价
        TextView tvOriginPrice;         //原价
        TextView tvDiscount;            //折扣计算
        TextView tvDiscountSec;         //第二种折扣计算
        LinearLayout flDiscountContainer;
        ImageView imgPromotionLogo;      // 促销标签
        TextView tvDerateMonry;         // 满减
        FrameLayout flDerateContainer;
        ImageView img_double_twelve_logo;//双12商品标识
        FlowLayout mTagsLayout;// 流布局

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_product_name);
            imgHeader = (ImageView) itemView.findViewById(R.id.img_product_header);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_product_price);
            tvOriginPrice = (TextView) itemView.findViewById(R.id.tv_product_origin_price);
            tvDiscount = (TextView) itemView.findViewById(R.id.tv_product_discount);
            tvDiscountSec = (TextView) itemView.findViewById(R.id.tv_product_discount_sec);
            flDiscountContainer = (LinearLayout) itemView.findViewById(R.id.fl_discount_container);
            imgPromotionLogo = (ImageView) itemView.findViewById(R.id.img_promotion_logo);
            tvDerateMonry = (TextView) itemView.findViewById(R.id.tv_derate_money);
            flDerateContainer = (FrameLayout) itemView.findViewById(R.id.fl_derate_container);
            img_double_twelve_logo = (ImageView) itemView.findViewById(R.id.img_double_twelve_logo);
            mTagsLayout = (FlowLayout) itemView.findViewById(R.id.fl_tags_container);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION (-1) is returned while the layout is pending
                    if (position >= 0 && position < mProducts.size()) {
                        ProductEntity product = mProducts.get(position);
                        // The product is looked up at tap time from the holder's current position,
                        // so after updates a tap follows the row's present data; the third
                        // argument is passed as null.
                        GoodsInfoActivity.start(mContext, product.catalogEntryId, null);
                    }
                }
            });
        }
    }
}
