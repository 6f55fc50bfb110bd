package com.evrinex.talvario.shared.components.common.tools.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * The items of a WheelView: how many there are and the view that shows each.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    /**
     * The view for the item at index, reusing convertView when given; null outside the items.
     */
    View getItem(int index, View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
