/*
 * Draws a thin separator after each RecyclerView item. getItemOffsets reserves a strip of size
 * pixels after every child, and onDraw paints a #E5E5E5 rectangle into that strip. Both pick the
 * bottom or the right edge from the orientation fixed at construction.
 */
package com.evvenia.easyhomeplugin.ui.bindcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的 1 像素分隔线，orientation 为 RecyclerView.VERTICAL 或 HORIZONTAL
 */
public class MyDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final Paint paint = new Paint();
    private final int size;

    public MyDecoration(Context context, int orientation) {
        if (orientation != RecyclerView.VERTICAL && orientation != RecyclerView.HORIZONTAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
        // The cast applies to density before halving, so density 2.0 or 2.75 gives 2 / 2 = 1, 3.0
        // gives 1 and 4.0 gives 2. Math.max keeps the strip at least 1 pixel.
        this.size = Math.max(1, (int) context.getResources().getDisplayMetrics().density / 2);
        paint.setColor(Color.parseColor("#E5E5E5"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            // Every item, the last one included, gets the gap below it in vertical lists and to
            // its right otherwise. onDraw relies on this gap being there.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == RecyclerView.VERTICAL) {
                // The strip starts after the child's bottom margin, where the reserved offset
                // sits, and spans the parent's width inside its padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
