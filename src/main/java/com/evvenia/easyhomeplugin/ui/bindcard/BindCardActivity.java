/*
 * Lets the user bind a bank card by entering a card number, phone number, SMS code, a transaction
 * password twice and accepting an agreement. The bank list is fetched once when the widgets are
 * set up and enriched with per-bank limits from the embedded JSON table. When the card field loses
 * focus, a card-number lookup returns a bank id, and that id must match an entry in the loaded
 * list before a bank name is accepted. The next button validates every field, fetches a server
 * timestamp, reads both password fields with that timestamp and posts the binding. On success the
 * returned user data replaces the stored user and the result screen opens.
 */
package com.evvenia.easyhomeplugin.ui.bindcard;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitix.framework.callback.CallBackIntent;
import com.melvitix.framework.util.NetWorkUtil;
import com.melvitix.network.gson.Gson;
import com.melvitix.network.gson.JsonArray;
import com.melvitix.network.gson.JsonElement;
import com.melvitix.network.gson.JsonObject;
import com.melvitix.network.gson.JsonParser;
import com.melvitix.powerenter.PEEditText;
import com.melvitix.powerenter.PEEditTextAttrSet;
import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.PEUtil;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.WebActivity;
import com.evvenia.easyhomeplugin.core.UserManager;
import com.evvenia.easyhomeplugin.core.bean.BankBean;
import com.evvenia.easyhomeplugin.core.bean.UserBean;
import com.evvenia.easyhomeplugin.utils.AlertUtil;
import com.evvenia.easyhomeplugin.utils.AppConfig;
import com.evvenia.easyhomeplugin.utils.InputCheckUtil;
import com.evvenia.easyhomeplugin.utils.JSONUtil;
import com.evvenia.easyhomeplugin.utils.LogUtil;
import com.evvenia.easyhomeplugin.utils.Util;
import com.evvenia.easyhomeplugin.view.SmsTimer;
import com.evvenia.easyhomeplugin.view.wheelview.SinglePicker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 绑定银行卡
 */
