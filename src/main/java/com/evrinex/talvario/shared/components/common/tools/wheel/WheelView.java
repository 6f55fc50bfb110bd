/*
 * Draws a vertical picker whose rows come from a WheelViewAdapter, and turns touches into a pixel
 * offset that rolls the current item. Drags and the Scroller both feed doScroll, which folds the
 * offset into whole items and limits it at the ends. onTouchEvent or computeScroll calls settle
 * when a drag or fling ends, and computeScroll drives the short Scroller run that settle starts
 * toward the nearest item. Measuring and drawing share itemHeight and the per-slot view cache,
 * which invalidateWheel resets whenever the adapter or its data changes.
 */
package com.evrinex.talvario.shared.components.common.tools.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.evrinex.talvario.shared.components.common.tools.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the adapter's items stacked on a wheel that is dragged or flung, the
 * current item centred between two lines. When a scroll stops, the wheel settles on the nearest
 * item.
 */
public class WheelView extends View {

    /**
     * Rows shown unless setVisibleItems is called; onMeasure multiplies it by the row height when
     * the height is not exact.
     */
    private static final int DEF_VISIBLE_ITEMS = 5;
    /**
     * Row height in dp, used when the adapter has no items or its first item measures zero high.
     */
    private static final int DEF_ITEM_HEIGHT_DP = 36;
    /**
     * Length in milliseconds of the Scroller run that settle starts.
     */
    private static final int SETTLE_DURATION = 300;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private int visibleItems = DEF_VISIBLE_ITEMS;
    private int currentItem = 0;
    private WheelViewAdapter viewAdapter;
    /**
     * Row height in pixels, cached by getItemHeight; 0 means it must be measured again.
     */
    private int itemHeight = 0;

    /**
     * How far, in pixels, the items are moved from where the current item is centred; positive
     * moves them down, toward the earlier items. Kept within one item height.
     */
    private int scrollingOffset = 0;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    /**
     * Item views by draw slot, handed back to the adapter as convertView so each slot reuses its
     * own view.
     */
    private final List<View> itemViews = new ArrayList<>();
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    /**
     * The Scroller position already passed to doScroll, so computeScroll can turn the Scroller's
     * absolute position into a delta; reset to 0 whenever a fling or settle starts at 0.
     */
    private int lastScrollY;
    /**
     * True from a fling until settle runs; it makes ACTION_UP skip settle and lets computeScroll
     * settle once the fling ends.
     */
    private boolean flinging;
    private final Paint linePaint = new Paint();

    /**
     * Any change in the adapter's data resets the wheel's cached height, views and scroll.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel();
        }

        @Override
        public void onInvalidated() {
            invalidateWheel();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or settle run in progress, so the finger takes over
                // at once.
                scroller.forceFinished(true);
                flinging = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous position minus the current one, so negating it makes a
                // downward drag positive, the sign scrollingOffset uses.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // Bounds of half the int range keep getCurrY minus lastScrollY within an int; the
                // wheel's ends are enforced by doScroll, not by these bounds.
                int max = Integer.MAX_VALUE / 2;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -max, max);
                flinging = true;
                invalidate();
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
        linePaint.setColor(LINE_COLOR);
        // The divider lines are 1dp thick, converted to pixels.
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // Layout again, since the measured height is the row height times this count.
        requestLayout();
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            // The old adapter stops reporting to this wheel before the new one is watched.
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Iterates over a copy so a listener may add or remove listeners while being told.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Centres the item at index (clamped to the items) and tells the changing listeners if it is
     * another item than before.
     */
    public void setCurrentItem(int index) {
        // Stopping the Scroller first keeps a running fling or settle from rolling the wheel away
        // from the index just set.
        scroller.forceFinished(true);
        flinging = false;
        scrollingOffset = 0;
        setCurrentItemInternal(clamp(index));
        invalidate();
    }

