/*
 * Reports display sizes and system bar heights in pixels and converts between dp and px. The
 * metrics come from the application, or from the system when no application instance exists. Bar
 * heights are read from the framework's own dimension resources by name.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.evrinex.talvario.shared.framework.base.BaseApplication;

/**
 * Sizes of the screen and its bars, in pixels.
 */
public class ScreenUtil {

    /**
     * These are read once, when the class loads, so they keep that moment's size and are not
     * updated after a rotation.
     */
    public static int screenWidth = getDisplayWidth();
    public static int screenHeight = getDisplayHeight();

    private static DisplayMetrics metrics() {
        Context context = BaseApplication.getInstance();
        // Without an application instance the system display metrics are used.
        return context == null ? Resources.getSystem().getDisplayMetrics() : context.getResources().getDisplayMetrics();
    }

    public static int getDisplayWidth() {
        return metrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return metrics().heightPixels;
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5, so 28px.
        return (int) (dip * metrics().density + 0.5f);
    }

    public static int px2dip(float px) {
        // With the same rounding, 28px at density 2.75 gives 10.18 + 0.5, truncated to 10dp.
        return (int) (px / metrics().density + 0.5f);
    }

    private static int dimen(Context context, String name) {
        // An unknown name gives id 0, so the height is 0 rather than an exception.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavBarHeight(Activity activity) {
        return dimen(activity, "navigation_bar_height");
    }

    public static int getSystemNavigationBarHeight(Activity activity) {
        // The framework height counts only when hasNavitagionBar finds screen space held back from
        // apps.
        return hasNavitagionBar(activity.getWindowManager()) ? getNavBarHeight(activity) : 0;
    }

    /**
     * True when the real screen is taller than the area apps may use, so a bar takes the rest.
     */
    public static boolean hasNavitagionBar(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        Point real = new Point();
        Point usable = new Point();
        display.getRealSize(real);
        display.getSize(usable);
        // Either axis counts, because in landscape the bar can take width instead of height.
        return real.y > usable.y || real.x > usable.x;
    }
}
