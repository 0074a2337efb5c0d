package com.selrelor.better.fragment;

import android.content.Intent;

import com.selrelor.better.activity.StepActivity;
import com.selrelor.better.util.DialogUtils;

/**
 * Result of the GPS dialog shown when the start button is pressed without a strong-GPS hint.
 */
class GpsCheckCallback implements DialogUtils.GpsDialogCallback {

    final StepFragment fragment;

    GpsCheckCallback(StepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // Confirming opens the workout screen whatever the GPS state.
        fragment.startActivity(new Intent(fragment.activity, StepActivity.class));
    }

    /**
     * The dialog calls this from its positive button when GPS is off ("设置"), so the system GPS
     * settings are opened.
     */
    @Override
    public void onCancel() {
        fragment.mGpsManager.openGpsSettings();
    }
}