public class BindCardActivity extends IAPRootActivity implements View.OnClickListener,
        SinglePicker.OnItemPickListener<BankBean.ListBean> {
    private static final String TAG = "BindCardActivity";

    // 各银行的单笔及单日限额
    private static final String LIMIT_DATA = "[\n" +
            "    {\n" +
            "        \"bankId\": \"0044\",\n" +
            "        \"bank\": \"工商银行\",\n" +
            "        \"sex\": \"借记卡\",\n" +
            "        \"dealLimit\": {\n" +
            "            \"aLimit\": \"5万\",\n" +
            "            \"dayLimit\": \"5万\"\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"bankId\": \"0047\",\n" +
            "        \"bank\": \"农业银行\",\n" +
            "        \"sex\": \"借记卡\",\n" +
            "        \"dealLimit\": {\n" +
            "            \"aLimit\": \"2千\",\n" +
            "            \"dayLimit\": \"1万\"\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"bankId\": \"0046\",\n" +
            "        \"bank\": \"中国银行\",\n" +
            "        \"sex\": \"借记卡\",\n" +
            "        \"dealLimit\": {\n" +
            "            \"aLimit\": \"5万\",\n" +
            "            \"dayLimit\": \"5万\"\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"bankId\": \"0045\",\n" +
            "        \"bank\": \"建设银行\",\n" +
            "        \"sex\": \"借记卡\",\n" +
            "        \"dealLimit\": {\n" +
            "            \"aLimit\": \"5万\",\n" +
            "            \"dayLimit\": \"10万\"\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"bankId\": \"0081\",\n" +
            "        \"bank\": \"交通银行\",\n" +
            "        \"sex\": \"借记卡\",\n" +
            "        \"dealLimit\": {\n" +
            "            \"aLimit\": \"2万\",\n" +
            "            \"dayLimit\": \"2万\"\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"bankId\": \"0061\",\n" +
            "        \"bank\": \"邮储银行\",\n" +
            "        \"sex\": \"借记卡\",\n" +
            "        \"dealLimit\": {\n" +
            "            \"aLimit\": \"5千\",\n" +
            "            \"dayLimit\": \"5千\"\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"bankId\": \"0151\",\n" +
            "        \"bank\": \"光大银行\",\n" +
            "        \"sex\": \"借记卡\",\n" +
            "        \"dealLimit\": {\n" +
            "            \"aLimit\": \"5万\",\n" +
            "            \"dayLimit\": \"10万\"\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"bankId\": \"0131\",\n" +
            "        \"bank\": \"中信银行\",\n" +
            "        \"sex\": \"借记卡\",\n" +
            "        \"dealLimit\": {\n" +
            "            \"aLimit\": \"5千\",\n" +
            "            \"dayLimit\": \"1万\"\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"bankId\": \"0049\",\n" +
            "        \"bank\": \"浦发银行\",\n" +
            "        \"sex\": \"借记卡\",\n" +
            "        \"dealLimit\": {\n" +
            "            \"aLimit\": \"5万\",\n" +
            "            \"dayLimit\": \"5万\"\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"bankId\": \"0203\",\n" +
            "        \"bank\": \"兴业银行\",\n" +
            "        \"sex\": \"借记卡\",\n" +
            "        \"dealLimit\": {\n" +
            "            \"aLimit\": \"5万\",\n" +
            "            \"dayLimit\": \"5万\"\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"bankId\": \"5015\",\n" +
            "        \"bank\": \"上海银行\",\n" +
            "        \"sex\": \"借记卡\",\n" +
            "        \"dealLimit\": {\n" +
            "            \"aLimit\": \"5千\",\n" +
            "            \"dayLimit\": \"5万\"\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"bankId\": \"2008\",\n" +
            "        \"bank\": \"平安银行（含深发）\",\n" +
            "        \"sex\": \"借记卡\",\n" +
            "        \"dealLimit\": {\n" +
            "            \"aLimit\": \"5千\",\n" +
            "            \"dayLimit\": \"5千\"\n" +
            "        }\n" +
            "    }\n" +
            "]";

    private PEEditText etRepassword;
    private PEEditText etPassword;
    private EditText etPhoneNo;
    private EditText etSms;
    private EditText etCardNo;
    private Button btnSms;
    private CheckBox cpProtocol;
    private SmsTimer timer;
    /**
     * Filled by qryBankList after converterData adds limits. It stays null until that request
     * succeeds, and showBankName treats a null list as "no supported bank".
     */
    private List<BankBean.ListBean> bankList;
    private TextView tvBankName;
    /**
     * Empty until a card lookup matches the list or a bank is picked. checkInput refuses to
     * continue while it is empty, so clearing it blocks submission until a new match is found.
     */
    private String bankName;
    /**
     * Sent as BondBankId. It is written together with bankName by showBankName or onItemPicked.
     */
    private String bankId;
    private boolean isGettingBankName;
    public String jumptype;
    //银行卡号
    public String vardNo;
    //绑定的银行名
    public String bondBankName;

    public static final int FLOW_BIND_CARD = 1;
    public static final int FLOW_CONSUME_APPLY = 2;


    @Override
    protected boolean closeActivityTransition() {
        return false;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_bind_card;
    }

    @Override
    protected void initTitleBarView() {
        // The left control is wired twice. The activity's onClick handles R.id.iv_left by setting
        // a "fail" result, and the direct listener below finishes the screen with animation.
        getTitleBarView().setLeftDrawableOnClickListener(this);
        getTitleBarView().showLeftImageView();
        getTitleBarView().setCenterTitleText("绑定银行卡");
        getTitleBarView().showCenterTitle();
        getTitleBarView().getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });
        // The right title opens the limits screen. It does not depend on any state entered here.
        getTitleBarView().setRightTitleText("银行限额");
        getTitleBarView().showRightTitle();
        getTitleBarView().setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BindCardActivity.this, BankQuotaActivity.class));
            }
        });
    }

    @Override
    protected void initWidgetReference() {
        // The agreement text is built before any other widget lookup. It only touches the protocol
        // TextView, so its position has no effect on the other fields.
        initProtocolString();
        tvBankName = (TextView) findViewById(R.id.tv_bank_name);
        etCardNo = (EditText) findViewById(R.id.et_card_no);
        etCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // vardNo mirrors the field on every edit, so the focus listener below always sees
                // the current text without reading the EditText again.
                vardNo = s.toString();
            }
        });
        // 卡号输入完成（失去焦点）后查询所属银行
        etCardNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The lookup runs only when focus leaves a card number longer than 10 characters.
                // An 11-digit entry triggers it, a 10-digit entry does not. bankName is cleared
                // first so the old bank cannot be submitted while the new lookup is pending or if
                // it fails.
                if (!hasFocus && !TextUtils.isEmpty(vardNo) && vardNo.length() > 10) {
                    bankName = "";
                    getRepayLoanListTotal(vardNo);
                }
            }
        });
        etPhoneNo = (EditText) findViewById(R.id.et_phone_no);
        etSms = (EditText) findViewById(R.id.et_sms);
        etPassword = (PEEditText) findViewById(R.id.et_password);
        etRepassword = (PEEditText) findViewById(R.id.et_repassword);
        cpProtocol = (CheckBox) findViewById(R.id.cb_protocol);
        btnSms = (Button) findViewById(R.id.btn_sms);

        // Each secure field gets its own attribute set, keyed "pwd" and "repwd". Setting
        // inScrollView before initialize lets the fields work inside the scrolling layout. Both
        // fields are cleared right after setup so they start empty.
        PEEditTextAttrSet pwdAttrSet = PEUtil.getTrsPEEditAttrSet("pwd");
        pwdAttrSet.inScrollView = true;
        PEEditTextAttrSet repwdAttrSet = PEUtil.getTrsPEEditAttrSet("repwd");
        repwdAttrSet.inScrollView = true;

        etPassword.initialize(pwdAttrSet, this);
        etRepassword.initialize(repwdAttrSet, this);
        etPassword.clear();
        etRepassword.clear();

        // The phone field is prefilled from the current user's id. The user can still edit it
        // before requesting the SMS code.
        etPhoneNo.setText(UserManager.getInstance().getUserBean().getUserId());

        tvBankName.setOnClickListener(this);
        btnSms.setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);

        // The list is only requested when nothing is loaded yet. The activity is passed as the
        // picker listener, so a picked bank lands in onItemPicked.
        if (bankList == null || bankList.size() == 0) {
            qryBankList(this);
        }
    }

    private void initProtocolString() {
        // The prefix "我已阅读并同意" is seven characters long, so index 7 is the opening title bracket.
        // Both spans run from there to the end, making only the bracketed title blue and
        // clickable.
        TextView tv = (TextView) findViewById(R.id.tv_protocol);
        String str = "我已阅读并同意《居然金融代扣服务协议》";
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        JSONObject registerData = new JSONObject();
        // The click data is a JSON string with Url and Title keys. ProtocolClickableSpan hands it
        // unchanged to WebActivity as RouterData.
        JSONUtil.setString(registerData, "Url", "file:///android_asset/daikou.html");
        JSONUtil.setString(registerData, "Title", "居然金融代扣服务协议");
        ssb.setSpan(new ProtocolClickableSpan(registerData.toString()), 7, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue)), 7, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what makes the ClickableSpan receive taps. The transparent
        // highlight hides the tap background.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(Color.TRANSPARENT);
        tv.setText(ssb);
    }

    @Override
    public void onClick(View v) {
        // The view id selects the action: the title-bar back icon, the bank label, the SMS button,
        // or the next button.
        int vid = v.getId();
        if (vid == R.id.iv_left) {
            // Leaving via the back icon reports Result "fail" to the caller through
            // setActivityResultCallback.
            Intent resultIntent = new Intent();
            resultIntent.putExtra("Result", "fail");
            setActivityResultCallback(resultIntent);
        } else if (vid == R.id.tv_bank_name) {
            // 银行名由卡号查询得出；点击可从支持的银行列表中选择，选中的银行经 onItemPicked 显示
            startActivityForResult(new Intent(this, BankListActivity.class), new CallBackIntent() {
                @Override
                public void onResult(Intent data) {
                    // The chosen bank comes back as the "data" parcelable. A null intent or a
                    // missing extra is ignored, and a present bank is routed through onItemPicked
                    // exactly like a picker choice.
                    BankBean.ListBean bank = data == null ? null : (BankBean.ListBean) data.getParcelableExtra("data");
                    if (bank != null) {
                        onItemPicked(0, bank);
                    }
                }
            });
        } else if (vid == R.id.btn_sms) {
            // A rapid second tap is dropped before any validation, so only one SMS request starts
            // per burst.
            if (Util.isFastDoubleClick()) {
                return;
            }
            if (checkPhoneNoInput()) {
                // The timer is created lazily on first use and bound to btnSms, then reused. It
                // must exist before doGetSms because both of that method's callbacks use it.
                if (timer == null) {
                    timer = new SmsTimer(btnSms);
                }
                timer.prepare();
                doGetSms();
            }
        } else if (vid == R.id.btn_next) {
            // Same double-tap guard as the SMS button. This keeps one tap from starting two
            // timestamp and bind sequences.
            if (Util.isFastDoubleClick()) {
                return;
            }

            if (checkInput()) {
                // Binding is a two-step chain: getTimestamp fetches the server time and then calls
                // doBindCard with it.
                getTimestamp();
            }
        }
    }

    /**
     * The hardware back key is ignored entirely. The only way out is the title-bar back icon or a
     * successful bind.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * Requests an SMS code for the entered phone with TransId "uibs004". The countdown starts only
     * when the response passes checkResponse; a rejected response or a network error cancels the
     * countdown that onClick prepared.
     */
    private void doGetSms() {
        Map<String, String> map = new ArrayMap<>();
        map.put("PhoneNo", etPhoneNo.getText().toString());
        map.put("TransId", "uibs004");
        showMaskDialog();
        NetWorkUtil.getInstance(this).requestPost("SendSMS.do", "", map, new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                hideMaskDialog();
                if (checkResponse(result)) {
                    //返回成功
                    timer.start();
                } else {
                    //返回失败
                    timer.cancelTimer();
                }
            }

            @Override
            public void onError(Object result) {
                hideMaskDialog();
                timer.cancelTimer();
            }
        });
    }

    /**
     * An empty POST whose result is the timestamp string. On success the mask dialog stays up,
     * because doBindCard shows it again and hides it when the bind request completes.
     */
    private void getTimestamp() {
        Map<String, String> map = new HashMap<>();
        showMaskDialog();
        NetWorkUtil.getInstance(this).requestPost("Timestamp.do", this, map, new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                doBindCard(result.toString());
            }

            @Override
            public void onError(Object result) {
                hideMaskDialog();
                Toast.makeText(BindCardActivity.this, result.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requires the timestamp from getTimestamp, because getValue(timeStamp) on each secure field
     * produces the password values that are sent. BondType and PWDType are fixed at "P", while the
     * bank id and name come from the last lookup or pick.
     */
    private void doBindCard(String timeStamp) {
        String cardNo = etCardNo.getText().toString();
        String phoneNo = etPhoneNo.getText().toString();
        String sms = etSms.getText().toString();
        String password = etPassword.getValue(timeStamp);
        String repassword = etRepassword.getValue(timeStamp);

        Map<String, String> map = new HashMap<>();
        map.put("UserAcctNo", cardNo);
        map.put("BondType", "P");
        map.put("PhoneNo", phoneNo);
        map.put("PWDType", "P");
        map.put("BondBankId", bankId);
        map.put("BankName", bankName);
        map.put("OTPPassword", sms);
        map.put("Tranpw", password);
        map.put("TranpwConfirm", repassword);
        map.put("PhoneNo", etPhoneNo.getText().toString());

        showMaskDialog();
        NetWorkUtil.getInstance(this).requestPost("BondAccount.do", this, map, new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                hideMaskDialog();
                LogUtil.i("TAG", result.toString());
                JSONObject json = JSONUtil.getJSONObject(result.toString());
                // On success the raw response is stored in AppConfig.userInfo and parsed into a
                // UserBean for UserManager. refreshUIFlag is also set. This screen then finishes,
                // so back navigation will not return to it. A response that fails checkResponse
                // only hides the mask here.
                if (checkResponse(json)) {
                    //返回成功
                    AppConfig.userInfo = json;
                    UserBean user = new Gson().fromJson(result.toString(), UserBean.class);
                    UserManager.getInstance().setUserBean(user);
                    AppConfig.refreshUIFlag = true;
                    Intent intent = new Intent(BindCardActivity.this, BindCardResultActivity.class);
                    BindCardActivity.this.startActivityWithAnim(intent);
                    finish();
                }
            }

            @Override
            public void onError(Object result) {
                hideMaskDialog();
                LogUtil.i("TAG", result.toString());
                Toast.makeText(BindCardActivity.this, result.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 切换打开页面
     */
    private void switchOpenActivity() {

    }

    /**
     * Loads one page of up to 200 banks (PageSize "200", PageIndex "1"). The parsed list has its
     * limits merged by converterData and is cached in bankList for the card lookup. A network
     * error shows an alert and leaves bankList as it was.
     */
    private void qryBankList(final SinglePicker.OnItemPickListener listener) {
        Map<String, String> map = new ArrayMap<>();
        map.put("PageSize", "200");
        map.put("PageIndex", "1");
        showMaskDialog();
        NetWorkUtil.getInstance(this).requestGet("BankMsgListQry.do", this, map, new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                hideMaskDialog();
                if (checkResponse(result)) {
                    BankBean bean = new Gson().fromJson(result.toString(), BankBean.class);
                    bankList = converterData(bean.getList());
                }
            }

            @Override
            public void onError(Object result) {
                hideMaskDialog();
                AlertUtil.showAlert(BindCardActivity.this, "网络异常,请稍后再试", "确定");
            }
        });
    }

    /**
     * Builds a single-column bank picker from the list: it cannot be dismissed by tapping outside,
     * the dividers span the full width, it shows an offset of 4, starts on the first item, does
     * not wrap around and uses text size 14. The chosen item goes to the listener passed in.
     */
    private void showPicker(List<BankBean.ListBean> list, SinglePicker.OnItemPickListener listener) {
        SinglePicker<BankBean.ListBean> picker = new SinglePicker<>(this, list);
        picker.setCanceledOnTouchOutside(false);
        //变长
        picker.setDividerRatio(1.0F);
        //偏移
        picker.setOffset(4);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setTextSize(14);
        picker.setOnItemPickListener(listener);
        picker.show();
    }

    /**
     * Parses LIMIT_DATA once per call, then for each bank scans every table entry and copies
     * aLimit and dayLimit into the single and daily limits where bankId matches. For example, a
     * bank with id "0044" gets "5万" for both. Banks with no match keep their existing limit
     * values. The list is changed in place and the same list is returned.
     */
    private List<BankBean.ListBean> converterData(List<BankBean.ListBean> bankList) {
        JsonArray listData = new JsonParser().parse(LIMIT_DATA).getAsJsonArray();
        for (int i = 0; i < bankList.size(); ++i) {
            BankBean.ListBean bean = bankList.get(i);
            for (JsonElement item : listData) {
                if (item.getAsJsonObject().get("bankId").getAsString().equals(bean.getBankId())) {
                    JsonObject dealLimit = item.getAsJsonObject().get("dealLimit").getAsJsonObject();
                    bankList.get(i).setSingleLimit(dealLimit.get("aLimit").getAsString());
                    bankList.get(i).setDailyLimit(dealLimit.get("dayLimit").getAsString());
                }
            }
        }
        return bankList;
    }

    private boolean checkInput() {
        // The checks short-circuit in order: card number, phone, SMS code, password validity, then
        // matching password hashes. The first failure stops the rest, and each helper receives
        // this activity.
        boolean flag = false;
        if (checkCardNoInput() && checkPhoneNoInput()
                && InputCheckUtil.checkSms(this, etSms.getText().toString())
                && InputCheckUtil.checkTrsPwd(this, etPassword.validity_check())
                && InputCheckUtil.checkRepeat(this, etPassword.getHash(), etRepassword.getHash())) {
            // Runs only after all field checks pass. A card with no matched bank is rejected
            // before the agreement checkbox is considered.
            if (TextUtils.isEmpty(bankName)) {
                AlertUtil.showAlert(this, "请填写支持的银行卡号");
            } else if (!cpProtocol.isChecked()) {
                AlertUtil.showAlert(this, "请阅读并同意协议");
            } else {
                flag = true;
            }
        }
        return flag;
    }

    private boolean checkCardNoInput() {
        return InputCheckUtil.checkCardNo(this, etCardNo.getText().toString());
    }

    private boolean checkPhoneNoInput() {
        return InputCheckUtil.checkPhone(this, etPhoneNo.getText().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both secure fields and the timer are released and set to null, so anything reaching them
        // after destruction finds null instead of a destroyed object.
        if (etPassword != null) {
            etPassword.onDestroy();
            etPassword = null;
        }

        if (etRepassword != null) {
            etRepassword.onDestroy();
            etRepassword = null;
        }

        if (timer != null) {
            timer.onDestroy();
            timer = null;
        }
    }

    @Override
    public void onItemPicked(int index, BankBean.ListBean item) {
        // A picked item sets bankId, bankName and the label text together.
        bankId = item.getBankId();
        bankName = item.getBankName();
        tvBankName.setText(item.getBankName());
        tvBankName.setTextColor(Color.parseColor("#666666"));
        // Grey (#666666) marks a valid bank name. showBankName uses red (#df4031) for the
        // unsupported-card message.
        LogUtil.i(TAG, "bankId: " + bankId);
    }

    /**
     * Posts the card number to the card lookup, tagged "BindCardActivity", and passes the parsed
     * response to showBankName. On a network error the label is emptied and the error text is
     * shown as a toast. bankName stays cleared, so submission remains blocked.
     */
    private void getRepayLoanListTotal(String cardTF) {
        Map<String, String> map = new ArrayMap<>();
        map.put("UserAcctNo", cardTF);
        showMaskDialog();
        NetWorkUtil.getInstance(this).requestPost("CardBINQry.do", "BindCardActivity", map, new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object object) {
                hideMaskDialog();
                LogUtil.d("BindCardActivity", object.toString());
                JSONObject loanData = JSONUtil.getJSONObject(object.toString());
                showBankName(loanData);
            }

            @Override
            public void onError(Object object) {
                hideMaskDialog();
                LogUtil.i("TAG", object.toString());
                tvBankName.setText("");
                Toast.makeText(BindCardActivity.this, object.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The local bankId shadows the field until a match is found. BondBankName is stored in
     * bondBankName even when the card is unsupported. A match requires a non-empty returned id
     * equal to a list entry's id; the first match sets the label, bankName and the bankId field
     * and returns. With no match, or no list yet, the label shows the unsupported message in red
     * and bankName keeps the empty value set by the focus listener.
     */
    private void showBankName(JSONObject jsonObject) {
        bondBankName = JSONUtil.getString(jsonObject, "BondBankName");
        String bankId = JSONUtil.getString(jsonObject, "BondBankId");
        for (int i = 0; bankList != null && i < bankList.size(); i++) {
            BankBean.ListBean bean = bankList.get(i);
            String id = bean.getBankId();
            if ((!TextUtils.isEmpty(bankId)) && bankId.equals(id)) {
                tvBankName.setText(bondBankName);
                bankName = bondBankName;
                this.bankId = bankId;
                tvBankName.setTextColor(Color.parseColor("#666666"));
                return;
            }
        }
        tvBankName.setText("不支持该银行卡");
        tvBankName.setTextColor(Color.parseColor("#df4031"));
    }

    /**
     * Opens WebActivity with the JSON route string given at construction, using the activity's
     * animated start.
     */
    class ProtocolClickableSpan extends ClickableSpan {
        private String data;

        public ProtocolClickableSpan(String data) {
            this.data = data;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(BindCardActivity.this, WebActivity.class);
            intent.putExtra("RouterData", data);
            startActivityWithAnim(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
