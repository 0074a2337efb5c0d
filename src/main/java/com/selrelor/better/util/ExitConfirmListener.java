/*
 * Handles the exit dialog's positive button. It dismisses the dialog, then calls onConfirm when
 * isPositive is true (exit) or onCancel when false (clear cache). A null callback only dismisses.
 */
package com.selrelor.better.util;

import android.app.AlertDialog;
import android.view.View;

final class ExitConfirmListener implements View.OnClickListener {
    final AlertDialog dialog;
    final DialogUtils.ExitDialogCallback  callback;
    final boolean isPositive;

    ExitConfirmListener(AlertDialog dialog, DialogUtils.ExitDialogCallback callback, boolean isPrositive) {
        this.dialog = dialog;
        this.callback = callback;
        this.isPositive = isPrositive;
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
