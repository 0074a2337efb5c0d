/*
 * ListView that always measures itself tall enough for every row, so a scrolling parent can scroll
 * it as a whole instead of the list scrolling internally.
 */
package com.selrelor.better.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 展开全部行的ListView，用于嵌套在可滚动的父布局中（例如下拉刷新布局里的列表），高度等于所有行的高度之和。
 */
public class MListView extends ListView {

    public MListView(Context context) {
        super(context);
    }

    public MListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height lets the list measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two to
        // fit the remaining 30 bits; under AT_MOST the list adds up its rows' heights within that
        // limit.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
