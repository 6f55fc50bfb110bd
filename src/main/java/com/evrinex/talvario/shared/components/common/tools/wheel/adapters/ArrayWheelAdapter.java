package com.evrinex.talvario.shared.components.common.tools.wheel.adapters;

import android.content.Context;

/**
 * Wheel adapter over an array; each item's text is the item itself, or its toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (items != null && index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item == null ? null : item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    /**
     * Shows other items on the wheels using this adapter.
     */
    public void notifyData(T[] items) {
        this.items = items;
        notifyDataChangedEvent();
    }
}
