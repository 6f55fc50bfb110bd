/*
 * Asks for a trade password in a PEEditText and reports at most one outcome to the listener.
 * Confirm validates the field through InputCheckUtil.checkTrsPwd, reads the submit value with the
 * timestamp, dismisses, then calls onPositive. The cancel button, the back key or any other cancel
 * goes through negative, which calls onNegative. The answered flag keeps a second outcome from
 * being reported.
 */
package com.evvenia.easyhomeplugin.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.evvenia.easyhomeplugin.PEUtil;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.utils.InputCheckUtil;
import com.melvitix.powerenter.PEEditText;

/**
 * 输入交易密码的对话框：密码以安全键盘输入，确定时按服务器时间戳取出提交值交给 onPositive，
 * 取消时回调 onNegative
 */
public class TradePwdDialog extends Dialog implements View.OnClickListener {
    private final String timestamp;
    private final onDialogClickListener listener;
    private PEEditText etTradePwd;
    /**
     * Set before each callback, so a cancel arriving after an outcome is ignored.
     */
    private boolean answered = false;

    public TradePwdDialog(Context context, String timestamp, onDialogClickListener listener) {
        super(context, R.style.NoBackgroundDialog);
        this.timestamp = timestamp;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.evvenia_dialog_trade_pwd);
        setCanceledOnTouchOutside(false);
        etTradePwd = (PEEditText) findViewById(R.id.et_trade_pwd);
        // The field is initialized with its attribute set before clear or any read of it.
        etTradePwd.initialize(PEUtil.getTrsPEEditAttrSet("tradePwdDialog"));
        etTradePwd.clear();
        findViewById(R.id.btn_trade_pwd_cancel).setOnClickListener(this);
        findViewById(R.id.btn_trade_pwd_confirm).setOnClickListener(this);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                negative();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_trade_pwd_confirm) {
            if (InputCheckUtil.checkTrsPwd(getContext(), etTradePwd.validity_check())) {
                // The value is read before dismiss because dismiss calls onDestroy on the field.
                String value = etTradePwd.getValue(timestamp);
                answered = true;
                dismiss();
                if (listener != null) {
                    listener.onPositive(value);
                }
            }
        } else if (v.getId() == R.id.btn_trade_pwd_cancel) {
            negative();
            // negative runs first so answered is set before dismiss. A plain dismiss does not fire
            // the cancel listener, so this is the only onNegative for the button.
            dismiss();
        }
    }

    private void negative() {
        if (!answered) {
            answered = true;
            if (listener != null) {
                listener.onNegative();
            }
        }
    }

    @Override
    public void dismiss() {
        if (etTradePwd != null) {
            // The field is null until onCreate has run, so dismissing a dialog that was never
            // shown skips onDestroy.
            etTradePwd.onDestroy();
        }
        super.dismiss();
    }

    public interface onDialogClickListener {
        void onPositive(String trsPwd);

        void onNegative();
    }
}
