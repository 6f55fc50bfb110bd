/*
 * Draws a tab strip for a ViewPager. setViewPager registers the strip as the pager's page-change
 * listener and rebuilds one weighted TextView per adapter page. Scroll callbacks store the current
 * tab index and the fraction scrolled toward the next tab. onDraw reads those two values to slide
 * the underline between tabs, and scrollToCurrentTab reads them to keep the tab centred. Page
 * selection recolours the texts and tells the optional listener. Tabs exist only after
 * setViewPager, so calling setCurrentTab before it just stores the index.
 */
package com.evrinex.talvario.shared.components.common.uielements.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one tab per page titled with the adapter's page title, an underline
 * below the current tab that follows the pager while it scrolls, and a tap on a tab selects its
 * page. Tabs share the width equally when they fit, otherwise the strip scrolls.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Told when another tab becomes the current one.
     */
    public interface TabSelectedChangedListener {
        void onTabSelectedChanged(int position);
    }

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private TabSelectedChangedListener mTabSelectedChangedListener;

    /**
     * Index of the tab the underline starts from. While the pager scrolls, this is the left page
     * of the visible pair.
     */
    private int mCurrentTab;
    /**
     * Fraction from 0 to 1 of the way to the tab at mCurrentTab + 1; 0 means the underline sits
     * exactly on mCurrentTab.
     */
    private float mCurrentPositionOffset;
    private int mIndicatorColor = Color.parseColor("#FF6A00");
    private int mTextSelectColor = Color.parseColor("#2D2D34");
    private int mTextUnselectColor = Color.parseColor("#999999");
    /** true: the underline is as wide as the tab; false: as wide as the tab's text */
    private boolean mTabUnlineEqualTab;
    /**
     * Converted from dp once at construction. At density 3, the underline is 6 px high and the tab
     * padding is 36 px.
     */
    private final float mIndicatorHeight;
    private final int mTabPadding;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mIndicatorHeight = 2 * density;
        mTabPadding = (int) (12 * density);
        // Fill-viewport stretches the container to at least the strip's width, so the zero-width
        // weighted tabs can share that width equally.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default; the underline is painted there, so drawing must be
        // turned on.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        // Detaching from the previous pager stops its scrolls from still moving this strip.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    private void notifyDataSetChanged() {
        // A full rebuild: old tabs and their click listeners are dropped before new ones are made
        // from the adapter.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setSingleLine(true);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
            // Zero width with weight 1 makes every tab take an equal share of the container.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        // Clamps the pager's item to the tab range. With 0 pages this gives max(-1, 0) = 0; with 3
        // tabs and item 5 it gives 2.
        mCurrentTab = Math.min(mViewPager.getCurrentItem(), Math.max(count - 1, 0));
        mCurrentPositionOffset = 0;
        updateTabStyles();
        invalidate();
    }

    /**
     * Also moves the pager when one is set. Without a pager, only the stored index and the text
     * colours change.
     */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabStyles();
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        invalidate();
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateTabStyles();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        mTextUnselectColor = textUnselectColor;
        updateTabStyles();
    }

    public void setTabUnlineEqualTab(boolean tabUnlineEqualTab) {
        mTabUnlineEqualTab = tabUnlineEqualTab;
        invalidate();
    }

    public void setTabSelectedChangedListener(TabSelectedChangedListener listener) {
        mTabSelectedChangedListener = listener;
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == mCurrentTab ? mTextSelectColor : mTextUnselectColor);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the underline position and the scroll change here. Text colours wait for
        // onPageSelected.
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabStyles();
        if (mTabSelectedChangedListener != null) {
            mTabSelectedChangedListener.onTabSelectedChanged(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        // Before layout the width is 0, so there is nothing to centre on yet.
        if (tab == null || getWidth() == 0) {
            return;
        }
        // Example: tab left 300, width 200, offset 0.5, strip width 600 gives 300 + 100 − 200 =
        // 200 px of scroll. A negative target is clamped to 0.
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        int target = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(target, 0), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Tab positions are container coordinates. They line up with this canvas because the
        // container is the scroll content.
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current == null || isInEditMode()) {
            return;
        }
        float left = indicatorLeft(current);
        float right = indicatorRight(current);
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        // Interpolates toward the next tab. With left going from 0 to 200 at offset 0.25, the
        // underline starts at 50.
        if (next != null && mCurrentPositionOffset > 0) {
            left += (indicatorLeft(next) - left) * mCurrentPositionOffset;
            right += (indicatorRight(next) - right) * mCurrentPositionOffset;
        }
        mIndicatorPaint.setColor(mIndicatorColor);
        int height = getHeight();
        // The underline sits along the strip's bottom edge.
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mIndicatorPaint);
    }

    private float indicatorLeft(View tab) {
        // In text-width mode the text width is centred in the tab. For a tab at left 100, width
        // 200 and text 80, the underline starts at 160; indicatorRight ends it at 240.
        return mTabUnlineEqualTab ? tab.getLeft() : tab.getLeft() + (tab.getWidth() - textWidth(tab)) / 2f;
    }

    private float indicatorRight(View tab) {
        return mTabUnlineEqualTab ? tab.getRight() : tab.getRight() - (tab.getWidth() - textWidth(tab)) / 2f;
    }

    private float textWidth(View tab) {
        TextView textView = (TextView) tab;
        // Capping at the tab width keeps the inset from going negative, so the underline never
        // reaches past its tab.
        return Math.min(textView.getPaint().measureText(textView.getText().toString()), tab.getWidth());
    }
}
