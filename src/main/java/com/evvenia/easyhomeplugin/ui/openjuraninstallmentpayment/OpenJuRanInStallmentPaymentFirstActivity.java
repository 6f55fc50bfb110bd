/*
 * First step of opening installment payment, reached from the agreement screen after registration
 * succeeds. The title bar back icon finishes this screen. The next button starts
 * OpenJuRanInStallmentPaymentSecondActivity and closes this one with finishWithAnim, so pressing
 * back in the second step does not come back here.
 */
package com.evvenia.easyhomeplugin.ui.openjuraninstallmentpayment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.R;

/**
 * 开通居然分期付
 */

public class OpenJuRanInStallmentPaymentFirstActivity extends IAPRootActivity implements View.OnClickListener {
    @Override
    protected boolean closeActivityTransition() {
        return false;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_open_juran_installment_payment_first;
    }

    @Override
    protected void initTitleBarView() {
        getTitleBarView().setCenterTitleText("开通居然分期付");
        getTitleBarView().setLeftDrawable(R.drawable.back);
        getTitleBarView().setLeftDrawableOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initWidgetReference() {
        initView();
    }

    private void initView() {
        // The button is kept as a local variable rather than a field because after this only
        // onClick's id check needs it.
        Button btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_next) {
            Intent intent = new Intent(OpenJuRanInStallmentPaymentFirstActivity.this, OpenJuRanInStallmentPaymentSecondActivity.class);
            startActivity(intent);
            finishWithAnim();
        }
    }
}
