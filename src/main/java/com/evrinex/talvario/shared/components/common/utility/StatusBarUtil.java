package com.evrinex.talvario.shared.components.common.utility;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.evrinex.talvario.shared.R;

/**
 * Lets a screen's content (an image, a map) run under the status bar: the bar becomes
 * see-through, tinted with the given colour and alpha, and the given view (usually the toolbar) is
 * moved down by the bar's height once, so it stays below the bar.
 */
public class StatusBarUtil {

    /**
     * @param statusBarAlpha 0 (clear) to 255 (opaque) black over the status bar
     * @param needOffsetView the view to keep below the status bar, or null
     */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        setTranslucentColorForImageView(activity, statusBarAlpha, Color.BLACK, needOffsetView);
    }

    /**
     * As setTranslucentForImageView, with the bar tinted in color (its own alpha is replaced by
     * statusBarAlpha). May be called again, e.g. while a list scrolls; the view is moved only once.
     */
    public static void setTranslucentColorForImageView(Activity activity, int statusBarAlpha, int color, View needOffsetView) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        int alpha = Math.max(0, Math.min(255, statusBarAlpha));
        window.setStatusBarColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        if (needOffsetView != null && needOffsetView.getTag(R.id.status_bar_offset_view) == null) {
            ViewGroup.LayoutParams params = needOffsetView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                marginParams.topMargin += ScreenUtil.getStatusBarHeight(activity);
                needOffsetView.setLayoutParams(marginParams);
            }
            needOffsetView.setTag(R.id.status_bar_offset_view, true);
        }
    }
}
