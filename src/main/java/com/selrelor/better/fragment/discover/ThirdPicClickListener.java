/*
 * Opens the details screen for the third weibo in a subject's list, read at index 2; the adapter
 * attaches it only when that list has at least three entries.
 */
package com.selrelor.better.fragment.discover;

import android.view.View;

import com.selrelor.better.bean.discover.WeiboBean;

import java.util.List;

class ThirdPicClickListener implements View.OnClickListener {

    private final WeiboListAdapter owner;
    private final List weibos;

    ThirdPicClickListener(WeiboListAdapter weiboListAdapter, List pics) {
        this.owner = weiboListAdapter;
        weibos = pics;
    }

    public void onClick(View v) {
        owner.openWeiboDetails(((WeiboBean)weibos.get(2)).weiboId);
    }
}
