/*
 * Shows the steps for opening the installment payment: real-name status, bank-card status, and an
 * apply row whose target depends on a home-page query. onStart reads the cached UserBean from
 * UserManager to set the two status labels. It then calls consumeActive, which posts
 * UserHomePageInfoQry.do and lets checkState choose the apply label and jumpFlag. onClick enforces
 * the order real-name, then card, then apply, and dispatches on jumpFlag to a native quick-loan
 * screen, a web-app entry through CPJump, or a two-request chain (ZhimaCreditScoreQry.do, then
 * trueSesameQry.do). jumpFlag stays 0 until a query succeeds, so a tap before that takes the
 * consume_apply branch.
 */
package com.evvenia.easyhomeplugin.ui.openjuraninstallmentpayment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvitix.framework.plugins.CPJump;
import com.melvitix.framework.util.NetWorkUtil;
import com.melvitix.network.gson.Gson;
import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.core.UserManager;
import com.evvenia.easyhomeplugin.core.bean.ConsumerLoanBean;
import com.evvenia.easyhomeplugin.core.bean.HomePageInfoQRYBean;
import com.evvenia.easyhomeplugin.core.bean.UserBean;
import com.evvenia.easyhomeplugin.ui.ZhimaWebViewActivity;
import com.evvenia.easyhomeplugin.ui.bindcard.BindCardActivity;
import com.evvenia.easyhomeplugin.ui.quickLoan.QucikLoanFailActivity;
import com.evvenia.easyhomeplugin.ui.quickLoan.QuickLoanLimitActivity;
import com.evvenia.easyhomeplugin.ui.realnameauth.RealNameAuthActivity;
import com.evvenia.easyhomeplugin.utils.AlertUtil;
import com.evvenia.easyhomeplugin.utils.AppConfig;
import com.evvenia.easyhomeplugin.utils.JSONUtil;

import org.json.JSONObject;

public class OpenJuRanInStallmentPaymentSecondActivity extends IAPRootActivity implements View.OnClickListener {
    /**
     * Values of jumpFlag, written by checkState and compared in onClick; only equality matters.
     * JUMP_APPLY_LOAN has no branch of its own and ends up in the final else of onClick, the same
     * as the initial 0.
     */
    public static final int JUMP_QUICK_LOAN = 17;
    public static final int JUMP_APPLY_QUICK_LOAN = 18;
    public static final int JUMP_YSX_LOAN = 19;
    public static final int JUMP_APPLY_LOAN = 20;
    public TextView tvRealName;
    public TextView tvBindCard;
    public TextView tvOpenJuranInstallmentPayment;
    /**
     * Rewritten by checkRealNameState and checkBindCardState on every refresh from the cached
     * UserBean; a non-empty entityCard also decides the prompt text in refreshUI.
     */
    public String cifName;
    public String entityCard;
    public String status1;
    private static final Object TAG = OpenJuRanInStallmentPaymentSecondActivity.class.getSimpleName();
    public TextView tv_prompt;
    // 申请按钮的跳转目标，取值为 JUMP_* 常量
    int jumpFlag;
    /**
     * Filled only by checkState. secondLimit is read only in toApplyQuickLoan, which runs only
     * after checkState set JUMP_APPLY_QUICK_LOAN, so it has been assigned by then.
     */
    public String secondStatus;
    public String secondLimit;
    String applyStatus;
    String creditStatus;

    @Override
    protected boolean closeActivityTransition() {
        return false;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_open_juran_installment_payment_second;
    }

