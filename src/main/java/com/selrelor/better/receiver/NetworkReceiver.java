package com.selrelor.better.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.selrelor.better.R;
import com.selrelor.better.util.NetworkUtils;
import com.selrelor.better.util.ToastUtils;

/**
 * Registered by MainActivity for ConnectivityManager.CONNECTIVITY_ACTION: tells the user when the
 * connection is lost and when it is back. The sticky broadcast delivered at registration only
 * records the state.
 */
public class NetworkReceiver extends BroadcastReceiver {

    private Boolean connected = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        boolean now = NetworkUtils.isNetworkAvailable(context, true);
        if (connected != null && connected != now && !isInitialStickyBroadcast()) {
            ToastUtils.showShortToast(context.getApplicationContext(),
                    now ? R.string.network_connected : R.string.network_disconnected);
        }
        connected = now;
    }
}
