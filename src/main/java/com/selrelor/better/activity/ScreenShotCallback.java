/*
 * Receives the map screenshot, keeps it in StepActivity.shareBitmap and shows the share dialog at
 * the bottom centre of the root view.
 */
package com.selrelor.better.activity;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;

import com.amap.api.maps.AMap;
import com.selrelor.better.R;
import com.selrelor.better.view.ShareDialog;

class ScreenShotCallback implements AMap.OnMapScreenShotListener {
    final StepActivity activity;

    ScreenShotCallback(StepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        this.activity.finishBottomLayout.buildDrawingCache();
        this.activity.shareBitmap = bitmap;
        // The share dialog is built on the first screenshot and reused afterwards, with only the
        // shareBitmap field changing between shows.
        if (this.activity.shareDialog == null) {
            this.activity.shareDialog = new ShareDialog(this.activity, this.activity);
        }

        this.activity.shareDialog.showAtLocation((View) this.activity.findViewById(R.id.rel_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
