package com.melvitix.framework.plugins;

import com.melvitix.framework.core.CSIIPlugin;

/**
 * 视频插件
 */
public class CPVideo extends CSIIPlugin {

}
