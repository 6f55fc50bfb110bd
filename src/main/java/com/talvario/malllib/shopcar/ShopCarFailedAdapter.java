/*
 * Shows a list of cart items for a ListView, using the failed-item row layout. Rows are recycled:
 * getView inflates a row and its ViewHolder only when no convert view is given, keeps the holder
 * as the view's tag, and refills every field from the item at that position. The isNoBuy flag is
 * fixed at construction and applies to every row, deciding whether the checkbox or the flag label
 * is visible.
 */
package com.talvario.malllib.shopcar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.malllib.R;

import java.util.List;

public class ShopCarFailedAdapter extends BaseAdapter {

    /**
     * Kept by reference, not copied; getCount and getView read it on each call, so a null list
     * makes them throw.
     */
    private List<ShopCarBean.CartItemsBean.ItemsBean> itemsBeanList;
    private LayoutInflater mInflater;
    private boolean isNoBuy;
    private Context context;


    public ShopCarFailedAdapter(Context context, List<ShopCarBean.CartItemsBean.ItemsBean> data, boolean isNoBuy) {
        this.context = context;
        this.itemsBeanList = data;
        this.isNoBuy = isNoBuy;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return itemsBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemsBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent; the ListView attaches the returned row itself.
            convertView = mInflater.inflate(R.layout.item_shopcar_failed_commodity, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the holder that was set when it was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ShopCarBean.CartItemsBean.ItemsBean itemsBean = itemsBeanList.get(position);
        ImageUtils.loadMaterialSpuareImageIcon(viewHolder.ivFailedCommodityImage, itemsBean.getItemImg());
        if (!TextUtils.isEmpty(itemsBean.getItemName())) {
            viewHolder.tvFailedCommodityName.setText(itemsBean.getItemName());
        } else {
            // Cleared explicitly so a recycled row does not keep the previous item's name.
            viewHolder.tvFailedCommodityName.setText("");
        }

        // Each spec adds name:value followed by a three-character separator; for [Color=Red,
        // Size=L] the loop builds "Color:Red;  Size:L;  ", and the trim below gives "Color:Red;
        // Size:L".
        String skuString = "";
        if (itemsBean.getSkuList() != null && itemsBean.getSkuList().size() > 0) {
            for (ShopCarBean.CartItemsBean.ItemsBean.SkuListBean skuListBean : itemsBean.getSkuList()) {
                skuString = skuString + skuListBean.getName() + ":" + skuListBean.getValue() + ";" + "  ";
            }

        }
        // Removes the trailing separator. Every appended entry is at least four characters long,
        // so only the empty string from a null or empty spec list skips this.
        if (skuString.length() > 3) {
            skuString = skuString.substring(0, skuString.length() - 3);
        }
        viewHolder.tvFailedCommoditySku.setText(skuString);
        viewHolder.tvFailedCommodityPrice.setText("¥" + BaseApplication.decimalFormat.format(itemsBean.getItemPrice()));
        viewHolder.tvFailedCommodityNum.setText("x" + itemsBean.getItemQuantity());
        if (isNoBuy) {
            // INVISIBLE rather than GONE keeps the hidden view's space, so both kinds of row lay
            // out alike.
            viewHolder.checkFailedCommodity.setVisibility(View.INVISIBLE);
            viewHolder.tvFailedCommodityFlag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkFailedCommodity.setVisibility(View.VISIBLE);
            viewHolder.tvFailedCommodityFlag.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }


    /**
     * Fields are filled by ButterKnife.bind in the constructor, through the generated binding
     * class.
     */
    static class ViewHolder {
        @BindView(com.talvario.mall.R.id.tv_money)
        CheckBox checkFailedCommodity;// 选择商品
        @BindView(com.talvario.mall.R.id.txt_money_start)
        TextView tvFailedCommodityFlag;//标识无货/已失效
        @BindView(com.talvario.mall.R.id.tv_product_discount)
        ImageView ivFailedCommodityImage;// 商品主图
        @BindView(com.talvario.mall.R.id.tv_product_origin_price)
        AutoSplitTextView tvFailedCommodityName;// 商品名称
        @BindView(com.talvario.mall.R.id.fl_tags_container)
        TextView tvFailedCommoditySku;// 商品sku
        @BindView(com.talvario.mall.R.id.img_home_building)
        TextView tvFailedCommodityPrice;// 商品价格
        @BindView(com.talvario.mall.R.id.txt_home_building)
        TextView tvFailedCommodityNum;// 商品数量
        @BindView(com.talvario.mall.R.id.tv_info)
        LinearLayout failedItemShopcar;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
