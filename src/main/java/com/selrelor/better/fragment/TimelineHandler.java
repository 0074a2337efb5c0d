/*
 * Applies timeline results on the handler's thread. Message 0 rebuilds banners, subjects and
 * weibos from fragment.timeline, message 1 appends the staged nextWeibos, and both then refresh
 * weiboAdapter.
 */
package com.selrelor.better.fragment;

import android.os.Handler;
import android.os.Message;

class TimelineHandler extends Handler {
    final DynamicFragment fragment;

    TimelineHandler(DynamicFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Skipped when parsing produced no timeline, so a failed reload leaves the list
            // unchanged.
            case 0:
                if (fragment.timeline != null) {
                    //更新banner
                    fragment.updateBanners();
                    //更新 subject
                    fragment.updateSubjects();
                    //更新 weibo
                    fragment.updateWeibos();
                    fragment.weiboAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                //获取更多内容时追加
                if (fragment.weibos != null) {
                    fragment.weibos.addAll(fragment.nextWeibos);
                    fragment.weiboAdapter.notifyDataSetChanged();
                }
                break;
        }
        super.handleMessage(msg);
    }
}
