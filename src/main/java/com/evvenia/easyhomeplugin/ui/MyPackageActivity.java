/*
 * Runs the wallet home screen, which shows the user's masked id, balance and one credit panel
 * chosen by the status codes the server returns. When onStart sees a login and
 * AppConfig.refreshUIFlag set, or a pull-to-refresh arrives for a user with a bound card,
 * refreshUI posts UserHomePageInfoQry.do through NetWorkUtil. The reply is parsed with Gson into
 * HomePageInfoQRYBean, and cacheData copies its values into the String fields. It then uses
 * creditStatus, applyStatus, raiseStatus and the second-stage info to show one of nine panels and
 * attach click listeners to that panel's buttons. onClick reads the same cached fields and the
 * stored bean to open native screens or CPJump web-app entries. onDestroy clears the cached values
 * and raises the refresh flag again, so the next instance reloads on its first onStart.
 */
package com.evvenia.easyhomeplugin.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.csii.mobile.zxing.QRCodeUtil;
import cn.com.csii.mobile.zxing.interfaces.DecodeQRCodeResult;

import com.melvitix.framework.plugins.CPJump;
import com.melvitix.framework.util.NetWorkUtil;
import com.melvitix.network.gson.Gson;
import com.melvitix.network.gson.JsonObject;
import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.core.UserManager;
import com.evvenia.easyhomeplugin.core.bean.HomePageInfoQRYBean;
import com.evvenia.easyhomeplugin.ui.bindcard.BindCardActivity;
import com.evvenia.easyhomeplugin.ui.openjuraninstallmentpayment.OpenJuRanInStallmentPaymentFirstActivity;
import com.evvenia.easyhomeplugin.ui.qrpay.QRPayActivity;
import com.evvenia.easyhomeplugin.ui.quickLoan.QuickLoanActivity;
import com.evvenia.easyhomeplugin.ui.quickLoan.QuickLoanLimitActivity;
import com.evvenia.easyhomeplugin.ui.setup.SettingActivity;
import com.evvenia.easyhomeplugin.utils.AlertUtil;
import com.evvenia.easyhomeplugin.utils.AppConfig;
import com.evvenia.easyhomeplugin.utils.HintDialogUtil;
import com.evvenia.easyhomeplugin.utils.JSONUtil;
import com.evvenia.easyhomeplugin.utils.LogUtil;
import com.evvenia.easyhomeplugin.utils.StringUtil;
import com.evvenia.easyhomeplugin.utils.ToastUtil;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the click listener for every button on the screen and as the swipe-to-refresh listener,
 * so onClick and onRefresh receive all user input; the view fields are bound in initView and
 * filled by cacheData.
 */
