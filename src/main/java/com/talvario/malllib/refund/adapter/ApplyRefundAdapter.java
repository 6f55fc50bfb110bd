/*
 * Fills a list with one row per order item on a refund application and keeps the caller's
 * selection state in step with taps. getView draws each row, locks rows that cannot be refunded,
 * and records their ids in the caller's disabled list. It also collects gift rows (item type 1)
 * into giftData as they are first drawn. A tap on a row's select area toggles the item's select
 * flag and its entry in the caller's selection map. The plus and minus buttons edit a per-item
 * temporary quantity between 1 and the unreturned count, capped at 999. After these changes the
 * optional AdapterHandler is told to recompute the refund total.
 */
package com.talvario.malllib.refund.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.talvario.malllib.R;
import com.talvario.malllib.refund.entity.AddApplyRefundBean;
import com.talvario.malllib.refund.entity.ApplyRefundBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ApplyRefundAdapter extends BaseAdapter {
    /**
     * Rows to show. It is never null after construction and is empty when the bean or its item
     * list is missing.
     */
    private List<ApplyRefundBean.ItemListBean> data;
    private LayoutInflater mInflater;
    /**
     * Stays null when the constructor receives no bean or a bean without an item list. In that
     * case data is empty, so getCount is 0 and getView is not asked for rows.
     */
    private ApplyRefundBean bean;
    private Context context;
    /**
     * Caller's map from orderItemId to row position for the selected items. It is held by
     * reference and changed by row taps and setSelectAll, so the caller sees the selection
     * directly.
     */
    private Map<String, Integer> mSelectID;
    /**
     * Caller's list of locked orderItemIds. getView appends each locked row's id at most once.
     */
    private List<String> mDisableID;
    private AdapterHandler adapterHandler;
    /**
     * Gift entries, one per distinct orderItemId, built with the item's full quantity. This class
     * only ever adds to it.
     */
    private List<AddApplyRefundBean.ItemListBean> giftData = new ArrayList<>();


    public ApplyRefundAdapter(Context context, ApplyRefundBean mApplyRefundBean,
                              Map<String, Integer> selectID, List<String> disableID) {
        this.context = context;
        if (mApplyRefundBean != null && mApplyRefundBean.getItemList() != null) {
            this.bean = mApplyRefundBean;
            this.data = mApplyRefundBean.getItemList();
        } else {
            this.data = new ArrayList<>();
        }
        mInflater = LayoutInflater.from(context);
        mSelectID = selectID;
        mDisableID = disableID;

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row position doubles as the id, so ids are not stable if data is reordered.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Rows are recycled: a fresh row is inflated and its holder stored as the tag, otherwise
        // the stored holder is reused. Every visual state below must therefore be set in both
        // branches, or a recycled row would keep the previous item's look.
        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.item_refund_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder holder = viewHolder;
        ApplyRefundBean.ItemListBean itemListBean = data.get(position);
        // Type-1 rows are gifts. The checkbox is INVISIBLE rather than GONE so the row keeps its
        // layout. A gift entry is added to giftData the first time such a row is bound.
        if (itemListBean.getItemType() == 1) {
            holder.checkRefund.setVisibility(View.INVISIBLE);
            holder.ll_gift.setVisibility(View.VISIBLE);
            holder.ll_refund_num.setVisibility(View.GONE);
            boolean giftAdded = false;
            for (AddApplyRefundBean.ItemListBean gift : giftData) {
                giftAdded = giftAdded || TextUtils.equals(gift.getOrderItemIdX(), itemListBean.getOrderItemId());
            }
            if (!giftAdded) {
                AddApplyRefundBean.ItemListBean giftListBean = new AddApplyRefundBean.ItemListBean();
                giftListBean.setOrderItemIdX(itemListBean.getOrderItemId());
                giftListBean.setOrderItemQuantity(itemListBean.getItemQuantity());
                this.giftData.add(giftListBean);
            }
        } else {
            holder.checkRefund.setVisibility(View.VISIBLE);
            holder.ll_gift.setVisibility(View.GONE);
            holder.ll_refund_num.setVisibility(View.VISIBLE);
        }

        // A row is locked when its item is not returnable (return status other than 1) or the
        // order status is 15. Locked rows get the disabled overlay, faded text and inactive
        // controls.
        if (itemListBean.getReturnGoodsStatus() != 1 || bean.getOrderStatus() == 15) {
            if (!mDisableID.contains(itemListBean.getOrderItemId())) {
                mDisableID.add(itemListBean.getOrderItemId());
            }
            holder.linearCheckSelect.setEnabled(false);
            holder.checkRefund.setEnabled(false);
            holder.ivRefundImageDisable.setVisibility(View.VISIBLE);
            holder.tvRefundName.setTextColor(ContextCompat.getColor(context, R.color.c_802d2d34));
            holder.tvRefundPrice.setTextColor(ContextCompat.getColor(context, R.color.c_802d2d34));
            holder.tvRefundNum.setTextColor(ContextCompat.getColor(context, R.color.c_802d2d34));
            holder.ivRefundReduce.setEnabled(false);
            holder.ivRefundPlus.setEnabled(false);
        } else {
            holder.linearCheckSelect.setEnabled(true);
            holder.checkRefund.setEnabled(true);
            holder.ivRefundImageDisable.setVisibility(View.GONE);
            holder.tvRefundName.setTextColor(ContextCompat.getColor(context, R.color.c_2d2d34));
            holder.tvRefundPrice.setTextColor(ContextCompat.getColor(context, R.color.c_2d2d34));
            holder.tvRefundNum.setTextColor(ContextCompat.getColor(context, R.color.c_2d2d34));
        }
        // The checkbox only mirrors the item's select flag. It is made non-clickable so taps go
        // through linearCheckSelect, which updates the flag, the checkbox and mSelectID together.
        holder.checkRefund.setChecked(itemListBean.isSelect());
        holder.checkRefund.setClickable(false);
        if (itemListBean != null) {
            ImageUtils.loadMaterialSpuareImageIcon(holder.ivRefundImage, data.get(position).getItemImg());
            holder.tvRefundName.setAutoSplitText("" + itemListBean.getItemName());
            holder.tvRefundPrice.setText(CashUtils.formatMoney(context, itemListBean.getItemPrice()));
            holder.tvRefundNum.setText("x" + itemListBean.getItemQuantity());
            holder.txtPayAmount.setText(CashUtils.formatMoney(context, itemListBean.getPayAmount()));
            // On first display the edit quantity starts at the unreturned count. For example, 5
            // bought with 2 already returned gives 3. It is stored on the item, so later edits
            // survive row recycling.
            if (itemListBean.getTempItemQuantity() <= 0) {
                itemListBean.setTempItemQuantity(itemListBean.getItemQuantity() - itemListBean.getReturnedQuantity());
            }

            if (itemListBean.getSkuList() != null && itemListBean.getSkuList().size() > 0) {
                holder.refundSku.setVisibility(View.VISIBLE);
                // A recycled row may still hold the previous item's SKU lines, so they are removed
                // before this item's lines are added.
                holder.refundSku.removeAllViews();
                for (ApplyRefundBean.ItemListBean.SkuListBean skuBean : itemListBean.getSkuList()) {
                    TextView textView = new TextView(context);
                    textView.setSingleLine();
                    if (itemListBean.getReturnGoodsStatus() == 1) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.c_bbbbbb));
                    } else {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.c_80bbbbbb));
                    }
                    // setTextSize(float) is in scaled pixels, while the 5 of top padding below is
                    // in raw pixels.
                    textView.setTextSize(12);
                    textView.setText(skuBean.getName() + ":" + skuBean.getValue());
                    textView.setPadding(0, 5, 0, 0);
                    holder.refundSku.addView(textView);
                }
            } else {
                holder.refundSku.setVisibility(View.GONE);
            }

            holder.tvRefundEditNum.setText("" + itemListBean.getTempItemQuantity());
            // On a locked row the buttons keep the disabled state set above. Otherwise, with
            // 1 or fewer left to return, both stay off. Plus is on only while the edit value is
            // below the remaining count.
            if (itemListBean.getReturnGoodsStatus() == 1 && bean.getOrderStatus() != 15) {
                if (itemListBean.getItemQuantity() - itemListBean.getReturnedQuantity() <= 1) {
                    holder.ivRefundReduce.setEnabled(false);
                    holder.ivRefundPlus.setEnabled(false);
                } else {
                    // With 3 unreturned, an edit value of 2 leaves plus enabled and a value of 3
                    // disables it. Reduce stays enabled in both cases.
                    if (itemListBean.getTempItemQuantity() < itemListBean.getItemQuantity() - itemListBean.getReturnedQuantity()) {
                        holder.ivRefundPlus.setEnabled(true);
                    } else {
                        holder.ivRefundPlus.setEnabled(false);

                    }
                    holder.ivRefundReduce.setEnabled(true);
                }
            }
            if (bean != null) {
                // The deposit label is shown only for order type 0.
                if (bean.getOrderType() == 0) {
                    holder.tvRefundDeposit.setVisibility(View.VISIBLE);
                } else {
                    holder.tvRefundDeposit.setVisibility(View.GONE);
                }
            }
        }
        // Listeners are replaced on every bind, so the captured position and holder always refer
        // to the item currently shown in this row. Checking adds the id with its position only if
        // absent, and unchecking removes it, so the map never holds duplicates. The total is
        // recomputed after every tap.
        holder.linearCheckSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isCheck = !holder.checkRefund.isChecked() ? true : false;
                holder.checkRefund.setChecked(isCheck);
                data.get(position).setSelect(isCheck);
                if (isCheck) {
                    if (!mSelectID.containsKey(data.get(position).getOrderItemId())) {
                        mSelectID.put(data.get(position).getOrderItemId(), position);
                    }
                } else {
                    if (mSelectID.containsKey(data.get(position).getOrderItemId())) {
                        mSelectID.remove(data.get(position).getOrderItemId());
                    }
                }
                if (adapterHandler != null) {
                    adapterHandler.calculAmount();
                }
            }
        });
        holder.ivRefundReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setItemQuantity returns the current value unchanged when the step is rejected,
                // so the display is redrawn with the same number.
                int mItemNum = setItemQuantity(false, data.get(position));
                setEditButton(holder, mItemNum, data.get(position));
            }
        });
        //商品数量添加
        holder.ivRefundPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int mItemNum = setItemQuantity(true, data.get(position));
                setEditButton(holder, mItemNum, data.get(position));
            }
        });
        return convertView;
    }

    /**
     * Shows num and sets the buttons from it. At 1 or below, reduce is off and plus is on. Between
     * 2 and 998, plus is off only when num equals the unreturned count: with 4 unreturned, num 4
     * turns plus off while num 3 keeps it on. At 999 or above, plus is off and reduce on.
     */
    private void setEditButton(ViewHolder holder, int num, ApplyRefundBean.ItemListBean itemListBean) {
        holder.tvRefundEditNum.setText("" + num);
        if (num <= 1) {
            holder.ivRefundPlus.setEnabled(true);
            holder.ivRefundReduce.setEnabled(false);
        } else if (num > 1 && num < 999) {
            if (itemListBean.getItemQuantity() - itemListBean.getReturnedQuantity() == num) {
                holder.ivRefundPlus.setEnabled(false);
            } else {
                holder.ivRefundPlus.setEnabled(true);
            }
            holder.ivRefundReduce.setEnabled(true);
        } else {
            holder.ivRefundPlus.setEnabled(false);
            holder.ivRefundReduce.setEnabled(true);
        }
    }

    /**
     * Steps the item's edit quantity up when flag is true and down otherwise, then returns the
     * resulting value. A step up past the unreturned count or past 999 is undone with a toast. For
     * example, an edit value of 3 with 3 unreturned stays 3. A step down below 1 is undone
     * silently. Rejected steps return early, so nothing is stored and no recompute happens.
     * Accepted steps are stored and trigger a recompute only when the item is selected.
     */
    private int setItemQuantity(boolean flag, ApplyRefundBean.ItemListBean itemListBean) {
        int num = itemListBean.getTempItemQuantity();
        if (flag) {
            num++;
            if (num > (itemListBean.getItemQuantity() - itemListBean.getReturnedQuantity()) || num > 999) {
                num--;
                ToastUtil.showCentertoast(context
                        .getString(R.string.string_shopcar_num_max));
                return num;
            }
        } else {
            num--;
            if (num < 1) {
                num++;
                return num;
            }
        }
        itemListBean.setTempItemQuantity(num);
        if (adapterHandler != null && itemListBean.isSelect()) {
            adapterHandler.calculAmount();
        }
        return num;
    }


    /**
     * Applies the select flag only to returnable items (return status 1). On select, only those
     * items are added to mSelectID. On deselect, any id present is removed. The handler fires once
     * per map change, so it may run several times in one call. notifyDataSetChanged then redraws
     * the checkboxes from the updated flags.
     */
    public void setSelectAll(boolean select) {
        for (int i = 0; i < data.size(); i++) {
            ApplyRefundBean.ItemListBean itemListBean = data.get(i);
            if (itemListBean.getReturnGoodsStatus() == 1) {
                itemListBean.setSelect(select);
            }
            if (select) {
                if (!mSelectID.containsKey(itemListBean.getOrderItemId()) && itemListBean.getReturnGoodsStatus() == 1) {
                    mSelectID.put(itemListBean.getOrderItemId(), i);
                    if (adapterHandler != null) {
                        adapterHandler.calculAmount();
                    }
                }
            } else {
                if (mSelectID.containsKey(itemListBean.getOrderItemId())) {
                    mSelectID.remove(itemListBean.getOrderItemId());
                    if (adapterHandler != null) {
                        adapterHandler.calculAmount();
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list of the gift rows bound so far, one entry per gift.
     */
    public List<AddApplyRefundBean.ItemListBean> getGiftList() {
        return giftData;
    }

    /**
     * Optional. Every call site checks for null, so without a handler, selection and quantity
     * changes simply update state.
     */
    public void setAdapterHandler(AdapterHandler adapterHandler) {
        this.adapterHandler = adapterHandler;
    }

    /**
     * Row views for one list item, filled by ButterKnife.bind in the constructor and reached again
     * through the row's tag on reuse.
     */
    static class ViewHolder {
        @BindView(com.talvario.mall.R.id.ll_goods_standard_header)
        LinearLayout linearCheckSelect;
        @BindView(com.talvario.mall.R.id.tv_new_price)
        CheckBox checkRefund;
        @BindView(com.talvario.mall.R.id.txt_goods_money_start)
        ImageView ivRefundImage;
        @BindView(com.talvario.mall.R.id.txt_goods_old_price)
        View ivRefundImageDisable;
        @BindView(com.talvario.mall.R.id.tv_goods_config_key)
        TextView tvRefundNum;
        @BindView(com.talvario.mall.R.id.tv_goods_config_value)
        TextView tvRefundDeposit;
        @BindView(com.talvario.mall.R.id.tv_goods_custom_price)
        TextView tvRefundPrice;
        @BindView(com.talvario.mall.R.id.ll_goods_custom)
        LinearLayout llRefundPrice;
        @BindView(com.talvario.mall.R.id.rl_promotion_coupons)
        AutoSplitTextView tvRefundName;
        @BindView(R.id.txt_coupons_title)
        LinearLayout refundSku;
        @BindView(com.talvario.mall.R.id.ll_goods_discount)
        TextView txtPayAmount;
        @BindView(com.talvario.mall.R.id.item_brand_image)
        LinearLayout ll_gift;
        @BindView(com.talvario.mall.R.id.img_goods_coupons_to)
        LinearLayout ll_refund_num;
        @BindView(com.talvario.mall.R.id.tag_goods_info_coupons_list)
        ImageView ivRefundReduce;
        @BindView(com.talvario.mall.R.id.ll_goods_promotion)
        TextView tvRefundEditNum;
        @BindView(com.talvario.mall.R.id.txt_promotion_current_price)
        ImageView ivRefundPlus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Host callback for recomputing the refund amount after a selection change or a quantity
     * change on a selected item.
     */
    public interface AdapterHandler {
        void calculAmount();
    }
}
