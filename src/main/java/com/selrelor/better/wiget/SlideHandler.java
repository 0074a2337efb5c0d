/*
 * Drives a SlideView's repeating shimmer. Each message with what 1 shifts the gradient's local
 * matrix to the current position, redraws, and advances the position by 5 density-scaled pixels,
 * wrapping to 0 past slidableLength. It then reposts itself 50 ms later, so a single message keeps
 * the loop running.
 */
package com.selrelor.better.wiget;

import android.os.Handler;
import android.os.Message;

class SlideHandler extends Handler {

    final SlideView slideView;

    SlideHandler(SlideView slideView) {
        this.slideView = slideView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1: {
            slideView.matrix.setTranslate(slideView.alpha, 0);
            slideView.gradient.setLocalMatrix(slideView.matrix);
            slideView.invalidate();
            // E.g. density 3 moves the gradient 15 px every 50 ms.
            slideView.alpha += 5f * slideView.density;
            if (slideView.alpha > slideView.slidableLength) {
                slideView.alpha = 0;
            }
            slideView.handler.sendEmptyMessageDelayed(1, 50);
            break;
        }
        }
    }
}
