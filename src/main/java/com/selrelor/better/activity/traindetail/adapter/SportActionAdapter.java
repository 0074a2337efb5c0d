/*
 * Feeds a list of ActionBean items to an AdapterView, showing each action's picture, a numbered
 * name and its amount as seconds or repetitions. getView keeps each row's ViewHolder in the view
 * tag, so the three child lookups happen only when a row is first inflated. A null action, a rest
 * action, or an action of any type other than keep or repeat yields null instead of a row.
 */
package com.selrelor.better.activity.traindetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selrelor.better.R;
import com.selrelor.better.bean.ActionBean;
import com.selrelor.better.exercise.action.ActionType;
import com.selrelor.better.util.ImageLoaderHelper;

import java.util.List;

public class SportActionAdapter extends BaseAdapter
{
    /** 上下文 */
    Context       context      = null;
    /** 数据源 */
    List<ActionBean> actions = null;
    /** 布局转换器 */
    LayoutInflater inflater     = null;

    /**
     * 构造器
     * @param context     上下文
     * @param actions 数据源
     */
    public SportActionAdapter(Context context, List<ActionBean> actions)
    {
        this.context = context;
        this.actions = actions;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so no rows are shown.
        return null == actions ? 0 : actions.size();
    }

    @Override
    public Object getItem(int id)
    {
        return null == actions ? null : actions.get(id);
    }

    @Override
    public long getItemId(int id)
    {
        // The position itself serves as the row id.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        // A recycled row already carries the holder that was stored in its tag when it was first
        // inflated below.
        if (null != convertView) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Passing the parent without attaching lets the parent's layout params apply to the
            // row, while attaching is left to the AdapterView.
            convertView = inflater.inflate(R.layout.view_action_item, parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ActionBean action = actions.get(position);
        // 休息类动作不展示
        if (null == action || ActionType.fromValue(action.getType()) == ActionType.ActionType_Rest) {
            return null;
        } else {
            ImageLoaderHelper.getInstance(context.getApplicationContext()).displayImage(holder.view_action_item_pic,action.getPic(),R.drawable.default_image);

            // Numbering is one-based from the position: position 0 with the name Squat shows
            // 1.Squat.
            holder.view_action_item_desc.setText((position+1) + "." + action.getName());
            // Concatenating with the empty string turns the law value into text whatever its type,
            // e.g. 30 becomes "30".
            String law = ""+ action.getLaw();

            // Keep actions read as seconds (30 shows 30s); repeat actions read as counts with the
            // 次 suffix (12 shows 12次).
            if(ActionType.fromValue(action.getType())==ActionType.ActionType_Keep) {
                holder.view_action_item_time.setText(law+"s");
            }else  if(ActionType.fromValue(action.getType())==ActionType.ActionType_Repeat) {
                holder.view_action_item_time.setText(law+"次");
            }else{
                // Any other type produces no row, even though the inflated view was already tagged
                // with its holder above.
                return null;
            }

        }
        return convertView;
    }

    /**
     * view holder，ui缓存
     */
    static class ViewHolder
    {
        /** 图片 */
        @Bind(R.id.view_action_item_pic)
        ImageView view_action_item_pic;
        /** 说明 */
        @Bind(R.id.view_action_item_desc)
        TextView  view_action_item_desc;
         /** 时间 */
        @Bind(R.id.view_action_item_time)
        TextView  view_action_item_time;

        public ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
