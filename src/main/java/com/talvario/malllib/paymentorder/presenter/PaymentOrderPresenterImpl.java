/*
 * Runs a payment screen. It asks the backend for a payment order, then passes the reply to the
 * WeChat, Alipay, juran or UnionPay flow chosen by payType. bindView must come first because
 * showMsg uses the Activity it stores. toPay records the amount, origin and a new AliPayHandler,
 * and the background Alipay thread started in paymentMethod posts its result to that handler. The
 * handler then opens the success screen and finishes the Activity, or shows a toast. unbindView
 * drops the view and removes any pending pay runnable.
 */
package com.talvario.malllib.paymentorder.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.evrinex.talvario.shared.components.common.entity.PayResult;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.juranpay.utils.JuranPayTools;
import com.talvario.malllib.net.MallHttpManager;
import com.talvario.malllib.paymentorder.model.PaymentOrderModel;
import com.talvario.malllib.paymentorder.model.PaymentOrderModelImpl;
import com.talvario.malllib.paysuccess.ui.PaySuccessActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentOrderPresenterImpl implements PaymentOrderPresenter {
    /**
     * What AliPayHandler matches on; within this class only SDK_PAY_FLAG is ever sent.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private static final int PAY_MSG_ERROR = 3;
    private PaymentOrderView paymentOrderView;
    /**
     * Amount from the latest toPay, read by the Alipay thread and passed to the juran flow.
     */
    private String paymentamount;

    private Activity mContext;
    private PaymentOrderModel paymentOrderModel;

    /**
     * Replaced on every toPay call, so a result posted to an older handler still reaches the
     * Activity it was created for.
     */
    private Handler mHandler = null;
    private Runnable payRunnable;
    private int from;

    public String getPaymentamount() {
        return paymentamount;
    }

    public int getFrom() {
        return from;
    }


    public PaymentOrderPresenterImpl() {
        this.paymentOrderModel = new PaymentOrderModelImpl();
    }

    @Override
    public void showMsg() {
        // Relies on mContext from bindView; calling this earlier leaves mContext null.
        LoadingDialog.show(mContext);
        MallHttpManager.getInstance().showMsg(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                LoadingDialog.hide(mContext);
                if (paymentOrderView != null && networkOKResult != null) {
                    // data stays empty when the body is not JSON or has no data key, and the view
                    // is still called with it.
                    String data = "";
                    try {
                        JSONObject ja = new JSONObject(networkOKResult.getMessage());
                        data = ja.optString("data");
                    } catch (JSONException e) {
                    }
                    paymentOrderView.showBackMsg(data);
                }
            }

            @Override
            public void onFailure(String errorMessage, int code) {
                LoadingDialog.hide(mContext);
                // The failure body is expected as JSON with a msg field; the Activity finishes
                // only when it parses, otherwise the error is just printed.
                try {
                    String msg = new JSONObject(errorMessage).optString("msg");
                    ToastUtil.showCentertoast(msg);
                    mContext.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int code) {
                // A network error only hides the loading dialog, with no message.
                LoadingDialog.hide(mContext);
            }
        });
    }

    @Override
    public void bindView(PaymentOrderView view) {
        this.paymentOrderView = view;
        // The view must itself be an Activity, otherwise this cast throws ClassCastException.
        this.mContext = (Activity) view;
    }

    @Override
    public void unbindView() {
        paymentOrderView = null;
        // payRunnable is set only in the Alipay branch of paymentMethod.
        if (payRunnable != null) {
            mHandler.removeCallbacks(payRunnable);
        }
    }

    @Override
    public void toPay(final Activity mContext, String order_id, String paymentamount, final String payType, boolean isCheckToPay, final int from, String rateId) {
        // These fields are overwritten on every call and read later by the Alipay thread and the
        // juran flow, so overlapping calls share the latest values.
        this.paymentamount = paymentamount;
        this.mContext = mContext;
        this.from = from;
        // Created with the no-argument Handler constructor, so it uses the looper of the thread
        // calling toPay. It holds the Activity only weakly.
        mHandler = new AliPayHandler(mContext);
        HashMap<String, String> queries = new HashMap<>();
        queries.put("payOrderId", order_id);
        // An unrecognised payType sends no payType entry at all.
        if ("weixin".equals(payType)) {
            queries.put("payType", "3");
        } else if ("ali".equals(payType)) {
            queries.put("payType", "1");
        } else if ("juran".equals(payType)) {
            queries.put("payType", "17");
        } else if ("uppay".equals(payType)) {
            queries.put("payType", "14");
        }
        // Only the package "com.talvario.mall" gets businessType 102. Every other package gets
        // 101.
        if ("com.talvario.mall".equals(DeviceUtils.getPacageName())) {
            queries.put("businessType", "102");
        } else {
            queries.put("businessType", "101");
        }
        queries.put("returnUrl", "1");
        queries.put("payAmount", UIUtils.getNoStringIfEmpty(paymentamount));
        // rateId is sent as given; HashMap accepts a null value.
        queries.put("rateId", rateId);
        LoadingDialog.show(mContext);
        MallHttpManager.getInstance().toPay(queries, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                LoadingDialog.hide(mContext);
                if (networkOKResult != null) {
                    // The same payType string used for the query selects the SDK branch.
                    paymentMethod(mContext, payType, networkOKResult.getMessage());
                }
            }

            @Override
            public void onFailure(String errorMessage, int code) {
                LoadingDialog.hide(mContext);
                // Same JSON msg handling as showMsg, except that here an unparsable body gives a
                // generic failure toast.
                try {
                    String msg = new JSONObject(errorMessage).optString("msg");
                    ToastUtil.showCentertoast(msg);
                    mContext.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showCentertoast("支付失败");
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                LoadingDialog.hide(mContext);
                ToastUtil.showCentertoast("网络异常");
            }
        });

    }

    /**
     * Parses the response once and dispatches on pay_method, which must not be null. An unparsable
     * response is only printed and no payment starts.
     */
    public void paymentMethod(final Activity mContext, String pay_method, final String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (pay_method.equals("weixin")) {
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
                // Requires both WeChat installed and a supported API; otherwise only a toast is
                // shown.
                boolean isPaySupported = api.isWXAppInstalled() && api.isWXAppSupportAPI();
                if (isPaySupported) {
                    // data holds a JSON string of its own, so it is parsed a second time to fill
                    // PayReq.
                    JSONObject jObject = new JSONObject(jsonObject.optString("data"));
                    PayReq req = new PayReq();
                    req.appId = jObject.optString("appid");
                    req.partnerId = jObject.optString("partnerid");
                    req.prepayId = jObject.optString("prepayid");
                    req.nonceStr = jObject.optString("noncestr");
                    req.timeStamp = jObject.optString("timestamp");
                    req.packageValue = jObject.optString("package");
                    req.sign = jObject.optString("sign");
                    api.registerApp(jObject.optString("appid"));
                    // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                    api.sendReq(req);
                } else {
                    //1. 用户未安装微信  2. 用户微信版本太低
                    ToastUtil.showCentertoast("请安装微信客户端后再进行支付");
                }
            } else if (pay_method.equals("ali")) {
                //启动支付宝 SDK 支付
                payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // PayTask is run on a separate Thread. Its result string travels as
                        // msg.obj, and amount and origin go in a Bundle so the handler does not
                        // read presenter fields.
                        PayTask alipay = new PayTask(mContext);
                        try {
                            JSONObject jObject = new JSONObject(response);
                            String orderInfo = jObject.optString("data");
                            String result = alipay.pay(orderInfo, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            Bundle dataBundle = new Bundle();
                            dataBundle.putString("paymentamount", paymentamount);
                            dataBundle.putInt("from", from);
                            msg.obj = result;
                            msg.setData(dataBundle);
                            mHandler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();


            } else if (pay_method.equals("juran")) {
                //启动 juran 支付
                Log.d("PaymentOrder Params", response);
                // The whole response becomes a map, and the logged-in user's token and mobile are
                // added before the juran flow starts.
                Map<String, String> map = GsonUtil.jsonToMap(response);
                map.put("tokenId", AccountManager.getUserInfo().xToken);
                String mobile = AccountManager.getUserInfo().mobile;
                map.put("phone", mobile);
                JuranPayTools.gotoPayJuran(mContext, map, paymentamount, from);

            } else {
                //启动银联 SDK 支付
                String mMode = "00";
                String orderInfo = jsonObject.optString("data");
                // Every pay_method other than the three above, uppay included, goes to the
                // UnionPay SDK with data as the order info.
                UPPayAssistEx.startPay(mContext, null, null, orderInfo, mMode);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }



    /**
     * Static, so it keeps no reference to the presenter, and it holds the Activity weakly.
     */
    static class AliPayHandler extends Handler {

        WeakReference<Activity> mActivityWeakReference = null;

        public AliPayHandler(Activity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // If the Activity is gone by the time Alipay returns, the message is dropped
                    // with no toast.
                    Activity activity = mActivityWeakReference.get();
                    if(activity == null){
                        return;
                    }

                    // Carries the amount and origin attached by the Alipay thread when the payment
                    // started.
                    Bundle bundle = msg.getData();

                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        PaySuccessActivity.start(activity, bundle.getString("paymentamount"), bundle.getInt("from"));

                        // isRefresh tells the caller to reload its list.
                        Intent intent = new Intent();
                        intent.putExtra("isRefresh", true);
                        // The result is set before finish so that the Activity that started this
                        // screen receives RESULT_OK together with the refresh flag.
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）

                        // 如果resultStatus 为 "6001" 代表用户手动取消支付操作
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showCentertoast("支付结果确认中");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.showCentertoast("用户取消支付");
                        } else {
                            // 其他值判断为支付失败
                            ToastUtil.showCentertoast("支付失败");

                        }
                    }
                    break;
                }
                // Both remaining codes just show msg.obj as toast text.
                case SDK_CHECK_FLAG: {
                    ToastUtil.showCentertoast("检查结果为：" + msg.obj);
                    break;
                }
                case PAY_MSG_ERROR:
                    ToastUtil.showCentertoast("" + (String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