    private void setCurrentItemInternal(int index) {
        // Only a real change is reported; setting the same index again is silent.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int clamp(int index) {
        int count = getItemsCount();
        // No items or a negative index gives 0; an index past the end gives the last item, e.g.
        // index 7 with 3 items gives 2.
        if (count == 0 || index < 0) {
            return 0;
        }
        return Math.min(index, count - 1);
    }

    /**
     * The adapter or its items changed: the item height is measured again and the current item
     * kept within the items.
     */
    private void invalidateWheel() {
        // 0 makes the next getItemHeight measure again with the new data.
        itemHeight = 0;
        // Cached views came from the old adapter or data and are dropped.
        itemViews.clear();
        scroller.forceFinished(true);
        flinging = false;
        scrollingOffset = 0;
        // Sets the field directly, so listeners are not told when the clamp moves the current
        // item.
        currentItem = clamp(currentItem);
        requestLayout();
        invalidate();
    }

    private View getItemView(int slot, int index) {
        // Pads the cache with nulls so the slot can be set; the adapter gets null as convertView
        // the first time a slot is used.
        while (itemViews.size() <= slot) {
            itemViews.add(null);
        }
        View view = viewAdapter.getItem(index, itemViews.get(slot), null);
        itemViews.set(slot, view);
        return view;
    }

