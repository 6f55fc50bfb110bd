/*
 * Shows a purchase order passed in the intent, collects an SMS code and a trade password, and
 * submits the instalment payment. Tapping the SMS button sends a code request and runs a resend
 * countdown on the button. Tapping next checks both inputs, fetches a server timestamp, and posts
 * the order with a password value built from that timestamp. Success and cancellation are reported
 * as errCode/errMsg maps to AppConfig.myPackageCallBack before the page closes. The password field
 * and the countdown are released in onDestroy.
 */
package com.evvenia.easyhomeplugin.ui.qrpay;

import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitix.framework.util.NetWorkUtil;
import com.melvitix.powerenter.PEEditText;
import com.melvitix.powerenter.PEEditTextAttrSet;
import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.PEUtil;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.core.UserManager;
import com.evvenia.easyhomeplugin.core.bean.OrderBean;
import com.evvenia.easyhomeplugin.utils.AppConfig;
import com.evvenia.easyhomeplugin.utils.InputCheckUtil;
import com.evvenia.easyhomeplugin.utils.JSONUtil;
import com.evvenia.easyhomeplugin.utils.LogUtil;
import com.evvenia.easyhomeplugin.utils.StringUtil;
import com.evvenia.easyhomeplugin.utils.Util;
import com.evvenia.easyhomeplugin.view.SmsTimer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 先获取短信验证码，再获取时间戳
 */
public class OrderPaymentActivity extends IAPRootActivity implements View.OnClickListener {

    public TextView tvOrderAmount;
    public TextView tvOrderNumber;
    public TextView tvPaymentMethod;
    public TextView tvStagingMethod;
    public TextView tvStagingMethod1;
    private EditText etSms;
    private Button btnSms;
    private PEEditText etPassword;

    /**
     * Read once from the "order" intent extra in initWidgetReference and used again by doPayOrder
     * for every request field that describes the purchase.
     */
    private OrderBean order;

    @Override
    protected boolean closeActivityTransition() {
        return false;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_order_payment;
    }

