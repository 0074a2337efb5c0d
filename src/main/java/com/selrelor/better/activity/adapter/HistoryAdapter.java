/*
 * Expandable-list adapter for counter history. Each group is a CounterHistoryBean shown as a
 * month-and-day header from its date, and each child is a RecordsBean from that group's records,
 * showing duration, distance and calories. The group and child counts, getChild and getRecord all
 * index straight into historyList. Positions must therefore stay within the list sizes, and the
 * list must not change without the view being notified.
 */
package com.selrelor.better.activity.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.bean.CounterHistoryBean;
import com.selrelor.better.bean.RecordsBean;
import com.selrelor.better.util.CommonUtils;
import com.selrelor.better.view.BaseExpandableAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HistoryAdapter extends BaseExpandableAdapter {

    private final LayoutInflater inflater;

    private final List<CounterHistoryBean> historyList;

    private final Context context;

    public HistoryAdapter(Context context, List<CounterHistoryBean> historyList) {
        this.context = context;
        this.historyList = historyList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The group's record entry is cast to RecordsBean, so any other type in getRecords throws
     * ClassCastException, and a position out of range throws IndexOutOfBoundsException.
     */
    public RecordsBean getRecord(int groupPosition, int childPosition) {
        return (RecordsBean) historyList.get(groupPosition).getRecords().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports id 0, so ids cannot tell children apart.
        return 0;
    }

    @Override
    public int getGroupCount() {
        return historyList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return historyList.get(groupPosition).getRecords().size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getRecord(groupPosition, childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        HistoryItemViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.history_item, null);
            holder = new HistoryItemViewHolder();
            holder.distanceView = (TextView) convertView.findViewById(R.id.history_item_km);
            // The font is loaded from assets each time a new child row is inflated. Only the
            // distance text uses it, and recycled rows keep the typeface already set on them.
            Typeface typeFace = Typeface.createFromAsset(
                    context.getAssets(), "fonts/fzchaocujianti.ttf");
            holder.distanceView.setTypeface(typeFace);

            holder.durationView = (TextView) convertView.findViewById(R.id.history_item_length);
            holder.caloriesView = (TextView) convertView.findViewById(R.id.history_item_kca);
            convertView.setTag(holder);
        } else {
            holder = (HistoryItemViewHolder) convertView.getTag();
        }

        RecordsBean record = getRecord(groupPosition, childPosition);
        // A null record leaves the recycled row's old texts in place. Distance is divided by 1000
        // before two-digit formatting, so 2500 becomes 2.5 ahead of formatting, and zero is shown
        // as 0.00. A zero calorie value is shown as 0, and any other value as its decimal text.
        if (record != null) {
            // 时间间隔
            int interval = record.timeInterval;
            // Zero bypasses CommonUtils.formatClock and uses the fixed text; either result is then
            // placed into the history_time_length format string.
            final String intervalText = interval == 0 ? "00:00:00" : CommonUtils.formatClock(interval);
            holder.durationView.setText(String.format(context.getString(R.string.history_time_length),
                    intervalText));

            // 运动距离
            holder.distanceView.setText(
            		record.distance == 0 ? "0.00" : CommonUtils.formatFloatTwoDigits(record.distance / 1000f));

            // 消耗卡路里
            holder.caloriesView.setText(String.format(context.getString(R.string.history_time_kca),
                    (record.calorie == 0 ? "0" : "" + record.calorie)));
        }

        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
        HistoryHeaderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.history_item_header, null);
            holder = new HistoryHeaderViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.item_header);
            convertView.setTag(holder);
        } else {
            holder = (HistoryHeaderViewHolder) convertView.getTag();
        }
        // The date is treated as seconds and scaled to milliseconds for Date. The long literal
        // keeps the product in long arithmetic, so a large int seconds value does not overflow.
        long time = historyList.get(groupPosition).getDate() * 1000L;
        Date date = new Date(time);
        // A new formatter is built for each header and uses the default time zone, so the shown
        // day depends on the device setting.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        holder.title.setText(sdf.format(date));

        return convertView;
    }

    private class HistoryHeaderViewHolder {

        public TextView title;

    }

    private class HistoryItemViewHolder {

        public TextView distanceView;
        public TextView durationView;
        public TextView caloriesView;

    }

}
