/*
 * Registry that maps plugin names to classes in the com.melvitix.framework.plugins package. The
 * lazily created singleton fills the table once. getPluginInstance looks a name up, instantiates
 * the class by reflection and binds it to an activity.
 */
package com.melvitix.framework.plugin.util;

import android.app.Activity;

import com.melvitix.framework.util.FLog;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 插件名称表：页面按名称（如 "CPNetwork"）调用插件，这里给出名称对应的插件类并创建实例
 */
public class PluginUtil {
	private static final String TAG = "PluginUtil";
	private static final String PLUGIN_PACKAGE = "com.melvitix.framework.plugins.";

	private static PluginUtil pluginUtil = null;

	/**
	 * LinkedHashMap keeps registration order, so getPlugins iterates the names in the order listed
	 * below.
	 */
	private final Map<String, String> plugins = new LinkedHashMap<String, String>();

	private PluginUtil() {
		String[] names = {"CPImgUpload", "CPJump", "CPLocalData", "CPLog", "CPLogin", "CPMask", "CPModifyInfo",
				"CPNetwork", "CPNotifyClient", "CPOpenPdf", "CPParams", "CPPassword", "CPUIRefresh", "CPVideo",
				"CPVxHelper", "CPWidget", "CPZhima"};
		for (String name : names) {
			// For example, "CPJump" maps to com.melvitix.framework.plugins.CPJump.
			plugins.put(name, PLUGIN_PACKAGE + name);
		}
	}

	public static synchronized PluginUtil getInstance() {
		if (pluginUtil == null) {
			pluginUtil = new PluginUtil();
		}
		return pluginUtil;
	}

	/**
	 * 插件名称对应的类名，未登记的名称返回 null
	 */
	public String getClassName(String name) {
		return plugins.get(name);
	}

	/**
	 * 已登记的插件名称和类名
	 */
	public Map<String, String> getPlugins() {
		return Collections.unmodifiableMap(plugins);
	}

	/**
	 * 创建名称对应的插件并绑定到页面，名称未登记或创建失败时返回 null
	 */
	public PluginInterface getPluginInstance(Activity activity, String name) {
		String className = getClassName(name);
		if (className == null) {
			FLog.e(TAG, "未登记的插件：" + name);
			return null;
		}
		try {
			// Requires a public no-argument constructor. A missing class, a failing constructor or
			// an exception from initialize all end in a log entry and a null result.
			Object plugin = Class.forName(className).newInstance();
			// Classes that don't implement PluginInterface are rejected rather than cast.
			if (plugin instanceof PluginInterface) {
				PluginInterface pi = (PluginInterface) plugin;
				pi.initialize(activity);
				return pi;
			}
			FLog.e(TAG, className + " 不是插件");
		} catch (Exception e) {
			FLog.e(TAG, "插件创建失败：" + className + "，" + e);
		}
		return null;
	}
}
