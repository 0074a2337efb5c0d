/*
 * When onComplete arrives, closes the detail screen. It first sets result code 10001, enables both
 * share flags and deletes the cached course entry. After finish, any download task the activity
 * holds gets b(true).
 */
package com.selrelor.better.activity.traindetail;

import android.text.TextUtils;

import com.selrelor.better.bean.DataBaseManager;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ShareConfig;

class QuitPlanCallback implements ResponseCallback {
    final TrainDetailBaseActivity activity;

    QuitPlanCallback(TrainDetailBaseActivity trainDetailBaseActivity) {
        this.activity = trainDetailBaseActivity;
    }

    @Override
    public void onError(ErrorServerException error) {
    }

    @Override
    public void onSuccess(Object error) {
        handleLoadError((String) error);
    }

    @Override
    public void onComplete(Object response) {
        onQuitPlanLoaded((String) response);
    }

    /**
     * This runs for any body; the response string itself is never read.
     */
    public void onQuitPlanLoaded(String response) {
        // setResult has to be called before finish for the result code to reach the calling
        // activity.
        this.activity.setResult(10001);
        ShareConfig.IS_SINA_SHARE_ENABLED = true;
        ShareConfig.IS_QQ_SHARE_ENABLED = true;
        // The cached course entry is stored under the course id (currentPlanId on both screens),
        // so it is removed under that id.
        if (!TextUtils.isEmpty(this.activity.currentPlanId)) {
            DataBaseManager.getInstance(this.activity.activity).deletePlanInfo(this.activity.currentPlanId);
        }
        this.activity.finish();
        if (this.activity.downloadTask != null) {
            this.activity.downloadTask.b(true);
        }
    }

    public void handleLoadError(String error) {
    }
}
