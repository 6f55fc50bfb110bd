package com.talvario.malllib.view.shoptag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.talvario.malllib.goodsinfo.entity.ProductAttributeValue;
import com.talvario.malllib.goodsinfo.entity.ShopTagStatus;

import java.util.List;

/**
 * The value tags of one product attribute: one tag view per value from the adapter, shown
 * selected when the value's status is EnableSelected. Taps go to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {

    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the tags of values, made by adapter (whose items are the same values).
     */
    @SuppressWarnings("unchecked")
    public void setAdapter(List<ProductAttributeValue> values, TagAdapter adapter) {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tagView = adapter.getView(this, i, adapter.getItem(i));
            ProductAttributeValue value = values != null && i < values.size() ? values.get(i) : null;
            tagView.setSelected(value != null && value.valueStatus == ShopTagStatus.EnableSelected);
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagView, position, tagView.isSelected(), TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public interface OnTagClickListener {
        /**
         * @param checked whether the tapped tag is the selected one
         */
        boolean onTagClick(View view, int position, boolean checked, FlowLayout parent);
    }
}
