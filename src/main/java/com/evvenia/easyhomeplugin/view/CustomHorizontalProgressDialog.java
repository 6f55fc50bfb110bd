/*
 * Shows a dialog with a title and an indeterminate horizontal progress bar, sized as a fraction of
 * the screen, that the user cannot dismiss. The constructor only stores the title, and onCreate
 * applies it after inflating the layout and sizing the window.
 */
package com.evvenia.easyhomeplugin.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvenia.easyhomeplugin.R;

public class CustomHorizontalProgressDialog extends Dialog {
    private TextView tv_tips;
    private ProgressBar progress;
    private TextView tv_title;
    private String title;

    public CustomHorizontalProgressDialog(Context context, String title) {
        super(context, R.style.evvenia_plugin_HorizontalProgressDialog);
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);

        Window dialogWindow = getWindow();
        int height = getContext().getResources().getDisplayMetrics().heightPixels;
        int widht = getContext().getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The window takes 20% of the screen height and 60% of its width, truncated to whole
        // pixels; for example, a 1080x1920 screen gives a 648x384 window.
        p.height = (int) (height * 0.2);
        p.width = (int) (widht * 0.6);
        dialogWindow.setAttributes(p);

        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_title = (TextView) findViewById(R.id.tv_title);
        progress = (ProgressBar) findViewById(R.id.progress);
        progress.setIndeterminate(true);

        tv_title.setText(title);
        // Neither the back key nor an outside touch closes the dialog, so the caller must dismiss
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

}
