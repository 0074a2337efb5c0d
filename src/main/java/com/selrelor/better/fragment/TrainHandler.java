/*
 * Runs on the main thread to apply TrainFragment request results. Each message ends the footer
 * refresh, then code 1 redraws the stats and course list, 3 redraws the food banner, and 2 and 4
 * show obj as a toast when it is set.
 */
package com.selrelor.better.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selrelor.better.util.ToastUtils;

class TrainHandler extends Handler {

    final TrainFragment fragment;

    TrainHandler(TrainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // This runs before the switch, so any message, including a bare error with no obj, stops
        // the refresh indicator.
        fragment.mRefreshView.onFooterRefreshComplete();
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                fragment.updateHomeView();
                break;
            case 2:
                // Bare messages carry no obj, and the callbacks have already shown their own toast
                // in that case, so nothing more is shown here.
                if (msg.obj != null) {
                    ToastUtils.showShortToast(fragment.getActivity(), msg.obj);
                }
                break;
            case 3:
                fragment.updateFoodBanner();
                break;
            case 4:
                if (msg.obj != null) {
                    ToastUtils.showShortToast(fragment.getActivity(), msg.obj);
                }
                break;
        }
    }
}
