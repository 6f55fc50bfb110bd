package com.evrinex.talvario.shared.components.common.uielements.scrolllayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evrinex.talvario.shared.components.common.uielements.scrolllayout.content.ContentListView;

/**
 * A panel that slides up from the bottom of this layout over whatever lies beneath it (a map),
 * like a bottom sheet. Its children form the panel. The offsets are how much of the panel shows,
 * measured from the bottom:
 * <ul>
 * <li>maxOffset: opened;</li>
 * <li>exitOffset: exited, only a strip shows (when exit is supported);</li>
 * <li>minOffset: closed (when exit is not supported).</li>
 * </ul>
 * The panel can be dragged between its lowest position and opened, and settles on the nearest of
 * them when let go. A drag down inside a ContentListView moves the panel only once the list is
 * scrolled to its top. Touches above the panel go to the views beneath.
 */
public class ScrollLayout extends FrameLayout {

    private static final int ANIMATION_DURATION = 250;

    private int minOffset;
    private int maxOffset;
    private int exitOffset;
    private boolean isSupportExit;
    private boolean allowHorizontalScroll;

    /** how much of the panel shows now */
    private int mVisibleHeight;
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private boolean mTouchInPanel;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
        requestLayout();
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
        requestLayout();
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
        requestLayout();
    }

    public void setIsSupportExit(boolean isSupportExit) {
        this.isSupportExit = isSupportExit;
    }

    /**
     * true: horizontal moves stay with the children (lists of tags, pagers); the panel only takes
     * moves that are mainly vertical.
     */
    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
        this.allowHorizontalScroll = allowHorizontalScroll;
    }

    /**
     * Puts the panel at the exit offset at once.
     */
    public void setToExit() {
        cancelAnimation();
        setVisibleHeight(exitOffset);
    }

    public void scrollToOpen() {
        animateTo(maxOffset);
    }

    public void scrollToExit() {
        animateTo(exitOffset);
    }

    private int lowestOffset() {
        return isSupportExit ? exitOffset : minOffset;
    }

    private int panelHeight() {
        int height = Math.max(maxOffset, Math.max(exitOffset, minOffset));
        int available = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        return available > 0 ? Math.min(height, available) : height;
    }

    private void setVisibleHeight(int visibleHeight) {
        mVisibleHeight = visibleHeight;
        applyPosition();
    }

    private void applyPosition() {
        float translation = Math.max(panelHeight() - mVisibleHeight, 0);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(translation);
        }
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void animateTo(int visibleHeight) {
        cancelAnimation();
        mAnimator = ValueAnimator.ofInt(mVisibleHeight, visibleHeight);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int panelHeight = panelHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(panelHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int bottomEdge = bottom - top - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = getPaddingLeft() + lp.leftMargin;
            child.layout(childLeft, bottomEdge - child.getMeasuredHeight(),
                    childLeft + child.getMeasuredWidth(), bottomEdge);
        }
        applyPosition();
    }

    /**
     * Top edge of the shown part of the panel, in this layout's coordinates.
     */
    private float panelTop() {
        return getHeight() - getPaddingBottom() - mVisibleHeight;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouchInPanel = ev.getY() >= panelTop();
            if (!mTouchInPanel) {
                // Above the panel: the views beneath this layout get the gesture.
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) < mTouchSlop) {
                    return false;
                }
                if (allowHorizontalScroll && Math.abs(dx) > Math.abs(dy)) {
                    return false;
                }
                if (dy < 0 && mVisibleHeight < maxOffset) {
                    startDrag(ev);
                } else if (dy > 0 && mVisibleHeight > lowestOffset() && contentAtTop()) {
                    startDrag(ev);
                }
                return mDragging;
            default:
                return false;
        }
    }

    private void startDrag(MotionEvent ev) {
        cancelAnimation();
        mDragging = true;
        mLastY = ev.getY();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mTouchInPanel) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getY() - mDownY) >= mTouchSlop) {
                    startDrag(ev);
                }
                if (mDragging) {
                    int visible = mVisibleHeight - (int) (ev.getY() - mLastY);
                    mLastY = ev.getY();
                    setVisibleHeight(Math.max(lowestOffset(), Math.min(maxOffset, visible)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Goes to whichever of opened and the lowest position is nearer.
     */
    private void settle() {
        int lowest = lowestOffset();
        animateTo(mVisibleHeight - lowest < maxOffset - mVisibleHeight ? lowest : maxOffset);
    }

    private boolean contentAtTop() {
        ContentListView list = findContentList(this);
        return list == null || !list.canScrollVertically(-1);
    }

    private static ContentListView findContentList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ContentListView) {
                return (ContentListView) child;
            }
            if (child instanceof ViewGroup) {
                ContentListView found = findContentList((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
