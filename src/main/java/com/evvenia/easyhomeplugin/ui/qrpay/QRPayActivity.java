/*
 * Shows a payment code that the user presents to a merchant. Opening the page fetches a server
 * timestamp and then shows the trade-password dialog. The entered password is sent to obtain a
 * token, which is drawn as a QR code and as a barcode and is also printed as text. The page then
 * polls for the payment result every 5 seconds through the inner Timer until a "Y" answer opens
 * QRPayResultActivity. The timer, the tagged poll request and the broadcast receiver are all
 * released in onDestroy.
 */
package com.evvenia.easyhomeplugin.ui.qrpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.csii.mobile.zxing.QRCodeUtil;

import com.melvitix.framework.util.NetWorkUtil;
import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.utils.ActivityManager;
import com.evvenia.easyhomeplugin.utils.AppConfig;
import com.evvenia.easyhomeplugin.utils.BarcodeUtil;
import com.evvenia.easyhomeplugin.utils.JSONUtil;
import com.evvenia.easyhomeplugin.utils.LogUtil;
import com.evvenia.easyhomeplugin.utils.StringUtil;
import com.evvenia.easyhomeplugin.view.dialog.TradePwdDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QRPayActivity extends IAPRootActivity implements View.OnClickListener {

    private static final String TAG = "QRPayActivity";

    private LinearLayout llQrCode;
    private ImageView ivQr;
    private TextView tvTokenId;
    private ImageView ivBarcode;
    private LinearLayout llQr;
    /**
     * Holds the token from the latest successful GetTokenForConsumeLoan answer.
     */
    private String tokenId;
    private QRReceiver mReceiver;

    @Override
    protected boolean closeActivityTransition() {
        return false;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_qr_pay;
    }

    @Override
    protected void initTitleBarView() {
        getTitleBarView().setCenterTitleText("向商家付款");
        getTitleBarView().setLeftDrawable(R.drawable.back);
        getTitleBarView().setLeftDrawableOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes every activity tracked by ActivityManager, not only this
                // page.
                ActivityManager.getAppManager().finishAllActivity();
            }
        });
    }

    @Override
    protected void initWidgetReference() {
        initView();
        initReceiver();
        // The password prompt starts as soon as the page opens; tapping llQr starts it again.
        showTradePassword();
    }

    private void initView() {
        llQrCode = (LinearLayout) findViewById(R.id.ll_qr_code);
        ivQr = (ImageView) findViewById(R.id.iv_qr);
        tvTokenId = (TextView) findViewById(R.id.tv_token_id);
        ivBarcode = (ImageView) findViewById(R.id.iv_barcode);
        llQr = (LinearLayout) findViewById(R.id.ll_qr);
        llQr.setOnClickListener(this);
    }

    private void initReceiver() {
        //实例化过滤器并设置要过滤的广播
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("cn.jpush.android.intent.REGISTRATION");
        filter.addAction("cn.jpush.android.intent.MESSAGE_RECEIVED");
        filter.addAction("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        filter.addAction("cn.jpush.android.intent.NOTIFICATION_OPENED");
        filter.addAction("cn.jpush.android.intent.CONNECTION");
        filter.addCategory("com.evvenia.finance");
        mReceiver = new QRReceiver();
        // This receiver is unregistered in onDestroy when mReceiver is not null.
        registerReceiver(mReceiver, filter);
    }

    /**
     * This is the inner CountDownTimer subclass, not java.util.Timer, and it holds the single
     * pending re-query.
     */
    private Timer timer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The tag matches the one given to the ConsumerPayResultQry.do request, so any poll still
        // in flight is cancelled.
        NetWorkUtil.getInstance(this).cancelRequest("doConsumerPayResultQry");
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_qr) {
            showTradePassword();
        }
    }

    /**
     * 获取时间戳
     */
    private void showTradePassword() {
        Map<String, String> map = new HashMap<>();
        showMaskDialog();
        NetWorkUtil.getInstance(this).requestPost("Timestamp.do", this, map, new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                hideMaskDialog();
                // An answer that comes after the page was closed opens nothing.
                if (isDestroyed()) {
                    return;
                }
                showTradePasswordDialog(response.toString());
            }

            @Override
            public void onError(Object errorMsg) {
                hideMaskDialog();
                Toast.makeText(QRPayActivity.this, errorMsg.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showTradePasswordDialog(String timestamp) {
        new TradePwdDialog(this, timestamp, new TradePwdDialog.onDialogClickListener() {
            @Override
            public void onPositive(String trsPwd) {
                // An empty password sends no request, and the dialog simply closes.
                if (!TextUtils.isEmpty(trsPwd)) {
                    getTokenForConsumeLoan(trsPwd);
                }
            }

            @Override
            public void onNegative() {

            }
        }).show();
    }

    /**
     * Looks up the platform's internal status_bar_height dimen id by reflection and converts it to
     * pixels; if any step throws, it returns 0.
     */
    private int getStatusBarHeight() {
        int height = 0;
        try {
            //获取status_bar_height资源的ID
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            Field field = clazz.getField("status_bar_height");
            int temp = Integer.parseInt(field.get(object).toString());
            height = getResources().getDimensionPixelSize(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    public void getTokenForConsumeLoan(String trsPwd){
        Map<String, String> map = new HashMap<>();
        // The product id is fixed and is sent together with the password that the dialog returns.
        map.put("ProductId", "3000");
        map.put("TrsPassword", trsPwd);
        showMaskDialog();
        NetWorkUtil.getInstance(this).requestPost("GetTokenForConsumeLoan.do", "", map, new NetWorkUtil.ResultCallBack() {

            @Override
            public void onSuccess(Object response) {
                hideMaskDialog();
                if (checkResponse(response)){
                    JSONObject json = JSONUtil.getJSONObject(response.toString());
                    tokenId = JSONUtil.getString(json, "TokenId");
                    // The QR size is taken from the layout params, so ivQr needs an explicit width
                    // in its layout rather than a wrap or match constant.
                    int width = ivQr.getLayoutParams().width;
                    Bitmap bitmap = new QRCodeUtil(QRPayActivity.this).CreateQRCode(tokenId, width, BitmapFactory.decodeResource(getResources(), R.drawable.qr_code_logo));
                    ivQr.setImageBitmap(bitmap);
                    tvTokenId.setText(StringUtil.addSpace(tokenId, 4));

                    // The barcode is drawn at the view's measured width and a quarter of that
                    // height, so an 800 px wide view gives a 200 px tall barcode.
                    ivBarcode.setImageBitmap(BarcodeUtil.create2DCode(tokenId,
                            ivBarcode.getWidth(), ivBarcode.getWidth() / 4));
                    // The code panel is shown in place of the tap-to-retry panel llQr.
                    llQrCode.setVisibility(View.VISIBLE);
                    llQr.setVisibility(View.GONE);
                    // Polling starts at once with the new token.
                    doConsumerPayResultQry(tokenId);
                }
            }

            @Override
            public void onError(Object errorMsg) {
                hideMaskDialog();
                Toast.makeText(QRPayActivity.this, errorMsg.toString(), Toast.LENGTH_SHORT).show();
            }

        });
    }

    private void doConsumerPayResultQry(final String tokenId){
        // Answers that come after the page was closed ask no more.
        if (isDestroyed()) {
            return;
        }
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("TokenId", tokenId);
        NetWorkUtil.getInstance(this).requestPost("ConsumerPayResultQry.do", "doConsumerPayResultQry", map, new NetWorkUtil.ResultCallBack() {

            @Override
            public void onSuccess(Object response) {
                LogUtil.i(TAG, "onSuccess: " + response.toString());
                if (checkResponse(response)) {
                    JSONObject json = JSONUtil.getJSONObject(response.toString());
                    // Only "Y" counts as paid; the result page gets the single fields plus the
                    // whole answer as "Params".
                    if ("Y".equals(JSONUtil.getString(json, "success"))) {
                        AppConfig.refreshUIFlag = true;
                        Intent toResult = new Intent(QRPayActivity.this, QRPayResultActivity.class);
                        toResult.putExtra("Amount", JSONUtil.getString(json, "Amount"));
                        toResult.putExtra("TransDate", JSONUtil.getString(json, "TransDate"));
                        toResult.putExtra("OrderId", JSONUtil.getString(json, "OrderId"));
                        toResult.putExtra("TokenId", JSONUtil.getString(json, "TokenId"));
                        toResult.putExtra("PayTerm", JSONUtil.getString(json, "PayTerm"));
                        toResult.putExtra("Params", json.toString());
                        startActivityWithAnim(toResult);
                        finish();
                    }else{
                        // Any pending timer is cancelled before the new one is made, so at most
                        // one re-query waits at a time.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        // With 5000 ms for both the total and the interval, onFinish fires once
                        // after 5 seconds and onTick does nothing.
                        timer = new Timer(tokenId, 5 * 1000, 5 * 1000);
                        timer.start();
                    }
                }
            }

            @Override
            public void onError(Object errorMsg) {
                // A network error asks again 5 seconds later, as an unpaid answer does. Polling
                // stops when checkResponse fails.
                LogUtil.i(TAG, "onSuccess: " + errorMsg.toString());
                timer = new Timer(tokenId, 5 * 1000, 5 * 1000);
                timer.start();
            }
        });
    }


    class QRReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    /**
     * 到时后再次查询支付结果
     */
    class Timer extends CountDownTimer {

        /**
         * Keeps the token so that the re-query asks about the same code that is on screen.
         */
        String tokenId;

        public Timer(String tokenId, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.tokenId = tokenId;
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // The re-query checks isDestroyed first, so a timer that fires after the page closes
            // sends nothing.
            doConsumerPayResultQry(tokenId);
        }
    }

}
