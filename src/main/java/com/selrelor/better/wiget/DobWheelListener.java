/*
 * Reacts to a year wheel change in a DOBPicker. It records and highlights the new year, stores the
 * parsed year in defaultDay and passes it to yearIndexOf. It recomputes for the current month,
 * hands dayCount to fillDays, then rebuilds the day wheel's adapter over the static DOBPicker.days
 * list. It works on the picker's fields directly.
 */
package com.selrelor.better.wiget;

import com.selrelor.better.wiget.wheelview.OnWheelChangedListener;
import com.selrelor.better.wiget.wheelview.WheelView;

// 年份滑轮改变时，重新计算当月天数并刷新日滑轮
class DobWheelListener implements OnWheelChangedListener {
	final DOBPicker picker;

	DobWheelListener(DOBPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		String current = (String) this.picker.yearAdapter.getItemText(wheel
				.getCurrentItem());
		this.picker.year = current;
		this.picker.highlightSelected(current, this.picker.yearAdapter);
		this.picker.defaultDay = Integer.parseInt(current);
		this.picker.yearIndexOf(this.picker.defaultDay);
		int currentMonth = this.picker.monthWheel.getCurrentItem();
		currentMonth += 1;// 转换为从1开始的月份
		this.picker.monthIndexOf(currentMonth);// 计算月份对应的天数
		this.picker.fillDays(this.picker.dayCount);
		// 当前选中的天超出当月天数时，用最后一天
		int currentDayPos = this.picker.dayWheel.getCurrentItem();
		// Example: if the day wheel was on item 30 and the list now holds 28 days, the position
		// becomes 27.
		currentDayPos = currentDayPos >= DOBPicker.days.size() ? DOBPicker.days.size() - 1
				: currentDayPos;

		this.picker.dayAdapter = this.picker.new DateWheelAdapter(this.picker.context,
				DOBPicker.days, currentDayPos);
		this.picker.dayWheel.setVisibleItems(5);
		this.picker.dayWheel.setViewAdapter(this.picker.dayAdapter);
		this.picker.dayWheel.setCurrentItem(currentDayPos);
	}
}
