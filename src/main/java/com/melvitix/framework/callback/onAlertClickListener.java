package com.melvitix.framework.callback;

/**
 * 提示框按钮点击回调
 */
public interface onAlertClickListener {
	/**
	 * 点击确认按钮
	 */
	void onSubmit();

	/**
	 * 点击取消按钮
	 */
	void onCancel();
}
