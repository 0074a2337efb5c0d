/*
 * Stand-in for bigkoo's TimePickerView (Android-PickerView library, not served; the obfuscated
 * alias com.bigkoo.pickerview.d_2 is not written, callers use this name): a small dialog with year,
 * month and day NumberPickers inside the year range; 确定 reports the chosen date to the listener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Imitates the library's year-month-day picker with three android NumberPickers in a PickerDialog;
 * the library's TimePickerView builds its wheels according to the Type it is given (its enum also
 * has values such as ALL and HOURS_MINS), but this stub ignores the Type and always shows year,
 * month and day.
 */
public class TimePickerView {
	public enum Type {
		YEAR_MONTH_DAY
	}

	public interface OnTimeSelectListener {
		void onTimeSelect(Date date);
	}

	private final PickerDialog frame;
	private final NumberPicker year;
	private final NumberPicker month;
	private final NumberPicker day;
	private int startYear;
	private int endYear;
	private boolean cyclic = false;
	private Date time = new Date();
	private OnTimeSelectListener listener;

	public TimePickerView(Context context, Type type) {
		frame = new PickerDialog(context, new Runnable() {
			@Override
			public void run() {
				time = chosen();
				if (listener != null) {
					listener.onTimeSelect(time);
				}
			}
		});
		year = frame.addPicker(context);
		month = frame.addPicker(context);
		day = frame.addPicker(context);
		Calendar now = Calendar.getInstance();
		startYear = now.get(Calendar.YEAR) - 100;
		endYear = now.get(Calendar.YEAR) + 100;
		NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				fitDays();
			}
		};
		year.setOnValueChangedListener(fitDays);
		month.setOnValueChangedListener(fitDays);
	}

	public void setRange(int startYear, int endYear) {
		this.startYear = Math.min(startYear, endYear);
		this.endYear = Math.max(startYear, endYear);
	}

	public void setTime(Date date) {
		time = date != null ? date : new Date();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setCancelable(boolean cancelable) {
		frame.dialog.setCancelable(cancelable);
	}

	public void setOnTimeSelectListener(OnTimeSelectListener listener) {
		this.listener = listener;
	}

	/** Shows the set time (moved into the year range). */
	public void show() {
		Calendar c = Calendar.getInstance();
		c.setTime(time);
		PickerDialog.range(year, startYear, endYear, null, cyclic);
		year.setValue(Math.max(startYear, Math.min(endYear, c.get(Calendar.YEAR))));
		PickerDialog.range(month, 1, 12, null, cyclic);
		month.setValue(c.get(Calendar.MONTH) + 1);
		fitDays();
		day.setValue(Math.min(day.getMaxValue(), c.get(Calendar.DAY_OF_MONTH)));
		if (!frame.dialog.isShowing()) {
			frame.dialog.show();
		}
	}

	private void fitDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year.getValue(), month.getValue() - 1, 1);
		PickerDialog.range(day, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), null, cyclic);
	}

	private Date chosen() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year.getValue(), month.getValue() - 1, day.getValue());
		return c.getTime();
	}
}
