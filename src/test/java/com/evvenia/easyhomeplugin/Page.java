package com.evvenia.easyhomeplugin;

import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvario.mall.AppTest;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/**
 * A light-app page in the plug-in's WebActivity, played by the test as its hosts would: the web
 * engine (loads the page and its resources through the app's web view client, reports the page
 * finished) and the page's JS (sends bridge messages through window.WVJBInterface.notice and
 * reads what native sends back through WebViewJavascriptBridge._handleMessageFromNative).
 */
public class Page {
    public final WebActivity activity;
    public final WebView web;
    public final String url;
    private final WebViewClient client;
    private int callbacks;

    public Page(WebActivity activity) {
        this.activity = activity;
        ViewGroup container = activity.findViewById(R.id.web_container);
        web = (WebView) container.getChildAt(container.getChildCount() - 1);
        url = shadowOf(web).getLastLoadedUrl();
        client = shadowOf(web).getWebViewClient();
    }

    /** The engine loads the page: the document through the client, then the page is finished. */
    public String load() throws IOException {
        client.onPageStarted(web, url, null);
        String html = resource(url);
        client.onPageFinished(web, url);
        return html;
    }

    /** A resource of the page as the engine gets it through the client; null when it goes online. */
    @SuppressWarnings("deprecation")
    public String resource(String resourceUrl) throws IOException {
        WebResourceResponse response = client.shouldInterceptRequest(web, resourceUrl);
        if (response == null) {
            return null;
        }
        try (InputStream in = response.getData()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The page's JS sends a bridge message. */
    public void send(JSONObject message) {
        try {
            Object bridge = shadowOf(web).getJavascriptInterface("WVJBInterface");
            Method notice = bridge.getClass().getMethod("notice", String.class);
            notice.setAccessible(true);
            notice.invoke(bridge, message.toString());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The page calls a native handler ("Plugin/action") with no answer wanted. */
    public void fire(String handler, Object data) throws JSONException {
        send(new JSONObject().put("handlerName", handler).put("data", data));
    }

    /** The page calls a native handler and gets its answer (the callback's data). */
    public String call(String handler, Object data) throws JSONException {
        String callbackId = "cb_" + (++callbacks) + "_" + System.nanoTime();
        send(new JSONObject().put("handlerName", handler).put("data", data).put("callbackId", callbackId));
        return answer(callbackId);
    }

    /** Waits for native's message answering the page's callback. */
    public String answer(String callbackId) throws JSONException {
        AppTest.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(callbackId));
        return String.valueOf(lastMessage().opt("responseData"));
    }

    /** The last message native sent to the page. */
    public JSONObject lastMessage() throws JSONException {
        String script = shadowOf(web).getLastEvaluatedJavascript();
        String quoted = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'));
        return new JSONObject((String) new JSONTokener(quoted).nextValue());
    }
}
