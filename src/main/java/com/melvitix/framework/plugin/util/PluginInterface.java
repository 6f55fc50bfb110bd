/*
 * A plugin is bound through one initialize overload, to a web view or an activity. exec then runs
 * command on className and answers through callback.
 */
package com.melvitix.framework.plugin.util;

import android.app.Activity;

import com.melvitix.framework.callback.WVJBResponseCallback;
import com.melvitix.framework.core.CSIIWebView;

/**
 * 插件：在网页或页面上下文中按类名和方法名执行一个动作
 */
public interface PluginInterface {
	void initialize(CSIIWebView webView);

	void initialize(Activity activity);

	void exec(String className, String command, Object params, WVJBResponseCallback callback);
}
