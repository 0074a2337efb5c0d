/*
 * Handles the server reply to a cheer request on one weibo, sent by a CheerClickListener whose
 * weibo and adapter it updates. A parsed reply toggles isCheer, adds the returned number to
 * cheerCount and refreshes the adapter. A server error is shown as a short toast, and the string
 * passed to onSuccess is checked for one error code.
 */
package com.selrelor.better.fragment.discover;

import com.selrelor.better.bean.CheerBean;
import com.selrelor.better.bean.discover.WeiboBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

class CheerCallback implements ResponseCallback<String> {

    private final CheerClickListener parent;

    CheerCallback(CheerClickListener cheerClickListener) {
        parent = cheerClickListener;
    }

    public void onSuccess(String errorMessage) {
        handleCheerFailure(errorMessage);
    }

    public void handleCheerFailure(String errorMessage) {
        // Only a message containing this code shows the fixed toast; null or any other string is
        // ignored.
        if (errorMessage != null && errorMessage.contains("400136")) {
            ToastUtils.showShortToast(parent.owner.context, "已经点过赞了哦");
        }
    }

    public void onComplete(String response) {
        handleCheerSuccess(response);
    }

    public void handleCheerSuccess(String response) {
        if (response != null) {
            CheerBean cb = JsonParser.fromJson(response, CheerBean.class);
            if (cb != null) {
                // The flag is toggled rather than forced to true, so it relies on no other toggle
                // having happened since the request was sent.
                this.parent.weibo.isCheer = !this.parent.weibo.isCheer;
                WeiboBean weiboBean = this.parent.weibo;
                // Example: 4 cheers plus a reply number of 1 gives 5.
                weiboBean.cheerCount = weiboBean.cheerCount + cb.number;
                this.parent.owner.notifyDataSetChanged();
            }
        }
    }

    public void onError(ErrorServerException errorServerException) {
        if (errorServerException != null) {
            ToastUtils.showShortToast(parent.owner.context, errorServerException.getErrorMessage());
        }
    }
}
