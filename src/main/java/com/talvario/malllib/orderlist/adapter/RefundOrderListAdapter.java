/*
 * Shows refund orders in a RecyclerView, one card per order. Each card gets a status label, then
 * either a customer block or the action buttons depending on how the list was started, then one
 * inflated sub-view per refunded item. Callers fill the shared mOrderEntities list through
 * addOrders and reset, and both call notifyDataSetChanged so every card is rebound. The ViewHolder
 * routes clicks on the card, its second button or the customer-number view to the registered
 * RefundOrderListItemClickListener. It looks up the order by the card's current adapter position.
 */
package com.talvario.malllib.orderlist.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.talvario.malllib.R;
import com.talvario.malllib.orderlist.OrderListActivity;
import com.talvario.malllib.orderlist.entity.RefundOrderEntity;
import com.talvario.malllib.orderlist.entity.RefundOrderItemEntity;
import com.talvario.malllib.utils.MaterialImageUtils;

import java.util.ArrayList;
import java.util.List;

public class RefundOrderListAdapter extends RecyclerView.Adapter {
    /**
     * Button codes handed to the listener; of these, onClick here only ever sends
     * ORDER_BUTTON_CONFIRM_REFUND.
     */
    public static final int ORDER_BUTTON_APPLY_REFUND = 0;//申请退款
    public static final int ORDER_BUTTON_CONFIRM_RECEIPT = 1;//确认收货
    public static final int ORDER_BUTTON_CANCEL_ORDER = 2;//取消订单
    public static final int ORDER_BUTTON_GO_PAY = 3;//去支付
    public static final int ORDER_BUTTON_CONFIRM_SERVICE = 4;//确定维修
    public static final int ORDER_BUTTON_CONFIRM_REFUND = 5;//确定退款
    /**
     * Values of RefundOrderEntity.processStatus. setRefundOrderStatus turns them into labels and
     * setRefundButtonsState into button layouts.
     */
    public static final int ORDER_STATE_REFUNDING =  10;// 退款中
    public static final int ORDER_STATE_REFUND_CANCEL =  20;// 已关闭
    public static final int ORDER_STATE_REFUND_AGREE =  30;// 同意退款
    public static final int ORDER_STATE_REFUND_OK =  40;// 已退款
    public static final int ORDER_STATE_REFUND_REJECT =  50;// 拒绝退款

    /**
     * Entry mode fixed at construction; the two recommend modes of OrderListActivity replace the
     * action buttons with the customer block.
     */
    int mStartOrderType;
    /**
     * Starts empty and changes only through addOrders and reset, which both notify, so adapter
     * positions read in onClick match this list.
     */
    List<RefundOrderEntity> mOrderEntities;
    Context mContext;
    /**
     * Optional; every click path checks it for null, so clicks do nothing until it is set.
     */
    private RefundOrderListAdapter.RefundOrderListItemClickListener mItemClickListener;

