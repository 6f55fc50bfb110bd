/*
 * WebView subclass that finds its host Activity, applies fixed WebSettings, and installs a
 * WVJBWebViewClient bridge plus a chrome client that drives a horizontal progress bar and forwards
 * page titles to a UIInterface. Every callJs and callJsPlugin overload simply delegates to the
 * bridge client created during construction, wrapping any JSCallback as a WVJBResponseCallback.
 * Window visibility changes set a flag, and a detach while that flag is set clears the Activity
 * and UIInterface references and destroys the view.
 */
package com.melvitix.framework.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.melvitix.framework.callback.JSCallback;
import com.melvitix.framework.callback.WVJBResponseCallback;
import com.melvitix.framework.entity.VxEntity;
import com.melvitix.framework.intf.OnLoadUrlFinishListener;
import com.melvitix.framework.intf.UIInterface;
import com.melvitix.framework.util.FLog;
import com.melvitix.framework.web.core.WVJBWebViewClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * CSIIWebView
 */
public class CSIIWebView extends WebView {

	private static final String TAG = "CIWebView";

	/**
	 * The context must be an Activity or a ContextWrapper chain that ends in one; otherwise the
	 * cast in activityOf throws ClassCastException.
	 */
	public CSIIWebView(Context activity) {
		super(activity);
		init(activityOf(activity));
	}

