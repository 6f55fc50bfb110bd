/*
 * Contract for a screen header: title, right-hand text and back button visibility.
 */
package com.melvitix.framework.intf;

public interface UIInterface {
	void SetTitle(String title);
	void setRightText(String text);
	void hideRightText();
	void ShowBackButton();
	void HideBackButton();
}
