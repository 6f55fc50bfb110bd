/*
 * Checks that run before a plugin executes. Each logs its reason under the caller's tag and
 * returns a boolean that the caller acts on.
 */
package com.melvitix.framework.plugin.util;

import android.app.Activity;

import com.melvitix.framework.entity.PluginEntity;
import com.melvitix.framework.intf.ActivityInterface;
import com.melvitix.framework.util.FLog;

/**
 * 插件调用前的参数检查
 */
public class PluginParamsVerify {

	/**
	 * 插件实体不可用（为空，或既没有网页也没有页面）时返回 true，调用方据此跳过执行
	 */
	public static boolean isEntityNULL(String tag, PluginEntity entity) {
		if (entity == null) {
			FLog.e(tag, "插件调用实体为空");
			return true;
		}
		// An entity with either a web view or an activity passes.
		if (entity.getWebView() == null && entity.getActivity() == null) {
			FLog.e(tag, "插件调用实体缺少WebView和Activity");
			return true;
		}
		return false;
	}

	/**
	 * 页面实现了 ActivityInterface（可打开结果页、显示遮罩）时返回 true
	 */
	public static boolean isActivityInterface(String tag, Activity activity) {
		if (activity instanceof ActivityInterface) {
			return true;
		}
		// A null activity fails the check and is logged as null.
		FLog.e(tag, "当前页面未实现ActivityInterface：" + (activity == null ? null : activity.getClass().getName()));
		return false;
	}
}
