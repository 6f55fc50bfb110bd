/*
 * Fills a list with one row per refund line item, reusing recycled rows through a ViewHolder
 * stored as the row's tag. Each row shows the item's image, name, unit price and quantity, a gift
 * marker, its SKU attributes as generated labels, and the refunded amount. The constructor keeps a
 * reference to the given list, so the list must be non-null, and getCount, getItem and getView all
 * read it directly.
 */
package com.talvario.malllib.refund.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.talvario.malllib.R;
import com.talvario.malllib.refund.entity.RefundOrderDetailsBean;

import java.util.List;

/**
 * 查看申请退款的商品详情数据加载Adapter
 */
public class RefundOrderDetailsAdapter extends BaseAdapter {
    private List<RefundOrderDetailsBean.DetailListBean> detailLists;
    private LayoutInflater mInflater;
    private Context context;

    public RefundOrderDetailsAdapter(Context contex, List<RefundOrderDetailsBean.DetailListBean> data) {
        context = contex;
        detailLists = data;
        mInflater = LayoutInflater.from(contex);
    }

    @Override
    public int getCount() {
        return detailLists.size();
    }

    @Override
    public Object getItem(int position) {
        return detailLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // A null convertView means no recycled row is available, so the layout is inflated and its
        // holder is stored as the tag. Otherwise the earlier holder is read back from the tag,
        // which avoids repeating the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_refund_order_details, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RefundOrderDetailsBean.DetailListBean detailList = detailLists.get(position);
        // Only itemType 1 shows the gift marker. Every other value hides it, which also resets a
        // recycled row that last showed a gift.
        if (detailList.getItemType() == 1) {
            viewHolder.ll_gift.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ll_gift.setVisibility(View.GONE);
        }


        ImageUtils.loadMaterialSpuareImageIcon(viewHolder.ivRefundOrderDetailsImage, detailList.getItemImg());
        viewHolder.tvCommitName.setAutoSplitText(detailList.getItemName());


        // Price and quantity are prefixed as they stand, so a price of 29.9 with quantity 2 shows
        // as ¥29.9 and x2.
        viewHolder.tvRefundOrderDetailsPrice.setText("¥" + detailList.getItemPrice());
        viewHolder.tvRefundOrderDetailsNum.setText("x" + String.valueOf(detailList.getItemQuantity()));

        List<RefundOrderDetailsBean.DetailListBean.SkuListBean> mSkuList = detailList.getSkuList();

        if (mSkuList != null && mSkuList.size() > 0) {
            viewHolder.refundOrderDetailsSku.setVisibility(View.VISIBLE);
            // Clearing first is needed because a recycled row still holds the labels of its
            // previous item; without it, SKU lines would pile up.
            viewHolder.refundOrderDetailsSku.removeAllViews();
            for (RefundOrderDetailsBean.DetailListBean.SkuListBean skuListBean : mSkuList) {
                TextView textView = new TextView(context);
                textView.setSingleLine();
                textView.setTextColor(ContextCompat.getColor(context, R.color.c_b3b3b3));
                textView.setTextSize(12);
                // Each attribute becomes one single-line label such as Size:L, in 12sp grey text
                // with 5 pixels of top padding.
                textView.setText(skuListBean.getName() + ":" + skuListBean.getValue());
                textView.setPadding(0, 5, 0, 0);
                viewHolder.refundOrderDetailsSku.addView(textView);
            }
        } else {
            // An absent or empty SKU list hides the container, so any old labels left in a
            // recycled row stay out of sight.
            viewHolder.refundOrderDetailsSku.setVisibility(View.GONE);
        }

        viewHolder.tvRefundOrderDetailsAllAmount.setText(CashUtils.formatMoney(context, detailList.getReturnAmount()));
        return convertView;
    }

    static class ViewHolder {
        @BindView(com.talvario.mall.R.id.txt_promotion_repertory)
        ImageView ivRefundOrderDetailsImage;
        @BindView(com.talvario.mall.R.id.txt_promotion_activity_name)
        TextView tvRefundOrderDetailsPrice;
        @BindView(com.talvario.mall.R.id.txt_promotion_origin_price)
        TextView tvRefundOrderDetailsNum;
        @BindView(com.talvario.mall.R.id.tv_select_address_tip)
        LinearLayout llCommitPrice;
        @BindView(com.talvario.mall.R.id.swipeRecyclerView)
        AutoSplitTextView tvCommitName;
        @BindView(com.talvario.mall.R.id.ll_promotion_playing)
        LinearLayout refundOrderDetailsSku;
        @BindView(com.talvario.mall.R.id.item_brand_image)
        LinearLayout ll_gift;
        @BindView(com.talvario.mall.R.id.timer_promotion_count_down)
        TextView tvRefundOrderDetailsAllAmount;

        /**
         * ButterKnife.bind fills the annotated fields from the given row view through the
         * generated binding class for this holder.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
