/*
 * Feeds a list of TrainCourse items to an AdapterView, or to SportPlanView's plain container,
 * filling each row with the course's order number, name and duration in whole minutes. Each row
 * keeps its ViewHolder in the view tag, so recycled rows skip the child lookups. A null course
 * yields null instead of a row.
 */
package com.selrelor.better.activity.traindetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selrelor.better.R;
import com.selrelor.better.bean.TrainCourse;

import java.util.List;

public class SportPlanAdapter extends BaseAdapter
{
    /** 数据源 */
    List<TrainCourse>  courses       = null;
    /** 上下文 */
    Context      context     = null;
    /** 布局转换器 */
    LayoutInflater inflater    = null;

    public SportPlanAdapter(Context context, List<TrainCourse> courses)
    {
        this.context = context;
        this.courses = courses;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so no rows are shown.
        return null == courses ? 0 : courses.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null == courses ? null : courses.get(position);
    }

    @Override
    public long getItemId(int id)
    {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder data = null;
        if (null != convertView) {
            data = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.view_plan_item, parent, false);
            data = new ViewHolder(convertView);
            convertView.setTag(data);
        }
        TrainCourse item = courses.get(position);
        if (null != item) {
            // Converting to a String first matters because TextView.setText given an int treats it
            // as a string resource id. The minute text below rounds seconds up: 90 s is 1.5 and
            // shows 2, 60 s shows 1, 0 s shows 0.
            data.item_day.setText(item.getOrders()+"");
            data.item_desc.setText(item.getName());
            // 秒数向上取整为分钟
            data.item_minute.setText((int) Math.ceil(item.getTime() / 60f)+"");
        } else {
            // A null course produces no row; SportPlanView skips null results when it builds its
            // list.
            return null;
        }
        return convertView;
    }

    static class ViewHolder
    {
        /** 第几天 */
        @Bind(R.id.item_day)
        TextView item_day;
        /** 说明 */
        @Bind(R.id.item_desc)
        TextView item_desc;
        /** 时长 */
        @Bind(R.id.item_minute)
        TextView item_minute;

        public ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
