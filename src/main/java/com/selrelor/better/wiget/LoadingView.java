/*
 * Shows a looping frame animation as a loading indicator. Every constructor inflates the loading
 * layout, adds it as a child and starts the animation at once, so the view animates as soon as it
 * exists. startLoading and stopLoading then restart or halt that same AnimationDrawable.
 */
package com.selrelor.better.wiget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selrelor.better.R;

/**
 * 自定义加载动画View
 */
public class LoadingView extends LinearLayout {

	private AnimationDrawable animation;

	/**
	 * 初始化自定义加载动画View
	 * 
	 * @param context
	 *            上下文对象
	 */
	public LoadingView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 初始化自定义加载动画View
	 * 
	 * @param context
	 *            上下文对象
	 * @param attrs
	 *            属性
	 */
	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * 初始化自定义加载动画View
	 * 
	 * @param context
	 *            上下文对象
	 */
	public void initView(Context context) {
		// 加载布局
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.loading_layout, this, false);
		// 加载进度框框
		ImageView loadingv = (ImageView) view.findViewById(R.id.loading_view);
		// Each initView call adds another inflated child. The ImageView's drawable must be an
		// AnimationDrawable, or the cast below throws ClassCastException.
		addView(view);
		// 获取动画并执行
		animation = (AnimationDrawable) loadingv.getDrawable();
		animation.start();
	}

	/**
	 * 开始加载
	 */
	public void startLoading() {
		if (animation != null) {
			animation.start();
		}
	}

	/**
	 * 停止加载
	 */
	public void stopLoading() {
		if (animation != null) {
			animation.stop();
		}
	}
}
