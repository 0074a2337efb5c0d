/*
 * Handles the three image-source popup buttons: take a photo, pick from the album, or cancel. The
 * popup is dismissed after any button.
 */
package com.selrelor.better.activity;

import android.view.View;

import com.selrelor.better.R;

class PublishBlogPopClickListener implements View.OnClickListener {
    
    final PublishBlogActivity activity;
    
    PublishBlogPopClickListener(PublishBlogActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pop_1) {
            // The new path is stored on the activity before the camera starts, so it outlives this
            // click.
            activity.capturePath = activity.createTakePhotoPath();
            activity.startCameraCapture(activity.capturePath);
        } else if (id == R.id.pop_2) {
            // 从相册获取图片
            activity.openImagePicker();
        } else if (id == R.id.pop_3) {
            // 取消
            if (activity.popupWindow != null)
                activity.popupWindow.dismiss();
        }
        // Runs for every button, so the cancel branch needs no work beyond its own dismiss.
        activity.popupWindow.dismiss();
    }
    
}
