/*
 * Shows the result of binding a bank card. The title bar gets a back icon, a title and a
 * transparent bottom line, and the result text is set to the success message. Either the back icon
 * or the next button closes the screen through finishWithAnim.
 */
package com.evvenia.easyhomeplugin.ui.bindcard;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.R;

/**
 * 银行卡绑定结果
 */

public class BindCardResultActivity extends IAPRootActivity implements View.OnClickListener {

    private TextView tvResult;

    @Override
    protected boolean closeActivityTransition() {
        return false;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_bind_card_result;
    }

    @Override
    protected void initTitleBarView() {

        getTitleBarView().setLeftDrawableOnClickListener(this);
        getTitleBarView().showLeftImageView();

        getTitleBarView().setCenterTitleText("银行卡绑定");
        getTitleBarView().showCenterTitle();
        getTitleBarView().getBottomLine().setBackgroundColor(Color.TRANSPARENT);

    }

    @Override
    protected void initWidgetReference() {
        tvResult = (TextView) findViewById(R.id.tv_result);
        tvResult.setText("绑定成功");

        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    /**
     * Left empty, so the system back key does nothing here and the user can leave only through the
     * back icon or the next button.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left || id == R.id.tv_right_title || id == R.id.btn_next) {
            finishWithAnim();
        }
    }
}
