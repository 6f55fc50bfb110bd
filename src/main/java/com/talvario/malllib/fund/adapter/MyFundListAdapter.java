/*
 * Base RecyclerView adapter for paged fund logs: it owns the item list and the count, while
 * subclasses create and bind rows through createHolder and setHolder.
 */
package com.talvario.malllib.fund.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of fund logs that grows page by page. Subclasses make and fill the rows from
 * mViewLayoutRes.
 */
public abstract class MyFundListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Never null; setItems appends and reset empties, so a full reload needs reset first or rows
     * repeat.
     */
    protected List<T> mItems = new ArrayList<>();
    protected Context mContext;
    @LayoutRes
    protected int mViewLayoutRes;

    public MyFundListAdapter(Context context, @LayoutRes int viewLayoutRes) {
        mContext = context;
        mViewLayoutRes = viewLayoutRes;
    }

    public abstract void setHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType);

    /**
     * Appends one page.
     */
    public void setItems(List<T> items) {
        // A null page leaves the list unchanged but still refreshes the view.
        if (items != null) {
            mItems.addAll(items);
        }
        // Refreshes the whole list rather than the appended range, so every visible row binds
        // again.
        notifyDataSetChanged();
    }

    public void reset() {
        mItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // setHolder gets only the position; its row's item is mItems.get(position).
        setHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