    public void setOrderListItemClickListener(RefundOrderListAdapter.RefundOrderListItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public RefundOrderListAdapter(Context context, int start_type) {
        this.mContext = context;
        this.mOrderEntities = new ArrayList<>();
        mStartOrderType = start_type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every card uses the same layout, so the view-type argument is not used.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_orderlist, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;

        // A null entry is skipped, so the recycled card keeps whatever it showed from its previous
        // binding.
        RefundOrderEntity order = mOrderEntities.get(i);
        if (order != null) {


            setRefundOrderStatus(holder, order.processStatus);

            //设置客户信息
            if (mStartOrderType == OrderListActivity.ORDER_LIST_FROM_RECOMMEND || mStartOrderType == OrderListActivity.ORDER_LIST_FROM_RECOMMEND_SEARCH) {
                // Recommend modes show the customer's name, mobile and avatar plus the arrow and
                // hide the buttons; every other mode does the reverse. Both branches set all three
                // visibilities because holders are reused for orders of either kind.
                holder.rlCustomerContainer.setVisibility(View.VISIBLE);
                holder.llOrderListButtonsContainer.setVisibility(View.GONE);
                holder.imgCustomerArrow.setVisibility(View.VISIBLE);
                holder.tvCustomerName.setText(order.consumerName);
                holder.tvCustomerNumber.setText(order.consumerMobile);
                ImageUtils.loadTenCircleIcon(holder.imgCustomerHeader, MaterialImageUtils.getImageUrl(order.consumerAvatar, MaterialImageUtils.MATERIAL_DEFAULT_SIZE, MaterialImageUtils.MATERIAL_DEFAULT_SIZE));
            } else {
                holder.imgCustomerArrow.setVisibility(View.GONE);
                holder.rlCustomerContainer.setVisibility(View.GONE);
                holder.llOrderListButtonsContainer.setVisibility(View.VISIBLE);
                setRefundButtonsState(holder, order.processStatus);
            }
            holder.tvBrandName.setText(order.brandName);
            // Recycled cards still hold the previous order's item views, so they are cleared
            // before this order's items are added.
            holder.llOrderItems.removeAllViews();
            // Two decimals with the default locale, e.g. a returnAmount of 12.5 is shown as 12.50.
            holder.tvPrice.setText(String.format("%.2f", Double.valueOf(order.returnAmount)));
            // Sum of itemQuantity over detailList, e.g. items with quantities 2 and 3 show 5;
            // stays 0 when detailList is null.
            int cartPurchaseCount = 0;
            if (order.detailList != null) {
                for (RefundOrderItemEntity o : order.detailList) {
                    // orderType 0 marks a deposit order, which makes the item view keep the
                    // down-payment label and hide the count.
                    View view = getOrderItemView(holder.llOrderItems, o, order.orderType == 0);
                    holder.llOrderItems.addView(view);
                    cartPurchaseCount += o.itemQuantity;
                }
            }

            holder.tvProductCount.setText("" + cartPurchaseCount);
            // Deposit orders hide the count and its two surrounding labels and change the sum
            // title. Other orders restore sumTitleDefault, so a card reused after a deposit order
            // loses the deposit title.
            if (order.orderType == 0) {
                //如果是定金
                holder.tv1.setVisibility(View.GONE);
                holder.tv2.setVisibility(View.GONE);
                holder.tvProductCount.setVisibility(View.GONE);
                holder.tvSumTitle.setText(mContext.getString(R.string.string_downpayment_money));
            } else {
                holder.tv1.setVisibility(View.VISIBLE);
                holder.tv2.setVisibility(View.VISIBLE);
                holder.tvProductCount.setVisibility(View.VISIBLE);
                holder.tvSumTitle.setText(holder.sumTitleDefault);
            }
        }
    }

    /**
     * Inflates a fresh, non-recycled view for one item and fills the gift marker, prices, count,
     * image, SKU lines and name. isDeposit decides whether tv_count or tv_downpayment remains
     * visible.
     */
    private View getOrderItemView(ViewGroup parent, RefundOrderItemEntity item, boolean isDeposit) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_item, parent, false);
        LinearLayout ll_gift=(LinearLayout )view.findViewById(R.id.ll_gift);
        // Only itemType 1 shows the gift marker; every other value hides it.
        if(item.itemType ==1){
            ll_gift.setVisibility(View.VISIBLE);
        }else{
            ll_gift.setVisibility(View.GONE);
        }
        TextView tvOriginPrice = (TextView) view.findViewById(R.id.tv_origin_price);
        tvOriginPrice.setText(mContext.getString(R.string.string_order_currency_symbol)+ CashUtils.formatPay(mContext,item.payAmount));
        //给价格设置过中线
        tvOriginPrice.getPaint().setFlags(tvOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvOriginPrice.setVisibility(View.GONE);

        TextView tvHappenRefund = (TextView) view.findViewById(R.id.tv_happen_refund);
        tvHappenRefund.setVisibility(View.GONE);

        TextView tvRealPrice = (TextView) view.findViewById(R.id.tv_real_price);
        // itemPrice goes through CashUtils.formatPay and gets the currency-symbol string as
        // prefix.
        tvRealPrice.setText(mContext.getString(R.string.string_order_currency_symbol) + CashUtils.formatPay(mContext,item.itemPrice));

        TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
        tvCount.setText(mContext.getString(R.string.string_order_count_prefix) + item.itemQuantity);
        TextView tvDownpayment = (TextView) view.findViewById(R.id.tv_downpayment);
        if (!isDeposit) {
            tvDownpayment.setVisibility(View.GONE);
        } else {
            tvCount.setVisibility(View.GONE);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.img_header);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageUtils.loadTenCircleIcon(imageView, MaterialImageUtils.getImageUrl(item.itemImg, MaterialImageUtils.MATERIAL_DEFAULT_SIZE, MaterialImageUtils.MATERIAL_DEFAULT_SIZE));
        TextView tvSku = (TextView) view.findViewById(R.id.tv_product_color);
        // SKU entries are shown one per line.
        tvSku.setText(StringUtils.joinStringWith(item.skuList,"\n"));
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        tvName.setText(item.itemName);
        return view;
    }

