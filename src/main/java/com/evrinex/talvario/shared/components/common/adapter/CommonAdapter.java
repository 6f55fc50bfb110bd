/*
 * Backs a ListView or GridView with a list of items shown in one row layout. getView gets the
 * row's holder from CommonViewHolder.get, which reuses the recycled row or inflates a new one,
 * then hands it with the position's item to the subclass's convert and returns the holder's row
 * view.
 */
package com.evrinex.talvario.shared.components.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter of one row layout: subclasses fill a row in convert.
 */
public abstract class CommonAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    private final int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        // A null list becomes an empty one, so getCount and notifyDataSetChanged(List) never need
        // a null check.
        mDatas = datas != null ? datas : new ArrayList<T>();
        mLayoutId = layoutId;
    }

    /**
     * Shows the given items instead of the current ones.
     */
    public void notifyDataSetChanged(List<T> datas) {
        // The list is replaced before notifying, so the redraw reads the new items.
        mDatas = datas != null ? datas : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, mLayoutId);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(CommonViewHolder holder, T t);
}
