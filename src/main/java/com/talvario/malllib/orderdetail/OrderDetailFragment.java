/*
 * Shows a single shop order's details and offers the next action the order's status allows, as the
 * view side of OrderDetailContract. initData reads the order id from the fragment arguments and
 * asks the presenter to load it. The presenter answers through showOrderDetail or one of the error
 * and empty callbacks. showOrderDetail stores the status, type and brand in fields, and the price
 * rows, payment rows, bottom buttons and click handling all read those fields later. While an
 * order awaits payment, a minute-based countdown timer counts down its auto-close time and reloads
 * the order when it runs out. Cancel, confirm and pay results come back through callbacks that
 * reload the detail and tell the order list to refresh.
 */
package com.talvario.malllib.orderdetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.talvario.malllib.R;
import com.talvario.malllib.commitorder.activity.BuyProtocolActivity;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;
import com.talvario.malllib.orderdetail.entity.LoanEntity;
import com.talvario.malllib.orderdetail.entity.OrderDetailEntity;
import com.talvario.malllib.orderdetail.entity.OrderDetailItemEntity;
import com.talvario.malllib.orderdetail.entity.PaymentEntity;
import com.talvario.malllib.orderdetail.utils.InvoiceUtil;
import com.talvario.malllib.orderlist.OrderListActivity;
import com.talvario.malllib.paymentorder.ui.PaymentOrderActivity;
import com.talvario.malllib.refund.activity.ApplyRefundActivity;
import com.talvario.malllib.utils.CommonUtil;
import com.talvario.malllib.utils.MaterialImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the views found in initView and the state copied from the last loaded order; every method
 * below reads these fields, so initView must run before any presenter callback touches a view.
 */
