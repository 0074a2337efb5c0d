/*
 * Click handler that starts CoinStoreActivity from the power coin screen; it holds no state other
 * than the activity it starts from.
 */
package com.selrelor.better.activity.mine;

import android.content.Intent;
import android.view.View;

class CoinStoreOpenListener implements View.OnClickListener {
    final PowerCoinActivity activity;

    CoinStoreOpenListener(PowerCoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.activity, CoinStoreActivity.class));
    }
}