    private int getItemHeight() {
        // Measured once from item 0 with no size limits and kept until invalidateWheel clears it;
        // every row is drawn at this height.
        if (itemHeight == 0) {
            if (getItemsCount() > 0) {
                View view = getItemView(0, 0);
                if (view != null) {
                    view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    itemHeight = view.getMeasuredHeight();
                }
            }
            if (itemHeight <= 0) {
                itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEF_ITEM_HEIGHT_DP,
                        getResources().getDisplayMetrics());
            }
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = widthSize;
        if (widthMode != MeasureSpec.EXACTLY) {
            int itemsWidth = 0;
            // The width is that of the widest of at most the first 50 items, all measured in slot
            // 0's view.
            int count = Math.min(getItemsCount(), 50);
            for (int i = 0; i < count; i++) {
                View view = getItemView(0, i);
                if (view != null) {
                    view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    itemsWidth = Math.max(itemsWidth, view.getMeasuredWidth());
                }
            }
            width = Math.max(itemsWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }

        int height = heightSize;
        if (heightMode != MeasureSpec.EXACTLY) {
            // E.g. 7 visible rows of 40 px with 10 px top and bottom padding ask for 300 px.
            height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getItemHeight();
        // Vertical centre of the padded area; the current item is centred here when
        // scrollingOffset is 0.
        int center = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        int count = getItemsCount();
        if (count > 0) {
            int itemWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            // One row beyond each visible half is drawn so a row moving in by scrollingOffset
            // appears at the edge; with 5 visible rows half is 3, and indices current-3 to
            // current+3 are tried.
            int half = visibleItems / 2 + 1;
            float halfHeight = Math.max(1f, getHeight() / 2f);
            // slot advances even for skipped indices, so each slot always holds the row at the
            // same distance from the current item.
            for (int i = currentItem - half, slot = 0; i <= currentItem + half; i++, slot++) {
                if (i < 0 || i >= count) {
                    continue;
                }
                View view = getItemView(slot, i);
                if (view == null) {
                    continue;
                }
                view.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                view.layout(0, 0, itemWidth, h);
                // Rows stack h apart from the centred current row, shifted by scrollingOffset;
                // e.g. center 150, h 40, row current+1 and offset 10 give 150-20+40+10 = 180.
                int top = center - h / 2 + (i - currentItem) * h + scrollingOffset;
                // Items fade toward the wheel's edges; a disabled wheel is drawn paler.
                float distance = Math.min(1f, Math.abs(top + h / 2f - center) / halfHeight);
                // E.g. a row centred 75 px from the centre of a 300 px view has distance 0.5 and
                // alpha 0.65, about 165 of 255; a row at the edge or beyond gets 0.3.
                float alpha = 1f - 0.7f * distance;
                if (!isEnabled()) {
                    alpha *= 0.5f;
                }
                // The two saves, for the translate and the alpha layer, are undone by the two
                // restores below.
                canvas.save();
                canvas.translate(getPaddingLeft(), top);
                canvas.saveLayerAlpha(0, 0, itemWidth, h, (int) (alpha * 255));
                view.draw(canvas);
                canvas.restore();
                canvas.restore();
            }
        }
        // The two lines bound the centre row, h apart, and are drawn even when there are no items.
        canvas.drawLine(0, center - h / 2f, getWidth(), center - h / 2f, linePaint);
        canvas.drawLine(0, center + h / 2f, getWidth(), center + h / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when disabled or empty leaves the touch to other views.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps a scrolling parent from taking over a drag that starts on the wheel.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // Checked after the detector has seen the event, so an ACTION_UP that ends in onFling sets
        // flinging first and leaves settling to computeScroll.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
            settle();
        }
        return true;
    }

    /**
     * Moves the items by delta pixels; whole item heights change the current item. The wheel
     * goes no further than half an item past its first and last items.
     */
    private void doScroll(int delta) {
        int h = getItemHeight();
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Whole row heights in the offset become item moves; e.g. h 40, current 3, offset 30 and
        // delta 25 give 55, one item moved, current 2 and offset 15.
        int offset = scrollingOffset + delta;
        int itemsMoved = offset / h;
        int pos = currentItem - itemsMoved;
        // At either end the move stops on the first or last item and the rest stays in the offset,
        // which is limited below.
        if (pos < 0) {
            itemsMoved = currentItem;
            pos = 0;
        } else if (pos >= count) {
            itemsMoved = currentItem - (count - 1);
            pos = count - 1;
        }
        offset -= itemsMoved * h;
        // Past the first or last item the offset is held at half a row and a fling is cut short;
        // e.g. at item 0 with h 40, an offset of 100 becomes 20.
        if (pos == 0 && offset > h / 2) {
            offset = h / 2;
            stopFling();
        } else if (pos == count - 1 && offset < -h / 2) {
            offset = -h / 2;
            stopFling();
        }
        scrollingOffset = offset;
        setCurrentItemInternal(pos);
        invalidate();
    }

    private void stopFling() {
        // The Scroller is stopped only during a fling; flinging stays true, so computeScroll
        // settles next.
        if (flinging) {
            scroller.forceFinished(true);
        }
    }

    /**
     * Scrolls to the nearest item so that it is centred.
     */
    private void settle() {
        int h = getItemHeight();
        int count = getItemsCount();
        int distance;
        // More than half a row off means the neighbour is nearer, so the rest of the row is
        // scrolled and doScroll rolls onto it; e.g. h 40 and offset 25 give distance 15, ending on
        // the previous item with offset 0. At the first or last item the offset is simply undone.
        if (scrollingOffset > h / 2 && currentItem > 0) {
            distance = h - scrollingOffset;
        } else if (scrollingOffset < -h / 2 && currentItem < count - 1) {
            distance = -h - scrollingOffset;
        } else {
            distance = -scrollingOffset;
        }
        // Cleared before the run starts so computeScroll does not settle again when this run ends.
        flinging = false;
        if (distance != 0) {
            lastScrollY = 0;
            // Starts at 0, matching lastScrollY, so computeScroll passes each step's change to
            // doScroll.
            scroller.startScroll(0, 0, 0, distance, SETTLE_DURATION);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // Drives both flings and settle runs: each step's change in position goes through
        // doScroll.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (scroller.isFinished()) {
                if (flinging) {
                    settle();
                }
            } else {
                // Asks for another frame until the Scroller finishes.
                postInvalidate();
            }
        } else if (flinging) {
            settle();
        }
    }
}
