package com.talvario.malllib.view.shoptag;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The flow layout of the shop tags: children left to right, wrapping to new lines.
 */
public class FlowLayout extends com.evrinex.talvario.shared.components.common.uielements.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
