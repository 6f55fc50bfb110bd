/*
 * Confirmation screen for a completed trade-password reset. It reuses the activity_result layout
 * with its own text and button label, and both back and done close it.
 */
package com.evvenia.easyhomeplugin.ui.setup.tradepassword.reset;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.R;

public class ResultActivity extends IAPRootActivity implements View.OnClickListener {

    private Button btnNext;
    private TextView tvResult;

    @Override
    protected boolean closeActivityTransition() {
        return false;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    protected void initTitleBarView() {
        getTitleBarView().setLeftDrawableOnClickListener(this);
        getTitleBarView().showLeftImageView();
        getTitleBarView().setCenterTitleText("重置交易密码");
        getTitleBarView().showCenterTitle();
        // The title bar's bottom line is made transparent so that no divider shows on this screen.
        getTitleBarView().getBottomLine().setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void initWidgetReference() {
        // The layout is shared with ModifyTradePasswordResultActivity, so the result text and
        // button label are set here in code.
        tvResult = (TextView) findViewById(R.id.tv_result);
        tvResult.setText("密码重置成功");

        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setText("完成");
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both actions only finish the activity, and nothing is passed back to the caller.
        if (id == R.id.iv_left) {
            finishWithAnim();
        } else if (id == R.id.btn_next) {
            finishWithAnim();
        }
    }
}
