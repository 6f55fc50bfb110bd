/*
 * Second step of the trade-password reset: the user enters a new password and repeats it in
 * PEEditText fields. After the local checks, Timestamp.do is called and its timestamp goes to
 * doTransPwdReset. That method reads both passwords with it and posts them to PTransPwdReset.do,
 * together with the name, ID number and card number carried in as extras from
 * CheckUserInfoActivity. An accepted response opens ResultActivity and closes this screen.
 */
package com.evvenia.easyhomeplugin.ui.setup.tradepassword.reset;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.melvitix.framework.util.NetWorkUtil;
import com.melvitix.powerenter.PEEditText;
import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.PEUtil;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.utils.InputCheckUtil;

import java.util.HashMap;
import java.util.Map;

public class NewPasswordActivity extends IAPRootActivity implements View.OnClickListener {

    private PEEditText etPassword;
    private PEEditText etRepassword;
    private Button btnNext;

    @Override
    protected boolean closeActivityTransition() {
        return false;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_reset_trade_password;
    }

    @Override
    protected void initTitleBarView() {
        getTitleBarView().setLeftDrawableOnClickListener(this);
        getTitleBarView().showLeftImageView();
        getTitleBarView().setCenterTitleText("重置交易密码");
        getTitleBarView().showCenterTitle();
    }

    @Override
    protected void initWidgetReference() {
        etPassword = (PEEditText) findViewById(R.id.et_new_password);
        etRepassword = (PEEditText) findViewById(R.id.et_repassword);
        btnNext = (Button) findViewById(R.id.btn_confirm);

        // Both fields are initialized here, before checkInput and doTransPwdReset call
        // validity_check, getHash and getValue on them.
        etPassword.initialize(PEUtil.getTrsPEEditAttrSet("pwd"));
        etRepassword.initialize(PEUtil.getTrsPEEditAttrSet("repwd"));
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            if (checkInput()) {
                getTimestamp();
            }
        } else if (id == R.id.iv_left) {

        }
    }

    /**
     * The mask shown here is hidden only on error. On success it stays up while doTransPwdReset
     * runs and shows it again.
     */
    private void getTimestamp() {
        Map<String, String> map = new HashMap<>();
        showMaskDialog();
        /** 调用网络请求 */
        NetWorkUtil.getInstance(this).requestPost("Timestamp.do", this, map, new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                doTransPwdReset(o.toString());
            }

            @Override
            public void onError(Object o) {
                hideMaskDialog();
                Toast.makeText(NewPasswordActivity.this, o.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void doTransPwdReset(String timestamp) {
        // CheckUserInfoActivity puts these extras under the same keys. If the activity is started
        // without them, getStringExtra returns null and that null goes into the map.
        String userName = getIntent().getStringExtra("UserName");
        String idNo = getIntent().getStringExtra("IdNo");
        String accountNo = getIntent().getStringExtra("AccountNo");

        Map<String, String> map = new ArrayMap<>();
        map.put("UserName", userName);
        map.put("IdNo", idNo);
        map.put("AccountNo", accountNo);
        // Both password values are read with the same timestamp from the preceding Timestamp.do
        // call.
        map.put("NewPassWord", etPassword.getValue(timestamp));
        map.put("ConfirmPassword", etRepassword.getValue(timestamp));

        showMaskDialog();
        /** 调用网络请求 */
        NetWorkUtil.getInstance(this).requestPost("PTransPwdReset.do", "", map, new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                hideMaskDialog();
                boolean success = checkResponse(result);
                if (success) {
                    startActivityWithAnim(new Intent(NewPasswordActivity.this, ResultActivity.class));
                    finishWithAnim();
                }
            }

            @Override
            public void onError(Object errorMsg) {
                hideMaskDialog();
                Toast.makeText(NewPasswordActivity.this, errorMsg.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only the new password's validity is checked, and then the repeat is compared with it by
     * hash. The second check runs only if the first passes.
     */
    private boolean checkInput() {
        boolean checkSuccess = InputCheckUtil.checkTrsPwd(this, etPassword.validity_check())
                && InputCheckUtil.checkRepeat(this, etPassword.getHash(), etRepassword.getHash());
        return checkSuccess;
    }
}
