/*
 * When an animator finishes, tells the owning SlideView's slide listener, if one is set, that the
 * slide is complete; start, cancel and repeat events do nothing.
 */
package com.selrelor.better.wiget;

import android.animation.Animator;

class AnimationEndListener implements Animator.AnimatorListener {

    final SlideView slideView;

    AnimationEndListener(SlideView slideView) {
        this.slideView = slideView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // With no listener set, the animation can still end without error.
        if (slideView.slideListener != null) {
            slideView.slideListener.onSlideComplete();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
