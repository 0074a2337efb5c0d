/*
 * Drives a SlideView's fade: on each animator frame it stores the animated value as the view's
 * slide offset, fades the view's paint as that offset grows, and redraws.
 */
package com.selrelor.better.wiget;

import android.animation.ValueAnimator;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final SlideView slideView;

    AlphaUpdateListener(SlideView slideView) {
        this.slideView = slideView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        slideView.slideOffset = (float) animation.getAnimatedValue();
        // Alpha drops by three for each density-scaled pixel, e.g. density 2 and offset 40 give
        // 255 - 60 = 195.
        int alpha = (int) (0xff - (slideView.slideOffset) * 3 / slideView.density);
        // Results at or below 1, negatives included, become fully transparent.
        if (alpha > 1) {
            slideView.paint.setAlpha(alpha);
        } else {
            slideView.paint.setAlpha(0x00);
        }
        slideView.invalidate();
    }
}
