/*
 * An image view that clips its drawing to a shape path rebuilt on every size change. The spec gets
 * the view's centre, the shorter side as diameter and the vertex count from getNumVertex, and
 * RegularPolygonShape turns it into a path. Subclasses choose the shape by overriding
 * getNumVertex.
 */
package com.talvario.mall.view.viewgraph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.talvario.mall.view.viewgraph.shape.PolygonShape;
import com.talvario.mall.view.viewgraph.shape.PolygonShapeSpec;
import com.talvario.mall.view.viewgraph.shape.RegularPolygonShape;

/**
 * 多边形头像：图片按多边形裁剪显示，默认顶点数为0即圆形
 */
public class PolygonImageView extends AppCompatImageView {
    private final PolygonShapeSpec mSpec = new PolygonShapeSpec();
    private final PolygonShape mShape = new RegularPolygonShape();
    private Path mPath;

    public PolygonImageView(Context context) {
        super(context);
    }

    public PolygonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolygonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mSpec.setCenterX(w / 2f);
        mSpec.setCenterY(h / 2f);
        // Uses the shorter side, so a 200x100 view gets a 100 px circle centred at (100, 50) that
        // fits inside the view.
        mSpec.setDiameter(Math.min(w, h));
        mSpec.setNumVertex(getNumVertex());
        mPath = mShape.getPolygonPath(mSpec);
    }

    /** The polygon's corners; fewer than 3 draw a circle. */
    protected int getNumVertex() {
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before the first size change there is no path, so the image draws unclipped.
        if (mPath == null) {
            super.onDraw(canvas);
            return;
        }
        // Saving and restoring confine the clip to this draw, so later drawing on the canvas is
        // not clipped.
        int count = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }
}
