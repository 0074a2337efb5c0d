/*
 * ViewPager subclass whose touch dispatch defers unchanged to ViewPager, so it swipes like the
 * base class. It also keeps a nested parent ViewGroup and a slide flag, each assigned only through
 * its setter, along with fields for start, last and offset coordinates and velocities.
 */
package com.selrelor.better.wiget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class DecoratorViewPager extends ViewPager {
	public DecoratorViewPager(Context context) {
		super(context);
	}

	public DecoratorViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private float startX;
	private float startY;
	private float lastX;
	private float lastY;
	private float offsetX;
	private float offsetY;
	private float velocityX;
	private float velocityY;
	private ViewGroup nestedParent;

	public void setNestedpParent(ViewGroup nestedParent) {
		this.nestedParent = nestedParent;
	}

	private boolean slideFlag = false;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	public void setSlideFlag(boolean slideFlag) {
		this.slideFlag = slideFlag;
	}

}
