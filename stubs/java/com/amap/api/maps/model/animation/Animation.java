// Stand-in for the AMap 3D map SDK (com.amap.api.maps): a marker animation. The SDK animates
// markers on its own render clock, not on the app's frame callbacks; so does this stand-in: a
// timer thread paces the run and each frame is applied on the main thread. A run stops when
// another starts on the animation or when the marker's map has left the window.
package com.amap.api.maps.model.animation;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.Marker;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class Animation {

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    private static final long FRAME_MILLIS = 40;
    private static final ScheduledExecutorService CLOCK = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "amap-animation-clock");
        thread.setDaemon(true);
        return thread;
    });

    private long mDuration = 250;
    private AnimationListener mListener;
    /** Counts the runs started; a frame of an older run does nothing. */
    private int mRuns;

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setAnimationListener(AnimationListener listener) {
        mListener = listener;
    }

    /**
     * Applies the animation to the marker at fraction 0..1 of its run.
     */
    protected abstract void apply(Marker marker, float fraction);

    /**
     * Runs the animation on the marker: Marker.startAnimation calls it.
     */
    public void start(final Marker marker) {
        final int run = ++mRuns;
        final Handler main = new Handler(Looper.getMainLooper());
        final long begin = System.currentTimeMillis();
        apply(marker, 0f);
        if (mListener != null) {
            mListener.onAnimationStart();
        }
        nextFrame(marker, main, run, begin);
    }

    private void nextFrame(final Marker marker, final Handler main, final int run, final long begin) {
        CLOCK.schedule(() -> {
            final float fraction = Math.min(1f, (System.currentTimeMillis() - begin) / (float) Math.max(1, mDuration));
            main.post(() -> {
                if (run != mRuns || marker.isRemovedFromWindow()) {
                    return;
                }
                apply(marker, fraction);
                if (fraction < 1f) {
                    nextFrame(marker, main, run, begin);
                } else if (mListener != null) {
                    mListener.onAnimationEnd();
                }
            });
        }, FRAME_MILLIS, TimeUnit.MILLISECONDS);
    }
}
