/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk, the old package; Maven Central serves only the
 * newer com.tencent.mm.opensdk under other names). WeChat itself is an app this machine lacks; the
 * stand-in plays its part: it takes the request and answers the app through its
 * .wxapi.WXEntryActivity (or .wxapi.WXPayEntryActivity for payments), as WeChat does. A payment
 * answers unpaid unless a test sets payResult to ERR_OK; then WeChat tells the mall's server the
 * prepay id is paid before it answers.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelbase.ConstantsAPI;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;

import stubs.billing.PaymentNotice;
import java.util.List;

public final class WXAPIFactory {
    /** What the stand-in WeChat answers a payment: unpaid (the user cancels) unless a test says otherwise. */
    public static int payResult = BaseResp.ErrCode.ERR_USER_CANCEL;
    /** Every request WeChat has received, oldest first. */
    public static final List<BaseReq> RECEIVED = new ArrayList<>();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInWXAPI(context.getApplicationContext(), appId);
    }

    private static final class StandInWXAPI implements IWXAPI {
        private final Context context;
        private String appId;

        StandInWXAPI(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return true;
        }

        /** WeChat takes the request and answers through the app's entry activity. */
        @Override
        public boolean sendReq(BaseReq req) {
            RECEIVED.add(req);
            BaseResp resp;
            String entry;
            if (req instanceof PayReq) {
                PayResp payResp = new PayResp();
                payResp.prepayId = ((PayReq) req).prepayId;
                payResp.extData = ((PayReq) req).extData;
                payResp.errCode = payResult;
                if (payResult == BaseResp.ErrCode.ERR_OK) {
                    PaymentNotice.paid(((PayReq) req).prepayId);
                }
                resp = payResp;
                entry = ".wxapi.WXPayEntryActivity";
            } else if (req instanceof SendMessageToWX.Req) {
                resp = new SendMessageToWX.Resp();
                resp.errCode = ((SendMessageToWX.Req) req).message == null
                        ? BaseResp.ErrCode.ERR_COMM : BaseResp.ErrCode.ERR_OK;
                entry = ".wxapi.WXEntryActivity";
            } else {
                return false;
            }
            resp.transaction = req.transaction;
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            Intent intent = new Intent()
                    .setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + entry))
                    .putExtras(bundle)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !extras.containsKey("_wxapi_baseresp_errcode")) {
                return false;
            }
            BaseResp resp = extras.getInt("_wxapi_command_type") == ConstantsAPI.COMMAND_PAY_BY_WX
                    ? new PayResp() : new SendMessageToWX.Resp();
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }
    }
}
