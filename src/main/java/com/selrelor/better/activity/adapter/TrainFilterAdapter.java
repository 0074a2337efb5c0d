/*
 * Adapter for a list of text choices held in a map from integer key to label. Each row shows the
 * label whose key equals the row position, using a holder kept in the row's tag.
 */
package com.selrelor.better.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrelor.better.R;

import java.util.Map;

/**
 * 运动项目筛选Adapter
 *
 */
public class TrainFilterAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Map<Integer,String> items;


    public TrainFilterAdapter(Activity activity, Map<Integer, String> map) {
        inflater = LayoutInflater.from(activity);
        items = map;
    }
    
    public void setItems(Map<Integer, String> items){
    	// A null map is ignored, which keeps the previous items and skips the redraw.
    	if(items != null){
    		this.items = items;
    		notifyDataSetChanged();
    	}
    }
    
    @Override
    public int getCount() {
        return null != items ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Lookup is by key, not by map order. With keys 0 and 1, position 1 returns the label
        // under key 1. With keys 5 and 6 both positions return null, because neither 0 nor 1 is a
        // key.
        return null == items ? null :(
        		(null != items && items.size() > i )? items.get(i):null);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FilterViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_train_filter_select, null);
            holder = new FilterViewHolder();
            holder.text = (TextView)view.findViewById(R.id.tv_train_filter_select);
            view.setTag(holder);
        } else {
            holder = (FilterViewHolder) view.getTag();
        }
        Object itemObj = getItem(i);
        // When the item is null the text is not set, so a recycled row keeps its old label.
        if(itemObj != null) {
        	holder.text.setText((String)itemObj);
        }
        return view;
    }

     class FilterViewHolder {
        TextView text;
    }
}
