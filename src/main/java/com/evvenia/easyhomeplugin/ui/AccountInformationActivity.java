/*
 * Shows the signed-in user's account details, read from the UserBean that UserManager currently
 * holds, by filling the IAPRootActivity layout and title-bar hooks. The ID number and the phone
 * value, taken from getUserId, pass through StringUtil's hide helpers before display, and a
 * missing account number shows placeholder text instead.
 */
package com.evvenia.easyhomeplugin.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.core.UserManager;
import com.evvenia.easyhomeplugin.core.bean.UserBean;
import com.evvenia.easyhomeplugin.utils.StringUtil;

/**
 * 账户信息页面
 */

public class AccountInformationActivity extends IAPRootActivity {


    @Override
    protected int initLayoutId() {
        return R.layout.activity_account_information;
    }

    @Override
    protected void initTitleBarView() {
        // The left back icon just finishes this Activity.
        getTitleBarView().setCenterTitleText("账户信息");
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
        initView();
    }

    @Override
    protected boolean closeActivityTransition() {
        return false;
    }

    public TextView tvElectronicAccount;
    public TextView tvMobilephone;
    public TextView tvCifName;
    public TextView tvIdno;

    /**
     * The TextViews must be looked up before initData runs, because it writes to them directly.
     */
    private void initView() {
        tvElectronicAccount = (TextView) findViewById(R.id.tv_electronic_account);
        tvMobilephone = (TextView) findViewById(R.id.tv_mobilephone);
        tvCifName = (TextView) findViewById(R.id.tv_cifName);
        tvIdno = (TextView) findViewById(R.id.tv_idno);

        initData();
    }

    private void initData() {
        UserBean userBean = UserManager.getInstance().getUserBean();
        String accountNo = userBean.getAccountNo();
        String mobile = userBean.getUserId();
        String cifName = userBean.getCifName();
        String idNo = userBean.getIdNo();
        tvIdno.setText(StringUtil.hideIdNo(idNo));
        tvCifName.setText(cifName);
        tvMobilephone.setText(StringUtil.hidePhone(mobile));
        // TextUtils.isEmpty covers both null and "", so either case shows the not-bound text
        // instead of an account number.
        if (TextUtils.isEmpty(accountNo)) {
            tvElectronicAccount.setText("未绑卡");
        } else {
            tvElectronicAccount.setText(accountNo);
        }
    }
}
