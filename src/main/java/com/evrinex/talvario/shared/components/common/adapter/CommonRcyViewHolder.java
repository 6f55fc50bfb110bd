/*
 * Holds one RecyclerView item view and finds its child views by id, caching each lookup so
 * rebinding the same item view does not search its tree again.
 */
package com.evrinex.talvario.shared.components.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * ViewHolder of CommonRcyAdapter: finds the item's views by id once and keeps them.
 */
public class CommonRcyViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public CommonRcyViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // On a miss the item view is searched; a null find is stored but still reads as a miss
        // next time.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public CommonRcyViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }
}
