/*
 * Presents a list of pending orders as an expandable list. Each PendingOrdersBean is a group
 * headed by its brand name, and each of its order items is a child row showing image, name, SKU
 * values, price and quantity. Under the last child of every group sits a footer whose sections
 * (date, invoice, coupon, discounts, deposit amounts, merchant phone) depend on the group's order
 * type. Taps on footer sections go, with the group position and row holder, to an
 * OnAdapterClickListener set by the caller. Text typed into the remark box is written straight
 * back into the shared bean list through a TextWatcher. Rows are recycled through holders kept in
 * view tags, so each bind overwrites the text and visibility a previous row may have left.
 */
package com.talvario.malllib.commitorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.malllib.R;
import com.talvario.malllib.commitorder.entity.CommitOrderBean;

import java.util.List;

public class CommitOrderAdapter extends BaseExpandableListAdapter {
    /**
     * Used for string resources, money formatting and starting the dial activity.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared with the caller by reference. getChildView writes remarks back into these beans, and
     * after the caller changes the list it must notify the adapter before rows refresh.
     */
    private List<CommitOrderBean.PendingOrdersBean> data;
    /**
     * Null until setOnAdapterClickListener is called; until then footer taps do nothing, except
     * the phone row, which dials on its own.
     */
    private OnAdapterClickListener onAdapterClickListener;

    /**
     * Neither argument is null-checked; a null list fails on the first getGroupCount call.
     */
    public CommitOrderAdapter(Context context, List<CommitOrderBean.PendingOrdersBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Requires getOrderItems to be non-null for every group. An empty list gives a group with
        // no children, and so no footer row at all.
        return data.get(groupPosition).getOrderItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getOrderItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so a child id is unique only within its own group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates the brand header only when no recycled view is offered and keeps its holder in
        // the view tag. An empty or null brand name clears the text so a recycled header never
        // shows the previous brand.
        GroupViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_activity_commit_order_brand, null);
            viewHolder = new GroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        if (!TextUtils.isEmpty(data.get(groupPosition).getBrandName())) {
            viewHolder.tvCommitBrand.setText(data.get(groupPosition).getBrandName());
        } else {
            viewHolder.tvCommitBrand.setText("");
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_activity_commit_order_commodity, null);
            viewHolder = new ChildViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        // The listeners created below capture groupPosition and viewHolder, not these beans, and
        // look the group up again in data when they fire.
        final CommitOrderBean.PendingOrdersBean mPendingOrdersBean = data.get(groupPosition);
        final CommitOrderBean.PendingOrdersBean.OrderItemsBean itemsBean = data.get(groupPosition).getOrderItems().get(childPosition);
        ImageUtils.loadMaterialSpuareImageIcon(viewHolder.ivCommitImage, itemsBean.getItemImg());
        if (!TextUtils.isEmpty(itemsBean.getItemName())) {
            viewHolder.tvCommitName.setAutoSplitText(itemsBean.getItemName());
        } else {
            viewHolder.tvCommitName.setAutoSplitText("");
        }
        // Values are joined with a semicolon and two spaces, then the trailing three-character
        // separator is cut: values Red and XL give 'Red;  XL;  ' and then 'Red;  XL'. A missing or
        // empty SKU list leaves an empty string.
        String skuTxt = "";
        if (itemsBean.getSkuList() != null && itemsBean.getSkuList().size() > 0) {
            for (CommitOrderBean.PendingOrdersBean.OrderItemsBean.SkuListBean skuListBean : itemsBean.getSkuList()) {
                skuTxt = skuTxt + skuListBean.getValue() + ";  ";
            }
        }
        if (skuTxt.length() > 3) {
            skuTxt = skuTxt.substring(0, skuTxt.length() - 3);
        }
        viewHolder.tvCommitSku.setAutoSplitText(skuTxt);
        //价格
        viewHolder.tvCommitPrice.setText("¥" + BaseApplication.decimalFormat.format(itemsBean.getItemPrice()));
//        数量
        viewHolder.tvCommitNum.setText("x" + itemsBean.getItemQuantity());
        // Order type 0 shows the tvCommitDeposit label on every item row of the group; other types
        // hide it.
        if (mPendingOrdersBean.getOrderType() == 0) {
            viewHolder.tvCommitDeposit.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvCommitDeposit.setVisibility(View.GONE);
        }

