/*
 * Supplies a wheel picker with the texts of a list of objects, each made by the subclass's
 * convert; count and texts read the list at each call.
 */
package com.evrinex.talvario.shared.components.common.adapter;

import android.content.Context;

import com.evrinex.talvario.shared.components.common.tools.wheel.adapters.AbstractWheelTextAdapter;

import java.util.List;

/**
 * Wheel adapter over a list of objects; convert gives the text shown for each.
 */
public abstract class SingleWheelAdapter<T> extends AbstractWheelTextAdapter {

    private List<T> mList;

    public SingleWheelAdapter(Context context, List<T> list) {
        super(context);
        mList = list;
    }

    public abstract String convert(T t);

    public List<T> getList() {
        return mList;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // An out-of-range index or a null list gives null text without calling convert.
        if (mList != null && index >= 0 && index < mList.size()) {
            return convert(mList.get(index));
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return mList == null ? 0 : mList.size();
    }
}
