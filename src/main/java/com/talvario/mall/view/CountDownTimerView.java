/*
 * Shows a countdown of remaining seconds in three number fields with unit labels, which the
 * constructor inflates. start() runs a Timer that posts a message each second to a Handler. The
 * Handler decrements the count and redraws it through setTime(long), which picks
 * hours/minutes/seconds or days/hours/minutes and calls stop() at zero. Set the time before
 * calling start().
 */
package com.talvario.mall.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.mall.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 *  全局倒计时组件
 */
@SuppressLint("HandlerLeak")
public class CountDownTimerView extends LinearLayout {

    /**
     * Remaining seconds, decremented once per tick.
     */
    private long dexTime;
    private Timer timer;
    private TextView mHourView;
    private TextView mMinView;
    private TextView mSecondView;
    private TextView mHourUnit;
    private TextView mMinUnit;
    private TextView mSecondUnit;

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflate.inflate(R.layout.view_countdowntimer, this);
        mHourView = (TextView) rootView.findViewById(R.id.txt_promotion_hour);
        mMinView = (TextView) rootView.findViewById(R.id.txt_promotion_minutes);
        mSecondView = (TextView) rootView.findViewById(R.id.txt_promotion_second);
        mHourUnit = (TextView) rootView.findViewById(R.id.txt_promotion_hour_unit);
        mMinUnit = (TextView) rootView.findViewById(R.id.txt_promotion_minutes_unit);
        mSecondUnit = (TextView) rootView.findViewById(R.id.txt_promotion_second_unit);
    }


    /**
     * Bound to the Looper of the thread that builds the view, so countDown() and the TextView
     * updates run there rather than on the Timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            countDown();
        }
    };

    public void start() {
        if (timer == null) {
            timer = new Timer();
            // The zero delay makes the first tick fire at once, so the shown time drops by one
            // second as soon as start() runs.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 0, 1000);
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            // A cancelled Timer cannot be rescheduled, so clearing the field lets start() create a
            // new one.
            timer = null;
        }
    }

    /**
     * 设置时间
     *
     * @param time 剩余时间 (单位 秒)
     */
    public void setTime(long time) {
        dexTime = time;
        long hour;
        long minutes;
        long second;
        // Example: 90061 seconds gives day 1 and restTime 3661, shown as 01天 01时 01分, with the
        // seconds dropped.
        long day = dexTime / (60 * 60 * 24);
        long restTime = dexTime % (60 * 60 * 24);
        if (day < 1) {
            // Example: 3725 seconds gives hour 1, minutes 125 / 60 = 2 and second 5, shown as 01时
            // 02分 05秒.
            hour = dexTime / (60 * 60);
            minutes = restTime % (60 * 60) / (60);
            second = restTime % (60 * 60) % (60);
            mHourUnit.setText("时");
            mMinUnit.setText("分");
            mSecondUnit.setText("秒");
        } else {
            hour = day;
            minutes = restTime / (60 * 60);
            second = restTime % (60 * 60) / (60);
            mHourUnit.setText("天");
            mMinUnit.setText("时");
            mSecondUnit.setText("分");
        }
        setTime(hour, minutes, second);
        // Checked after rendering, so zero is still drawn before ticking ends.
        if (dexTime <= 0) {
            stop();
        }
    }

    /**
     * 设置时间
     *
     * @param hour    时
     * @param minutes 分
     * @param second  秒
     */
    public void setTime(long hour, long minutes, long second) {
        // 更新时间
        mHourView.setText(hour < 10 ? String.format("0%s", hour) : String.valueOf(hour));
        // Values under 10 get a leading zero so each field shows two digits.
        mMinView.setText(minutes < 10 ? String.format("0%s", minutes) : String.valueOf(minutes));
        // 更新秒钟
        mSecondView.setText(second < 10 ? String.format("0%s", second) : String.valueOf(second));

    }

    private void countDown() {
        dexTime = dexTime - 1;
        setTime(dexTime);
    }
}