        // Item type 1 shows the gift marker on this row only.
        if (itemsBean.getItemType() == 1) {
            viewHolder.mCommoitGift.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mCommoitGift.setVisibility(View.GONE);

        }

        //发票  日期 优惠券
        if (data.get(groupPosition).getOrderItems().size() == childPosition + 1) {

            // The footer is filled only for the group's last child; with three items, only
            // childPosition 2 gets here. Type 0 uses the service-date labels, hides the invoice,
            // discount and subtotal sections, and shows the merchant phone or a fallback string
            // when none is set.
            if (mPendingOrdersBean.getOrderType() == 0) {
                viewHolder.tvSelectData.setText(context.getString(R.string.string_commit_order_service_date));
                if (!TextUtils.isEmpty(mPendingOrdersBean.getDispatchTime())) {
                    viewHolder.tvCommitDate.setText(mPendingOrdersBean.getDispatchTime());
                } else {
                    // The text is cleared first so a recycled row does not keep another group's
                    // date. The hint then asks for a date and appends a full-width '(required)'
                    // marker.
                    viewHolder.tvCommitDate.setText("");
                    viewHolder.tvCommitDate.setHint(context.getString(R.string.string_commit_select_service_date) + "（必填）");
                }
                viewHolder.selectInvoiceLayout.setVisibility(View.GONE);
                viewHolder.treraceDiscountLayout.setVisibility(View.GONE);
                viewHolder.businessDiscountLayout.setVisibility(View.GONE);
                viewHolder.brandSubtotalLayout.setVisibility(View.GONE);
                viewHolder.consultBusinessLayout.setVisibility(View.VISIBLE);//商家电话
                viewHolder.tvTellNumber.setText(!TextUtils.isEmpty(mPendingOrdersBean.getMerchantMobile()) ? mPendingOrdersBean.getMerchantMobile() : context.getString(R.string.string_no_business_phone));
            } else if (mPendingOrdersBean.getOrderType() == 5) {
                //定金
                viewHolder.tvSelectData.setText(context.getString(R.string.string_commit_order_date));
                if (!TextUtils.isEmpty(mPendingOrdersBean.getDispatchTime())) {
                    viewHolder.tvCommitDate.setText(mPendingOrdersBean.getDispatchTime());
                } else {
                    viewHolder.tvCommitDate.setText("");
                    viewHolder.tvCommitDate.setHint(context.getString(R.string.string_commit_select_service_date) + "（必填）");
                }
                viewHolder.selectInvoiceLayout.setVisibility(View.VISIBLE);
                viewHolder.treraceDiscountLayout.setVisibility(View.GONE);
                viewHolder.businessDiscountLayout.setVisibility(View.GONE);
                viewHolder.selectCouponLayout.setVisibility(View.GONE);//优惠券

                viewHolder.brandSubtotalLayout.setVisibility(View.VISIBLE);
                viewHolder.mOrdinaryLayout.setVisibility(View.GONE);//普通布局
                viewHolder.mDeposityLayout.setVisibility(View.VISIBLE);//定金布局
                viewHolder.consultBusinessLayout.setVisibility(View.GONE);

                // The four deposit figures come straight from the group bean and are only
                // formatted by CashUtils.formatMoney; this adapter does no arithmetic between
                // them.
                viewHolder.mDepositTotalMoney.setText(CashUtils.formatMoney(context, mPendingOrdersBean.getPayAmount()));

                viewHolder.mDepositMoney.setText(CashUtils.formatMoney(context, mPendingOrdersBean.getEarnestAmount()));

                viewHolder.mDepositDeductionMoney.setText(CashUtils.formatMoney(context, mPendingOrdersBean.getEarnestDiscountAmount()));

                viewHolder.mDepositRetainageMoney.setText(CashUtils.formatMoney(context, mPendingOrdersBean.getFinalPayment()));
            } else {
                // Every order type other than 0 and 5 gets the ordinary layout with coupon, both
                // discount rows and the subtotal, plus the plain date-selection hint.
                viewHolder.tvSelectData.setText(context.getString(R.string.string_commit_order_date));
                if (!TextUtils.isEmpty(mPendingOrdersBean.getDispatchTime())) {
                    viewHolder.tvCommitDate.setText(mPendingOrdersBean.getDispatchTime());
                } else {
                    viewHolder.tvCommitDate.setText("");
                    viewHolder.tvCommitDate.setHint(context.getString(R.string.string_commit_select_date) + "（必填）");
                }
                viewHolder.selectCouponLayout.setVisibility(View.VISIBLE);//优惠券
                viewHolder.mOrdinaryLayout.setVisibility(View.VISIBLE);//普通布局
                viewHolder.mDeposityLayout.setVisibility(View.GONE);//定金布局
                viewHolder.selectInvoiceLayout.setVisibility(View.VISIBLE);
                viewHolder.treraceDiscountLayout.setVisibility(View.VISIBLE);
                viewHolder.businessDiscountLayout.setVisibility(View.VISIBLE);
                viewHolder.brandSubtotalLayout.setVisibility(View.VISIBLE);
                viewHolder.consultBusinessLayout.setVisibility(View.GONE);

                // A promotion amount of zero or less shows '无' (none) instead of a signed zero; a
                // positive amount is prefixed with a minus sign. The vendor discount below follows
                // the same rule.
                if (mPendingOrdersBean.getPromotionAmount() > 0) {
                    viewHolder.tvTreraceDiscount.setText("-" + CashUtils.formatMoney(context, mPendingOrdersBean.getPromotionAmount()));
                } else {
                    viewHolder.tvTreraceDiscount.setText("无");
                }

                if (mPendingOrdersBean.getVendorAmount() > 0) {
                    viewHolder.tvBusinessDiscount.setText("-" + CashUtils.formatMoney(context, mPendingOrdersBean.getVendorAmount()));
                } else {
                    viewHolder.tvBusinessDiscount.setText("无");
                }

                viewHolder.tvBrandSubtotalAmount.setText(CashUtils.formatMoney(context, mPendingOrdersBean.getPayAmount()));
                // Reads as 'N items in total, subtotal', using the group's own item quantity
                // rather than the number of child rows.
                viewHolder.tvBrandSubtotalNumber.setText("共" + mPendingOrdersBean.getItemQuantity() + "件商品" + "  小计");
            }


            // Visibility is set on both paths because a view that last held a group's final row
            // may be reused for a middle row.
            viewHolder.mFootView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mFootView.setVisibility(View.GONE);

        }

