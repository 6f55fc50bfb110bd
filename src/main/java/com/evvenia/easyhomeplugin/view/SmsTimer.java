/*
 * Drives a verification-code button through a countdown. prepare disables it while the request is
 * made, onTick shows whole seconds left, and onFinish or cancelTimer re-enable it. onDestroy nulls
 * the button, so it must be the last call.
 */
package com.evvenia.easyhomeplugin.view;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取短信验证码计时器
 */
public class SmsTimer extends CountDownTimer {

    private Button btn;

    public SmsTimer(Button btn) {
        // The default countdown is 60 seconds with a tick each second.
        this(btn, 60*1000, 1000);
    }

    public SmsTimer(Button btn, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
    }

    public void prepare() {
        btn.setEnabled(false);
        btn.setText("获取中");
    }

    public void cancelTimer() {
        btn.setEnabled(true);
        btn.setText("再次获取");
        cancel();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,400 ms remaining shows as "59秒".
        long secondUntilFinished = millisUntilFinished/1000;
        btn.setEnabled(false);
        btn.setText(secondUntilFinished + "秒");
    }

    @Override
    public void onFinish() {
        btn.setEnabled(true);
        btn.setText("重新获取");
        btn.setClickable(true);
    }

    public void onDestroy() {
        this.cancel();
        this.btn = null;
    }
}
