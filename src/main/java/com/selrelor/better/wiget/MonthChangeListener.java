/*
 * When the month wheel changes, stores and highlights the new month, has the picker recompute its
 * days and refill the shared day list, then rebuilds the day wheel's adapter. The previous day
 * index is kept and clamped to the new list.
 */
package com.selrelor.better.wiget;

import com.selrelor.better.wiget.wheelview.OnWheelChangedListener;
import com.selrelor.better.wiget.wheelview.WheelView;

class MonthChangeListener implements OnWheelChangedListener {

    final DOBPicker picker;

    MonthChangeListener(DOBPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        final String value = (String) picker.monthAdapter.getItem(wheel.getCurrentItem());
        picker.month = value;
        picker.highlightSelected(value, picker.monthAdapter);
        // The month text is parsed as an integer, so month items must be plain digits.
        picker.monthIndexOf(Integer.parseInt(value));
        picker.fillDays(picker.dayCount);

        int d = picker.dayWheel.getCurrentItem();
        // Keeps the old day where possible, e.g. old index 30 against a refilled list of 30
        // entries becomes 29.
        if (d >= DOBPicker.days.size()) {
            d = DOBPicker.days.size() - 1;
        }
        picker.dayAdapter = picker.new DateWheelAdapter(picker.context, DOBPicker.days, d);
        picker.dayWheel.setVisibleItems(5);
        picker.dayWheel.setViewAdapter(picker.dayAdapter);
        picker.dayWheel.setCurrentItem(d);
    }
}
