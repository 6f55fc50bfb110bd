package com.evrinex.talvario.shared.components.common.uielements.commentview.widget.viewgraph;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An avatar image drawn inside a regular hexagon that fills the view's smaller side.
 */
public class PolygonImageView extends com.talvario.mall.view.viewgraph.PolygonImageView {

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
    protected int getNumVertex() {
        return 6;
    }
}
