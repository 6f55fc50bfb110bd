/*
 * Runs the order payment screen: it reads the order id, amount, first-pay flag, partial-pay ban,
 * brand id, a source code and an optional LoanEntity from the launching Intent, then lets the user
 * pick one of four pay types and optionally enter a partial amount. The field payType is the
 * shared selection state: handlePaySelectedChanged sets it along with the radio images, openJuran
 * and closeJuran animate the installment grid, and showPayMoney rebuilds the pay button label from
 * payType, the loan status and the partial-pay field. Tapping the pay button runs
 * juranPayIsOkCheck, the agreement check and amount parsing, and then hands the order to
 * PaymentOrderPresenter.toPay. A result arrives either as a PayCode on the EventBus or as an
 * Intent in onActivityResult. On success, both paths open PaySuccessActivity, set RESULT_OK with
 * isRefresh and finish. initListener and onDestroy rely on the keyboard listener, EventBus
 * registration and presenter binding that initView creates.
 */
package com.talvario.malllib.paymentorder.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.tools.personal.SHAccountSettingBindMobileActivity;
import com.evrinex.talvario.shared.components.common.BBSWebActivity;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.DialogUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.SoftKeyBoardListener;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.malllib.R;
import com.talvario.malllib.juranpay.entity.InstallmentRespEntity;
import com.talvario.malllib.juranpay.entity.JuranPayLoadStatus;
import com.talvario.malllib.juranpay.utils.JuranPayTools;
import com.talvario.malllib.orderdetail.entity.GotoPayResultEntity;
import com.talvario.malllib.orderdetail.entity.LoanEntity;
import com.talvario.malllib.orderlist.OrderListActivity;
import com.talvario.malllib.paymentorder.adapter.JuranPayAdapter;
import com.talvario.malllib.paymentorder.adapter.JuranPayItemClickListener;
import com.talvario.malllib.paymentorder.adapter.JuranPayItemDecoration;
import com.talvario.malllib.paymentorder.entity.JsonEntity;
import com.talvario.malllib.paymentorder.entity.PayCode;
import com.talvario.malllib.paymentorder.presenter.PaymentOrderPresenter;
import com.talvario.malllib.paymentorder.presenter.PaymentOrderPresenterImpl;
import com.talvario.malllib.paysuccess.ui.PaySuccessActivity;
import com.talvario.router.common.Router;
import com.talvario.router.common.Service;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

