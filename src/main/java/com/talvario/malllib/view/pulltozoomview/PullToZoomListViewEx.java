/*
 * Wraps a ListView in a vertical LinearLayout and makes a FrameLayout, holding the inflated zoom
 * and header views, the list's first header row. Touches pass through onInterceptTouchEvent, which
 * takes over a downward drag only while the list sits at its top. They then go to onTouchEvent,
 * which sets the container's height to its resting height plus half the drag and animates it back
 * on release. The class is also the list's scroll listener: onScroll reports the header's top,
 * shifts the zoom view for parallax and shows or hides the footer, while onScrollStateChanged asks
 * for the next page. setHeaderViewSize must be called before any zoom can happen, since it sets
 * the resting height the zoom needs.
 */
package com.talvario.malllib.view.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvario.mall.view.pulltozoomview.IPullToZoom;
import com.talvario.malllib.R;

/**
 * A ListView under a header image that grows while the list is pulled down at its top and springs
 * back on release. The zoom view (the image) and the header view (text over it) come from the
 * layouts named by the ptz_zoomView and ptz_headerView attributes. It also loads more at the bottom:
 * when the last row shows, OnPullLoadListener is asked for the next page, until setNotMoreData.
 */
public class PullToZoomListViewEx extends LinearLayout implements IPullToZoom<ListView>, AbsListView.OnScrollListener {

    /**
     * Pulling moves the header by this fraction of the finger's way.
     */
    private static final float FRICTION = 2.0f;

    /**
     * The inner list that holds the data rows; this view only adds the header and footer around it
     * and handles the pull.
     */
    private ListView mRootView;
    /**
     * Header row of the list; the zoom view and header view sit in it, and its layout height is
     * what grows and shrinks.
     */
    private FrameLayout mHeaderContainer;
    private View mHeaderView;
    private View mZoomView;
    /**
     * Resting height from setHeaderViewSize; it stays 0 until then, and isReadyForZoom refuses to
     * zoom while it is 0.
     */
    private int mHeaderHeight;

    private boolean isZoomEnabled = true;
    private boolean isParallax = true;
    private boolean isHideHeader = false;
    /**
     * Set by the first move that grows the header and cleared on spring-back; lets onTouchEvent
     * keep handling the gesture even if isReadyForZoom turns false.
     */
    private boolean isZooming = false;
    private boolean mIsBeingDragged = false;
    /**
     * Y where the drag was claimed or last moved; onInterceptTouchEvent measures the slop from it.
     */
    private float mLastMotionY;
    /**
     * Y of the touch-down; growth is measured from here, so the slop distance travelled before the
     * drag was claimed counts too.
     */
    private float mInitialMotionY;
    private int mTouchSlop;

    private View mFootView;
    private ProgressBar mFootProgress;
    private TextView mFootText;
    private boolean mLoadMoreEnable = false;
    /**
     * Changed only through setNotMoreData; while true no page is asked for and onScroll leaves the
     * footer alone.
     */
    private boolean mNoMoreData = false;

    private OnPullLoadListener mOnPullLoadListener;
    private OnItemClickListener mOnItemClickListener;
    private OnScrollListenerNew mOnScrollListenerNew;

