/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk, the old package; Maven Central serves only the
 * newer com.tencent.mm.opensdk under other names). WeChat itself is an app this machine lacks; the
 * stand-in plays its part: it takes the request and answers the app through its
 * .wxapi.WXEntryActivity (or .wxapi.WXPayEntryActivity for payments), as WeChat does.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelbase.ConstantsAPI;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
        }
    }

    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
        }
    }
}
