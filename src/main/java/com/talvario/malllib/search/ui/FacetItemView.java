/*
 * Renders one selected facet as a tab: a fixed-width spacer view followed by an inflated title and
 * close button. setFacetItem stores the item and shows its label, getType reports its type, and
 * setClickListener wires a listener to the close button. showSpace and hideSpace toggle the
 * spacer, which depends on initView having added it as the first child.
 */
package com.talvario.malllib.search.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.malllib.R;
import com.talvario.malllib.search.model.FacetItemEntity;

/**
 * 搜索层 分区
 */

public class FacetItemView extends LinearLayout {

    private FrameLayout mImgClose;
    private TextView mTvTitle;
    FacetItemEntity mFacetItem;
    OnClickListener mClickListener;

    public FacetItemView(Context context) {
        super(context);
        initView();
    }

    public FacetItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FacetItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The spacer must stay the first child, because hideSpace and showSpace reach it through
        // getChildAt(0).
        View spaceView = new View(getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.size_5),
                ViewGroup.LayoutParams.MATCH_PARENT);
        spaceView.setLayoutParams(lp);
        addView(spaceView);
        // Inflated with no parent, so the layout_ attributes on the layout's root are not applied
        // and addView gives it default layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_facet_tab, null);
        mTvTitle = (TextView) view.findViewById(R.id.text_title);
        mImgClose = (FrameLayout) view.findViewById(R.id.btn_close);
        addView(view);
    }

    public void setTitle(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
            invalidate();
        }
    }

    public FacetItemEntity getFacetItem() {
        return mFacetItem;
    }

    public void setFacetItem(FacetItemEntity facetItem) {
        mFacetItem = facetItem;
        if (mFacetItem != null) {
            setTitle(mFacetItem.getLabel());
        }
    }

    public int getType() {
        // -1 means no facet item has been set.
        return mFacetItem == null ? -1 : mFacetItem.getType();
    }

    public void setClickListener(OnClickListener clickListener) {
        mClickListener = clickListener;
        if (mClickListener != null) {
            // Only the close button gets the listener; passing null leaves any earlier listener on
            // the button.
            mImgClose.setOnClickListener(mClickListener);
        }
    }

    public void hideSpace() {
        // Hides the leading gap, e.g. for the first tab in a row.
        getChildAt(0).setVisibility(GONE);
    }

    public void showSpace() {
        getChildAt(0).setVisibility(VISIBLE);
    }
}
