/*
 * Change callback taking a wheel plus old and new ints; WheelProvince implements it.
 */
package com.obrito.luqizhenhuasuan.province;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
