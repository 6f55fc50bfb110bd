/*
 * WVJBWebViewClient also uses it for native calls to the page, delivering the page's responseData
 * as a String.
 */
package com.melvitix.framework.callback;

/**
 * JS 桥的应答回调：插件执行完成后把结果交回给调用它的页面
 */
public interface WVJBResponseCallback {
	void callback(Object data);
}
