// Stand-in for the AMap 3D map SDK (com.amap.api.maps): a marker animation.
package com.amap.api.maps.model.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.amap.api.maps.model.Marker;

public abstract class Animation {

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    private long mDuration = 250;
    private AnimationListener mListener;
    private ValueAnimator mAnimator;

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
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                apply(marker, (Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (mListener != null) {
                    mListener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled && mListener != null) {
                    mListener.onAnimationEnd();
                }
            }
        });
        mAnimator.start();
    }
}
