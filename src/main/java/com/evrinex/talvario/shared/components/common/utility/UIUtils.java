/*
 * Reads strings, arrays, drawables and colours through the application context, so a caller needs
 * no activity at hand. It also adds helpers that replace empty text with "" or a placeholder.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.framework.base.BaseApplication;

/**
 * Resources of the running application.
 */
public class UIUtils {

    public static Context getContext() {
        // Every resource getter here goes through this, so BaseApplication must already be
        // created.
        return BaseApplication.getInstance();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    public static Drawable getDrawable(int resId) {
        // ContextCompat picks the framework call that suits the running API level.
        return ContextCompat.getDrawable(getContext(), resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static int dip2px(Context context, float dip) {
        // Rounds as ScreenUtil.dip2px does, but with the density of the given context.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * "" for empty text, else the text.
     */
    public static String getNoStringIfEmpty(String text) {
        // Only null changes, to ""; any other text comes back unchanged.
        return StringUtils.isEmpty(text) ? "" : text;
    }

    /**
     * A "no data" placeholder for empty text, else the text.
     */
    public static String getNoDataIfEmpty(String text) {
        // Null or "" is replaced by the no_data_title string resource.
        return StringUtils.isEmpty(text) ? getString(R.string.no_data_title) : text;
    }
}
