/*
 * WVJBWebViewClient calls one of these from onPageFinished, and calls onFailure after a reported
 * error.
 */
package com.melvitix.framework.intf;

/**
 * 页面加载结果监听
 */
public interface OnLoadUrlFinishListener {
	void onSuccess();

	void onFailure();
}
