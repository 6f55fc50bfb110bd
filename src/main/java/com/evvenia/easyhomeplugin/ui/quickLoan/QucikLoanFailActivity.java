/*
 * Shows the failed-claim result screen: the back arrow closes it, and the apply button hands off
 * to the "consume_apply" entry through CPJump.askWebAppInfo with a small JSON payload.
 */
package com.evvenia.easyhomeplugin.ui.quickLoan;

import android.view.View;

import com.melvitix.framework.plugins.CPJump;
import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.utils.JSONUtil;

import org.json.JSONObject;

/**
 * 领取结果失败的页面
 */
public class QucikLoanFailActivity extends IAPRootActivity implements View.OnClickListener {

    @Override
    protected boolean closeActivityTransition() {
        return false;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_quick_loan_fail;
    }

    @Override
    protected void initTitleBarView() {
        getTitleBarView().setCenterTitleText("领取结果");
        getTitleBarView().setLeftDrawable(R.drawable.back);
        getTitleBarView().setLeftDrawableOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initWidgetReference() {
        findViewById(R.id.btn_apply).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the button registered in initWidgetReference reaches this listener, so this single
        // id check covers every click.
        if (v.getId() == R.id.btn_apply) {
            // A fresh JSONObject is built on every tap, so the payload carries only the NeedFinish
            // flag set to true.
            JSONObject jsonObject = new JSONObject();
            JSONUtil.setBoolean(jsonObject, "NeedFinish", true);
            CPJump.askWebAppInfo(QucikLoanFailActivity.this, "consume_apply", jsonObject.toString());
        }
    }
}
