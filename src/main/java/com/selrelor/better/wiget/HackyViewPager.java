/*
 * ViewPager that can be locked against paging. While locked, onInterceptTouchEvent and
 * onTouchEvent both return false, so it neither takes touches from its pages nor swipes. When
 * unlocked, an IllegalArgumentException thrown by ViewPager's intercept is printed and treated as
 * no interception.
 */
package com.selrelor.better.wiget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

	private boolean locked;

	public HackyViewPager(Context context) {
		super(context);
		locked = false;
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		locked = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!locked) {
			try {
				return super.onInterceptTouchEvent(ev);

			} catch (IllegalArgumentException ex) {
				ex.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!locked) {
			return super.onTouchEvent(event);
		}
		return false;
	}

	public void toggleLocked() {
		locked = !locked;
	}

	public void setLocked(boolean isLocked) {
		locked = isLocked;
	}

	public boolean isLocked() {
		return locked;
	}

}
