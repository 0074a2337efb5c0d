/*
 * Handles the GPS dialog's negative button by only dismissing it, without calling the callback.
 */
package com.selrelor.better.util;

import android.app.AlertDialog;
import android.view.View;

final class GpsCancelListener implements View.OnClickListener {
    final AlertDialog dialog;

    GpsCancelListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
