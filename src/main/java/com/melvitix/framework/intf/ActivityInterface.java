/*
 * Contract for activities that start another activity with a result callback and show or hide a
 * mask dialog.
 */
package com.melvitix.framework.intf;

import android.content.Intent;

import com.melvitix.framework.callback.CallBackIntent;

public interface ActivityInterface {
	void startActivityForResult(Intent intent, CallBackIntent ci);
	
	void setActivityResultCallback(Intent intent);
	
	void showMaskDialog();
	
	void hideMaskDialog();
}
