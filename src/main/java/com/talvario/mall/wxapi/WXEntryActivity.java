/*
 * Receives WeChat SDK callbacks. Each incoming intent, whether at creation or on reuse through
 * onNewIntent, goes to the shared api object in MallApplication, which calls onReq or onResp on
 * this instance. onResp maps the response code to a string resource, closes the activity and then
 * shows that text as a toast.
 */
package com.talvario.mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.talvario.mall.MallApplication;
import com.talvario.mall.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MallApplication.api.handleIntent(getIntent(), this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq baseReq) {

    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp baseResp) {
        // ERR_OK, user cancel and auth denied each get their own message, and every other code
        // falls through to the unknown message.
        int result = 0;
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }
       finish();
        ToastUtil.showBottomtoast(UIUtils.getString(result));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest intent before that intent is
        // handled.
        setIntent(intent);
        MallApplication.api.handleIntent(intent, this);
    }

}
