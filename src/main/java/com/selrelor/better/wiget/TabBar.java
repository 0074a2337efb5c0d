/*
 * A bar of four tabs, each a container with an icon, a text label and a top-line image, inflated
 * from the tab_bar layout. Clicking a container maps its id to an index from TAB_TRAIN to TAB_MY
 * and passes it to selectTab. selectTab restyles all four tabs together and then tells the
 * listener. The bar starts on TAB_TRAIN, but that first selection happens inside the constructor,
 * before any listener can be set, so it is never reported.
 */
package com.selrelor.better.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelor.better.R;

public class TabBar extends LinearLayout implements View.OnClickListener {

	/**
	 * Indices passed to selectTab and to onTabSelected; any other value leaves every tab in its
	 * unselected style.
	 */
	public static final int TAB_TRAIN = 0;
	public static final int TAB_STEPS = 1;
	public static final int TAB_FIND = 2;
	public static final int TAB_MY = 3;

	private TabChangeListener tabChangeListener = null;

	private RelativeLayout trainLayout;
	private RelativeLayout stepsLayout;
	private RelativeLayout findLayout;
	private RelativeLayout myLayout;

	private ImageView trainTopLine;
	private ImageView stepsTopLine;
	private ImageView findTopLine;
	private ImageView myTopLine;

	private ImageView trainIcon;
	private ImageView stepsIcon;
	private ImageView findIcon;
	private ImageView myIcon;

	private TextView trainText;
	private TextView stepsText;
	private TextView findText;
	private TextView myText;

	/**
	 * Assigned before initViews, which needs it for the inflater.
	 */
	private Context context;

	/**
	 * 初始化TabBar
	 * 
	 * @param context
	 *            上下文对象
	 */
	public TabBar(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	/**
	 * 初始化TabBar
	 * 
	 * @param context
	 *            上下文对象
	 * @param attrs
	 *            属性
	 */
	public TabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}


	
	/**
	 * View初始化
	 */
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.tab_bar, this);

		// findViewById searches the children just inflated into this layout. These ids must exist
		// in tab_bar, or the setOnClickListener calls below throw NullPointerException.
		trainLayout = (RelativeLayout) findViewById(R.id.train_layout);
		stepsLayout = (RelativeLayout) findViewById(R.id.steps_layout);
		findLayout = (RelativeLayout) findViewById(R.id.find_layout);
		myLayout = (RelativeLayout) findViewById(R.id.my_layout);

		trainTopLine = (ImageView) findViewById(R.id.iv_train_top_line);
		stepsTopLine = (ImageView) findViewById(R.id.iv_steps_top_line);
		findTopLine = (ImageView) findViewById(R.id.iv_find_top_line);
		myTopLine = (ImageView) findViewById(R.id.iv_my_top_line);

		trainIcon = (ImageView) findViewById(R.id.iv_train);
		stepsIcon = (ImageView) findViewById(R.id.iv_steps);
		findIcon = (ImageView) findViewById(R.id.iv_find);
		myIcon = (ImageView) findViewById(R.id.iv_my);

		trainText = (TextView) findViewById(R.id.tv_train);
		stepsText = (TextView) findViewById(R.id.tv_steps);
		findText = (TextView) findViewById(R.id.tv_find);
		myText = (TextView) findViewById(R.id.tv_my);

		trainLayout.setOnClickListener(this);
		stepsLayout.setOnClickListener(this);
		findLayout.setOnClickListener(this);
		myLayout.setOnClickListener(this);

		selectTab(TAB_TRAIN);
	}

	/**
	 * 添加TabBar事件
	 * 
	 * @param listener
	 *            TabBar监听对象
	 */
	public void setTabBarChangeListener(TabChangeListener listener) {
		tabChangeListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Clicking the tab that is already selected still runs selectTab and reports the index
		// again.
		switch (v.getId()) {
		case R.id.train_layout:
			selectTab(TAB_TRAIN);
			break;
		case R.id.steps_layout:
			selectTab(TAB_STEPS);
			break;
		case R.id.find_layout:
			selectTab(TAB_FIND);
			break;
		case R.id.my_layout:
			selectTab(TAB_MY);
			break;
		default:
			break;
		}
	}

	/**
	 * Each call sets the style of every tab, not only the old and new ones, so no earlier state
	 * carries over.
	 */
	private void selectTab(int index) {
		trainLayout.setBackgroundColor(getBackgroundColor(index == TAB_TRAIN));
		stepsLayout.setBackgroundColor(getBackgroundColor(index == TAB_STEPS));
		findLayout.setBackgroundColor(getBackgroundColor(index == TAB_FIND));
		myLayout.setBackgroundColor(getBackgroundColor(index == TAB_MY));
		trainText.setTextColor(getTextColor(index == TAB_TRAIN));
		stepsText.setTextColor(getTextColor(index == TAB_STEPS));
		findText.setTextColor(getTextColor(index == TAB_FIND));
		myText.setTextColor(getTextColor(index == TAB_MY));

		// The selected tab shows its clicked drawable and the other three their unclicked ones;
		// for example, index 2 gives bg_tab_find_clicked for the find tab only.
		trainIcon.setImageResource(index == TAB_TRAIN ? R.drawable.bg_tab_train_clicked : R.drawable.bg_tab_train_unclicked);
		stepsIcon.setImageResource(index == TAB_STEPS ? R.drawable.bg_tab_steps_clicked : R.drawable.bg_tab_steps_unclick);
		findIcon.setImageResource(index == TAB_FIND ? R.drawable.bg_tab_find_clicked : R.drawable.bg_tab_find_unclick);
		myIcon.setImageResource(index == TAB_MY ? R.drawable.bg_tab_my_clicked : R.drawable.bg_tab_my_unclick);
		// The listener runs after all views are restyled, so the new selection is already applied
		// when it is called.
		if (tabChangeListener != null) {
			tabChangeListener.onTabSelected(index);
		}
	}

	private int resolveColor(int colorId) {
		// Resources.getColor(int) resolves the color resource to an ARGB int.
		return getResources().getColor(colorId);
	}

	private int getBackgroundColor(boolean isSelected) {
		// Both branches resolve R.color.white, so every tab gets the same background whatever the
		// selection.
		return isSelected ? resolveColor(R.color.white) : resolveColor(R.color.white);
	}

	private int getTopLineColor(boolean isSelected) {
		return isSelected ? resolveColor(R.color.mred) : resolveColor(R.color.mdivide);
	}

	private int getTextColor(boolean isSelected) {
		// Selected text uses mred; the other tabs use mgrey.
		return isSelected ? resolveColor(R.color.mred) : resolveColor(R.color.mgrey);
	}

	/**
	 * TabBar选项卡切换监听
	 */
	public interface TabChangeListener {
		/**选中指定选项卡*/
		void onTabSelected(int index);
	}
}
