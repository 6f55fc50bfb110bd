/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk, the old package; Maven Central serves only the
 * newer com.tencent.mm.opensdk under other names). WeChat itself is an app this machine lacks; the
 * stand-in plays its part: it takes the request and answers the app through its
 * .wxapi.WXEntryActivity (or .wxapi.WXPayEntryActivity for payments), as WeChat does.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.ConstantsAPI;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
