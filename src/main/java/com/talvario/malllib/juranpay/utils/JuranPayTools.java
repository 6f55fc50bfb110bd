/*
 * Wraps the EvveNiaMyPackage SDK in static calls that open the wallet, open the instalment
 * (Amount) entrance, or start a payment, and adds one helper that styles a status label. Each SDK
 * call first reads the logged-in mobile from AccountManager, then builds or passes on a string
 * map, and the SDK answers through MyPackageCallBack with a map read through the key constants
 * below. Any errCode other than JURAN_PAY_OK ends in a bottom toast of errMsg. A success does
 * nothing, or starts a MallHttpManager refresh whose message goes to a JuranPayListener, or opens
 * PaySuccessActivity and finishes the caller. UpdateStatusTextView does not touch the SDK; it only
 * maps a status string onto text colour, background and a refresh flag.
 */
package com.talvario.malllib.juranpay.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.tools.personal.SHAccountSettingBindMobileActivity;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.evvenia.easyhomeplugin.base.EvveNiaMyPackage;
import com.talvario.malllib.R;
import com.talvario.malllib.juranpay.entity.JuranPayBusinessParam;
import com.talvario.malllib.juranpay.entity.JuranPayEntranceType;
import com.talvario.malllib.juranpay.entity.JuranPayLoadStatus;
import com.talvario.malllib.net.MallHttpManager;
import com.talvario.malllib.paysuccess.ui.PaySuccessActivity;

import java.util.Map;

/**
 * Static entry points into the EvveNiaMyPackage SDK. Each one first requires a bound mobile
 * number. If there is none, it opens the bind-mobile screen and returns without reaching the SDK,
 * so no callback ever fires.
 */
public class JuranPayTools {
    private static final String TAG = "JuranPayTools";

    /**
     * Result codes compared against the errCode value of SDK callback maps; only JURAN_PAY_OK
     * counts as success, and every other code, listed here or not, goes to the toast branch.
     */
    public static final String JURAN_PAY_OK = "000000";//支付成功或开通成功
    public static final String JURAN_PAY_XTOKEN_TIMEOUT = "000001";//X-Token超时
    public static final String JURAN_PAY_PAYING = "000002";//正在支付，后续设计

    public static final String JURAN_PAY_CANCEL = "333333";//取消支付
    public static final String JURAN_PAY_PARAM_EMPTY = "444444";//参数为空
    public static final String JURAN_PAY_ORDER_ERROR = "555555";//订单错误
    public static final String JURAN_PAY_LIMITACOUNT = "666666";//超预申请支付
    public static final String JURAN_PAY_SYSTEM_ERROR = "999999";//系统异常
    public static final String JURAN_PAY_SESSION_TIMEOUT = "888888";

    /**
     * Keys read from the Map<String, String> that the SDK hands to MyPackageCallBack.callBack.
     */
    public static final String JURAN_ERRORCODE_KEY = "errCode";
    public static final String JURAN_ERRORMESSAGE_KEY = "errMsg";
    public static final String JURAN_ORDERNO_KEY = "orderNo";


    /**
     * 打开 用于不需要返回的场景
     *
     * @param context
     * @param status
     * @param applyNo
     * @param occurType
     * @param isConsume
     */
    public static void openWallet(final Context context, String status, String applyNo, String occurType, String isConsume) {
        final String mobile = AccountManager.getUserInfo().mobile;
        if (StringUtils.isEmpty(mobile)) {
            SHAccountSettingBindMobileActivity.start(context);
            return;
        }
        // The entrance value is what sets this map apart from the one openJuranPay builds
        // (Amount), since both otherwise carry only status and applyNo.
        JuranPayBusinessParam bp = new JuranPayBusinessParam();
        bp.setStatus(status);
        bp.setApplyNo(applyNo);
        bp.setEntrance(JuranPayEntranceType.Wallet);
        EvveNiaMyPackage.getInstance().goToMyPackage(context, bp.toMap(), new EvveNiaMyPackage.MyPackageCallBack() {
            @Override
            public void callBack(Map<String, String> params) {
                String errcode = params.get(JURAN_ERRORCODE_KEY);
                //如果返回数据不是成功
                if (!JURAN_PAY_OK.equals(errcode)) {
                    switch (errcode) {
                        case JURAN_PAY_SESSION_TIMEOUT:
                        case JURAN_PAY_XTOKEN_TIMEOUT:
                        default:
                            ToastUtil.showBottomtoast(params.get(JURAN_ERRORMESSAGE_KEY));
                            break;
                    }
                }
            }
        });
    }