    public PullToZoomListViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Built from the same attrs, so ListView attributes given to this view in XML apply to the
        // inner list.
        mRootView = new ListView(context, attrs);
        // The attrs also carry this view's android:id; clearing it keeps the inner list from
        // sharing that id.
        mRootView.setId(View.NO_ID);
        // Both scroll callbacks come to this class, which drives parallax, footer and paging from
        // them; setting another OnScrollListener on the inner list would replace this one.
        mRootView.setOnScrollListener(this);
        mRootView.setFooterDividersEnabled(false);
        mRootView.setHeaderDividersEnabled(false);
        mRootView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are reported without the header row; the footer row is not an item.
                int itemPosition = position - mRootView.getHeaderViewsCount();
                ListAdapter adapter = mRootView.getAdapter();
                // getAdapter returns the wrapping adapter, whose count includes header and footer
                // rows. With 1 header, 10 data rows and the footer, the count is 12. A tap at
                // position 11 (the footer) gives itemPosition 10, which is not below 12 - 1 - 1 =
                // 10, so it is dropped; the header gives -1 and is dropped too.
                if (mOnItemClickListener != null && itemPosition >= 0 && adapter != null
                        && itemPosition < adapter.getCount() - mRootView.getHeaderViewsCount() - mRootView.getFooterViewsCount()) {
                    mOnItemClickListener.onItemClick(parent, view, itemPosition, id);
                }
            }
        });

        // Created before the attributes are read, because handleStyledAttributes inflates into it.
        mHeaderContainer = new FrameLayout(context);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToZoomListViewEx);
            handleStyledAttributes(a);
            a.recycle();
        }
        // Added before any adapter is set, so the container becomes list position 0.
        mRootView.addHeaderView(mHeaderContainer);
        addView(mRootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A resource id of 0 means the attribute is absent, and that view stays null. The zoom view is
     * added first, so the header view, added later to the FrameLayout, draws over it.
     */
    @Override
    public void handleStyledAttributes(TypedArray a) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int zoomViewResId = a.getResourceId(R.styleable.PullToZoomListViewEx_ptz_zoomView, 0);
        if (zoomViewResId > 0) {
            mZoomView = inflater.inflate(zoomViewResId, mHeaderContainer, false);
            mHeaderContainer.addView(mZoomView);
        }
        int headerViewResId = a.getResourceId(R.styleable.PullToZoomListViewEx_ptz_headerView, 0);
        if (headerViewResId > 0) {
            mHeaderView = inflater.inflate(headerViewResId, mHeaderContainer, false);
            mHeaderContainer.addView(mHeaderView);
        }
        isParallax = a.getBoolean(R.styleable.PullToZoomListViewEx_ptz_isHeaderParallax, true);
    }

    /**
     * Fixes the header's size; pulling grows it from this height and releasing returns to it.
     */
    public void setHeaderViewSize(int width, int height) {
        mHeaderHeight = height;
        // AbsListView.LayoutParams are used because the container is a list row; setHeaderHeight
        // later edits these same params.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width, height);
        mHeaderContainer.setLayoutParams(layoutParams);
    }

    public void setAdapter(ListAdapter adapter) {
        // The footer is added before the adapter is set, since ListView on older platforms rejects
        // addFooterView once setAdapter has run; setLoadMoreEnable likewise adds it only while no
        // adapter is set.
        if (mLoadMoreEnable && mFootView == null) {
            initFootView();
        }
        mRootView.setAdapter(adapter);
    }

    private void initFootView() {
        // Inflated against the list for its layout params but attached with addFooterView. It
        // starts GONE and is added as not selectable, so taps on it do not become item clicks.
        mFootView = LayoutInflater.from(getContext()).inflate(R.layout.pull_to_load_footer, mRootView, false);
        mFootProgress = (ProgressBar) mFootView.findViewById(R.id.pull_to_load_footer_progressbar);
        mFootText = (TextView) mFootView.findViewById(R.id.pull_to_load_footer_hint_textview);
        mFootView.setVisibility(View.GONE);
        mRootView.addFooterView(mFootView, null, false);
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        mLoadMoreEnable = loadMoreEnable;
        // If load more is enabled after an adapter is set, no footer is added; mFootView then
        // stays null and onScroll does nothing footer-related.
        if (loadMoreEnable && mFootView == null && mRootView.getAdapter() == null) {
            initFootView();
        } else if (!loadMoreEnable && mFootView != null) {
            mFootView.setVisibility(View.GONE);
        }
    }

    /**
     * true shows "no more data" in the footer and stops asking for pages; false allows paging again.
     */
    public void setNotMoreData(boolean notMoreData) {
        mNoMoreData = notMoreData;
        // Without a footer only the flag changes, so paging stops but nothing is shown.
        if (mFootView != null) {
            if (notMoreData) {
                mFootView.setVisibility(View.VISIBLE);
                // The spinner is hidden and the text swapped; onScroll leaves these alone while
                // mNoMoreData is true.
                mFootProgress.setVisibility(View.GONE);
                mFootText.setText(R.string.string_no_more_data);
            } else {
                // Hidden here; on a later scroll onScroll shows it again in the loading state if
                // the list is longer than the screen.
                mFootView.setVisibility(View.GONE);
            }
        }
    }

    public void setParallax(boolean parallax) {
        isParallax = parallax;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        isZoomEnabled = zoomEnabled;
    }

    /**
     * Hides the header (and so stops the zoom); the list then starts at the top.
     */
    public void setHideHeader(boolean hideHeader) {
        isHideHeader = hideHeader;
        mHeaderContainer.setVisibility(hideHeader ? View.GONE : View.VISIBLE);
        // Collapsed to one pixel and GONE rather than removed, so the container stays the list's
        // first row and keeps its children.
        if (hideHeader) {
            mHeaderContainer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        } else {
            // Restores the height from setHeaderViewSize, or lets the content decide when no size
            // was set and mHeaderHeight is 0.
            setHeaderHeight(mHeaderHeight > 0 ? mHeaderHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnPullLoadListener(OnPullLoadListener onPullLoadListener) {
        mOnPullLoadListener = onPullLoadListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnScrollListenerNew(OnScrollListenerNew onScrollListenerNew) {
        mOnScrollListenerNew = onScrollListenerNew;
    }

    @Override
    public boolean isPullToZoomEnabled() {
        return isZoomEnabled;
    }

    @Override
    public boolean isHideHeader() {
        return isHideHeader;
    }

    @Override
    public boolean isParallax() {
        return isParallax;
    }

    @Override
    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public View getZoomView() {
        return mZoomView;
    }

    @Override
    public ListView getPullRootView() {
        return mRootView;
    }

    @Override
    public boolean isZooming() {
        return isZooming;
    }

    private boolean isReadyForZoom() {
        // Zoom needs a resting height, a shown header and zoom turned on.
        if (!isZoomEnabled || isHideHeader || mHeaderHeight <= 0) {
            return false;
        }
        // An empty list, with no rows laid out yet, counts as being at the top.
        if (mRootView.getChildCount() == 0) {
            return true;
        }
        // At the top means row 0 is the first visible row and its top has not moved above the
        // list's top padding.
        return mRootView.getFirstVisiblePosition() == 0 && mRootView.getChildAt(0).getTop() >= mRootView.getPaddingTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Events are left to the list unless it is at the top.
        if (!isReadyForZoom()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both Ys start at the touch-down point, and a new gesture starts out not
                // dragging.
                mInitialMotionY = mLastMotionY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move longer than the touch slop claims the gesture; upward moves
                // are left to the list to scroll. With a slop of 16px, a move from y=100 to y=120
                // (diff 20) starts the drag.
                float diff = event.getY() - mLastMotionY;
                if (diff > mTouchSlop) {
                    mLastMotionY = event.getY();
                    mIsBeingDragged = true;
                }
                break;
            default:
                // Up, cancel and any other action end the drag.
                mIsBeingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture from the list, so later moves arrive in
        // onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once zooming, events keep being handled even if the list no longer looks ready.
        if (!isReadyForZoom() && !isZooming) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = mLastMotionY = event.getY();
                // Reached only when no child took the down event; returning true keeps the
                // following moves coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    // Growth is half the distance from the touch-down and never negative. With a
                    // touch-down at y=100 and the finger now at y=400, round(300 / 2) = 150, so a
                    // 600px header becomes 750px. Moving back above the start gives 0, which is
                    // the resting height.
                    int grow = Math.round(Math.max(0, mLastMotionY - mInitialMotionY) / FRICTION);
                    setHeaderHeight(mHeaderHeight + grow);
                    // Dragging back to the start clears the flag even in the middle of the
                    // gesture.
                    isZooming = grow > 0;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a claimed drag springs back; a plain tap falls through and returns false.
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    smoothScrollToTop();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void setHeaderHeight(int height) {
        // Edits the container's current params in place and sets them again, which triggers a new
        // layout; with no params yet, nothing changes.
        ViewGroup.LayoutParams layoutParams = mHeaderContainer.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = height;
            mHeaderContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Lets the grown header spring back to its own height.
     */
    private void smoothScrollToTop() {
        ViewGroup.LayoutParams layoutParams = mHeaderContainer.getLayoutParams();
        // There is nothing to animate when the header is at or below its resting height.
        if (layoutParams == null || layoutParams.height <= mHeaderHeight) {
            isZooming = false;
            return;
        }
        // Counts from the current height down to the resting height over 200 ms and sets each
        // value as the new height; from 750 to 600 the header shrinks by 150px.
        ValueAnimator animator = ValueAnimator.ofInt(layoutParams.height, mHeaderHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
        // Cleared as the animation starts, not when it ends, so isZooming is already false during
        // the spring-back.
        isZooming = false;
    }

    /**
     * view.getCount counts header and footer rows too, so the last check needs at least one data
     * row. With 1 header, 20 rows and the footer, the count is 22, and a page is asked for once
     * position 21 is visible. It is asked for again each time scrolling comes to rest there.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A page is asked for when scrolling stops with the last row (the footer) in sight.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mLoadMoreEnable && !mNoMoreData
                && mOnPullLoadListener != null && view.getCount() > 0
                && view.getLastVisiblePosition() >= view.getCount() - 1
                && view.getCount() > mRootView.getHeaderViewsCount() + mRootView.getFooterViewsCount()) {
            mOnPullLoadListener.pullLoadData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListenerNew != null) {
            // The header's top: 0 while it is fully shown, more negative as it scrolls away; once it
            // is out of sight, one pixel beyond its height.
            int yDistance;
            // Row 0 is the header container while it is in view, so its top is the header's
            // offset.
            if (firstVisibleItem == 0 && view.getChildCount() > 0) {
                yDistance = view.getChildAt(0).getTop();
            } else {
                // With a 600px container this reports -601.
                yDistance = -(mHeaderContainer.getHeight() + 1);
            }
            mOnScrollListenerNew.onScrollChanged(yDistance);
        }
        if (isParallax && mZoomView != null && firstVisibleItem == 0 && view.getChildCount() > 0) {
            // The zoom view is pushed down by half the scroll, so it moves at half speed: a header
            // top of -200 gives a translation of 100.
            mZoomView.setTranslationY(-view.getChildAt(0).getTop() / 2f);
        }
        // The loading footer shows only when the list is longer than the screen; "no more data"
        // always shows.
        if (mFootView != null && mLoadMoreEnable && !mNoMoreData) {
            // The counts include header and footer rows; when every row fits on screen there is
            // nothing to load by scrolling, so the footer hides.
            if (visibleItemCount >= totalItemCount) {
                mFootView.setVisibility(View.GONE);
            } else {
                mFootView.setVisibility(View.VISIBLE);
                mFootProgress.setVisibility(View.VISIBLE);
                mFootText.setText(R.string.string_loading_more);
            }
        }
    }

    /**
     * Called from onScrollStateChanged; paging stops only through setNotMoreData(true) or
     * setLoadMoreEnable(false).
     */
    public interface OnPullLoadListener {
        void pullLoadData();
    }

    /**
     * Receives positions counted from the first data row; header and footer taps never arrive.
     */
    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * Receives the header offset worked out in onScroll on every scroll callback.
     */
    public interface OnScrollListenerNew {
        void onScrollChanged(int yDistance);
    }
}
