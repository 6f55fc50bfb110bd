/*
 * Keeps a gesture that starts on the banner from being intercepted by its parent, and hands it
 * back once the finger has moved further vertically than horizontally. The down point is stored
 * and each move is measured against it.
 */
package com.talvario.malllib.materialhome.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * The mall's banner: a ConvenientBanner that keeps a sideways swipe to itself, so a pull-to-refresh
 * or list around it does not take the gesture over.
 */
public class ConvenientBanner<T> extends com.bigkoo.convenientbanner.ConvenientBanner<T> {
    /**
     * Where the current gesture started, in the banner's own coordinates; each move is compared
     * with it.
     */
    private float mDownX;
    private float mDownY;

    public ConvenientBanner(Context context) {
        super(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        if (parent != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    // Claims the gesture at once, so the parent cannot intercept before the
                    // direction is known.
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: down at (100,100), move to (110,140): dy 40 is more than dx 10, so
                    // the parent may scroll. Equal distances keep the gesture on the banner.
                    if (Math.abs(ev.getY() - mDownY) > Math.abs(ev.getX() - mDownX)) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                default:
                    // Up, cancel and any other action release the claim, so the next gesture
                    // starts unblocked.
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        // Still dispatched in every case, so the banner's own paging gets the events.
        return super.dispatchTouchEvent(ev);
    }
}
