/*
 * Measures every child to the layout's full size and lays out the first two as stacked pages, the
 * second one height below the first. It moves them together with one shared translation, mOffset.
 * A vertical drag is taken from the children only when the visible page can't scroll further that
 * way. onTouchEvent then moves mOffset with the finger, clamped between 0 and the height. On
 * release, finishDrag picks the target status and smoothTo animates there, changing mStatus and
 * telling the listener when the animation starts.
 */
package com.talvario.malllib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Two pages on top of each other: the front page (first child) and the details (second child)
 * below it. Pulling up at the end of the front page slides the details in (OPEN); pulling down at
 * the top of the details slides back to the front page (CLOSE). A pull of less than a fifth of the
 * height springs back.
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum Status {
        /** the front page shows */
        CLOSE,
        /** the details show */
        OPEN
    }

    public interface OnSlideDetailsListener {
        void onStatusChanged(Status status);
    }

    /**
     * Milliseconds each settle animation takes.
     */
    private static final int ANIMATION_DURATION = 300;

    /**
     * Distance a finger must move before a gesture can count as a drag.
     */
    private final int mTouchSlop;
    private Status mStatus = Status.CLOSE;
    private OnSlideDetailsListener mListener;
    /** how far the pages are moved up: 0 for CLOSE, the height for OPEN */
    private float mOffset;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    /**
     * True from startDrag until the finger lifts; onLayout leaves mOffset alone meanwhile.
     */
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        // A relayout while OPEN and at rest, for example after a size change, snaps the offset to
        // the new height so the details stay fully shown; during a drag or animation the current
        // offset is kept.
        if (mStatus == Status.OPEN && !mDragging && (mAnimator == null || !mAnimator.isRunning())) {
            mOffset = height;
        }
        // Only the first two children are laid out: child 0 at top 0, child 1 at top height. At
        // height 1000 the details span 1000 to 2000 and fill the view once mOffset reaches 1000.
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            int top = i * height;
            child.layout(0, top, r - l, top + height);
        }
        // The translation is what moves the pages, so it is applied again after every layout.
        applyOffset();
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            // All children move by the same amount, so the pages stay stacked and slide as one.
            getChildAt(i).setTranslationY(-mOffset);
        }
    }

    private View front() {
        return getChildAt(0);
    }

    private View behind() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                // Each gesture starts undecided; a drag can begin only in ACTION_MOVE.
                mDragging = false;
                // Returning false lets the down event reach the children, so their taps and own
                // scrolling still work.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                // Below the slop, or more sideways than vertical, the gesture stays with the
                // children: with slop 8, dy 5 isn't taken, and neither is dx 30 with dy 20.
                if (Math.abs(dy) < mTouchSlop || Math.abs(dx) > Math.abs(dy)) {
                    return false;
                }
                // Closed: an upward pull (dy < 0) is taken only when the front page can't scroll
                // down any further. Open: a downward pull is taken only when the details can't
                // scroll up.
                if (mStatus == Status.CLOSE && dy < 0 && !canScroll(front(), 1)) {
                    startDrag(ev);
                } else if (mStatus == Status.OPEN && dy > 0 && !canScroll(behind(), -1)) {
                    startDrag(ev);
                }
                // Returning true sends the rest of the gesture to onTouchEvent, and the children
                // receive a cancel.
                return mDragging;
            default:
                return false;
        }
    }

    private void startDrag(MotionEvent ev) {
        if (mAnimator != null) {
            // A settle animation still running would keep writing mOffset, so it is stopped before
            // the finger takes over.
            mAnimator.cancel();
        }
        mDragging = true;
        // Measuring from here rather than from the down point keeps the slop distance from making
        // the pages jump.
        mLastY = ev.getY();
        if (getParent() != null) {
            // Keeps an enclosing scrolling parent from taking the gesture away mid-drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    // Moving the finger up (y falling) raises the offset: mOffset 100 and a move
                    // from y 500 to 460 gives 140.
                    float offset = mOffset - (ev.getY() - mLastY);
                    mLastY = ev.getY();
                    // Clamped so the pages never move past either end: 0 shows the front page, the
                    // height shows the details.
                    mOffset = Math.max(0, Math.min(getHeight(), offset));
                    applyOffset();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    finishDrag();
                }
                return true;
            default:
                return true;
        }
    }

    private void finishDrag() {
        // A fifth of the height: at 1000 px, a pull of more than 200 px switches pages and a
        // shorter one springs back.
        float threshold = getHeight() / 5f;
        Status target = mStatus;
        if (mStatus == Status.CLOSE && mOffset > threshold) {
            target = Status.OPEN;
        } else if (mStatus == Status.OPEN && getHeight() - mOffset > threshold) {
            target = Status.CLOSE;
        }
        smoothTo(target);
    }

    private void smoothTo(final Status target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Animates from wherever the finger left the offset to the target's end value, also when
        // springing back to the same status.
        mAnimator = ValueAnimator.ofFloat(mOffset, target == Status.OPEN ? getHeight() : 0);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Float) animation.getAnimatedValue();
                applyOffset();
            }
        });
        mAnimator.start();
        // The status and the listener change at the start of the animation, not its end, and only
        // when the page actually switches.
        if (target != mStatus) {
            mStatus = target;
            if (mListener != null) {
                mListener.onStatusChanged(mStatus);
            }
        }
    }

    /**
     * Whether the view or one of its descendants can still scroll in the direction (1 down, -1 up).
     * A text view is no scrolling page, even when its text overflows it.
     */
    private static boolean canScroll(View view, int direction) {
        // A missing or hidden view can't scroll, so the pull is taken; without a second child, the
        // details side never blocks a drag.
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        // A view that can scroll vertically decides at once. Otherwise the search goes down
        // through the children, so a scrolling list anywhere in the page counts.
        if (!(view instanceof TextView) && view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
