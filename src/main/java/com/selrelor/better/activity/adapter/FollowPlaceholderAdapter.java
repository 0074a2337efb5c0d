/*
 * List adapter over FollowBean items that shares BaseListAdapter's storage but builds no row
 * views.
 */
package com.selrelor.better.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.better.bean.FollowBean;
import com.selrelor.better.ui.BaseListAdapter;

import java.util.List;

public class FollowPlaceholderAdapter extends BaseListAdapter<FollowBean> {
    
    public FollowPlaceholderAdapter(Context context, 
                                    List<FollowBean> followList) {
        super(context, followList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns null for every position, so this adapter supplies no row views.
        return null;
    }

}