public class OrderDetailFragment extends BaseFragment implements OrderDetailContract
        .View, View.OnClickListener {

    TextView mTvPrice;
    //实付金额
    TextView mTvRealPayedMoney;
    /**
     * Rows with a plain name belong to the deposit block used for order type 5; the m-prefixed
     * rows belong to the discount block used for other types.
     */
    TextView tv_detail_real_money_deposit;
    TextView tv_real_payed_money_deposit;
    TextView mTvPriceText;

    TextView mTvOrderId;
    TextView mTvOrderCreateTime;
    TextView mTvPayTime;
    LinearLayout mLlPaymentContainer;

    TextView mTvReceiverName;
    TextView mTvOrderAddress;

    TextView mTvOrderStatus;
    TextView mTvOrderDesc;
    RelativeLayout mLlOrderStatus;

    TextView mTvBrandName;
    LinearLayout mOrderItemsContainer;

    TextView mTvDeliveryTime;
    TextView mTvDeliveryTimeTitle;

    TextView mTvInvoiceType;
    TextView mTvInvoiceCategory;

    TextView mTvTotalAccount;
    TextView tv_detail_total_account_deposit;
    TextView mTvPlatformFavorable;
    TextView mTvDiscount;


    TextView mTvShopFavorable;
    TextView mTvRealMoney;
    TextView mTvBuyerMessages;
    TextView mTvContactPhone;

    TextView mBtnFirst;
    TextView mBtnSecond;

    EmptyView mEmptyView;

    RelativeLayout mOrderDetailContainer;

    RelativeLayout mBottomButtonContainer;
    TextView mTvCouponMoney;
    TextView mTvFundMoney;

    TextView mTvServiceShopName;
    RelativeLayout rl_order_detail_deposit;
    RelativeLayout rl_discount;
    TextView tv_detail_deposit_amount;
    TextView tv_detail_money_set_off;
    TextView tv_detail_tail_money;
    RelativeLayout rlCustomerContainer;
    ImageView imgCustomerHeader;
    TextView tvCustomerName;
    TextView tvCustomerNumber;
    View vCustomerNumber;

    /**
     * Order id from the fragment arguments; every reload, cancel, confirm, pay and refund request
     * is keyed on it.
     */
    private String mOrderId;//订单id
    /**
     * Copied from the loaded order and passed on to the pay screen together with the pay request.
     */
    String mBrandId;//品牌id
    /**
     * Empty until an order loads, and presumably stays empty while no invoice exists, so the
     * invoice row's click does nothing until then.
     */
    String mInvoiceId;
    private OrderDetailContract.Presenter mPresenter;
    /**
     * Last loaded order; null until the first showOrderDetail, which the contact row's click
     * checks before using it.
     */
    OrderDetailEntity mOrderDetail;
    /**
     * Stays -1 until an order loads, so no type-specific branch (0 or 5) matches before then.
     */
    private int mOrderType = -1;//订单类型
    /**
     * Drives the status label, the price label, the bottom buttons and what onClick does, so it
     * must be set before setButtonsTitle and getPaymentItem run.
     */
    private int mOrderStatus;//订单状态   未支付10|15 备款阶段16 已支付订单20 已完成40|41
    //交易已关闭  50 |51

    String mOrderCreateTime = "";
    /**
     * At most one timer runs at a time; showOrderDetail cancels the old one before starting
     * another, and onDestroy cancels it.
     */
    PayCountDownTimer mPayTimer;

    /**
     * Where the screen was opened from; the two recommend values swap the bottom buttons for a
     * panel showing the customer who placed the order.
     */
    int mStartType;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order_detail;
    }

    /**
     * Looks up every view once from rootView, which must already be inflated from getLayoutResId's
     * layout.
     */
    @Override
    protected void initView() {
        mTvPrice = (TextView) rootView.findViewById(R.id.tv_price);
        mTvRealPayedMoney = (TextView) rootView.findViewById(R.id.tv_real_payed_money);
        tv_detail_real_money_deposit = (TextView) rootView.findViewById(R.id.tv_detail_real_money_deposit);
        tv_real_payed_money_deposit = (TextView) rootView.findViewById(R.id.tv_real_payed_money_deposit);


        mTvPriceText = (TextView) rootView.findViewById(R.id.tv_price_text);

        mTvOrderId = (TextView) rootView.findViewById(R.id.tv_order_id);
        mTvOrderCreateTime = (TextView) rootView.findViewById(R.id.tv_order_createtime);

        mTvPayTime = (TextView) rootView.findViewById(R.id.tv_order_pay_time);
        mLlPaymentContainer = (LinearLayout) rootView.findViewById(R.id.ll_payment_container);

        mTvReceiverName = (TextView) rootView.findViewById(R.id.tv_order_receiver);
        mTvOrderAddress = (TextView) rootView.findViewById(R.id.tv_order_address);

        mTvOrderStatus = (TextView) rootView.findViewById(R.id.tv_order_status);
        mTvOrderDesc = (TextView) rootView.findViewById(R.id.tv_order_desc);
        mLlOrderStatus = (RelativeLayout) rootView.findViewById(R.id.ll_order_status);

        mTvBrandName = (TextView) rootView.findViewById(R.id.tv_brand_name);

        mOrderItemsContainer = (LinearLayout) rootView.findViewById(R.id.pdl_order_item_container);

        mTvDeliveryTime = (TextView) rootView.findViewById(R.id.tv_delivery_time);
        mTvDeliveryTimeTitle = (TextView) rootView.findViewById(R.id.tv_delivery_time_title);

        mTvInvoiceType = (TextView) rootView.findViewById(R.id.tv_invoice_type);
        mTvInvoiceCategory = (TextView) rootView.findViewById(R.id.tv_invoice_category);

        mTvTotalAccount = (TextView) rootView.findViewById(R.id.tv_detail_total_account);
        tv_detail_total_account_deposit = (TextView) rootView.findViewById(R.id.tv_detail_total_account_deposit);
        mTvPlatformFavorable = (TextView) rootView.findViewById(R.id.tv_detail_discount_money);
        mTvDiscount = (TextView) rootView.findViewById(R.id.tv_detail_discount);
        mTvShopFavorable = (TextView) rootView.findViewById(R.id.tv_detail_shop_discount_money);
        mTvRealMoney = (TextView) rootView.findViewById(R.id.tv_detail_real_money);

        mTvBuyerMessages = (TextView) rootView.findViewById(R.id.tv_buyer_messages);
        mTvContactPhone = (TextView) rootView.findViewById(R.id.tv_contact_phone);

        mBtnFirst = (TextView) rootView.findViewById(R.id.button_first);
        mBtnSecond = (TextView) rootView.findViewById(R.id.button_second);

        mEmptyView = (EmptyView) rootView.findViewById(R.id.empty_view);
        mOrderDetailContainer = (RelativeLayout) rootView.findViewById(R.id.order_detail_container);
        mBottomButtonContainer = (RelativeLayout) rootView.findViewById(R.id.rl_order_bottom);

        mTvCouponMoney = (TextView) rootView.findViewById(R.id.tv_detail_shop_coupon_money);
        mTvFundMoney = (TextView) rootView.findViewById(R.id.tv_detail_fund_money);

        mTvServiceShopName = (TextView) rootView.findViewById(R.id.tv_service_shop);
        rl_order_detail_deposit = (RelativeLayout) rootView.findViewById(R.id.rl_order_detail_deposit);
        rl_discount = (RelativeLayout) rootView.findViewById(R.id.rl_discount);
        tv_detail_deposit_amount = (TextView) rootView.findViewById(R.id.tv_detail_deposit_amount);
        tv_detail_money_set_off = (TextView) rootView.findViewById(R.id.tv_detail_money_set_off);
        tv_detail_tail_money = (TextView) rootView.findViewById(R.id.tv_detail_tail_money);
        rlCustomerContainer = (RelativeLayout) rootView.findViewById(R.id.rl_customer_container);
        imgCustomerHeader = (ImageView) rootView.findViewById(R.id.imgHeader);
        tvCustomerName = (TextView) rootView.findViewById(R.id.tvCustomerName);
        tvCustomerNumber = (TextView) rootView.findViewById(R.id.tvCustomerNumber);
        vCustomerNumber = rootView.findViewById(R.id.vCustomerNumber);
    }

    /**
     * Besides the two bottom buttons, which route to onClick, this wires the contact, protocol,
     * invoice and customer-phone rows with their own inline listeners.
     */
    @Override
    protected void initListener() {
        super.initListener();
        mBtnFirst.setOnClickListener(this);
        mBtnSecond.setOnClickListener(this);
        RelativeLayout contactContainer = (RelativeLayout) rootView.findViewById
                (R.id.rl_contact_container);
        contactContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials the shop's contact number only when an order has loaded and carries one;
                // with no order or an empty number the tap does nothing.
                if (mOrderDetail != null && !StringUtils.isEmpty(mOrderDetail.contactMobile)) {
                    CommonUtil.call(activity, mOrderDetail.contactMobile);
                } else if (mOrderDetail != null && StringUtils.isEmpty(mOrderDetail.contactMobile)) {
                    // 没有获取到商家联系电话
                }
            }
        });


        RelativeLayout orderDetailProtocol = (RelativeLayout) rootView.findViewById
                (R.id.rl_order_detail_protocol);
        orderDetailProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the purchase protocol screen with false; it does not depend on the loaded
                // order.
                BuyProtocolActivity.start(getActivity(), false);
            }
        });

        RelativeLayout invoiceContainer = (RelativeLayout)
                rootView.findViewById(R.id.rl_invoice_container);
        invoiceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //未开票时 没有invoiceId;
                if (!StringUtils.isEmpty(mInvoiceId)) {
                    OrderInvoiceDetailActivity.start(getActivity(), mInvoiceId);
                }
            }
        });

        vCustomerNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the consumer's mobile number; this row sits in the customer panel, which
                // is only visible after a load for the recommend start types.
                CommonUtil.call(activity, mOrderDetail.consumerMobile);
            }
        });
    }

    /**
     * Needs arguments holding "orderId" and "startType"; a null bundle would throw here. The
     * request only goes out if setPresenter has already been called, but the loading dialog shows
     * either way.
     */
    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        mOrderId = bundle.getString("orderId");
        mStartType = bundle.getInt("startType");
        if (mPresenter != null) {
            mPresenter.getOrderDetail(mOrderId);
        }

        showLoading();
    }

    @Override
    public void setPresenter(OrderDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Hides the detail and shows the network error view; its retry button re-requests the same
     * order id and shows the loading dialog again.
     */
    @Override
    public void showNetworkError() {
        mOrderDetailContainer.setVisibility(View.GONE);
        mEmptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.getOrderDetail(mOrderId);
                showLoading();
            }
        });
    }

    /**
     * Same retry flow as showNetworkError, but with the load-error variant of the empty view.
     */
    @Override
    public void showLoadDataError() {
        mOrderDetailContainer.setVisibility(View.GONE);
        mEmptyView.showLoadDataErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.getOrderDetail(mOrderId);
                showLoading();
            }
        });
    }

    /**
     * No retry action here; the detail stays hidden until a later showOrderDetail makes it visible
     * again.
     */
    @Override
    public void showEmptyView() {

        mOrderDetailContainer.setVisibility(View.GONE);
        mEmptyView.showEmptyView();
    }

    @Override
    public void showLoading() {
        LoadingDialog.show(getActivity());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.hide(getActivity());
    }

    /**
     * Fills the whole screen from one loaded order and may be called again on each reload. It
     * first copies the status, type and brand into fields because the helpers it calls
     * (getOrderStatusString, setDepositInfo, setDiscountInfo, getPaymentItem, setButtonsTitle)
     * read those fields rather than the entity.
     */
    @Override
    public void showOrderDetail(OrderDetailEntity orderDetail) {
        mEmptyView.hide();
        mOrderDetailContainer.setVisibility(View.VISIBLE);
        mOrderDetail = orderDetail;
        mOrderStatus = orderDetail.orderStatus;
        mOrderType = orderDetail.orderType;
        mBrandId = orderDetail.brandId;

        // getOrderStatusString also swaps the status banner's background as a side effect, so this
        // call sets both the text and the image.
        mTvOrderStatus.setText(getOrderStatusString(mOrderStatus));
        // An empty lead time is shown as "0" in the lead-time format rather than left blank.
        mTvOrderDesc.setText(String.format(getString(R.string.string_leadtime_format), StringUtils.isEmpty(orderDetail.leadTime) ? "0" : orderDetail.leadTime));
        //待支付显示倒计时
        if (orderDetail.orderStatus == 10 || orderDetail.orderStatus == 15) {
            mTvPayTime.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(orderDetail.autoTime)) {//待付款状态下有关闭倒计时
                // autoTime is taken as the milliseconds left before auto-close and must be a plain
                // number, since Long.parseLong throws on anything else. For example, "5400000"
                // shows "01:30" right away, before the first timer tick.
                mTvPayTime.setText(getCountTimeString(Long.parseLong(orderDetail
                        .autoTime)));
                // Cancelling the previous timer keeps a reload from leaving two countdowns writing
                // to the same text view.
                if (mPayTimer != null) {
                    mPayTimer.cancel();
                }
                mPayTimer = new PayCountDownTimer(Long.parseLong(orderDetail.autoTime));
                mPayTimer.start();

            }
        } else {
            mTvPayTime.setVisibility(View.GONE);
            // Once the order leaves the awaiting-payment states the timer is dropped, so its
            // onFinish can no longer trigger a reload.
            if (mPayTimer != null) {
                mPayTimer.cancel();
                mPayTimer = null;
            }
        }

        mTvReceiverName.setText(orderDetail.name);
        // Joins the four address parts with single spaces; String.format prints a null part as the
        // text "null".
        mTvOrderAddress.setText(String.format
                ("%s %s %s %s", orderDetail.province, orderDetail.city, orderDetail.region,
                        orderDetail.addressDetail));
        mTvBrandName.setText(orderDetail.brandName);

        // Set true by the first item whose returnStatus is not 1 and never reset after that, since
        // the check below is skipped once it is true. For example, items with statuses 1, 2, 1
        // give true. setButtonsTitle uses it to hide the bottom buttons.
        boolean partPayRefundHappend = false;

        if (orderDetail.orderItemList != null && orderDetail.orderItemList.size() > 0) {
            // The old item rows are only removed when the new list has items; a null or empty list
            // leaves any rows from an earlier load in place.
            mOrderItemsContainer.removeAllViews();
            for (OrderDetailItemEntity item : orderDetail.orderItemList) {
                //生成子view
                if (!partPayRefundHappend) {
                    //没有部分退款，判断当前退的是不是部分款，如果是true,如果不是false
                    if (item.returnStatus != 1) {
                        partPayRefundHappend = true;
                    } else {
                        partPayRefundHappend = false;
                    }
                }

                View view = getOrderItemView(item);
                // The item id is stored as the view's tag so the shared click logic below can read
                // it back without keeping a reference to the entity.
                view.setTag(item.itemId);
                mOrderItemsContainer.addView(view);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            String productId = v.getTag().toString();
                            // Opens the goods page using the item id as the product id, with the
                            // "spu" kind.
                            GoodsInfoActivity.start(getActivity(), productId, "spu");
                        }
                    }
                });
            }
        }
        if (orderDetail.dispatchTime != null) {
            // Only the text before the first space is shown; for example "A B" shows "A". A value
            // with no space is shown whole.
            String[] dispatchTime = orderDetail.dispatchTime.split(" ");
            mTvDeliveryTime.setText(dispatchTime[0]);
            // For order type 0 the title switches to the service-delivery wording; other types
            // keep the layout's title.
            if (orderDetail.orderType == 0) {
                mTvDeliveryTimeTitle.setText(getString(R.string.string_service_delivery_time));
            }
        }

        mTvServiceShopName.setText(orderDetail.storeName);
        //个人发票为个人发票抬头,企业发票为 发票抬头
        if (InvoiceUtil.isPersonalInvoice(orderDetail.invoiceId)) {
            mTvInvoiceCategory.setText(orderDetail.invoiceTitle);
        } else {
            mTvInvoiceCategory.setText(InvoiceUtil.getInvoiceTypeName(getContext(),
                    orderDetail.invoiceId, orderDetail.invoiceType));

        }
        mTvInvoiceType.setText(InvoiceUtil.getInvoiceCategory(getContext(),
                orderDetail.invoiceId, orderDetail.invoiceCategory));
        // Stored for the invoice row's click handler, which only opens the invoice detail when
        // this id is non-empty.
        mInvoiceId = orderDetail.invoiceId;
        mTvBuyerMessages.setText(orderDetail.remark);

        //服务预约设置
        if (mOrderType == 5) {
            // Type 5 shows the deposit block and hides the discount block; every other type does
            // the reverse. Only the visible block's fields are filled.
            rl_order_detail_deposit.setVisibility(View.VISIBLE);
            rl_discount.setVisibility(View.GONE);
            setDepositInfo(orderDetail);
        } else {
            rl_order_detail_deposit.setVisibility(View.GONE);
            rl_discount.setVisibility(View.VISIBLE);
            setDiscountInfo(orderDetail);
        }

        // Status 15 shows what is still unpaid under the not-paid label; every other status shows
        // payAmount under the total label.
        if (mOrderStatus == 15) {
            mTvPriceText.setText(getString(R.string.string_not_pay_amount));
            mTvPrice.setText(CashUtils.formatPay(getContext(), orderDetail.unPaidAmount));

        } else {
            mTvPriceText.setText(getString(R.string.string_total_amount));
            mTvPrice.setText(CashUtils.formatPay(getContext(), orderDetail.payAmount));

        }

        if (StringUtils.isEmpty(orderDetail.contactMobile)) {
            mTvContactPhone.setText(getString(R.string.string_no_shop_phone_error));
        } else {
            mTvContactPhone.setText(orderDetail.contactMobile);
        }

        // Unlike the item list, the payment rows are always cleared first, so an order with no
        // payments shows none.
        mLlPaymentContainer.removeAllViews();
        if (orderDetail.payList != null && orderDetail.payList.size() > 0) {
            for (PaymentEntity pay : orderDetail.payList) {
                View payView = getPaymentItem(pay);
                mLlPaymentContainer.addView(payView);
            }
        }

        mTvOrderId.setText(orderDetail.ordersId);
        mTvOrderCreateTime.setText(orderDetail.createTime);

        //startType 为 2 或 3 时显示下单用户信息并隐藏底部按钮
        if (mStartType != OrderListActivity.ORDER_LIST_FROM_RECOMMEND && mStartType != OrderListActivity.ORDER_LIST_FROM_RECOMMEND_SEARCH)
        {
            rlCustomerContainer.setVisibility(View.GONE);
            setButtonsTitle(orderDetail.canRefund, partPayRefundHappend);
        } else {
            rlCustomerContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.c_ffffff));
            rlCustomerContainer.setVisibility(View.VISIBLE);
            mBottomButtonContainer.setVisibility(View.GONE);
            tvCustomerName.setText(orderDetail.consumerName);
            tvCustomerNumber.setText(orderDetail.consumerMobile);
            // The avatar URL is built at the default material size on both sides before loading it
            // as a circular icon.
            ImageUtils.loadTenCircleIcon(imgCustomerHeader, MaterialImageUtils.getImageUrl(orderDetail.consumerAvatar, MaterialImageUtils.MATERIAL_DEFAULT_SIZE, MaterialImageUtils.MATERIAL_DEFAULT_SIZE));
        }

    }


    /**
     * Fills the deposit block for type 5 orders. Each deposit, set-off and final amount shows the
     * "none" string when it is exactly 0, and otherwise shows the currency symbol followed by the
     * shared decimal format.
     */
    private void setDepositInfo(OrderDetailEntity orderDetail) {
        tv_detail_total_account_deposit.setText(getString(R.string.string_order_currency_symbol) + CashUtils.formatPay(getContext(), orderDetail.orderAmount));
        if (orderDetail.earnestAmount == 0) {
            tv_detail_deposit_amount.setText(getString(R.string.string_none));
        } else {
            tv_detail_deposit_amount.setText(getString(R.string.string_order_currency_symbol) + BaseApplication.decimalFormat.format(orderDetail.earnestAmount));
        }

        if (orderDetail.earnestDiscountAmount == 0) {
            tv_detail_money_set_off.setText(getString(R.string.string_none));
        } else {
            tv_detail_money_set_off.setText(getString(R.string.string_order_currency_symbol) + BaseApplication.decimalFormat.format(orderDetail.earnestDiscountAmount));
        }

        if (orderDetail.finalPaymentAmount == 0) {
            tv_detail_tail_money.setText(getString(R.string.string_none));
        } else {
            tv_detail_tail_money.setText(getString(R.string.string_order_currency_symbol) + BaseApplication.decimalFormat.format(orderDetail.finalPaymentAmount));
        }

        // The actual-pay row always shows payAmount, whatever the status.
        tv_detail_real_money_deposit.setText(getString(R.string.string_order_currency_symbol) + CashUtils.formatPay(getContext(), orderDetail.payAmount));


        // The "already paid" line is only shown at statuses 15 and 16, where part of the money has
        // been paid; it formats paidAmount with the extra true flag.
        if (mOrderStatus == 15 || mOrderStatus == 16) {
            tv_real_payed_money_deposit.setVisibility(View.VISIBLE);
            tv_real_payed_money_deposit.setText(String.format(getString(R.string.string_order_detail_payed_format), CashUtils.formatPay(getContext(), orderDetail.paidAmount, true)));
        } else {
            tv_real_payed_money_deposit.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the discount block for non-type-5 orders. Each reduction (platform, shop, coupon,
     * points) shows "none" when exactly 0, and otherwise shows a minus sign, the currency symbol
     * and the decimal-formatted amount.
     */
    private void setDiscountInfo(OrderDetailEntity orderDetail) {
        mTvTotalAccount.setText(getString(R.string.string_order_currency_symbol) + CashUtils
                .formatPay(getContext(), orderDetail.orderAmount));

        if (orderDetail.promotionAmount == 0) {
            mTvPlatformFavorable.setText(getString(R.string.string_none));
        } else {
            mTvPlatformFavorable.setText("-" + getString(R.string.string_order_currency_symbol)
                    + BaseApplication.decimalFormat.format(orderDetail
                    .promotionAmount));
        }

        // The discount row is set to GONE in both branches. The text still gets a truncated
        // percentage of pay over order amount; for example, 80 / 100 gives 80.
        if (orderDetail.payAmount == orderDetail.orderAmount) {
            //折扣项不显示
            mTvDiscount.setVisibility(View.GONE);
            mTvDiscount.setText(String.format(getString(R.string.string_discount_format), 0));
        } else {
            mTvDiscount.setVisibility(View.GONE);
            mTvDiscount.setText(String.format(getString(R.string.string_discount_format), (int)
                    ((orderDetail.payAmount / orderDetail.orderAmount) * 100)));
        }

        if (orderDetail.vendorAmount == 0) {
            mTvShopFavorable.setText(getString(R.string.string_none));
        } else {
            mTvShopFavorable.setText("-" + getString(R.string.string_order_currency_symbol)
                    + BaseApplication.decimalFormat.format(orderDetail
                    .vendorAmount));
        }

        if (orderDetail.couponAmount == 0) {
            mTvCouponMoney.setText(getString(R.string.string_none));
        } else {
            mTvCouponMoney.setText("-" + getString(R.string.string_order_currency_symbol) +
                    BaseApplication.decimalFormat.format(orderDetail.couponAmount));
        }

        if (orderDetail.pointAmount == 0) {
            mTvFundMoney.setText(getString(R.string.string_none));
        } else {
            mTvFundMoney.setText("-" + getString(R.string.string_order_currency_symbol) +
                    BaseApplication.decimalFormat.format(orderDetail.pointAmount));
        }

        mTvRealMoney.setText(getString(R.string.string_order_currency_symbol) + CashUtils
                .formatPay(getContext(), orderDetail.payAmount));

        // Same rule as in the deposit block: paidAmount is only shown while the order is at status
        // 15 or 16.
        if (mOrderStatus == 15 || mOrderStatus == 16) {
            mTvRealPayedMoney.setVisibility(View.VISIBLE);
            mTvRealPayedMoney.setText(String.format(getString(R.string
                    .string_order_detail_payed_format), CashUtils.formatPay(getContext(),
                    orderDetail.paidAmount, true)));
        } else {
            mTvRealPayedMoney.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one payment row showing the serial number, pay time, amount and method. It is
     * inflated with a null parent, so the caller's container decides its layout when the row is
     * added.
     */
    private View getPaymentItem(PaymentEntity payItem) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_order_detail_payment,
                null);
        TextView tvOrderId = (TextView) view.findViewById(R.id.tv_order_id);
        TextView tvOrderCreateTime = (TextView) view.findViewById(R.id.tv_order_createtime);
        TextView tvOrderPayType = (TextView) view.findViewById(R.id.tv_order_pay_type);

        LinearLayout llOrderCreateTime = (LinearLayout)
                view.findViewById(R.id.ll_order_createtime);
        LinearLayout llOrderPayType = (LinearLayout)
                view.findViewById(R.id.ll_order_pay_type);


        TextView tvPayMoney = (TextView) view.findViewById(R.id.tv_orderr_pay_monty);

        tvOrderId.setText(payItem.orderSerialNumber);

        mOrderCreateTime = payItem.payTime;
        tvOrderCreateTime.setText(payItem.payTime);
        tvPayMoney.setText(getString(R.string.string_order_currency_symbol) +
                BaseApplication.decimalFormat.format(payItem.payAmount));
        tvOrderPayType.setText(payItem.payMethod);

        // For status 10, 50 or 51 the pay-method row is hidden and the time row gets a bottom
        // margin of size_16, so the spacing stays even with the last row gone. This reads
        // mOrderStatus, which showOrderDetail sets before building these rows.
        if (mOrderStatus == 10 || mOrderStatus == 50 || mOrderStatus == 51) {//待支付//此订单已关闭
            llOrderPayType.setVisibility(View.GONE);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)
                    llOrderCreateTime.getLayoutParams();
            lp.bottomMargin = getResources().getDimensionPixelSize
                    (R.dimen.size_16);
            llOrderCreateTime.setLayoutParams(lp);
        }

        return view;
    }

    /**
     * Finishes the host activity; the presenter calls this to leave the screen.
     */
    @Override
    public void close() {
        getActivity().finish();
    }


    /**
     * Detaches the presenter so its late callbacks do not reach a destroyed view. The timer is
     * cancelled so its onFinish cannot start a reload after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mPayTimer != null) {
            mPayTimer.cancel();
            mPayTimer = null;
        }
    }

    /**
     * Maps a status to its label and sets the banner background as it goes. A status not listed
     * falls back to the not-paid label and leaves the banner background unchanged.
     */
    private String getOrderStatusString(int status) {
        String result = getString(R.string.string_order_not_pay);
        switch (status) {
            case 10:
                //待支付
            case 15:
                //部分支付
                result = getString(R.string.string_order_not_pay);
                mLlOrderStatus.setBackground(getResources().getDrawable(R.drawable
                        .img_wait_pay));
                break;
            case 16:
                //备款阶段
                result = getString(R.string.string_deposit_pay_complete);
                mLlOrderStatus.setBackground(getResources().getDrawable(R.drawable
                        .img_wait_pay));
                break;
            // At status 20 a type 5 order shows the final-payment-done label; all other types show
            // the plain paid label. Both use the paid banner.
            case 20:
                //已支付订单标签置为”已支付”
                //服务预约 尾款支付完成
                if (mOrderType == 5) {
                    result = getString(R.string.string_retainage_paid);
                } else {
                    result = getString(R.string.string_order_paid);
                }
                mLlOrderStatus.setBackground(getResources().getDrawable(R.drawable
                        .img_order_paied));
                break;
            case 40:
            case 41:
                //订单结束 将标签置为”已完成”
                result = getString(R.string.string_order_complete);
                mLlOrderStatus.setBackground(getResources().getDrawable(R.drawable
                        .img_order_complete));
                break;
            case 50:
            case 51:
                //交易已关闭
                result = getString(R.string.string_order_close);
                mLlOrderStatus.setBackground(getResources().getDrawable(R.drawable
                        .img_order_close));
                break;
        }
        return result;
    }

    //根据状态来设置按钮的处理
    private void setButtonsTitle(boolean canShowRefundButton, boolean partPayRefundHappend) {
        mBottomButtonContainer.setVisibility(View.VISIBLE);
        switch (mOrderStatus) {
            case 10:
                //待支付 (取消订单，马上支付 | 支付定金)
                //是否有部分退款的商品 ?隐藏按钮 : 显示按钮
                if (!partPayRefundHappend) {
                    mBtnFirst.setVisibility(View.VISIBLE);
                    mBtnFirst.setText(getString(R.string.string_button_cancel_order_title));
                    mBtnSecond.setVisibility(View.VISIBLE);

                    // onClick reads this tag to choose the cancel-order confirmation; the second
                    // button always means pay.
                    mBtnFirst.setTag(2);//取消订单

                    // At status 10 only the wording of the pay button depends on the type; it
                    // reads the pay-deposit title for type 5.
                    if (mOrderType == 5)//服务订单
                    {
                        mBtnSecond.setText(getString(R.string.string_button_to_pay_deposit_title));//支付订金
                    } else {
                        mBtnSecond.setText(getString(R.string.string_button_to_pay_title));//马上支付
                    }
                } else {
                    mBottomButtonContainer.setVisibility(View.GONE);
                }

                break;
            case 15:
                //部分支付 (申请退款，支付)
                //是否有部分退款的商品 ?隐藏按钮 : 显示按钮
                if (!partPayRefundHappend) {
                    // The first button shows only when the order allows refunds, and it is tagged
                    // 0 so onClick opens the refund screen. The pay button always shows while no
                    // partial refund exists.
                    if (canShowRefundButton) {
                        mBtnFirst.setVisibility(View.VISIBLE);
                        mBtnFirst.setTag(0);
                        mBtnFirst.setText(getString(R.string.string_button_refund_title));
                    } else {
                        mBtnFirst.setVisibility(View.GONE);
                    }
                    mBtnSecond.setVisibility(View.VISIBLE);
                    mBtnSecond.setText(getString(R.string.string_button_to_pay_title));
                } else {
                    mBottomButtonContainer.setVisibility(View.GONE);
                }
                break;
            case 16:
                //备款阶段 (申请退款，支付尾款)
                //是否有部分退款的商品 ?隐藏按钮 : 显示按钮
                if (!partPayRefundHappend) {
                    if (canShowRefundButton) {
                        mBtnFirst.setVisibility(View.VISIBLE);
                        mBtnFirst.setTag(0);
                        mBtnFirst.setText(getString(R.string.string_button_refund_title));
                    } else {
                        mBtnFirst.setVisibility(View.GONE);
                    }

                    mBtnSecond.setVisibility(View.VISIBLE);
                    // At status 16 the second button asks for the remaining final payment instead
                    // of a plain payment.
                    mBtnSecond.setText(getString(R.string.string_button_to_pay_retainage_title));
                } else {
                    mBottomButtonContainer.setVisibility(View.GONE);
                }
                break;
            case 20:
                //已付款 (申请退款，确认收货 | 确认服务)
                mBtnSecond.setVisibility(View.VISIBLE);

                //是否有部分退款的商品 ?隐藏申请退款(选择退款商品的按钮)按钮 : 显示按钮
                if (canShowRefundButton) {
                    mBtnFirst.setVisibility(View.VISIBLE);
                    mBtnFirst.setText(getString(R.string.string_button_refund_title));
                } else {
                    mBtnFirst.setVisibility(View.GONE);
                }

                // Type 0 gets the confirm-service wording; every other type gets confirm-receipt.
                // The dialog text in onClick follows the same split.
                if (mOrderType == 0) {
                    mBtnSecond.setText(getString(R.string.string_button_confirm_service_title));
                } else {
                    mBtnSecond.setText(getString(R.string.string_button_confirm_receipt_title));
                }

                // Checked after the buttons are set, so a partial refund hides the whole bar
                // whatever was chosen above.
                if (partPayRefundHappend) {
                    //是否有部分退款的商品
                    mBottomButtonContainer.setVisibility(View.GONE);
                }

                break;
            case 40:
            // Only a refund action is left once an order is complete, so the second button is
            // always hidden at status 40 or 41.
            case 41:
                //已完成 (申请退款)
                mBtnSecond.setVisibility(View.GONE);
                //是否有部分退款的商品 ?隐藏申请退款(选择退款商品的按钮)按钮 : 显示按钮
                if (canShowRefundButton) {
                    mBtnFirst.setVisibility(View.VISIBLE);
                    mBtnFirst.setText(getString(R.string.string_button_refund_title));
                } else {
                    mBtnFirst.setVisibility(View.GONE);
                }

                if (partPayRefundHappend) {
                    //是否有部分退款的商品
                    mBottomButtonContainer.setVisibility(View.GONE);
                }
                break;
            case 50:
            // A closed order offers no actions. A status not listed leaves the bar visible with
            // whatever the buttons held before.
            case 51:
                //已关闭
                mBottomButtonContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds one item row. It is inflated against the item container without attaching so that it
     * gets the container's layout params, and the caller adds it.
     */
    private View getOrderItemView(OrderDetailItemEntity detailItem) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_order_detail,
                mOrderItemsContainer, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_header);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageUtils.loadTenCircleIcon(imageView, MaterialImageUtils
                .getImageUrl(detailItem.itemImg, MaterialImageUtils.MATERIAL_DEFAULT_SIZE, MaterialImageUtils.MATERIAL_DEFAULT_SIZE));

        LinearLayout ll_gift = (LinearLayout) view.findViewById(R.id.ll_gift);
        // itemType 1 marks the item as a gift and shows the gift strip; any other value hides it.
        if (detailItem.itemType == 1) {
            ll_gift.setVisibility(View.VISIBLE);

        } else {
            ll_gift.setVisibility(View.GONE);
        }

        TextView tvDownpaymentMark = (TextView) view.findViewById(R.id.tv_downpayment_mark);
        TextView tvDownpayment = (TextView) view.findViewById(R.id.tv_downpayment);

        tvDownpayment.setText(getString(R.string.string_order_currency_symbol) + CashUtils
                .formatPay(getContext(), detailItem.payAmount));

        // The down-payment label and amount are only made visible for type 0; for other types they
        // keep the layout's default visibility.
        if (mOrderType == 0) {
            tvDownpaymentMark.setVisibility(View.VISIBLE);
            tvDownpayment.setVisibility(View.VISIBLE);
        }

        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        tvName.setText(detailItem.itemName);

        TextView tvSku = (TextView) view.findViewById(R.id.tv_product_color);
        // Each SKU entry goes on its own line in the one text view.
        tvSku.setText(StringUtils.joinStringWith(detailItem.skuList, "\n"));

        TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
        tvCount.setText(getString(R.string.string_order_count_prefix) + detailItem.itemQuantity);

        TextView tvRealPrice = (TextView) view.findViewById(R.id.tv_real_price);
        tvRealPrice.setText(getString(R.string.string_order_currency_symbol) + CashUtils
                .formatPay(getContext(), detailItem.itemPrice));

        return view;
    }

    /**
     * After a cancel succeeds, reloads the order so the new status and buttons show, and tells the
     * order list to refresh.
     */
    @Override
    public void cancelOrderOk() {
        ToastUtil.showBottomtoast(getString(R.string.string_cancel_order_ok));
        mPresenter.getOrderDetail(mOrderId);
        OrderDetailActivity.sendUpdateOrderListMessage();
    }

    /**
     * Same follow-up as cancelOrderOk, for a successful confirm-receipt or confirm-service.
     */
    @Override
    public void confirmOrderOk() {
        ToastUtil.showBottomtoast(getString(R.string.string_confirm_order_ok));
        mPresenter.getOrderDetail(mOrderId);
        OrderDetailActivity.sendUpdateOrderListMessage();
    }

    /**
     * Shows a fixed error toast; the error code is not used.
     */
    @Override
    public void cancelOrderError(int code) {
        ToastUtil.showBottomtoast(getString(R.string.string_cancel_order_errror));
    }

    @Override
    public void confirmOrderError() {

        ToastUtil.showBottomtoast(getString(R.string.string_confirm_order_error));
    }

    /**
     * Closes the progress dialog that onClick opened for pay, then opens the pay screen with the
     * amount in the shared decimal format. Type 5 takes the overload with a leading true and
     * passes whether the status is other than 16. Other types pass false only at status 15.
     */
    @Override
    public void gotoPayOk(String payId, double payAmount, LoanEntity loan) {
        CustomProgress.cancelDialog();
        if (mOrderType == 5) {
            PaymentOrderActivity.start(true, getActivity(), payId,
                    BaseApplication.decimalFormat.format(payAmount), mOrderStatus != 16, loan,
                    mBrandId);
        } else {
            if (mOrderStatus == 15) {
                //partial pay
                PaymentOrderActivity.start(getActivity(), payId, BaseApplication.decimalFormat
                        .format(payAmount), false, loan, mBrandId);
            } else {
                PaymentOrderActivity.start(getActivity(), payId, BaseApplication.decimalFormat
                        .format(payAmount), true, loan, mBrandId);
            }
        }

    }

    /**
     * The error text must be a JSON object with a "msg" string to be toasted. Anything else, or a
     * missing "msg", throws a JSONException that is only printed, so the user sees no message.
     */
    @Override
    public void gotoPayError(String errorMessage) {
        CustomProgress.cancelDialog();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(errorMessage);
            String msg = jsonObject.getString("msg");
            ToastUtil.showCentertoast(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Both bottom buttons end up here, and the action is chosen first by the stored status and
     * then by which button was tapped. Statuses not listed ignore the tap.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (mOrderStatus) {
            case 10:
            case 15:
            case 16: {
                //待支付 (取消订单，马上支付 | 支付定金)
                if (id == R.id.button_first) {//(int) v.getTag() == 2 取消订单
                    // Reads the tag that setButtonsTitle stored for this status. Tag 0 opens the
                    // refund request and tag 2 opens the cancel confirmation, which only shows the
                    // loading dialog and sends the cancel once the user agrees.
                    int tag = (int) v.getTag();
                    switch (tag) {
                        case 0:
                            //申请退款
                            Intent intent = new Intent(getContext(), ApplyRefundActivity.class);
                            intent.putExtra("applyRefundOrderID", mOrderId);
                            startActivity(intent);
                            break;
                        case 2:
                            DialogHelper.getConfirmDialog(getContext(), getString(R
                                    .string.string_cancel_order_tip), new DialogInterface
                                    .OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showLoading();
                                    mPresenter.cancelOrder(mOrderId);
                                }
                            }, null).show();
                            break;
                        default:
                            break;
                    }
                } else if (id == R.id.button_second) {
                    // Shows a progress dialog that cannot be cancelled while the pay request runs;
                    // gotoPayOk or gotoPayError closes it. The unpaid amount comes from the last
                    // loaded order.
                    CustomProgress.show(getActivity(), "", false, null);
                    mPresenter.gotoPay(mOrderId, mBrandId, mOrderDetail.unPaidAmount);
                }
            }
            break;
            case 20: {
                //已付款待收货(申请退款 / 确认收货)  服务订单(申请退款/确认服务)
                if (id == R.id.button_first) {
                    Intent intent = new Intent(getContext(), ApplyRefundActivity.class);
                    intent.putExtra("applyRefundOrderID", mOrderId);
                    startActivity(intent);
                    // The refund screen opens and the list refresh message goes out right away,
                    // without waiting for the refund to be filed.
                    OrderDetailActivity.sendUpdateOrderListMessage();
                } else if (id == R.id.button_second) {
                    // Type 0 swaps in the confirm-service prompt for the default confirm-order
                    // prompt.
                    String message = getString(R.string.string_confirm_order_tip);
                    if (mOrderType == 0) {
                        message = getString(R.string.string_confirm_service_tip);
                    }
                    DialogHelper.getConfirmDialog(getContext(), message, new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showLoading();
                            mPresenter.confirmOrder(mOrderId);
                        }
                    }, null).show();
                    // Sent as soon as the dialog is shown, before the user answers; confirmOrderOk
                    // sends another after a successful confirm.
                    OrderDetailActivity.sendUpdateOrderListMessage();
                }
            }
            break;
            case 40:
            // At status 40 or 41 only the first button can be visible, so any tap here opens the
            // refund request.
            case 41: {
                //已收货(申请退款)
                Intent intent = new Intent(getContext(), ApplyRefundActivity.class);
                intent.putExtra("applyRefundOrderID", mOrderId);
                startActivity(intent);
                OrderDetailActivity.sendUpdateOrderListMessage();
            }

            break;
        }
    }


    /**
     * Turns milliseconds into "HH:MM", dropping seconds. For example, 5,400,000 ms gives hour 1
     * and minute 90 − 60 = 30, so "01:30". Hours above 99 just take more digits.
     */
    private String getCountTimeString(long autoTime) {
        long hour = autoTime / 1000 / 60 / 60;
        long minute = autoTime / 1000 / 60 - hour * 60;
        return String.format("%02d", hour) + ":" + String.format("%02d", minute);
    }

    //支付倒计时，每分钟刷新一次剩余时间
    class PayCountDownTimer extends CountDownTimer {
        private static final int INTERVAL = 1000 * 60;//每分钟

        public PayCountDownTimer(long millisInFuture) {
            // The tick interval is fixed at one minute, and the length comes from the order's
            // autoTime.
            super(millisInFuture, INTERVAL);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Reuses the same formatting as the first display in showOrderDetail, so the text
            // stays consistent between the first draw and each tick.
            mTvPayTime.setText(getCountTimeString(millisUntilFinished));
        }

        /**
         * Uses the presenter and order id held by the enclosing fragment; onDestroy cancels the
         * timer first so this cannot run after the fragment is gone.
         */
        @Override
        public void onFinish() {
            //当前页面倒计时结束数据继续刷新一下显示新的状态
            mPresenter.getOrderDetail(mOrderId);
            //发刷新列表的消息
            OrderDetailActivity.sendUpdateOrderListMessage();
        }
    }

}
