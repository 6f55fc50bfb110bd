// Stand-in for the CFCA PDF reader core (not served by any registry; the real one renders with a
// native engine). It opens the file, reports its page count and page size and draws plain pages
// (white, framed, with the page number); see core/CFCAPDFDocument.
package com.lorvatix.mobile.pdfreader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

/**
 * 阅读器的滚动、缩放和惯性滑动动画
 */
class AnimationManager {
    private static final long DURATION = 400;

    private final CFCAPDFView pdfView;
    private final OverScroller scroller;
    private ValueAnimator animation;
    private ValueAnimator flingAnimation;

    AnimationManager(CFCAPDFView pdfView) {
        this.pdfView = pdfView;
        this.scroller = new OverScroller(pdfView.getContext());
    }

    void startXAnimation(float xFrom, float xTo) {
        stopAll();
        animation = ValueAnimator.ofFloat(xFrom, xTo);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                pdfView.moveTo((Float) a.getAnimatedValue(), pdfView.getCurrentYOffset());
            }
        });
        animation.addListener(endListener());
        animation.setDuration(DURATION);
        animation.start();
    }

    void startYAnimation(float yFrom, float yTo) {
        stopAll();
        animation = ValueAnimator.ofFloat(yFrom, yTo);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                pdfView.moveTo(pdfView.getCurrentXOffset(), (Float) a.getAnimatedValue());
            }
        });
        animation.addListener(endListener());
        animation.setDuration(DURATION);
        animation.start();
    }

    void startZoomAnimation(final float centerX, final float centerY, float zoomFrom, float zoomTo) {
        stopAll();
        animation = ValueAnimator.ofFloat(zoomFrom, zoomTo);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                pdfView.zoomAroundPoint((Float) a.getAnimatedValue(), new PointF(centerX, centerY));
            }
        });
        animation.addListener(endListener());
        animation.setDuration(DURATION);
        animation.start();
    }

    /**
     * 惯性滑动，偏移量限制在 [minX, maxX]、[minY, maxY] 内
     */
    void startFlingAnimation(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        stopAll();
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        flingAnimation = ValueAnimator.ofFloat(0f, 1f);
        flingAnimation.setDuration(scroller.getDuration());
        flingAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                if (scroller.computeScrollOffset()) {
                    pdfView.moveTo(scroller.getCurrX(), scroller.getCurrY());
                }
            }
        });
        flingAnimation.addListener(endListener());
        flingAnimation.start();
    }

    private Animator.AnimatorListener endListener() {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                pdfView.updateCurrentPage();
            }
        };
    }

    void stopAll() {
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        stopFling();
    }

    void stopFling() {
        scroller.forceFinished(true);
        if (flingAnimation != null) {
            flingAnimation.cancel();
            flingAnimation = null;
        }
    }
}
