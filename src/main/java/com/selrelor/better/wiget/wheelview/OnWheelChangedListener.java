package com.selrelor.better.wiget.wheelview;

/**
 * Told each time the wheel's current item changes, by a scroll step or by setCurrentItem.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