public class MyPackageActivity extends IAPRootActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Passed as the request tag to each NetWorkUtil.requestPost call made by this screen.
     */
    private final String TAG = "MyPackageActivity";
    public ImageView mGoRealName;
    /**
     * Values copied from the latest home-page response by cacheData and read later by onClick,
     * toQrPay and getRepayLoanListTotal. Each holds the server's raw string, so status fields are
     * compared with equals against codes and amounts are parsed with Double.valueOf. clearCatch
     * resets the basic, application, raise and activation fields to "", but it leaves applyNo,
     * raiseApplyNo, isConsume, activeLimit and secondStatus untouched.
     */
    public String endDate, amount, payAmount, limitAmt, validAmt, creditlimitnew, creditStatus, applyLimit, applyOccurType, applyStatus, raiseBusiAmt, raiseStatus, raiseOccurType, activeStatus, applyNo, raiseApplyNo, entityCard, isConsume, cifName, activeLimit, secondStatus;
    /**
     * Eight of the nine mutually exclusive credit panels; the ninth is llMypackageEndNinth further
     * down. Every cacheData branch that draws a panel sets the visibility of all nine, so a panel
     * shown by an earlier refresh does not stay visible next to the new one.
     */
    public LinearLayout llMyPackageEndFirst, llMyPackageEndSecond, llMyPackageEndThird, llMyPackageEndForth, llMyPackageEndFifth, llMyPackageEndSixth, llMypackageEndSeventh, llMypackageEndEighth;
    /**
     * Labels and buttons inside the panels, bound once in initView; their texts and listeners are
     * only set by the cacheData or setRaiseStatus branch that shows their panel.
     */
    public TextView tvSupplementaryData, tvSupplementaryInformation, tvActivateImmediately, tvApprovedQuota, tvCapitalAmount, tv_sixth_available_credit, tv_sixth_total_amount, tv_sixth_repayment, tvApplicationQuota, tv_sixth_right, tv_sixth_immediate_repayment, tv_application_amount, tv_fifth_supplementary_information, tv_fifth_right, tv_fifth_repayment, tv_fifth_available_credit, tv_fifth_total_amount, tv_fifth_immediate_repayment, tv_fourth_repayment, tv_fourth_right, tv_fourth_available_credit, tv_foutth_total_amount, tv_fourth_immediate_repayment, tv_fourth_application_amount, tv_activation_lifting;

    public TextView tv_reapply, tv_reapply2;//再次申请额度
    /**
     * Eighth-panel widgets; in the raise-rejected branches tv_eighth_reapply is given the gray
     * not-clickable look and disabled.
     */
    public TextView tv_eighth_right, tv_eighth_repayment, tv_eighth_immediate_repayment, tv_eighth_reapply, tv_eighth_approved_quota, tv_eighth_activation_number;
    public TextView tvActivation;
    /**
     * Shows the masked user id written by initData.
     */
    public TextView tvPhone;
    /**
     * Approved-quota row and activation button of the fourth panel, revealed only when
     * activeStatus is SQZT_TG.
     */
    public TextView tv_forth_approved_quota, tv_forth_activation_number;
    @Override
    protected int initLayoutId() {
        // Layout resource that holds every panel and widget looked up in initView.
        return R.layout.activity_my_package;
    }

    @Override
    protected boolean closeActivityTransition() {
        return false;
    }

    /**
     * Sets the title and two actions: the back drawable finishes this screen and the right text
     * opens SettingActivity.
     */
    @Override
    protected void initTitleBarView() {
        getTitleBarView().setCenterTitleText("我的钱包");
        getTitleBarView().setLeftDrawable(R.drawable.back);
        getTitleBarView().setRightTitleText("设置");
        getTitleBarView().getLeftTitleTextView().getText();
        getTitleBarView().setLeftDrawableOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTitleBarView().setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyPackageActivity.this, SettingActivity.class));
            }
        });

    }

    /**
     * Base-class hook for view lookup; all work happens in initView.
     */
    @Override
    protected void initWidgetReference() {
        initView();
    }

    /**
     * Binds every widget and attaches listeners to the entries that are always present. Panel
     * buttons are left without listeners here; cacheData attaches them when it shows their panel,
     * so a tap before the first response does nothing. initData runs last because it needs tvPhone
     * bound.
     */
    private void initView() {
        mGoRealName = (ImageView) findViewById(R.id.iv_go_real_name);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.main_srl);
        llMyPackageEndFirst = (LinearLayout) findViewById(R.id.ll_mypackage_end_first);
        llMyPackageEndSecond = (LinearLayout) findViewById(R.id.ll_mypackage_end_seccond);
        llMyPackageEndThird = (LinearLayout) findViewById(R.id.ll_mypackage_end_third);
        llMyPackageEndForth = (LinearLayout) findViewById(R.id.ll_mypackage_end_fourth);
        llMyPackageEndFifth = (LinearLayout) findViewById(R.id.ll_mypackage_end_fifth);
        llMyPackageEndSixth = (LinearLayout) findViewById(R.id.ll_mypackage_end_sixth);
        llMypackageEndSeventh = (LinearLayout) findViewById(R.id.ll_mypackage_end_seventh);
        llMypackageEndEighth = (LinearLayout) findViewById(R.id.ll_mypackage_end_eighth);

        // Hides the "open" panel until refreshUI or cacheData decides which panel fits the user.
        llMyPackageEndFirst.setVisibility(View.GONE);
        TextView tvOpenJuranInstallmentPayment = ((TextView) findViewById(R.id.tv_open_juran_installment_payment));
        TextView tvOpenAndImmediateUse = ((TextView) findViewById(R.id.tv_open_and_immediate_use));
        tvActivateImmediately = ((TextView) findViewById(R.id.tv_activate_immediately));
        tvActivation = ((TextView) findViewById(R.id.tv_activation));
        tvApprovedQuota = ((TextView) findViewById(R.id.tv_approved_quota));
        tvCapitalAmount = ((TextView) findViewById(R.id.tv_capital_amount));
        tvSupplementaryData = ((TextView) findViewById(R.id.tv_supplementary_data));
        tvSupplementaryInformation = ((TextView) findViewById(R.id.tv_supplementary_information));
        tv_sixth_available_credit = ((TextView) findViewById(R.id.tv_sixth_available_credit));
        tv_sixth_total_amount = ((TextView) findViewById(R.id.tv_sixth_total_amount));
        tv_sixth_repayment = ((TextView) findViewById(R.id.tv_sixth_repayment));
        tvApplicationQuota = ((TextView) findViewById(R.id.tv_application_quota));
        tv_sixth_right = ((TextView) findViewById(R.id.tv_sixth_right));
        tv_sixth_immediate_repayment = ((TextView) findViewById(R.id.tv_sixth_immediate_repayment));
        tv_fifth_repayment = ((TextView) findViewById(R.id.tv_fifth_repayment));
        tv_fifth_right = ((TextView) findViewById(R.id.tv_fifth_right));
        tv_fifth_immediate_repayment = ((TextView) findViewById(R.id.tv_fifth_immediate_repayment));
        tv_fifth_supplementary_information = ((TextView) findViewById(R.id.tv_fifth_supplementary_information));
        tv_fifth_total_amount = ((TextView) findViewById(R.id.tv_fifth_total_amount));
        tv_fifth_available_credit = ((TextView) findViewById(R.id.tv_fifth_available_credit));
        tv_fourth_immediate_repayment = ((TextView) findViewById(R.id.tv_fourth_immediate_repayment));
        tv_fourth_right = ((TextView) findViewById(R.id.tv_fourth_right));
        tv_activation_lifting = ((TextView) findViewById(R.id.tv_activation_lifting));
        tv_fourth_repayment = ((TextView) findViewById(R.id.tv_fourth_repayment));
        tv_fourth_application_amount = ((TextView) findViewById(R.id.tv_fourth_application_amount));
        tv_foutth_total_amount = ((TextView) findViewById(R.id.tv_foutth_total_amount));
        tv_fourth_available_credit = ((TextView) findViewById(R.id.tv_fourth_available_credit));
        iv_fourth_repayment_required = ((ImageView) findViewById(R.id.iv_fourth_repayment_required));
        iv_fifth_repayment_required = ((ImageView) findViewById(R.id.iv_fifth_repayment_required));
        iv_sixth_repayment_required = ((ImageView) findViewById(R.id.iv_sixth_repayment_required));
        tv_application_amount = ((TextView) findViewById(R.id.tv_application_amount));
        tv_reapply = ((TextView) findViewById(R.id.tv_reapply));
        tv_reapply2 = ((TextView) findViewById(R.id.tv_reapply2));
        tv_eighth_right = ((TextView) findViewById(R.id.tv_eighth_right));
        tv_eighth_available_credit = ((TextView) findViewById(R.id.tv_eighth_available_credit));
        tv_eighth_repayment = ((TextView) findViewById(R.id.tv_eighth_repayment));
        tv_eighth_immediate_repayment = ((TextView) findViewById(R.id.tv_eighth_immediate_repayment));
        tv_eighth_reapply = ((TextView) findViewById(R.id.tv_eighth_reapply));
        iv_eighth_repayment_required = ((ImageView) findViewById(R.id.iv_eighth_repayment_required));
        tv_eighth_total_amount = ((TextView) findViewById(R.id.tv_eighth_total_amount));
        tvPhone = (TextView) findViewById(R.id.tv_phone);

        ll_sixth_approved_quota = (LinearLayout) findViewById(R.id.ll_sixth_approved_quota);
        ll_sixth_application_amount = (LinearLayout) findViewById(R.id.ll_sixth_application_amount);
        sixth_lin = findViewById(R.id.sixth_lin);
        sixth_lin1 = findViewById(R.id.sixth_lin1);
        tv_sixth_approved_quota = (TextView) findViewById(R.id.tv_sixth_approved_quota);
        tv_sixth_activation_number = (TextView) findViewById(R.id.tv_sixth_activation_number);

        ll_fifth_approved_quota = (LinearLayout) findViewById(R.id.ll_fifth_approved_quota);
        ll_fifth_application_amount = (LinearLayout) findViewById(R.id.ll_fifth_application_amount);
        fifth_lin = findViewById(R.id.fifth_lin);
        fifth_lin1 = findViewById(R.id.fifth_lin1);
        tv_fifth_approved_quota = (TextView) findViewById(R.id.tv_fifth_approved_quota);
        tv_fifth_activation_number = (TextView) findViewById(R.id.tv_fifth_activation_number);

        ll_forth_approved_quota = (LinearLayout) findViewById(R.id.ll_forth_approved_quota);
        ll_forth_application_amount = (LinearLayout) findViewById(R.id.ll_forth_application_amount);
        forth_lin = findViewById(R.id.forth_lin);
        forth_lin1 = findViewById(R.id.forth_lin1);
        tv_forth_approved_quota = (TextView) findViewById(R.id.tv_forth_approved_quota);
        tv_forth_activation_number = (TextView) findViewById(R.id.tv_forth_activation_number);

        ll_eighth_approved_quota = (LinearLayout) findViewById(R.id.ll_eighth_approved_quota);
        ll_eighth_application_amount = (LinearLayout) findViewById(R.id.ll_eighth_application_amount);
        eighth_lin = findViewById(R.id.eighth_lin);
        eighth_lin1 = findViewById(R.id.eighth_lin1);
        tv_eighth_approved_quota = (TextView) findViewById(R.id.tv_eighth_approved_quota);
        tv_eighth_activation_number = (TextView) findViewById(R.id.tv_eighth_activation_number);

        llMypackageEndNinth = (LinearLayout) findViewById(R.id.ll_mypackage_end_ninth);
        tvNinthActivation = (TextView) findViewById(R.id.tv_ninth_activation);
        tvNinthApprovedQuota = (TextView) findViewById(R.id.tv_ninth_approved_quota);
        tvNinthActivateImmediately = (TextView) findViewById(R.id.tv_ninth_activate_immediately);
        tvApplyDetail = (TextView) findViewById(R.id.tv_apply_detail);


        // Entries shown whatever the credit state; onClick dispatches them by view id.
        findViewById(R.id.rl_user_info).setOnClickListener(this);
        findViewById(R.id.ll_scan).setOnClickListener(this);
        findViewById(R.id.ll_qrpay).setOnClickListener(this);
        findViewById(R.id.ll_bankcard).setOnClickListener(this);
        findViewById(R.id.btn_recharge).setOnClickListener(this);
        findViewById(R.id.btn_withdraw).setOnClickListener(this);
        findViewById(R.id.ll_transaction_detail).setOnClickListener(this);

        // Pull-to-refresh calls onRefresh on this activity.
        swipeRefreshLayout.setOnRefreshListener(this);
        tvOpenJuranInstallmentPayment.setOnClickListener(this);
        tvOpenAndImmediateUse.setOnClickListener(this);


        mGoRealName.setOnClickListener(this);
        initData();
    }

    private void initData() {
        // Writes the logged-in user's id, masked by StringUtil.hidePhone, into the phone label;
        // UserManager must already hold a user bean when the screen is built.
        tvPhone.setText(StringUtil.hidePhone(UserManager.getInstance().getUserBean().getUserId()));
    }

    /**
     * Reloads only when the user is logged in and the shared AppConfig.refreshUIFlag is set. The
     * flag is cleared before refreshUI so that returning to this screen from another one does not
     * reload again; clearCatch sets it back in onDestroy.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (AppConfig.isLogin && AppConfig.refreshUIFlag) {
            AppConfig.refreshUIFlag = false;
            refreshUI();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            bundle.getBoolean("Flag", false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_user_info) {
            toUserInfo();
        } else if (id == R.id.ll_scan) {
            // The scan entry only shows a "coming soon" toast.
            showToast("敬请期待");
        } else if (id == R.id.ll_qrpay) {
            toQrPay();
        } else if (id == R.id.ll_bankcard) {
            toBankCard();
        } else if (id == R.id.btn_recharge) {
            toRecharge();
        } else if (id == R.id.btn_withdraw) {
            toWithdraw();
        } else if (id == R.id.ll_transaction_detail) {
            toTransactionDetail();
        } else if (id == R.id.tv_open_juran_installment_payment || id == R.id.tv_open_and_immediate_use) {
            toOpenJuRanInStallmentPaymentFirstActivity();
        } else if (id == R.id.tv_activate_immediately || id == R.id.tv_activation) {
            // Activation of an approved quota requires a bound card; without one the bind-card
            // alert is shown and no web page opens.
            if (UserManager.getInstance().isBindCard()) {
                CPJump.askWebAppInfo(MyPackageActivity.this, "consume_active", null);
            } else {
                AlertUtil.showBindCardAlert(MyPackageActivity.this);
            }
        } else if (id == R.id.tv_supplementary_data || id == R.id.tv_supplementary_information) {
            // The upload page gets the applyNo cached from the last response, wrapped in a JSON
            // string such as {"applyNo":"..."}.
            JSONObject jsonObject = new JSONObject();
            JSONUtil.setString(jsonObject, "applyNo", applyNo);
            CPJump.askWebAppInfo(MyPackageActivity.this, "consume_upload", jsonObject.toString());
        } else if (id == R.id.tv_sixth_immediate_repayment || id == R.id.tv_fifth_immediate_repayment
                || id == R.id.tv_eighth_immediate_repayment || id == R.id.tv_fourth_immediate_repayment) {
            // Repayment opens only when isConsume equals "Y"; an empty or any other value shows
            // the zero-amount toast instead of opening the repay page.
            if (TextUtils.isEmpty(isConsume) || !"Y".equals(isConsume)) {
                showToast("您当期应还金额为0.00元");
            } else {
                CPJump.askWebAppInfo(MyPackageActivity.this, "consume_repay", null);
            }
        } else if (id == R.id.tv_application_amount) {
            // Because && binds tighter than ||, the second group reads "raise status SQZT_YGD with
            // occur type FSLX_02, or raise status empty". For example, creditStatus YSJHZT_01 with
            // raiseStatus "" takes the Y path; creditStatus YSJHZT_00 with secondStatus SQZT_TG
            // takes the F path.
            if (("YSJHZT_01".equals(creditStatus) || "SQZT_JH".equals(secondStatus)) && ("SQZT_YGD".equals(raiseStatus) && "FSLX_02".equals(raiseOccurType) || TextUtils.isEmpty(raiseStatus))) {
                JSONObject jsonObject1 = new JSONObject();
                // Reads LimitAmt and the apply numbers from the stored bean, which is never null
                // here because this button only gets its listener inside cacheData.
                JSONUtil.setString(jsonObject1, "LimitAmt", homePageInfoQRYBean.getLimitAmt());
                // Picks the ApplyNo source: the raise application when the credit account is
                // YSJHZT_01, otherwise the second-stage number when raiseStatus is empty. When
                // secondStatus is SQZT_JH, creditStatus is something else and raiseStatus is
                // SQZT_YGD with FSLX_02, neither test holds and only LimitAmt is sent.
                if ("YSJHZT_01".equals(creditStatus)) {
                    JSONUtil.setString(jsonObject1, "ApplyNo", homePageInfoQRYBean.getRaiseInfo().getRaiseApplyNo());
                } else if ("SQZT_JH".equals(secondStatus) && TextUtils.isEmpty(raiseStatus)) {
                    JSONUtil.setString(jsonObject1, "ApplyNo", homePageInfoQRYBean.getSecondInfo().getSecondNo());
                }
                CPJump.askWebAppInfo(MyPackageActivity.this, "sjj_consume_raiseLimitY", jsonObject1.toString());

            } else {
                CPJump.askWebAppInfo(MyPackageActivity.this, "sjj_consume_raiseLimitF", null);
            }
        } else if (id == R.id.tv_fifth_supplementary_information) {
            // Builds the upload payload with Gson's JsonObject instead of org.json, but it
            // produces the same {"applyNo":...} shape, here holding raiseApplyNo.
            JsonObject jsonObject1 = new JsonObject();
            jsonObject1.addProperty("applyNo", raiseApplyNo);
            CPJump.askWebAppInfo(MyPackageActivity.this, "consume_upload", jsonObject1.toString());
        } else if (id == R.id.tv_activation_lifting || id == R.id.tv_sixth_activation_number
                || id == R.id.tv_eighth_activation_number || id == R.id.tv_forth_activation_number
                || id == R.id.tv_fifth_activation_number) {
            // Unlike the activate buttons above, these activation buttons open the page without
            // checking for a bound card.
            CPJump.askWebAppInfo(MyPackageActivity.this, "consume_active", null);
        } else if (id == R.id.tv_reapply || id == R.id.tv_reapply2 || id == R.id.tv_eighth_reapply) {
            // Both seventh-panel buttons and the eighth-panel reapply button open the apply page;
            // the eighth one is disabled in its rejected state, so it fires no clicks there.
            CPJump.askWebAppInfo(MyPackageActivity.this, "consume_apply", null);
        } else if (id == R.id.tv_ninth_activate_immediately || id == R.id.tv_ninth_activation) {
            // The tag is only set by the SQZT_TG second-stage branch of cacheData. With no tag, or
            // with no maxBusiAmt, the user applies for the quick-loan limit (QuickLoanActivity).
            HomePageInfoQRYBean.SecondInfoBean secondInfo = (HomePageInfoQRYBean.SecondInfoBean) v.getTag();
            if (secondInfo != null && !TextUtils.isEmpty(secondInfo.getMaxBusiAmt())) {
                // The tag check looks at maxBusiAmt, but the amount passed on as busiAmt is
                // secondLimit.
                Intent intent = new Intent(MyPackageActivity.this, QuickLoanLimitActivity.class);
                intent.putExtra("busiAmt", secondInfo.getSecondLimit());
                startActivityWithAnim(intent);
            } else {
                startActivityWithAnim(new Intent(MyPackageActivity.this, QuickLoanActivity.class));
            }
        }
    }

    /**
     * Opens the withdrawal page only after checkBindCardState confirms both the real-name check
     * and a bound card; otherwise the matching alert is shown.
     */
    private void toWithdraw() {
        if (checkBindCardState()) {
            CPJump.askWebAppInfo(this, "sjj_Withdrawals", null);
        }
    }

    private void consumeActive() {
        Map<String, String> params = new ArrayMap<>();
        params.put("prodId", "3000");
        params.put("PWDType", "P");
        showMaskDialog();
        NetWorkUtil.getInstance(MyPackageActivity.this).requestPost("LN1102Qry.do", TAG, params, new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                hideMaskDialog();
                if (checkResponse(result)) {
                    JSONObject jsonObject = JSONUtil.getJSONObject(result.toString());
                    String creditLimit = JSONUtil.getString(jsonObject, "creditLimit");
                    if (TextUtils.isEmpty(creditLimit) || Double.valueOf(creditLimit) <= 0) {
                        CPJump.askWebAppInfo(MyPackageActivity.this, "consume_apply", null);
                    } else {
                        CPJump.askWebAppInfo(MyPackageActivity.this, "consume_active", null);
                    }
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Object result) {
                hideMaskDialog();
                LogUtil.i("TAG", result.toString());
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Posts an empty parameter map and shows the mask dialog while the request runs. Both
     * callbacks hide the mask and stop the refresh spinner whether or not the reply passes
     * checkResponse, so a failed or rejected request leaves the panels as they were.
     */
    private void userHomePageInfoQry() {
        Map<String, String> params = new ArrayMap<>();
        showMaskDialog();
        NetWorkUtil.getInstance(MyPackageActivity.this).requestPost("UserHomePageInfoQry.do", TAG, params, new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                hideMaskDialog();
                if (checkResponse(result)) {
                    Gson gson = new Gson();
                    // The bean is kept in a field because onClick reads raise and second-stage
                    // info from it later; cacheData then reads its nested objects without null
                    // checks, so the reply must include applyInfo, raiseInfo, activeInfo and
                    // secondInfo.
                    homePageInfoQRYBean = gson.fromJson(result.toString(), HomePageInfoQRYBean.class);
                    cacheData(homePageInfoQRYBean);
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Object result) {
                hideMaskDialog();
                LogUtil.i("TAG", result.toString());
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }


    /**
     * Same gate as withdrawal: real-name check first, then a bound card, before opening the
     * recharge page.
     */
    private void toRecharge() {
        if (checkBindCardState()) {
            CPJump.askWebAppInfo(this, "sjj_Recharge", null);
        }
    }

    /**
     * Applies the same two checks as checkBindCardState, inline and in the same order, before
     * opening the transaction-detail page.
     */
    private void toTransactionDetail() {
        if (!UserManager.getInstance().isNameAuth()) {
            AlertUtil.showNameAuthAlert(this);
        } else if (!UserManager.getInstance().isBindCard()) {
            AlertUtil.showBindCardAlert(this);
        } else {
            CPJump.askWebAppInfo(this, "sjj_TrsDetail", null);
        }
    }

    private void toOpenJuRanInStallmentPaymentFirstActivity() {
        startActivity(new Intent(this, OpenJuRanInStallmentPaymentFirstActivity.class));
    }

    /**
     * Needs only the real-name check; a user with a bound card goes to the card-management web
     * page, and one without goes to the native BindCardActivity.
     */
    private void toBankCard() {
        if (checkRealNameState()) {
            if (UserManager.getInstance().isBindCard()) {
                CPJump.askWebAppInfo(this, "sjj_BankCardMgmt", null);
            } else {
                startActivityWithAnim(new Intent(this, BindCardActivity.class));
            }
        }
    }

    /**
     * Uses the validAmt cached from the last response: empty means no quota yet, so the "apply
     * first" toast is shown. A parsed value of zero or less, such as "0.00", gives the
     * insufficient-quota toast, and a value such as "500.00" opens QRPayActivity.
     */
    private void toQrPay() {
        if (checkBindCardState()) {
            if (!TextUtils.isEmpty(validAmt)) {
                if (Double.valueOf(validAmt) > 0) {
                    startActivity(new Intent(this, QRPayActivity.class));
                } else {
                    ToastUtil.showToast(this, "您的额度不足");
                }
            } else {
                ToastUtil.showToast(this, "您暂无可用额度，请您先去申请");
            }
        }
    }

    private void toScan() {
        if (checkBindCardState()) {
            if (!TextUtils.isEmpty(validAmt)) {
                if (Double.valueOf(validAmt) > 0) {
                    scancodeHandler(MyPackageActivity.this);
                } else {
                    ToastUtil.showToast(this, "您的额度不足");
                }
            } else {
                ToastUtil.showToast(this, "您的乐享消费贷可用额度为0");
            }
        }
    }

    private void scancodeHandler(final Context context) {
        Dexter.checkPermission(new PermissionListener() {
                                   @Override
                                   public void onPermissionGranted(PermissionGrantedResponse response) {
                                       doScanCodeAction(context);
                                   }

                                   @Override
                                   public void onPermissionDenied(PermissionDeniedResponse response) {
                                       final MaterialDialog dialog = HintDialogUtil.createDialog(context, "相机权限被禁止,该功能无法使用\n如要使用,请前往设置进行授权");
                                       dialog.btnNum(1).btnText("确定").contentTextSize(14);
                                       dialog.setOnBtnClickL(new OnBtnClickL() {
                                           @Override
                                           public void onBtnClick() {
                                               dialog.cancel();
                                           }
                                       });
                                       dialog.show();
                                   }

                                   @Override
                                   public void onPermissionRationaleShouldBeShown(PermissionRequest permission, final PermissionToken token) {
                                       final MaterialDialog dialog = HintDialogUtil.createDialog(context, "相机权限被禁止,我们需要这个权限,请允许它");
                                       dialog.btnNum(2).btnText("取消", "确定").contentTextSize(14);
                                       dialog.setOnBtnClickL(new OnBtnClickL() {
                                                                 @Override
                                                                 public void onBtnClick() {
                                                                     dialog.cancel();
                                                                     token.cancelPermissionRequest();
                                                                 }
                                                             },
                                               new OnBtnClickL() {
                                                   @Override
                                                   public void onBtnClick() {
                                                       dialog.cancel();
                                                       token.continuePermissionRequest();
                                                   }
                                               });
                                       dialog.show();
                                   }
                               }
                , Manifest.permission.CAMERA
        );
    }

    private void doScanCodeAction(final Context context) {
        QRCodeUtil qrCodeUtil = new QRCodeUtil(MyPackageActivity.this);
        qrCodeUtil.DecodeQRCode(new DecodeQRCodeResult() {
            @Override
            public void result(String resultString) {
                Toast.makeText(MyPackageActivity.this, "扫一扫" + resultString, Toast.LENGTH_SHORT).show();
                LogUtil.i("TAG", resultString);
                if (!TextUtils.isEmpty(resultString)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }

            }
        });

    }

    /**
     * Account information opens only for a user who passed the real-name check.
     */
    private void toUserInfo() {
        if (checkRealNameState()) {
            startActivity(new Intent(this, AccountInformationActivity.class));
        }
    }

    /**
     * The request is asynchronous, so the real-name icon and the "open" panel are set before any
     * reply arrives; cacheData may later hide that panel again when the response lands.
     */
    private void refreshUI() {
        userHomePageInfoQry();
        if (UserManager.getInstance().isNameAuth()) {
            mGoRealName.setImageResource(R.drawable.realname);

        } else {
            mGoRealName.setImageResource(R.drawable.norealname);
            // Without real-name authentication the "open" panel is shown at once, so the user sees
            // it even if the request fails.
            llMyPackageEndFirst.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Copies the response into the fields, then chooses the panel. Second-stage states are checked
     * first and return early; otherwise creditStatus wins over applyStatus, and within an active
     * account the raise status picks the panel. When no branch matches, for example an unknown
     * raiseStatus, no visibility is changed and the previous panels stay as they were.
     */
    private void cacheData(HomePageInfoQRYBean homePageInfoQRYBean) {
        //客户基础信息
        applyNo = homePageInfoQRYBean.getApplyNo();
        // isConsume is later read by onClick to allow or refuse the repay page.
        isConsume = homePageInfoQRYBean.getIsConsume();
        endDate = homePageInfoQRYBean.getEndDate();
        amount = homePageInfoQRYBean.getAmount();
        payAmount = homePageInfoQRYBean.getPayAmount();
        limitAmt = homePageInfoQRYBean.getLimitAmt();
        validAmt = homePageInfoQRYBean.getValidAmt();
        creditlimitnew = homePageInfoQRYBean.getCreditlimitnew();
        creditStatus = homePageInfoQRYBean.getCreditStatus();
        //申请信息
        HomePageInfoQRYBean.ApplyInfoBean applyInfo = homePageInfoQRYBean.getApplyInfo();
        // The application sub-object supplies the first-stage limit, occur type and status used by
        // the applyStatus branches below.
        applyLimit = applyInfo.getApplyLimit();
        applyOccurType = applyInfo.getApplyOccurType();
        applyStatus = applyInfo.getApplyStatus();
        //提额信息
        HomePageInfoQRYBean.RaiseInfoBean raiseInfo = homePageInfoQRYBean.getRaiseInfo();
        // Raise data drives the panel choice for active accounts and supplies the approved raise
        // amount shown in the fourth panel.
        raiseBusiAmt = raiseInfo.getRaiseBusiAmt();
        raiseStatus = raiseInfo.getRaiseStatus();
        raiseOccurType = raiseInfo.getRaiseOccurType();
        raiseApplyNo = raiseInfo.getRaiseApplyNo();
        //激活信息
        HomePageInfoQRYBean.ActiveInfoBean activeInfo = homePageInfoQRYBean.getActiveInfo();
        // activeStatus SQZT_TG is what reveals the "approved adjusted quota" rows, filled from
        // activeLimit.
        activeStatus = activeInfo.getActiveStatus();
        activeLimit = activeInfo.getActiveLimit();


        HomePageInfoQRYBean.SecondInfoBean secondInfoBean = homePageInfoQRYBean.getSecondInfo();
        // secondStatus is also read by onClick when the apply-amount button decides between the Y
        // and F pages.
        secondStatus = secondInfoBean.getSecondStatus();


        // An empty amount shows "0.00" instead of passing an empty string to
        // StringUtil.formatNumStr.
        if (!TextUtils.isEmpty(amount)) {
            tvCapitalAmount.setText("" + StringUtil.formatNumStr(amount));
        } else {
            tvCapitalAmount.setText("0.00");
        }

        /**
         * 如果申请状态与创建信用账户状态都为空、未申请、已关贷
         */
        if ((TextUtils.isEmpty(applyStatus) || "SQZT_NULL".equals(applyStatus) || "SQZT_YGD".equals(applyStatus)) && (TextUtils.isEmpty(creditStatus) || "SQZT_NULL".equals(creditStatus) || "SQZT_YGD".equals(creditStatus))) {
            // Reached only when both the application and the credit account count as absent or
            // closed; the second-stage status then decides whether the ninth or sixth panel
            // replaces the normal flow.
            if ("SQZT_TG".equals(homePageInfoQRYBean.getSecondInfo().getSecondStatus())) {
                llMyPackageEndFirst.setVisibility(View.GONE);
                llMyPackageEndSecond.setVisibility(View.GONE);
                llMyPackageEndThird.setVisibility(View.GONE);
                llMyPackageEndForth.setVisibility(View.GONE);
                llMyPackageEndFifth.setVisibility(View.GONE);
                llMypackageEndEighth.setVisibility(View.GONE);
                llMyPackageEndSixth.setVisibility(View.GONE);
                llMypackageEndSeventh.setVisibility(View.GONE);
                llMypackageEndNinth.setVisibility(View.VISIBLE);
                //通过
                tvApplyDetail.setText("已审批额度");
                // Here the ninth panel shows secondLimit as the approved amount.
                tvNinthApprovedQuota.setText("" + StringUtil.formatNumStr(homePageInfoQRYBean.getSecondInfo().getSecondLimit()));
                tvNinthActivateImmediately.setText("马上激活");
                // The SecondInfoBean is stored as the view tag because onClick reads it back with
                // getTag() to choose between the quick-loan limit screen and applying for the
                // quick-loan limit.
                tvNinthActivateImmediately.setTag(homePageInfoQRYBean.getSecondInfo());
                tvNinthActivateImmediately.setOnClickListener(this);
                tvNinthActivation.setText("激活");
                tvNinthActivation.setTag(homePageInfoQRYBean.getSecondInfo());
                tvNinthActivation.setOnClickListener(this);

                // Returning here keeps the credit-status logic below from overriding the ninth
                // panel.
                return;
            } else if ("SQZT_JH".equals(homePageInfoQRYBean.getSecondInfo().getSecondStatus())) {
                // The sixth panel is filled here, then setRaiseStatus may switch to another panel:
                // for example raiseStatus SQZT_SPZ shows the fifth panel, SQZT_TG the fourth and
                // SQZT_TH the eighth.
                llMyPackageEndFirst.setVisibility(View.GONE);
                llMyPackageEndSecond.setVisibility(View.GONE);
                llMyPackageEndThird.setVisibility(View.GONE);
                llMypackageEndEighth.setVisibility(View.GONE);
                llMyPackageEndForth.setVisibility(View.GONE);
                llMypackageEndSeventh.setVisibility(View.GONE);
                llMyPackageEndFifth.setVisibility(View.GONE);
                llMyPackageEndSixth.setVisibility(View.VISIBLE);
                llMypackageEndNinth.setVisibility(View.GONE);

                tv_sixth_available_credit.setText("" + StringUtil.formatNumStr(validAmt));
                tv_sixth_total_amount.setText("总额度：" + StringUtil.formatNumStr(limitAmt));
                getRepayLoanListTotal(tv_sixth_repayment, iv_sixth_repayment_required);
                tv_sixth_right.setText("有效期至：" + endDate);
                tv_sixth_immediate_repayment.setOnClickListener(this);
                tv_application_amount.setOnClickListener(this);/*申请额度*/

                // setRaiseStatus reads the fields cacheData has just filled, so it must run after
                // the copying above.
                setRaiseStatus();
                return;
            } else if ("SQZT_TG".equals(homePageInfoQRYBean.getSecondInfo().getSecondStatus())) {
                llMyPackageEndFirst.setVisibility(View.GONE);
                llMyPackageEndSecond.setVisibility(View.GONE);
                llMyPackageEndThird.setVisibility(View.GONE);
                llMyPackageEndForth.setVisibility(View.GONE);
                llMyPackageEndFifth.setVisibility(View.GONE);
                llMypackageEndEighth.setVisibility(View.GONE);
                llMyPackageEndSixth.setVisibility(View.GONE);
                llMypackageEndSeventh.setVisibility(View.GONE);
                llMypackageEndNinth.setVisibility(View.VISIBLE);

                tvNinthApprovedQuota.setText("" + StringUtil.formatNumStr(homePageInfoQRYBean.getSecondInfo().getMaxBusiAmt()));
                tvNinthActivateImmediately.setText("去激活");
                tvNinthActivateImmediately.setOnClickListener(this);
                tvNinthActivation.setText("激活");
                tvNinthActivation.setOnClickListener(this);
                return;
            } else if ("SQZT_JH".equals(homePageInfoQRYBean.getSecondInfo().getSecondStatus())) {
                llMyPackageEndFirst.setVisibility(View.GONE);
                llMyPackageEndSecond.setVisibility(View.GONE);
                llMyPackageEndThird.setVisibility(View.GONE);
                llMypackageEndEighth.setVisibility(View.GONE);
                llMyPackageEndForth.setVisibility(View.GONE);
                llMypackageEndSeventh.setVisibility(View.GONE);
                llMyPackageEndFifth.setVisibility(View.GONE);
                llMyPackageEndSixth.setVisibility(View.VISIBLE);
                llMypackageEndNinth.setVisibility(View.GONE);

                tv_sixth_available_credit.setText("" + StringUtil.formatNumStr(validAmt));
                tv_sixth_total_amount.setText("总额度：" + StringUtil.formatNumStr(limitAmt));
                getRepayLoanListTotal(tv_sixth_repayment, iv_sixth_repayment_required);
                tv_sixth_right.setText("有效期至：" + endDate);
                tv_sixth_immediate_repayment.setOnClickListener(this);
                tv_application_amount.setOnClickListener(this);/*申请额度*/
                if ("SQZT_TG".equals(raiseStatus)) {
                    sixth_lin1.setVisibility(View.GONE);
                    sixth_lin.setVisibility(View.VISIBLE);
                    ll_sixth_approved_quota.setVisibility(View.VISIBLE);
                    ll_sixth_application_amount.setVisibility(View.GONE);
                    tv_sixth_approved_quota.setText("已审批调额" + StringUtil.formatNumStr(activeLimit));
                    tv_sixth_activation_number.setOnClickListener(this);
                }
                return;
            } else if ("SF_1".equals(homePageInfoQRYBean.getSecondInfo().getIsOpen())) {
                llMyPackageEndFirst.setVisibility(View.GONE);
                llMyPackageEndSecond.setVisibility(View.GONE);
                llMyPackageEndThird.setVisibility(View.GONE);
                llMyPackageEndForth.setVisibility(View.GONE);
                llMyPackageEndFifth.setVisibility(View.GONE);
                llMypackageEndEighth.setVisibility(View.GONE);
                llMyPackageEndSixth.setVisibility(View.GONE);
                llMypackageEndSeventh.setVisibility(View.GONE);
                llMypackageEndNinth.setVisibility(View.VISIBLE);

                tvNinthApprovedQuota.setText("" + StringUtil.formatNumStr(homePageInfoQRYBean.getSecondInfo().getMaxBusiAmt()));
                tvNinthActivateImmediately.setOnClickListener(this);
                tvNinthActivation.setOnClickListener(this);
                return;
            }

        }


        /**
         *  创建信用账户状态 YSJHZT_00：展示审批额度与激活入口
         */
        if ("YSJHZT_00".equals(creditStatus)) {
            // This panel shows creditlimitnew as the approved quota, and its two buttons lead to
            // activation through onClick's bound-card check.
            llMyPackageEndFirst.setVisibility(View.GONE);
            llMyPackageEndSecond.setVisibility(View.VISIBLE);
            llMyPackageEndThird.setVisibility(View.GONE);
            llMyPackageEndForth.setVisibility(View.GONE);
            llMyPackageEndFifth.setVisibility(View.GONE);
            llMypackageEndEighth.setVisibility(View.GONE);
            llMyPackageEndSixth.setVisibility(View.GONE);
            llMypackageEndSeventh.setVisibility(View.GONE);
            llMypackageEndNinth.setVisibility(View.GONE);

            tvApprovedQuota.setText("" + StringUtil.formatNumStr(creditlimitnew));
            tvActivateImmediately.setOnClickListener(this);
            tvActivation.setOnClickListener(this);

        }
        /**
         * 创建信用账户状态已激活
         */
        else if ("YSJHZT_01".equals(creditStatus)) {
            /**
             * SQZT_NULL:未申请
             * SQZT_SQ:已申请待接收
             * SQZT_JH:待激活
             * SQZT_SPZ:审批中
             * SQZT_TG:审批通过
             * SQZT_TH:审批退回
             * SQZT_JJ:审批拒绝
             * SQZT_YGD:已关贷
             * SQZT_XTJJ：系统拒绝
             */
            if (TextUtils.isEmpty(raiseStatus) || "SQZT_NULL".equals(raiseStatus) || "SQZT_YGD".equals(raiseStatus) || "SQZT_JH".equals(raiseStatus) || "SQZT_SQ".equals(raiseStatus)) {
                // For an active account, raise states that are empty, SQZT_NULL, SQZT_YGD, SQZT_JH
                // or SQZT_SQ show the sixth panel with its apply-amount button; SPZ or TH show the
                // fifth, TG the fourth, and JJ or XTJJ the eighth.
                llMyPackageEndFirst.setVisibility(View.GONE);
                llMyPackageEndSecond.setVisibility(View.GONE);
                llMyPackageEndThird.setVisibility(View.GONE);
                llMypackageEndEighth.setVisibility(View.GONE);
                llMyPackageEndForth.setVisibility(View.GONE);
                llMypackageEndSeventh.setVisibility(View.GONE);
                llMyPackageEndFifth.setVisibility(View.GONE);
                llMyPackageEndSixth.setVisibility(View.VISIBLE);
                llMypackageEndNinth.setVisibility(View.GONE);

                // Available credit, total limit, the current amount due and the expiry date come
                // from the cached fields; the "有效期至：" prefix is joined with endDate as is.
                tv_sixth_available_credit.setText("" + StringUtil.formatNumStr(validAmt));
                tv_sixth_total_amount.setText("总额度：" + StringUtil.formatNumStr(limitAmt));
                getRepayLoanListTotal(tv_sixth_repayment, iv_sixth_repayment_required);
                tv_sixth_right.setText("有效期至：" + endDate);
                tv_sixth_immediate_repayment.setOnClickListener(this);
                tv_application_amount.setOnClickListener(this);
                // When activation is approved, the sixth panel swaps its divider views and
                // replaces the application-amount row with the approved-quota row and its
                // activation button.
                if ("SQZT_TG".equals(activeStatus)) {
                    sixth_lin1.setVisibility(View.GONE);
                    sixth_lin.setVisibility(View.VISIBLE);
                    ll_sixth_approved_quota.setVisibility(View.VISIBLE);
                    ll_sixth_application_amount.setVisibility(View.GONE);
                    tv_sixth_approved_quota.setText("已审批调额" + StringUtil.formatNumStr(activeLimit));
                    tv_sixth_activation_number.setOnClickListener(this);
                }
            } else if ("SQZT_SPZ".equals(raiseStatus) || "SQZT_TH".equals(raiseStatus)) {
                llMyPackageEndFirst.setVisibility(View.GONE);
                llMypackageEndEighth.setVisibility(View.GONE);
                llMyPackageEndSecond.setVisibility(View.GONE);
                llMyPackageEndThird.setVisibility(View.GONE);
                llMyPackageEndForth.setVisibility(View.GONE);
                llMyPackageEndFifth.setVisibility(View.VISIBLE);
                llMyPackageEndSixth.setVisibility(View.GONE);
                llMypackageEndSeventh.setVisibility(View.GONE);
                llMypackageEndNinth.setVisibility(View.GONE);

                // The fifth panel replaces the apply-amount button with supplementary information,
                // which uploads for raiseApplyNo.
                tv_fifth_available_credit.setText("" + StringUtil.formatNumStr(validAmt));
                tv_fifth_total_amount.setText("总额度：" + StringUtil.formatNumStr(limitAmt));
                getRepayLoanListTotal(tv_fifth_repayment, iv_fifth_repayment_required);
                tv_fifth_right.setText("有效期至：" + endDate);
                tv_fifth_immediate_repayment.setOnClickListener(this);
                tv_fifth_supplementary_information.setOnClickListener(this);
                if ("SQZT_TG".equals(activeStatus)) {
                    fifth_lin.setVisibility(View.VISIBLE);
                    fifth_lin1.setVisibility(View.GONE);
                    ll_fifth_approved_quota.setVisibility(View.VISIBLE);
                    ll_fifth_application_amount.setVisibility(View.GONE);
                    tv_fifth_approved_quota.setText("已审批调额" + StringUtil.formatNumStr(activeLimit));
                    tv_fifth_activation_number.setOnClickListener(this);
                }
            } else if ("SQZT_TG".equals(raiseStatus)) {
                llMyPackageEndFirst.setVisibility(View.GONE);
                llMyPackageEndSecond.setVisibility(View.GONE);
                llMyPackageEndThird.setVisibility(View.GONE);
                llMyPackageEndForth.setVisibility(View.VISIBLE);
                llMypackageEndEighth.setVisibility(View.GONE);
                llMyPackageEndFifth.setVisibility(View.GONE);
                llMyPackageEndSixth.setVisibility(View.GONE);
                llMypackageEndSeventh.setVisibility(View.GONE);
                llMypackageEndNinth.setVisibility(View.GONE);

                // Shows raiseBusiAmt as the approved raise amount; the activation-lifting button
                // opens the activation page without the bound-card check.
                tv_fourth_application_amount.setText("已审批额度" + StringUtil.formatNumStr("" + raiseBusiAmt));
                tv_foutth_total_amount.setText("总额度：" + StringUtil.formatNumStr(limitAmt));
                tv_fourth_available_credit.setText("" + StringUtil.formatNumStr(validAmt));
                getRepayLoanListTotal(tv_fourth_repayment, iv_fourth_repayment_required);

                tv_fourth_immediate_repayment.setOnClickListener(this);
                tv_fourth_right.setText("有效期至：" + endDate);
                tv_activation_lifting.setOnClickListener(this);
                if ("SQZT_TG".equals(activeStatus)) {
                    forth_lin.setVisibility(View.VISIBLE);
                    forth_lin1.setVisibility(View.GONE);
                    ll_forth_approved_quota.setVisibility(View.VISIBLE);
                    ll_forth_application_amount.setVisibility(View.GONE);
                    tv_forth_approved_quota.setText("已审批调额" + StringUtil.formatNumStr(activeLimit));
                    tv_forth_activation_number.setOnClickListener(this);
                }
            } else if ("SQZT_JJ".equals(raiseStatus) || "SQZT_XTJJ".equals(raiseStatus)) {
                llMyPackageEndFirst.setVisibility(View.GONE);
                llMyPackageEndSecond.setVisibility(View.GONE);
                llMyPackageEndThird.setVisibility(View.GONE);
                llMyPackageEndForth.setVisibility(View.GONE);
                llMyPackageEndFifth.setVisibility(View.GONE);
                llMyPackageEndSixth.setVisibility(View.GONE);
                llMypackageEndSeventh.setVisibility(View.GONE);
                llMypackageEndEighth.setVisibility(View.VISIBLE);
                llMypackageEndNinth.setVisibility(View.GONE);

                // The eighth panel still shows what is due and keeps repayment open, but its
                // reapply button is set to "已拒绝" and disabled.
                getRepayLoanListTotal(tv_eighth_repayment, iv_eighth_repayment_required);
                tv_eighth_total_amount.setText("总额度：" + StringUtil.formatNumStr(limitAmt));
                tv_eighth_available_credit.setText("" + StringUtil.formatNumStr(validAmt));
                tv_eighth_right.setText("有效期至：" + endDate);
                tv_eighth_immediate_repayment.setOnClickListener(this);

                tv_eighth_reapply.setOnClickListener(this);
                tv_eighth_reapply.setText("已拒绝");
                tv_eighth_reapply.setTextColor(getResources().getColor(R.color.gray));
                tv_eighth_reapply.setBackgroundResource(R.drawable.bg_not_clickable);
                // A disabled view does not deliver clicks, so the listener set above does not fire
                // while the panel is in this state.
                tv_eighth_reapply.setEnabled(false);

                if ("SQZT_TG".equals(activeStatus)) {
                    eighth_lin.setVisibility(View.VISIBLE);
                    eighth_lin1.setVisibility(View.GONE);
                    ll_eighth_approved_quota.setVisibility(View.VISIBLE);
                    ll_eighth_application_amount.setVisibility(View.GONE);
                    tv_eighth_approved_quota.setText("已审批调额" + StringUtil.formatNumStr(activeLimit));
                    tv_eighth_activation_number.setOnClickListener(this);
                }
            }
        }
        /**
         * 未申请：展示开通入口
         */
        else if (TextUtils.isEmpty(applyStatus) || "SQZT_NULL".equals(applyStatus) || "SQZT_YGD".equals(applyStatus) || "SQZT_SQ".equals(applyStatus)) {
            // Reached when the credit account is neither YSJHZT_00 nor YSJHZT_01 and the
            // application is absent, closed or only submitted, so the "open" panel with its two
            // open buttons is shown.
            llMyPackageEndFirst.setVisibility(View.VISIBLE);
            llMyPackageEndSecond.setVisibility(View.GONE);
            llMyPackageEndThird.setVisibility(View.GONE);
            llMyPackageEndForth.setVisibility(View.GONE);
            llMypackageEndEighth.setVisibility(View.GONE);
            llMyPackageEndFifth.setVisibility(View.GONE);
            llMyPackageEndSixth.setVisibility(View.GONE);
            llMypackageEndSeventh.setVisibility(View.GONE);
            llMypackageEndNinth.setVisibility(View.GONE);

        } else if ("SQZT_SPZ".equals(applyStatus) && "FSLX_00".equals(applyOccurType)) { /*待审批(1阶)*/
            // First-stage application under review: the third panel shows applyLimit, and both
            // supplementary buttons upload for applyNo.
            llMyPackageEndFirst.setVisibility(View.GONE);
            llMyPackageEndSecond.setVisibility(View.GONE);
            llMyPackageEndThird.setVisibility(View.VISIBLE);
            llMyPackageEndForth.setVisibility(View.GONE);
            llMyPackageEndFifth.setVisibility(View.GONE);
            llMypackageEndSeventh.setVisibility(View.GONE);
            llMypackageEndEighth.setVisibility(View.GONE);
            llMyPackageEndSixth.setVisibility(View.GONE);
            llMypackageEndNinth.setVisibility(View.GONE);


            tvApplicationQuota.setText("" + StringUtil.formatNumStr(applyLimit));
            tvSupplementaryData.setOnClickListener(this);
            tvSupplementaryInformation.setOnClickListener(this);


        } else if ("SQZT_TG".equals(applyStatus) && "FSLX_00".equals(applyOccurType)) {/*审批通过(1阶)*/
            // First-stage approval reuses the second panel, but fills it with applyLimit instead
            // of creditlimitnew.
            llMyPackageEndFirst.setVisibility(View.GONE);
            llMyPackageEndSecond.setVisibility(View.VISIBLE);
            llMyPackageEndThird.setVisibility(View.GONE);
            llMyPackageEndForth.setVisibility(View.GONE);
            llMyPackageEndFifth.setVisibility(View.GONE);
            llMypackageEndEighth.setVisibility(View.GONE);
            llMyPackageEndSixth.setVisibility(View.GONE);
            llMypackageEndSeventh.setVisibility(View.GONE);
            llMypackageEndNinth.setVisibility(View.GONE);

            tvApprovedQuota.setText("" + StringUtil.formatNumStr(applyLimit));
            tvActivateImmediately.setOnClickListener(this);
            tvActivation.setOnClickListener(this);
        } else if (("SQZT_JJ".equals(applyStatus) || "SQZT_XTJJ".equals(applyStatus) || "SQZT_TH".equals(applyStatus)) && "FSLX_00".equals(applyOccurType)) { /*系统拒绝、审批拒绝、审批已退回*/
            // First-stage application rejected or returned: show the seventh panel with its
            // reapply buttons.
            llMyPackageEndFirst.setVisibility(View.GONE);
            // Both reapply buttons get listeners here because the seventh panel is shown only in
            // this branch.
            llMyPackageEndSecond.setVisibility(View.GONE);
            llMyPackageEndThird.setVisibility(View.GONE);
            llMyPackageEndForth.setVisibility(View.GONE);
            llMypackageEndEighth.setVisibility(View.GONE);
            llMyPackageEndFifth.setVisibility(View.GONE);
            llMyPackageEndSixth.setVisibility(View.GONE);
            llMypackageEndSeventh.setVisibility(View.VISIBLE);
            llMypackageEndNinth.setVisibility(View.GONE);
            tv_reapply.setOnClickListener(this);
            tv_reapply2.setOnClickListener(this);
        } else if ("SQZT_JH".equals(applyStatus)) {
            if (TextUtils.isEmpty(raiseStatus) || "SQZT_NULL".equals(raiseStatus) || "SQZT_YGD".equals(raiseStatus) || "SQZT_JH".equals(raiseStatus) || "SQZT_SQ".equals(raiseStatus)) {
                // An application waiting for activation follows the same raise-status mapping as
                // the active-account branch: sixth, fifth, fourth or eighth panel.
                llMyPackageEndFirst.setVisibility(View.GONE);
                llMyPackageEndSecond.setVisibility(View.GONE);
                llMyPackageEndThird.setVisibility(View.GONE);
                llMypackageEndEighth.setVisibility(View.GONE);
                llMyPackageEndForth.setVisibility(View.GONE);
                llMypackageEndSeventh.setVisibility(View.GONE);
                llMyPackageEndFifth.setVisibility(View.GONE);
                llMyPackageEndSixth.setVisibility(View.VISIBLE);
                llMypackageEndNinth.setVisibility(View.GONE);

                tv_sixth_available_credit.setText("" + StringUtil.formatNumStr(validAmt));
                tv_sixth_total_amount.setText("总额度：" + StringUtil.formatNumStr(limitAmt));
                getRepayLoanListTotal(tv_sixth_repayment, iv_sixth_repayment_required);
                tv_sixth_right.setText("有效期至：" + endDate);
                tv_sixth_immediate_repayment.setOnClickListener(this);
                tv_application_amount.setOnClickListener(this);
                if ("SQZT_TG".equals(activeStatus)) {
                    sixth_lin1.setVisibility(View.GONE);
                    sixth_lin.setVisibility(View.VISIBLE);
                    ll_sixth_approved_quota.setVisibility(View.VISIBLE);
                    ll_sixth_application_amount.setVisibility(View.GONE);
                    tv_sixth_approved_quota.setText("已审批调额" + StringUtil.formatNumStr(activeLimit));
                    tv_sixth_activation_number.setOnClickListener(this);
                }
            } else if ("SQZT_SPZ".equals(raiseStatus) || "SQZT_TH".equals(raiseStatus)) {
                llMyPackageEndFirst.setVisibility(View.GONE);
                llMypackageEndEighth.setVisibility(View.GONE);
                llMyPackageEndSecond.setVisibility(View.GONE);
                llMyPackageEndThird.setVisibility(View.GONE);
                llMyPackageEndForth.setVisibility(View.GONE);
                llMyPackageEndFifth.setVisibility(View.VISIBLE);
                llMyPackageEndSixth.setVisibility(View.GONE);
                llMypackageEndSeventh.setVisibility(View.GONE);
                llMypackageEndNinth.setVisibility(View.GONE);

                tv_fifth_available_credit.setText("" + StringUtil.formatNumStr(validAmt));
                tv_fifth_total_amount.setText("总额度：" + StringUtil.formatNumStr(limitAmt));
                getRepayLoanListTotal(tv_fifth_repayment, iv_fifth_repayment_required);
                tv_fifth_right.setText("有效期至：" + endDate);
                tv_fifth_immediate_repayment.setOnClickListener(this);
                tv_fifth_supplementary_information.setOnClickListener(this);
                if ("SQZT_TG".equals(activeStatus)) {
                    fifth_lin.setVisibility(View.VISIBLE);
                    fifth_lin1.setVisibility(View.GONE);
                    ll_fifth_approved_quota.setVisibility(View.VISIBLE);
                    ll_fifth_application_amount.setVisibility(View.GONE);
                    tv_fifth_approved_quota.setText("已审批调额" + StringUtil.formatNumStr(activeLimit));
                    tv_fifth_activation_number.setOnClickListener(this);
                }
            } else if ("SQZT_TG".equals(raiseStatus)) {
                llMyPackageEndFirst.setVisibility(View.GONE);
                llMyPackageEndSecond.setVisibility(View.GONE);
                llMyPackageEndThird.setVisibility(View.GONE);
                llMyPackageEndForth.setVisibility(View.VISIBLE);
                llMypackageEndEighth.setVisibility(View.GONE);
                llMyPackageEndFifth.setVisibility(View.GONE);
                llMyPackageEndSixth.setVisibility(View.GONE);
                llMypackageEndSeventh.setVisibility(View.GONE);
                llMypackageEndNinth.setVisibility(View.GONE);

                tv_fourth_application_amount.setText("已审批额度" + StringUtil.formatNumStr("" + raiseBusiAmt));
                tv_foutth_total_amount.setText("总额度：" + StringUtil.formatNumStr(limitAmt));
                tv_fourth_available_credit.setText("" + StringUtil.formatNumStr(validAmt));
                getRepayLoanListTotal(tv_fourth_repayment, iv_fourth_repayment_required);

                tv_fourth_immediate_repayment.setOnClickListener(this);
                tv_fourth_right.setText("有效期至：" + endDate);
                tv_activation_lifting.setOnClickListener(this);
                if ("SQZT_TG".equals(activeStatus)) {
                    forth_lin.setVisibility(View.VISIBLE);
                    forth_lin1.setVisibility(View.GONE);
                    ll_forth_approved_quota.setVisibility(View.VISIBLE);
                    ll_forth_application_amount.setVisibility(View.GONE);
                    tv_forth_approved_quota.setText("已审批调额" + StringUtil.formatNumStr(activeLimit));
                    tv_forth_activation_number.setOnClickListener(this);
                }
            } else if ("SQZT_JJ".equals(raiseStatus) || "SQZT_XTJJ".equals(raiseStatus)) {
                llMyPackageEndFirst.setVisibility(View.GONE);
                llMyPackageEndSecond.setVisibility(View.GONE);
                llMyPackageEndThird.setVisibility(View.GONE);
                llMyPackageEndForth.setVisibility(View.GONE);
                llMyPackageEndFifth.setVisibility(View.GONE);
                llMyPackageEndSixth.setVisibility(View.GONE);
                llMypackageEndSeventh.setVisibility(View.GONE);
                llMypackageEndNinth.setVisibility(View.GONE);
                llMypackageEndEighth.setVisibility(View.VISIBLE);
                getRepayLoanListTotal(tv_eighth_repayment, iv_eighth_repayment_required);
                tv_eighth_total_amount.setText("总额度：" + StringUtil.formatNumStr(limitAmt));
                tv_eighth_available_credit.setText("" + StringUtil.formatNumStr(validAmt));
                tv_eighth_right.setText("有效期至：" + endDate);
                tv_eighth_immediate_repayment.setOnClickListener(this);
                tv_eighth_reapply.setOnClickListener(this);
                tv_eighth_reapply.setText("已拒绝");
                tv_eighth_reapply.setTextColor(getResources().getColor(R.color.gray));
                tv_eighth_reapply.setBackgroundResource(R.drawable.bg_not_clickable);
                tv_eighth_reapply.setEnabled(false);
                if ("SQZT_TG".equals(activeStatus)) {
                    eighth_lin.setVisibility(View.VISIBLE);
                    eighth_lin1.setVisibility(View.GONE);
                    ll_eighth_approved_quota.setVisibility(View.VISIBLE);
                    ll_eighth_application_amount.setVisibility(View.GONE);
                    tv_eighth_approved_quota.setText("已审批调额" + StringUtil.formatNumStr(activeLimit));
                    tv_eighth_activation_number.setOnClickListener(this);
                }
            }
        }

    }

    /**
     * Called after the second-stage SQZT_JH branch; it maps raise status to panels much as the
     * active-account branch does, with two differences: SQZT_TH shows the eighth panel instead of
     * the fifth, and the eighth panel's reapply button gets no listener.
     */
    private void setRaiseStatus() {
        if (TextUtils.isEmpty(raiseStatus) || "SQZT_NULL".equals(raiseStatus) || "SQZT_YGD".equals(raiseStatus) || "SQZT_JH".equals(raiseStatus) || "SQZT_SQ".equals(raiseStatus)) {
            llMyPackageEndFirst.setVisibility(View.GONE);
            llMyPackageEndSecond.setVisibility(View.GONE);
            llMyPackageEndThird.setVisibility(View.GONE);
            llMypackageEndEighth.setVisibility(View.GONE);
            llMyPackageEndForth.setVisibility(View.GONE);
            llMypackageEndSeventh.setVisibility(View.GONE);
            llMyPackageEndFifth.setVisibility(View.GONE);
            llMyPackageEndSixth.setVisibility(View.VISIBLE);
            llMypackageEndNinth.setVisibility(View.GONE);

            // Overwrites the sixth-panel values already written by the caller with the same cached
            // fields, so calling it twice gives the same result.
            tv_sixth_available_credit.setText("" + StringUtil.formatNumStr(validAmt));
            tv_sixth_total_amount.setText("总额度：" + StringUtil.formatNumStr(limitAmt));
            getRepayLoanListTotal(tv_sixth_repayment, iv_sixth_repayment_required);
            tv_sixth_right.setText("有效期至：" + endDate);
            tv_sixth_immediate_repayment.setOnClickListener(this);
            tv_application_amount.setOnClickListener(this);
            if ("SQZT_TG".equals(activeStatus)) {
                sixth_lin1.setVisibility(View.GONE);
                sixth_lin.setVisibility(View.VISIBLE);
                ll_sixth_approved_quota.setVisibility(View.VISIBLE);
                ll_sixth_application_amount.setVisibility(View.GONE);
                tv_sixth_approved_quota.setText("已审批调额" + StringUtil.formatNumStr(activeLimit));
                tv_sixth_activation_number.setOnClickListener(this);
            }
        } else if ("SQZT_SPZ".equals(raiseStatus)) {
            llMyPackageEndFirst.setVisibility(View.GONE);
            llMypackageEndEighth.setVisibility(View.GONE);
            llMyPackageEndSecond.setVisibility(View.GONE);
            llMyPackageEndThird.setVisibility(View.GONE);
            llMyPackageEndForth.setVisibility(View.GONE);
            llMyPackageEndFifth.setVisibility(View.VISIBLE);
            llMyPackageEndSixth.setVisibility(View.GONE);
            llMypackageEndSeventh.setVisibility(View.GONE);
            llMypackageEndNinth.setVisibility(View.GONE);

            tv_fifth_available_credit.setText("" + StringUtil.formatNumStr(validAmt));
            tv_fifth_total_amount.setText("总额度：" + StringUtil.formatNumStr(limitAmt));
            getRepayLoanListTotal(tv_fifth_repayment, iv_fifth_repayment_required);
            tv_fifth_right.setText("有效期至：" + endDate);
            tv_fifth_immediate_repayment.setOnClickListener(this);
            tv_fifth_supplementary_information.setOnClickListener(this);
            if ("SQZT_TG".equals(activeStatus)) {
                fifth_lin.setVisibility(View.VISIBLE);
                fifth_lin1.setVisibility(View.GONE);
                ll_fifth_approved_quota.setVisibility(View.VISIBLE);
                ll_fifth_application_amount.setVisibility(View.GONE);
                tv_fifth_approved_quota.setText("已审批调额" + StringUtil.formatNumStr(activeLimit));
                tv_fifth_activation_number.setOnClickListener(this);
            }
        } else if ("SQZT_TG".equals(raiseStatus)) {
            llMyPackageEndFirst.setVisibility(View.GONE);
            llMyPackageEndSecond.setVisibility(View.GONE);
            llMyPackageEndThird.setVisibility(View.GONE);
            llMyPackageEndForth.setVisibility(View.VISIBLE);
            llMypackageEndEighth.setVisibility(View.GONE);
            llMyPackageEndFifth.setVisibility(View.GONE);
            llMyPackageEndSixth.setVisibility(View.GONE);
            llMypackageEndSeventh.setVisibility(View.GONE);
            llMypackageEndNinth.setVisibility(View.GONE);

            tv_fourth_application_amount.setText("已审批额度" + StringUtil.formatNumStr("" + raiseBusiAmt));
            tv_foutth_total_amount.setText("总额度：" + StringUtil.formatNumStr(limitAmt));
            tv_fourth_available_credit.setText("" + StringUtil.formatNumStr(validAmt));
            getRepayLoanListTotal(tv_fourth_repayment, iv_fourth_repayment_required);

            tv_fourth_immediate_repayment.setOnClickListener(this);
            tv_fourth_right.setText("有效期至：" + endDate);
            tv_activation_lifting.setOnClickListener(this);
            if ("SQZT_TG".equals(activeStatus)) {
                forth_lin.setVisibility(View.VISIBLE);
                forth_lin1.setVisibility(View.GONE);
                ll_forth_approved_quota.setVisibility(View.VISIBLE);
                ll_forth_application_amount.setVisibility(View.GONE);
                tv_forth_approved_quota.setText("已审批调额" + StringUtil.formatNumStr(activeLimit));
                tv_forth_activation_number.setOnClickListener(this);
            }
        } else if ("SQZT_JJ".equals(raiseStatus) || "SQZT_XTJJ".equals(raiseStatus) || "SQZT_TH".equals(raiseStatus)) {
            llMyPackageEndFirst.setVisibility(View.GONE);
            llMyPackageEndSecond.setVisibility(View.GONE);
            llMyPackageEndThird.setVisibility(View.GONE);
            llMyPackageEndForth.setVisibility(View.GONE);
            llMyPackageEndFifth.setVisibility(View.GONE);
            llMyPackageEndSixth.setVisibility(View.GONE);
            llMypackageEndSeventh.setVisibility(View.GONE);
            llMypackageEndEighth.setVisibility(View.VISIBLE);
            llMypackageEndNinth.setVisibility(View.GONE);
            getRepayLoanListTotal(tv_eighth_repayment, iv_eighth_repayment_required);
            tv_eighth_total_amount.setText("总额度：" + StringUtil.formatNumStr(limitAmt));
            tv_eighth_available_credit.setText("" + StringUtil.formatNumStr(validAmt));
            tv_eighth_right.setText("有效期至：" + endDate);
            tv_eighth_immediate_repayment.setOnClickListener(this);
            tv_eighth_reapply.setText("已拒绝");
            tv_eighth_reapply.setEnabled(false);
            tv_eighth_reapply.setTextColor(getResources().getColor(R.color.gray));
            tv_eighth_reapply.setBackgroundResource(R.drawable.bg_not_clickable);
            if ("SQZT_TG".equals(activeStatus)) {
                eighth_lin.setVisibility(View.VISIBLE);
                eighth_lin1.setVisibility(View.GONE);
                ll_eighth_approved_quota.setVisibility(View.VISIBLE);
                ll_eighth_application_amount.setVisibility(View.GONE);
                tv_eighth_approved_quota.setText("已审批调额" + StringUtil.formatNumStr(activeLimit));
                tv_eighth_activation_number.setOnClickListener(this);
            }
        }

    }


    /**
     * Holds the last payAmount parsed by getRepayLoanListTotal.
     */
    public Double odubleTotal = 0.0;

    /**
     * Writes the amount due into the given label and shows the repayment icon when it is positive.
     * With payAmount "1234.5" the "#.00" pattern gives "当期应还1234.50" and the icon becomes visible;
     * with "0" the icon turns INVISIBLE and the label reads "当期应还0.00". An empty payAmount leaves
     * both views as they were.
     */
    private void getRepayLoanListTotal(TextView textView, ImageView imageView) {
        if (!TextUtils.isEmpty(payAmount)) {
            odubleTotal = Double.valueOf(payAmount);
            if (odubleTotal > 0) {
                imageView.setVisibility(View.VISIBLE);
                DecimalFormat df = new DecimalFormat("#.00");
                String total = df.format(odubleTotal);
                textView.setText("当期应还" + total);
            } else {
                imageView.setVisibility(View.INVISIBLE);
                textView.setText("当期应还0.00");
            }
        }
    }

    /**
     * Shows the real-name alert and returns false when the user is not authenticated; callers stop
     * there.
     */
    private boolean checkRealNameState() {
        if (!UserManager.getInstance().isNameAuth()) {
            AlertUtil.showNameAuthAlert(this);
            return false;
        }
        return true;
    }

    /**
     * Checks real name before the card, so an unauthenticated user sees only the name alert;
     * returns true only when both checks pass.
     */
    private boolean checkBindCardState() {
        if (checkRealNameState()) {
            if (!UserManager.getInstance().isBindCard()) {
                AlertUtil.showBindCardAlert(this);
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * Bound in initView; its spinner is stopped by onRefresh and by both request callbacks.
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Repayment icons that getRepayLoanListTotal shows or hides for the fourth, fifth, sixth and
     * eighth panels.
     */
    public ImageView iv_fourth_repayment_required, iv_fifth_repayment_required, iv_sixth_repayment_required, iv_eighth_repayment_required;
    public TextView tv_eighth_available_credit, tv_eighth_total_amount;
    /**
     * Paired rows in four panels; when activeStatus is SQZT_TG the approved-quota row is shown and
     * the application-amount row hidden.
     */
    public LinearLayout ll_sixth_approved_quota, ll_sixth_application_amount, ll_fifth_approved_quota, ll_fifth_application_amount, ll_forth_approved_quota, ll_forth_application_amount, ll_eighth_approved_quota, ll_eighth_application_amount;
    public View sixth_lin, sixth_lin1, fifth_lin, fifth_lin1, forth_lin, forth_lin1, eighth_lin, eighth_lin1;
    public TextView tv_sixth_approved_quota, tv_sixth_activation_number, tv_fifth_approved_quota, tv_fifth_activation_number;
    /**
     * Ninth panel, used only by the second-stage and isOpen branches of cacheData, which return
     * before the credit checks.
     */
    private LinearLayout llMypackageEndNinth;
    private TextView tvNinthActivation;
    private TextView tvNinthApprovedQuota;
    private TextView tvNinthActivateImmediately;
    private TextView tvApplyDetail;
    /**
     * Latest parsed response, set in userHomePageInfoQry and read by onClick for LimitAmt, raise
     * and second-stage numbers.
     */
    private HomePageInfoQRYBean homePageInfoQRYBean;

    @Override
    public void onRefresh() {
        // The spinner is stopped at once; refreshUI shows the mask dialog instead. Users without a
        // bound card get no reload from pulling.
        swipeRefreshLayout.setRefreshing(false);
        if (UserManager.getInstance().isBindCard()) {
            refreshUI();
        }
    }

    @Override
    protected void onDestroy() {
        // Resets cached state after the base teardown so the next instance starts empty and
        // reloads.
        super.onDestroy();
        clearCatch();
    }

    /**
     * Blanks the cached strings and sets the shared refresh flag, so the next onStart of a new
     * instance calls refreshUI.
     */
    private void clearCatch() {
        //客户基础信息
        endDate = "";
        amount = "";
        payAmount = "";
        limitAmt = "";
        validAmt = "";
        creditlimitnew = "";
        creditStatus = "";
        //申请信息
        applyLimit = "";
        applyOccurType = "";
        applyStatus = "";
        //提额信息
        raiseBusiAmt = "";
        raiseStatus = "";
        raiseOccurType = "";
        //激活信息
        activeStatus = "";
        // Without this the flag would stay false after the first load, and a new instance of the
        // screen would not fetch data in onStart.
        AppConfig.refreshUIFlag = true;
    }
}
