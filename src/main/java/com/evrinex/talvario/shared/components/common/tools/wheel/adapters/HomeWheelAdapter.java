/*
 * Adapts an array of any element type to a wheel's text adapter, showing each element as text and
 * reporting the array length as the item count.
 */
package com.evrinex.talvario.shared.components.common.tools.wheel.adapters;

import android.content.Context;

public class HomeWheelAdapter<T> extends AbstractWheelTextAdapter {

    private T[] items;

    public HomeWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        CharSequence text=null;
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                text = (CharSequence) item;
            } else {
                text = item.toString();
            }
        }
        return text;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
