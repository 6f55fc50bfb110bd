/*
 * Plugin actions that write the script-supplied parameter text to the framework log under the
 * fixed CPLog tag, at debug or error level.
 */
package com.melvitix.framework.plugins;

import com.melvitix.framework.core.CSIIPlugin;
import com.melvitix.framework.entity.PluginEntity;
import com.melvitix.framework.util.FLog;

public class CPLog extends CSIIPlugin {
	public static final String TAG = "CPLog";
	
	public void Debug(PluginEntity entity){
		FLog.d(TAG, entity.getParams().toString());
	}
	
	public void Error(PluginEntity entity){
		FLog.e(TAG, entity.getParams().toString());
	}
	
}
