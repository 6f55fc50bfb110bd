/*
 * Starts the installment features for a host app: each public goTo method stores the host's
 * listener in AppConfig, checks the passed map, then logs in over the network. After a good login,
 * checkUserState routes on the user's flags to an activity, a registration request, a quota check
 * or a loan-state query. Errors go back to the host as maps keyed errCode and errMsg, mostly
 * through doCallback to the stored listener. The singleton shares one progress dialog and the last
 * parsed OrderBean across these asynchronous steps, so a new goTo call before the last one
 * finishes replaces both the listener and the order.
 */
package com.evvenia.easyhomeplugin.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.melvitix.aesencryption.PEJniLib;
import com.melvitix.framework.plugins.CPJump;
import com.melvitix.framework.util.NetWorkUtil;
import com.melvitix.framework.view.CSIIProgressDialog;
import com.melvitix.network.Network;
import com.melvitix.network.gson.Gson;
import com.evvenia.easyhomeplugin.core.UserManager;
import com.evvenia.easyhomeplugin.core.bean.OrderBean;
import com.evvenia.easyhomeplugin.core.bean.UserBean;
import com.evvenia.easyhomeplugin.core.bean.UserLoanInfoBean;
import com.evvenia.easyhomeplugin.db.DBManager;
import com.evvenia.easyhomeplugin.ui.MyPackageActivity;
import com.evvenia.easyhomeplugin.ui.openjuraninstallmentpayment.OpenJuRanInStallmentPaymentAgreementActivity;
import com.evvenia.easyhomeplugin.ui.openjuraninstallmentpayment.OpenJuRanInStallmentPaymentFirstActivity;
import com.evvenia.easyhomeplugin.ui.openjuraninstallmentpayment.OpenJuRanInStallmentPaymentSecondActivity;
import com.evvenia.easyhomeplugin.ui.qrpay.OrderPaymentActivity;
import com.evvenia.easyhomeplugin.ui.quickLoan.QuickLoanLimitActivity;
import com.evvenia.easyhomeplugin.ui.realnameauth.RealNameAuthActivity;
import com.evvenia.easyhomeplugin.utils.AlertUtil;
import com.evvenia.easyhomeplugin.utils.AppConfig;
import com.evvenia.easyhomeplugin.utils.JSONUtil;
import com.evvenia.easyhomeplugin.utils.LogUtil;
import com.karumi.dexter.Dexter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EvveNiaMyPackage {
    private static final String TAG = "EvveNiaMyPackage";
    /**
     * Created on first use by getInstance and never reset, so the dialog and orderBean fields live
     * as long as the process.
     */
    private static EvveNiaMyPackage evveNiaMyPackage = null;
    /**
     * Progress dialog shared by every request; hideDialog nulls it, so the next showDialog builds
     * a fresh one from whatever context that call passes.
     */
    private Dialog dialog;
    /**
     * Set only by the two pay entry points and read after the asynchronous login by
     * doUsableQuotaStateQry, so it must outlive the request that follows its parsing.
     */
    private OrderBean orderBean;

    private EvveNiaMyPackage() {
    }

    /**
     * Synchronized so that two threads seeing null at the same moment cannot each create an
     * instance.
     */
    public synchronized static EvveNiaMyPackage getInstance() {
        if (null == evveNiaMyPackage) {
            evveNiaMyPackage = new EvveNiaMyPackage();
        }
        return evveNiaMyPackage;
    }

    /**
     * Static and separate from the singleton: it sets the crypto key format, starts the permission
     * library, registers fixed request parameters on the network layer and opens the database.
     */
    public static void init(Context context) {
        PEJniLib.setTelecomAesKeyFormat(2, false);
        Dexter.initialize(context);
        Map<String, String> params = new HashMap<>();
        params.put("BankId", "99999");
        params.put("_local", "zh_CN");
        params.put("ChannelId", "Android");
        // These are the same three key/value pairs that both doLogin overloads also put into their
        // own request maps.
        Network.getInstance(context).setFixedRequestParams(params);
        // The application context is passed so the database does not keep the caller's activity
        // alive.
        DBManager.init(context.getApplicationContext());
    }

    /**
     * 进入我的分期
     *
     * @param context
     * @param content  参数
     *                 phone 手机号
     *                 tokenId  登录唯一标识
     * @param listener
     */
    public void goToMyPackage(Context context, Map<String, String> content, MyPackageCallBack listener) {
        //注册监听器
        AppConfig.myPackageCallBack = listener;
        // content must not be null, since get is called on it directly; a missing key just yields
        // null and is caught by the checks below.
        String phone = content.get("phone");
        String tokenId = content.get("tokenId");
        // entrance becomes the type that checkUserState compares with the JUMP_FLAG constants; a
        // null or unknown value passes the login and the account checks but then opens no screen.
        String entrance = content.get("entrance");
        // The token is checked before the phone, so when both are empty only the token message is
        // sent; both branches use the same error code and differ only in errMsg.
        if (TextUtils.isEmpty(tokenId)) {
            Map<String, String> mMap = new HashMap<>();
            mMap.put(KEY_ERR_CODE, ERR_CODE_X_TOKEN_IS_NULL);
            mMap.put(KEY_ERR_MESSAGE, "登录唯一标识为空");
            doCallback(mMap);
        } else if (TextUtils.isEmpty(phone)) {
            Map<String, String> mMap = new HashMap<>();
            mMap.put(KEY_ERR_CODE, ERR_CODE_X_TOKEN_IS_NULL);
            mMap.put(KEY_ERR_MESSAGE, "手机号为空");
            doCallback(mMap);
        } else {
            // Token login: the four-argument overload sends phone as UserId and tokenId as XToken.
            doLogin(context, phone, tokenId, entrance);
        }
    }

    /**
     * 进入我的分期
     *
     * @param context
     * @param content  用户手机号和登录密码
     * @param listener
     */
    public void goToMyPackage1(Context context, Map<String, String> content, MyPackageCallBack listener) {
        //注册监听器
        AppConfig.myPackageCallBack = listener;
        // No emptiness checks are made here; empty values go straight to the server and any
        // rejection comes back through checkResponse.
        String phone = content.get("phone");
        String entrance = content.get("entrance");
        // The five-argument overload takes the password first and the phone in the parameter it
        // calls token, which it sends as UserId; the trailing 1 only selects that overload.
        doLogin(context, content.get("password"), phone, entrance, 1);
    }

    /**
     * 进入分期支付
     *
     * @param context
     * @param content  商户订单信息
     * @param listener
     */
    public void goToEvveNiaPay(Context context, Map<String, String> content, MyPackageCallBack listener) {
        AppConfig.myPackageCallBack = listener;
        // The string map is serialized to JSON and read back as OrderBean, so each key fills the
        // bean field of the same name and keys such as phone and tokenId with no matching field
        // are ignored.
        Gson gson = new Gson();
        String gsonString = gson.toJson(content);
        // Stored in the field rather than a local because the order is needed only after the
        // asynchronous login, in doUsableQuotaStateQry.
        orderBean = gson.fromJson(gsonString, OrderBean.class);
        String tokenId = content.get("tokenId");
        String phone = content.get("phone");
        if (TextUtils.isEmpty(tokenId)) {
            Map<String, String> mMap = new HashMap<>();
            mMap.put(KEY_ERR_CODE, ERR_CODE_X_TOKEN_IS_NULL);
            mMap.put(KEY_ERR_MESSAGE, "登录唯一标识为空");
            doCallback(mMap);
        } else if (TextUtils.isEmpty(phone)) {
            Map<String, String> mMap = new HashMap<>();
            mMap.put(KEY_ERR_CODE, ERR_CODE_X_TOKEN_IS_NULL);
            mMap.put(KEY_ERR_MESSAGE, "手机号为空");
            doCallback(mMap);
        } else if (!checkOderInfo(orderBean)) {
            Map<String, String> mMap = new ArrayMap<>();
            mMap.put(KEY_ERR_CODE, ERR_CODE_INCOMPLETE_ORDER_INFORMATION);
            mMap.put(KEY_ERR_MESSAGE, "订单数据不完整");
            // This branch calls the passed listener itself rather than doCallback, so the host
            // must not pass null here.
            listener.callBack(mMap);
        } else {
            // JUMP_FLAG_PAY replaces any entrance value so that checkUserState takes its payment
            // branch.
            doLogin(context, phone, tokenId, JUMP_FLAG_PAY);
        }
    }

    /**
     * Returns true only for a non-null bean whose listed fields are all non-empty. For example an
     * order with amount "" sets flag to true, the inversion turns it into false, and the caller
     * reports an incomplete order; a null bean returns false at once.
     */
    private boolean checkOderInfo(OrderBean orderBean) {
        boolean flag = false;
        if (null != orderBean) {
            if (TextUtils.isEmpty(orderBean.getOrderNo()) || TextUtils.isEmpty(orderBean.getAmount()) ||
                    TextUtils.isEmpty(orderBean.getMerNo()) || TextUtils.isEmpty(orderBean.getStoreNo()) ||
                    TextUtils.isEmpty(orderBean.getBoothNo()) || TextUtils.isEmpty(orderBean.getTranDate()) ||
                    TextUtils.isEmpty(orderBean.getTerm()) || TextUtils.isEmpty(orderBean.getMerchantRate()) ||
                    TextUtils.isEmpty(orderBean.getProdId()) || TextUtils.isEmpty(orderBean.getOrderNo())) {
                flag = true;
            }
            // flag first records "some field is empty" and is then flipped to mean "order
            // complete".
            if (flag) {
                flag = false;
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 进入分期支付
     *
     * @param context
     * @param content  商户订单信息
     * @param listener
     */
    public void goToEvveNiaPay1(Context context, Map<String, String> content, MyPackageCallBack listener) {
        AppConfig.myPackageCallBack = listener;
        Gson gson = new Gson();
        String gsonString = gson.toJson(content);
        orderBean = gson.fromJson(gsonString, OrderBean.class);
        String tokenId = content.get("tokenId");
        String phone = content.get("phone");
        // Unlike goToEvveNiaPay, only the order is validated before the password login; empty
        // phone or password are left for the server to reject.
        if (!checkOderInfo(orderBean)) {
            Map<String, String> mMap = new HashMap<>();
            mMap.put(KEY_ERR_CODE, ERR_CODE_INCOMPLETE_ORDER_INFORMATION);
            mMap.put(KEY_ERR_MESSAGE, "订单数据不完整");
            listener.callBack(mMap);
        } else {
            doLogin(context, content.get("password"), phone, JUMP_FLAG_PAY, 1);
        }
    }

    /**
     * 移除监听器
     */
    public void unRegisterMyPackageCallBack() {
        // Afterwards doCallback drops every result, including replies to requests that are still
        // running, because the listener lives in static AppConfig state.
        AppConfig.myPackageCallBack = null;
    }

    /**
     * 自动登录
     *
     * @param context
     */
    private void doLogin(Context context, String phone, String xToken, String type) {
        // Token login request: the phone is the user id and the host's token goes as XToken.
        Map<String, String> mMap = new HashMap<>();
        mMap.put("UserId", phone);
        mMap.put("BankId", "99999");
        mMap.put("_local", "zh_CN");
        mMap.put("ChannelId", "Android");
        mMap.put("XToken", xToken);
        // The dialog is shown before posting and hidden first in both callbacks, so it never
        // outlives the request.
        showDialog(context);
        NetWorkUtil.getInstance(context).requestPost("TokenLogin.do", "", mMap, new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                hideDialog();
                JSONObject response1 = JSONUtil.getJSONObject(response.toString());
                // checkResponse already reports any rejection or session time out through
                // doCallback, so nothing more is done when it returns false.
                if (checkResponse(response1)) {
                    AppConfig.isLogin = true;
                    // The reply is kept twice: as raw JSON in AppConfig.userInfo and as a UserBean
                    // in UserManager, which checkUserState then reads.
                    AppConfig.userInfo = JSONUtil.getJSONObject(response.toString());
                    UserBean userBean = new Gson().fromJson(response.toString(), UserBean.class);
                    // The token is put on the bean because checkUserState and doRegister read it
                    // back from there; the password login does not set it.
                    userBean.setxToken(xToken);
                    UserManager.getInstance().setUserBean(userBean);
                    // type is the entrance or JUMP_FLAG_PAY chosen by the public method and
                    // decides where the user lands.
                    checkUserState(context, type);
                }
            }

            @Override
            public void onError(Object errorMsg) {
                hideDialog();
                HashMap<String, String> mMap = new HashMap<>();
                mMap.put(KEY_ERR_CODE, ERR_CODE_DEFAULT);
                mMap.put(KEY_ERR_MESSAGE, "系统错误");
                doCallback(mMap);
            }
        });
    }

    /**
     * 自动登录
     *
     * @param context
     */
    private void doLogin(Context context, String password, String token, String type, int flag) {
        // Password login request: the phone arrives in the token parameter and goes as UserId,
        // with LoginType D and a fixed InfoFlag value.
        Map<String, String> map = new HashMap<>();
        map.put("BankId", "99999");
        map.put("_local", "zh_CN");
        map.put("ChannelId", "Android");
        map.put("LoginType", "D");
        map.put("UserId", token);
        map.put("Password", password);
        map.put("_vTokenName", "");
        map.put("InfoFlag", "sdfsdfsdfsdfsd"); // 该字段为固定值
        showDialog(context);
        NetWorkUtil.getInstance(context).requestPost("login_CC.do", "", map, new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                hideDialog();
                LogUtil.i("TAG", "onSuccess");
                JSONObject response1 = JSONUtil.getJSONObject(response.toString());
                // Handled like the token login, except the token is not copied onto the bean.
                if (checkResponse(response1)) {
                    AppConfig.isLogin = true;
                    AppConfig.userInfo = JSONUtil.getJSONObject(response.toString());
                    UserBean userBean = new Gson().fromJson(response.toString(), UserBean.class);
                    UserManager.getInstance().setUserBean(userBean);
                    checkUserState(context, type);
                }
            }

            @Override
            public void onError(Object errorMsg) {
                hideDialog();
                HashMap<String, String> mMap = new HashMap<>();
                mMap.put(KEY_ERR_CODE, ERR_CODE_DEFAULT);
                // Same error code as the token login's failure but with a different message.
                mMap.put(KEY_ERR_MESSAGE, "login field");
                doCallback(mMap);

            }
        });
    }

    /**
     * The checks run in this order: financial service not opened, then the mix flag, then the
     * type. For example openFinance "true", isMix "Y", type HPTZ with name auth and card both
     * present leads to the quota query; isMix "N" would stop at the confirm alert first.
     */
    private void checkUserState(final Context context, final String type) {
        // getUserBean must be non-null, which holds because the login set it just before; only the
        // exact string "false" opens the agreement page, while null or any other value falls
        // through.
        if ("false".equals(UserManager.getInstance().getUserBean().getOpenFinance())) { // 未开通金融服务
            // The type, phone and token go with the intent so the agreement screen can carry the
            // flow on.
            Intent openJurInIntent = new Intent(context, OpenJuRanInStallmentPaymentAgreementActivity.class);
            openJurInIntent.putExtra("type", type);
            openJurInIntent.putExtra("phone", UserManager.getInstance().getUserBean().getUserId());
            openJurInIntent.putExtra("xToken", UserManager.getInstance().getUserBean().getxToken());
            context.startActivity(openJurInIntent);
        } else if (!"Y".equals(UserManager.getInstance().getUserBean().getIsMix())) {
            AlertUtil.showAlert(context, "您的示例平台登录密码和示例钱包登录密码将统一修改为示例平台登录密码，请确认", "确定", "取消",
                    new AlertUtil.AlertCallback() {
                        @Override
                        public void onConfirm() {
                            // doRegister sets isMix to "Y" on success and calls this method again,
                            // so the second pass skips this branch.
                            doRegister(context, type);
                        }

                        @Override
                        public void onCancel() {
                            UserManager.getInstance().clear();
                        }
                    });
        } else if (JUMP_FLAG_PAY.equals(type)) {
            // Both name auth and a bound card are needed; missing either is reported as no
            // available limit rather than opening a setup screen.
            if (UserManager.getInstance().isNameAuth() && UserManager.getInstance().isBindCard()) {
                doUsableQuotaStateQry(context, orderBean);
            } else {
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put(KEY_ERR_CODE, ERR_CODE_AVAILABLE_LIMIT);
                map.put(KEY_ERR_MESSAGE, ERR_MESSAGE_AVAILABLE_LIMIT);
                doCallback(map);
            }
        } else {
            // The two ifs are separate, but the type can equal only one constant, so at most one
            // of them starts an activity.
            if (JUMP_FLAG_PACKAGE.equals(type)) {
                if (UserManager.getInstance().isNameAuth()) {
                    Intent intent = new Intent(context, MyPackageActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, RealNameAuthActivity.class);
                    intent.putExtra("type", type);
                    context.startActivity(intent);
                }
            }


            if (JUMP_FLAG_LOAN.equals(type)) {
                if (UserManager.getInstance().isNameAuth()) {
                    // Name-authenticated loan users are routed by their server loan state through
                    // getLoanState and choiceWhich.
                    getLoanState(context);
                } else {
                    Intent openJurInIntent = new Intent(context, OpenJuRanInStallmentPaymentFirstActivity.class);
                    context.startActivity(openJurInIntent);
                }
            }
        }
    }

    /**
     * Registration posts the phone, uid and token held on the current UserBean; unlike the other
     * requests it shows no progress dialog.
     */
    private void doRegister(final Context context, final String type) {
        // 用户注册
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("PhoneNo", UserManager.getInstance().getUserBean().getUserId());
        map.put("UId", UserManager.getInstance().getUserBean().getEzUid());
        map.put("XToken", UserManager.getInstance().getUserBean().getxToken());
        NetWorkUtil.getInstance(context).requestPost("UserRegist.do", "", map, new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                // On success the mix flag is changed in memory only, then routing runs again with
                // the same type.
                if (checkResponse(response)) {
                    UserManager.getInstance().getUserBean().setIsMix("Y");
                    checkUserState(context,type);
                }
            }

            @Override
            public void onError(Object errorMsg) {
                // 失败回调
                ArrayMap map = new ArrayMap<>();
                map.put(KEY_ERR_CODE, ERR_CODE_DEFAULT);
                map.put(KEY_ERR_MESSAGE, "系统异常,请稍后再试");
                doCallback(map);
            }
        });
    }

    // 用户贷款信息查询
    private void getLoanState(final Context context) {
        // Posts an empty map, so the query depends on whatever the network layer adds on its own.
        showDialog(context);
        ArrayMap<String, String> map = new ArrayMap<>();
        NetWorkUtil.getInstance(context).requestPost("UserLoanInfoQry.do", "", map, new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                hideDialog();
                if (checkResponse(response)) {
                    Gson gson = new Gson();
                    UserLoanInfoBean infoBean = gson.fromJson(response.toString(), UserLoanInfoBean.class);
                    // A reply that parses to no bean is reported as a system error instead of
                    // routing.
                    if (infoBean == null) {
                        ArrayMap map = new ArrayMap<>();
                        map.put(KEY_ERR_CODE, ERR_CODE_DEFAULT);
                        map.put(KEY_ERR_MESSAGE, "系统异常,请稍后再试");
                        doCallback(map);
                    } else {
                        choiceWhich(context, infoBean);
                    }
                }
            }

            @Override
            public void onError(Object errorMsg) {
                // A network error here closes the dialog and reports a system error to the host.
                hideDialog();
                ArrayMap map = new ArrayMap<>();
                map.put(KEY_ERR_CODE, ERR_CODE_DEFAULT);
                map.put(KEY_ERR_MESSAGE, "系统异常,请稍后再试");
                doCallback(map);
            }
        });
    }

    /**
     * Routes a loan user by server loan state: identity and card first, then a non-empty
     * validLimit, which wins over every status check below. For example validLimit empty,
     * occurType FSLX_06 and status SQZT_TG opens QuickLoanLimitActivity, while the same status
     * with another occurType reaches the activation page further down.
     */
    private void choiceWhich(Context context, UserLoanInfoBean infoBean) {
        String occurType = infoBean.getOccurType();
        String status = infoBean.getStatus();
        String validLimit = infoBean.getValidLimit();
        String applyNo = infoBean.getApplyNo();
        String isConsume = infoBean.getIsConsume();
        String maxBusiAmt = infoBean.getMaxBusiAmt();

        // Reached from getLoanState only after name auth passed, so in practice this branch fires
        // when no card is bound.
        if (!UserManager.getInstance().isNameAuth() || !UserManager.getInstance().isBindCard()) { // 未实名或未绑卡
            Intent openJurInIntent = new Intent(context, OpenJuRanInStallmentPaymentSecondActivity.class);
            context.startActivity(openJurInIntent);
        } else {

            if (!TextUtils.isEmpty(validLimit)) { // 可用额度存在   (进入我的额度)
                Intent intent = new Intent(context, MyPackageActivity.class);
                context.startActivity(intent);
            } else if ("FSLX_06".equals(occurType) && "SQZT_TG".equals(status)) { // 可用额度不存在  资金渠道为FSLX_06 且审批通过
                // 进入预开立额度页面
                Intent intent = new Intent(context, QuickLoanLimitActivity.class);
                // maxBusiAmt is passed on as the raw string from the reply.
                intent.putExtra("busiAmt", maxBusiAmt);
                context.startActivity(intent);
            } else if (TextUtils.isEmpty(status) || "SQZT_NULL".equals(status) || "SQZT_YGD".equals(status)) {
                if (TextUtils.isEmpty(infoBean.getValidLimit())) { // 没有可用额度
                    Intent openJurInIntent = new Intent(context, OpenJuRanInStallmentPaymentFirstActivity.class);
                    context.startActivity(openJurInIntent);
                } else {
                    Intent intent = new Intent(context, MyPackageActivity.class);
                    context.startActivity(intent);
                }
            } else if ("SQZT_SPZ".equals(status) || "SQZT_TH".equals(status)) {
                // 审批中，退回  直接进入资料上传
                if (!TextUtils.isEmpty(applyNo)) {
                    // The application number is wrapped in a JSON object because askWebAppInfo
                    // takes its parameters as a JSON string.
                    JSONObject jsonObject = new JSONObject();
                    JSONUtil.setString(jsonObject, "applyNo", applyNo);
                    CPJump.askWebAppInfo(context, "consume_upload", jsonObject.toString());
                } else {
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put(KEY_ERR_CODE, ERR_CODE_DEFAULT);
                    map.put(KEY_ERR_MESSAGE, "applyNo编号为空");
                    doCallback(map);
                }
            } else if ("SQZT_TG".equals(status) || "YSJHZT_00".equals(status)) {
                // 进入激活页面
                CPJump.askWebAppInfo(context, "consume_active", null);
            } else if (("SQZT_JH".equals(status) || "YSJHZT_01".equals(status)) && ("Y".equals(isConsume))) { // 进入还款页面
                CPJump.askWebAppInfo(context, "consume_repay", null);
            } else {
                Intent intent = new Intent(context, MyPackageActivity.class);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Runs only in the pay flow after name auth and card checks; the posted prodId is the fixed
     * "3000", not the prodId carried in the order.
     */
    private void doUsableQuotaStateQry(final Context context, final OrderBean orderBean) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("PWDType", "P");
        map.put("prodId", "3000");
        showDialog(context);
        NetWorkUtil.getInstance(context).requestPost("usableQuotaStateQry.do", "", map, new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                //成功回调
                hideDialog();
                if (checkResponse(response)) {
                    JSONObject response1 = JSONUtil.getJSONObject(response.toString());
                    // Only a Status of exactly "Y" opens the cashier; any other or missing value
                    // is reported as no available limit.
                    if ("Y".equals(JSONUtil.getString(response1, "Status"))) { // 进入收银台页面
                        Intent intent = new Intent(context, OrderPaymentActivity.class);
                        // The whole order travels as an intent extra, which compiles only because
                        // OrderBean is Serializable or Parcelable.
                        intent.putExtra("order", orderBean);
                        context.startActivity(intent);
                    } else {
                        ArrayMap map = new ArrayMap<>();
                        map.put(KEY_ERR_CODE, ERR_CODE_AVAILABLE_LIMIT);
                        map.put(KEY_ERR_MESSAGE, ERR_MESSAGE_AVAILABLE_LIMIT);
                        doCallback(map);
                    }
                }
            }

            @Override
            public void onError(Object errorMsg) {
                // 失败回调
                hideDialog();
                ArrayMap map = new ArrayMap<>();
                map.put(KEY_ERR_CODE, ERR_CODE_DEFAULT);
                map.put(KEY_ERR_MESSAGE, "系统错误");
                doCallback(map);
            }
        });
    }

    /**
     * 接口结果判断
     *
     * @param response
     * @return true 成功  false 失败
     */
    public boolean checkResponse(Object response) {
        boolean flag = false;
        if (response == null) {
            LogUtil.d("", "response == null");
        } else {
            // toString lets callers pass either the raw reply object or a JSONObject they have
            // already parsed.
            JSONObject response1 = JSONUtil.getJSONObject(response.toString());
            if (ERR_CODE_SUCCESS.equals(JSONUtil.getString(response1, "_RejCode"))) { //接口调用成功
                flag = true;
            } else if (ERR_CODE_TIME_OUT.equals(JSONUtil.getString(response1, "_RejCode"))) { // 会话超时
                timeoutClean(response1);
            } else { //接口调用失败
                if (!ERR_CODE_SUCCESS.equals(JSONUtil.getString(response1, "_RejCode"))) {
                    ArrayMap<String, String> map = new ArrayMap<>();
                    String rejCode2 = JSONUtil.getString(response1, "_RejCode2");
                    if (ERR_CODE_X_TOKEN_UNUSABLE.equals(rejCode2)) { // xToken失效
                        map.put(KEY_ERR_CODE, ERR_CODE_X_TOKEN_UNUSABLE);
                        map.put(KEY_ERR_MESSAGE, "tokenId失效");
                    } else {
                        map.put(KEY_ERR_CODE, ERR_CODE_DEFAULT);
                        map.put(KEY_ERR_MESSAGE, "系统错误");
                    }
                    doCallback(map);
                }
            }
        }
        return flag;
    }

    /**
     * 清除登录信息
     *
     * @param response1
     */
    private void timeoutClean(JSONObject response1) {
        // All login state is reset before the time out is reported, so the next goTo call must log
        // in again from scratch.
        AppConfig.isLogin = false;
        AppConfig.userInfo = new JSONObject();
        UserManager.getInstance().clear();
        UserManager.getInstance().setLogin(false);
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put(KEY_ERR_CODE, ERR_CODE_TIME_OUT);
        mMap.put(KEY_ERR_MESSAGE, ERR_MESSAGE_TIME_OUT);
        doCallback(mMap);
    }

    /**
     * 跳转检查:实名认证
     *
     * @param context
     * @return
     */
    private boolean checkRealNameState(Context context) {
        // Returns true when the user is name-authenticated; otherwise it opens the second setup
        // screen itself and returns false, so callers need not navigate.
        boolean flag = true;
        if (UserManager.getInstance().isNameAuth()) {
            flag = true;
        } else {
            Intent intent = new Intent(context, OpenJuRanInStallmentPaymentSecondActivity.class);
            context.startActivity(intent);
            flag = false;
        }
        return flag;
    }

    /**
     * 跳转检检查：绑卡状态
     *
     * @param context
     * @return
     */
    private boolean checkBindCardState(Context context) {
        // When checkRealNameState fails it has already started the setup screen, so this method
        // returns false without opening a second one; only a missing card, after a passed name
        // check, starts the screen here.
        boolean flag = false;
        if (checkRealNameState(context)) {
            if (UserManager.getInstance().isBindCard()) {
                flag = true;
            } else {
                Intent intent = new Intent(context, OpenJuRanInStallmentPaymentSecondActivity.class);
                context.startActivity(intent);
            }
        }
        return flag;
    }

    /**
     * 显示Dialog
     *
     * @param context
     */
    private void showDialog(Context context) {
        // An existing dialog is reused, so it stays tied to the context of the call that created
        // it until hideDialog clears it.
        if (dialog == null) {
            dialog = createDialog(context);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    /**
     * 隐藏Dialog
     */
    private void hideDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when it was not showing, so the next request always builds its dialog from
        // its own context.
        dialog = null;
    }

    /**
     * 创建Dialog
     *
     * @param context
     * @return
     */
    private Dialog createDialog(Context context) {
        // The timeout listener is empty, so this class takes no action when the dialog reports a
        // time out; the request callbacks still decide the outcome.
        Dialog dialog = CSIIProgressDialog.createProgressDialog(context, 60000, new CSIIProgressDialog.OnTimeOutListener() {
            @Override
            public void onTimeOut(Dialog dialog) {
                // nothing
            }
        });
        return dialog;
    }

    /**
     * 回调Callback
     *
     * @param map
     */
    private void doCallback(Map<String, String> map) {
        // Results produced before any goTo call or after unRegisterMyPackageCallBack are dropped
        // here without error.
        if (AppConfig.myPackageCallBack != null) {
            AppConfig.myPackageCallBack.callBack(map);
        }
    }

    /**
     * 返回码
     */
    public static final String ERR_CODE_SUCCESS = "000000"; //接口调用成功
    public static final String ERR_MESSAGE_SUCCESS = "成功"; //接口调用成功提示信息
    public static final String ERR_CODE_TRANSACTION_IN = "000002"; //支付中
    public static final String ERR_MESSAGE_TRANSACTION_IN = "支付中"; //支付中提示信息
    /**
     * When the server returns this code in _RejCode, checkResponse clears the login and passes the
     * same code to the host.
     */
    public static final String ERR_CODE_TIME_OUT = "888888"; //链接超时
    public static final String ERR_MESSAGE_TIME_OUT = "连接超时,请重新进入"; //链接超时提示信息
    public static final String ERR_CODE_INCOMPLETE_ORDER_INFORMATION = "555555"; //订单信息不完整
    public static final String ERR_MESSAGE_INCOMPLETE_ORDER_INFORMATION = "订单信息不完整"; //订单信息不完整提示信息
    public static final String ERR_CODE_X_TOKEN_IS_NULL = "444444"; //xToken为空
    public static final String ERR_MESSAGE_X_TOKEN_IS_NULL = "xToken 为空"; //xToken为空提示信息
    /**
     * Compared with _RejCode2 in checkResponse, not with _RejCode.
     */
    public static final String ERR_CODE_X_TOKEN_UNUSABLE = "000001"; // xtoken 验证失败
    public static final String ERR_MESSAGE_X_TOKEN_UNUSABLE = "xtoken 验证失败"; // xtoken 验证失败提示
    public static final String ERR_CODE_AVAILABLE_LIMIT = "666666"; // 没有额度
    public static final String ERR_MESSAGE_AVAILABLE_LIMIT = "没有可用额度"; // 没有可用额度提示信息
    public static final String ERR_CODE_DEFAULT = "999999"; //系统异常
    public static final String ERR_MESSAGE_DEFAULT = "系统异常,请稍后再试"; //系统异常提示信息
    public static final String ERR_CODE_TRANSACTION_CANCEL = "333333"; //支付取消
    public static final String ERR_MESSAGE_TRANSACTION_CANCEL = "支付取消"; //支付取消提示信息

    /**
     * These type values come from entrance or are set by the pay entry points, and checkUserState
     * compares them to pick a flow.
     */
    public static final String JUMP_FLAG_PACKAGE = "QBTZ";
    public static final String JUMP_FLAG_LOAN = "EDTZ";
    public static final String JUMP_FLAG_PAY = "HPTZ";

    /**
     * The two keys used in every map sent to the host listener.
     */
    public static final String KEY_ERR_CODE = "errCode";
    public static final String KEY_ERR_MESSAGE = "errMsg";

    /**
     * 回调监听器
     */

    public interface MyPackageCallBack {
        /**
         * In this class it is called only with error maps; successful flows open activities
         * instead of calling back.
         */
        void callBack(Map<String, String> map);
    }

}
