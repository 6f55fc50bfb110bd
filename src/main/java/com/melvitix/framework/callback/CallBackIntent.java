/*
 * One-method callback that receives the result Intent of a started screen.
 */
package com.melvitix.framework.callback;

import android.content.Intent;

/**
 * 页面返回结果的回调，data 为被启动页面设置的结果
 */
public interface CallBackIntent {
	void onResult(Intent data);
}
