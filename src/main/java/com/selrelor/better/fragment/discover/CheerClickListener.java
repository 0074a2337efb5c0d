/*
 * Sends either a cheer or a cheer withdrawal for one weibo row, chosen by its current isCheer
 * flag, and passes a callback that updates the same weibo and adapter when the reply arrives.
 */
package com.selrelor.better.fragment.discover;

import android.app.Activity;
import android.view.View;

import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.discover.WeiboBean;
import com.selrelor.better.net.ApiRequests;

class CheerClickListener implements View.OnClickListener {

    final WeiboListAdapter owner;
    final WeiboBean weibo;

    CheerClickListener(WeiboListAdapter weiboListAdapter, WeiboBean item) {
        this.owner = weiboListAdapter;
        weibo = item;
    }

    public void onClick(View v) {
        if (weibo.isCheer) {
            // While a cheer is set, a true isActivity() from BaseConfig stops the withdrawal
            // request and also skips the refresh below.
            if(BaseConfig.getInstance().isActivity()){
                return;
            }
            ApiRequests.cancelCheer((Activity) owner.context, weibo.weiboId, new CancelCheerCallback(this));
        } else {
            ApiRequests.addCheer((Activity) owner.context, weibo.weiboId, new CheerCallback(this));
        }
        // This refresh runs at once on unchanged data; the flag and count move only when a
        // callback handles the reply.
        owner.notifyDataSetChanged();
    }
}
