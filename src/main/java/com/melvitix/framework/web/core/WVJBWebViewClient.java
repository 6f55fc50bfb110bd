/*
 * Outgoing native messages are JSON strings held in startupMessages while a page loads. They are
 * dispatched once onPageFinished has injected the bridge script; a null list means the page is
 * ready and messages go out at once. Callbacks waiting for the page's answer are kept in
 * responseCallbacks by id. Incoming messages arrive through JsInterface on the WebView's
 * JavaScript thread, are parsed there and are handled on the main thread. The origin of the first
 * started page is fixed in bridgeOrigin and gates both script injection and message handling.
 */
package com.melvitix.framework.web.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvitix.framework.callback.WVJBResponseCallback;
import com.melvitix.framework.core.CSIIPlugin;
import com.melvitix.framework.core.CSIIWebView;
import com.melvitix.framework.intf.OnLoadUrlFinishListener;
import com.melvitix.framework.plugin.util.PluginUtil;
import com.melvitix.framework.util.FLog;
import com.melvitix.framework.util.FWController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页与原生之间的桥：
 * <ul>
 * <li>页面加载完成后注入 assets/wvjb_bridge.js，页面得到 window.WebViewJavascriptBridge；只有与视图打开的第一个页面
 * 同源的页面得到桥，其他来源的页面发来的消息不处理；</li>
 * <li>页面的 WebViewJavascriptBridge.callHandler("插件名/方法名", data, callback) 以 JSON 消息
 * {handlerName, data, callbackId} 经 window.WVJBInterface.notice 到达 {@link #onMessageFromJs}，
 * 由 {@link CSIIPlugin#exec} 调用插件（名称表见 {@link PluginUtil}），插件的结果作为
 * {responseId, responseData} 发回页面；</li>
 * <li>原生调用页面注册的处理函数（callHandler）或发送数据（send），页面的应答回到原生回调；</li>
 * <li>开启原生缓存时，页面资源从地址 # 后所指的轻应用 zip 包中读取（见 FWController.getCacheFile）。</li>
 * </ul>
 */
public class WVJBWebViewClient extends WebViewClient {
	private static final String TAG = "WVJBWebViewClient";
	private static final String BRIDGE_JS = "wvjb_bridge.js";
	public static final String JS_INTERFACE = "WVJBInterface";

	private final CSIIWebView webView;
	private final CSIIPlugin plugin;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Keyed by callbackId. Each entry is removed on the page's first answer, so a callback runs at
	 * most once.
	 */
	private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<String, WVJBResponseCallback>();
	/**
	 * Starts as an empty list, so messages sent before the first page finishes are kept rather
	 * than lost.
	 */
	private List<String> startupMessages = new ArrayList<String>();
	private long uniqueId = 0;
	private boolean allowNativeCache = false;
	private String zipName = "";
	private boolean loadError = false;
	private OnLoadUrlFinishListener loadUrlFinishListener;
	/** 视图打开的第一个页面的源；只有同源的页面得到桥 */
	private String bridgeOrigin;
	/** 当前页面的源 */
	private volatile String pageOrigin;

	public WVJBWebViewClient(CSIIWebView webView) {
		this.webView = webView;
		this.plugin = new CSIIPlugin();
		this.plugin.initialize(webView);
		// Exposes notice to page scripts as window.WVJBInterface. WebView applies added interfaces
		// from the next page load on.
		webView.addJavascriptInterface(new JsInterface(), JS_INTERFACE);
	}

	public void setLoadUrlFinishListener(OnLoadUrlFinishListener listener) {
		this.loadUrlFinishListener = listener;
	}

	/**
	 * 是否从轻应用缓存包中读取页面资源
	 */
	public void setAllowNativeCache(boolean allow) {
		this.allowNativeCache = allow;
	}

	public void send(String data) {
		send(data, null);
	}

	public void send(String data, WVJBResponseCallback responseCallback) {
		sendData(data, responseCallback, null);
	}

	public void callHandler(String handlerName) {
		callHandler(handlerName, null, null);
	}

	public void callHandler(String handlerName, String data) {
		callHandler(handlerName, data, null);
	}

	public void callHandler(String handlerName, String data, WVJBResponseCallback responseCallback) {
		sendData(data, responseCallback, handlerName);
	}

	private void sendData(String data, WVJBResponseCallback responseCallback, String handlerName) {
		JSONObject message = new JSONObject();
		try {
			message.put("data", data == null ? "" : data);
			if (responseCallback != null) {
				// Ids count up per client, for example objc_cb_1 then objc_cb_2, and match the
				// responseId that the page sends back.
				String callbackId = "objc_cb_" + (++uniqueId);
				responseCallbacks.put(callbackId, responseCallback);
				message.put("callbackId", callbackId);
			}
			if (handlerName != null) {
				message.put("handlerName", handlerName);
			}
		} catch (JSONException e) {
			FLog.e(TAG, e.getMessage());
		}
		queueMessage(message.toString());
	}

	private synchronized void queueMessage(String messageJSON) {
		// Synchronized on this, like the swaps in onPageStarted and onPageFinished, so a message
		// is either queued before the flush or dispatched after it.
		if (startupMessages != null) {
			startupMessages.add(messageJSON);
		} else {
			dispatchMessage(messageJSON);
		}
	}

	private void dispatchMessage(String messageJSON) {
		// JSONObject.quote turns the JSON text into a JavaScript string literal, so the handler
		// receives the message as one string argument with its inner quotes escaped.
		final String script = "WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(messageJSON) + ");";
		FLog.d(TAG, "native->js: " + messageJSON);
		// evaluateJavascript must be called on the UI thread, and plugin answers can reach this
		// method from other threads.
		runOnMain(new Runnable() {
			@Override
			public void run() {
				webView.evaluateJavascript(script, null);
			}
		});
	}

	/**
	 * 页面发来的一条消息（JSON）：对原生调用的应答 {responseId, responseData}，或对插件的调用
	 * {handlerName: "插件名/方法名", data, callbackId}
	 */
	public void onMessageFromJs(String messageJSON) {
		FLog.d(TAG, "js->native: " + messageJSON);
		// Messages are dropped before any page has started, and while the current page's origin
		// differs from the first page's.
		if (bridgeOrigin == null || !bridgeOrigin.equals(pageOrigin)) {
			FLog.e(TAG, "其他来源的页面不能调用插件：" + pageOrigin);
			return;
		}
		final JSONObject message;
		try {
			// Parsed on the calling thread, so malformed input is rejected before anything is
			// posted to the main thread.
			message = new JSONObject(messageJSON);
		} catch (JSONException e) {
			FLog.e(TAG, "桥消息格式错误：" + messageJSON);
			return;
		}
		runOnMain(new Runnable() {
			@Override
			public void run() {
				handleMessage(message);
			}
		});
	}

	private void handleMessage(JSONObject message) {
		String responseId = message.optString("responseId");
		if (!TextUtils.isEmpty(responseId)) {
			// remove, not get, so a second answer with the same id finds nothing.
			WVJBResponseCallback callback = responseCallbacks.remove(responseId);
			if (callback != null) {
				Object responseData = message.opt("responseData");
				// A missing or JSON-null responseData becomes an empty string; objects and arrays
				// arrive as their JSON text.
				callback.callback(responseData == null || responseData == JSONObject.NULL ? "" : responseData.toString());
			}
			return;
		}

		final String callbackId = message.optString("callbackId");
		WVJBResponseCallback responseCallback = new WVJBResponseCallback() {
			@Override
			public void callback(Object data) {
				// When the page gave no callbackId, the plugin's result is discarded.
				if (TextUtils.isEmpty(callbackId)) {
					return;
				}
				JSONObject response = new JSONObject();
				try {
					response.put("responseId", callbackId);
					response.put("responseData", data == null ? "" : data);
				} catch (JSONException e) {
					FLog.e(TAG, e.getMessage());
				}
				// Answers go through the same queue, so an answer produced while a new page is
				// loading waits for that page's bridge.
				queueMessage(response.toString());
			}
		};

		Object rawData = message.opt("data");
		String data = rawData == null || rawData == JSONObject.NULL ? "" : rawData.toString();
		String handlerName = message.optString("handlerName");
		// Splits at the first slash: "CPNetwork/request" gives plugin CPNetwork and action
		// request, and "a/b/c" gives a and b/c. A name with no slash, a leading slash or a
		// trailing slash is rejected.
		int slash = handlerName.indexOf('/');
		if (slash <= 0 || slash == handlerName.length() - 1) {
			FLog.e(TAG, "无法识别的处理函数：" + handlerName);
			return;
		}
		String pluginName = handlerName.substring(0, slash);
		String action = handlerName.substring(slash + 1);
		// The name must be registered in PluginUtil. Its class name, not the short name, is what
		// goes to CSIIPlugin.exec.
		String className = PluginUtil.getInstance().getClassName(pluginName);
		if (className == null) {
			FLog.e(TAG, "插件不存在：" + pluginName);
			return;
		}
		plugin.exec(className, action, data, responseCallback);
	}

	private void runOnMain(Runnable r) {
		// Runs inline when already on the main thread; otherwise the work is posted.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			mainHandler.post(r);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url == null) {
			return false;
		}
		// http, https and file URLs stay in the WebView. The prefix test is case-sensitive.
		if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")) {
			return false;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// NEW_TASK lets startActivity work when the WebView's context is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			view.getContext().startActivity(intent);
		} catch (Exception e) {
			FLog.e(TAG, "无法打开：" + url);
		}
		// Other schemes are consumed even when no app can open them, so the WebView never tries to
		// load them itself.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		loadError = false;
		pageOrigin = origin(url);
		if (bridgeOrigin == null) {
			// Only the first page ever started sets this; later navigations to other origins don't
			// move it.
			bridgeOrigin = pageOrigin;
		}
		synchronized (this) {
			if (startupMessages == null) {
				// Reopens the queue, so messages sent while the new page loads wait for its
				// bridge.
				startupMessages = new ArrayList<String>();
			}
		}
		if (url != null && url.contains("#")) {
			// Takes the text after the last #, so .../index.html#app.zip gives app.zip. A URL
			// without a .zip fragment keeps the previous zipName.
			String fragment = url.substring(url.lastIndexOf('#') + 1);
			if (fragment.endsWith(".zip")) {
				zipName = fragment;
			}
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		view.getSettings().setBlockNetworkImage(false);
		// The bridge script is injected only for pages from the bridge origin. If the asset can't
		// be read, no bridge is injected.
		String script = bridgeOrigin != null && bridgeOrigin.equals(origin(url)) ? readAsset(BRIDGE_JS) : null;
		if (script != null) {
			view.evaluateJavascript(script, null);
		}
		List<String> pending;
		synchronized (this) {
			// Swaps the queue out under the lock and dispatches outside it. After this,
			// queueMessage sends directly.
			pending = startupMessages;
			startupMessages = null;
		}
		if (pending != null) {
			for (String messageJSON : pending) {
				// Flushed after the injection script was submitted, in the order the messages were
				// queued.
				dispatchMessage(messageJSON);
			}
		}
		if (loadUrlFinishListener != null) {
			if (loadError) {
				loadUrlFinishListener.onFailure();
			} else {
				loadUrlFinishListener.onSuccess();
			}
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		FLog.e(TAG, "页面加载失败：" + failingUrl + "，" + description);
		loadError = true;
		String errorUrl = webView.getErrorUrl();
		// Loads the error page unless none is set or the failing URL is the error page itself.
		// This stops a failing error page from reloading itself endlessly.
		if (!TextUtils.isEmpty(errorUrl) && !errorUrl.equals(failingUrl)) {
			view.loadUrl(errorUrl);
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		// Runs on a WebView background thread. Only URLs starting with "http" are served from the
		// zip, and only once a zip name has come from a page fragment.
		if (allowNativeCache && !TextUtils.isEmpty(zipName) && url != null && url.startsWith("http")) {
			InputStream in = FWController.getInstance().getCacheFile(webView.getContext(), url, zipName);
			// With no stream, the request falls through to normal loading.
			if (in != null) {
				FLog.d(TAG, "从缓存包 " + zipName + " 读取：" + url);
				// The MIME type comes from the URL's extension, and the encoding is declared as
				// UTF-8 for every type.
				return new WebResourceResponse(mimeType(url), "UTF-8", in);
			}
		}
		return super.shouldInterceptRequest(view, url);
	}

	private static String origin(String url) {
		Uri uri = Uri.parse(url);
		// Scheme plus authority, so the port counts: a page on port 8443 and one on the default
		// port of the same host have different origins.
		return uri.getScheme() + "://" + uri.getAuthority();
	}

	private String mimeType(String url) {
		String path = Uri.parse(url).getPath();
		// Uses the path, so a query string does not hide the extension: /a/app.js?v=2 gives js.
		String extension = MimeTypeMap.getFileExtensionFromUrl(path == null ? url : path);
		String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
		// Fallbacks for extensions MimeTypeMap doesn't know; anything else is served as
		// application/octet-stream.
		if (type == null) {
			if ("js".equalsIgnoreCase(extension)) {
				type = "application/javascript";
			} else if ("css".equalsIgnoreCase(extension)) {
				type = "text/css";
			} else if ("html".equalsIgnoreCase(extension) || "htm".equalsIgnoreCase(extension)) {
				type = "text/html";
			} else {
				type = "application/octet-stream";
			}
		}
		return type;
	}

	/**
	 * Reads the whole asset and decodes it as UTF-8; any failure returns null.
	 */
	private String readAsset(String name) {
		try {
			InputStream in = webView.getContext().getAssets().open(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			FLog.e(TAG, "桥脚本读取失败：" + e.getMessage());
			return null;
		}
	}

	/**
	 * 页面调用 window.WVJBInterface.notice(消息JSON) 把消息交给原生
	 */
	private class JsInterface {
		@JavascriptInterface
		public void notice(String messageJSON) {
			// Called by WebView on its JavaScript thread, not on the main thread.
			onMessageFromJs(messageJSON);
		}
	}
}
