/*
 * Routes a named plugin call from an activity to a plugin object and returns its answer as a
 * string. Plugin objects are created on first use through PluginUtil and kept in a static map for
 * later calls.
 */
package com.melvitix.framework.manager;

import android.app.Activity;

import com.melvitix.framework.callback.PluginCallBack;
import com.melvitix.framework.callback.WVJBResponseCallback;
import com.melvitix.framework.plugin.util.PluginInterface;
import com.melvitix.framework.plugin.util.PluginUtil;
import com.melvitix.framework.util.FLog;

import java.util.HashMap;
import java.util.Map;

public class PluginManager {
	private static final String TAG = "PluginManager";

	private static PluginManager pluginManager = null;

	/**
	 * Shared by all instances. A failed creation stores null, which reads back as null, so the
	 * next call tries to create the plugin again.
	 */
	private static Map<String, PluginInterface> plugins = new HashMap<String, PluginInterface>();

	public static PluginManager getInstance() {
		if (pluginManager == null) {
			pluginManager = new PluginManager();
		}
		return pluginManager;
	}

	public void callHandler(final Activity classContext, String name,
			String functionName, Object parameter, final PluginCallBack callBack) {
		PluginInterface pi = null;
		if (plugins.get(name) != null) {
			pi = plugins.get(name);
		} else {
			pi = PluginUtil.getInstance().getPluginInstance(classContext, name);
			plugins.put(name, pi);
		}
		if (pi == null) {
			FLog.e(TAG,
					"插件对象创建失败，请确认插件路径配置正确！");
			if (callBack != null) {
				// The failure is reported through onField with the same message that is logged.
				callBack.onField("插件对象创建失败，请确认插件路径配置正确！");
			}
		} else {
			if (callBack != null) {
				pi.exec(PluginUtil.getInstance().getClassName(name),
						functionName, parameter, new WVJBResponseCallback() {
							@Override
							public void callback(Object data) {
								if (data != null) {
									callBack.onResult(data.toString());
								} else {
									callBack.onResult("");
								}
							}
						});
			} else {
				// Without a caller callback the plugin gets null, so its result is dropped.
				pi.exec(PluginUtil.getInstance().getClassName(name),
						functionName, parameter, null);
			}
		}
	}
}
