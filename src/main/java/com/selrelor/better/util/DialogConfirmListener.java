/*
 * Handles the positive button of the GPS dialog. It dismisses the dialog, then calls onConfirm
 * when isPositive is true or onCancel when it is false. A null callback only dismisses the dialog.
 */
package com.selrelor.better.util;

import android.app.AlertDialog;
import android.view.View;

final class DialogConfirmListener implements View.OnClickListener {
    final AlertDialog dialog;
    final DialogUtils.GpsDialogCallback  callback;
    final boolean isPositive;

    DialogConfirmListener(AlertDialog dialog, DialogUtils.GpsDialogCallback  callback, boolean isPositive) {
        this.dialog = dialog;
        this.callback = callback;
        this.isPositive = isPositive;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (callback != null) {
            if (isPositive) {
                callback.onConfirm();
            } else {
                callback.onCancel();
            }
        }
    }
}
