/*
 * Stand-in for bigkoo's OptionsPickerView (Android-PickerView library, not served; the obfuscated
 * alias com.bigkoo.pickerview.b_2 is not written, callers use this name): a small dialog with one
 * android NumberPicker over the given options; 确定 reports the chosen index to the listener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;

public class OptionsPickerView<T> {
	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}

	private final PickerDialog frame;
	private final NumberPicker picker;
	private ArrayList<T> items = new ArrayList<T>();
	private int selected = 0;
	private boolean cyclic = false;
	private OnOptionsSelectListener listener;

	public OptionsPickerView(Context context) {
		frame = new PickerDialog(context, new Runnable() {
			@Override
			public void run() {
				selected = picker.getValue();
				if (listener != null) {
					listener.onOptionsSelect(selected, 0, 0);
				}
			}
		});
		picker = frame.addPicker(context);
	}

	/** The options (shown by their toString); the selection goes back to the first. */
	public void setPicker(ArrayList<T> options) {
		items = options != null ? options : new ArrayList<T>();
		selected = 0;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setSelectOptions(int option) {
		selected = option;
	}

	public void setTitle(String title) {
		frame.title.setText(title);
	}

	public void setCancelable(boolean cancelable) {
		frame.dialog.setCancelable(cancelable);
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
		this.listener = listener;
	}

	/** Shows the options with the selected one in the middle; nothing to show without options. */
	public void show() {
		if (items.isEmpty()) {
			return;
		}
		String[] labels = new String[items.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = String.valueOf(items.get(i));
		}
		PickerDialog.range(picker, 0, labels.length - 1, labels, cyclic);
		picker.setValue(Math.max(0, Math.min(labels.length - 1, selected)));
		if (!frame.dialog.isShowing()) {
			frame.dialog.show();
		}
	}
}
