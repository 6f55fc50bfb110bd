/*
 * Reads the screen size from the context's display metrics. The navigation bar height comes from
 * the platform's own android resources, looked up by name.
 */
package com.evvenia.easyhomeplugin.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

    /**
     * 屏幕宽度（像素）
     */
    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 系统虚拟导航栏高度（像素），没有导航栏时为 0
     */
    public static int getSystemNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int showId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier returns 0 when the resource does not exist. That case and a false flag
        // both mean no navigation bar, giving 0.
        if (showId == 0 || !res.getBoolean(showId)) {
            return 0;
        }
        int heightId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // The dimension comes back already converted to whole pixels.
        return heightId == 0 ? 0 : res.getDimensionPixelSize(heightId);
    }
}
