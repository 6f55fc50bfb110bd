/*
 * Shows a successful claim. It reads busiAmt from the launching intent, formats it with
 * StringUtil.formatNumStr, and shows it beside the user's cifName from UserManager. The next
 * button and the banner both call CPJump.askWebAppInfo. The next button passes "consume_active"
 * with quickLoan "TG" and NeedFinish, while the banner passes "consume_apply" with NeedFinish
 * only. Title setup and destruction are logged under TAG.
 */
package com.evvenia.easyhomeplugin.ui.quickLoan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvitix.framework.plugins.CPJump;
import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.core.UserManager;
import com.evvenia.easyhomeplugin.utils.JSONUtil;
import com.evvenia.easyhomeplugin.utils.LogUtil;
import com.evvenia.easyhomeplugin.utils.StringUtil;

import org.json.JSONObject;

/**
 * 领取结果的页面
 */
public class QuickLoanLimitActivity extends IAPRootActivity implements View.OnClickListener {

    private TextView tvResult, tvResultPrompt, tvLoanType, tvUser;

    @Override
    protected boolean closeActivityTransition() {
        return false;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_quick_loan_limit;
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
        // Logs this instance's string form, which can be matched against the onDestroy entry under
        // the same tag.
        LogUtil.i(TAG, "initTitleBarView: " + this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {//点击提交按钮
            JSONObject jsonObject = new JSONObject();
            // Only this payload carries the quickLoan key; the banner payload below sends just
            // NeedFinish.
            JSONUtil.setString(jsonObject, "quickLoan", "TG");
            JSONUtil.setBoolean(jsonObject, "NeedFinish", true);
            CPJump.askWebAppInfo(QuickLoanLimitActivity.this, "consume_active", jsonObject.toString());
        } else if (v.getId() == R.id.iv_quick_loan_banner) {
            JSONObject jsonObject = new JSONObject();
            JSONUtil.setBoolean(jsonObject, "NeedFinish", true);
            CPJump.askWebAppInfo(QuickLoanLimitActivity.this, "consume_apply", jsonObject.toString());
        }
    }

    @Override
    protected void initWidgetReference() {
        Intent intent = getIntent();
        intent.getStringExtra("status");
        intent.getStringExtra("applyNo");
        String busiAmt = intent.getStringExtra("busiAmt");
        tvResult = (TextView) findViewById(R.id.tv_result);
        tvResultPrompt = (TextView) findViewById(R.id.tv_result_prompt);
        // The prompt is made visible before its text is set, whatever its visibility was in the
        // layout.
        tvResultPrompt.setVisibility(View.VISIBLE);
        tvLoanType = (TextView) findViewById(R.id.tv_loan_type);
        tvUser = (TextView) findViewById(R.id.tv_user);

        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.iv_quick_loan_banner).setOnClickListener(this);

        final String TG = "领取成功!";

        tvResult.setText(TG);
        // The amount is wrapped as "额度:" + formatted amount + "元". For example, busiAmt "5000"
        // shows its formatNumStr form between those two pieces.
        tvResultPrompt.setText("额度:" + StringUtil.formatNumStr(busiAmt) + "元");
        // The user name comes from the shared UserManager bean, not from the intent.
        tvUser.setText(UserManager.getInstance().getUserBean().getCifName());
    }

    private static final String TAG = "QuickLoanLimitActivity";
    @Override
    protected void onDestroy() {
        LogUtil.i(TAG, "onDestroy: ");
        super.onDestroy();
    }
}
