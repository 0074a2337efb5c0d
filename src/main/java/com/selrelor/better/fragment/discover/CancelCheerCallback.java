/*
 * Handles the server reply to a request that withdraws a cheer on one weibo, sent by the
 * CheerClickListener that supplies the weibo and adapter. A parsed reply toggles isCheer, lowers
 * cheerCount by the returned number and refreshes the adapter. A server error is shown as a short
 * toast.
 */
package com.selrelor.better.fragment.discover;

import com.selrelor.better.bean.CheerBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

class CancelCheerCallback implements ResponseCallback<String> {

    private final CheerClickListener parent;

    CancelCheerCallback(CheerClickListener cheerClickListener) {
        parent = cheerClickListener;
    }

    /**
     * The string given here goes to handleCancelFailure, whose body is empty, so this path changes
     * nothing.
     */
    public void onSuccess(String errorMessage) {
        handleCancelFailure(errorMessage);
    }

    public void handleCancelFailure(String errorMessage) {

    }

    public void onComplete(String response) {
        handleCancelSuccess(response);
    }

    public void handleCancelSuccess(String response) {
        if (response != null) {
            CheerBean cb = JsonParser.fromJson(response, CheerBean.class);
            if (cb != null) {
                parent.weibo.isCheer = !parent.weibo.isCheer;
                // Example: a cheerCount of 10 and a reply number of 1 leave 9.
                parent.weibo.cheerCount -= cb.number;
                parent.owner.notifyDataSetChanged();
            }
        }
    }

    public void onError(ErrorServerException errorServerException) {
        if (errorServerException != null) {
            ToastUtils.showShortToast(parent.owner.context, errorServerException.getErrorMessage());
        }
    }
}
