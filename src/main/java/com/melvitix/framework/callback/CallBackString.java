/*
 * One-method callback; the result arrives as a single String.
 */
package com.melvitix.framework.callback;

/**
 * 以字符串返回结果的回调
 */
public interface CallBackString {
	void onResult(String result);
}
