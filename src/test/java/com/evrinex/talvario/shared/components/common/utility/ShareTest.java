/*
 * Checks sharing from a BBSWebActivity page. A SHARE link opens a share panel in a popup window,
 * and tapping a target there sends a request to the WeChat or Weibo SDK. Those SDK classes record
 * what they receive in static RECEIVED lists, which the tests read from the end. Answers come back
 * either as a start of WXEntryActivity or as a new intent to the web screen, and each shows a
 * toast that is compared with the app's strings.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.BBSWebActivity;
import com.evrinex.talvario.shared.components.common.WebTest;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.talvario.mall.AppTest;
import com.talvario.mall.MainActivity;
import com.talvario.mall.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends AppTest {

    /** The page's share link: its url parameter is the page's address as it is, unencoded. */
    private static final String SHARE = WebTest.PAGE + "?operationtype=SHARE&title=%E6%98%A5%E5%AD%A3%E5%AE%B6%E8%A3%85%E8%8A%82"
            + "&content=%E5%85%A8%E5%9C%BA%E6%BB%A1%E5%87%8F&url=" + WebTest.PAGE + "&image=";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps the page's share link, then the target in the share panel. */
    private void share(BBSWebActivity web, int target) {
        WebView view = web.findViewById(R.id.webview);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, SHARE);
        // The latest popup window is the share panel that the link just opened.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(target).performClick();
        // Idling the main looper runs the work the tap queued before the SDK lists are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SendMessageToWX.Req lastWeChatRequest() {
        // RECEIVED keeps every request sent, so the last entry is the one just sent.
        return (SendMessageToWX.Req) WXAPIFactory.RECEIVED.get(WXAPIFactory.RECEIVED.size() - 1);
    }

    @Test
    public void pageIsSharedToWeChatAndWeibo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BBSWebActivity.start(main, "春季家装节", true, WebTest.PAGE);
        ActivityController<BBSWebActivity> controller = Robolectric.buildActivity(BBSWebActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // Clearing the queue leaves the WeChat answer as the next started activity.
        shadowOf(app).clearNextStartedActivities();

        share(controller.get(), R.id.tv_wx_shared_tofriends);
        assertEquals(SendMessageToWX.Req.WXSceneSession, lastWeChatRequest().scene);
        assertEquals("春季家装节", lastWeChatRequest().message.title);
        assertEquals(WebTest.PAGE, ((WXWebpageObject) lastWeChatRequest().message.mediaObject).webpageUrl);
        // WeChat answers by starting WXEntryActivity, which shows the success toast once it is
        // built and the looper is idled.
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(com.talvario.mall.R.string.errcode_success), ShadowToast.getTextOfLatestToast());

        share(controller.get(), R.id.tv_wx_shared_tocircleof_friends);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, lastWeChatRequest().scene);
        // The timeline share's answer is dropped here, so the next started activity is the Weibo
        // answer.
        shadowOf(app).clearNextStartedActivities();

        share(controller.get(), R.id.tv_wb);
        assertEquals(WebTest.PAGE, WbShareHandler.RECEIVED.get(WbShareHandler.RECEIVED.size() - 1).textObject.actionUrl);
        // Weibo answers with a new intent to the web screen itself, which then shows the share
        // success toast.
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.share_success_string), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageWithoutTitleOrContentIsSharedToWeChat() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BBSWebActivity.start(main, "春季家装节", true, WebTest.PAGE);
        BBSWebActivity web = Robolectric.buildActivity(BBSWebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView view = web.findViewById(R.id.webview);
        // Counting requests first shows that a link without title or content still sends exactly
        // one more.
        int sent = WXAPIFactory.RECEIVED.size();
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                WebTest.PAGE + "?operationtype=SHARE&url=" + WebTest.PAGE + "&image=");
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_wx_shared_tofriends).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent + 1, WXAPIFactory.RECEIVED.size());
        assertEquals(WebTest.PAGE, ((WXWebpageObject) lastWeChatRequest().message.mediaObject).webpageUrl);
    }
}
