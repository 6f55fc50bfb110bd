package com.melvitix.framework.callback;

import android.content.Intent;

/**
 * 回调结果接口，onResult中处理回调结果
 */
public interface CallBackResult {

	/**
	 * 返回结果
	 * @param resultCode
	 * @param data
	 */
	public void onResult(int resultCode,Intent data);
}
