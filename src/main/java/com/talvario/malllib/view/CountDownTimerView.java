/*
 * Compound view that shows a remaining time in seconds as three two-digit fields with unit labels
 * and counts it down once per second. A java.util.Timer ticks on its own thread and only posts a
 * message. The Handler then runs countDown on the thread that built the view, which decrements
 * dexTime and redraws through setTime. Call setTime before start; reaching zero stops the timer,
 * and detaching pauses a running countdown that reattaching resumes.
 */
package com.talvario.malllib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.malllib.R;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class CountDownTimerView extends LinearLayout {

    private TextView mHourView;
    private TextView mHourUnit;
    private TextView mMinView;
    private TextView mMinUnit;
    private TextView mSecondView;
    private TextView mSecondUnit;
    private Timer timer;
    private long dexTime;//秒
    private boolean resumeOnAttach;

    /**
     * Created without a Looper argument, the Handler binds to the constructing thread's Looper,
     * which is how timer ticks reach the views on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            countDown();
        }
    };

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_countdowntimer, this);
        mHourView = (TextView) view.findViewById(R.id.txt_promotion_hour);
        mMinView = (TextView) view.findViewById(R.id.txt_promotion_minutes);
        mSecondView = (TextView) view.findViewById(R.id.txt_promotion_second);
        mHourUnit = (TextView) view.findViewById(R.id.txt_promotion_hour_unit);
        mMinUnit = (TextView) view.findViewById(R.id.txt_promotion_minutes_unit);
        mSecondUnit = (TextView) view.findViewById(R.id.txt_promotion_second_unit);
    }

    public void start() {
        // The null check keeps repeated start calls from scheduling a second timer that would
        // double the countdown speed.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 0, 1000);
        }
    }

    public void stop() {
        // Clearing the flag keeps an explicit stop from being undone when the view is next
        // attached.
        resumeOnAttach = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * @param dexTime 倒计时时间 单位为秒
     */
    public void setTime(long dexTime) {
        this.dexTime = dexTime;
        long tempDex = dexTime / (60 * 60 * 24);
        long hour, min, second;
        String hourUnit, minUnit, secondUnit;
        // From one day up, the fields show days, hours and minutes, and seconds are dropped: 90061
        // gives 1 day with 3661 left, so 01天01时01分. Below a day, 3725 gives 01时02分05秒.
        if (tempDex >= 1) {
            hourUnit = "天";
            minUnit = "时";
            secondUnit = "分";

            hour = tempDex;
            long tmpHourSec = dexTime % (60 * 60 * 24);
            min = ((tmpHourSec) / (60 * 60));
            second = (tmpHourSec % (60 * 60) / 60);
        } else {
            hourUnit = "时";
            minUnit = "分";
            secondUnit = "秒";

            hour = dexTime / (60 * 60);
            long tmpMinSec = dexTime % (60 * 60);
            min = (tmpMinSec / 60);
            second = (dexTime % 60);
        }
        mHourUnit.setText(hourUnit);
        mMinUnit.setText(minUnit);
        mSecondUnit.setText(secondUnit);
        setTime(hour, min, second);

        if (dexTime <= 0) {
            stop();
        }
    }

    public void setTime(long hour, long min, long second) {
        mHourView.setText(hour < 10 ? String.format("0%s", hour) : String.valueOf(hour));
        mMinView.setText(min < 10 ? String.format("0%s", min) : String.valueOf(min));
        mSecondView.setText(second < 10 ? String.format("0%s", second) : String.valueOf(second));
    }

    private void countDown() {
        dexTime--;
        setTime(dexTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The running state is read first because stop clears resumeOnAttach, and it is then
        // restored so onAttachedToWindow can restart the timer.
        boolean running = timer != null;
        stop();
        resumeOnAttach = running;
        super.onDetachedFromWindow();
    }

}
