/*
 * Shows one refund order's status, amounts, reason and item list, and lets the user confirm the
 * refund or phone the merchant or customer. start passes the order id and a start type as extras.
 * initData reads them, chooses between the customer panel and the confirm button, creates the
 * presenter and asks it to load the order. The presenter reports back through the
 * RefundOrderDetailsView methods implemented here: loading, error and network-error states go to
 * mEmptyLayout, and showData stores the bean in mDetailsBean, runs checkStatus and fills the
 * views. The confirm and merchant-call handlers read mDetailsBean, which only showData sets.
 */
package com.talvario.malllib.refund.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.NoScrollListView;
import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.orderlist.OrderListActivity;
import com.talvario.malllib.refund.adapter.RefundOrderDetailsAdapter;
import com.talvario.malllib.refund.entity.RefundOrderDetailsBean;
import com.talvario.malllib.refund.presenter.RefundOrderDetailsPresenter;
import com.talvario.malllib.refund.view.RefundOrderDetailsView;
import com.talvario.malllib.utils.CommonUtil;
import com.talvario.malllib.utils.MaterialImageUtils;

public class RefundOrderDetailsActivity extends BaseActivity implements RefundOrderDetailsView {
    @BindView(R.id.tv_refund_order_ok)
    TextView tvRefundOrderOk;
    @BindView(R.id.tv_refund_order_details_text)
    TextView tvRefundOrderDetailsText;
    @BindView(R.id.tv_refund_amount_details_orderid)
    TextView tvRefundAmountDetailsOrderid;
    @BindView(R.id.tv_refund_amount_details_ordertime)
    TextView tvRefundAmountDetailsOrdertime;
    @BindView(R.id.tv_refund_amount_details_orderamount)
    TextView tvRefundAmountDetailsOrderamount;
    @BindView(R.id.refundorder_call_business_layout)
    RelativeLayout mRefundOrderCallBusiness;
    @BindView(R.id.tv_refundorder_number)
    TextView mTvRefundOrderPhone;
    @BindView(com.talvario.mall.R.id.tv_common_title)
    TextView tvCommonTitle;
    @BindView(R.id.refund_order_details_brand_name)
    TextView mTvRefundOrderDetailsName;
    @BindView(R.id.refund_order_details_listview)
    NoScrollListView refundOrderDetailsListview;
    @BindView(R.id.refund_order_details_emptylayout)
    EmptyLayout mEmptyLayout;
    @BindView(com.talvario.mall.R.id.refund_order_details_layout)
    LinearLayout refundOrderDetailsLayout;
    @BindView(com.talvario.mall.R.id.refund_state)
    LinearLayout mRefundState;
    @BindView(com.talvario.mall.R.id.tv_refund_order_details_status)
    TextView tvRefundOrderDetailsStatus;
    @BindView(com.talvario.mall.R.id.refund_order_details_amount_layout)
    LinearLayout refundOrderDetailsAmountLayout;
    @BindView(com.talvario.mall.R.id.tv_refund_order_details_amount_title)
    TextView tvRefundOrderDetailsAmountTitle;
    @BindView(com.talvario.mall.R.id.tv_refund_order_details_amount)
    TextView tvRefundOrderDetailsAmount;
    @BindView(com.talvario.mall.R.id.refund_order_scrollview)
    ScrollView mRefundOrderScrolView;
    @BindView(com.talvario.mall.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.talvario.mall.R.id.tv_refuse_text)
    TextView tvRefuseText;
    /**
     * These customer-panel views carry no binding annotation and are looked up by hand in
     * initView, so they stay null until it runs.
     */
    RelativeLayout rlCustomerContainer;
    ImageView imgCustomerHeader;
    TextView tvCustomerName;
    TextView tvCustomerNumber;
    View vCustomerNumber;

    private RefundOrderDetailsAdapter mAdapter;
    private RefundOrderDetailsPresenter mPresenter;
    private String orderID;
    /**
     * Last bean passed to showData; null until the first successful load.
     */
    private RefundOrderDetailsBean mDetailsBean;

    /**
     * Start type from the intent, compared with OrderListActivity's recommend constants to decide
     * whether the customer panel is shown and filled.
     */
    private int mStartType;


