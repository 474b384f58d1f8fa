/*
 * Serves a fixed array to a wheel. Each element's toString is its label, and indexes outside the
 * array return null, which WheelView draws as a blank row.
 */
package com.obrito.luqizhenhuasuan.province.adapters;

import android.content.Context;

import com.obrito.luqizhenhuasuan.province.WheelAdapter;

/**
 * Wheel items from an array; each item is shown as its text.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        // The bounds check is what lets WheelView ask for neighbours before the first or after the
        // last item without an exception.
        return index >= 0 && index < items.length ? items[index].toString() : null;
    }

    @Override
    public int getMaximumLength() {
        // Length in characters of the longest label; an empty array gives 0.
        int max = 0;
        for (T item : items) {
            max = Math.max(max, item.toString().length());
        }
        return max;
    }
}
