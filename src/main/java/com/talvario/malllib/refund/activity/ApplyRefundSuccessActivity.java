/*
 * Shows the confirmation screen that follows a refund application and offers two ways out, each of
 * which finishes this activity. start passes the refund order id under the same extra key that
 * initData reads back into mRefundOrderID. The click handlers read that field at tap time rather
 * than when they are registered.
 */
package com.talvario.malllib.refund.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.mall.R;
import com.talvario.router.common.Service;

public class ApplyRefundSuccessActivity extends BaseActivity {
    @BindView(R.id.bt_back_mall)
    TextView btBackMall;
    @BindView(R.id.bt_refund_order_details)
    TextView btRefundOrderDetails;
    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private String mRefundOrderID;

    /**
     * The extra key must match the one read in initData.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, ApplyRefundSuccessActivity.class);
        intent.putExtra("refundOrderID",orderId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return com.talvario.malllib.R.layout.activity_apply_refund_success;
    }

    @Override
    protected void initView() {
        super.initView();
        tvCommonTitle.setText(getString(com.talvario.malllib.R.string.string_apply_refund_title));
        // Removing the navigation icon leaves the two buttons and the system back key as the only
        // exits.
        toolbar.setNavigationIcon(null);
    }

    @Override
    protected void initData() {
        super.initData();
        mRefundOrderID = getIntent().getStringExtra("refundOrderID");
    }

    @Override
    protected void initListener() {
        super.initListener();
        btRefundOrderDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty or missing id the details screen is skipped, but this screen still
                // closes.
                if(!TextUtils.isEmpty(mRefundOrderID)){
                    RefundOrderDetailsActivity.start(ApplyRefundSuccessActivity.this.mContext,mRefundOrderID,0);
                }
                finish();
            }
        });

        btBackMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates navigation to the home service with the argument 3, then closes this
                // screen.
                Service.getHomeService().gotoOrder(ApplyRefundSuccessActivity.this, 3);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
