/*
 * Renders shop orders in a RecyclerView, one card per OrderEntity, with a freshly inflated row
 * inside it for each OrderItemEntity. onBindViewHolder drives each card: setOrderStatus picks the
 * status label and colour, getOrderItemView builds each product row, and setButtonsState chooses
 * which of two action buttons show and stores an action code in each button's tag. The
 * ViewHolder's click handler reads that tag back and passes it, with the adapter position and
 * entity, to the OrderListItemClickListener the host set. Orders enter only through addOrders,
 * which appends, and reset, which clears, and both redraw the whole list. The start type given to
 * the constructor switches cards between a customer-info mode without buttons and the normal mode
 * with buttons.
 */
package com.talvario.malllib.orderlist.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import com.evrinex.talvario.shared.components.common.utility.ScreenUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.talvario.malllib.R;
import com.talvario.malllib.orderlist.OrderListActivity;
import com.talvario.malllib.orderlist.entity.OrderEntity;
import com.talvario.malllib.orderlist.entity.OrderItemEntity;
import com.talvario.malllib.utils.MaterialImageUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter {

    /**
     * Action codes stored as view tags on the two card buttons and sent to onItemButtonClick; they
     * share a number space with ORDER_BUTTON_GO_PAY further down, so a new code must not reuse 0
     * to 5.
     */
    public final static int ORDER_BUTTON_APPLY_REFUND = 0;
    public final static int ORDER_BUTTON_CONFIRM_RECEIPT = 1;
    public final static int ORDER_BUTTON_CANCEL_ORDER = 2;
    public final static int ORDER_BUTTON_CONFIRM_SERVICE = 4;
    public final static int ORDER_BUTTON_CONFIRM_REFUND = 5;


    //未发生退款
    private final static int PRODUCT_NOT_REFUND = 1;

    //退款中
    public final static int ORDER_REFUNDING = 2;
    //退款完成
    public final static int ORDER_REFUND_COMPLETED = 3;

    /**
     * Tag for the pay button in the unpaid, part-paid and balance-payment cases;
     * ORDER_EARNEST_PAYMENT below is an order status, not a button code, and is matched against
     * orderStatus.
     */
    public final static int ORDER_BUTTON_GO_PAY = 3;
    public final static int ORDER_EARNEST_PAYMENT = 16;

    //未支付
    public final static int ORDER_STATE_WAIT_PAY = 10;
    //已经支付
    public final static int ORDER_STATE_PAID = 20;
    //支付部分金额
    public final static int ORDER_STATE_PART_PAY = 15;
    //订单已完成（用户未确认）
    public final static int ORDER_STATE_COMPLETED_40 = 40;

    //订单已完成 （用户确认或系统完成）
    public final static int ORDER_STATE_COMPLETED_41 = 41;

    //订单已关闭 交易完成（已退款）
    public final static int ORDER_STATE_CLOSED_50 = 50;

    //订单已关闭 交易关闭 (未付款在规定时间自动关闭)
    public final static int ORDER_STATE_CLOSED_51 = 51;

    //订单类型
    //定金商品
    public final static int ORDER_TYPE_EARNEST = 5;

    //商品是否是定金商品
    public final static int PRODUCT_DEPOSIT_MARK = 0;

    /**
     * Used for inflation, strings, colours and dimensions in every bind, so it must outlive the
     * adapter's use.
     */
    Context mContext;

    /**
     * Backing list read by position both when binding and when a click arrives; it only changes
     * through addOrders and reset.
     */
    List<OrderEntity> mOrderEntities;

    /**
     * May stay null; every click path checks for null before calling it, so clicks are then
     * ignored.
     */
    private OrderListItemClickListener mItemClickListener;
    /**
     * mOrderListStartType selects the card mode in onBindViewHolder; mOrderType is only stored
     * here.
     */
    int mOrderType, mOrderListStartType;

    /**
     * Can be set or replaced at any time, since onClick reads the field at click time rather than
     * at bind time.
     */
    public void setOrderListItemClickListener(OrderListItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * The list starts empty, so nothing shows until addOrders is called.
     */
    public OrderListAdapter(Context context, int orderType, int type) {
        this.mContext = context;
        mOrderEntities = new ArrayList<>();
        mOrderType = orderType;
        mOrderListStartType = type;
    }


    /**
     * Callbacks to the host screen; position is the adapter position at the moment of the click.
     */
    public interface OrderListItemClickListener {

        /**
         * Called for a tap anywhere on the card that is not one of the buttons or the customer
         * number view.
         */
        void onItemClick(String id, int position);

        /**
         * buttonType is the tag of the tapped button, or -1 if that button has never been given a
         * tag.
         */
        void onItemButtonClick(int buttonType, int position, OrderEntity entity);

        void onItemRefundButtonClick(int refundType, String orderId, double totalRefundMoney, int orderStatus, int itemsLength, int payStyle, int type);

        /**
         * Receives the number text exactly as shown in the customer row, not the value from the
         * entity.
         */
        void callCustomerNumber(String number);
    }

    /**
     * Every card uses the same layout; the variable parts are filled in at bind time.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_orderlist, viewGroup, false);
        return new ViewHolder(view);
    }


    /**
     * Binds the whole card in a fixed order: status, brand, item rows, count, mode, count labels,
     * then the pay reminder. Because holders are recycled, each branch sets visibility and margins
     * both ways so nothing from a previous order stays behind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // A null entity leaves the recycled holder showing whatever it last held.
        OrderEntity entity = mOrderEntities.get(i);
        if (entity != null) {
            setOrderStatus(holder, entity.orderStatus);
            holder.tvBrandName.setText(entity.brandName);
            // Cleared first because a recycled holder still holds the rows of the order it showed
            // before.
            holder.llOrderItems.removeAllViews();
            holder.tvPrice.setText(CashUtils.formatPay(mContext, entity.payAmount));
            View view;
            int productCount = 0;
            // Becomes true once any item has a returnStatus other than 1 (not refunded) and then
            // stays true. For statuses 1, 2, 1 it turns true at the second item; the else branch
            // never clears it after that. It is used as the second-button flag in setButtonsState.
            boolean isRefund = false;
            if (entity.itemList != null) {
                for (OrderItemEntity productItem : entity.itemList) {
                    if (!isRefund) {
                        if (productItem.returnStatus != PRODUCT_NOT_REFUND) {
                            isRefund = true;
                        } else {
                            isRefund = false;
                        }
                    }
                    // orderType equal to PRODUCT_DEPOSIT_MARK marks a deposit order, whose rows
                    // hide the quantity.
                    view = getOrderItemView(holder.llOrderItems, productItem, entity.orderType == PRODUCT_DEPOSIT_MARK);
                    holder.llOrderItems.addView(view);
                    // Sums quantities over all rows, gifts included; items with quantities 2 and 3
                    // give "5". A null itemList gives "0".
                    productCount += productItem.itemQuantity;
                }
            }
            holder.tvProductCount.setText(productCount + "");

            //订单列表界面'我的客户'标签逻辑处理
            if (mOrderListStartType == OrderListActivity.ORDER_LIST_FROM_RECOMMEND ||
                    mOrderListStartType == OrderListActivity.ORDER_LIST_FROM_RECOMMEND_SEARCH) {
                //我的客户
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.rlTitleContainer.getLayoutParams();
                // A negative top margin pulls the title up under the customer row; the other
                // branch sets it back to 0 for recycled holders.
                layoutParams.topMargin = ScreenUtil.dip2px(-15);
                holder.rlTitleContainer.setLayoutParams(layoutParams);
                holder.rlCustomerContainer.setVisibility(View.VISIBLE);
                // In customer mode the buttons are always hidden and setButtonsState is never
                // called, so button tags are left from an earlier bind.
                holder.llOrderListButtonsContainer.setVisibility(View.GONE);
                holder.imgCustomerArrow.setVisibility(View.VISIBLE);
                holder.tvCustomerName.setText(entity.consumerName);
                holder.tvCustomerNumber.setText(entity.consumerMobile);
                ImageUtils.loadTenCircleIcon(holder.imgCustomerHeader, MaterialImageUtils.getImageUrl(entity.consumerAvatar, MaterialImageUtils.MATERIAL_DEFAULT_SIZE, MaterialImageUtils.MATERIAL_DEFAULT_SIZE));

            } else {
                // Normal mode hides the customer row and the arrow and then lets setButtonsState
                // decide which buttons show.
                holder.imgCustomerArrow.setVisibility(View.GONE);
                holder.rlCustomerContainer.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.rlTitleContainer.getLayoutParams();
                layoutParams.topMargin = 0;
                holder.rlTitleContainer.setLayoutParams(layoutParams);
                //其他不显示客户栏
                setButtonsState(holder, entity.orderStatus, entity.orderType, entity.canRefund, isRefund);

            }

            //定金商品列表不显示共多少件
            if (entity.orderType == PRODUCT_DEPOSIT_MARK) {
                // Deposit orders hide the item count and its two labels and retitle the sum as the
                // down-payment amount.
                holder.tv1.setVisibility(View.GONE);
                holder.tv2.setVisibility(View.GONE);
                holder.tvProductCount.setVisibility(View.GONE);
                holder.tvSumTitle.setText(mContext.getString(R.string.string_downpayment_money));
            } else {
                // Restored explicitly because a recycled holder may have hidden these for a
                // deposit order.
                holder.tv1.setVisibility(View.VISIBLE);
                holder.tv2.setVisibility(View.VISIBLE);
                holder.tvProductCount.setVisibility(View.VISIBLE);
                holder.tvSumTitle.setText(mContext.getString(R.string.string_order_total));
            }


            // Statuses 15, 10 and 16 still owe money, so the plain total is swapped for a reminder
            // showing the amount owed plus a summary line.
            if (entity.orderStatus == OrderListAdapter.ORDER_STATE_PART_PAY ||
                    entity.orderStatus == OrderListAdapter.ORDER_STATE_WAIT_PAY
                    || entity.orderStatus == OrderListAdapter.ORDER_EARNEST_PAYMENT) {
                holder.llTotalContainer.setVisibility(View.GONE);
                holder.llTotalContainer1.setVisibility(View.VISIBLE);
                holder.tvUnPayMoney.setText(mContext.getString(R.string.string_orderlist_remind_pay));
                holder.tvUnPayMoneyAmand.setText(String.format("%s%s", mContext.getString(R.string.string_order_currency_symbol), CashUtils.formatPay(mContext, entity.unPaidAmount)));
                // Format arguments are, in order, the item count, the order amount and the amount
                // already paid, so the string resource must take them in that order.
                String totalMoney = String.format(mContext.getString(R.string.string_orderlist_remind_total), productCount, CashUtils.formatPay(mContext, entity.payAmount, true), CashUtils.formatPay(mContext, entity.paidAmount, true));
                holder.tvRemindPayTotal.setText(totalMoney);
            } else {
                holder.llTotalContainer.setVisibility(View.VISIBLE);
                holder.llTotalContainer1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param parent
     * @param item
     * @param isDeposit 定金商品 数量不显示
     * @return
     */
    private View getOrderItemView(ViewGroup parent, OrderItemEntity item, boolean isDeposit) {
        // Inflated fresh for each row and never reused, so each view starts from its layout
        // defaults.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_item, parent, false);
        LinearLayout ll_gift = (LinearLayout) view.findViewById(R.id.ll_gift);
        // An itemType of 1 shows the gift marker; any other value hides it.
        if (item.itemType == 1) {
            ll_gift.setVisibility(View.VISIBLE);
        } else {
            ll_gift.setVisibility(View.GONE);
        }
        TextView tvHappendRefund = (TextView) view.findViewById(R.id.tv_happen_refund);
        // Refund label per item: hidden for "not refunded" and for unknown statuses, set to the
        // refunding or refund-completed text otherwise. Those two cases leave visibility at the
        // layout default.
        switch (item.returnStatus) {
            case PRODUCT_NOT_REFUND:
                tvHappendRefund.setVisibility(View.GONE);
                break;
            case ORDER_REFUNDING:
                tvHappendRefund.setText(mContext.getString(R.string.string_happen_refund));
                break;
            case ORDER_REFUND_COMPLETED:
                tvHappendRefund.setText(mContext.getString(R.string.string_refund_completed));
                break;
            default:
                tvHappendRefund.setVisibility(View.GONE);
                break;
        }
        TextView tvRealPrice = (TextView) view.findViewById(R.id.tv_real_price);
        // The currency symbol is prepended here, unlike the card total, which uses formatPay
        // alone.
        tvRealPrice.setText(mContext.getString(R.string.string_order_currency_symbol) + CashUtils.formatPay(mContext, item.itemPrice));

        ImageView imageView = (ImageView) view.findViewById(R.id.img_header);
        // FIT_XY stretches the picture to fill the view, whatever its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageUtils.loadTenCircleIcon(imageView, MaterialImageUtils.getImageUrl(item.itemImg, MaterialImageUtils.MATERIAL_DEFAULT_SIZE, MaterialImageUtils.MATERIAL_DEFAULT_SIZE));

        TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
        tvCount.setText(mContext.getString(R.string.string_order_count_prefix) + item.itemQuantity);

        TextView tvDownpayment = (TextView) view.findViewById(R.id.tv_downpayment);
        //定金商品隐藏'x1'
        if (!isDeposit) {
            tvDownpayment.setVisibility(View.GONE);
        } else {
            tvCount.setVisibility(View.GONE);
        }

        TextView tvSku = (TextView) view.findViewById(R.id.tv_product_color);
        // SKU attributes are shown one per line.
        String sku = StringUtils.joinStringWith(item.skuList,"\n");
        tvSku.setText(sku);

        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        tvName.setText(item.itemName);
        return view;
    }

    /**
     * One card per stored order.
     */
    @Override
    public int getItemCount() {
        return mOrderEntities.size();
    }

    /**
     * Appends without removing duplicates and redraws every card, not just the new range; call
     * reset first to replace the list.
     */
    public void addOrders(List<OrderEntity> list) {
        this.mOrderEntities.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Empties the list; the next addOrders then starts again from the first card.
     */
    public void reset() {
        this.mOrderEntities.clear();
        notifyDataSetChanged();
    }

    /**
     * 设置按钮状态
     *
     * @param holder
     * @param orderStatus
     */
    private void setButtonsState(ViewHolder holder, int orderStatus, int type, boolean isShowFirstButton, boolean isShowSecondButton) {
        //默认显示订单按钮
        holder.llOrderListButtonsContainer.setVisibility(View.VISIBLE);
        //默认都写显示
        holder.tvFirstButton.setVisibility(View.VISIBLE);
        // Both buttons start visible and each status case below hides what it does not need; the
        // second button's width is also fixed to size_88 on every bind.
        holder.tvSecondButton.setVisibility(View.VISIBLE);
        //设置第二个button"to pay"的长度为确定长度88dp
        final ViewGroup.LayoutParams lp_common = holder.tvSecondButton.getLayoutParams();
        lp_common.width = mContext.getResources().getDimensionPixelSize(R.dimen.size_88);
        holder.tvSecondButton.setLayoutParams(lp_common);

        // isShowFirstButton is the order's canRefund flag and isShowSecondButton is true when any
        // item has a refund in progress or done. For example, status 20 with canRefund true, no
        // refunded items and type 1 gives a refund button (tag 0) and a confirm-receipt button
        // (tag 1); with type 0 the second button becomes confirm service (tag 4).
        switch (orderStatus) {
            //还未支付
            case ORDER_STATE_WAIT_PAY:
                //如果你含有一部分退款 需要隐藏按钮
                if (isShowSecondButton) {
                    // An unpaid order with any refunded item shows no buttons at all.
                    holder.llOrderListButtonsContainer.setVisibility(View.GONE);
                } else {
                    holder.tvFirstButton.setText(mContext.getResources().getString(R.string.string_button_cancel_order_title));
                    holder.tvFirstButton.setTag(OrderListAdapter.ORDER_BUTTON_CANCEL_ORDER);
                    // Only order type 5 gets the pay-deposit wording; the tag stays GO_PAY either
                    // way.
                    if (type == ORDER_TYPE_EARNEST) {
                        holder.tvSecondButton.setText(mContext.getResources().getString(R.string.string_button_to_pay_deposit_title));
                    } else {
                        holder.tvSecondButton.setText(mContext.getResources().getString(R.string.string_button_to_pay_title));
                    }
                    holder.tvSecondButton.setTag(OrderListAdapter.ORDER_BUTTON_GO_PAY);
                }
                break;
            //支付部分金额
            case ORDER_STATE_PART_PAY:
                // Part-paid orders show refund only when canRefund is set, and pay only when no
                // item is refunded, so either or both may be hidden.
                if (isShowFirstButton) {
                    holder.tvFirstButton.setText(mContext.getResources().getString(R.string.string_button_refund_title));
                    holder.tvFirstButton.setTag(OrderListAdapter.ORDER_BUTTON_APPLY_REFUND);
                } else {
                    holder.tvFirstButton.setVisibility(View.GONE);
                }

                if (isShowSecondButton) {
                    holder.tvSecondButton.setVisibility(View.GONE);
                } else {
                    holder.tvSecondButton.setText(mContext.getResources().getString(R.string.string_button_to_pay_title));
                    holder.tvSecondButton.setTag(OrderListAdapter.ORDER_BUTTON_GO_PAY);
                }
                break;
            //订金尾款
            case ORDER_EARNEST_PAYMENT:
                // Same rules as the part-paid case, but the pay button asks for the remaining
                // balance.
                if (isShowFirstButton) {
                    holder.tvFirstButton.setText(mContext.getResources().getString(R.string.string_button_refund_title));
                    holder.tvFirstButton.setTag(OrderListAdapter.ORDER_BUTTON_APPLY_REFUND);
                } else {
                    holder.tvFirstButton.setVisibility(View.GONE);
                }

                if (isShowSecondButton) {
                    holder.tvSecondButton.setVisibility(View.GONE);
                } else {
                    holder.tvSecondButton.setText(mContext.getResources().getString(R.string.string_button_to_pay_retainage_title));
                    holder.tvSecondButton.setTag(OrderListAdapter.ORDER_BUTTON_GO_PAY);
                }
                break;
            //已经购买
            case ORDER_STATE_PAID:
                //含有一部分退款订单需要隐藏所有操作按钮
                if (isShowSecondButton) {
                    holder.llOrderListButtonsContainer.setVisibility(View.GONE);
                } else {
                    if (isShowFirstButton) {
                        holder.tvFirstButton.setText(mContext.getResources().getString(R.string.string_button_refund_title));
                        holder.tvFirstButton.setTag(OrderListAdapter.ORDER_BUTTON_APPLY_REFUND);
                    } else {
                        holder.tvFirstButton.setVisibility(View.GONE);
                    }
                    // Deposit orders (type 0) get confirm service instead of confirm receipt, with
                    // its own tag.
                    if (type != PRODUCT_DEPOSIT_MARK) {
                        holder.tvSecondButton.setText(mContext.getResources().getString(R.string.string_button_confirm_receipt_title));
                        holder.tvSecondButton.setTag(OrderListAdapter.ORDER_BUTTON_CONFIRM_RECEIPT);
                    } else {
                        //如果是定金商品 button和方案订单button等重叠，需要改变第二个button的名字
                        holder.tvSecondButton.setText(mContext.getResources().getString(R.string.string_button_confirm_service_title));
                        holder.tvSecondButton.setTag(OrderListAdapter.ORDER_BUTTON_CONFIRM_SERVICE);
                    }
                }
                break;
            //已完结
            case ORDER_STATE_COMPLETED_41:
            case ORDER_STATE_COMPLETED_40:
                // Completed orders never show the second button, and without canRefund the whole
                // row is hidden.
                holder.tvSecondButton.setVisibility(View.GONE);
                if (isShowFirstButton) {
                    holder.tvFirstButton.setText(mContext.getResources().getString(R.string.string_button_refund_title));
                    holder.tvFirstButton.setTag(OrderListAdapter.ORDER_BUTTON_APPLY_REFUND);
                } else {
                    holder.llOrderListButtonsContainer.setVisibility(View.GONE);
                }
                break;
            //已关闭
            case ORDER_STATE_CLOSED_51:
            case ORDER_STATE_CLOSED_50:
                // Closed orders show no buttons.
                holder.llOrderListButtonsContainer.setVisibility(View.GONE);
                break;
            // Unknown statuses leave both buttons visible with whatever text and tags the recycled
            // holder last had.
            default:
                break;

        }
    }


    /**
     * 设置订单状态
     *
     * @param holder
     * @param orderStatus
     */
    private void setOrderStatus(ViewHolder holder, int orderStatus) {
        // Empty for unknown statuses, so the label clears instead of showing the previous order's
        // status.
        String statusString = "";
        //默认颜色
        holder.tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.c_7a7b87));
        switch (orderStatus) {

            case ORDER_STATE_WAIT_PAY:
                statusString = mContext.getString(R.string.string_order_not_pay);
                //用户为支付为红色
                holder.tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.c_db4f44));
                break;

            case ORDER_STATE_PAID:
                statusString = mContext.getString(R.string.string_order_paid);
                break;

            case ORDER_STATE_PART_PAY:
            // Part-paid and balance-due orders use the same "not paid" label and red colour as
            // fully unpaid ones.
            case ORDER_EARNEST_PAYMENT:
                statusString = mContext.getString(R.string.string_order_not_pay);
                // 用户尚未付款
                holder.tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.c_db4f44));
                break;
            case ORDER_STATE_CLOSED_51:
            case ORDER_STATE_CLOSED_50:
                statusString = mContext.getString(R.string.string_order_close);
                break;

            case ORDER_STATE_COMPLETED_41:
            case ORDER_STATE_COMPLETED_40:
                statusString = mContext.getString(R.string.string_order_complete);
                break;
            default:
                break;
        }
        holder.tvOrderStatus.setText(statusString);
    }

    /**
     * Holds the card's views and handles all of its clicks: the whole card, both buttons and the
     * customer number area.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        //品牌名称
        public TextView tvBrandName;
        //产品容器
        public LinearLayout llOrderItems;
        //产品状态
        public TextView tvOrderStatus;
        //产品总价
        public TextView tvPrice, tvProductCount;
        //产品共多少件
        public TextView tv1, tv2;
        //合计
        public TextView tvSumTitle;

        //显示需要支付的定金金额
        public TextView tvDownpayment;
        //未支付
        public TextView tvUnPayMoney, tvUnPayMoneyAmand, tvRemindPayTotal;

        //订单操作按钮
        public TextView tvFirstButton, tvSecondButton;
        //按钮区域
        public LinearLayout llOrderListButtonsContainer;

        /**
         * The plain total row, swapped with llTotalContainer1 (the pay reminder) according to
         * order status.
         */
        LinearLayout llTotalContainer;
        LinearLayout llTotalContainer1;

        RelativeLayout rlCustomerContainer;

        ImageView imgCustomerHeader;
        TextView tvCustomerName;
        TextView tvCustomerNumber;
        /**
         * Tap target for calling the customer; only the text of tvCustomerNumber is passed on.
         */
        View vCustomerNumber;

        ImageView imgCustomerArrow;

        RelativeLayout rlTitleContainer;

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
            tvDownpayment = (TextView) itemView.findViewById(R.id.tv_downpayment);
            tvUnPayMoney = (TextView) itemView.findViewById(R.id.tv_order_list_remind_pay);
            tvUnPayMoneyAmand = (TextView) itemView.findViewById(R.id.tv_order_list_remind_pay_money);
            tvRemindPayTotal = (TextView) itemView.findViewById(R.id.tv_order_list_remind_pay_total);
            tvFirstButton = (TextView) itemView.findViewById(R.id.btn_first);
            tvSecondButton = (TextView) itemView.findViewById(R.id.btn_second);

            llOrderListButtonsContainer = (LinearLayout) itemView.findViewById(R.id.llOrderListButtonsContainer);
            llTotalContainer = (LinearLayout) itemView.findViewById(R.id.ll_total_money_container);
            llTotalContainer1 = (LinearLayout) itemView.findViewById(R.id.ll_total_money_container_1);

            rlCustomerContainer = (RelativeLayout) itemView.findViewById(R.id.rl_customer_container);
            imgCustomerHeader = (ImageView) itemView.findViewById(R.id.imgHeader);
            tvCustomerName = (TextView) itemView.findViewById(R.id.tvCustomerName);
            tvCustomerNumber = (TextView) itemView.findViewById(R.id.tvCustomerNumber);
            vCustomerNumber = itemView.findViewById(R.id.vCustomerNumber);
            imgCustomerArrow = (ImageView) itemView.findViewById(R.id.img_customer_arrow);
            rlTitleContainer = (RelativeLayout) itemView.findViewById(R.id.rl_title_container);
            // One listener serves all four views; onClick tells them apart by view id.
            itemView.setOnClickListener(this);
            tvFirstButton.setOnClickListener(this);
            tvSecondButton.setOnClickListener(this);
            vCustomerNumber.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            int position = getAdapterPosition();
            // Ignores taps that arrive while the item is being removed or the list is being
            // changed and has no position yet.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            OrderEntity entity = mOrderEntities.get(position);
            int tag;
            if (v.getTag() != null) {
                // Tags are stored as Integer by setButtonsState; going through toString and
                // parseInt also accepts numeric strings, and a null tag becomes -1.
                tag = Integer.parseInt(v.getTag().toString());
            } else {
                tag = -1;
            }

            // Both buttons report the same callback, since the tag alone says which action was
            // chosen.
            if (id == R.id.btn_first) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemButtonClick(tag, position, entity);
                }
            } else if (id == R.id.btn_second) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemButtonClick(tag, position, entity);
                }
            } else if (id == R.id.vCustomerNumber) {
                //点击拨打手机号
                if (mItemClickListener != null) {
                    mItemClickListener.callCustomerNumber(tvCustomerNumber.getText().toString());
                }
            } else {
                if (mItemClickListener != null) {
                    // Any other click came from the card itself and reports the order id.
                    mItemClickListener.onItemClick(entity.ordersId, position);
                }
            }
        }
    }
}
