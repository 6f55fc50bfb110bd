/*
 * A ScrollView that passes each change of scroll position to one optional listener, after the base
 * class has handled the change. Only the last listener set is kept, and setting null stops the
 * callbacks.
 */
package com.talvario.mall.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的 ScrollView
 */
public class MyScrollView extends ScrollView {
    private MyScrollViewListener mScrollViewListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(MyScrollViewListener scrollViewListener) {
        mScrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling works as in a plain ScrollView.
        if (mScrollViewListener != null) {
            // l and t are the new horizontal and vertical offsets, oldl and oldt the previous
            // ones.
            mScrollViewListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }
}
