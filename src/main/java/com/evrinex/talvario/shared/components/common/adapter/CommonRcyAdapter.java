/*
 * Backs a RecyclerView with a list of items in one layout. onCreateViewHolder inflates the layout
 * into a new CommonRcyViewHolder, and onBindViewHolder hands that holder, the position's item and
 * the position to the subclass's convert.
 */
package com.evrinex.talvario.shared.components.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter for one item layout: subclasses fill each item in convert.
 */
public abstract class CommonRcyAdapter<T> extends RecyclerView.Adapter<CommonRcyViewHolder> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    public CommonRcyAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public CommonRcyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonRcyViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonRcyViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as no items, so no position is bound while the list is null.
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract void convert(CommonRcyViewHolder holder, T t, int position);
}