    @Override
    protected void initTitleBarView() {
        getTitleBarView().setCenterTitleText("订单支付");
        getTitleBarView().setLeftDrawable(R.drawable.back);
        // The back arrow first reports a cancel through doCancel and then closes the page, just as
        // the hardware back key does through onKeyDown.
        getTitleBarView().setLeftDrawableOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCancel();
                finish();
            }
        });

    }

    @Override
    protected void initWidgetReference() {
        tvOrderAmount = (TextView) findViewById(R.id.tv_order_amount);
        tvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        tvPaymentMethod = (TextView) findViewById(R.id.tv_payment_method);
        tvStagingMethod = (TextView) findViewById(R.id.tv_staging_method);
        tvStagingMethod1 = (TextView) findViewById(R.id.tv_staging_method1);
        etSms = (EditText) findViewById(R.id.et_sms);
        btnSms = (Button) findViewById(R.id.btn_sms);

        etPassword = (PEEditText) findViewById(R.id.et_password);
        // The attribute set is adjusted before initialize because initialize takes it as an
        // argument.
        PEEditTextAttrSet pwdAttrSet = PEUtil.getTrsPEEditAttrSet("pwd");
        pwdAttrSet.inScrollView = true;
        etPassword.initialize(pwdAttrSet, this);

        btnSms.setOnClickListener(this);
        // The field is cleared so that it starts empty each time the page opens.
        etPassword.clear();
        findViewById(R.id.btn_next).setOnClickListener(this);


        // The caller must put an OrderBean under "order", because the next lines read it at once
        // and would throw on null.
        order = getIntent().getParcelableExtra("order");
        tvOrderAmount.setText(order.getAmount());
        tvOrderNumber.setText(order.getOrderNo());
        tvStagingMethod.setText(getPayTerm(order));
        tvStagingMethod1.setText(getChargeDetail(order));
    }

    private String getPayTerm(OrderBean order){
        // The instalment amount goes through StringUtil.formatNumStr and the term count is
        // inserted as given, so a term of "12" ends the text with "x 12期".
        return String.format("%s元 x %s期", StringUtil.formatNumStr(order.getPayTerm()), order.getTerm());
    }

    private String getChargeDetail(OrderBean order){
        // Only the charge is formatted, and the customer rate is inserted exactly as the server
        // sent it.
        return "（手续费" + StringUtil.formatNumStr(order.getCharge()) +  "元，费率" + order.getCustRate() + " %/期）";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_sms) {
            // Rapid repeat taps are ignored, so a single tap sends a single SMS request.
            if (!Util.isFastDoubleClick()) {
                // The timer is created on the first tap and then reused. The doGetSms callbacks
                // skip it once onDestroy has released it.
                if (timer == null) {
                    timer = new SmsTimer(btnSms);
                }
                // prepare runs before the request is sent and runs again when the answer arrives.
                timer.prepare();
                doGetSms();
            }
        } else if (id == R.id.btn_next) {
            if (!Util.isFastDoubleClick()) {
                if (checkInput()) {
                    getTimestamp();
                }

            }
        }
    }

    private void doGetSms(){
        // The request carries the user's mobile number and a fixed TransId, and it is sent with an
        // empty tag.
        Map<String, String> map = new ArrayMap<>();
        map.put("PhoneNo", UserManager.getInstance().getUserBean().getMobile());
        map.put("TransId", "uibs017");
        showMaskDialog();
        NetWorkUtil.getInstance(this).requestPost("SendSMS.do", "", map, new NetWorkUtil.ResultCallBack() {

            @Override
            public void onSuccess(Object response) {
                hideMaskDialog();
                if (timer == null) {
                    return;
                }
                timer.prepare();
                // The countdown starts only when checkResponse accepts the answer; otherwise
                // cancelTimer stops it.
                if (checkResponse(response)) {
                    timer.start();
                } else {
                    timer.cancelTimer();
                }
            }

            @Override
            public void onError(Object errorMsg) {
                hideMaskDialog();
                if (timer != null) {
                    timer.cancelTimer();
                }
            }

        });
    }

    /**
     * Created on the first SMS tap and set back to null in onDestroy, which is why every callback
     * checks it for null.
     */
    private SmsTimer timer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The password widget is released whether or not the timer was ever created.
        etPassword.onDestroy();
        if (timer != null) {
            timer.onDestroy();
            timer = null;
        }
    }

    /**
     * 获取时间戳
     */
    private void getTimestamp() {
        Map<String, String> map = new HashMap<>();
        showMaskDialog();
        // Unlike SendSMS.do, this request is tagged with the activity itself rather than with an
        // empty string.
        NetWorkUtil.getInstance(this).requestPost("Timestamp.do", this, map, new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                // The mask dialog is not hidden here because doPayOrder shows it again and its own
                // callbacks hide it.
                doPayOrder(response.toString());
            }

            @Override
            public void onError(Object errorMsg) {
                hideMaskDialog();
                Toast.makeText(OrderPaymentActivity.this, errorMsg.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean checkInput(){
        // Because && short-circuits, the password is checked only after the SMS code passes.
        return InputCheckUtil.checkSms(this, etSms.getText().toString())
                && InputCheckUtil.checkTrsPwd(this, etPassword.validity_check());
    }

    private static final String TAG = "TAG";

    private void doPayOrder(String timeStamp) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", order.getOrderNo());
        map.put("PWDType", "P");
        map.put("amount", order.getAmount());
        map.put("merNo", order.getMerNo());
        map.put("storeNo", order.getStoreNo());
        map.put("boothNo", order.getBoothNo());
        map.put("tranDate", order.getTranDate());
        map.put("term", order.getTerm());
        map.put("merchantRate", order.getMerchantRate());
        map.put("custRate", order.getCustRate());
        map.put("productId", order.getProdId());

        // The password value depends on the timestamp, so every submit fetches a new timestamp
        // through getTimestamp just before this call.
        map.put("TrsPassword", etPassword.getValue(timeStamp));
        map.put("OTPPassword", etSms.getText().toString());
        map.put("PhoneNo", UserManager.getInstance().getUserBean().getUserId());
        showMaskDialog();
        NetWorkUtil.getInstance(this).requestPost("ConsumerLoanRequest.do", this, map, new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                hideMaskDialog();
                LogUtil.i(TAG, response.toString());
                // If checkResponse rejects the answer, only the mask is hidden and the page stays
                // open.
                if (checkResponse(response)) {
                    JSONObject json = JSONUtil.getJSONObject(response.toString());
                    AppConfig.refreshUIFlag = true;
                    if (AppConfig.myPackageCallBack != null) {
                        ArrayMap<String, String> map = new ArrayMap<>();
                        String errCode = JSONUtil.getString(json, "errcode");
                        // The server's errcode is mapped like this: "0" becomes "000000", "1"
                        // becomes "000002", and any other value is passed on unchanged.
                        if ("0".equals(errCode)){
                            map.put("errCode", "000000");
                            map.put("errMsg", "支付成功");
                        }else if("1".equals(errCode)){
                            map.put("errCode", "000002");
                            map.put("errMsg", "支付中");
                        }else{
                            map.put("errCode", errCode);
                            map.put("errMsg", "未知状态");
                        }
                        map.put("errMsg", JSONUtil.getString(json, "errmsg"));
                        map.put("orderNo", JSONUtil.getString(json, "OrderNo"));
                        AppConfig.myPackageCallBack.callBack(map);
                    }
                    // The page closes after any accepted answer, even when no callback is
                    // registered.
                    finish();
                }
            }

            @Override
            public void onError(Object errorMsg) {
                hideMaskDialog();
                // The error is only logged, and the page stays open so the user can submit again.
                LogUtil.i(TAG, errorMsg.toString());
            }
        });
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key reports a cancel before the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doCancel();
        }
        // super still runs, so the back key closes the page as usual after the cancel is reported.
        return super.onKeyDown(keyCode, event);
    }

    private void doCancel(){
        // "333333" is the code this page uses to report a user cancel to the host callback.
        if (AppConfig.myPackageCallBack != null) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("errCode", "333333");
            map.put("errMsg", "取消支付");
            AppConfig.myPackageCallBack.callBack(map);
        }
    }
}