    /**
     * Both extra keys must match those read in initData; ApplyRefundSuccessActivity passes 0 as
     * the type.
     */
    public static void start(Context context, String orderId, int type) {
        Intent intent = new Intent(context, RefundOrderDetailsActivity.class);
        intent.putExtra("refundOrderID", orderId);
        intent.putExtra("startType", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_refund_order_details;
    }

    @Override
    protected void initView() {
        super.initView();
        tvCommonTitle.setText(getString(R.string.string_refund_details_title));
        refundOrderDetailsListview.setFocusable(false);
        // Content stays hidden until showData reveals it, so only mEmptyLayout's state shows while
        // loading or after an error.
        refundOrderDetailsLayout.setVisibility(View.GONE);
        rlCustomerContainer = (RelativeLayout) findViewById(R.id.rl_customer_container);
        imgCustomerHeader = (ImageView) findViewById(R.id.imgHeader);
        tvCustomerName = (TextView) findViewById(R.id.tvCustomerName);
        tvCustomerNumber = (TextView) findViewById(R.id.tvCustomerNumber);
        vCustomerNumber = findViewById(R.id.vCustomerNumber);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mEmptyLayout.setOnClickLayoutListener(new EmptyLayout.OnClickLayoutListener() {
            @Override
            public void onError() {
                // Retry from the error state reloads with the same orderID held since initData.
                mPresenter.loadData(orderID);
            }

            @Override
            public void onEmpty() {

            }
        });

        tvRefundOrderOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String showTip;
                // A refund type of 1 selects one confirmation text; every other value selects the
                // other.
                if (1 == mDetailsBean.getRefundType()) {
                    showTip = getString(R.string.string_confirm_refund_tip);
                } else {
                    showTip = getString(R.string.string_confirm_only_refund_tip);
                }
                DialogHelper.getConfirmDialog(mContext, showTip, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The confirm request is sent only from the listener handed to the dialog,
                        // never directly on the tap.
                        if (mPresenter != null) {
                            mPresenter.confirmRefundOrder(orderID);
                        }
                    }
                }).show();
            }
        });

        mRefundOrderCallBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. With no merchant number the tap does nothing, while showData shows a
                // placeholder text in place of a number.
                if (!TextUtils.isEmpty(mDetailsBean.getContactMobile())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + mDetailsBean.getContactMobile()));// "tel:"为前缀
                    mContext.startActivity(intent);
                }
            }
        });

        vCustomerNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials whatever the customer-number view displays, which showData sets only for
                // the two recommend start types.
                CommonUtil.call(RefundOrderDetailsActivity.this, tvCustomerNumber.getText().toString());
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        orderID = getIntent().getStringExtra("refundOrderID");
        // A missing extra defaults to 0.
        mStartType = getIntent().getIntExtra("startType", 0);

        // Only the exact recommend type shows the customer panel and hides the confirm button;
        // every other type, including the recommend-search type, does the reverse. checkStatus
        // later sets the confirm button's visibility again from the order status, overriding this
        // choice once data arrives. This uses rlCustomerContainer, so initView must already have
        // run.
        if (mStartType != OrderListActivity.ORDER_LIST_FROM_RECOMMEND) {
            rlCustomerContainer.setVisibility(View.GONE);
            tvRefundOrderOk.setVisibility(View.VISIBLE);
        } else {
            rlCustomerContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.c_ffffff));
            rlCustomerContainer.setVisibility(View.VISIBLE);
            tvRefundOrderOk.setVisibility(View.GONE);
        }

        mPresenter = new RefundOrderDetailsPresenter(this);

        // An empty or null id skips the request and shows a data-error state straight away.
        if (!TextUtils.isEmpty(orderID)) {
            mPresenter.loadData(orderID);
        } else {
            showError(getString(R.string.string_data_error));
        }
    }

    @Override
    public void showLoading() {
        // Loading start and end are shown entirely through mEmptyLayout's state.
        mEmptyLayout.setLoadingStart();
    }

    @Override
    public void hideLoading() {
        mEmptyLayout.setLoadingEnd();
    }

    @Override
    public void showData(RefundOrderDetailsBean refundOrderDetailsBean) {
        refundOrderDetailsLayout.setVisibility(View.VISIBLE);
        mDetailsBean = refundOrderDetailsBean;
        checkStatus();

        // TextUtils.isEmpty is true for null as well as empty, so a missing brand name shows as
        // blank text.
        mTvRefundOrderDetailsName.setText(!TextUtils.isEmpty(mDetailsBean.getBrandName()) ? mDetailsBean.getBrandName() : "");
        // The headline amount uses getRealityReturnAmount, while the details row below uses
        // getReturnAmount; both pass through CashUtils.formatMoney.
        tvRefundOrderDetailsAmount.setText(CashUtils.formatMoney(mContext, mDetailsBean.getRealityReturnAmount()));
        mTvRefundOrderPhone.setText(!TextUtils.isEmpty(mDetailsBean.getContactMobile())
                ? mDetailsBean.getContactMobile() : mContext.getString(R.string.string_no_business_phone));
        tvRefundAmountDetailsOrderid.setText(getString(R.string.string_refund_details_order_id) + mDetailsBean.getOrderId());
        tvRefundAmountDetailsOrdertime.setText(getString(R.string.string_refund_details_apply_time) + mDetailsBean.getCreateTime());
        tvRefundAmountDetailsOrderamount.setText(getString(R.string.refund_details_amount)
                + CashUtils.formatMoney(mContext, mDetailsBean.getReturnAmount()));

        tvRefundOrderDetailsText.setText(mDetailsBean.getReturnReason());

        // A new adapter is built on every call, so a reload replaces the item list rather than
        // adding to it.
        mAdapter = new RefundOrderDetailsAdapter(mContext, refundOrderDetailsBean.getDetailList());
        refundOrderDetailsListview.setAdapter(mAdapter);

        // Customer details are filled for both recommend types, although initData makes the panel
        // visible only for the plain recommend type.
        if (mStartType == OrderListActivity.ORDER_LIST_FROM_RECOMMEND || mStartType == OrderListActivity.ORDER_LIST_FROM_RECOMMEND_SEARCH) {
            tvCustomerName.setText(refundOrderDetailsBean.getConsumerName());
            tvCustomerNumber.setText(refundOrderDetailsBean.getConsumerMobile());
            // The avatar URL is requested at MATERIAL_DEFAULT_SIZE in both dimensions before
            // loadTenCircleIcon loads it into the header image.
            ImageUtils.loadTenCircleIcon(imgCustomerHeader,
                    MaterialImageUtils.getImageUrl(refundOrderDetailsBean.getConsumerAvatar(), MaterialImageUtils.MATERIAL_DEFAULT_SIZE, MaterialImageUtils.MATERIAL_DEFAULT_SIZE));
        }
    }

    @Override
    public void showNetWorkError() {
        // Network failure uses the no-network image and the refresh label, with the same trailing
        // flag that showError passes.
        mEmptyLayout.setStateLayout(EmptyLayout.LOADING_ERROR, R.drawable.img_no_network,
                getString(R.string.string_network_error),
                getString(R.string.refresh), true);
    }

    private void checkStatus() {
        // The process status picks the banner background, the status text and which extra views
        // appear. Only status 30 shows the confirm button. Statuses 30 and 40 title the amount as
        // the actual amount, and 10 and 20 as the refund amount. Example: status 30 with the
        // recommend start type still ends with the confirm button visible, because this runs after
        // initData hid it.
        switch (mDetailsBean.getProcessStatus()) {
            case 10:
                mRefundState.setBackground(getResources().getDrawable(R.drawable.bg_order_details_refund_ing));
                tvRefundOrderDetailsStatus.setText(getResources().getString(R.string.string_order_refunding));
                tvRefundOrderOk.setVisibility(View.GONE);
                tvRefuseText.setVisibility(View.GONE);
                refundOrderDetailsAmountLayout.setVisibility(View.VISIBLE);
                tvRefundOrderDetailsAmountTitle.setText(getString(R.string.refund_details_amount));
                break;
            case 20:
                mRefundState.setBackground(getResources().getDrawable(R.drawable.bg_order_details_refund_refuse));
                tvRefundOrderDetailsStatus.setText(getResources().getString(R.string.string_order_refund_close));
                tvRefundOrderOk.setVisibility(View.GONE);
                tvRefuseText.setVisibility(View.GONE);
                refundOrderDetailsAmountLayout.setVisibility(View.VISIBLE);
                tvRefundOrderDetailsAmountTitle.setText(getString(R.string.refund_details_amount));
                break;
            case 30:
                mRefundState.setBackground(getResources().getDrawable(R.drawable.bg_order_details_refund_agree));
                tvRefundOrderDetailsStatus.setText(getResources().getString(R.string.string_order_refund_agree));
                tvRefundOrderOk.setVisibility(View.VISIBLE);
                tvRefuseText.setVisibility(View.GONE);
                refundOrderDetailsAmountLayout.setVisibility(View.VISIBLE);
                tvRefundOrderDetailsAmountTitle.setText(getString(R.string.refund_details_actual_amount));
                break;
            case 40:
                mRefundState.setBackground(getResources().getDrawable(R.drawable.bg_order_details_refund_finish));
                tvRefundOrderDetailsStatus.setText(getResources().getString(R.string.string_order_refund_success));
                tvRefundOrderOk.setVisibility(View.GONE);
                tvRefuseText.setVisibility(View.GONE);
                refundOrderDetailsAmountLayout.setVisibility(View.VISIBLE);
                tvRefundOrderDetailsAmountTitle.setText(getString(R.string.refund_details_actual_amount));
                break;
            // Any other status value, including 0 or a negative number, gets the reject text,
            // hides the amount block and shows the refusal line.
            default:
                mRefundState.setBackground(getResources().getDrawable(R.drawable.bg_order_details_refund_refuse));
                tvRefundOrderDetailsStatus.setText(getResources().getString(R.string.string_order_refund_reject));
                tvRefundOrderOk.setVisibility(View.GONE);
                tvRefuseText.setVisibility(View.VISIBLE);
                refundOrderDetailsAmountLayout.setVisibility(View.GONE);
                // The refusal reason is appended after the label only when non-empty; otherwise
                // the label stands alone.
                if (!TextUtils.isEmpty(mDetailsBean.getRefuseReason())) {
                    tvRefuseText.setText(getString(R.string.string_refund_details_refus_text) + mDetailsBean.getRefuseReason());
                } else {
                    tvRefuseText.setText(getString(R.string.string_refund_details_refus_text));
                }
                break;
        }
    }

    @Override
    public void showError(String errorMessage) {
        // initData also calls this directly when the intent carries no order id, before any
        // request has been made.
        mEmptyLayout.setStateLayout(EmptyLayout.LOADING_ERROR, R.drawable.ic_no_data, errorMessage, getString(R.string.refresh), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is only created in initData, so it can be null if the activity is destroyed
        // before that.
        if (mPresenter != null) {
            mPresenter.detachView(this);
        }
    }
}
