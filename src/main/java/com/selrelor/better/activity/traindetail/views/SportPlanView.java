/*
 * A LinearLayout that lists training courses as rows stacked in an inner container. Each
 * constructor inflates view_plan_ll into itself and binds the container. showCourses then asks a
 * SportPlanAdapter for one row per course, adds the non-null rows, highlights one day and hides
 * the divider under the last row. Each row's tag holds its index, so the shared click listener can
 * tell which course was tapped.
 */
package com.selrelor.better.activity.traindetail.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selrelor.better.R;
import com.selrelor.better.activity.traindetail.adapter.SportPlanAdapter;
import com.selrelor.better.bean.TrainCourse;

import java.util.List;

/**
 * 用于展示课程列表
 */
public class SportPlanView extends LinearLayout
{
    /** 课程列表容器 */
    @Bind(R.id.plan_detail_list_wraper)
    LinearLayout                plan_detail_list_wraper     = null;

    /** 课程列表 */
    List<TrainCourse>   courses                 = null;
    /** 课程适配器 */
    SportPlanAdapter adapter                     = null;
    /** 课程列表中的view的点击事件 */
    View.OnClickListener        itemClickListener           = null;
    
    public SportPlanView(Context context) {
        super(context);
        initView();
    }

    public SportPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SportPlanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SportPlanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * 初始化视图
     *
     */
    private void initView() {
        // Inflating with this view as the root attaches the layout's views as children, so the
        // bind call after it can find the container.
        inflate(getContext(), R.layout.view_plan_ll, this);
        ButterKnife.bind(this);
        
    }

    /**
     * 展示课程
     *
     * @param courses  准备展示的课程
     * @param orders   需要高亮的课程下标
     * @param listener 点击事件
     */
    public void showCourses(List<TrainCourse> courses,int orders, OnClickListener listener) {
        this.courses = courses;
        // Removes rows from an earlier call, so repeated calls replace the list rather than append
        // to it.
        plan_detail_list_wraper.removeAllViews();
        adapter = new SportPlanAdapter(getContext(), this.courses);
        for (int i = 0; i < this.courses.size(); i++) {
            // With no convertView and no parent, every course gets a freshly inflated row from the
            // adapter's inflater.
            View view = adapter.getView(i, null, null);
            if (null != view) {
                plan_detail_list_wraper.addView(view);
                // orders is compared with the zero-based index, so orders 0 highlights the first
                // row.
                if (i == orders) {
                    view.findViewById(R.id.item_day).setBackgroundResource(R.drawable.shape_round_pinkred);
                }
                // Only the last index hides its divider: with 3 courses, rows 0 and 1 show it and
                // row 2 does not.
                if (i < this.courses.size() -1) {
                    view.findViewById(R.id.item_divider).setVisibility(VISIBLE);
                } else {
                    view.findViewById(R.id.item_divider).setVisibility(GONE);
                }
                // The row index overwrites the ViewHolder tag that the adapter set. Rows here are
                // never passed back to getView as convertView, so the holder is not needed again.
                view.setTag(i);
                view.setOnClickListener(listener);
            }
        }
        
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding again after XML inflation looks up the same container and reassigns the field.
        ButterKnife.bind(this);
    }
}
