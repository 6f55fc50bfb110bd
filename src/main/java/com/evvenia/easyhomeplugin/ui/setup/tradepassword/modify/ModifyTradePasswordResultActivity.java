/*
 * Confirmation screen shown after the trade password is changed. It fills the shared
 * activity_result layout with its own text and button label, and both the back icon and the done
 * button simply close it.
 */
package com.evvenia.easyhomeplugin.ui.setup.tradepassword.modify;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.R;

public class ModifyTradePasswordResultActivity extends IAPRootActivity implements View.OnClickListener {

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
        getTitleBarView().setCenterTitleText("修改交易密码");
        getTitleBarView().showCenterTitle();
        // The transparent bottom line hides the title bar divider on this result screen.
        getTitleBarView().getBottomLine().setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void initWidgetReference() {
        initView();
    }

    private void initView() {
        tvResult = (TextView) findViewById(R.id.tv_result);
        tvResult.setText("交易密码修改成功");

        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setText("完成");
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back and done act the same, so closing is the only way out of this screen.
        if (id == R.id.iv_left) {
            finishWithAnim();
        } else if (id == R.id.btn_next) {
            finishWithAnim();
        }
    }
}