    @Override
    public int getItemCount() {
        return mOrderEntities.size();
    }

    /**
     * Looks up the card's views once per inflation and is the single click listener for the card,
     * both buttons and the customer-number view.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvBrandName;
        public LinearLayout llOrderItems;
        public TextView tvOrderStatus;
        public TextView tvPrice;
        public TextView tvProductCount;
        public TextView tv1;
        public TextView tv2;
        public TextView tvSumTitle;
        public TextView tvDownpayment;
        public TextView tvFirstButton;
        public TextView tvSecondButton;
        public LinearLayout llOrderListButtonsContainer;

        RelativeLayout rlCustomerContainer;
        ImageView imgCustomerHeader;
        TextView tvCustomerName;
        TextView tvCustomerNumber;
        View vCustomerNumber;
        ImageView imgCustomerArrow;
        CharSequence sumTitleDefault;

        public ViewHolder(View itemView) {
            super(itemView);
            tvBrandName = (TextView) itemView.findViewById(R.id.tv_brand_name);
            llOrderItems = (LinearLayout) itemView.findViewById(R.id.ol_product_container);
            tvOrderStatus = (TextView) itemView.findViewById(R.id.tv_order_status);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvProductCount = (TextView) itemView.findViewById(R.id.tv_product_count);
            tv1 = (TextView) itemView.findViewById(R.id.tv_1);
            tv2 = (TextView) itemView.findViewById(R.id.tv_2);
            tvSumTitle = (TextView) itemView.findViewById(R.id.tv_sum);
            // Keeps the layout's own sum title so that binding a non-deposit order can restore it
            // after a deposit order replaced it.
            sumTitleDefault = tvSumTitle.getText();
            tvDownpayment = (TextView) itemView.findViewById(R.id.tv_downpayment);
            tvFirstButton = (TextView) itemView.findViewById(R.id.btn_first);
            tvSecondButton = (TextView) itemView.findViewById(R.id.btn_second);
            llOrderListButtonsContainer = (LinearLayout) itemView.findViewById(R.id.llOrderListButtonsContainer);
            rlCustomerContainer = (RelativeLayout) itemView.findViewById(R.id.rl_customer_container);
            imgCustomerHeader = (ImageView) itemView.findViewById(R.id.imgHeader);
            tvCustomerName = (TextView) itemView.findViewById(R.id.tvCustomerName);
            tvCustomerNumber = (TextView) itemView.findViewById(R.id.tvCustomerNumber);
            vCustomerNumber = itemView.findViewById(R.id.vCustomerNumber);
            imgCustomerArrow = (ImageView) itemView.findViewById(R.id.img_customer_arrow);
            // All four views share this listener and onClick tells them apart by view id.
            // btn_first has no branch of its own, so it acts like a card click.
            itemView.setOnClickListener(this);
            tvFirstButton.setOnClickListener(this);
            tvSecondButton.setOnClickListener(this);
            vCustomerNumber.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int btnId = v.getId();
            // Position is read at click time. NO_POSITION, for example while the card is being
            // removed, is ignored before the list is indexed.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            RefundOrderEntity order = mOrderEntities.get(position);
            // Within a visible button container, this button is only ever labelled as the
            // confirm-refund action by setRefundButtonsState.
            if (btnId == R.id.btn_second) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemButtonClick(ORDER_BUTTON_CONFIRM_REFUND, position, order);
                }
            } else if (btnId == R.id.vCustomerNumber) {
                if (mItemClickListener != null) {
                    // Sends the number currently shown on the card, which is the bound order's
                    // consumerMobile.
                    mItemClickListener.callCustomerNumber(this.tvCustomerNumber.getText().toString());
                }
            } else {
                if (mItemClickListener != null) {
                    // Every other click, including the card body and the first button, reports the
                    // order's returnGoodsId.
                    mItemClickListener.onItemClick(order.returnGoodsId, position);
                }
            }
        }
    }

    /**
     * Appends to the existing list without filtering duplicates and rebinds all cards.
     */
    public void addOrders(List<RefundOrderEntity> orderDtoList) {
        mOrderEntities.addAll(orderDtoList);
        notifyDataSetChanged();
    }

