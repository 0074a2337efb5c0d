/*
 * Bitmap post-processor that sets a CycleViewPager's layout height so the image, scaled to the
 * full screen width, keeps its aspect ratio; it returns the bitmap unchanged.
 */
package com.selrelor.better.util;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.selrelor.better.wiget.CycleViewPager;

class PagerHeightAdjuster implements com.nostra13.universalimageloader.core.process.BitmapProcessor {

    final ImageLoaderHelper owner;
    final CycleViewPager pager;
    PagerHeightAdjuster(ImageLoaderHelper imageLoaderHelper, CycleViewPager pager) {
        owner = imageLoaderHelper;
        this.pager = pager;
    }

    @Override
    public Bitmap process(final Bitmap bitmap) {
        float screenWidth = DisplayUtils.getScreenWidth(pager.getContext());
        float ratio = screenWidth / bitmap.getWidth();
        ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
        // Screen 1080 wide and bitmap 540x300: ratio 2.0 and height 600. The cast truncates
        // fractions.
        layoutParams.height = (int) (bitmap.getHeight() * ratio);
        return bitmap;
    }
}
