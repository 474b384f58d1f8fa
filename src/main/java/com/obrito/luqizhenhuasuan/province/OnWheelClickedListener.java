package com.obrito.luqizhenhuasuan.province;

/**
 * Defines the interface for a wheel item clicked listener
 */
public interface OnWheelClickedListener {

    /**
     * Callback to be invoked when wheel item is clicked
     *
     * @param wheel     the wheel view whose state has changed
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
