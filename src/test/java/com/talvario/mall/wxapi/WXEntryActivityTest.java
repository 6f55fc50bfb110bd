/*
 * Checks WXEntryActivity, the screen that WeChat's answers arrive in. answer builds it from an
 * intent that carries a response, expects it to finish during create, and returns the toast it
 * left. One test sends a share request through MallApplication.api and treats the intent that
 * started as WeChat's reply. The other test packs each failure code into a bundle by hand.
 */
package com.talvario.mall.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.talvario.mall.AppTest;
import com.talvario.mall.MallApplication;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WXEntryActivityTest extends AppTest {

    /** WeChat opens the entry screen with its answer; the screen shows the outcome and closes. */
    private static String answer(Intent fromWeChat) {
        // Only create() runs, since the screen must already be finishing by the time onCreate
        // returns.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).create().get();
        assertTrue(entry.isFinishing());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void wechatAnswersAShare() {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = System.getProperty("talvario.server") + "/goods/1";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "1";
        req.message = new WXMediaMessage(page);
        // The answer intent is started from the application, so the application's shadow is what
        // holds it.
        assertTrue(MallApplication.api.sendReq(req));
        Intent fromWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), fromWeChat.getComponent().getClassName());
        assertEquals("分享成功", answer(fromWeChat));
    }

    @Test
    public void eachOutcomeHasItsText() {
        // codes and texts are parallel arrays that pair up by index.
        int[] codes = {BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_SENT_FAILED};
        String[] texts = {"已取消", "授权被拒绝", "未知错误"};
        for (int i = 0; i < codes.length; i++) {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = codes[i];
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            // Resetting the toasts keeps the previous outcome's toast from satisfying the wait
            // inside answer.
            ShadowToast.reset();
            assertEquals(texts[i], answer(new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)));
        }
    }
}
