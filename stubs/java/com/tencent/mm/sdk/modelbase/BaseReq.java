/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk, the old package; Maven Central serves only the
 * newer com.tencent.mm.opensdk under other names). WeChat itself is an app this machine lacks; the
 * stand-in plays its part: it takes the request and answers the app through its
 * .wxapi.WXEntryActivity (or .wxapi.WXPayEntryActivity for payments), as WeChat does.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_command_type", getType());
        bundle.putString("_wxapi_basereq_transaction", transaction);
        bundle.putString("_wxapi_basereq_openid", openId);
    }
}
