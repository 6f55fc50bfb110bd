/*
 * Builds a dialog that the back key cannot cancel. Its content frame is sized to the default
 * display, and a tinted indeterminate progress bar sits centered in the loading_dialog layout. The
 * dialog is returned unshown, so the caller must show and dismiss it.
 */
package com.evrinex.talvario.shared.components.common.uielements;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evrinex.talvario.shared.R;

public class FullScreenProgressDialog {

    public static Dialog createLoadingDialog(Context context) {
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(false);// 不可以用"返回键"取消
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewGroup decorViewGroup = (ViewGroup) loadingDialog.getWindow()
                .getDecorView().findViewById(android.R.id.content);

        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // getSize fills size with the display width and height in pixels, which become the content
        // frame's fixed dimensions.
        wm.getDefaultDisplay().getSize(size);

        decorViewGroup.setLayoutParams(new FrameLayout.LayoutParams(
                size.x,
                size.y
        ));

        // attachToRoot is false, so the parent only supplies layout params; setContentView
        // attaches the view below.
        View view = inflater.inflate(R.layout.loading_dialog, decorViewGroup, false);

        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_view);
        ProgressBar pb = new ProgressBar(context);
        final Drawable drawable = pb.getIndeterminateDrawable();
        // Tints the bar's default indeterminate drawable with progressBarColor, then sets it back
        // on the bar.
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.progressBarColor));
        pb.setIndeterminateDrawable(drawable);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        layout.addView(pb, params);
        loadingDialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;
    }
}
