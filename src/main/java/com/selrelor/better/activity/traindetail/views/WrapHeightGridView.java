/*
 * A GridView that, when its layout height is wrap_content, grows to the height of all its rows.
 */
package com.selrelor.better.activity.traindetail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class WrapHeightGridView extends GridView
{
    public WrapHeightGridView(Context context)
    {
        super(context);
    }

    public WrapHeightGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public WrapHeightGridView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = heightMeasureSpec;
        // 如果是高度是wrap_content，则按此处自定义的方式来测量
        if(getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT){
            // MeasureSpec keeps its mode in the top two bits, so the largest size it can carry is
            // MAX_VALUE >> 2. AT_MOST with that size lets GridView add up the heights of every
            // row.
            expandSpec=MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
