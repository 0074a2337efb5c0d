/*
 * Lets the user choose a height from a wheel of the whole numbers 135 to 220 and saves it on
 * confirm. Construction inflates the layout, fills the list, binds it to the wheel through a
 * private adapter and registers this view for change and scroll events. Each change stores the
 * selected text and enlarges its item view. The confirm button then writes the value as an int
 * under "height" in the "novice_sp" preferences and reports option 2 to the listener. Nothing is
 * saved until a listener has been set.
 */
package com.selrelor.better.wiget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.activity.NoviceProfileKeys;
import com.selrelor.better.wiget.wheelview.OnWheelChangedListener;
import com.selrelor.better.wiget.wheelview.OnWheelScrollListener;
import com.selrelor.better.wiget.wheelview.WheelView;
import com.selrelor.better.wiget.wheelview.adapters.AbstractWheelAdapter;

import java.util.ArrayList;

/**
 * 身高选择器
 * 
 * */
public class HeightPicker extends LinearLayout implements View.OnClickListener,
		OnWheelChangedListener, OnWheelScrollListener {

	private ArrayList<String> heights;
	private HeightAdapter adapter;
	private WheelView statureWheel;
	private Button confirmButton;
	/**
	 * Index 30 in the list holds "165" (135 + 30), matching the default selectedHeight.
	 */
	private int initialIndex = 30;
	/**
	 * onChanged keeps this in step with the wheel. It is always one of the list's numeric strings,
	 * so the parse in onClick succeeds.
	 */
	private String selectedHeight = "165";
	private NoviceProfileKeys noviceClickListener = null;
	private SharedPreferences preferences;
	private Context context;
	
	private static final int selectedTextSize = 26;
	private static final int unselectedTextSize = 20;

	public HeightPicker(Context context) {
		super(context);
		// The list must exist before initView, which fills it and hands it to the adapter.
		this.heights = new ArrayList<String>();
		this.context = context;
		initView();
	}

	public HeightPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.heights = new ArrayList<String>();
		this.context = context;
		initView();
	}

	public HeightPicker(Context context, AttributeSet attrs, int defStyleAttrs) {
		super(context, attrs, defStyleAttrs);
		this.heights = new ArrayList<String>();
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.novice_stature, this);
		statureWheel = (WheelView) findViewById(R.id.wheel_stature);
		confirmButton = (Button) findViewById(R.id.stature_ok);
		this.confirmButton.setOnClickListener(this);
		//初始化
		populateHeights();
		// populateHeights runs just before this line because the adapter keeps this same list and
		// sizes the wheel from it.
		adapter = new HeightAdapter(context, heights, initialIndex);
		statureWheel.setVisibleItems(5);
		statureWheel.setViewAdapter(adapter);
		statureWheel.setCurrentItem(initialIndex);
		statureWheel.addChangingListener(this);
		statureWheel.addScrollingListener(this);
		preferences = context.getSharedPreferences("novice_sp", Context.MODE_PRIVATE);
	}
	
	/**
	 * 设置事件监听
	 * */
	public void setNoviceClickListener(NoviceProfileKeys noviceProfileKeys){
		noviceClickListener = noviceProfileKeys;
	}

	private void populateHeights() {
		// The inclusive bounds give 86 entries.
		for (int i = 135; i <= 220; i++)
			heights.add("" + i);
	}
	
	// 滑轮改变时触发
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		String current = (String) adapter.getItemText(wheel.getCurrentItem());
		selectedHeight = current;
		highlightSelected(current, adapter);
	}
	
	// 当前哪个高亮显示
	public void highlightSelected(String current, HeightAdapter dateAdapter) {
		// Matches by text, so only the view showing the current value gets the larger size; views
		// holding any other value shrink.
		ArrayList<View> viewArray = dateAdapter.getItemViews();
		int childCount = viewArray.size();
		for (int i = 0; i < childCount; i++) {
			View v = viewArray.get(i);
			TextView currentDate = (TextView) v;
			if (current.equals(currentDate.getText().toString())) {
				currentDate.setTextSize(selectedTextSize);
			} else {
				currentDate.setTextSize(unselectedTextSize);
			}
		}
	}
	
	//把所有要显示的 文本内容加载
	private class HeightAdapter extends AbstractWheelAdapter {

		ArrayList<String> items;

		protected HeightAdapter(Context context, ArrayList<String> items,
				int current) {
			super(context, R.layout.adapter_wheel_text, 0, current,
					selectedTextSize, unselectedTextSize);
			// Holds the picker's list itself rather than a copy.
			this.items = items;
			setItemTextResource(R.id.tempValue);
		}

		@Override
		public View getItemView(int index, View convertView, ViewGroup parent) {

			return super.getItemView(index, convertView, parent);
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return "" + items.get(index);
		}

	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Re-highlights once scrolling stops, using the item the wheel settled on.
		String current = (String) adapter.getItemText(wheel.getCurrentItem());
		highlightSelected(current, adapter);
	}

	//选择某一个高度
	@Override
	public void onClick(View v) {
		if (noviceClickListener != null){
			// commit() writes synchronously before the listener is notified.
			preferences.edit().putInt("height", Integer.parseInt(selectedHeight)).commit();
			noviceClickListener.onOptionSelected(2);
		}
	}

}
