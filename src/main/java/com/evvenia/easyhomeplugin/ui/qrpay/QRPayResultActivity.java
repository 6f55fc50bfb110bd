/*
 * Shows a completed QR payment from the extras that QRPayActivity put on the intent. The next
 * button passes the whole result JSON, with NeedFinish set to false, to a web app through CPJump
 * under "QRCode".
 */
package com.evvenia.easyhomeplugin.ui.qrpay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvitix.framework.plugins.CPJump;
import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.utils.JSONUtil;
import com.evvenia.easyhomeplugin.utils.StringUtil;

import org.json.JSONObject;

public class QRPayResultActivity extends IAPRootActivity implements View.OnClickListener {
    @Override
    protected boolean closeActivityTransition() {
        return false;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_qr_pay_result;
    }

    @Override
    protected void initTitleBarView() {
        // The left image click arrives in onClick as iv_left and closes the page.
        getTitleBarView().setLeftDrawableOnClickListener(this);
        getTitleBarView().showLeftImageView();

        getTitleBarView().setCenterTitleText("乐享消费贷款");
        getTitleBarView().showCenterTitle();

        // Colour 0 is fully transparent, which hides the title bar's bottom line.
        getTitleBarView().getBottomLine().setBackgroundColor(0);
    }

    @Override
    protected void initWidgetReference() {

        findViewById(R.id.btn_next).setOnClickListener(this);
        // The extras must be present; in particular, a missing "PayTerm" would make the replace
        // call below throw.
        Bundle bundle = getIntent().getExtras();
        String amount = bundle.getString("Amount");
        String transDate = bundle.getString("TransDate");
        String orderId = bundle.getString("OrderId");
        String tokenId = bundle.getString("TokenId");
        // Every "M" in PayTerm is shown as "期", so "12M" is displayed as "12期".
        String payTerm = bundle.getString("PayTerm");

        ((TextView)findViewById(R.id.tv_result)).setText("支付成功");
        ((TextView) findViewById(R.id.tv_amount)).setText(StringUtil.formatNumStr(amount) + "元");
        ((TextView) findViewById(R.id.tv_payTerm)).setText(payTerm.replace("M", "期"));
        ((TextView) findViewById(R.id.tv_date)).setText(transDate);
        ((TextView) findViewById(R.id.tv_order_id)).setText(orderId);
        ((TextView) findViewById(R.id.tv_token_id)).setText(tokenId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.btn_next) {
            // "Params" holds the full success answer from the poll; NeedFinish is set to false
            // before it is passed on.
            String params = getIntent().getExtras().getString("Params");
            JSONObject jsonObject = JSONUtil.getJSONObject(params);
            JSONUtil.setBoolean(jsonObject, "NeedFinish",false);
            CPJump
                    .askWebAppInfo(this, "QRCode", jsonObject.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // Back only closes this page, the same as the title bar's left image.
        finish();
    }
}