    /**
     * 打开 用于不需要返回的场景
     *
     * @param context
     * @param status
     * @param applyNo
     * @param occurType
     * @param isConsume
     */
    public static void openJuranPay(final Context context, String status, String applyNo, String occurType, String isConsume,
                                    final Boolean needRefresh, final JuranPayListener listener) {
        final String mobile = AccountManager.getUserInfo().mobile;
        if (StringUtils.isEmpty(mobile)) {
            SHAccountSettingBindMobileActivity.start(context);
            return;
        }

        final JuranPayBusinessParam bp = new JuranPayBusinessParam();
        bp.setEntrance(JuranPayEntranceType.Amount);
        bp.setApplyNo(applyNo);
        bp.setStatus(status);
        EvveNiaMyPackage.getInstance().goToMyPackage(context, bp.toMap(), new EvveNiaMyPackage.MyPackageCallBack() {
            @Override
            public void callBack(Map<String, String> params) {

                // Logs every key and value of the callback map at debug level before the result is
                // read.
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    Log.d(TAG, "打开居然分期，发生回调，参数：" + key + " 值：" + value);
                }
                String errcode = params.get(JURAN_ERRORCODE_KEY);
                //如果返回数据不是成功
                if (!JURAN_PAY_OK.equals(errcode)) {
                    switch (errcode) {
                        case JURAN_PAY_SESSION_TIMEOUT:
                        case JURAN_PAY_XTOKEN_TIMEOUT:
                        default:
                            ToastUtil.showBottomtoast(params.get(JURAN_ERRORMESSAGE_KEY));
                            break;
                    }
                } else {
                    // needRefresh decides whether a successful SDK result is followed by a network
                    // fetch; the mobile is read again from AccountManager at callback time instead
                    // of using the value captured before the SDK call.
                    if (needRefresh) {
                        Log.d(TAG, "打开居然分期，发生回调，需要刷新UI页面");
                        MallHttpManager.getInstance().getJuranPayInfo(AccountManager.getUserInfo().mobile, new IRequestCallback() {
                            @Override
                            public void onSuccessful(NetworkOKResult result) {
                                // refreshUserStatus fires only when a listener was given and the
                                // response carries a non-empty message, which is passed on
                                // unchanged as the new status; failures and network errors only
                                // toast their text and never reach the listener.
                                if (listener != null && result != null && !StringUtils.isEmpty(result.getMessage())) {
                                    Log.d(TAG, "打开居然分期，发生回调，值：" + result.getMessage());
                                    listener.refreshUserStatus(result.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(String error, int status) {
                                ToastUtil.showBottomtoast(error);
                            }

                            @Override
                            public void onNetworkError(String errorMessage, int status) {
                                ToastUtil.showBottomtoast(errorMessage);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 该方法要返回支付结果
     *
     * @param thisContext
     * @param paymentParam
     */
    public static void gotoPayJuran(final Activity thisContext, Map<String, String> paymentParam, final String paymentamount, final int from) {
        // Unlike the two open methods, the caller builds the whole payment map, and it goes to
        // goToEvveNiaPay as given.
        final String mobile = AccountManager.getUserInfo().mobile;
        if (StringUtils.isEmpty(mobile)) {
            SHAccountSettingBindMobileActivity.start(thisContext);
            return;
        }

        EvveNiaMyPackage.getInstance().goToEvveNiaPay(thisContext, paymentParam, new EvveNiaMyPackage.MyPackageCallBack() {
            @Override
            public void callBack(Map<String, String> params) {
                String errcode = params.get(JURAN_ERRORCODE_KEY);
                String errormessage = params.get(JURAN_ERRORMESSAGE_KEY);
                String sdp_orderno = params.get(JURAN_ORDERNO_KEY);//EasyHome订单编号
                // On success the amount and from value are forwarded to PaySuccessActivity and the
                // calling activity is finished, so the payment screen closes behind the success
                // page.
                if (JURAN_PAY_OK.equals(errcode)) {
                    PaySuccessActivity.start(thisContext, paymentamount, from);
                    thisContext.finish();
                } else {
                    // Every listed code shares the default branch, so each failure, cancel
                    // included, only toasts errMsg and leaves the calling activity open.
                    switch (errcode) {
                        case JURAN_PAY_SESSION_TIMEOUT:
                        case JURAN_PAY_PAYING://正在支付，后续设计
                        case JURAN_PAY_XTOKEN_TIMEOUT:
                        case JURAN_PAY_CANCEL://取消支付
                        case JURAN_PAY_PARAM_EMPTY:// 参数为空
                        case JURAN_PAY_ORDER_ERROR:// 订单错误
                        case JURAN_PAY_LIMITACOUNT://超预申请
                        case JURAN_PAY_SYSTEM_ERROR:// 系统异常
                        default:
                            ToastUtil.showBottomtoast(errormessage);
                            break;
                    }
                }
            }
        });
    }

    /**
     * 更新居然分期状态，居然分期小红点根据状态进行更新
     *
     * @param context
     * @param textStatusName
     * @param status
     * @param statusName
     * @param displayMsg
     * @return 是 true，否 false
     */
    public static boolean UpdateStatusTextView(Context context, TextView textStatusName, String status, String statusName, String displayMsg) {
        // Starts true and is cleared only when displayMsg is non-empty or the status is SQZT_JH;
        // it becomes the return value.
        boolean needToGetJuranPayStatus = true;
        // A non-empty displayMsg takes priority over status: red text, no background, and the
        // status is not looked at.
        if (!StringUtils.isEmpty(displayMsg)) {
            textStatusName.setTextColor(ContextCompat.getColor(context, R.color.c_d03835));
            textStatusName.setBackground(null);
            needToGetJuranPayStatus = false;
        } else if (!StringUtils.isEmpty(status) && isKnownStatus(status)) {
            switch (JuranPayLoadStatus.valueOf(status)) {
                case SQZT_TH: //申请未通过
                case SQZT_SPZ: //审批中
                    textStatusName.setTextColor(ContextCompat.getColor(context, R.color.c_ff9a02));
                    textStatusName.setBackground(null);
                    break;
                case SQZT_JH://申请拒单
                    textStatusName.setTextColor(ContextCompat.getColor(context, R.color.c_d03835));
                    textStatusName.setBackground(null);
                    needToGetJuranPayStatus = false;
                    break;
                case SQZT_TG: //申请通过
                case YSJHZT_00: //未激活
                    textStatusName.setTextColor(ContextCompat.getColor(context, R.color.c_ff9a02));
                    textStatusName.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_juran_pay_activate));
                    break;
                // Any other enum constant gets the green text and the open background.
                default:
                    textStatusName.setTextColor(ContextCompat.getColor(context, R.color.c_459700));
                    textStatusName.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_juran_pay_open));
                    break;
            }
        } else {
            // An empty or unrecognised status gets the same green "open" look as the default case.
            textStatusName.setTextColor(ContextCompat.getColor(context, R.color.c_459700));
            textStatusName.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_juran_pay_open));
        }
        // The text is set after styling in every branch, so statusName shows whichever style was
        // chosen.
        textStatusName.setText(statusName);
        return needToGetJuranPayStatus;
    }

    /**
     * Linear scan of enum names with an exact, case-sensitive match, so "sqzt_tg" returns false
     * while "SQZT_TG" returns true.
     */
    private static boolean isKnownStatus(String status) {
        for (JuranPayLoadStatus s : JuranPayLoadStatus.values()) {
            if (s.name().equals(status)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 居然分期处理结果
     */
    public interface JuranPayListener {
        /**
         * 用户返回首页后，用户最新分期情况反映到首页分期UI显示
         *
         * @param status 从后台返回的分期状态
         */
        void refreshUserStatus(String status);

        /**
         * 支付回调，用于跳转到分期UI
         *
         * @param errcode
         * @param errormessage
         */
        void payResultStatus(String errcode, String errormessage);
    }

}
