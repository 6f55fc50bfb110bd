package com.melvitix.framework.callback;

/**
 * 插件回传WebView的接口
 */
public interface PluginCallBack {
	
	/**
	 * @param field
	 */
	public void onField(String field);
	
	
	/**
	 * 该结果是插件执行完之后的返回
	 * @param result
	 */
	public void onResult(String result);
}
