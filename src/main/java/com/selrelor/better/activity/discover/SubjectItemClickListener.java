/*
 * Opens WeiboDetailsActivity for the grid item tapped in SubjectDetailsActivity.
 */
package com.selrelor.better.activity.discover;

import android.view.View;
import android.widget.AdapterView;

import com.selrelor.better.bean.discover.WeiboBean;

/**
 * item click listener
 *
 */
class SubjectItemClickListener implements AdapterView.OnItemClickListener {
    final SubjectDetailsActivity activity;
    
    SubjectItemClickListener(SubjectDetailsActivity activity){
	this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	if (activity.weiboBeans != null) {
	    // The grid position indexes the same weiboBeans list that backs the adapter, so position 0
	    // is the first loaded weibo.
	    WeiboBean weibo = activity.weiboBeans.get(position);
	    if (weibo != null) {
		WeiboDetailsActivity.start(activity.activity, weibo.weiboId);
	    }
	}
    }
}
