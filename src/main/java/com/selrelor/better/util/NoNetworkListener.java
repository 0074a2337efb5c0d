/*
 * Listener for a dialog button: it calls NetworkUtils.openNetworkSettings with the stored context,
 * then dismisses the dialog.
 */
package com.selrelor.better.util;

import android.content.Context;
import android.content.DialogInterface;

final class NoNetworkListener implements DialogInterface.OnClickListener {

    final Context context;

    NoNetworkListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NetworkUtils.openNetworkSettings(context);
        dialog.dismiss();
    }
}
