package com.evrinex.talvario.shared.components.common.uielements.commentview.widget.viewgraph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An avatar image drawn inside a regular hexagon that fills the view's smaller side.
 */
public class PolygonImageView extends AppCompatImageView {

    private static final int VERTICES = 6;

    private final Path mPath = new Path();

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
        mPath.reset();
        float radius = Math.min(w, h) / 2f;
        float cx = w / 2f;
        float cy = h / 2f;
        // The first corner points straight up, so the hexagon stands on an edge.
        for (int i = 0; i < VERTICES; i++) {
            double angle = -Math.PI / 2 + 2 * Math.PI * i / VERTICES;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        mPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPath.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
