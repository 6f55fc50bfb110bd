/*
 * Builds the plugin's two dialog styles. createDialog returns an unshown MaterialDialog with the
 * same setup as HintDialogUtil.createDialog. The other two methods inflate alert_dialog_util into
 * a plain Dialog, fill in title, message and button labels, and wire clicks to a DialogCallBack.
 * They then show the dialog and return it so the caller can dismiss it later. They differ only in
 * the icon and in whether the cancel text is visible and clickable.
 */
package com.evvenia.easyhomeplugin.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenia.easyhomeplugin.R;
import com.flyco.dialog.widget.MaterialDialog;

public class DialogUtil {

    /**
     * The caller must add buttons and call show(); touches outside do not close this dialog.
     */
    public static MaterialDialog createDialog(Context context, String hint) {
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle("温馨提示");
        dialog.setCanceledOnTouchOutside(false);
        dialog.titleTextSize(18f);
        dialog.btnTextColor(Color.parseColor("#28acff"), Color.parseColor("#28acff"), Color.parseColor("#28acff"));
        dialog.btnPressColor(Color.TRANSPARENT);
        dialog.content(hint);
        return dialog;
    }

    /**
     * Success-style dialog with only the confirm button visible: the cancel text is filled in but
     * hidden and has no click handler, so onNegative is never called from here.
     */
    public static Dialog showAlertDialog(Context context, String title, String msg, String confirmtext, String cancletext,
                                         DialogCallBack listener) {
        View view = View.inflate(context, R.layout.alert_dialog_util, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        ImageView iv_zhifu = (ImageView) view.findViewById(R.id.iv_logo);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        final Dialog dialog = new Dialog(context, R.style.NoBackgroundDialog);
        Window window = dialog.getWindow();
        iv_zhifu.setImageResource(R.drawable.success);
        tv_cancel.setVisibility(View.GONE);
        tv_title.setText(title);
        tv_content.setText(msg);
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the default
        // label.
        if (TextUtils.isEmpty(confirmtext)) {
            btn_confirm.setText("确定");
        } else {
            btn_confirm.setText(confirmtext);
        }
        if (TextUtils.isEmpty(cancletext)) {
            tv_cancel.setText("取消");
        } else {
            tv_cancel.setText(cancletext);
        }
        // Dismisses first and then calls onPositive; a null listener makes the click just close
        // the dialog.
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onPositive();
                }
            }
        });

        // The view goes onto the window after the listeners are attached, and show() comes last,
        // so the dialog is fully wired before it appears.
        window.setContentView(view);
        // Touching outside closes the dialog without calling either callback method.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    /**
     * 提示窗口
     *
     * @param context     上下文
     * @param title       标题
     * @param msg         提示内容
     * @param confirmtext 确认按钮文字
     * @param cancletext  取消按钮文字
     * @param listener    点击事件回调
     */
    public static Dialog showCancleAlertDialog(Context context, String title, String msg, String confirmtext, String cancletext,
                                               DialogCallBack listener) {
        View view = View.inflate(context, R.layout.alert_dialog_util, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        ImageView iv_zhifu = (ImageView) view.findViewById(R.id.iv_logo);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        final Dialog dialog = new Dialog(context, R.style.NoBackgroundDialog);
        Window window = dialog.getWindow();
        // The failure icon and the visible, clickable cancel text are what distinguish this from
        // showAlertDialog.
        iv_zhifu.setImageResource(R.drawable.failed);
        tv_cancel.setVisibility(View.VISIBLE);
        tv_title.setText(title);
        tv_content.setText(msg);
        if (TextUtils.isEmpty(confirmtext)) {
            btn_confirm.setText("确定");
        } else {
            btn_confirm.setText(confirmtext);
        }
        if (TextUtils.isEmpty(cancletext)) {
            tv_cancel.setText("取消");
        } else {
            tv_cancel.setText(cancletext);
        }
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onPositive();
                }
            }
        });
        // The cancel path mirrors confirm: dismiss, then call onNegative if a listener was given.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onNegative();
                }
            }
        });

        window.setContentView(view);
        // An outside touch closes it silently, so the caller gets neither onPositive nor
        // onNegative in that case.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;

    }

    /**
     * Dialog回调接口
     *
     */
    public interface DialogCallBack {

        /**
         * onNegative fires only from the cancel text in showCancleAlertDialog; onPositive fires
         * from the confirm button of either dialog.
         */
        public void onNegative();

        public void onPositive();

    }
}
