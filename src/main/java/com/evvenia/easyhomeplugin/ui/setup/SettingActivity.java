/*
 * Settings screen offering two trade-password entries, modify and reset, both gated by the same
 * account check. A click on either row runs checkPermission, which asks the UserManager singleton
 * about name authentication and then card binding. Only when both hold does it start
 * ModifyTradePasswordActivity or CheckUserInfoActivity; otherwise it shows the matching alert and
 * stays here.
 */
package com.evvenia.easyhomeplugin.ui.setup;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.core.UserManager;
import com.evvenia.easyhomeplugin.ui.setup.tradepassword.modify.ModifyTradePasswordActivity;
import com.evvenia.easyhomeplugin.ui.setup.tradepassword.reset.CheckUserInfoActivity;
import com.evvenia.easyhomeplugin.utils.AlertUtil;

public class SettingActivity extends IAPRootActivity implements View.OnClickListener {
    private LinearLayout llModifyTradePassword;
    private LinearLayout llResetTradePassword;

    @Override
    protected boolean closeActivityTransition() {
        return false;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_set_up;
    }

    @Override
    protected void initTitleBarView() {
        getTitleBarView().setCenterTitleText("设置");
        getTitleBarView().setLeftDrawable(R.drawable.back);
        // The back icon calls plain finish() rather than finishWithAnim() as the other screens do.
        getTitleBarView().setLeftDrawableOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initWidgetReference() {
        llModifyTradePassword = (LinearLayout) findViewById(R.id.ll_modify_trade_password);
        llResetTradePassword = (LinearLayout) findViewById(R.id.ll_reset_trade_password);

        // Both rows share this activity as their listener, and onClick tells them apart by view
        // id.
        llModifyTradePassword.setOnClickListener(this);
        llResetTradePassword.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_modify_trade_password) {
            if (checkPermission()) {
                startActivityWithAnim(new Intent(SettingActivity.this, ModifyTradePasswordActivity.class));
            }
        } else if (id == R.id.ll_reset_trade_password) {
            if (checkPermission()) {
                startActivityWithAnim(new Intent(SettingActivity.this, CheckUserInfoActivity.class));
            }
        }
    }

    /**
     * The checks run in order and stop at the first failure, so only one alert appears. For
     * example, a user with name authentication but no bound card gets the bind-card alert and
     * false. The result is true only when both checks pass.
     */
    private boolean checkPermission() {

        boolean permission = false;
        if (!UserManager.getInstance().isNameAuth()) {
            AlertUtil.showNameAuthAlert(this);
        } else if (!UserManager.getInstance().isBindCard()) {
            AlertUtil.showBindCardAlert(this);
        } else {
            permission = true;
        }
        return permission;
    }
}