@Route(path = "/mall/payment")
public class PaymentOrderActivity extends BaseActivity implements View.OnClickListener, TextWatcher, PaymentOrderPresenter.PaymentOrderView, SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
    /**
     * These values are stored in payType and passed unchanged to paymentOrderPresenter.toPay and
     * UmengUtils.umengPayEvent.
     */
    public static final String PAY_TYPE_WEIXIN = "weixin";
    public static final String PAY_TYPE_ALI = "ali";
    public static final String PAY_TYPE_YL = "uppay";
    public static final String PAY_TYPE_JURAN = "juran";
    /**
     * Intent extra keys written by the start overloads and read back in initView.
     */
    public static final String ORDER_DETAIL_ORDERID_KEY = "orderId";
    public static final String ORDER_DETAIL_ORDER_PAY_MONEY = "payMoney";
    public static final String ORDER_DETAIL_LOAN = "loan";
    public static final String ORDER_DETAIL_FROM = "from";
    public static final String ORDER_DETAIL_IS_FIRST_PAY = "isFirstPay";
    public static final String ORDER_DETAIL_NO_CAN_MANY_PAY = "noCanManyPay";  //是否禁止部分支付
    public static final String ORDER_DETAIL_BRAND_KEY = "brandId";
    @BindView(R.id.iv_wx_select_img)
    ImageView iv_wx_select_img;
    @BindView(R.id.iv_ali_select_img)
    ImageView iv_ali_select_img;
    @BindView(R.id.iv_juran_select_img)
    ImageView iv_juran_select_img;    // juran
    @BindView(R.id.iv_yl_select_img)
    ImageView iv_yl_select_img;
    protected Activity mContext;
    @BindView(R.id.ll_juran_pay)
    LinearLayout ll_juran_pay;   // juran
    @BindView(R.id.ll_wx_pay)
    LinearLayout ll_wx_pay;
    @BindView(R.id.ll_ali_pay)
    LinearLayout ll_ali_pay;
    @BindView(R.id.ll_yl_pay)
    LinearLayout ll_yl_pay;
    @BindView(R.id.ll_order_sum)
    LinearLayout ll_order_sum;
    @BindView(R.id.ll_project_details)
    LinearLayout ll_project_details;
    @BindView(R.id.tv_to_pay)
    TextView tv_to_pay;
    @BindView(R.id.tv_explain)
    TextView tv_explain;
    @BindView(R.id.iv_select_img)
    ImageView iv_select_img;
    @BindView(R.id.et_pay_money)
    EditText et_pay_money;
    @BindView(R.id.ll_prompt)
    LinearLayout ll_prompt;
    @BindView(R.id.tv_show_msg)
    TextView tv_show_msg;
    @BindView(R.id.ll_choice_pay_money)
    LinearLayout ll_choice_pay_money;
    @BindView(R.id.iv_switch)
    ImageView iv_switch;
    @BindView(R.id.tv_project_details)
    TextView tv_project_details;
    @BindView(R.id.tv_amout_title)
    TextView tv_amout_title;
    @BindView(R.id.tv_payment_amount)
    TextView tv_payment_amount;
    /**
     * Starts as PAY_TYPE_ALI; initJuranPayUI switches it to PAY_TYPE_JURAN whenever a LoanEntity
     * is supplied.
     */
    private String payType = "ali";
    /**
     * order_pay_money is the full amount: it is shown on the button, used as the cap in
     * afterTextChanged and substituted by updateZeroPay. final_to_pay is the amount actually sent
     * to toPay and later shown by PaySuccessActivity.
     */
    private String order_id = "";
    private String order_pay_money = "";
    private String payAmount = "";
    private String final_to_pay = "";
    private boolean isCheckToPay = false;//判断部分支付是否选中
    /**
     * Toggled by iv_select_img; the pay button checks it only when mFrom is 10.
     */
    private boolean isCheckRead = false;
    private boolean isFirstPay = true;//默认开启是第一次支付
    private boolean noCanManyPay = false;// 默认可以多次支付
    /**
     * Static, so it is shared by every instance and overwritten by each initView.
     */
    public static int mFrom;

    /**
     * True while the installment grid is expanded; openJuran animates only when it is false and
     * closeJuran only when it is true, so repeated selections do not replay the animation.
     */
    private boolean isOpenJuran = false;
    /**
     * 是否支持居然分期付
     */
    private boolean isSupportJuran = true;
    /**
     * Copied from the LoanEntity and passed to JuranPayTools.openJuranPay when the user agrees to
     * open the service.
     */
    private String mJuranStatus;
    private String mOccurType;
    private String mIsConsume;
    private boolean mNeedRefreshStatus = true;

    /**
     * Installment picked in the grid; its rate id goes to toPay, and null means no installment is
     * chosen.
     */
    private InstallmentRespEntity mSelectedInstallment = null;
    private PaymentOrderPresenter paymentOrderPresenter;
    /**
     * Index 0 is drawn on iv_switch when partial pay is off and index 1 when it is on.
     */
    private int[] imageIds = new int[]{R.drawable.ic_pay_close, R.drawable.ic_pay_open, R.drawable.ic_pay_default};
    private String mBrandId;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.v_1)
    View v_1;
    @BindView(R.id.tv_juran_close)
    ImageView imgCloseJuran;
    @BindView(R.id.tvOpenJuran)
    TextView mTvOpenJuran;
    @BindView(R.id.juranPayTypeList)
    RecyclerView juranPayTypeList;
    @BindView(R.id.ll_juran_pay_type)
    LinearLayout ll_juran_pay_type;
    /**
     * Height of the installment grid, measured in the runnable posted by initJuranPayUI; it stays
     * 0 until that runs, so an earlier openJuran would animate from 0 to 0.
     */
    private int mJuranPayTypeHeight = 0;
    @BindView(R.id.tvLimitAmt)
    TextView tvLimitAmt;
    @BindView(R.id.tvInerestFree)
    TextView tvInerestFree;
    /**
     * When non-empty, juranPayIsOkCheck lets the juran type through without the mobile or status
     * checks.
     */
    private String mValidLimit;

    /**
     * Variant that also records the source code; it is launched with startActivity, so no result
     * is delivered back.
     */
    public static void start(Context context, String orderId, String payMoney, int from, boolean isFirstPay, LoanEntity loan, String brandId) {
        Intent intent = new Intent(context, PaymentOrderActivity.class);
        intent.putExtra(ORDER_DETAIL_ORDERID_KEY, orderId);
        intent.putExtra(ORDER_DETAIL_ORDER_PAY_MONEY, payMoney);
        intent.putExtra(ORDER_DETAIL_FROM, from);
        intent.putExtra(ORDER_DETAIL_IS_FIRST_PAY, isFirstPay);
        intent.putExtra(ORDER_DETAIL_LOAN, loan);
        intent.putExtra(ORDER_DETAIL_BRAND_KEY, brandId);
        context.startActivity(intent);
    }

    /**
     * Variant without a source code, so initView reads mFrom as 0 and the order-list navigation is
     * used on back.
     */
    public static void start(Context context, String orderId, String payMoney, boolean isFirstPay, LoanEntity loan, String brandId) {
        Intent intent = new Intent(context, PaymentOrderActivity.class);
        intent.putExtra(ORDER_DETAIL_ORDERID_KEY, orderId);
        intent.putExtra(ORDER_DETAIL_ORDER_PAY_MONEY, payMoney);
        intent.putExtra(ORDER_DETAIL_IS_FIRST_PAY, isFirstPay);
        intent.putExtra(ORDER_DETAIL_LOAN, loan);
        intent.putExtra(ORDER_DETAIL_BRAND_KEY, brandId);
        context.startActivity(intent);
    }

    /**
     * Same as the previous variant plus the partial-pay ban flag.
     */
    public static void start(boolean noCanManyPay, Context context, String orderId, String payMoney, boolean isFirstPay, LoanEntity loan, String brandId) {
        Intent intent = new Intent(context, PaymentOrderActivity.class);
        intent.putExtra(ORDER_DETAIL_ORDERID_KEY, orderId);
        intent.putExtra(ORDER_DETAIL_ORDER_PAY_MONEY, payMoney);
        intent.putExtra(ORDER_DETAIL_IS_FIRST_PAY, isFirstPay);
        intent.putExtra(PaymentOrderActivity.ORDER_DETAIL_NO_CAN_MANY_PAY, noCanManyPay);
        intent.putExtra(ORDER_DETAIL_LOAN, loan);
        intent.putExtra(ORDER_DETAIL_BRAND_KEY, brandId);
        context.startActivity(intent);
    }

    /**
     * Uses startActivityForResult with the source code as the request code, so the caller receives
     * the RESULT_OK/isRefresh intent on success. No LoanEntity is passed, so initJuranPayUI leaves
     * payType at PAY_TYPE_ALI and does not fill the grid.
     */
    public static void start(Activity context, boolean noCanManyPay, String orderId, String payMoney, boolean isFirstPay, int from) {
        Intent intent = new Intent(context, PaymentOrderActivity.class);
        intent.putExtra(ORDER_DETAIL_ORDERID_KEY, orderId);
        intent.putExtra(ORDER_DETAIL_ORDER_PAY_MONEY, payMoney);
        intent.putExtra(ORDER_DETAIL_IS_FIRST_PAY, isFirstPay);
        intent.putExtra(PaymentOrderActivity.ORDER_DETAIL_NO_CAN_MANY_PAY, noCanManyPay);
        intent.putExtra(ORDER_DETAIL_FROM, from);
        context.startActivityForResult(intent, from);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_payment_order;
    }

    /**
     * Reads the extras, chooses titles and visibility by source, then binds EventBus and the
     * presenter before building the loan UI.
     */
    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        Intent intents = getIntent();
        // The extras are checked for presence first so a missing amount shows an empty label
        // instead of the value text.
        boolean hasOrderId = intents.hasExtra(ORDER_DETAIL_ORDERID_KEY);
        boolean hasPayMoney = intents.hasExtra(ORDER_DETAIL_ORDER_PAY_MONEY);
        isFirstPay = intents.getBooleanExtra(ORDER_DETAIL_IS_FIRST_PAY, true);
        noCanManyPay = intents.getBooleanExtra(ORDER_DETAIL_NO_CAN_MANY_PAY, false);
        mBrandId = intents.getStringExtra(ORDER_DETAIL_BRAND_KEY);
        mFrom = intents.getIntExtra(ORDER_DETAIL_FROM, 0);
        // Created here because initListener attaches to it and onDestroy removes it.
        mSoftKeyboradListener = new SoftKeyBoardListener(this);
        // Source 10 shows the project details link and the prompt and uses its own title string;
        // initData also asks the presenter for a message in this case.
        if (mFrom == 10) {
            if (isFirstPay) {
                tv_amout_title.setText(getResources().getString(R.string.string_payment_amount));
            } else {
                tv_amout_title.setText(getResources().getString(R.string.string_payment_no_amount));
            }
            this.ll_project_details.setVisibility(View.VISIBLE);
            ll_prompt.setVisibility(View.VISIBLE);
        } else {
            if (isFirstPay) {
                tv_amout_title.setText(getResources().getString(R.string.string_order_amount));
            } else {
                tv_amout_title.setText(getResources().getString(R.string.string_payment_no_amount));
            }
            this.ll_project_details.setVisibility(View.GONE);
            ll_prompt.setVisibility(View.GONE);
        }
        if (hasOrderId) {
            order_id = "" + intents.getStringExtra(ORDER_DETAIL_ORDERID_KEY);
        }
        if (hasPayMoney) {
            order_pay_money = intents.getStringExtra(ORDER_DETAIL_ORDER_PAY_MONEY);
            tv_payment_amount.setText("¥" + order_pay_money);
            tv_to_pay.setText(getResources().getString(R.string.string_confirm_payment) + ":¥" + order_pay_money);
        } else {
            tv_payment_amount.setText("");
            tv_to_pay.setText(getResources().getString(R.string.string_confirm_payment) + ":¥");
        }
        // Registered so onEventBackground receives PayCode results; it is unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        tv_explain.setVisibility(View.VISIBLE);
        // The presenter calls back through PaymentOrderView (showBackMsg) and is unbound in
        // onDestroy.
        paymentOrderPresenter = new PaymentOrderPresenterImpl();
        paymentOrderPresenter.bindView(this);
        LoanEntity loanEntity = (LoanEntity) getIntent().getSerializableExtra(ORDER_DETAIL_LOAN);

        initJuranPayUI(loanEntity);
        // updateZeroPay casts this tag to boolean, so it must hold a Boolean before any focus or
        // keyboard callback fires.
        iv_switch.setTag(false);
    }

    /**
     * Hides every juran control and reapplies the current selection. Because isSupportJuran is
     * already false at this point, a juran payType is redirected to PAY_TYPE_ALI.
     */
    private void notSupportJuranPayUI(String limitAmt) {
        ll_juran_pay.setVisibility(View.GONE);
        ll_juran_pay_type.setVisibility(View.GONE);
        tvInerestFree.setVisibility(View.GONE);
        mTvOpenJuran.setVisibility(View.GONE);
        handlePaySelectedChanged(payType);
    }


    /**
     * 初始化消费贷信息UI
     */
    private void initJuranPayUI(LoanEntity loanEntity) {

        // A null loan skips both blocks; only the posted runnable runs, and payType stays as it
        // was. The method also runs again from refreshUserStatus with fresh loan data.
        if (loanEntity != null) {
            mJuranStatus = loanEntity.getStatus();
            mOccurType = loanEntity.getOccurType();
            mIsConsume = loanEntity.getIsConsume();
            mValidLimit = loanEntity.getValidLimit();

            // An empty status, SQZT_TG or YSJHZT_00 counts as not yet usable, so the limit is
            // hidden. When there is also no valid limit, the button shows the not-open text
            // instead of an amount.
            if (StringUtils.isEmpty(mJuranStatus) || JuranPayLoadStatus.SQZT_TG.toString().equals(mJuranStatus) || JuranPayLoadStatus.YSJHZT_00.toString().equals(mJuranStatus)) {
                if (StringUtils.isEmpty(mValidLimit)) {
                    tv_to_pay.setText(getResources().getString(R.string.payment_juran_not_open_pay));
                }
                tvLimitAmt.setVisibility(View.GONE);
            }

            String pay = loanEntity.getLimitAmountInfo();
            String validLimit = loanEntity.getValidLimit();
            // With a valid limit, the open link is hidden and the limit info is shown. Without
            // one, the limit info is shown only when it is non-empty.
            if (!StringUtils.isEmpty(validLimit)) {
                mTvOpenJuran.setVisibility(View.GONE);
                tvLimitAmt.setVisibility(View.VISIBLE);
                tvLimitAmt.setText(pay);
            } else {
                if (!StringUtils.isEmpty(pay)) {
                    tvLimitAmt.setVisibility(View.VISIBLE);
                } else {
                    tvLimitAmt.setVisibility(View.GONE);
                }
                tvLimitAmt.setText(pay);
            }
            // The status text is updated by JuranPayTools, then hidden again when the status name
            // is empty, whatever that call decided.
            mNeedRefreshStatus = JuranPayTools.UpdateStatusTextView(this, mTvOpenJuran, mJuranStatus, loanEntity.getStatusName(), validLimit);
            if (StringUtils.isEmpty(loanEntity.getStatusName())) {
                mTvOpenJuran.setVisibility(View.GONE);
            }
        }

        if (loanEntity != null) {
            // A supplied loan makes juran the default choice.
            payType = PAY_TYPE_JURAN;
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            juranPayTypeList.setLayoutManager(layoutManager);
            // The decoration is added only while no adapter is set yet, so a second call from
            // refreshUserStatus does not stack extra spacing.
            if (juranPayTypeList.getAdapter() == null) {
                juranPayTypeList.addItemDecoration(new JuranPayItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.size_13), true));
            }
            ArrayList<InstallmentRespEntity> data = new ArrayList<>(5);
            JuranPayAdapter adapter = new JuranPayAdapter(this, data);
            // A click stores the tapped entity, which the annotation allows to be null, and
            // refreshes the button label.
            adapter.setListener(new JuranPayItemClickListener() {
                @Override
                public void onItemClick(int position, @Nullable InstallmentRespEntity entity) {
                    mSelectedInstallment = entity;
                    showPayMoney();
                }
            });

            juranPayTypeList.setAdapter(adapter);
            if (loanEntity.installments != null && loanEntity.installments.size() > 0) {
                isSupportJuran = true;

                // Only index 0 is marked selected; for example, three installments get the flags
                // true, false, false.
                mSelectedInstallment = loanEntity.installments.get(0); //默认选择第一个
                for (int i = 0; i < loanEntity.installments.size(); i++) {
                    InstallmentRespEntity entity = loanEntity.installments.get(i);
                    entity.setSelected(i == 0);
                    data.add(entity);
                }
                // The grid is already laid out at full height, so the flag is set directly to stop
                // openJuran from animating it again.
                isOpenJuran = true;
                showPayMoney();
            } else {
                // With no installments, juran cannot be used: the grid is hidden and the selection
                // falls back.
                isSupportJuran = false;
                ll_juran_pay_type.setVisibility(View.GONE);
                notSupportJuranPayUI("0.00");
            }

            // A follow-up payment disables juran even when installments exist. The posted runnable
            // below then routes the juran selection to PAY_TYPE_ALI.
            if (!isFirstPay) {
                isSupportJuran = false;
            }
        }

        // Posted so the grid has been measured before its height is read; the selection is applied
        // only after that, so later animations use the real height.
        ll_juran_pay_type.post(new Runnable() {
            @Override
            public void run() {
                mJuranPayTypeHeight = ll_juran_pay_type.getMeasuredHeight();
                handlePaySelectedChanged(payType);
            }
        });

    }

    /**
     * For juran, an empty status with no valid limit shows the not-open text, and an empty status
     * with a valid limit leaves the label unchanged. Otherwise the label shows the full amount
     * with the confirm text when no installment is chosen, or with the open-pay text when one is.
     * Other types show the typed partial amount when partial pay is on; for example, order
     * "100.00" with "30" typed gives confirm text plus ":¥30".
     */
    private void showPayMoney() {
        if (payType.equals(PAY_TYPE_JURAN)) {
            if (StringUtils.isEmpty(mJuranStatus)) {
                if (StringUtils.isEmpty(mValidLimit)) {
                    tv_to_pay.setText(getResources().getString(R.string.payment_juran_not_open_pay));
                }
            } else if (mSelectedInstallment == null) {
                tv_to_pay.setText(String.format("%s:¥%s", getResources().getString(R.string.string_confirm_payment), order_pay_money));
            } else if (JuranPayLoadStatus.SQZT_JH.toString().equals(mJuranStatus) || JuranPayLoadStatus.YSJHZT_01.toString().equals(mJuranStatus)) {
                tv_to_pay.setText(String.format("%s:¥%s", getResources().getString(R.string.payment_juran_open_pay), order_pay_money));
            } else {
                tv_to_pay.setText(String.format("%s:¥%s", getResources().getString(R.string.payment_juran_open_pay), order_pay_money));
            }
        } else {
            if (isCheckToPay) {
                tv_to_pay.setText(String.format("%s:¥%s", getResources().getString(R.string.string_confirm_payment), et_pay_money.getText()));
            } else {
                tv_to_pay.setText(String.format("%s:¥%s", getResources().getString(R.string.string_confirm_payment), order_pay_money));
            }
        }
    }




    /**
     * Losing focus on the amount field, like hiding the keyboard, hides the keyboard and runs
     * updateZeroPay, so a zero partial amount is replaced on either path.
     */
    @Override
    protected void initListener() {
        super.initListener();

        et_pay_money.addTextChangedListener(this);
        et_pay_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    closeSoftInputFromWindow();
                    updateZeroPay();
                }
            }
        });

        mSoftKeyboradListener.setOnSoftKeyBoardChangeListener(this);
    }

    /**
     * For source 10 the presenter is asked for the prompt message shown in ll_prompt.
     */
    @Override
    protected void initData() {
        setToolbarTitle(getResources().getString(R.string.payment_order));
        if (mFrom == 10) {
            paymentOrderPresenter.showMsg();
        }
    }


    /**
     * 判断消费贷状态，并给与处理
     *
     * @return true 返回可以走支付逻辑，false 不可以走支付逻辑
     */
    private boolean juranPayIsOkCheck() {
        // Non-juran types and users with a valid limit pass immediately. Otherwise, a user without
        // a bound mobile number is sent to bind one and the payment stops.
        if (!PAY_TYPE_JURAN.equals(payType)) {
            return true;
        }
        if (!StringUtils.isEmpty(mValidLimit)) {
            return true;
        }
        Log.d(TAG, "检查消费贷的状态，status:" + mJuranStatus);
        String mobile = AccountManager.getUserInfo().mobile;
        if (StringUtils.isEmpty(mobile)) {
            SHAccountSettingBindMobileActivity.start(this);
            return false;
        }

        // A status other than empty, SQZT_TG or YSJHZT_00 is treated as usable, but an installment
        // must still be chosen.
        if (!StringUtils.isEmpty(mJuranStatus) && !JuranPayLoadStatus.SQZT_TG.toString().equals(mJuranStatus) && !JuranPayLoadStatus.YSJHZT_00.toString().equals(mJuranStatus)) {
            if (mSelectedInstallment == null) {
                ToastUtil.showBottomtoast("你还没有选择分期类型");
                return false;
            }
            return true;
        } else {
            // Otherwise a confirm dialog offers to open (or, for SQZT_TG/YSJHZT_00, activate) the
            // service. Accepting hands off to JuranPayTools, whose refreshUserStatus parses the
            // returned JSON into GotoPayResultEntity and rebuilds the UI from its loan.
            String message = "您还暂未开通居然分期付，确定要开通吗？";
            if (JuranPayLoadStatus.SQZT_TG.toString().equals(mJuranStatus) || JuranPayLoadStatus.YSJHZT_00.toString().equals(mJuranStatus)) {
                message = "您还暂未激活居然分期付，确定要激活吗？";
            }
            AlertDialog.Builder builder = DialogHelper.getConfirmDialog(this, "", message, "确定", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Log.d(TAG, "没有开通消费贷，需要去开通,跳转到居然金融插件中");
                    JuranPayTools.openJuranPay(PaymentOrderActivity.this, mJuranStatus, "", mOccurType, mIsConsume, true, new JuranPayTools.JuranPayListener() {
                        @Override
                        public void refreshUserStatus(String loanJson) {
                            Log.d(TAG, "开通完消费贷，刷新UI，值：" + loanJson);
                            GotoPayResultEntity loan = GsonUtil.jsonToBean(loanJson, GotoPayResultEntity.class);
                            if (loan != null && loan.data != null) {
                                initJuranPayUI(loan.data.loan);
                            }
                        }

                        @Override
                        public void payResultStatus(String status, String errorCode) {

                        }
                    });
                }

            }, null).setCancelable(false);
            AlertDialog alertDialog = builder.create();
            if (alertDialog != null && !alertDialog.isShowing()) {
                builder.show();
            }
            // The payment does not proceed; the user taps pay again after the dialog flow
            // finishes.
            return false;
        }
    }

    /**
     * The parameter shadows the field; each branch writes this.payType explicitly. Choosing juran
     * while it is supported also switches partial pay off and clears the amount, because the
     * iv_switch handler ignores juran.
     */
    private void handlePaySelectedChanged(String payType) {
        if (PAY_TYPE_JURAN.equals(payType)) {
            if (isSupportJuran) {
                iv_switch.setBackground(getResources().getDrawable(imageIds[0]));
                iv_switch.setTag(false);
                ll_choice_pay_money.setVisibility(View.GONE);
                v_1.setVisibility(View.GONE);
                et_pay_money.setText("");
                isCheckToPay = false;
                iv_juran_select_img.setBackgroundResource(R.drawable.circle_brand_checked);
                iv_wx_select_img.setBackgroundResource(R.drawable.circle_brand_unchecked);
                iv_ali_select_img.setBackgroundResource(R.drawable.circle_brand_unchecked);
                iv_yl_select_img.setBackgroundResource(R.drawable.circle_brand_unchecked);
                this.payType = PAY_TYPE_JURAN;

            } else {

                // Juran is unavailable here, so its icon is disabled and PAY_TYPE_ALI is selected
                // instead. openJuran still runs after both branches but animates only if the grid
                // is not already open.
                iv_juran_select_img.setBackgroundResource(R.drawable.circle_brand_diabled);
                iv_ali_select_img.setBackgroundResource(R.drawable.circle_brand_checked);
                iv_wx_select_img.setBackgroundResource(R.drawable.circle_brand_unchecked);
                iv_yl_select_img.setBackgroundResource(R.drawable.circle_brand_unchecked);
                this.payType = PAY_TYPE_ALI;
            }
            openJuran();

        } else if (PAY_TYPE_ALI.equals(payType)) {
            // Any other type collapses the grid when juran is supported; otherwise the juran icon
            // stays disabled.
            if (isSupportJuran) {
                iv_juran_select_img.setBackgroundResource(R.drawable.circle_brand_unchecked);
                closeJuran();

            } else {
                iv_juran_select_img.setBackgroundResource(R.drawable.circle_brand_diabled);
            }
            iv_ali_select_img.setBackgroundResource(R.drawable.circle_brand_checked);
            iv_wx_select_img.setBackgroundResource(R.drawable.circle_brand_unchecked);
            iv_yl_select_img.setBackgroundResource(R.drawable.circle_brand_unchecked);
            this.payType = PAY_TYPE_ALI;
        } else if (PAY_TYPE_WEIXIN.equals(payType)) {
            if (isSupportJuran) {
                iv_juran_select_img.setBackgroundResource(R.drawable.circle_brand_unchecked);
                closeJuran();

            } else {
                iv_juran_select_img.setBackgroundResource(R.drawable.circle_brand_diabled);
            }
            iv_ali_select_img.setBackgroundResource(R.drawable.circle_brand_unchecked);
            iv_wx_select_img.setBackgroundResource(R.drawable.circle_brand_checked);
            iv_yl_select_img.setBackgroundResource(R.drawable.circle_brand_unchecked);
            this.payType = PAY_TYPE_WEIXIN;
        } else if (PAY_TYPE_YL.equals(payType)) {
            if (isSupportJuran) {
                iv_juran_select_img.setBackgroundResource(R.drawable.circle_brand_unchecked);
                closeJuran();

            } else {
                iv_juran_select_img.setBackgroundResource(R.drawable.circle_brand_diabled);
            }
            iv_ali_select_img.setBackgroundResource(R.drawable.circle_brand_unchecked);
            iv_wx_select_img.setBackgroundResource(R.drawable.circle_brand_unchecked);
            iv_yl_select_img.setBackgroundResource(R.drawable.circle_brand_checked);
            this.payType = PAY_TYPE_YL;
        }
        // The label is rebuilt last so it reflects the final payType and partial-pay state.
        showPayMoney();
    }

    /**
     * ButterKnife routes the listed view ids here.
     */
    @Override
    @OnClick({R.id.iv_select_img, R.id.ll_juran_pay,
            R.id.ll_wx_pay, R.id.ll_yl_pay, R.id.tv_explain,
            R.id.iv_switch, R.id.tv_to_pay, R.id.ll_all, R.id.tv_project_details, R.id.ll_ali_pay, R.id.tv_juran_close})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_all) {
            closeSoftInputFromWindow();
        } else if (id == R.id.tv_to_pay) {
            // Checks run in order: the juran readiness, then the agreement for source 10, then
            // amount parsing; any failure returns before toPay.
            boolean canPay = juranPayIsOkCheck();
            if (!canPay) {
                return;
            }
            if (mFrom == 10 && !isCheckRead) {
                ToastUtil.showCentertoast(getString(R.string.agree_criterion));
                return;
            }
            // With partial pay on, the typed text must parse as a double. For example, an empty
            // field throws, shows the input prompt and aborts.
            if (isCheckToPay) {
                payAmount = et_pay_money.getText().toString();
                final_to_pay = payAmount;//支付金额
                try {
                    Double d_pay = Double.parseDouble(payAmount);
                } catch (Exception e) {
                    ToastUtil.showCentertoast(getString(R.string.input_pay_amount));
                    return;
                }
            } else {
                payAmount = "";
                final_to_pay = order_pay_money;
            }

            // The rate id is empty when no installment is chosen; otherwise it is sent with
            // whatever pay type is selected.
            String rateId = "";
            if (mSelectedInstallment != null) {
                rateId = mSelectedInstallment.getRateId();
            }
            //调用接口,将数据传递给出自己的接口
            //根据不同的支付类型调用不同的摸快
            paymentOrderPresenter.toPay(mContext, order_id, final_to_pay, payType, isCheckToPay, mFrom, rateId);
            UmengUtils.umengPayEvent(mContext, payType, final_to_pay, order_id);
        } else if (id == R.id.ll_juran_pay) {
            handlePaySelectedChanged(PAY_TYPE_JURAN);
        } else if (id == R.id.ll_wx_pay) {
            handlePaySelectedChanged(PAY_TYPE_WEIXIN);
        } else if (id == R.id.ll_ali_pay) {
            handlePaySelectedChanged(PAY_TYPE_ALI);
        } else if (id == R.id.ll_yl_pay) {
            handlePaySelectedChanged(PAY_TYPE_YL);
        } else if (id == R.id.tv_explain) {
            closeSoftInputFromWindow();
            DialogUtils.showDialog(this, getString(R.string.payment_instructions), getString(R.string.payment_instructions_msg));
        } else if (id == R.id.iv_select_img) {
            if (!isCheckRead) {
                iv_select_img.setBackgroundResource(R.drawable.circle_brand_checked);
            } else {
                iv_select_img.setBackgroundResource(R.drawable.circle_brand_unchecked);
            }
            isCheckRead = !isCheckRead;
        } else if (id == R.id.tv_project_details) {//"项目详情", "合同详情"
            // The contract page URL comes from a JsonEntity saved in SPUtils; when nothing is
            // stored, the tap does nothing.
            JsonEntity jsonEntity = SPUtils.load(BaseApplication.getInstance(), JsonEntity.class);
            if (jsonEntity != null) {
                Intent intent = new Intent(this, BBSWebActivity.class);
                intent.putExtra("url", jsonEntity.getPay_the_contract_html());
                startActivity(intent);
            }
        } else if (id == R.id.iv_switch) {
            // Partial pay can be toggled only for non-juran types and when it is not banned.
            // Turning it on for a first payment shows an advice toast first.
            if (!payType.equals(PAY_TYPE_JURAN) && !noCanManyPay) {
                if (!isCheckToPay) {
                    if (isFirstPay) {
                        ToastUtil.showCentertoast("为避免交易关闭，建议首笔支付大于1元");
                    }
                    iv_switch.setBackground(getResources().getDrawable(imageIds[1]));
                    iv_switch.setTag(true);
                    ll_choice_pay_money.setVisibility(View.VISIBLE);
                    v_1.setVisibility(View.VISIBLE);
                } else {
                    iv_switch.setBackground(getResources().getDrawable(imageIds[0]));
                    iv_switch.setTag(false);
                    ll_choice_pay_money.setVisibility(View.GONE);
                    v_1.setVisibility(View.GONE);
                    // Clearing the field fires onTextChanged, which sets the label to an empty
                    // amount; the next line then restores the full amount.
                    et_pay_money.setText("");
                    tv_to_pay.setText(getResources().getString(R.string.string_confirm_payment) + ":¥" + order_pay_money);
                }
                isCheckToPay = !isCheckToPay;
            }
        } else if (id == R.id.tv_juran_close) {
            closeJuran();
        }
    }

    SoftKeyBoardListener mSoftKeyboradListener;

    /**
     * Releases what initView set up: the keyboard layout listener, the EventBus subscription and
     * the presenter binding.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSoftKeyboradListener.removeGlobalLayoutListener(this);
        mSoftKeyboradListener = null;
        EventBus.getDefault().unregister(this);
        paymentOrderPresenter.unbindView();
    }

    /**
     * The toolbar item navigates by source, to the project route for 10, the home service callback
     * for 11 to 13 and the order list otherwise, before the base class handles the item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mFrom == 10) {
            Router.navigation("/home/myproject");
        } else if (mFrom == 11 || mFrom == 12 || mFrom == 13) {
            Service.getHomeService().showConsumerPayCallBack(mContext, false, mFrom);
        } else {
            OrderListActivity.start(mContext, 1);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed with the same source-based routing as the toolbar item; only the
        // 11 to 13 branch finishes this activity here. Other keys return false without calling
        // super.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (mFrom == 10) {
                Router.navigation("/home/myproject");
            } else if (mFrom == 11 || mFrom == 12 || mFrom == 13) {
                Service.getHomeService().showConsumerPayCallBack(mContext, false, mFrom);
                finish();
            } else {
                OrderListActivity.start(mContext, 1);
            }
            return true;
        }
        return false;
    }

    /**
     * 支付结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackground(PayCode regSuccess) {
        // Runs on the main thread per ThreadMode.MAIN. Code 0 opens the success page with
        // final_to_pay, returns RESULT_OK with isRefresh and finishes; -1 and -2 show a toast, and
        // any other code is ignored.
        if (null == regSuccess) {
            return;
        }
        switch (regSuccess.getPayCode()) {
            case 0:
                PaySuccessActivity.start(mContext, final_to_pay, mFrom);
                Intent intent = new Intent();
                intent.putExtra("isRefresh", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case -1:
                ToastUtil.showCentertoast("支付失败");
                break;
            case -2:
                ToastUtil.showCentertoast("用户取消支付");
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Mirrors the typed amount onto the pay button for non-juran types; for example, typing "5"
     * shows confirm text plus ":¥5".
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (payType != "juran") {
            tv_to_pay.setText(getResources().getString(R.string.string_confirm_payment) + ":¥" + s.toString());
        }
    }

    /**
     * Normalizes the amount in place, and each edit to s re-enters the watcher with the new text.
     * A leading zero without a following dot is stripped by flooring ("05" becomes "5", "00"
     * becomes "0"), and a value above the order amount is replaced by the order amount (order 100,
     * "150" becomes "100"). A leading dot becomes "0.", and a third decimal is deleted ("12.345"
     * gives posDot 2, 6-2-1=3, so index 5 is removed, leaving "12.34").
     */
    @Override
    public void afterTextChanged(Editable s) {
        String temp = s.toString();
        int posDot = temp.indexOf(".");
        int posZero = temp.indexOf("0");
        if (posZero == 0 && temp.length() >= 2 && posDot != 1) {
            Double d_temp = Double.parseDouble(temp);
            if (d_temp <= 0) {
                s.clear();
                s.append("0");
                return;
            }
            s.replace(0, s.length(), "" + (int) Math.floor(d_temp));
        }
        if (!"".equals(temp) && posDot != 0) {
            Double d = Double.parseDouble(temp);
            Double d_pay = Double.parseDouble(order_pay_money);
            if (d > d_pay) {
                et_pay_money.setText(order_pay_money);
            }
        }
        if (posDot >= 0) {
            if (posDot == 0) {
                s.clear();
                s.append("0.");
            } else {
                if (temp.length() - posDot - 1 > 2) {
                    s.delete(posDot + 3, posDot + 4);
                }
            }
        }
    }

    /**
     * An empty message hides the prompt row; any other text is shown in it.
     */
    @Override
    public void showBackMsg(String msg) {
        if (!"".equals(msg)) {
            ll_prompt.setVisibility(View.VISIBLE);
            tv_show_msg.setText(msg);
        } else {
            ll_prompt.setVisibility(View.GONE);
        }
    }

    /**
     * 如果软键盘已经打开，关闭软键盘
     */
    public void closeSoftInputFromWindow() {
        // When the field had focus, clearFocus fires the focus listener, which re-enters this
        // method once (the field no longer has focus, so it stops there) and runs updateZeroPay.
        et_pay_money.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_pay_money.getWindowToken(), 0);
    }

    /**
     * 展开居然分期付选项
     */
    private void openJuran() {
        // Grows the grid from 0 to the measured height over 300 ms by rewriting its layout height
        // on each frame. isOpenJuran flips only when the animation ends.
        ValueAnimator animator = ValueAnimator.ofInt(0, mJuranPayTypeHeight);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = ll_juran_pay_type.getLayoutParams();
                lp.height = value;
                ll_juran_pay_type.setLayoutParams(lp);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpenJuran = true;
            }
        });
        if (!isOpenJuran) {
            animator.start();
        }
    }

    /**
     * 收起居然分期付选项
     */
    private void closeJuran() {
        // Mirror of openJuran, shrinking the grid from the measured height to 0. The
        // tv_juran_close click also calls it without changing payType.
        ValueAnimator animator = ValueAnimator.ofInt(mJuranPayTypeHeight, 0);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = ll_juran_pay_type.getLayoutParams();
                lp.height = value;
                ll_juran_pay_type.setLayoutParams(lp);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpenJuran = false;
            }
        });
        if (isOpenJuran) {
            animator.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The "pay_result" extra carries the outcome: "success" follows the same path as PayCode
        // 0, "fail" and "cancel" set their own toast text, and any other value leaves msg empty.
        if (data != null) {
            //支付结果通知
            String msg = "";
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                msg = "支付成功！";

                PaySuccessActivity.start(mContext, final_to_pay, mFrom);
                Intent intent = new Intent();
                intent.putExtra("isRefresh", true);
                setResult(RESULT_OK, intent);
                finish();

            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
            }
            ToastUtil.showCentertoast(msg);
        }

    }


    /**
     * 验签
     */
    private boolean verify(String msg, String sign64, String mode) {
        return true;
    }

    /**
     * 键盘显示时执行的操作
     *
     * @param keyboardHeight
     */
    @Override
    public void keyBoardShow(int keyboardHeight) {

    }

    /**
     * 键盘隐藏时执行的操作
     *
     * @param keyboardHeight
     */
    @Override
    public void keyBoardHide(int keyboardHeight) {
        // Hiding the keyboard is one of the two triggers for replacing a zero partial amount.
        updateZeroPay();
    }

    /**
     * 键盘隐藏或输入框失去焦点时调用，部分支付金额为 0 或 0.0 时改为订单金额
     */
    private void updateZeroPay() {
        // Acts only while partial pay is on, as tracked by the iv_switch tag. A value that parses
        // to zero, such as "0" or "0.0", is replaced by the full order amount with the cursor
        // moved to the end; text that does not parse is left as it is.
        boolean isPointPay = (boolean) iv_switch.getTag();
        if (isPointPay) {
            try {
                double payMoney = Double.parseDouble(et_pay_money.getText().toString());
                if (payMoney == 0) {
                    et_pay_money.setText(order_pay_money);
                    et_pay_money.setSelection(order_pay_money.length());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
