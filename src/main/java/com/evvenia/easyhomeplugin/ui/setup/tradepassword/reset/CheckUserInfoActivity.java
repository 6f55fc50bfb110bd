/*
 * First step of the trade-password reset. The user enters a name, an ID number and a card number,
 * which are checked locally and posted to PTransPwdResetConfirm.do. When the response is accepted,
 * the three values go as intent extras to NewPasswordActivity, which sends them again with the new
 * password, and this screen closes.
 */
package com.evvenia.easyhomeplugin.ui.setup.tradepassword.reset;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melvitix.framework.util.NetWorkUtil;
import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.utils.InputCheckUtil;

import java.util.Map;

public class CheckUserInfoActivity extends IAPRootActivity implements View.OnClickListener {

    private EditText etName;
    private EditText etIdNo;
    private EditText etCardNo;

    @Override
    protected boolean closeActivityTransition() {
        return false;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_reset_trade_password_user_info;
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
        // These are plain EditText fields rather than PEEditText, so their text is read directly
        // with getText().
        etName = (EditText) findViewById(R.id.et_name);
        etIdNo = (EditText) findViewById(R.id.et_id_no);
        etCardNo = (EditText) findViewById(R.id.et_card_no);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            if (checkInput()) {
                doTransPwdResetConfirm();
            }
        } else if (id == R.id.iv_left) {
            finishWithAnim();
        }
    }

    private void doTransPwdResetConfirm() {
        // The same three key names are used for the request parameters here and for the intent
        // extras below.
        Map<String, String> map = new ArrayMap<>();
        map.put("UserName", etName.getText().toString());
        map.put("IdNo", etIdNo.getText().toString());
        map.put("AccountNo", etCardNo.getText().toString());

        // The mask dialog stays up until one of the two callbacks hides it.
        showMaskDialog();
        /** 调用网络请求 */
        NetWorkUtil.getInstance(CheckUserInfoActivity.this)
                .requestPost("PTransPwdResetConfirm.do", "", map, new NetWorkUtil.ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        hideMaskDialog();
                        // On an accepted response, the extras are read from the fields again at
                        // this point rather than taken from the map that was sent.
                        // NewPasswordActivity reads them back under the keys UserName, IdNo and
                        // AccountNo.
                        boolean success = checkResponse(result);
                        if (success) {
                            Intent intent = new Intent(CheckUserInfoActivity.this, NewPasswordActivity.class);

                            intent.putExtra("UserName", etName.getText().toString());
                            intent.putExtra("IdNo", etIdNo.getText().toString());
                            intent.putExtra("AccountNo", etCardNo.getText().toString());

                            startActivityWithAnim(intent);
                            finishWithAnim();
                        }
                    }

                    @Override
                    public void onError(Object errorMsg) {

                        hideMaskDialog();
                        Toast.makeText(CheckUserInfoActivity.this, errorMsg.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Validation short-circuits in the order name, ID number, card number, so the checks after the
     * first failure are skipped.
     */
    private boolean checkInput() {
        boolean checkSuccess = InputCheckUtil.checkName(this, etName.getText().toString())
                && InputCheckUtil.checkIdNo(this, etIdNo.getText().toString())
                && InputCheckUtil.checkCardNo(this, etCardNo.getText().toString());
        return checkSuccess;
    }
}