    /**
     * Empties the list, e.g. before reloading from the first page.
     */
    public void reset() {
        mOrderEntities.clear();
        notifyDataSetChanged();
    }

    /**
     * Makes everything visible first, then hides. Only ORDER_STATE_REFUND_AGREE keeps the
     * container: the first button is hidden and the second widened to size_99 and relabelled.
     * Every other status falls through to default and hides the whole container, including
     * ORDER_STATE_REFUNDING and unknown codes.
     */
    private void setRefundButtonsState(ViewHolder holder, int status) {
        holder.llOrderListButtonsContainer.setVisibility(View.VISIBLE);
        holder.tvFirstButton.setVisibility(View.VISIBLE);
        holder.tvSecondButton.setVisibility(View.VISIBLE);
        switch (status) {
            case ORDER_STATE_REFUND_OK:
                //已退款
            case ORDER_STATE_REFUND_CANCEL:
                //本人视角:已关闭和已退款不显示按钮
            case ORDER_STATE_REFUND_REJECT:
                //本人视角:已拒绝不显示按钮
            default:
                //    已退款/已拒绝/已关闭
                holder.llOrderListButtonsContainer.setVisibility(View.GONE);

                break;
            case ORDER_STATE_REFUND_AGREE:
                //同意退款:只显示确定退款按钮
                holder.tvFirstButton.setVisibility(View.GONE);
                // The layout params are changed in place and set again so that the new width is
                // applied.
                ViewGroup.LayoutParams lp = holder.tvSecondButton.getLayoutParams();
                lp.width = this.mContext.getResources().getDimensionPixelSize(R.dimen.size_99);
                holder.tvSecondButton.setLayoutParams(lp);
                holder.tvSecondButton.setText(mContext.getResources().getString(R.string.string_button_confirm_refund_ok_title));
                break;
        }
    }

    /**
     * Any status not listed, ORDER_STATE_REFUND_REJECT and unknown codes alike, gets the reject
     * label.
     */
    private void setRefundOrderStatus(ViewHolder holder, int status) {
        String string;
        switch (status) {
            case ORDER_STATE_REFUNDING:
                string = mContext.getString(R.string.string_order_refunding);
                break;
            case ORDER_STATE_REFUND_CANCEL:
                string = mContext.getString(R.string.string_order_refund_close);
                break;
            case ORDER_STATE_REFUND_OK:
                string = mContext.getString(R.string.string_order_refund_success);
                break;
            case ORDER_STATE_REFUND_AGREE:
                string = mContext.getString(R.string.string_order_refund_agree);
                break;
            default:
                string = mContext.getString(R.string.string_order_refund_reject);
                break;
        }
        holder.tvOrderStatus.setText(string);
    }

    /**
     * Implemented by the screen hosting the list; all three callbacks run on the click's thread
     * from ViewHolder.onClick.
     */
    public interface RefundOrderListItemClickListener {
        void onItemButtonClick(int buttonTye, int position, RefundOrderEntity item);

        void onItemClick(String orderId, int position);

        void callCustomerNumber(String number);
    }
}
