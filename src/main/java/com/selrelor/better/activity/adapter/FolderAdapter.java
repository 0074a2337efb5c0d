/*
 * Lists image folders in a spinner-style picker, one row per ImageFloder showing its name and
 * picture count, with rows recycled through a FolderHolder tag.
 */
package com.selrelor.better.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.bean.ImageFloder;

import java.util.List;

public class FolderAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    List<ImageFloder> folders;

    public FolderAdapter(Context context, List<ImageFloder> folders) {
        this.context = context;
        this.folders = folders;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // folders must not be null. It is used as given, so changes to it show after the next
        // refresh.
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FolderHolder holder;

        if (convertView == null) {

            holder = new FolderHolder();
            convertView = inflater.inflate(R.layout.social_spinner_item, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.spinner_txt);
            holder.countView = (TextView) convertView.findViewById(R.id.spinner_txt_count);
            convertView.setTag(holder);
        }

        // Both paths end here: a fresh row was just tagged with its holder, and a recycled one
        // already carries it.
        holder = (FolderHolder) convertView.getTag();

        // Slashes are stripped from the name, so "/DCIM/" shows as DCIM. The count is wrapped with
        // the 张 suffix, so 12 shows as "(12张)".
        holder.nameView.setText(folders.get(position).getName().replaceAll("/", ""));
        holder.countView.setText("(" + folders.get(position).getCount() + "张)");

        return convertView;
    }

    static class FolderHolder {

        TextView nameView;
        TextView countView;
    }
}
