/*
 * Part of the bigkoo pickerview stand-in (Android-PickerView, not served): the dialog both pickers
 * use, built in code: a title, a row of android NumberPickers, and 取消 / 确定 buttons. 确定 calls
 * the owner's onConfirm and closes the dialog.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

class PickerDialog {
	final Dialog dialog;
	final TextView title;
	final LinearLayout row;
	final Button confirm;

	PickerDialog(Context context, final Runnable onConfirm) {
		dialog = new Dialog(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFFFFFFF);

		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(0xFF333333);
		confirm = new Button(context);
		confirm.setText("确定");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onConfirm.run();
				dialog.dismiss();
			}
		});
		bar.addView(cancel);
		bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		bar.addView(confirm);
		root.addView(bar);

		row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_HORIZONTAL);
		root.addView(row);
		dialog.setContentView(root);
	}

	NumberPicker addPicker(Context context) {
		NumberPicker picker = new NumberPicker(context);
		picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		return picker;
	}

	/** Sets a picker's range, keeping its value inside it. */
	static void range(NumberPicker picker, int min, int max, String[] labels, boolean cyclic) {
		picker.setDisplayedValues(null);
		int value = picker.getValue();
		picker.setMinValue(min);
		picker.setMaxValue(max);
		if (labels != null) {
			picker.setDisplayedValues(labels);
		}
		picker.setValue(Math.max(min, Math.min(max, value)));
		picker.setWrapSelectorWheel(cyclic);
	}
}
