/*
 * Routes plugin calls by reflection: exec wraps the params and response callback in a
 * PluginEntity, and invoke attaches the web view and an Activity before calling the named method.
 * The Activity comes from the web view when one was given through initialize, otherwise from the
 * Activity given through the other initialize overload. Every call loads the target class by name
 * and creates a fresh instance, so no worker object or state is kept between calls. Any failure
 * during lookup or invocation is logged and swallowed; nothing is reported back through the
 * callback from here.
 */
package com.melvitix.framework.core;

import android.app.Activity;

import com.melvitix.framework.callback.WVJBResponseCallback;
import com.melvitix.framework.entity.PluginEntity;
import com.melvitix.framework.plugin.util.PluginInterface;
import com.melvitix.framework.plugin.util.PluginParamsVerify;
import com.melvitix.framework.util.FLog;

import java.lang.reflect.Method;

public class CSIIPlugin implements PluginInterface {
	private static final String TAG = "CSIIPlugin";
	
	private CSIIWebView webView = null;
	private Activity activity = null;

	@Override
	public void initialize(CSIIWebView webView) {
		this.webView = webView;
	}
	
	@Override
	public void initialize(Activity activity) {
		this.activity = activity;
	}
	

	@Override
	public void exec(String className, String command, Object params,WVJBResponseCallback callback) {
		// Both branches log the same fields; with null params the second one prints the text
		// "null".
		if (params != null) {
			FLog.d(TAG, "exec-------" + "className:" + className + ",methodName:" + command + ",params:"	+ params.toString() + ",callback:" + callback);
		} else {
			FLog.d(TAG, "exec-------" + "className:" + className + ",methodName:" + command + ",params:"	+ params + ",callback:" + callback);

		}
		PluginEntity entity = new PluginEntity();
		entity.setParams(params);
		entity.setCallback(callback);
		invoke(className, command, entity);
	}
	
	
	/**
	 * 透过反射机制，转到实体类被调用的方法中。
	 * 
	 * @param className
	 *            实体类索引，对应实体类对象所在的包名
	 * @param methodName
	 *            方法索引，对应实体类的方法
	 * @param entity
	 *            插件调用实体，包含activity、callBack与params
	 */
	private void invoke(String className, String methodName, PluginEntity entity) {
		FLog.d(TAG, "invoke----" + className + "--" + methodName + "--" + entity);
		// The web view is set even when null, so workers must not assume it is present.
		entity.setWebView(webView);
		if (webView == null) {
			entity.setActivity(activity);
		} else {
			entity.setActivity(webView.getActivity());
		}
		// Dispatch happens only when PluginParamsVerify.isEntityNULL returns false for the filled
		// entity.
		if (!PluginParamsVerify.isEntityNULL(TAG,entity)) {
			try {
				Class<?> workerClass = Class.forName(className);// 实例化对象
				// Requires the target class to have an accessible no-argument constructor.
				Object workerObject = workerClass.newInstance();
				// 定义调用方法
				Method methodDefault = workerObject.getClass().getDeclaredMethod(methodName, PluginEntity.class);
				// Lets private worker methods be called as well.
				methodDefault.setAccessible(true);
				methodDefault.invoke(workerObject, entity);
			} catch (Exception e) {
				if (e.getMessage() == null) {
					FLog.e(TAG, "invoke---" + e.getLocalizedMessage());
				} else {
					FLog.e(TAG, "invoke---" + e.getMessage());
				}
				e.printStackTrace();
			}
		}
	}
	
}
