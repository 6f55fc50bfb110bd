/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk, the old package; Maven Central serves only the
 * newer com.tencent.mm.opensdk under other names). WeChat itself is an app this machine lacks; the
 * stand-in plays its part: it takes the request and answers the app through its
 * .wxapi.WXEntryActivity (or .wxapi.WXPayEntryActivity for payments), as WeChat does.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
