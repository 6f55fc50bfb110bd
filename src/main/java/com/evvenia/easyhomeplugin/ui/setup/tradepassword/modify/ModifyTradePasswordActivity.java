/*
 * Changes the trade password from the current password, a new one and a repeat, entered in
 * PEEditText fields. Confirm runs the local checks and then a two-request chain: Timestamp.do
 * fetches a timestamp, and its success callback passes it to doModify, which reads each field with
 * it and posts ChangeTranPassword.do. An accepted response opens ModifyTradePasswordResultActivity
 * and closes this screen. The right title text leaves for the reset flow instead.
 */
package com.evvenia.easyhomeplugin.ui.setup.tradepassword.modify;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.melvitix.framework.util.NetWorkUtil;
import com.melvitix.powerenter.PEEditText;
import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.PEUtil;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.ui.setup.tradepassword.reset.CheckUserInfoActivity;
import com.evvenia.easyhomeplugin.utils.InputCheckUtil;
import com.evvenia.easyhomeplugin.utils.JSONUtil;
import com.evvenia.easyhomeplugin.utils.Util;

import java.util.HashMap;
import java.util.Map;

public class ModifyTradePasswordActivity extends IAPRootActivity implements View.OnClickListener {

    private PEEditText etPassword;
    private PEEditText etNewPassword;
    private PEEditText etRepassword;

    @Override
    protected boolean closeActivityTransition() {
        return false;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_modify_trade_password;
    }

    @Override
    protected void initTitleBarView() {
        // This activity handles both the back icon and the right title text, and onClick matches
        // them as R.id.iv_left and R.id.tv_right_title.
        getTitleBarView().setLeftDrawableOnClickListener(this);
        getTitleBarView().showLeftImageView();
        getTitleBarView().setCenterTitleText("修改交易密码");
        getTitleBarView().showCenterTitle();
        getTitleBarView().setRightTitleText("忘记密码");
        getTitleBarView().showRightTitle();
        getTitleBarView().setRightTitleOnClickListener(this);
    }

    @Override
    protected void initWidgetReference() {
        initView();
    }

    private void initView() {
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        etPassword = (PEEditText) findViewById(R.id.et_password);
        etNewPassword = (PEEditText) findViewById(R.id.et_new_password);
        etRepassword = (PEEditText) findViewById(R.id.et_repassword);

        // Each field gets its own attribute set key and is then emptied. Later calls to
        // validity_check, getHash and getValue go through these initialized fields.
        etPassword.initialize(PEUtil.getTrsPEEditAttrSet("pwd"));
        etNewPassword.initialize(PEUtil.getTrsPEEditAttrSet("newpwd"));
        etRepassword.initialize(PEUtil.getTrsPEEditAttrSet("repwd"));
        etPassword.clear();
        etNewPassword.clear();
        etRepassword.clear();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finishWithAnim();
        } else if (id == R.id.tv_right_title) {
            // This is the forgot-password path. It starts the reset flow and finishes this screen,
            // so the back stack does not return here.
            startActivityWithAnim(new Intent(ModifyTradePasswordActivity.this, CheckUserInfoActivity.class));
            finishWithAnim();
        } else if (id == R.id.btn_confirm) {
            // isFastDoubleClick is tested first to drop rapid repeat taps, and checkInput runs
            // only if that passes. The network chain starts only when both allow it.
            if (!Util.isFastDoubleClick() && checkInput()) {
                getTimestamp();
            }
        }
    }

    /**
     * Each field is released through its own onDestroy and its reference is cleared. The null
     * checks skip fields that are unset or already released.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (etPassword != null) {
            etPassword.onDestroy();
            etPassword = null;
        }

        if (etNewPassword != null) {
            etNewPassword.onDestroy();
            etNewPassword = null;
        }

        if (etRepassword != null) {
            etRepassword.onDestroy();
            etRepassword = null;
        }
    }

    /**
     * This is the first step of the chain; the password values sent later are read with the
     * timestamp returned here. On error the mask is hidden and the message is toasted. On success
     * the mask stays up into doModify.
     */
    private void getTimestamp() {
        Map<String, String> map = new HashMap<>();
        showMaskDialog();
        /** 调用网络请求 */
        NetWorkUtil.getInstance(this).requestPost("Timestamp.do", this, map, new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                doModify(o.toString());
            }

            @Override
            public void onError(Object o) {
                hideMaskDialog();
                Toast.makeText(ModifyTradePasswordActivity.this, o.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The same timestamp is passed to getValue on all three fields, so the current, new and
     * repeated passwords are read against one value.
     */
    private void doModify(String timeStamp) {

        Map<String, String> map = new HashMap<>();
        map.put("TrsPassword", etPassword.getValue(timeStamp));
        map.put("NewTranPassword", etNewPassword.getValue(timeStamp));
        map.put("ConfirmNewTranPassword", etRepassword.getValue(timeStamp));

        showMaskDialog();
        /** 调用网络请求 */
        NetWorkUtil.getInstance(ModifyTradePasswordActivity.this)
                .requestPost("ChangeTranPassword.do", "", map, new NetWorkUtil.ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        hideMaskDialog();
                        // Only when checkResponse returns true does the screen advance; otherwise
                        // this callback does nothing more itself.
                        final boolean success = checkResponse(result);
                        if (success) {
                            JSONUtil.getJSONObject(result.toString());
                            startActivityWithAnim(new Intent(ModifyTradePasswordActivity.this, ModifyTradePasswordResultActivity.class));
                            finishWithAnim();
                        }
                    }

                    @Override
                    public void onError(Object errorMsg) {
                        hideMaskDialog();
                        Toast.makeText(ModifyTradePasswordActivity.this, errorMsg.toString(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * The checks short-circuit in order: the current password, the new password, and then whether
     * the new and repeated entries match, compared by hash rather than by text.
     */
    private boolean checkInput() {
        boolean checkSuccess = InputCheckUtil.checkTrsPwd(this, etPassword.validity_check())
                && InputCheckUtil.checkTrsPwd(this, etNewPassword.validity_check())
                && InputCheckUtil.checkRepeat(this, etNewPassword.getHash(), etRepassword.getHash());

        return checkSuccess;
    }
}
