/*
 * Walks the user through three ordered steps before a credit limit is requested: real-name
 * authentication, bank-card binding, then a credit-score query. Each time the screen starts,
 * refreshUI reads the user bean from UserManager and redraws the two status badges. Click handling
 * enforces the order: binding requires name authentication, and applying requires both. Applying
 * posts ZhimaCreditScoreQry.do. An empty score leads to an authorization alert with the returned
 * AuthUrl; otherwise toQuickLoanLimit posts trueSesameQry.do and opens QuickLoanLimitActivity with
 * the result. A mask dialog is shown before each request and hidden in both callbacks.
 */
package com.evvenia.easyhomeplugin.ui.quickLoan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melvitix.framework.util.NetWorkUtil;
import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.core.UserManager;
import com.evvenia.easyhomeplugin.core.bean.UserBean;
import com.evvenia.easyhomeplugin.ui.ZhimaWebViewActivity;
import com.evvenia.easyhomeplugin.ui.bindcard.BindCardActivity;
import com.evvenia.easyhomeplugin.ui.realnameauth.RealNameAuthActivity;
import com.evvenia.easyhomeplugin.utils.AlertUtil;
import com.evvenia.easyhomeplugin.utils.JSONUtil;

import org.json.JSONObject;

/**
 * 申请即刻分期
 */
public class QuickLoanActivity extends IAPRootActivity implements View.OnClickListener {

    public TextView tvRealName, tvBindCard, tvOpenJuranInstallmentPayment, tv_prompt;

    /**
     * Overwritten by checkRealNameState and checkBindCardState on every refresh; refreshUI reads
     * entityCard right afterwards to decide the prompt text.
     */
    public String cifName;
    public String entityCard;
    public String creditLimit;
    public String status1;

    @Override
    protected boolean closeActivityTransition() {
        return false;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_quick_loan;
    }

    @Override
    protected void initTitleBarView() {
        getTitleBarView().setCenterTitleText("申请居然分期付额度");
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
        tvRealName = (TextView) findViewById(R.id.tv_realname);
        tvBindCard = (TextView) findViewById(R.id.tv_bindcard);
        tvOpenJuranInstallmentPayment = (TextView) findViewById(R.id.tv_open_juran_installment_payment);
        tv_prompt = (TextView) findViewById(R.id.tv_prompt);
        findViewById(R.id.ll_bindcard).setOnClickListener(this);
        findViewById(R.id.ll_realname).setOnClickListener(this);
        findViewById(R.id.ll_apply_loan).setOnClickListener(this);
    }

    /**
     * Refreshing in onStart rather than once at creation means the badges are redrawn when the
     * user returns from RealNameAuthActivity or BindCardActivity.
     */
    @Override
    protected void onStart() {
        super.onStart();

        refreshUI();
    }

    private void refreshUI() {
        UserBean bean = UserManager.getInstance().getUserBean();
        UserManager.getInstance().getConsumerLoanBean();
        //1、实名
        checkRealNameState(bean);
        //2、绑卡
        checkBindCardState(bean);

        // The prompt is changed only when a card is present; cifName is not checked here, and
        // without a card the view keeps its previous text.
        if (!TextUtils.isEmpty(entityCard)) {
            tv_prompt.setText("已完成实名认证及绑卡");
        }
    }

    /**
     * show 当前实名状态
     *
     * @param bean
     */
    private void checkRealNameState(UserBean bean) {
        // A null or empty name gives the blue-background "未实名" badge; any non-empty name gives the
        // grey "已实名" badge.
        cifName = bean.getCifName();
        if (TextUtils.isEmpty(cifName)) {
            tvRealName.setText("未实名");
            tvRealName.setTextColor(Color.parseColor("#2696c4"));
            tvRealName.setBackgroundResource(R.drawable.open_juran_installment_payment_second_btn_blue);
        } else {
            tvRealName.setText("已实名");
            tvRealName.setTextColor(Color.parseColor("#fefefe"));
            tvRealName.setBackgroundResource(R.drawable.open_juran_installment_payment_second_btn_grey);
        }
    }

    /**
     * 显示 当前绑卡状态
     *
     * @param bean
     */
    private void checkBindCardState(UserBean bean) {
        // Same two-state rule as the real-name badge, keyed on whether the entity card string is
        // empty.
        entityCard = bean.getEntitycard();
        if (TextUtils.isEmpty(entityCard)) {
            tvBindCard.setText("未绑卡");
            tvBindCard.setTextColor(Color.parseColor("#2696c4"));
            tvBindCard.setBackgroundResource(R.drawable.open_juran_installment_payment_second_btn_blue);
        } else {
            tvBindCard.setText("已绑卡");
            tvBindCard.setTextColor(Color.parseColor("#fefefe"));
            tvBindCard.setBackgroundResource(R.drawable.open_juran_installment_payment_second_btn_grey);
        }
    }