    @Override
    protected void initTitleBarView() {
        this.getTitleBarView().setCenterTitleText("开通居然分期付");
        this.getTitleBarView().setLeftDrawable(R.drawable.back);
        this.getTitleBarView().setLeftDrawableOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenJuRanInStallmentPaymentSecondActivity.this.finish();
            }
        });
    }

    @Override
    protected void initWidgetReference() {
        initView();
    }

    /**
     * Click listeners go on the row containers, not on the status TextViews, so a tap anywhere on
     * a row reaches onClick.
     */
    private void initView() {
        tvRealName = (TextView) findViewById(R.id.tv_realname);
        tvBindCard = (TextView) findViewById(R.id.tv_bindcard);
        tvOpenJuranInstallmentPayment = (TextView) findViewById(R.id.tv_open_juran_installment_payment);
        tv_prompt = (TextView)findViewById(R.id.tv_prompt);
        LinearLayout llBindcard = (LinearLayout) findViewById(R.id.ll_bindcard);
        LinearLayout llRealname = (LinearLayout) findViewById(R.id.ll_realname);
        LinearLayout llApplyLoan = (LinearLayout)findViewById(R.id.ll_apply_loan);
        llBindcard.setOnClickListener(this);
        llRealname.setOnClickListener(this);
        llApplyLoan.setOnClickListener(this);
        // 查询开通请求
        consumeActive();
    }

    @Override
    protected void onStart() {
        // onStart also runs when this screen becomes visible again, for example after returning
        // from RealNameAuthActivity or BindCardActivity, so the labels and jumpFlag pick up
        // changes those screens made.
        super.onStart();
        refreshUI();
    }

    /**
     * Status labels come from the locally cached UserBean, while the apply target needs a server
     * round trip through consumeActive.
     */
    private void refreshUI() {
        UserBean userBean = UserManager.getInstance().getUserBean();
        ConsumerLoanBean consumerLoanBean = UserManager.getInstance().getConsumerLoanBean();
        checkRealNameState(userBean);
        checkBindCardState(userBean);

        // The prompt is only ever set to the completed text; when entityCard is empty, whatever
        // text the layout holds stays.
        if (!TextUtils.isEmpty(entityCard)) {
            tv_prompt.setText("已完成实名认证及绑卡");
        }

        consumeActive();
    }

    private void checkOpenJuranInstallmentPayment(ConsumerLoanBean consumerLoanBean) {
        status1 = consumerLoanBean.getStatus1();
        if (TextUtils.isEmpty(status1) || "SQZT_NULL".equals(status1)) {
            tvOpenJuranInstallmentPayment.setText("去开通");
            tvOpenJuranInstallmentPayment.setTextColor(Color.parseColor("#2696c4"));
            tvOpenJuranInstallmentPayment.setBackgroundResource(R.drawable.open_juran_installment_payment_second_btn_blue);

        } else {
            tvOpenJuranInstallmentPayment.setText("已开通");
            tvOpenJuranInstallmentPayment.setTextColor(Color.parseColor("#fefefe"));
            tvOpenJuranInstallmentPayment.setBackgroundResource(R.drawable.open_juran_installment_payment_second_btn_grey);
        }
    }

    /**
     * An empty or null cifName counts as not authenticated and gets the blue style; any other
     * value gets the grey style. checkBindCardState applies the same rule to entityCard.
     */
    private void checkRealNameState(UserBean userBean) {
        cifName = userBean.getCifName();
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

    private void checkBindCardState(UserBean userBean) {
        entityCard = userBean.getEntitycard();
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
        // Tapping the real-name row opens RealNameAuthActivity with type "2" only while
        // UserManager reports no name auth; once authenticated, the tap does nothing.
        if (v.getId() == R.id.ll_realname) {
            if (!UserManager.getInstance().isNameAuth()) {
                Intent intent = new Intent(OpenJuRanInStallmentPaymentSecondActivity.this, RealNameAuthActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "2");
                intent.putExtras(bundle);
                startActivity(intent);
            }

        } else if (v.getId() == R.id.ll_bindcard) {
            // Binding a card requires name auth first. If a card is already bound, the tap does
            // nothing.
            if (!UserManager.getInstance().isNameAuth()) {
                showToast("您还未实名认证，请按顺序操作。");
            } else if (!UserManager.getInstance().isBindCard()) {
                Intent intent = new Intent(OpenJuRanInStallmentPaymentSecondActivity.this, BindCardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("jumptype", "0");
                intent.putExtras(bundle);
                startActivityWithAnim(intent);
            }
        } else if (v.getId() == R.id.ll_apply_loan) {
            if (!UserManager.getInstance().isNameAuth()) {
                showToast("您还未实名认证，请按顺序操作。");
            } else if (!UserManager.getInstance().isBindCard()) {
                showToast("您还未银行卡绑定，请按顺序操作。");
            } else {
                // Reached only when both prerequisites hold; the branch follows the last jumpFlag
                // set by checkState, or 0 if no query has succeeded yet.
                if (jumpFlag == JUMP_APPLY_QUICK_LOAN) {
                    // 去申请速赊
                    toApplyQuickLoan();
                } else if (jumpFlag == JUMP_QUICK_LOAN){
                    // 去速赊
                    toQuickLoan();
                } else if (jumpFlag == JUMP_YSX_LOAN) {
                    // 去激活
                    JSONObject jsonObject = new JSONObject();
                    // Both web branches send the same NeedFinish payload and differ only in the
                    // entry name passed to CPJump.askWebAppInfo.
                    JSONUtil.setBoolean(jsonObject, "NeedFinish", true);
                    CPJump.askWebAppInfo(this, "consume_active", jsonObject.toString());
                } else {
                    // 去申请居然分期
                    JSONObject jsonObject = new JSONObject();
                    JSONUtil.setBoolean(jsonObject, "NeedFinish", true);
                    CPJump.askWebAppInfo(this, "consume_apply", jsonObject.toString());
                }

            }
        }
    }

    /**
     * Forwards the limit from the last home-page query as busiAmt. finish removes this screen from
     * the back stack, so Back does not return here.
     */
    private void toApplyQuickLoan() {
        Intent intent = new Intent(this, QuickLoanLimitActivity.class);
        intent.putExtra("busiAmt", secondLimit);
        startActivityWithAnim(intent);
        finish();
    }

    /**
     * 查询首页信息，刷新开通状态
     */
    private void consumeActive() {
        // Without name auth no request is sent, so the label and jumpFlag keep their previous
        // values. The request body is an empty map, and the mask dialog is hidden in both
        // callbacks before anything else runs. Only a response that passes checkResponse is
        // parsed.
        if (UserManager.getInstance().isNameAuth()) {
            ArrayMap<String, String> requestData = new ArrayMap<>();
            showMaskDialog();
            NetWorkUtil
                    .getInstance(this)
                    .requestPost("UserHomePageInfoQry.do", "", requestData, new NetWorkUtil.ResultCallBack() {
                        @Override
                        public void onSuccess(Object response) {
                            hideMaskDialog();
                            if (checkResponse(response)) {
                                Gson gson = new Gson();
                                HomePageInfoQRYBean homePageInfoQRYBean = gson.fromJson(response.toString(), HomePageInfoQRYBean.class);
                                checkState(homePageInfoQRYBean);
                            }
                        }

                        @Override
                        public void onError(Object errorMsg) {
                            hideMaskDialog();
                            // On failure the user sees a generic alert; jumpFlag and the label are
                            // left as they were.
                            AlertUtil.showAlert(OpenJuRanInStallmentPaymentSecondActivity.this, "系统异常，请稍后再试");
                        }
                    });
        }
    }

    private void checkState(HomePageInfoQRYBean homePageInfoQRYBean) {
        // Chooses the apply target in priority order. "SQZT_TG" in secondStatus wins. Otherwise, a
        // non-empty applyStatus or creditStatus other than "SQZT_NULL" and "SQZT_YGD", or an
        // isOpen other than "SF_1" (null included), leads to the inner check. Failing all of that
        // gives JUMP_QUICK_LOAN. For example, secondStatus empty, applyStatus "SQZT_NULL",
        // creditStatus empty and isOpen "SF_1" give JUMP_QUICK_LOAN, while creditStatus
        // "YSJHZT_00" passes the creditStatus clause and gives JUMP_YSX_LOAN.
        secondStatus = homePageInfoQRYBean.getSecondInfo().getSecondStatus();
        secondLimit = homePageInfoQRYBean.getSecondInfo().getSecondLimit();
        applyStatus = homePageInfoQRYBean.getApplyInfo().getApplyStatus();
        creditStatus = homePageInfoQRYBean.getCreditStatus();
        if ("SQZT_TG".equals(secondStatus)) {
            tvOpenJuranInstallmentPayment.setText("去激活");
            jumpFlag = JUMP_APPLY_QUICK_LOAN;
        } else if ((!TextUtils.isEmpty(applyStatus) && !"SQZT_NULL".equals(applyStatus) && !"SQZT_YGD".equals(applyStatus)) ||
                (!TextUtils.isEmpty(creditStatus) && !"SQZT_NULL".equals(creditStatus) && !"SQZT_YGD".equals(creditStatus)) ||
                        !"SF_1".equals(homePageInfoQRYBean.getSecondInfo().getIsOpen())) {

            // Inside this branch, only creditStatus "YSJHZT_00" leads to the web activation entry.
            // Every other case shows the open label and falls to consume_apply in onClick.
            if ("YSJHZT_00".equals(creditStatus)) {
                tvOpenJuranInstallmentPayment.setText("去激活");
                jumpFlag = JUMP_YSX_LOAN;
            } else {
                tvOpenJuranInstallmentPayment.setText("去开通");
                jumpFlag = JUMP_APPLY_LOAN;
            }

        } else {
            tvOpenJuranInstallmentPayment.setText("去激活");
            jumpFlag = JUMP_QUICK_LOAN;
        }

    }

    /**
     * The first request of the quick-loan chain has an empty body. An empty zmScore in the reply
     * means no credit authorization yet, so the user is offered the AuthUrl from the same reply;
     * otherwise the score goes on to toQuickLoanLimit.
     */
    private void toQuickLoan() {
        ArrayMap<String, String> requestData = new ArrayMap<>();
        showMaskDialog();
        NetWorkUtil
                .getInstance(this)
                .requestPost("ZhimaCreditScoreQry.do", "", requestData, new NetWorkUtil.ResultCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        hideMaskDialog();
                        if (checkResponse(response)) {
                            JSONObject jsonObject = JSONUtil.getJSONObject(response.toString());
                            String zmScore = JSONUtil.getString(jsonObject, "zmScore");
                            if (TextUtils.isEmpty(zmScore)) {
                                String authUrl = JSONUtil.getString(jsonObject, "AuthUrl");
                                showZhiMaAlert(authUrl);
                            } else {
                                toQuickLoanLimit(zmScore);
                            }
                        }
                    }

                    @Override
                    public void onError(Object errorMsg) {
                        hideMaskDialog();
                        AlertUtil.showAlert(OpenJuRanInStallmentPaymentSecondActivity.this, "系统异常，请稍后再试");
                    }
                });
    }

    private void showZhiMaAlert(final String url) {
        // Confirm opens the authorization page with the given url; cancel does nothing. This
        // screen stays open either way, so returning to it runs onStart and the home-page query
        // again.
        AlertUtil.showAlert(this, "您尚未进行芝麻信用授权，是否前往授权", "确定", "取消", new AlertUtil.AlertCallback() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(OpenJuRanInStallmentPaymentSecondActivity.this, ZhimaWebViewActivity.class);
                intent.putExtra("Url", url);
                startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void toQuickLoanLimit(String zmScore) {
        ArrayMap<String, String> requestData = new ArrayMap<>();
        // The second request sends the score together with fixed values for PWDType, prodId,
        // isOpen and trueSesame; only zmScore varies between calls.
        requestData.put("PWDType", "P");
        requestData.put("prodId", "3000");
        requestData.put("zmScore", zmScore);
        requestData.put("isOpen", "Y");
        requestData.put("trueSesame", "TRUESESAME_KT");
        showMaskDialog();
        NetWorkUtil
                .getInstance(this)
                .requestPost("trueSesameQry.do", "", requestData, new NetWorkUtil.ResultCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        hideMaskDialog();
                        if (checkResponse(response)) {
                            // The flag is set on every response that passes checkResponse, before
                            // the result screen is chosen.
                            AppConfig.refreshUIFlag = true;
                            JSONObject jsonObject = JSONUtil.getJSONObject(response.toString());
                            String busiAmt = JSONUtil.getString(jsonObject, "busiAmt");
                            Intent intent = null;
                            // The comparison is on text, so only an empty value or exactly "0"
                            // opens the failure screen; "0.00" would open the limit screen with
                            // that amount.
                            if (TextUtils.isEmpty(busiAmt) || "0".equals(busiAmt)) {
                                intent = new Intent(OpenJuRanInStallmentPaymentSecondActivity.this, QucikLoanFailActivity.class);
                            } else {
                                intent = new Intent(OpenJuRanInStallmentPaymentSecondActivity.this, QuickLoanLimitActivity.class);
                                intent.putExtra("busiAmt", busiAmt);
                            }

                            // Both outcomes open the chosen screen and finish this one, so Back
                            // leads past it.
                            startActivityWithAnim(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Object errorMsg) {
                        hideMaskDialog();
                        // A failed limit request leaves the user on this screen with an alert, and
                        // jumpFlag is unchanged, so the apply row can be tapped again.
                        AlertUtil.showAlert(OpenJuRanInStallmentPaymentSecondActivity.this, "系统异常，请稍候再试");
                    }
                });
    }
}
