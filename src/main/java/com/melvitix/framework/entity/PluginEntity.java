/*
 * Bundles what a plugin call carries: its parameters, the response callback, the web view and the
 * activity. A new instance starts with "" parameters and null for the other three, and getParams
 * maps a stored null back to "".
 */
package com.melvitix.framework.entity;

import android.app.Activity;

import com.melvitix.framework.callback.WVJBResponseCallback;
import com.melvitix.framework.core.CSIIWebView;

public class PluginEntity {
	private Object params;

	private WVJBResponseCallback callback;

	private CSIIWebView webView;

	private Activity activity;

	public PluginEntity() {
		this.params = "";
		this.callback = null;
		this.webView = null;
		this.activity = null;
	}

	public Object getParams() {
		// Callers never see null here; a null set through setParams reads back as "".
		return params==null?"":params;
	}

	public void setParams(Object params) {
		this.params = params;
	}

	public WVJBResponseCallback getCallback() {
		return callback;
	}

	public void setCallback(WVJBResponseCallback callback) {
		this.callback = callback;
	}

	public CSIIWebView getWebView() {
		return webView;
	}

	public void setWebView(CSIIWebView webView) {
		this.webView = webView;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

}
