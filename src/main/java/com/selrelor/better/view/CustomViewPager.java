/*
 * ViewPager whose swipe paging can be switched off by a flag. When the flag is set, both touch
 * hooks decline every event, so the pager neither takes drags from its pages nor scrolls by
 * itself, while page changes from code still work.
 */
package com.selrelor.better.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动的ViewPager，禁止后只能通过setCurrentItem切换页面。
 */
public class CustomViewPager extends ViewPager {

    /**
     * true 时不响应左右滑动
     */
    private boolean noScroll = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (noScroll) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves the touches with the child views of the pages.
        if (noScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}