	/**
	 * Constructor.
	 * 
	 * @param context
	 * @param attrs
	 */
	public CSIIWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(activityOf(context));
	}

	public CSIIWebView(Activity act) {
		super(act);
		init(act);
	}

	private Activity act;

	/** 主题等包装的上下文所属的 Activity */
	private static Activity activityOf(Context context) {
		// Unwraps nested wrappers until an Activity or a non-wrapper is reached.
		while (!(context instanceof Activity) && context instanceof ContextWrapper) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return (Activity) context;
	}
	
	private UIInterface uiInterface;
	
	public Activity getActivity() {
		return act;
	}

	private WVJBWebViewClient webViewClient;
	/**
	 * Set by onWindowVisibilityChanged and read on detach to decide whether to destroy the view.
	 */
	private boolean is_gone = false;
	/**
	 * Starts true, so init always requests hardware acceleration for the host window.
	 */
	private boolean isHardwareAcceleration = true;
	private String cookie = "";
	private String errorUrl = "";
	private boolean progressViewStatus = false;
	private ProgressBar progressbar;
	private VxEntity vxEntity;

	public static final String ActionId = "Id";
	public static final String ActionTitle = "Title";
	public static final String ActionUrl = "Url";
	public static final String ActionData = "Data";

	/**
	 * act must be assigned first because setWebView and setup read it for the window, resources
	 * and app directories.
	 */
	private void init(Activity activity) {
		this.act = activity;
		if (isHardwareAcceleration) {
			this.act.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		setWebView();
	}

	class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onExceededDatabaseQuota(String url,
				String databaseIdentifier, long currentQuota,
				long estimatedSize, long totalUsedQuota,
				WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size, so an estimate of 1 MB gives a 2 MB quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
			super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota,
					estimatedSize, totalUsedQuota, quotaUpdater);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar is hidden, otherwise it is shown and updated; the bar only appears on
			// screen after showProgessView has added it, and the field must be non-null here.
			if (newProgress == 100) {
				progressbar.setVisibility(GONE);
			} else {
				if (progressbar.getVisibility() == GONE)
					progressbar.setVisibility(VISIBLE);
				progressbar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// Titles go to the UI only when non-empty and a UIInterface has been set.
			if(!TextUtils.isEmpty(title)  && uiInterface != null){
				uiInterface.SetTitle(title);
			}
			super.onReceivedTitle(view, title);
		}
	}

	private void setWebView() {
		this.setup();
		progressbar = new ProgressBar(act, null,android.R.attr.progressBarStyleHorizontal);
		// Full width, 5 dp tall via dip2px, placed at the top-left corner.
		progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams( LayoutParams.MATCH_PARENT, dip2px(act, 5), 0, 0));
		progressbar.setBackgroundColor(Color.parseColor("#ff0000"));
		// The bridge client holds this view, and every later callJs and callJsPlugin call depends
		// on this field.
		webViewClient = new WVJBWebViewClient(this);
		this.setWebViewClient(webViewClient);

		this.setWebChromeClient(new MyWebChromeClient());
	}

	private void setup() {

		// An initial scale of 0 leaves the WebView at its default scale.
		this.setInitialScale(0);

		this.setVerticalScrollBarEnabled(false);
		this.requestFocusFromTouch();

		WebSettings settings = this.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		settings.setSupportZoom(false);

		try {
			// On platforms where setNavDump no longer exists, getMethod throws
			// NoSuchMethodException and the catch below only logs it.
			Method gingerbread_getMethod = WebSettings.class.getMethod("setNavDump", new Class[] { Boolean.TYPE });

			// Invoked only below API 11.
			if (Build.VERSION.SDK_INT < 11) {
				gingerbread_getMethod.invoke(settings, true);
			}
		} catch (NoSuchMethodException e) {
			FLog.d(TAG,"We are on a modern version of Android, we will deprecate HTC 2.3 devices in 2.8");
		} catch (IllegalArgumentException e) {
			FLog.d(TAG, "Doing the NavDump failed with bad arguments");
		} catch (IllegalAccessException e) {
			FLog.d(TAG, "This should never happen: IllegalAccessException means this isn't Android anymore");
		} catch (InvocationTargetException e) {
			FLog.d(TAG, "This should never happen: InvocationTargetException means this isn't Android anymore.");
		}

		settings.setSaveFormData(false);
		settings.setSavePassword(false);

		// From API 16 on, universal access from file URLs is explicitly turned off; the call sits
		// in a nested class so its API-16 reference stays separate.
		if (android.os.Build.VERSION.SDK_INT > 15) {
			Level16Apis.enableUniversalAccess(settings);
		}

		// The same private "database" directory serves as database path (only below Honeycomb),
		// geolocation database path and app cache path.
		String databasePath = act.getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			settings.setDatabaseEnabled(true);
			settings.setDatabasePath(databasePath);
		}

		settings.setGeolocationDatabasePath(databasePath);

		settings.setDomStorageEnabled(true);
		settings.setGeolocationEnabled(true);
		// 5 * 1024 * 1024 = 5,242,880 bytes, although the app cache itself is disabled two lines
		// later.
		settings.setAppCacheMaxSize(5 * 1024 * 1024);
		String pathToCache = act.getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		settings.setAppCachePath(pathToCache);
		settings.setAppCacheEnabled(false);
		getSettings().getUserAgentString();
		// Network images are not loaded until this block is lifted.
		settings.setBlockNetworkImage(true);
	}

	@SuppressLint("NewApi")
	private static class Level16Apis {
		static void enableUniversalAccess(WebSettings settings) {
			settings.setAllowUniversalAccessFromFileURLs(false);
		}
	}

	/**
	 * 加载url，并设置加载完成的监听
	 */
	public void loadUrl(String url, OnLoadUrlFinishListener loadUrlFinishListener) {
		loadUrl(url);
		// The listener is stored on the bridge client after the load has been started.
		webViewClient.setLoadUrlFinishListener(loadUrlFinishListener);
	}

	/**
	 * 是否开启Log
	 * 
	 * @param isLog
	 */
	public void setIsLog(boolean isLog) {
		// FLog.IsDebug is static, so this switches logging for every FLog caller, not only this
		// view.
		FLog.IsDebug = isLog;
	}

	/**
	 * 添加一个加载错误的url地址
	 * 
	 * @param url
	 */
	public void setErrorUrl(String url) {
		errorUrl = url;
	}

	public String getErrorUrl() {
		return errorUrl;
	}

	/**
	 * 添加自定义的ProgressBar
	 * 
	 * @param progressbar
	 */
	public void setDefaultProgressBar(ProgressBar progressbar) {
		// Replaces the bar the chrome client updates; call before showProgessView so this bar is
		// the one added.
		this.progressbar = progressbar;
	}

	/**
	 * 设置背景透明
	 */
	public void setBgTransparent() {
		this.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * 硬解优化
	 */
	public void setHardwareAcceleration() {
		this.isHardwareAcceleration = true;
		// Before init has set act, only the flag is recorded.
		if (act != null) {
			act.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
	}

	/**
	 * 原生调用js注册的handler
	 * 
	 * @param handlerName
	 */
	public void callJsPlugin(String handlerName) {
		// checkNull only logs; the call below still runs.
		checkNull(webViewClient);
		webViewClient.callHandler(handlerName);
	}

	/**
	 * 原生调用js注册的handler，并传值给js
	 * 
	 * @param handlerName
	 * @param data
	 */
	public void callJsPlugin(String handlerName, String data) {
		checkNull(webViewClient);
		webViewClient.callHandler(handlerName, data);
	}

	/**
	 * 原生调用js注册的handler，并传值给js，设置执行完后的回调
	 * 
	 * @param handlerName
	 * @param data
	 * @param jsCallback
	 */
	public void callJsPlugin(String handlerName, String data,
			final JSCallback jsCallback) {
		checkNull(webViewClient);
		webViewClient.callHandler(handlerName, data,
				new WVJBResponseCallback() {
					public void callback(Object data) {
						// A null jsCallback means the response from JavaScript is ignored.
						if (jsCallback != null) {
							jsCallback.callback(data);
						}
					}
				});
	}

	/**
	 * 原生向js发送数据
	 * 
	 * @param data
	 */
	public void callJs(String data) {
		checkNull(webViewClient);
		webViewClient.send(data);
	}

	/**
	 * 原生向js发送数据，设置执行完后的回调
	 * 
	 * @param data
	 * @param jsCallback
	 */
	public void callJs(String data, final JSCallback jsCallback) {
		checkNull(webViewClient);
		webViewClient.send(data, new WVJBResponseCallback() {
			public void callback(Object data) {
				if (jsCallback != null) {
					jsCallback.callback(data);
				}
			}
		});
	}

	/**
	 * 检查是否为空
	 * 
	 * @param obj
	 */
	private void checkNull(Object obj) {
		if (obj == null) {
			Log.e(TAG, obj + "is null!");
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Teardown happens only when the window was last reported GONE; references are cleared
		// first and any exception from destroy is swallowed.
		if (is_gone) {
			try {
				act = null;
				uiInterface = null;
				this.destroy();
			} catch (Exception e) {
			}
		}
	}

	public VxEntity getVxEntity() {
		return vxEntity;
	}

	public void setVxEntity(VxEntity vxEntity) {
		this.vxEntity = vxEntity;
	}

	public String getCookie() {
		return cookie;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public void showProgessView() {
		progressViewStatus = true;
		// Adds the current progressbar field as a child; a bar that already has a parent makes
		// addView throw IllegalStateException, so call once.
		addView(progressbar);
	}

	private int dip2px(Activity mContext, float dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// Rounds to nearest: 5 dp at density 1.5 gives 7.5 + 0.5 = 8 px, at density 3.0 gives
		// 15.5, truncated to 15.
		return (int) (dpValue * scale + 0.5f);
	}

	public void setNativeCacheSwitch(boolean isAllow) {
		// Delegates to the bridge client, which exists once construction has finished.
		webViewClient.setAllowNativeCache(isAllow);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		// visibility:
		// 表示webview当前在屏幕上是否可见，visibility的值有三种：
		// VISIBLE = 0;
		// INVISIBLE = 4;
		// GONE = 8;
		super.onWindowVisibilityChanged(visibility);
		Log.i("TAG", "onWindowVisibilityChanged");
		// 8 is GONE and 0 is VISIBLE; INVISIBLE leaves is_gone unchanged.
		if (visibility == 8) {
			is_gone = true;
		} else if (visibility == 0) {
			is_gone = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public UIInterface getUiInterface() {
		return uiInterface;
	}

	public void setUiInterface(UIInterface uiInterface) {
		// Receives page titles from the chrome client; it is cleared when the view is detached
		// while gone.
		this.uiInterface = uiInterface;
	}
	
	
}
