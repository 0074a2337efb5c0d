/*
 * Lists labels a user can attach to a post, each shown as #name#. Activity labels get a tag icon,
 * and selected labels get a check mark. Each bound row gets a LabelClickListener carrying the
 * label's name, its id as text and its activity flag. The shared handler lets that listener delay
 * returning the result, so the check mark is seen before the screen closes.
 */
package com.selrelor.better.activity.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.activity.PublishLabelActivity;
import com.selrelor.better.bean.PublishLabelBean;

import java.util.List;

public class PublishLabelAdapter extends BaseAdapter {
    PublishLabelActivity activity;
    /**
     * Handler supplied by the activity. LabelClickListener uses it to post the delayed result.
     */
    Handler handler;
    private LayoutInflater inflater;
    private List<PublishLabelBean> labels;

    public PublishLabelAdapter(PublishLabelActivity activity, Handler handler, List<PublishLabelBean> labels) {
        this.activity = activity;
        this.handler = handler;
        inflater = LayoutInflater.from(activity);
        this.labels = labels;
    }

    /**
     * A null list is ignored. Otherwise the list is adopted by reference and redrawn.
     */
    public void setLabels(List<PublishLabelBean> ubundels) {
        if (null != ubundels) {
            this.labels = ubundels;
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return labels != null ? labels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives null, and getView then leaves that row unbound.
        return labels != null && labels.size() > position ? labels.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LabelHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_publish_label, null);

            holder = new LabelHolder();

            holder.contentView = (TextView) convertView.findViewById(R.id.tv_label_content);
            holder.tagIcon = (ImageView) convertView.findViewById(R.id.image_label_tag);
            holder.rightIcon = (TextView) convertView.findViewById(R.id.tv_label_right);

            convertView.setTag(holder);
        }
        else {

            holder = (LabelHolder) convertView.getTag();
        }

        PublishLabelBean bean = (PublishLabelBean) getItem(position);
        if (bean != null) {

            // An empty or missing name shows blank text rather than "##".
            if (!TextUtils.isEmpty(bean.getName())) {

                holder.contentView.setText("#" + bean.getName() + "#");
            }
            else {

                holder.contentView.setText("");
            }
            if (bean.isActivity()) {

                holder.tagIcon.setVisibility(View.VISIBLE);
            }
            else {

                holder.tagIcon.setVisibility(View.GONE);
            }

            if (bean.isSelect()) {

                holder.rightIcon.setVisibility(View.VISIBLE);
            }
            else {

                holder.rightIcon.setVisibility(View.GONE);
            }

            String name = bean.getName();
            // The id is converted to text for the result intent, so 42 becomes "42".
            String id = "" + bean.getId();

            boolean isActivity = bean.isActivity();

            convertView.setOnClickListener(new LabelClickListener(
                    this, bean, name, id, isActivity));
        }

        return convertView;
    }

    class LabelHolder {

        TextView contentView;
        TextView rightIcon;

        ImageView tagIcon;
    }
}
