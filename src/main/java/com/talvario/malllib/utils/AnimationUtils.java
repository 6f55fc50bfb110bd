package com.talvario.malllib.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Opens and closes a panel by animating its height between 0 and the given height, e.g. the
 * invoice forms and the refund amount row.
 */
public class AnimationUtils {

    private static final long DURATION = 300;

    /**
     * Grows the view from its current height (0 when closed) to height.
     */
    public static void showView(int height, View view, ViewGroup.LayoutParams params) {
        animateHeight(params.height < 0 ? 0 : params.height, height, view, params);
    }

    /**
     * Shrinks the view from its current height (height when it still wraps its content) to 0.
     */
    public static void hideView(int height, View view, ViewGroup.LayoutParams params) {
        animateHeight(params.height < 0 ? height : params.height, 0, view, params);
    }

    private static void animateHeight(int from, int to, final View view, final ViewGroup.LayoutParams params) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        animator.start();
    }
}