        // Invoice, coupon, protocol and store texts are set on every row, footer or not, so the
        // footer always shows the bean's current choices. Each falls back to a default string, or
        // a blank for the protocol, when nothing is set.
        if (mPendingOrdersBean != null && !TextUtils.isEmpty(mPendingOrdersBean.getInvoiceString())) {
            viewHolder.tvCommitInvoice.setText(mPendingOrdersBean.getInvoiceString());
        } else {
            viewHolder.tvCommitInvoice.setText(context.getString(R.string.string_no_invoice));
        }
        if (!StringUtils.isEmpty(mPendingOrdersBean.getCouponString())) {
            viewHolder.tvCommitCoupon.setText(mPendingOrdersBean.getCouponString());
        } else {
            viewHolder.tvCommitCoupon.setText(context.getString(R.string.string_commit_order_coupon_nomal));
        }
        if (mPendingOrdersBean.isSelectProtocol()) {
            // '已同意' means agreed.
            viewHolder.protocolTxtView.setText("已同意");
        } else {
            viewHolder.protocolTxtView.setText("");
        }
        if (!StringUtils.isEmpty(mPendingOrdersBean.getStoreName())) {
            viewHolder.txtCommitSelectStore.setText(mPendingOrdersBean.getStoreName());
        } else {
            viewHolder.txtCommitSelectStore.setText(context.getString(R.string.string_select_select_store_hit));
        }
        // The watcher left from this view's previous use still holds that earlier groupPosition.
        // If it stayed attached, the setText below would copy this group's remark into the other
        // group's bean.
        if (viewHolder.remarkWatcher != null) {
            viewHolder.etCommitMessage.removeTextChangedListener(viewHolder.remarkWatcher);
        }
        // With no watcher attached, filling the box from the bean writes nothing back into any
        // bean.
        if (!StringUtils.isEmpty(mPendingOrdersBean.getRemark())) {
            viewHolder.etCommitMessage.setText(mPendingOrdersBean.getRemark());
        } else {
            viewHolder.etCommitMessage.setText("");
        }
        // Each footer listener passes groupPosition and this holder, so the implementation can
        // update both the order and the visible row. New listeners replace the ones from the
        // view's previous use.
        viewHolder.rlSelectInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.setInvoice(groupPosition, viewHolder);
                }
            }
        });
        viewHolder.rlSelctDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.selectDate(groupPosition, viewHolder);
                }
            }
        });
        // Dialing does not go through onAdapterClickListener. It reads the merchant number at tap
        // time and opens the dialer with a tel: URI through ACTION_DIAL, which shows the number
        // without placing the call. A missing number makes the tap do nothing.
        viewHolder.callBusinessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!TextUtils.isEmpty(data.get(groupPosition).getMerchantMobile())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.get(groupPosition).getMerchantMobile()));
                    context.startActivity(intent);
                }
            }
        });
        viewHolder.protocolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.selectProtocol(groupPosition, viewHolder);
                }
            }
        });
        viewHolder.selectCouponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterClickListener != null) {
                    // This adapter always passes an empty string as the coupon callback's order
                    // number.
                    onAdapterClickListener.selectCoupon(groupPosition, "", viewHolder);
                }
            }
        });
        viewHolder.rlCommitServiceStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.selectServiceShop(groupPosition, viewHolder);
                }
            }
        });

        // Touch makes the remark box focusable again and returns false, so the EditText still
        // handles the event itself.
        viewHolder.etCommitMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                viewHolder.etCommitMessage.setFocusable(true);
                return false;
            }
        });
        // The new watcher captures this call's groupPosition and copies every edit into that
        // group's remark. It is kept in the holder so the next bind of this view can detach it
        // before changing the text.
        viewHolder.remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the whole text on each change, so the bean matches what the box shows;
                // clearing the box stores an empty string.
                data.get(groupPosition).setRemark(s.toString());
            }
        };
        viewHolder.etCommitMessage.addTextChangedListener(viewHolder.remarkWatcher);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports as selectable; footer taps are handled by the view listeners set in
        // getChildView.
        return true;
    }

    /**
     * Holds one item row's views, filled by ButterKnife.bind in the constructor, and lives in that
     * row's view tag across recycling. It is public so it can be handed to OnAdapterClickListener
     * callbacks; the fields without public are reachable only within this package.
     */
    public class ChildViewHolder {
        @BindView(R.id.tv_select_date)
        public TextView tvSelectData;
        @BindView(R.id.iv_commit_image)
        public ImageView ivCommitImage;
        @BindView(R.id.tv_commit_price)
        public TextView tvCommitPrice;
        @BindView(R.id.tv_commit_num)
        public TextView tvCommitNum;

        @BindView(R.id.tv_commit_name)
        public AutoSplitTextView tvCommitName;
        @BindView(R.id.tv_commit_sku)
        public AutoSplitTextView tvCommitSku;
        @BindView(R.id.tv_commit_date)
        public TextView tvCommitDate;
        @BindView(R.id.rl_selct_date)
        public RelativeLayout rlSelctDate;
        @BindView(R.id.tv_commit_invoice)
        public TextView tvCommitInvoice;
        @BindView(R.id.rl_select_invoice)
        public RelativeLayout rlSelectInvoice;
        @BindView(R.id.select_invoice_layout)
        public LinearLayout selectInvoiceLayout;
        @BindView(R.id.tv_trerace_discount)
        public TextView tvTreraceDiscount;
        @BindView(R.id.trerace_discount_layout)
        public LinearLayout treraceDiscountLayout;
        @BindView(R.id.tv_business_discount)
        public TextView tvBusinessDiscount;
        @BindView(R.id.business_discount_layout)
        public LinearLayout businessDiscountLayout;
        @BindView(R.id.et_commit_message)
        public EditText etCommitMessage;


        @BindView(R.id.tv_brand_subtotal_amount)
        public TextView tvBrandSubtotalAmount;
        @BindView(R.id.tv_brand_subtotal_number)
        public TextView tvBrandSubtotalNumber;
        @BindView(R.id.brand_subtotal_layout)
        public LinearLayout brandSubtotalLayout;
        @BindView(R.id.tv_tell_number)
        public TextView tvTellNumber;
        @BindView(R.id.call_business_layout)
        public RelativeLayout callBusinessLayout;
        @BindView(R.id.consult_business_layout)
        public LinearLayout consultBusinessLayout;
        @BindView(R.id.commit_foot_view)
        public LinearLayout mFootView;
        @BindView(R.id.txt_commit_protocol)
        public TextView protocolTxtView;
        @BindView(R.id.rl_commit_buy_protocol)
        public RelativeLayout protocolView;
        @BindView(R.id.tv_commit_deposit)
        public TextView tvCommitDeposit;
        @BindView(R.id.select_coupon_layout)
        public LinearLayout selectCouponLayout;
        @BindView(R.id.rl_select_coupon)
        public RelativeLayout rlSelectCoupon;
        @BindView(R.id.tv_commit_coupon)
        public TextView tvCommitCoupon;
        @BindView(R.id.ll_commit_service_store)
        public LinearLayout selectServiceStore;
        @BindView(R.id.rl_commit_service_store)
        public RelativeLayout rlCommitServiceStore;
        @BindView(R.id.txt_commit_select_store)
        public TextView txtCommitSelectStore;
        @BindView(R.id.rl_ordinary_layout)
        RelativeLayout mOrdinaryLayout;
        @BindView(R.id.rl_deposit_layout)
        RelativeLayout mDeposityLayout;
        @BindView(R.id.tv_deposit_total_money)
        TextView mDepositTotalMoney;
        @BindView(R.id.tv_deposit_money)
        TextView mDepositMoney;
        @BindView(R.id.tv_deposit_deduction_money)
        TextView mDepositDeductionMoney;
        @BindView(R.id.tv_deposit_retainage_money)
        TextView mDepositRetainageMoney;
        @BindView(R.id.tv_commodity_gift)
        TextView mCommoitGift;
        /**
         * The watcher currently attached to etCommitMessage, or null before the first bind;
         * getChildView removes it before setting new text.
         */
        TextWatcher remarkWatcher;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the brand header's single TextView; it is static because it uses nothing from the
     * adapter instance.
     */
    static
    class GroupViewHolder {
        @BindView(R.id.tv_commit_brand)
        TextView tvCommitBrand;

        GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * May be called at any time, including with null. Taps read the field when they happen, so
     * whichever listener is set at tap time receives the call.
     */
    public void setOnAdapterClickListener(OnAdapterClickListener onAdapterClickListener) {
        this.onAdapterClickListener = onAdapterClickListener;
    }

    /**
     * Callbacks for taps on footer sections of an item row. Each receives the group position, so
     * the implementation can find the order group, and the holder of the row that was tapped.
     */
    public interface OnAdapterClickListener {

        void setInvoice(int groupPosition, ChildViewHolder holder);

        void selectDate(int groupPosition, ChildViewHolder holder);

        void selectProtocol(int groupPosition, ChildViewHolder holder);

        void selectCoupon(int groupPosition, String orderSn, ChildViewHolder holder);

        void selectServiceShop(int groupPosition, ChildViewHolder holder);
    }

}
