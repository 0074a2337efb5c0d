/*
 * Runs StepActivity.finishSport when the confirm dialog reports acceptance, and holds no other
 * state.
 */
package com.selrelor.better.activity;

import com.selrelor.better.wiget.ConfirmDialog;

class FinishConfirmListener implements ConfirmDialog.ConfirmListener {
    final StepActivity activity;

    FinishConfirmListener(StepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.finishSport();
    }
}