    @Override
    public void onClick(View v) {
        // The badges come from the bean's fields, but these click guards ask UserManager's
        // isNameAuth and isBindCard, so the two sources are read separately. Tapping here when
        // already authenticated does nothing; otherwise RealNameAuthActivity opens with type "2"
        // in its extras.
        if(v.getId() == R.id.ll_realname){//实名
            if (!UserManager.getInstance().isNameAuth()) {
                Intent intent = new Intent(QuickLoanActivity.this, RealNameAuthActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "2");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }else if(v.getId() == R.id.ll_bindcard){//绑卡
            // Binding before name authentication is refused with a toast, and an already-bound
            // user's tap does nothing. The bind screen opens with jumptype "0".
            if (!UserManager.getInstance().isNameAuth()) {
                showToast("您还未实名认证，请按顺序操作。");
                return;
            }
            if (!UserManager.getInstance().isBindCard()) {
                Intent intent = new Intent(QuickLoanActivity.this, BindCardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("jumptype", "0");
                intent.putExtras(bundle);
                startActivityWithAnim(intent);
            }
        }else if(v.getId() == R.id.ll_apply_loan){//申请额度
            // Name is checked before card, so a user missing both sees only the real-name message.
            if (!UserManager.getInstance().isNameAuth()) {
                showToast("您还未实名认证，请按顺序操作。");
                return;
            }
            if (!UserManager.getInstance().isBindCard()) {
                showToast("您还未银行卡绑定，请按顺序操作。");
                return;
            }
            // 这里需要查询芝麻信用分，如果查询到了芝麻信用分执行 转到额度页面的操作，不然需要执行授权操作
            ArrayMap<String, String> params = new ArrayMap<>();
            showMaskDialog();
            NetWorkUtil.getInstance(QuickLoanActivity.this).requestPost("ZhimaCreditScoreQry.do", "", params, new NetWorkUtil.ResultCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    // The mask is hidden first in both callbacks so it does not stay up after
                    // success or error.
                    hideMaskDialog();
                    // 返回操作处理
                    if (checkResponse(obj)) {
                        // 业务处理
                        JSONObject json = JSONUtil.getJSONObject(obj.toString());
                        String zmScore = JSONUtil.getString(json, "zmScore");
                        // Both a missing and an empty zmScore count as not yet authorized.
                        // Example: a reply without zmScore shows the alert with whatever AuthUrl
                        // came back, while "650" goes straight to toQuickLoanLimit("650").
                        if (TextUtils.isEmpty(zmScore)) {
                            // 跳转授权
                            String authUrl = JSONUtil.getString(json, "AuthUrl");
                            showZhiMaAlert(authUrl);
                        }else {
                            toQuickLoanLimit(zmScore);
                        }
                    }
                }

                @Override
                public void onError(Object obj) {
                    hideMaskDialog();
                }
            });
        }
    }

    /**
     * 提示尚未芝麻授权，确认后前往授权页面
     * @param authUrl
     */
    private void showZhiMaAlert(final String authUrl){
        // Confirming opens ZhimaWebViewActivity with the URL under the "Url" extra; cancelling
        // leaves the user on this screen.
        AlertUtil.showAlert(QuickLoanActivity.this, "您尚未进行芝麻信用授权，是否前往授权", "确定", "取消", new AlertUtil.AlertCallback() {
            @Override
            public void onConfirm() {
                Intent zhimaIntent = new Intent(QuickLoanActivity.this, ZhimaWebViewActivity.class);
                zhimaIntent.putExtra("Url", authUrl);
                startActivity(zhimaIntent);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 去即刻分期的额度页面
     */
    private void toQuickLoanLimit(String zmScore){
        // Apart from zmScore, the parameters are fixed values: PWDType "P", prodId "3000" and
        // isOpen "Y".
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("PWDType", "P");
        params.put("prodId", "3000");
        params.put("zmScore", zmScore);
        params.put("isOpen", "Y");
        showMaskDialog();
        NetWorkUtil.getInstance(QuickLoanActivity.this).requestPost("trueSesameQry.do", "", params, new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object obj) {
                hideMaskDialog();
                if (checkResponse(obj)) {
                    JSONObject json = JSONUtil.getJSONObject(obj.toString());
                    String status = JSONUtil.getString(json, "status");
                    String applyNo = JSONUtil.getString(json, "applyNo");
                    String busiAmt = JSONUtil.getString(json, "busiAmt");
                    // The three reply fields are forwarded under the same keys that
                    // QuickLoanLimitActivity reads from its intent.
                    Intent quickLoan = new Intent(QuickLoanActivity.this, QuickLoanLimitActivity.class);
                    quickLoan.putExtra("status", status);
                    quickLoan.putExtra("applyNo", applyNo);
                    quickLoan.putExtra("busiAmt", busiAmt);
                    startActivityWithAnim(quickLoan);
                }
            }

            @Override
            public void onError(Object obj) {
                hideMaskDialog();
            }
        });
    }
}
