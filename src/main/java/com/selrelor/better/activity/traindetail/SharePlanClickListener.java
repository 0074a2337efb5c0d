package com.selrelor.better.activity.traindetail;

import android.view.View;

import com.selrelor.better.util.ShareHelper;

/**
 * Closes the popup menu and opens the share board with the app's H5 share page.
 */
class SharePlanClickListener implements View.OnClickListener {
    final TrainDetailBaseActivity activity;

    SharePlanClickListener(TrainDetailBaseActivity trainDetailBaseActivity) {
        this.activity = trainDetailBaseActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.popupMenu.dismiss();
        ShareHelper.openH5Share(this.activity.activity);
    }
}
