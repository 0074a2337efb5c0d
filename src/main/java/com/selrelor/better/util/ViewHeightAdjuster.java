/*
 * Bitmap post-processor that sets its ImageView's layout height so the image, scaled to the full
 * screen width, keeps its aspect ratio; it returns the bitmap unchanged.
 */
package com.selrelor.better.util;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

class ViewHeightAdjuster implements com.nostra13.universalimageloader.core.process.BitmapProcessor {

    final ImageLoaderHelper owner;
    final ImageView view;
    ViewHeightAdjuster(ImageLoaderHelper imageLoaderHelper, ImageView view) {
        owner = imageLoaderHelper;
        this.view = view;
    }

    @Override
    public Bitmap process(final Bitmap bitmap) {
        float screenWidth = DisplayUtils.getScreenWidth(view.getContext());
        float ratio = screenWidth / bitmap.getWidth();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Screen 720 wide and bitmap 1440x900: ratio 0.5 and height 450. The cast truncates
        // fractions.
        layoutParams.height = (int) (bitmap.getHeight() * ratio);
        return bitmap;
    }
}
