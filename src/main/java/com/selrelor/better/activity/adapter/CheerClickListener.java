/*
 * Click handler for a weibo's cheer control. It records the weibo as the adapter's current one and
 * then sends a cancel request or an add request, depending on isCheer. The matching callback later
 * updates the weibo and redraws the list.
 */
package com.selrelor.better.activity.adapter;

import android.view.View;

import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.discover.WeiboBean;
import com.selrelor.better.net.ApiRequests;

class CheerClickListener implements View.OnClickListener {

    final CourseWeiboAdapter parent;
    final WeiboBean weibo;

    CheerClickListener(CourseWeiboAdapter parent, WeiboBean weibo) {
        this.parent = parent;
        this.weibo = weibo;
    }

    @Override
    public void onClick(View v) {
        parent.currentWeibo = weibo;
        if (weibo.isCheer) {
            com.umeng.a.g.b(parent.activity, "puhch_list_thumb");
            // When BaseConfig reports isActivity() as true, tapping an already-cheered weibo sends
            // no cancel request at all.
            if(! BaseConfig.getInstance().isActivity()) {
                ApiRequests.cancelCheer(parent.activity, weibo.weiboId, new UncheerCallback(this));
            }
        } else {
            ApiRequests.addCheer(parent.activity, weibo.weiboId, new CheerCallback(this));
        }
    }

}
