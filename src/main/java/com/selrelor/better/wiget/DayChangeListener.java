/*
 * Keeps a DOBPicker's day in step with its wheel: on each change it reads the text of the wheel's
 * current item from the day adapter, highlights it, and stores it as picker.day.
 */
package com.selrelor.better.wiget;

import com.selrelor.better.wiget.wheelview.OnWheelChangedListener;
import com.selrelor.better.wiget.wheelview.WheelView;

class DayChangeListener implements OnWheelChangedListener {

    final DOBPicker picker;

    DayChangeListener(DOBPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        final String value = (String) picker.dayAdapter.getItem(wheel.getCurrentItem());
        picker.highlightSelected(value, picker.dayAdapter);
        picker.day = value;
    }
}
