package com.talvario.malllib.view.shoptag;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The coupon tags of a product or coupon group, one tag view per coupon from the adapter.
 */
public class CouponsTagLayout extends FlowLayout {

    public CouponsTagLayout(Context context) {
        super(context);
    }

    public CouponsTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponsTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
